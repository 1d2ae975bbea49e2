/*
 * Builds ad request parameters for four placements from the same string resources: app key,
 * affiliate id, publisher id and market. The methods differ only in the placement key and, for the
 * two banner kinds, in size and scale-to-fit. Each call reads the resources from the given context
 * and returns a newly built AdParameters.
 */
package minecraft.com.minecraftcatalog.utils;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.AdSize;

import minecraft.com.minecraftcatalog.R;

public class BannerUtils {
    /**
     * Uses the smart-banner size, scaled to fit its container.
     */
    public static AdParameters getAdParams(Context context){
        AdParametersBuilder params = new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("r_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER);
        return params.build();
    }

    /**
     * Uses a fixed 300x250 rectangle, also scaled to fit.
     */
    public static AdParameters getAdParams300(Context context){
        AdParametersBuilder params300 = new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("rr_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setScaleToFit(true)
                .setSize(AdSize.RECTANGLE_300x250);
        return params300.build();
    }

    /**
     * Sets no size and no scaling, unlike the two banner methods.
     */
    public static AdParameters getFSParams(Context context){
        AdParametersBuilder params = new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("ir_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market));
        return params.build();
    }

    /**
     * Sets the same fields as getFSParams; only the placement key differs.
     */
    public static AdParameters getVideoParams(Context context){
        AdParametersBuilder params = new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("vr_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market));
        return params.build();
    }
}
