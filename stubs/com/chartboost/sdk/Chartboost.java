// Stand-in for the Chartboost SDK: no network serves ads here.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

public final class Chartboost {
    public static final String INTERSTITIAL = "Interstitial", MORE_APPS = "More Apps";
    private static final String LOCATION = "Default";
    /** Set only by a test: makes caching succeed. */
    public static boolean fill = false;
    private static Chartboost shared;
    /** What is on screen: INTERSTITIAL, MORE_APPS or null. */
    public String showing;
    public boolean started;
    public ChartboostDelegate delegate;
    private boolean interstitialCached, moreAppsCached;

    public static Chartboost sharedChartboost() {
        if (shared == null) shared = new Chartboost();
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.delegate = delegate;
    }

    public void startSession() {
    }

    public void onStart(Activity activity) {
        started = true;
    }

    public void onStop(Activity activity) {
        started = false;
    }

    public void onDestroy(Activity activity) {
        showing = null;
        delegate = null;
    }

    /** Back closes what is shown. */
    public boolean onBackPressed() {
        if (showing == null) return false;
        final boolean interstitial = showing == INTERSTITIAL;
        showing = null;
        post(() -> {
            if (interstitial) {
                delegate.didDismissInterstitial(LOCATION);
                delegate.didCloseInterstitial(LOCATION);
            } else {
                delegate.didDismissMoreApps();
                delegate.didCloseMoreApps();
            }
        });
        return true;
    }

    /**
     * No request is made: the outcome comes only from the fill flag, and a failure always reports
     * NO_AD_FOUND, whereas the Chartboost SDK fetches an ad over the network.
     */
    public void cacheInterstitial() {
        post(() -> {
            interstitialCached = fill;
            if (fill) delegate.didCacheInterstitial(LOCATION);
            else delegate.didFailToLoadInterstitial(LOCATION, CBError.CBImpressionError.NO_AD_FOUND);
        });
    }

    public boolean hasCachedInterstitial() {
        return interstitialCached;
    }

    public void showInterstitial() {
        if (!interstitialCached) return;
        interstitialCached = false;
        showing = INTERSTITIAL;
        post(() -> delegate.didShowInterstitial(LOCATION));
    }

    public void cacheMoreApps() {
        post(() -> {
            moreAppsCached = fill;
            if (fill) delegate.didCacheMoreApps();
            else delegate.didFailToLoadMoreApps(CBError.CBImpressionError.NO_AD_FOUND);
        });
    }

    public boolean hasCachedMoreApps() {
        return moreAppsCached;
    }

    public void showMoreApps() {
        if (!moreAppsCached) return;
        moreAppsCached = false;
        showing = MORE_APPS;
        post(() -> delegate.didShowMoreApps());
    }

    /** Delegate calls come later on the main thread, and not after onDestroy. */
    private void post(Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (delegate != null) call.run();
        });
    }

    public interface CBAgeGateConfirmation {
    }
}
