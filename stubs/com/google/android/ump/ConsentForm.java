// Stand-in for the User Messaging Platform (not served by any registry here).
// Holds only the dismissal listener type; no form is ever shown.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
