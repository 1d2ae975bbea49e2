package com.inappertising.ads.net.tasks;

import com.inappertising.ads.ad.models.Ad;

/**
 * Stand-in for the ad SDK's native ad task, which can't be had here: only its listener.
 */
public class NativeAdOptTask {

    public interface NativeAdListener {
        void onOptionLoaded(String json, Ad ad);

        void onOptionLoadFailed(String s);
    }
}
