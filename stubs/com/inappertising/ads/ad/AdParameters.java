package com.inappertising.ads.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's request parameters, which can't be had here.
 */
public class AdParameters {

    private final Map<String, String> values;

    AdParameters(Map<String, String> values) {
        this.values = values;
    }

    /**
     * A new map of the values set, which the caller may add to.
     */
    public Map<String, String> toMap() {
        return new HashMap<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
