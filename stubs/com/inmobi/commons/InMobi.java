// Stand-in for the InMobi SDK's start call.
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public final class InMobi {
    public static void initialize(Activity activity, String propertyId) {
        // Only logs; InMobi's initialize sets up its SDK.
        Log.i("InMobi", "initialize " + propertyId);
    }
}
