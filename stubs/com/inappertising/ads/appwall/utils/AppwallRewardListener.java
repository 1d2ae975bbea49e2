package com.inappertising.ads.appwall.utils;

/**
 * Stand-in for the ad SDK's app wall reward listener, which can't be had here.
 */
public interface AppwallRewardListener {

    void onInstallOffer(int payout);
}
