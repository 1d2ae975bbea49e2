/*
 * Loads native ads through the ad SDK into static lists, hands them out in rotation, works out
 * list slots where they can appear, and reports impressions and clicks. refresh fills ads, adRegs
 * and names together, so the JSON entry at an index in ads belongs to the Ad at the same index in
 * adRegs. get advances currentPosition, and click then acts on that same entry, while itVisible
 * takes an explicit index. setActivity has to run before refresh, click or itVisible, because each
 * of them uses the stored activity.
 */
package minecraft.com.minecraftcatalog.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.AdSize;
import com.inappertising.ads.ad.models.Ad;
import com.inappertising.ads.net.tasks.NativeAdOptTask;
import com.inappertising.ads.tracking.ModernTracker;
import com.inappertising.ads.tracking.Track;
import com.inappertising.ads.utils.PixelLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Native {
    /**
     * Kept index-aligned with adRegs: every accepted JSON object is appended together with the Ad
     * that delivered it.
     */
    public static ArrayList<JSONObject> ads = new ArrayList<>();
    private static ArrayList<Ad> adRegs = new ArrayList<>();
    public static int currentPosition = 0;
    /**
     * Stays -1 until a load parses; it is set to 0 after a successful parse and back to -1 on a
     * parse error or a failed load.
     */
    public static int state = -1;
    /**
     * Lets only one SDK load run at a time; both callbacks clear it, so a later refresh can start
     * again.
     */
    private static boolean refreshInProgress = false;
    private static Activity activity;
    private static List<Integer> positionsToShow = new ArrayList<>();
    private static ArrayList<String> names = new ArrayList<>();
    private static List<Integer> adsPositionsList = new ArrayList<>();

    public static void refresh() {
        if (!refreshInProgress) {
            refreshInProgress = true;
            SDKManager.loadNativeAds(activity, new NativeAdOptTask.NativeAdListener() {

                @Override
                public void onOptionLoaded(String json, Ad ad) {
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = (JSONObject) jsonArray.get(i);
                            String name = obj.getString("title");
                            // An entry whose title was already seen is skipped unless ads is still
                            // empty, so repeated titles in the same batch are also dropped after
                            // the first one.
                            if (!names.contains(name) || ads.size() == 0) {
                                names.add(name);
                                ads.add(obj);
                                // The same Ad is appended for each object in this batch, which
                                // keeps adRegs the same length as ads.
                                adRegs.add(ad);
                            }
                        }
                        // Set to 0 even when the batch added nothing new.
                        state = 0;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        state = -1;
                    }
                    refreshInProgress = false;

                }

                @Override
                public void onOptionLoadFailed(String s) {
                    state = -1;
                    refreshInProgress = false;

                }
            }, AdSize.DEFAULT, false);
        }
    }

    public static int total() {
        return ads == null ? 0 : ads.size();
    }

    public static boolean isInitialized() {
        return state == 0;
    }

    /**
     * Advances before reading, so with three ads and currentPosition 0, successive calls return
     * indexes 1, 2, 0, 1; with no ads it returns a new empty object.
     */
    public static JSONObject get() {
        getPosition();
        return ads == null || ads.size() == 0 ? new JSONObject() : ads.get(currentPosition);
    }

    /**
     * With positionsForNative 5 this gives [10] for one ad, [10, 15] for two, and [10, 15, 19]
     * otherwise, including when no ads are loaded; the returned list is shared and is cleared on
     * the next call.
     */
    public static List<Integer> positionsToShow(int positionsForNative) {
        positionsToShow.clear();
        switch (total()) {
            case 1:
                positionsToShow.add(positionsForNative * 2);
                break;
            case 2:
                positionsToShow.add(positionsForNative * 2);
                positionsToShow.add(positionsForNative * 3);
                break;
            default:
                positionsToShow.add(positionsForNative * 2);
                positionsToShow.add(positionsForNative * 3);
                positionsToShow.add(positionsForNative * 4 - 1);
                break;
        }
        return positionsToShow;
    }

    /**
     * One slot per loaded ad: with positionsForNative 5, b false gives 6, 12, 18 and b true shifts
     * each by one to 7, 13, 19; the shared list is cleared on every call.
     */
    public static List<Integer> adsPositions(int positionsForNative, boolean b) {
        adsPositionsList.clear();
        for (int i = 0; i < ads.size(); i++) {
            if (!b) {
                adsPositionsList.add(((i + 1) * positionsForNative) + (i + 1));
            } else {
                adsPositionsList.add(((i + 1) * positionsForNative) + (i + 2));
            }
        }
        return adsPositionsList;
    }

    /**
     * Wraps to 0 past the last entry, so with a single ad it stays at 0.
     */
    private static void getPosition() {
        currentPosition = currentPosition + 1;
        if (currentPosition >= ads.size()) {
            currentPosition = 0;
        }
    }

    public static int current() {
        return currentPosition;
    }

    /**
     * Acts on the entry last returned by get; tracking and opening the link sit in separate try
     * blocks, so a tracking failure still opens the ad's "url".
     */
    public static void click() {
        try {
            forceSendClick(adRegs.get(currentPosition), AdParametersBuilder.createTypicalBuilder(activity, "nr_game").build(), "native");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(currentPosition).getString("url")));
            // NEW_TASK is set because the intent is started from the application context rather
            // than from the activity.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getApplicationContext().startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires every URL in the entry's "beacons" array through PixelLoader, then sends an impression
     * for the Ad at the same index; either step can fail without stopping the other.
     */
    public static void itVisible(int index) {
        try {
            JSONArray jsonArray = ads.get(index).getJSONArray("beacons");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
            PixelLoader.loadPixels(list, activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            forceSendImpression(adRegs.get(index), AdParametersBuilder.createTypicalBuilder(activity, "nr_game").build(), "native");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the click to both ModernTracker and Track, whereas forceSendImpression uses
     * ModernTracker only.
     */
    public static void forceSendClick(Ad ad, AdParameters adParameters, String requestType) {
        Map<String, String> clickMap = adParameters.toMap();
        addRegParams(clickMap, ad, requestType);
        ModernTracker.getInstance(activity).sendEvent(ModernTracker.TrackEvent.CLICK, clickMap);
        Track.a(activity).a(clickMap);

    }

    /**
     * Ad keys become reg1, reg2 and so on, in the order getKeys iterates them; a null ad or null
     * map leaves the map untouched.
     */
    public static void addRegParams(Map<String, String> clickMap, Ad ad, String requestType) {
        if (null != ad && null != clickMap) {
            clickMap.put("network", ad.getName());
            clickMap.put("request_type", requestType);
            int i = 1;
            for (String key : ad.getKeys()) {
                clickMap.put("reg" + i++, key);
            }
        }
    }

    public static void forceSendImpression(Ad ad, AdParameters adParameters, String requestType) {
        Map<String, String> impressionMap = adParameters.toMap();
        addRegParams(impressionMap, ad, requestType);
        ModernTracker.getInstance(activity).sendEvent(ModernTracker.TrackEvent.IMPRESSION, impressionMap);

    }

    public static void setActivity(Activity activity) {
        Native.activity = activity;
    }

}
