// Stand-in for AdMob's banner view: no network serves ads here, so it shows a plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.BannerSize;

public class AdView extends View {
    /** Set only by a test: makes AdMob loads succeed, banners and full-screen ads alike. */
    public static boolean fill = false;
    private BannerSize size = BannerSize.BANNER;
    private String adUnitId;
    private AdEventListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize size) {
        this.size = size;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Nothing is requested: after a post, the listener hears success or failure from the fill flag
     * alone, whereas AdMob fetches an ad over the network.
     */
    public void loadAd(AdLoadRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (fill) listener.onAdLoaded();
            else listener.onAdFailedToLoad(3);
        });
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** Pause and resume: the placeholder has no refresh to stop or start. */
    public void pause() {
    }

    public void resume() {
    }

    /** No callback reaches the activity afterwards. */
    public void destroy() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(size.width * density), Math.round(size.height * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFFFC107);
    }
}
