package com.inappertising.ads.ad.models;

import java.util.List;

/**
 * Stand-in for the ad SDK's ad model, which can't be had here: the network's name and its keys.
 */
public class Ad {

    private final String name;
    private final List<String> keys;

    public Ad(String name, List<String> keys) {
        this.name = name;
        this.keys = keys;
    }

    public String getName() {
        return name;
    }

    public List<String> getKeys() {
        return keys;
    }
}
