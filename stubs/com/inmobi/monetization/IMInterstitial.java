// Stand-in for InMobi's interstitial: no network serves ads here.
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class IMInterstitial {
    public enum State { INIT, LOADING, READY, ACTIVE }

    /** Set only by a test: makes loads succeed. */
    public static boolean fill = false;
    private State state = State.INIT;
    private IMInterstitialListener listener;

    public IMInterstitial(Activity activity, String propertyId) {
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    /**
     * No request is made; the fill flag alone decides between READY and failure, whereas InMobi
     * fetches over the network.
     */
    public void loadInterstitial() {
        state = State.LOADING;
        new Handler(Looper.getMainLooper()).post(() -> {
            state = fill ? State.READY : State.INIT;
            if (listener == null) return;
            if (fill) listener.onInterstitialLoaded(this);
            else listener.onInterstitialFailed(this, IMErrorCode.NO_FILL);
        });
    }

    public void show() {
        if (state != State.READY) return;
        state = State.ACTIVE;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onShowInterstitialScreen(this));
    }
}
