package minecraft.com.minecraftcatalog.utils;

import android.app.Activity;
import android.app.Dialog;

import com.inappertising.ads.views.BannerView;
import com.inappertising.ads.views.RectangleView;

/**
 * Shows a 300x250 ad over an activity, in a dialog, once the ad has loaded; nothing shows when it
 * fails.
 */
public class Ads300x250 {

    public static void from(final Activity activity) {
        final RectangleView rectangleView = new RectangleView(activity);
        rectangleView.loadAd(BannerUtils.getAdParams300(activity));
        rectangleView.setListener(new BannerView.Listener() {
            @Override
            public void onAdLoaded() {
                if (!activity.isFinishing()) {
                    Dialog dialog = new Dialog(activity);
                    dialog.setContentView(rectangleView);
                    dialog.show();
                }
            }

            @Override
            public void onAdLoadFailed() {
                rectangleView.destroy();
            }
        });
    }
}
