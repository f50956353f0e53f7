// Stand-in for Google Mobile Ads (not served by any registry here).
// An empty request; no targeting data is collected or sent.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
