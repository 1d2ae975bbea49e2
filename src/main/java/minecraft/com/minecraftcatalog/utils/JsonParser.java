/*
 * Turns the cross-promo JSON object into a list of CrossPromoOfferModel, reading name, icon and
 * url from each element of its applications array.
 */
package minecraft.com.minecraftcatalog.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import minecraft.com.minecraftcatalog.model.CrossPromoOfferModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util class to parse JSON responses
 */
public class JsonParser {

    private static final String APPLICATIONS = "applications";
    private static final String NAME = "name";
    private static final String ICON = "icon";
    private static final String URL = "url";

    /**
     * Returns an empty list for a null object. If an element lacks a field, parsing stops there,
     * and the offers read before it are still returned.
     */
    public static List<CrossPromoOfferModel> parseLinkModel(JSONObject jsonObject, Context context) {
        List<CrossPromoOfferModel> mCrossPromoModelsList = new ArrayList<>();
        if (null != jsonObject) {
            try {
                JSONArray applicationsArray = jsonObject.getJSONArray(APPLICATIONS);
                for (int i = 0; i < applicationsArray.length(); i++) {
                    JSONObject applicationObject = applicationsArray.getJSONObject(i);
                    String name = applicationObject.getString(NAME);
                    String icon = applicationObject.getString(ICON);
                    String url = applicationObject.getString(URL);
                    // Leaves out offers whose URL contains this app's package name, so the list
                    // never includes the running app.
                    if (!url.contains(context.getPackageName())) {
                        mCrossPromoModelsList.add(new CrossPromoOfferModel(name, icon, url));
                    }
                }
            } catch (JSONException me) {
                me.printStackTrace();
            }
        }
        return mCrossPromoModelsList;
    }
}
