package com.inappertising.ads.ad;

/**
 * Stand-in for the ad SDK's ad sizes, which can't be had here.
 */
public enum AdSize {
    SMART_BANNER, RECTANGLE_300x250, DEFAULT
}
