package com.inappertising.ads.tracking;

import android.content.Context;
import android.util.Log;

import com.inappertising.ads.SDKManager;

import java.util.Map;

/**
 * Stand-in for the ad SDK's click tracker, which can't be had here: it only logs.
 */
public class Track {

    public static Track a(Context context) {
        return new Track();
    }

    public void a(Map<String, String> params) {
        Log.d(SDKManager.TAG, "track " + params);
    }
}
