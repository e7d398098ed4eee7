// Stand-in for the analytics service: its online config lives in the app's SharedPreferences file "online_config".
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Analytics {
    private static ConfigListener configListener;

    public static void updateConfig(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (configListener != null) configListener.onDataReceived();
        });
    }

    public static void setConfigListener(ConfigListener listener) {
        configListener = listener;
    }

    public static String getConfigParam(Context context, String key) {
        return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
    }

    /** Sessions are not reported anywhere here. */
    public static void onPause(Context context) {
    }

    public static void onResume(Context context, String appKey) {
    }
}
