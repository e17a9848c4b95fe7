/*
 * Connects script calls to the TTAdSdk ad SDK through a lazily created singleton that holds one
 * wrapper per ad kind. Each static entry point posts its work to the MainActivity UI thread. A
 * load method replaces the stored wrapper with a new one, and the matching show method acts only
 * while a wrapper is present, so load must run before show. Every banner placement shares a single
 * slot and is cleared through mAdContainer, which initAdContainer must create first. A successful
 * SDK initialization opens the splash screen, and notifyScript formats events for script as JSON
 * arrays sent over the Jsb bridge.
 */
package com.bridatra;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cocos.game.MainActivity;
import com.cocos.lib.JsbBridgeWrapper;
import com.tool.tools;

import org.json.JSONArray;

public class AdMgrCsj {
    /**
     * Set only by getInstance. Every static load, show and clear runnable dereferences it, so
     * getInstance must have been called first or the runnable throws NullPointerException on the
     * UI thread.
     */
    static AdMgrCsj _instance;
    /**
     * Full-screen layer added over the activity content. It stays null until initAdContainer runs,
     * and clearBannerExpress removes all of its children.
     */
    public FrameLayout mAdContainer;
    /**
     * One slot shared by the up, down and positioned banner loaders, so loading any placement
     * destroys the banner currently held here.
     */
    private BannerExpressActivity mBannerExpressActivity;
    private FullScreenVideoActivity mFullScreenVideoActivity;
    private InteractionExpressActivity mInteractionExpressActivity;
    private RewardVideoActivity mRewardVideoActivity;
    private NewInteractionAd mNewInteractionAd;
    /**
     * These counters only feed log lines. They change only inside UI-thread runnables and are
     * never reset.
     */
    private static int loadRewardTime = 0;
    private static int showRewardTime = 0;
    private static int loadBannerTime = 0;
    private static int showBannerTime = 0;

    /**
     * Creates the instance on the first call and returns the same one afterwards. The static ad
     * methods depend on this having run.
     */
    public static AdMgrCsj getInstance() {
        if (_instance == null) {
            _instance = new AdMgrCsj();
        }
        return _instance;
    }

    /**
     * Sends an ad event to script with a JSON array of the callId, left out when null, then the
     * values.
     */
    static void notifyScript(String event, Integer callId, Object... values) {
        // For event "e", callId 7 and values "a", true, the payload is [7,"a",true]. With a null
        // callId it is ["a",true], and with no values it is just [7].
        JSONArray jsonArray = new JSONArray();
        if (callId != null) {
            jsonArray.put(callId);
        }
        for (Object value : values) {
            jsonArray.put(value);
        }
        JsbBridgeWrapper.getInstance().dispatchEventToScript(event, jsonArray.toString());
    }

    public void initAdContainer(){
        // Fills the content area with MATCH_PARENT in both directions on top of the existing view.
        // Calling it again adds a second layer, and the field then points to the newer one.
        mAdContainer = new FrameLayout(MainActivity.getInstance());
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        MainActivity.getInstance().addContentView(mAdContainer, layoutParam);
    }

    /**
     * A fresh config is built on each initCsjSdk call, reading the app id from bridatra_config.
     */
    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(bridatra_config.APP_ID)
                .useTextureView(false) //使用TextureView控件播放视频
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(new int[]{4, 3, 5, 6}) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }
    public void initCsjSdk(Context context){
        // Initialization reports back through the callback. The splash screen starts only on
        // success, while failure is logged and nothing else happens.
        TTAdSdk.init(context, buildConfig(), new TTAdSdk.InitCallback() {
            @Override
            public void fail(int code, String msg) {
                Log.i("MainActivity", "fail:  code = " + code + " msg = " + msg);
            }

            @Override
            public void success() {
                Log.i("MainActivity", "success: " + TTAdSdk.isInitSuccess());
                showSplashAd();
            }
        });
    }
    /**
     * Posts to the UI thread so that callers on any thread, including the init callback, can start
     * the activity.
     */
    public void showSplashAd(){
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run(){
                Intent intent = new Intent(MainActivity.getInstance(), SplashActivity.class);
                MainActivity.getInstance().startActivity(intent);
            }
        });
    }

    @Deprecated
    public static void loadFullAd() {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Assigns a new wrapper and calls init. showFullAd later finds the wrapper through
                // this field.
                _instance.mFullScreenVideoActivity = null;
                _instance.mFullScreenVideoActivity = new FullScreenVideoActivity();
                _instance.mFullScreenVideoActivity.init();
            }
        });
    }

    @Deprecated
    public static void loadInteractionAd(int call_id) {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Destroys the previous interaction ad before the reference is dropped. call_id is
                // not passed to this wrapper.
                if (_instance.mInteractionExpressActivity != null) {
                    _instance.mInteractionExpressActivity.onDestroy();
                }
                _instance.mInteractionExpressActivity = null;
                _instance.mInteractionExpressActivity = new InteractionExpressActivity();
                _instance.mInteractionExpressActivity.init();
            }
        });
    }

    public static void loadNewInteraction(int call_id) {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run(){
                _instance.mNewInteractionAd = null;
                _instance.mNewInteractionAd = new NewInteractionAd();
                // call_id goes to the wrapper here at load time and again to playVideo at show
                // time.
                _instance.mNewInteractionAd.init(call_id);
            }
        });
    }

    @Deprecated
    public static void showFullAd(){
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing until loadFullAd's runnable has run. Both calls go through
                // runOnUiThread, so a load followed by a show runs in that order.
                if (_instance.mFullScreenVideoActivity != null) {
                    _instance.mFullScreenVideoActivity.playVideo();
                }
            }
        });
    }

    @Deprecated
    public static void showInteractionAd(int call_id){
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(_instance.mInteractionExpressActivity != null){
                    _instance.mInteractionExpressActivity.showAd();
                }
            }
        });
    }

    public static void showNewInteraction(int call_id){
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run(){
                if (_instance.mNewInteractionAd != null) {
                    _instance.mNewInteractionAd.playVideo(call_id);
                }

            }
        });
    }

    public static void loadRewardAd(int call_id){
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _instance.mRewardVideoActivity = null;
                _instance.mRewardVideoActivity = new RewardVideoActivity();
                _instance.mRewardVideoActivity.init(call_id);

                // Counts each load request after init returns, whatever the outcome.
                loadRewardTime += 1;
                Log.i("AdMgrCsj", "loadRewardAd Time: " + loadRewardTime);
            }
        });
    }
    public static void showRewardAd(int call_id){
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(_instance.mRewardVideoActivity != null){
                    _instance.mRewardVideoActivity.playVideo(call_id);
                }
                // Counts the request even when no reward wrapper exists, so this tracks show calls
                // rather than actual plays.
                showRewardTime += 1;
                Log.i("AdMgrCsj", "showRewardAd Time : " + showRewardTime);
            }
        });
    }

    /**
     * Reads the configured dp height for the type, converts it with tools.dp2px, and truncates the
     * result to int. A type outside the three cases returns 0 without conversion, and a null type
     * throws NullPointerException at the switch.
     */
    public static int getBannerHeightPxByType(bridatra_config.E_BANNER_TYPE  type) {
        float bannerDp = 0;
        switch (type){
            case E_UP:
                bannerDp = bridatra_config.U_B_H;
                break;
            case E_DOWN:
                bannerDp = bridatra_config.D_B_H;
                break;
            case E_Y:
                bannerDp = bridatra_config.Y_B_H;
                break;
            default:
                return 0;
        }
        return (int)tools.dp2px(bannerDp);
    }
    public static void  loadUpBannerExpress(int call_id){
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three banner loaders repeat this destroy-then-replace sequence. They differ
                // only in the type, the y offset and the log text.
                if(_instance.mBannerExpressActivity != null){
                    _instance.mBannerExpressActivity.onDestroy();
                }
                _instance.mBannerExpressActivity = null;
                _instance.mBannerExpressActivity = new BannerExpressActivity();
                _instance.mBannerExpressActivity.init(bridatra_config.E_BANNER_TYPE.E_UP, 0, call_id);

                loadBannerTime += 1;
                Log.i("AdMgrCsj", "loadUpBannerExpress Time : "+ loadBannerTime);
            }
        });
    }
    public static void  loadDownBannerExpress(int call_id){
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(_instance.mBannerExpressActivity != null){
                    _instance.mBannerExpressActivity.onDestroy();
                }
                _instance.mBannerExpressActivity = null;
                _instance.mBannerExpressActivity = new BannerExpressActivity();
                _instance.mBannerExpressActivity.init(bridatra_config.E_BANNER_TYPE.E_DOWN, 0, call_id);

                loadBannerTime += 1;
                Log.i("AdMgrCsj", "loadDownBannerExpress Time : "+ loadBannerTime);
            }
        });
    }

    public static void loadPosBannerExpress(int posY, int call_id){
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(_instance.mBannerExpressActivity != null){
                    _instance.mBannerExpressActivity.onDestroy();
                }
                _instance.mBannerExpressActivity = null;
                _instance.mBannerExpressActivity = new BannerExpressActivity();
                // posY is used only for the E_Y placement; the fixed placements pass 0.
                _instance.mBannerExpressActivity.init(bridatra_config.E_BANNER_TYPE.E_Y, posY, call_id);

                loadBannerTime += 1;
                Log.i("AdMgrCsj", "loadPosBannerExpress Time : "+ loadBannerTime);
            }
        });
    }

    public static void showBannerExpress(int call_id){
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(_instance.mBannerExpressActivity != null){
                    _instance.mBannerExpressActivity.showBanner(call_id);
                }
                // Counts the call whether or not a banner is present.
                showBannerTime += 1;
                Log.i("AdMgrCsj", "showBannerExpress Time : "+ showBannerTime);
            }
        });
    }
    public static void clearBannerExpress(){
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When there is no banner, the container's children are left untouched.
                if(_instance.mBannerExpressActivity == null){
                    return;
                }

                _instance.mBannerExpressActivity.onDestroy();
                // Removes every child of the container, so initAdContainer must have run or this
                // throws. Nulling the slot afterwards makes a later showBannerExpress do nothing
                // until the next load.
                _instance.mAdContainer.removeAllViews();
                _instance.mBannerExpressActivity = null;
            }
        });
    }
}
