package com.inappertising.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdSize;
import com.inappertising.ads.ad.models.Ad;
import com.inappertising.ads.appwall.utils.AppwallRewardListener;
import com.inappertising.ads.net.tasks.NativeAdOptTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK, which can't be had here. No ad server can be reached, so nothing is
 * loaded, shown or paid: interstitials and videos keep what they are given, native ads fail at
 * once, and the app wall shows nothing. Only a test's own call gives native ads an answer
 * (setNativeAnswer), pays the reward listeners (payReward) or calls the video listener
 * (getVideoListener).
 */
public class SDKManager {

    public static final String TAG = "AdSdkStandIn";
    private static final String COUNT_RUNNING = "count_running";

    private static AdParameters interstitialParams;
    private static Interstitial.InterstitialListener interstitialListener;
    private static AdParameters videoParams;
    private static Video.VideoAdListener videoListener;
    private static final List<AppwallRewardListener> rewardListeners = new ArrayList<>();
    private static String nativeAnswer;
    private static Ad nativeAd;

    public static void createInterstitialAd(Activity activity, AdParameters params) {
        interstitialParams = params;
    }

    public static void setInterstitialListener(Interstitial.InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void preloadInterstitialAd() {
        Log.d(TAG, "preloadInterstitialAd " + interstitialParams);
    }

    public static void showInterstitialAd() {
        Log.d(TAG, "showInterstitialAd");
    }

    public static void destroyInterstitialAd() {
        interstitialParams = null;
        interstitialListener = null;
    }

    public static void createVideoAd(Activity activity, AdParameters params) {
        videoParams = params;
    }

    public static void setVideoListener(Video.VideoAdListener listener) {
        videoListener = listener;
    }

    public static void preloadVideoAd() {
        Log.d(TAG, "preloadVideoAd " + videoParams);
    }

    public static void showVideoAd() {
        Log.d(TAG, "showVideoAd " + videoParams);
    }

    /**
     * For tests: the listener of the video ad, to tell it that the ad showed or was dismissed.
     */
    public static Video.VideoAdListener getVideoListener() {
        return videoListener;
    }

    public static void destroyVideoAd() {
        videoParams = null;
        videoListener = null;
    }

    public static void loadNativeAds(Activity activity, NativeAdOptTask.NativeAdListener listener, AdSize size, boolean b) {
        if (nativeAnswer != null) {
            listener.onOptionLoaded(nativeAnswer, nativeAd);
        } else {
            listener.onOptionLoadFailed("no ad server");
        }
    }

    /**
     * For tests: the JSON array of ads (title, description, image, url, beacons) that
     * loadNativeAds hands on from now on; null makes it fail again.
     */
    public static void setNativeAnswer(String json, Ad ad) {
        nativeAnswer = json;
        nativeAd = ad;
    }

    public static void showIncentAppWall(Activity activity, boolean b, String title, boolean b2, String currency, int i) {
        Log.d(TAG, "showIncentAppWall " + title + " " + currency);
    }

    public static void addRewardListener(AppwallRewardListener listener) {
        rewardListeners.add(listener);
    }

    public static void removeRewardListener(AppwallRewardListener listener) {
        rewardListeners.remove(listener);
    }

    /**
     * For tests: an offer paid by the app wall, handed to every kept reward listener.
     */
    public static void payReward(int payout) {
        for (AppwallRewardListener listener : new ArrayList<>(rewardListeners)) {
            listener.onInstallOffer(payout);
        }
    }

    /**
     * Counts the calls in SharedPreferences: 1 on the first run, 2 on the second and so on.
     */
    public static int getCountRunning(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        int count = preferences.getInt(COUNT_RUNNING, 0) + 1;
        preferences.edit().putInt(COUNT_RUNNING, count).apply();
        return count;
    }
}
