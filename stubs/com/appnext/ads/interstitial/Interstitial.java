package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

/**
 * Stand-in for the appnext ad SDK's interstitial. It serves no ad: loading and showing do nothing,
 * and so no callback is ever called.
 */
public class Interstitial {

    public Interstitial(Context context, String placementId) {
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
    }

    public void setOnAdErrorCallback(OnAdError callback) {
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
