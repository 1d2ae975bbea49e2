/*
 * Keeps app settings in one private SharedPreferences file named after this class: an ads
 * timestamp, a coin count, a saved JSON string, an ad height, and a fourth-fragment unlock flag.
 * initSharedReferences must run before any getter or setter, since each of them goes through
 * sPref. Setters write with apply, which updates the in-memory values at once and saves to disk in
 * the background.
 */
package minecraft.com.minecraftcatalog.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesFile {

    private final static String APP_SHARED_PREFS = SharedPreferencesFile.class.getSimpleName();
    private static SharedPreferences sPref;
    private static final String TIME_ADS_SHOWED = "time_ads_showed";
    private static final String COINS_COUNT = "coins_count";
    private static final String IS_SECOND_FRAGMENT_UNLOCKED = "is_second_fragment_unlocked";
    private static final String IS_THIRD_FRAGMENT_UNLOCKED = "is_third_fragment_unlocked";
    private static final String IS_FOURTH_FRAGMENT_UNLOCKED = "is_fourth_fragment_unlocked";
    private static final String CREATED_LINK_JSON = "created_list_json";

    private static final String HEIGHT_300_250 = "HEIGHT_300_250";


    /**
     * Only the first context is used; later calls keep the existing instance.
     */
    public static void initSharedReferences(Context context) {
        if (null == sPref) {
            sPref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns 0 when no time has been stored yet.
     */
    static long getAdsTime() {
        return sPref.getLong(TIME_ADS_SHOWED, 0);
    }

    static void setAdsTime(long adsTime) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putLong(TIME_ADS_SHOWED, adsTime);
        ed.apply();
    }

    public static int getCoinsCount() {
        return sPref.getInt(COINS_COUNT, 0);
    }

    public static void setCoinsCount(int coinsCount) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(COINS_COUNT, coinsCount);
        ed.apply();
    }

    /**
     * Returns false until the flag is written under this key.
     */
    public static boolean isFourthFragmentUnlocked() {
        return sPref.getBoolean(IS_FOURTH_FRAGMENT_UNLOCKED, false);
    }


    public static String getSaveCreatedLinkJson() {
        return sPref.getString(CREATED_LINK_JSON, "");
    }

    public static void setSaveCreatedLinksJson(String jSonLink) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(CREATED_LINK_JSON, jSonLink);
        ed.apply();
    }


    /**
     * Returns 250 until a height is stored.
     */
    public static int getAdsHeight() {
        return sPref.getInt(HEIGHT_300_250, 250);
    }

    public static void setAdsHeight(int height) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(HEIGHT_300_250, height);
        ed.apply();
    }

}
