package com.bridatra;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cocos.game.MainActivity;

/**
 * Loads one new interstitial, a full-screen video ad, and plays it once, reporting each outcome to
 * script through AdUtil.loadNewInteraction / AdUtil.showNewInteraction events. A null callId
 * leaves it out of the events.
 */
public class NewInteractionAd {
    private static final String TAG = "FullScreenVideo";

    // The events are named after the AdMgrCsj methods that load and show this kind of ad.
    String loadEvent = "AdUtil.loadNewInteraction.";
    String showEvent = "AdUtil.showNewInteraction.";
    String codeId = bridatra_config.IS_PORTRAIT ? bridatra_config.P_I_ID_NEW : bridatra_config.L_I_ID_NEW;

    private TTFullScreenVideoAd mttFullVideoAd;

    public void init(final Integer callId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(MainActivity.getInstance().getApplicationContext());
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: " + code + ", " + message);
                AdMgrCsj.notifyScript(loadEvent + "onError", callId, code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.i(TAG, "onFullScreenVideoAdLoad: load success!");
                mttFullVideoAd = ad;
                AdMgrCsj.notifyScript(loadEvent + "onLoaded", callId);
            }
        });
    }

    /**
     * A loaded ad plays once. Without one, the script gets onVideoError and a message.
     */
    public void playVideo(final Integer callId) {
        if (mttFullVideoAd == null) {
            Log.e(TAG, "playVideo: The AD did not load or has not finished loading");
            AdMgrCsj.notifyScript(showEvent + "onVideoError", callId, "The AD did not load or has not finished loading");
            return;
        }
        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdMgrCsj.notifyScript(showEvent + "onAdShow", callId);
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "onVideoComplete: 视频播放完成");
            }

            @Override
            public void onAdClose() {
                AdMgrCsj.notifyScript(showEvent + "onAdClose", callId);
            }
        });
        TTFullScreenVideoAd ad = mttFullVideoAd;
        mttFullVideoAd = null;
        ad.showFullScreenVideoAd(MainActivity.getInstance());
    }
}
