// Stand-in for Google Mobile Ads (not served by any registry here).
// Empty marker for the initialization status; carries no adapter data.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
