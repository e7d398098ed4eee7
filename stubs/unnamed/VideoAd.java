// Stand-in for AdColony's video ad: no video plays here, so showing it ends at once.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class VideoAd {
    private VideoAdListener listener;

    public VideoAd withListener(VideoAdListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isReady() {
        // Any ready zone counts here, while AdColony's video ad checks only its own zone.
        return AdColonyState.zoneReady.containsValue(true);
    }

    public void show() {
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onAdFinished);
    }
}
