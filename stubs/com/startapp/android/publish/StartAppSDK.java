// Stand-in for the StartApp SDK's start call.
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public final class StartAppSDK {
    public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
        // Only logs the app ID here, whereas StartApp's real init sets up its SDK for later ads.
        Log.i("StartApp", "init " + appId);
    }
}
