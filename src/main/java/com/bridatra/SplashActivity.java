/*
 * An activity that fills itself with an empty frame and asks the CSJ SDK for a splash ad with a
 * 3000 ms limit. Once the ad loads, its view goes into the frame. Every ending path calls finish:
 * a load error, the timeout, a skip, or the end of the ad's countdown. Showing the ad is only
 * logged.
 */
package com.bridatra;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Shows the splash ad once the CSJ SDK is initialised, and closes when the ad ends, is skipped,
 * fails to load or times out.
 */
public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    // How long the splash ad may take to load, in ms.
    private static final int AD_TIME_OUT = 3000;

    /**
     * Created in onCreate before loading starts, so the load callback always has a frame to fill.
     */
    private FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashContainer = new FrameLayout(this);
        setContentView(mSplashContainer);
        loadSplashAd();
    }

    private void loadSplashAd() {
        String codeId = bridatra_config.IS_PORTRAIT ? bridatra_config.P_S_ID : bridatra_config.L_S_ID;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(getApplicationContext());
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // A failed load and a timeout both close the activity without showing anything.
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: " + code + ", " + message);
                finish();
            }

            @Override
            public void onTimeout() {
                Log.i(TAG, "onTimeout: 开屏广告加载超时");
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.i(TAG, "onSplashAdLoad: 开屏广告加载成功");
                // Clearing the frame first keeps only one splash view in it if the load callback
                // comes again.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Display is only logged. The activity closes only on a skip or at the end of
                    // the countdown.
                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i(TAG, "onAdShow: 开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.i(TAG, "onAdSkip: 开屏广告跳过");
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.i(TAG, "onAdTimeOver: 开屏广告倒计时结束");
                        finish();
                    }
                });
            }
        }, AD_TIME_OUT);
    }
}
