package com.inappertising.ads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.AdParameters;

/**
 * Stand-in for the ad SDK's banner, which can't be had here. No ad server can be reached, so it
 * stays empty: it keeps its listener and never calls it by itself (a test may, through
 * getListener).
 */
public class BannerView extends FrameLayout {

    private Listener listener;

    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed();
    }

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdParameters params) {
        Log.d(SDKManager.TAG, "loadAd " + params);
    }

    public void setLoadingOnBackground(boolean loadingOnBackground) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public void destroy() {
        listener = null;
    }
}
