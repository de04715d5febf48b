// Stand-in for AdMob's SDK (an ad service, not rebuilt): a load answers a moment later on the
// main looper; show() logs the ad, opens it and closes it a moment later, and uses it up.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private static final int ERROR_CODE_NOT_READY = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        Log.i("AdMob", "load rewarded " + adUnitId);
        handler.postDelayed(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        }, 1000);
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(ERROR_CODE_NOT_READY);
            return;
        }
        loaded = false;
        Log.i("AdMob", "show rewarded " + adUnitId);
        callback.onRewardedAdOpened();
        handler.postDelayed(callback::onRewardedAdClosed, 1000);
    }
}
