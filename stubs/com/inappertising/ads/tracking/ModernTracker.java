package com.inappertising.ads.tracking;

import android.content.Context;
import android.util.Log;

import com.inappertising.ads.SDKManager;

import java.util.Map;

/**
 * Stand-in for the ad SDK's event tracker, which can't be had here: it only logs the events.
 */
public class ModernTracker {

    private static ModernTracker instance;

    public static class TrackEvent {
        public static final String CONVERSION = "CONVERSION";
        public static final String CLICK = "CLICK";
        public static final String IMPRESSION = "IMPRESSION";
    }

    public static synchronized ModernTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ModernTracker();
        }
        return instance;
    }

    public void sendEvent(String event, Map<String, String> params) {
        Log.d(SDKManager.TAG, "event " + event + " " + params);
    }
}
