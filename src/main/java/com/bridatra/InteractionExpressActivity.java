/*
 * Loads an interaction express ad through the CSJ SDK into one field. Showing takes two steps:
 * showAd asks the loaded ad to render, and the render-success callback, bound when the ad loads,
 * shows it over MainActivity. Each load and show outcome reaches script through
 * AdMgrCsj.notifyScript with a null call id. The ad stays in its field after it is shown, until
 * onDestroy destroys it.
 */
package com.bridatra;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cocos.game.MainActivity;

import java.util.List;

/**
 * Loads one interaction express ad, the older interstitial, and shows it over the activity once
 * rendered. AdMgrCsj gives it no call id, so its AdUtil.loadInteractionAd / showInteractionAd
 * events carry none.
 */
public class InteractionExpressActivity {
    private static final String TAG = "InteractionExpress";
    // The accepted size of the interstitial's view, in dp.
    private static final int EXPRESS_WIDTH = 300;
    private static final int EXPRESS_HEIGHT = 300;

    /**
     * Set only when a load delivers at least one ad; it stays null until then.
     */
    private TTNativeExpressAd mTTAd;

    public void init() {
        String codeId = bridatra_config.IS_PORTRAIT ? bridatra_config.P_I_ID : bridatra_config.L_I_ID;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(EXPRESS_WIDTH, EXPRESS_HEIGHT)
                .build();
        // Reads MainActivity.getInstance(), so MainActivity.onCreate must already have run.
        // Otherwise the instance is null and this line throws.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(MainActivity.getInstance().getApplicationContext());
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: " + code + ", " + message);
                AdMgrCsj.notifyScript("AdUtil.loadInteractionAd.onError", null, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list sends no event at all, so script hears neither onLoaded nor
                // onError for that load.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // Binding here, before any render, puts the callback that shows the ad in place
                // before showAd can call render.
                bindAdListener(mTTAd);
                AdMgrCsj.notifyScript("AdUtil.loadInteractionAd.onLoaded", null);
            }
        });
    }

    private void bindAdListener(final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                AdMgrCsj.notifyScript("AdUtil.showInteractionAd.onAdClose", null);
            }

            // Clicks are only logged; script gets no event for them.
            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "onAdClicked: 广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                AdMgrCsj.notifyScript("AdUtil.showInteractionAd.onAdShow", null);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i(TAG, "onRenderFail: " + msg + " code:" + code);
                AdMgrCsj.notifyScript("AdUtil.showInteractionAd.onRenderFail", null, msg);
            }

            // Showing waits for this callback. A render that fails ends at onRenderFail, and
            // nothing is shown.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ad.showInteractionExpressAd(MainActivity.getInstance());
            }
        });
    }

    /**
     * Showing renders the loaded ad, which shows itself once rendered. Without one, the script
     * gets onVideoError and a message.
     */
    public void showAd() {
        if (mTTAd == null) {
            Log.e(TAG, "showAd: The AD did not load or has not finished loading");
            AdMgrCsj.notifyScript("AdUtil.showInteractionAd.onVideoError", null, "The AD did not load or has not finished loading");
            return;
        }
        mTTAd.render();
    }

    /**
     * Destroys the held ad, if there is one; the field keeps its reference.
     */
    protected void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
