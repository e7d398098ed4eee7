// Stand-in for AdMob's full-screen interstitial: no network serves ads here.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

public final class FullScreenAd {
    public final Delegate delegate = new Delegate();
    /** How often an ad was shown. */
    public int shown = 0;
    private String adUnitId;
    private AdEventListener listener;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void load(AdLoadRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            delegate.loaded = AdView.fill;
            if (listener == null) return;
            if (AdView.fill) listener.onAdLoaded();
            else listener.onAdFailedToLoad(3);
        });
    }

    public void show() {
        if (!delegate.loaded) return;
        delegate.loaded = false;
        shown++;
        // Only onAdOpened is posted here, while AdMob's interstitial also calls onAdClosed once
        // the user dismisses the ad.
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onAdOpened);
    }

    public static final class Delegate {
        boolean loaded = false;

        public boolean isLoaded() {
            return loaded;
        }
    }
}
