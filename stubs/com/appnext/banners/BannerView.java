package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the appnext ad SDK's banner view: an empty view that inflates from XML and serves
 * no ad.
 */
public class BannerView extends FrameLayout {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(BannerAdRequest request) {
    }
}
