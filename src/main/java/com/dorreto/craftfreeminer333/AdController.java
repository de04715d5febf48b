/*
 * Shows ads from AdMob, Audience Network and Unity Ads, and covers each AdMob or Audience Network
 * show with a loading dialog. Setup loads one AdMob interstitial, one AdMob rewarded ad and one
 * Audience Network interstitial, and initializes Unity. The AdMob load callbacks set isInterLoaded
 * and isVideoLoaded, which the show methods read to pick a network. showNextAd steps a counter
 * through a four-call cycle, and each show method falls back to another network when its own ad is
 * not ready, reloading its own. Delayed shows and dismissals go through the shared handler, so
 * onDestroy can cancel them.
 */
package com.dorreto.craftfreeminer333;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class AdController {
    private Activity mAct;
    /**
     * The AdMob interstitial, created once by initAds; every later load and show reuses this same
     * object.
     */
    private com.google.android.gms.ads.InterstitialAd popup = null;
    private RewardedAd videoAd;
    /**
     * True only after the current videoAd has finished loading and before it is opened, rewarded,
     * closed or fails to show; showAdMobRewarded reads it to decide whether to show or fall back.
     */
    private boolean isVideoLoaded = false;
    /**
     * Written only by popup's listener in initAds; both interstitial show methods read it to
     * choose between AdMob and a fallback.
     */
    private boolean isInterLoaded = false;
    /**
     * The dialog from the latest showDia; each call replaces it, so hideDia and onDestroy act on
     * the newest dialog only.
     */
    DialogLoading diLoading;
    private InterstitialAd fbInterstitialAd;
    /**
     * Kept so onDestroy can pass the same instance to UnityAds.removeListener.
     */
    private IUnityAdsListener unityListener;
    // Every delayed show and dismiss goes through this one, so onDestroy can cancel them.
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only dismissal does anything here: it closes the loading dialog that showFbInterstitial
     * opened before showing the ad.
     */
    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // Interstitial ad displayed callback
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            hideDia();

        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad error callback
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Interstitial ad is loaded and ready to be displayed
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
        }
    };

    RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError error) {
            // Rewarded video ad failed to load
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Rewarded video ad is loaded and ready to be displayed
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Rewarded video ad clicked
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Rewarded Video ad impression
        }

        @Override
        public void onRewardedVideoCompleted() {
            // Rewarded Video View Complete - the video has been played to the end.
        }

        @Override
        public void onRewardedVideoClosed() {
            hideDia();
        }
    };

    /**
     * mAct must be assigned before initAds, because the runnable it posts reads mAct.
     */
    public AdController(Activity act) {
        // An exception here is swallowed, leaving a controller whose ads may never have been
        // created or loaded.
        try {
            this.mAct = act;
            initAds();
        } catch (Exception e) {
        }

    }

    private void initAds() {
        // The SDKs are initialized and every ad object is created on the UI thread; if the
        // constructor already runs there, runOnUiThread runs this at once, otherwise it is queued.
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MobileAds.initialize(mAct);//init AdMob
                    AudienceNetworkAds.initialize(mAct);//init FB


                    // Keeps the one popup and its listener if this setup runs again, rather than
                    // creating a second interstitial.
                    if (popup == null) {
                        popup = new com.google.android.gms.ads.InterstitialAd(mAct);
                        popup.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                        popup.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // The flag is cleared on close, open, leaving the app and load
                                // failure. So showAdMobInterstitial only shows an ad whose load
                                // finished after the last display.
                                isInterLoaded = false;
                                // Reloads at once, so the next showAdMobInterstitial can find
                                // isInterLoaded true again; hideDia then closes the dialog that
                                // showAdMobInterstitial opened.
                                popup.loadAd(new AdRequest.Builder().build());
                                hideDia();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                isInterLoaded = false;
                            }

                            @Override
                            public void onAdLeftApplication() {
                                isInterLoaded = false;
                            }

                            @Override
                            public void onAdOpened() {
                                isInterLoaded = false;
                            }

                            @Override
                            public void onAdLoaded() {
                                isInterLoaded = true;
                            }
                        });
                    }


                    // First load; onAdLoaded above sets isInterLoaded when it completes.
                    popup.loadAd(new AdRequest.Builder().build());

                    // Storing the result in videoAd is what lets the identity check in its load
                    // callback pass for this instance.
                    videoAd = createAndLoadRewardedAd("YOUR_ADMOB_REWARDED_UNIT_ID");

                    // The last argument is the test-mode flag; "video" and "rewardedVideo" are the
                    // placement ids that the show methods check with UnityAds.isReady.
                    UnityAds.initialize(mAct, "YOUR_UNITY_GAME_ID", false);
                    // Every callback is empty; the listener is stored only so onDestroy can remove
                    // it.
                    UnityAds.addListener(unityListener = new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsStart(String s) {
                        }

                        @Override
                        public void onUnityAdsReady(String s) {
                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                        }
                    });

                    fbInterstitialAd = new InterstitialAd(mAct, "YOUR_FB_PLACEMENT_ID");

                    // Loading with interstitialAdListener is what makes a dismissal close the
                    // loading dialog.
                    fbInterstitialAd.loadAd(
                            fbInterstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Shows the Audience Network interstitial when it is loaded. Otherwise it starts a reload and
     * falls back to Unity's "video" placement, then to showAdMobInterstitial when the AdMob
     * interstitial is loaded. An invalidated ad counts as not loaded.
     */
    private void showFbInterstitial() {
        try {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When the ad is null, as when setup threw before creating it, this call shows
                    // nothing.
                    if (fbInterstitialAd != null) {
                        if (fbInterstitialAd.isAdLoaded() && !fbInterstitialAd.isAdInvalidated()) {
                            showDia();
                            // The dialog opens first and the ad follows 1 s later, so the dialog
                            // covers that gap.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fbInterstitialAd.show();
                                }
                            }, 1000);
                            // Closes the dialog at 5 s even if no dismissal callback arrives; with
                            // hideDia's 400 ms delay, it disappears at about 5.4 s.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideDia();
                                }
                            }, 5000);
                        } else {
                            // Reloads so that a later call can take the branch above.
                            fbInterstitialAd.loadAd(
                                    fbInterstitialAd.buildLoadAdConfig()
                                            .withAdListener(interstitialAdListener)
                                            .build());
                            if (UnityAds.isReady("video")) {
                                UnityAds.show(mAct, "video");
                            } else if (isInterLoaded) {
                                // Only then, as showAdMobInterstitial would otherwise fall back
                                // here again.
                                showAdMobInterstitial();
                            }
                        }
                    }

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Position in the four-call cycle: 0 between cycles, and 1 to 3 between calls inside one. Only
     * showNextAd changes it.
     */
    int count = 0;

    // Cycles through the ad networks, one step per call
    public void showNextAd() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: successive calls see 1, 2, 3 and 4, and at 4 the counter drops back
                    // to 0, so the fifth call sees 1 again. Count 1 picks the AdMob interstitial
                    // or rewarded ad, 2 picks a Unity rewarded or plain video with an AdMob
                    // fallback, 3 tries Audience Network and 4 the AdMob interstitial. Each count
                    // matches only one branch, so the order of the ifs does not matter.
                    count++;
                    if (count == 2) {
                        // A new Random on each call gives each side an even chance.
                        if (new Random().nextBoolean()) {
                            if (UnityAds.isReady("rewardedVideo")) {
                                UnityAds.show(mAct, "rewardedVideo");
                            } else {
                                showAdMobRewarded();
                            }
                        } else {
                            if (UnityAds.isReady("video")) {
                                UnityAds.show(mAct, "video");
                            } else {
                                showAdMobInterstitial();
                            }
                        }
                    }
                    if (count == 1) {
                        if (new Random().nextBoolean()) {
                            showAdMobInterstitial();
                        } else {
                            showAdMobRewarded();
                        }
                    }
                    if (count == 3) {
                        showFbInterstitial();
                    }
                    if (count == 4) {
                        count = 0;
                        showAdMobInterstitial();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void showAdMobInterstitial() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Shows only an ad whose load finished after the last display, as popup's
                    // listener keeps the flag.
                    if (isInterLoaded) {
                        showDia();
                        // The ad shows 1.2 s after the dialog opens, and popup's onAdClosed closes
                        // the dialog afterwards.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popup.show();
                            }
                        }, 1200);
                        // Fallback dismissal at 5 s, about 5.4 s once hideDia's delay is added.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideDia();
                            }
                        }, 5000);
                    } else {
                        // Not loaded: Unity's "video" placement first, then the Audience Network
                        // interstitial. That one comes back here only when isInterLoaded is true,
                        // so the two methods cannot keep calling each other.
                        if (UnityAds.isReady("video")) {
                            UnityAds.show(mAct, "video");
                        } else {
                            showFbInterstitial();
                        }
                        // The reload runs whichever network was shown instead, so a later call can
                        // take the branch above.
                        popup.loadAd(new AdRequest.Builder().build());
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Same pattern as showAdMobInterstitial, for the AdMob rewarded ad. The dialog's fallback
     * dismissal here comes at 6 s (about 6.4 s with hideDia's delay).
     */
    private void showAdMobRewarded() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isVideoLoaded) {
                        showDia();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Every callback clears isVideoLoaded, so an ad that was shown or
                                // failed is not offered again; only closing starts a new load and
                                // closes the dialog.
                                RewardedAdCallback adCallback = new RewardedAdCallback() {
                                    @Override
                                    public void onRewardedAdOpened() {
                                        isVideoLoaded = false;
                                    }

                                    @Override
                                    public void onRewardedAdClosed() {
                                        isVideoLoaded = false;
                                        videoAd = createAndLoadRewardedAd("YOUR_ADMOB_REWARDED_UNIT_ID");
                                        hideDia();
                                    }

                                    @Override
                                    public void onUserEarnedReward(RewardItem reward) {
                                        isVideoLoaded = false;
                                    }

                                    @Override
                                    public void onRewardedAdFailedToShow(int errorCode) {
                                        isVideoLoaded = false;
                                    }
                                };
                                // videoAd is read when this runs, 1.2 s after the flag was
                                // checked.
                                videoAd.show(mAct, adCallback);
                            }
                        }, 1200);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideDia();
                            }
                        }, 6000);
                    } else {
                        if (UnityAds.isReady("video")) {
                            UnityAds.show(mAct, "video");
                        } else {
                            showFbInterstitial();
                        }
                        // Replaces videoAd with a fresh load, so callbacks from any earlier
                        // pending load are ignored from now on.
                        videoAd = createAndLoadRewardedAd("YOUR_ADMOB_REWARDED_UNIT_ID");
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * isVideoLoaded follows only the instance held in videoAd, so a late callback from one that it
     * replaced changes nothing.
     */
    public RewardedAd createAndLoadRewardedAd(String id) {
        // Each call makes a new ad object; the caller must store it in videoAd for its load
        // callbacks to count.
        RewardedAd rewardedAd = new RewardedAd(mAct, id);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Example: if showAdMobRewarded replaces a pending ad A with B and A finishes
                // loading afterwards, A is not videoAd, so the flag keeps waiting for B.
                if (rewardedAd == videoAd) isVideoLoaded = true;
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                if (rewardedAd == videoAd) isVideoLoaded = false;
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

    /**
     * Each call creates a new dialog. The transparent window background leaves only the spinner
     * and text visible, and setCancelable(false) keeps the back key from closing it, so only
     * hideDia or onDestroy does.
     */
    private void showDia() {
        try {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    diLoading = new DialogLoading(mAct);
                    diLoading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    diLoading.setCancelable(false);
                    diLoading.show();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The dismissal waits 400 ms on handler, so onDestroy can cancel it, and it closes whichever
     * dialog diLoading holds when the delay ends.
     */
    private void hideDia() {
        try {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            diLoading.dismiss();
                        }
                    }, 400);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Cancels the pending shows and dismissals, closes the loading dialog, destroys the Audience
     * Network ad and removes the Unity listener. The activity's onDestroy calls this.
     */
    public void onDestroy() {
        // A null token removes every pending runnable on this handler, including ad shows that
        // have not run yet.
        handler.removeCallbacksAndMessages(null);
        if (diLoading != null) {
            diLoading.dismiss();
        }
        UnityAds.removeListener(unityListener);
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
    }
}
