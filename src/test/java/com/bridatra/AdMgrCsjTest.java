/*
 * Drives the ad layer the way script would, through AdMgrCsj's static methods on the app that
 * AppTest starts. Each test then lets the main looper run and checks, in order, the events script
 * received, or what was logged and shown.
 */
package com.bridatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.cocos.game.AppTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdMgrCsjTest extends AppTest {
    @Test
    public void splashShowsAfterInitAndClosesWhenItEnds() {
        // Starting MainActivity asks for the splash activity. The test takes that first started
        // intent and runs the splash by hand.
        Intent splash = shadowOf(activity).getNextStartedActivity();
        SplashActivity shown = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // One idle must load the ad, show it and end its countdown, because the splash is expected
        // to be finishing right after.
        idle();
        assertTrue(logged("SplashActivity", "onAdShow"));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void bannerLoadsShowsAtItsPlaceAndClears() {
        FrameLayout container = AdMgrCsj.getInstance().mAdContainer;
        // Loading at position 300 and then showing places the banner's view at y = 300 in the
        // container.
        AdMgrCsj.loadPosBannerExpress(300, 1);
        AdMgrCsj.showBannerExpress(2);
        idle();
        assertEquals(300f, container.getChildAt(0).getY(), 0f);
        // A down banner replaces the first one. The container still has one child, whose top sits
        // 100 px above the container's bottom; 100 px is the down banner's height.
        AdMgrCsj.loadDownBannerExpress(3);
        AdMgrCsj.showBannerExpress(4);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(container.getHeight() - 100f, container.getChildAt(0).getY(), 0f);
        AdMgrCsj.clearBannerExpress();
        idle();
        assertEquals(0, container.getChildCount());
        // Load events carry the bare id, as in onLoaded(1), while show events carry an array, as
        // in onRenderSuccess([2]).
        assertEquals(Arrays.asList("AdUtil.loadBannerExpress.onLoaded(1)", "AdUtil.showBannerExpress.onRenderSuccess([2])",
                "AdUtil.loadBannerExpress.onLoaded(3)", "AdUtil.showBannerExpress.onRenderSuccess([4])"), events());
        assertEquals(50, AdMgrCsj.getBannerHeightPxByType(bridatra_config.E_BANNER_TYPE.E_UP));
        assertEquals(100, AdMgrCsj.getBannerHeightPxByType(bridatra_config.E_BANNER_TYPE.E_DOWN));
        assertEquals(200, AdMgrCsj.getBannerHeightPxByType(bridatra_config.E_BANNER_TYPE.E_Y));
    }

    @Test
    public void rewardAdPlaysOnceAndRewards() {
        AdMgrCsj.loadRewardAd(5);
        AdMgrCsj.showRewardAd(6);
        // The first show emptied the loaded ad, so id 7 gets onVideoError.
        AdMgrCsj.showRewardAd(7);
        idle();
        assertEquals(Arrays.asList("AdUtil.loadRewardAd.onLoaded([5])", "AdUtil.showRewardAd.onAdShow([6])",
                "AdUtil.showRewardAd.onRewardVerify([6,true])", "AdUtil.showRewardAd.onAdClose([6])",
                "AdUtil.showRewardAd.onVideoError([7,\"The AD did not load or has not finished loading\"])"), events());
    }

    @Test
    public void newInteractionLoadsAndShows() {
        AdMgrCsj.loadNewInteraction(8);
        AdMgrCsj.showNewInteraction(9);
        idle();
        assertEquals(Arrays.asList("AdUtil.loadNewInteraction.onLoaded([8])", "AdUtil.showNewInteraction.onAdShow([9])",
                "AdUtil.showNewInteraction.onAdClose([9])"), events());
    }

    @Test
    public void fullScreenAdLoadsAndShows() {
        // The older full-screen ad takes no call id, so its events carry an empty array.
        AdMgrCsj.loadFullAd();
        AdMgrCsj.showFullAd();
        idle();
        assertEquals(Arrays.asList("AdUtil.loadFullAd.onLoaded([])", "AdUtil.showFullAd.onAdShow([])",
                "AdUtil.showFullAd.onAdClose([])"), events());
    }

    @Test
    public void interactionAdLoadsRendersAndShows() {
        // Ids 10 and 11 appear in no event, because this ad's events are sent with a null call id.
        AdMgrCsj.loadInteractionAd(10);
        AdMgrCsj.showInteractionAd(11);
        idle();
        assertEquals(Arrays.asList("AdUtil.loadInteractionAd.onLoaded([])", "AdUtil.showInteractionAd.onAdShow([])",
                "AdUtil.showInteractionAd.onAdClose([])"), events());
    }

    @Test
    public void failedLoadAndShowWithNothingLoadedReachScript() {
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the banner load is expected to fail with code -2 and "network
        // unavailable". The show that follows then finds nothing loaded.
        shadowOf(network).setActiveNetworkInfo(null);
        AdMgrCsj.loadDownBannerExpress(12);
        AdMgrCsj.showBannerExpress(13);
        idle();
        assertEquals(Arrays.asList("AdUtil.loadBannerExpress.onError([12,-2,\"network unavailable\"])",
                "AdUtil.showBannerExpress.onVideoError([13,\"The AD did not load or has not finished loading\"])"), events());
    }

    @Test
    public void dislikeDialogTellsTheRowTappedAndCloses() {
        FilterWord boring = new FilterWord("不感兴趣");
        PersonalizationPrompt prompt = new PersonalizationPrompt("为什么看到此广告");
        List<Object> tapped = new ArrayList<>();
        DislikeDialog dialog = new DislikeDialog(activity, new DislikeInfo(Arrays.asList(new FilterWord("重复"), boring), prompt));
        dialog.setOnDislikeItemClick(tapped::add);
        dialog.setOnPersonalizationPromptClick(tapped::add);
        dialog.show();
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Tapping the second filter word closes the dialog. The prompt row, at index 2, is tapped
        // after that and still reaches its listener, so both items are recorded in tap order.
        rows.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        rows.getChildAt(2).performClick();
        assertEquals(Arrays.asList(boring, prompt), tapped);
    }
}
