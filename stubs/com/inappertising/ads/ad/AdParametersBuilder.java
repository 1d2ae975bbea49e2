package com.inappertising.ads.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's parameter builder, which can't be had here. The typical builder reads
 * the SDK's settings from the app's string resources app_key, aff_id, user_id and market.
 */
public class AdParametersBuilder {

    private final Map<String, String> values = new HashMap<>();

    public static AdParametersBuilder createTypicalBuilder(Context context) {
        return new AdParametersBuilder()
                .setAppKey(setting(context, "app_key"))
                .setAffId(setting(context, "aff_id"))
                .setPublisherId(setting(context, "user_id"))
                .setMarket(setting(context, "market"));
    }

    public static AdParametersBuilder createTypicalBuilder(Context context, String placementKey) {
        return createTypicalBuilder(context).setPlacementKey(placementKey);
    }

    private static String setting(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    private AdParametersBuilder set(String key, Object value) {
        values.put(key, String.valueOf(value));
        return this;
    }

    public AdParametersBuilder setAppKey(String appKey) {
        return set("app", appKey);
    }

    public AdParametersBuilder setAffId(String affId) {
        return set("aff", affId);
    }

    public AdParametersBuilder setPlacementKey(String placementKey) {
        return set("placement", placementKey);
    }

    public AdParametersBuilder setPublisherId(String publisherId) {
        return set("pub", publisherId);
    }

    public AdParametersBuilder setMarket(String market) {
        return set("market", market);
    }

    public AdParametersBuilder setScaleToFit(boolean scaleToFit) {
        return set("scale_to_fit", scaleToFit);
    }

    public AdParametersBuilder setSize(AdSize size) {
        return set("size", size);
    }

    public AdParameters build() {
        return new AdParameters(new HashMap<>(values));
    }
}
