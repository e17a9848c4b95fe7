/*
 * Loads one template banner ad through the ad SDK, then renders and positions it inside a shared
 * container when the script side asks, reporting each outcome to script as bridge events. init
 * stores the banner type and Y offset, creates the ad loader, takes the container from AdMgrCsj
 * and starts the request. A successful load keeps the first ad, binds its listeners and sends
 * onLoaded. showBanner then calls render, and onRenderSuccess places the view. callId is shared
 * state that each load or show call overwrites, so later events carry the most recent id.
 */
package com.bridatra;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cocos.game.MainActivity;
import com.cocos.lib.JsbBridgeWrapper;
import com.tool.tools;

import java.util.List;

import org.json.JSONArray;

public class BannerExpressActivity {

    /**
     * Created in initData; loadExpressAd needs it, so initData must run first.
     */
    private TTAdNative mTTAdNative;
    /**
     * Owned by AdMgrCsj. It is cleared before each load, before a rendered view is added, on load
     * errors and when the user picks a dislike reason.
     */
    private FrameLayout mExpressContainer;
    /**
     * First ad from the latest successful load. It stays null until then, and showBanner checks
     * for that.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * Set when the ad arrives, so the render logs measure milliseconds from load to render
     * outcome.
     */
    private long startTime = 0;

    private TTAdDislike mTTAdDislike;

    /**
     * Makes onDownloadActive log only once per instance; nothing resets it.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Vertical offset used for the E_UP and E_Y types; E_DOWN computes its own position.
     */
    private int bannerPosY = 0;

    private bridatra_config.E_BANNER_TYPE banner_type;

    private boolean isDialogBanner = false;

    private String TAG = "BannerExpress";

    /**
     * Id from the latest init or showBanner call. Each event puts it first so the script can match
     * replies to requests.
     */
    private int callId = 0;


    /**
     * Interaction listeners go on the mTTAd field, while dislike and download handling use the
     * parameter; the only caller passes mTTAd, so both are the same ad.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdShow(View view, int type) {
                Log.i(TAG, "onAdShow: 广告展示");
            }

            @Override
            public void onAdClicked(View view, int type) {
                Log.i(TAG, "onAdClicked: 广告被点击");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                long now = System.currentTimeMillis();
                long diff = now - startTime;
                Log.i("ExpressView", "render suc:" + diff);
                //返回view的宽高 单位 dp
                Log.i(TAG, "onRenderSuccess: 渲染成功");
                // Clearing first leaves only the newly rendered view in the container.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(callId);
                JsbBridgeWrapper.getInstance().dispatchEventToScript("AdUtil.showBannerExpress.onRenderSuccess", jsonArray.toString());
                // E_UP runs on into E_Y, so both end with y = bannerPosY. Any other type returns
                // without moving the view, leaving it where layout put it.
                float y = 0.0f;
                switch (banner_type) {
                    case E_UP:
                        y = bannerPosY;
                    case E_Y:
                        y = bannerPosY;
                        break;
                    case E_DOWN:
                        // height arrives in dp, so it is converted to pixels before being
                        // subtracted from the container height. For example, a 1920 px container
                        // and an ad that converts to 150 px give y = 1770, which puts the ad's
                        // bottom edge at the container's bottom.
                        y = mExpressContainer.getHeight() - tools.dp2px(height);
                        break;
                    default:
                        return;
                }
                view.setY(y);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                long now = System.currentTimeMillis();
                long diff = now - startTime;
                Log.i("ExpressView", "render fail:" + diff);
                Log.i(TAG, "onRenderFail: " + msg + " code:" + code);
                // The payload is [callId, "render fail"]; the SDK's msg and code only go to the
                // log.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(callId);
                jsonArray.put("render fail");
                JsbBridgeWrapper.getInstance().dispatchEventToScript("AdUtil.showBannerExpress.onRenderFail", jsonArray.toString());
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 4: download-type interaction
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.i(TAG, "onIdle: 点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.i(TAG, "onDownloadActive: 下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "onDownloadPaused: 下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "onDownloadFailed: 下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i(TAG, "onDownloadFinished: 点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i(TAG, "onInstalled: 安装完成，点击图片打开");
            }
        });
    }

    /**
     * 设置广告的不喜欢
     *
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // bindAdListener passes false, so the SDK's default dislike dialog is what gets used.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // With no filter words, nothing is attached, so the ad has no dislike handling.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }

            DislikeDialog mDislikeDialog = new DislikeDialog(MainActivity.getInstance(), dislikeInfo);
            mDislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    Log.i(TAG, "onItemClick: 点击 " + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                }
            });
            mDislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                    Log.i(TAG, "onClick: 点击了为什么看到此广告");
                }
            });
            ad.setDislikeDialog(mDislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(MainActivity.getInstance(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.i(TAG, "onSelected: 点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
                // The container is already cleared either way; enforce only adds a log line.
                if (enforce) {
                    Log.i(TAG, "onSelected: 模版Banner 穿山甲sdk强制将view关闭了");
                }
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "onCancel: 点击取消");
            }

            @Override
            public void onShow() {
            }
        });
    }

    private void initData(bridatra_config.E_BANNER_TYPE type, int posY) {
        banner_type = type;
        bannerPosY = posY;
        // The loader gets the application context, while the permission request needs the activity
        // instance.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(MainActivity.getInstance().getApplicationContext());
        TTAdSdk.getAdManager().requestPermissionIfNecessary(MainActivity.getInstance());

    }

    private void loadExpressAd(int _callId) {
        callId = _callId;
        // Only the three listed types set an id and size. Any other type keeps these initial
        // values in the request.
        String codeId = "";
        int width = 0;
        int height = 0;
        switch (banner_type) {
            case E_UP: {
                codeId = "YOUR_BANNER_UP_CODE_ID";
                width = bridatra_config.U_B_W;
                height = bridatra_config.U_B_H;
            }
            break;
            case E_DOWN: {
                codeId = "YOUR_BANNER_DOWN_CODE_ID";
                width = bridatra_config.D_B_W;
                height = bridatra_config.D_B_H;
            }
            break;
            case E_Y: {
                codeId = "YOUR_BANNER_Y_CODE_ID";
                width = bridatra_config.Y_B_W;
                height = bridatra_config.Y_B_H;
            }
            break;
        }
        // Removes the previous banner before the new request, so nothing shows until a render
        // succeeds.
        mExpressContainer.removeAllViews();
        //step4:创建广告请求参数AdSlot

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                //模板Banner设置宽高
                .setExpressViewAcceptedSize(width, height)
                .build();

        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: " + code + ", " + message);
                mExpressContainer.removeAllViews();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(callId);
                jsonArray.put(code);
                jsonArray.put(message);
                // The payload is [callId, code, message].
                JsbBridgeWrapper.getInstance().dispatchEventToScript("AdUtil.loadBannerExpress.onError", jsonArray.toString());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list sends no event, so the script hears neither onLoaded nor
                // onError.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // The carousel interval is 30 * 1000 = 30000 ms.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                // The render-time logs measure from this moment.
                startTime = System.currentTimeMillis();
                Log.i(TAG, "onNativeExpressAdLoad: load success!");
                // Unlike the other events, the payload here is the bare callId as a string, not a
                // JSON array.
                JsbBridgeWrapper.getInstance().dispatchEventToScript("AdUtil.loadBannerExpress.onLoaded", String.valueOf(callId));
            }
        });
    }

    /**
     * initData must come before loadExpressAd, which uses the loader and banner_type. The
     * container must also be set before the load, because the load clears it.
     */
    public void init(bridatra_config.E_BANNER_TYPE type, int bannerPosY, int callId) {
        initData(type, bannerPosY);
        mExpressContainer = AdMgrCsj.getInstance().mAdContainer;
        loadExpressAd(callId);
    }

    /**
     * Releases the ad but leaves mTTAd set and the container contents in place.
     */
    protected void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**
     * render reports back asynchronously through onRenderSuccess or onRenderFail. When nothing is
     * loaded, an onVideoError event with [callId, message] is sent instead.
     */
    public void showBanner(int _callId) {
        callId = _callId;
        if (mTTAd != null) {
            mTTAd.render();
        } else {
            Log.e(TAG, "onClickShowBanner: The AD did not load or has not finished loading");
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(callId);
            jsonArray.put("The AD did not load or has not finished loading");
            JsbBridgeWrapper.getInstance().dispatchEventToScript("AdUtil.showBannerExpress.onVideoError", jsonArray.toString());
        }

    }
}
