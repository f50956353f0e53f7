// Stand-in for Google Mobile Ads (not served by any registry here).
// Callback invoked once the stand-in SDK reports initialization done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
