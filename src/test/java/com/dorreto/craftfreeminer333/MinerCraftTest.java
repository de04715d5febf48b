package com.dorreto.craftfreeminer333;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** The jobs of shared/JOBS.md, seen through the log lines that the ad networks' stand-ins write. */
@RunWith(RobolectricTestRunner.class)
public class MinerCraftTest {
    /**
     * Each constant is a tag, a space and a message, matching the form log() builds. The IDs are
     * the strings AdController passes to the SDKs.
     */
    private static final String INTER = "AdMob show interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    private static final String REWARDED = "AdMob show rewarded YOUR_ADMOB_REWARDED_UNIT_ID";
    private static final String FB = "AudienceNetwork show interstitial YOUR_FB_PLACEMENT_ID";
    private static final String UNITY_VIDEO = "UnityAds show video";
    private static final String UNITY_REWARDED = "UnityAds show rewardedVideo";
    private static final String INTER_LOAD = "AdMob load interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    private static final String REWARDED_LOAD = "AdMob load rewarded YOUR_ADMOB_REWARDED_UNIT_ID";
    private static final String FB_LOAD = "AudienceNetwork load interstitial YOUR_FB_PLACEMENT_ID";

    /**
     * Other tags are dropped, so the launch test can compare the whole list exactly.
     */
    private static List<String> log() {
        return ShadowLog.getLogs().stream()
                .filter(l -> asList("AdMob", "AudienceNetwork", "UnityAds").contains(l.tag))
                .map(l -> l.tag + " " + l.msg)
                .collect(Collectors.toList());
    }

    /**
     * Load, initialize and destroy lines have no " show " and are left out.
     */
    private static List<String> shown() {
        return log().stream().filter(l -> l.contains(" show ")).collect(Collectors.toList());
    }

    private static String lastShown() {
        List<String> shown = shown();
        // With nothing shown yet, get(-1) throws IndexOutOfBoundsException.
        return shown.get(shown.size() - 1);
    }

    private static long count(String line) {
        return log().stream().filter(line::equals).count();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** An AdController made with the launched game, paused so that its own timer stays out. */
    private static AdController loadedAds() {
        AdController ads = new AdController(Robolectric.buildActivity(MinerCraft.class).setup().pause().get());
        idle(1000);
        return ads;
    }

    private static void showStep(AdController ads, int step) {
        // showNextAd increments count before checking it. So step 4 sets count to 3, it becomes 4,
        // the AdMob interstitial runs and count resets.
        ads.count = step - 1;
        ads.showNextAd();
    }

    @Test
    public void launchInitialisesTheNetworksAndLoadsTheAds() {
        Robolectric.buildActivity(MinerCraft.class).setup();
        // This order follows initAds, since runOnUiThread runs at once on the main thread.
        assertEquals(asList("AdMob initialize", "AudienceNetwork initialize", INTER_LOAD, REWARDED_LOAD,
                "UnityAds initialize YOUR_UNITY_GAME_ID", FB_LOAD), log());
    }

    @Test
    public void oneAdEvery90To120SecondsWhileTheGameIsInFront() {
        ActivityController<MinerCraft> game = Robolectric.buildActivity(MinerCraft.class).setup();
        idle(89_000);
        assertEquals(0, shown().size());
        // 89 s plus 32.2 s is 121.2 s: the latest timer at 120 s plus the 1.2 s show delay.
        idle(32_200); // the ad comes up to 1.2 s after showNextAd
        assertEquals(1, shown().size());
        game.pause();
        idle(600_000);
        assertEquals(1, shown().size());
        game.resume();
        idle(89_000);
        assertEquals(1, shown().size());
        idle(32_200);
        assertEquals(2, shown().size());
    }

    @Test
    public void timedAdsRotateThroughTheFourSteps() {
        Robolectric.buildActivity(MinerCraft.class).setup();
        // 601.2 s covers five ads at up to 120 s each plus the last show delay. Index 4 is step 1
        // again after the reset.
        idle(601_200);
        List<String> shown = shown();
        assertTrue(asList(INTER, REWARDED).contains(shown.get(0)));
        assertTrue(asList(UNITY_REWARDED, UNITY_VIDEO).contains(shown.get(1)));
        assertEquals(FB, shown.get(2));
        assertEquals(INTER, shown.get(3));
        assertTrue(asList(INTER, REWARDED).contains(shown.get(4)));
    }

    @Test
    public void adMobAndFbInterstitialsFallBackAndAskForAFreshLoad() {
        AdController ads = loadedAds();
        showStep(ads, 4);
        idle(1200); // the AdMob interstitial is open now, so no longer loaded
        // onAdOpened has cleared isInterLoaded, so this call takes the fallback, shows Unity
        // "video" and reloads the popup.
        showStep(ads, 4);
        assertEquals(UNITY_VIDEO, lastShown());
        assertEquals(3, count(INTER_LOAD)); // the game's, this one's, showAdMobInterstitial's
        // Unity "video" isn't ready, so this reaches showFbInterstitial, which shows its ad after
        // 1 s.
        showStep(ads, 4); // "video" is still playing
        idle(1000);
        assertEquals(FB, lastShown());

        idle(10_000);
        showStep(ads, 3); // the Audience Network ad is used up
        assertEquals(UNITY_VIDEO, lastShown());
        assertEquals(3, count(FB_LOAD));

        // Nothing is loaded yet, as when offline: nothing shows, and both networks are asked again
        ads = new AdController(Robolectric.buildActivity(MinerCraft.class).setup().pause().get());
        int shownAds = shown().size();
        long interLoads = count(INTER_LOAD);
        long fbLoads = count(FB_LOAD);
        // With no idle, nothing is ready. The interstitial path reloads AdMob, and
        // showFbInterstitial reloads and finds no fallback.
        showStep(ads, 4);
        assertEquals(shownAds, shown().size());
        assertEquals(interLoads + 1, count(INTER_LOAD));
        assertEquals(fbLoads + 1, count(FB_LOAD));
    }

    @Test
    public void adMobRewardedFallsBackToUnityVideoAndLoadsANewRewardedAd() {
        AdController ads = loadedAds();
        // A round proves the fallback only when the first pick opens the rewarded ad and the
        // second pick is rewarded too, about one round in four. The 10 s idle lets ads close and
        // reload.
        for (int i = 0; i < 60; i++) {
            showStep(ads, 1);
            idle(1200); // an AdMob ad is open now
            boolean rewardedOpen = lastShown().equals(REWARDED);
            long loads = count(REWARDED_LOAD);
            // a random pick again: showAdMobRewarded falls back only while its ad is open
            showStep(ads, 1);
            // A new REWARDED_LOAD means the else branch ran and created a replacement RewardedAd.
            if (rewardedOpen && count(REWARDED_LOAD) > loads) {
                assertEquals(UNITY_VIDEO, lastShown());
                return;
            }
            idle(10_000);
        }
        fail("showAdMobRewarded never fell back");
    }

    @Test
    public void loadingDialogShowsBeforeTheAdAndGoesAfterIt() {
        AdController ads = loadedAds();
        showStep(ads, 4);
        DialogLoading dialog = (DialogLoading) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ProgressBar spinner = dialog.findViewById(11);
        TextView text = (TextView) ((ViewGroup) spinner.getParent()).getChildAt(1);
        assertEquals("Loading Ads...", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertEquals(76, spinner.getMinWidth()); // the large one
        idle(1200);
        assertEquals(INTER, lastShown());
        // The third INTER_LOAD comes from onAdClosed, which also calls hideDia. The 399 ms and 1
        // ms steps then pin the 400 ms dismissal delay.
        for (int i = 0; i < 5000 && count(INTER_LOAD) < 3; i++) { // it reloads as it closes
            idle(1);
        }
        idle(399);
        assertTrue(dialog.isShowing());
        idle(1);
        assertFalse(dialog.isShowing());

        idle(5000);
        showStep(ads, 3);
        dialog = (DialogLoading) ShadowDialog.getLatestDialog();
        idle(1000);
        assertEquals(FB, lastShown());
        assertTrue(dialog.isShowing());
        idle(3000);
        assertFalse(dialog.isShowing()); // dismissed, not yet at the 5 s fallback
    }

    @Test
    public void closedAdsAreReplacedByLoadedOnes() {
        AdController ads = loadedAds();
        // 10 s between calls lets each ad close and reload, so step 1 always finds its pick
        // loaded.
        for (int i = 0; i < 60 && (count(INTER) < 2 || count(REWARDED) < 2); i++) {
            showStep(ads, 1);
            idle(10_000);
        }
        assertTrue(count(INTER) >= 2 && count(REWARDED) >= 2);
        assertTrue(asList(INTER, REWARDED).containsAll(shown())); // never a fallback
    }

    @Test
    public void destroyingTheGameEndsItsAdsAndDestroysTheAudienceNetworkAd() {
        ActivityController<MinerCraft> game = Robolectric.buildActivity(MinerCraft.class).setup();
        // This waits in 100 ms steps until the game's timer raises the first loading dialog, so
        // destroy comes before the ad shows 1.2 s later.
        for (int i = 0; i < 1200 && ShadowDialog.getLatestDialog() == null; i++) {
            idle(100);
        }
        game.pause().stop().destroy(); // the user leaves while the loading dialog is up
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(10_000);
        assertEquals(0, shown().size());
        assertTrue(log().contains("AudienceNetwork destroy interstitial YOUR_FB_PLACEMENT_ID"));
    }
}
