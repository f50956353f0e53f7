// Stand-in for AppLovin MAX (not served by any registry here).
// Minimal error value interface.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
