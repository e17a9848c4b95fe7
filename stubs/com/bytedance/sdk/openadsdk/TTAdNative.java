package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the CSJ ad SDK, which is not rebuilt here: loads answer at once, with one ad, or
 * with onError when the SDK is not initialised, the code id is empty or there is no network.
 */
public class TTAdNative {
    public static final int ERROR_NOT_INIT = 4000;
    public static final int ERROR_NO_CODE_ID = 40006;
    public static final int ERROR_NO_NETWORK = -2;

    private final Context context;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Returns the error code that stops a load with this slot, or 0 when the ad can be served.
     */
    private int loadError(AdSlot slot) {
        if (!TTAdSdk.isInitSuccess()) {
            return ERROR_NOT_INIT;
        }
        if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            return ERROR_NO_CODE_ID;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected() ? 0 : ERROR_NO_NETWORK;
    }

    private static String message(int code) {
        switch (code) {
            case ERROR_NOT_INIT:
                return "sdk not initialized";
            case ERROR_NO_CODE_ID:
                return "code id is empty";
            default:
                return "network unavailable";
        }
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        int error = loadError(slot);
        if (error != 0) {
            listener.onError(error, message(error));
        } else {
            // The stub calls back before returning and always serves one ad built from the slot,
            // whereas the real SDK fetches ads from its servers and answers later.
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
        }
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadBannerExpressAd(slot, listener);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        int error = loadError(slot);
        if (error != 0) {
            listener.onError(error, message(error));
        } else {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        int error = loadError(slot);
        if (error != 0) {
            listener.onError(error, message(error));
        } else {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        }
    }

    /**
     * The stand-in answers at once, so the timeout (ms) never runs out.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        int error = loadError(slot);
        if (error != 0) {
            listener.onError(error, message(error));
        } else {
            // onTimeout is never called here, unlike the real SDK, which calls it when no splash
            // ad arrives within the timeout.
            listener.onSplashAdLoad(new TTSplashAd(context));
        }
    }
}
