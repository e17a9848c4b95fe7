/*
 * Loads a reward video through the CSJ SDK into one field and plays it at most once. playVideo
 * binds the interaction listener, empties the field, then shows the ad over MainActivity. Load
 * outcomes carry the call id given to init. Play outcomes, the reward verdict included, carry the
 * id given to playVideo, which may differ from the load's id.
 */
package com.bridatra;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cocos.game.MainActivity;

/**
 * Loads one reward video ad and plays it once, reporting each outcome to script through
 * AdUtil.loadRewardAd / AdUtil.showRewardAd events tagged with callId.
 */
public class RewardVideoActivity {
    private static final String TAG = "RewardVideo";

    /**
     * Holds an ad only between a successful load and the next playVideo. A second load before
     * playing replaces it.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    public void init(final int callId) {
        String codeId = bridatra_config.IS_PORTRAIT ? bridatra_config.P_R_ID : bridatra_config.L_R_ID;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .build();
        // Needs MainActivity to have been created, because its instance is read here.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(MainActivity.getInstance().getApplicationContext());
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: " + code + ", " + message);
                AdMgrCsj.notifyScript("AdUtil.loadRewardAd.onError", callId, code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i(TAG, "onRewardVideoAdLoad: load success!");
                mttRewardVideoAd = ad;
                AdMgrCsj.notifyScript("AdUtil.loadRewardAd.onLoaded", callId);
            }
        });
    }

    /**
     * A loaded ad plays once. Without one, the script gets onVideoError with callId and a message.
     */
    public void playVideo(final int callId) {
        if (mttRewardVideoAd == null) {
            Log.e(TAG, "playVideo: The AD did not load or has not finished loading");
            AdMgrCsj.notifyScript("AdUtil.showRewardAd.onVideoError", callId, "The AD did not load or has not finished loading");
            return;
        }
        // The listener is bound before the ad is shown, so every event of this showing is sent
        // with this call's id.
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdMgrCsj.notifyScript("AdUtil.showRewardAd.onAdShow", callId);
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "onVideoComplete: 视频播放完成");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                AdMgrCsj.notifyScript("AdUtil.showRewardAd.onRewardVerify", callId, rewardVerify);
            }

            @Override
            public void onAdClose() {
                AdMgrCsj.notifyScript("AdUtil.showRewardAd.onAdClose", callId);
            }
        });
        TTRewardVideoAd ad = mttRewardVideoAd;
        // The field is emptied before showing, so any later playVideo gets onVideoError until a
        // new load succeeds. With ids 6 then 7, call 6 gets onAdShow, onRewardVerify true and
        // onAdClose, and call 7 gets the error.
        mttRewardVideoAd = null;
        ad.showRewardVideoAd(MainActivity.getInstance());
    }
}
