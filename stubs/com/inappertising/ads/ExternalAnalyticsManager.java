package com.inappertising.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's analytics manager, which can't be had here: it only logs.
 */
public class ExternalAnalyticsManager {

    public static void stopAllMetrics(Context context) {
        Log.d(SDKManager.TAG, "stopAllMetrics");
    }
}
