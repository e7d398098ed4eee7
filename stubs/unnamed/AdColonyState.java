// Stand-in for AdColony's shared state: zones, ready listeners and playing videos. No network serves videos here.
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdColonyState {
    /** Set only by a test: makes the configured zones ready when setup or resume checks them. */
    public static boolean videosServed = false;
    public static final ArrayList<VideoPlayback> activeVideos = new ArrayList<>();
    public static final ArrayList<Object> pendingAds = new ArrayList<>();
    public static final ArrayList<AvailabilityListener> readyListeners = new ArrayList<>();
    public static HashMap<String, Boolean> zoneReady = new HashMap<>();
    public static final Controller controller = new Controller();
    public static Activity activity;
    public static Object session;
    public static boolean configured, allowReconfigure, disabled, initialized, showOverlayOnPause, paused, stopped, needsRestart;

    public static void disable(String reason) {
        disabled = true;
        AdLog.error.print(reason);
    }

    public static void initialize(Activity activity) {
        AdColonyState.activity = activity;
    }

    public static void setActivity(Activity activity) {
        AdColonyState.activity = activity;
    }

    /** Marks every zone ready when videos are served, and tells the ready listeners. */
    static void checkZones() {
        if (!videosServed || disabled) return;
        for (String zone : zoneReady.keySet()) zoneReady.put(zone, true);
        for (AvailabilityListener listener : new ArrayList<>(readyListeners)) listener.onAvailable();
    }

    public static final class Controller {
        public void configure(String appId, String[] zoneIds) {
            AdLog.info.print("[ADC] Configuring " + zoneIds.length + " zone(s) for " + appId);
        }
    }
}
