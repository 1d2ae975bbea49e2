package com.inappertising.ads.utils;

import android.content.Context;
import android.util.Log;

import com.inappertising.ads.SDKManager;

import java.util.List;

/**
 * Stand-in for the ad SDK's beacon loader, which can't be had here: it only logs the beacons.
 */
public class PixelLoader {

    public static void loadPixels(List<String> pixels, Context context) {
        Log.d(SDKManager.TAG, "loadPixels " + pixels);
    }
}
