/*
 * Keeps a single SDK video ad loaded and ready to show. preload creates the ad, attaches a
 * listener and starts loading; when the shown ad is dismissed the listener destroys it and calls
 * preload again, so the cycle repeats. isPreloaded is true from a successful load until the ad is
 * shown or dismissed.
 */
package minecraft.com.minecraftcatalog.utils;

import android.app.Activity;

import com.inappertising.ads.SDKManager;
import com.inappertising.ads.Video;

public class VideoAdsUtils {

    private static boolean isPreloaded = false;

    public static void preload(Activity context) {
        Video.VideoAdListener videoAdListener = new Video.VideoAdListener() {
            @Override
            public void onAdLoaded() {
                isPreloaded = true;
            }

            @Override
            public void onAdFailedToLoad(String s) {

            }

            // Once the shown ad is dismissed and destroyed, the next one is loaded straight away.
            @Override
            public void onDismiss() {
                SDKManager.destroyVideoAd();
                isPreloaded = false;
                preload(context);
            }

            @Override
            public void onAdShowed() {
                isPreloaded = false;
            }

            @Override
            public void onClicked() {

            }
        };

        // If creation throws, the current SDK video ad is destroyed and creation is retried once;
        // a second failure propagates to the caller.
        try {
            SDKManager.createVideoAd(context, BannerUtils.getVideoParams(context));
        } catch (Exception e) {
            SDKManager.destroyVideoAd();
            SDKManager.createVideoAd(context, BannerUtils.getVideoParams(context));
        }
        // The listener is attached after creation and before loading starts.
        SDKManager.setVideoListener(videoAdListener);
        SDKManager.preloadVideoAd();
    }

    /**
     * Shows the SDK's current video ad whether or not isPreloaded is set.
     */
    public static void show() {
        SDKManager.showVideoAd();
    }
}
