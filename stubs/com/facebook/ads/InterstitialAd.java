// Stand-in for Audience Network's SDK (an ad service, not rebuilt): a load answers a moment later
// on the main looper; show() logs the ad, displays it and dismisses it a moment later, and uses it
// up. destroy() invalidates the ad for good.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean invalidated;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        Log.i("AudienceNetwork", "load interstitial " + placementId);
        handler.postDelayed(() -> {
            if (!invalidated) {
                loaded = true;
                listener.onAdLoaded(this);
            }
        }, 1000);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public void show() {
        if (!loaded || invalidated) {
            return;
        }
        loaded = false;
        Log.i("AudienceNetwork", "show interstitial " + placementId);
        listener.onInterstitialDisplayed(this);
        handler.postDelayed(() -> listener.onInterstitialDismissed(this), 1000);
    }

    public void destroy() {
        Log.i("AudienceNetwork", "destroy interstitial " + placementId);
        invalidated = true;
        loaded = false;
    }

    /** What loadAd takes: the listener that hears of this ad. */
    public static class LoadAdConfig {
        private InterstitialAdListener listener;

        public LoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
