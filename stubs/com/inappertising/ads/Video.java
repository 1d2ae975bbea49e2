package com.inappertising.ads;

/**
 * Stand-in for the ad SDK's video types, which can't be had here.
 */
public class Video {

    public interface VideoAdListener {
        void onAdLoaded();

        void onAdFailedToLoad(String s);

        void onDismiss();

        void onAdShowed();

        void onClicked();
    }
}
