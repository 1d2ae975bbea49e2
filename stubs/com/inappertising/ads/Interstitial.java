package com.inappertising.ads;

import com.inappertising.ads.ad.models.Ad;

/**
 * Stand-in for the ad SDK's interstitial types, which can't be had here.
 */
public class Interstitial {

    public enum ErrorCode {
        NO_FILL, NETWORK_ERROR
    }

    public interface InterstitialListener {
        void onOptLoadFailed(ErrorCode errorCode);

        void onAdReady(Ad ad);

        void onAdReadyFailed(ErrorCode errorCode);

        void onAdShow(Ad ad);

        void onAdClick(Ad ad);

        void onDismiss(Ad ad);
    }
}
