// Stand-in for StartApp's ad: no network serves ads here; it counts what it was asked.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    public int shown, loaded, backPressed;

    public StartAppAd(Context context) {
    }

    /**
     * Only counts; StartApp's showAd displays an ad.
     */
    public void showAd() {
        shown++;
    }

    public void loadAd() {
        loaded++;
    }

    public void onBackPressed() {
        backPressed++;
    }

    /** Nothing plays here, so there is nothing to pause or resume. */
    public void onPause() {
    }

    public void onResume() {
    }
}
