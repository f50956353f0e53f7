// Stand-in for AppLovin MAX (not served by any registry here).
// Minimal ad handle exposing only its ad unit id.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
