package com.inappertising.ads.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the ad SDK's 300x250 view, which can't be had here: a BannerView.
 */
public class RectangleView extends BannerView {

    public RectangleView(Context context) {
        super(context);
    }

    public RectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
