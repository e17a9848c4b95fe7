/*
 * Connects script to the WeChat open SDK for login and sharing, and sends login, pay and share
 * results back to script through the Jsb bridge. The constructor stores the new object as the
 * static instance that the static entry points forward to. setActivity and then registerWxApp must
 * run before login or sharing, since those use the stored activity and IWXAPI. requestLogin sends
 * an auth request only after confirming the client is installed. Every share method shows a toast
 * instead of sharing until updateOpenId has stored a non-empty openId, while the notify methods
 * are static and need no instance.
 */
package com.evbemex.dtzj.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.evbemex.dtzj.R;
import com.cocos.game.MainActivity;
import com.cocos.lib.JsbBridgeWrapper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;

public class WechatBridge {
    /**
     * Holds the latest toast text. The posted runnable reads it when it runs, not when it was
     * posted.
     */
    static String toastMessage = "";
    /**
     * Set by the constructor, so the most recently constructed WechatBridge is the one the static
     * methods use.
     */
    private static WechatBridge instance = null;
    private MainActivity activity = null;
    private IWXAPI wxApi = null;
    /**
     * Empty until updateOpenId is called. Each share method checks for an empty value and shows a
     * toast instead of sharing.
     */
    private String openId = "";

    public WechatBridge() {
        instance = this;
    }

    private String buildTransaction(String type) {
        // Builds a transaction id from the type followed by the current millisecond count. A null
        // type yields only the digits, and two requests of the same type in the same millisecond
        // get the same id.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returns false and logs if the API call throws, which includes wxApi still being null before
     * registerWxApp. A missing client also shows a toast.
     */
    private boolean checkWxInstalled() {
        try {
            if (!this.wxApi.isWXAppInstalled()) {
                this.showToast("您还没有安装微信，请先安装微信客户端");
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Log.i("WechatLogin", e.getMessage());
            return false;
        }
    }

    public static void notifyAuthFail(String message) {
        try {
            // Puts the outcome name first so script can tell success from failure on the single
            // WechatLogin event. For example, message "abc" gives ["onAuthFail","abc"].
            JSONArray array = new JSONArray();
            array.put("onAuthFail");
            array.put(message);
            JsbBridgeWrapper.getInstance().dispatchEventToScript("WechatLogin", array.toString());
            Log.i("WechatLogin", message);
        } catch (Exception e) {
            Log.i("WechatLogin", e.getMessage());
        }

    }

    /**
     * Same layout as notifyAuthFail, but the first element is onAuthSucc.
     */
    public static void notifyAuthSucc(String message) {
        try {
            JSONArray array = new JSONArray();
            array.put("onAuthSucc");
            array.put(message);
            JsbBridgeWrapper.getInstance().dispatchEventToScript("WechatLogin", array.toString());
            Log.i("WechatLogin", message);
        } catch (Exception e) {
            Log.i("WechatLogin", e.getMessage());
        }
    }

    public static void notifyPayFail(String reason) {
        String script = "OSUtils.onPayFail('" + reason + "')";
        Log.i("WechatPay", "payFail:" + script);
        // Unlike the auth notifiers, this sends the reason as the raw payload with no JSON array.
        // The script string only appears in the log.
        JsbBridgeWrapper.getInstance().dispatchEventToScript("OSUtils.onPayFail", reason);
    }

    public static void notifyPaySuccess() {
        Log.i("WechatPay", "paySucc:OSUtilsInst.onPaySuccess()");
        JsbBridgeWrapper.getInstance().dispatchEventToScript("OSUtils.onPaySuccess");
    }

    private void sendAuthRequest() {
        try {
            SendAuth.Req req = new SendAuth.Req();
            // The state value is returned with the auth response, so the reply can be matched to
            // this request.
            req.scope = "snsapi_userinfo";
            req.state = "get_wechat_code";
            this.wxApi.sendReq(req);
            Log.i("WechatLogin", "wxapi.sendReq()!!!!");
        } catch (Exception e) {
            Log.i("WechatLogin", e.getMessage());
        }
    }

    public static void requestLogin() {
        // Any exception, including NullPointerException when no WechatBridge has been constructed,
        // is caught and logged, and script receives no failure event.
        try {
            if (!instance.checkWxInstalled()) {
                return;
            }

            Log.i("WechatLogin", "reqWeChatLogin()  !!!!");
            instance.sendAuthRequest();
        } catch (Exception e) {
            Log.i("WechatLogin", e.getMessage());
        }

    }

    private void setOpenId(String openId) {
        this.openId = openId;
    }

    public static void updateOpenId(String openId) {
        // There is no try block here, so calling this with no instance sends the
        // NullPointerException to the caller.
        instance.setOpenId(openId);
    }

    public static void notifyShareCallback(boolean success) {
        try {
            String successStr;
            // Script receives "1" for success and "0" otherwise, as a plain string.
            if (success) {
                successStr = "1";
            } else {
                successStr = "0";
            }

            JsbBridgeWrapper.getInstance().dispatchEventToScript("OSUtils.onShareCallback", successStr);
        } catch (Exception e) {
            Log.i("WechatLogin", e.getMessage());
        }

    }

    private void shareImage(byte[] base64Data, int width, int height, int flag) {
        try {
            if (this.openId.isEmpty()) {
                this.showToast("只有微信登录用户，才能使用微信分享功能！");
                return;
            } else {
                // The input is base64 text as bytes, not raw image bytes.
                byte[] decodeBuffer = Base64.decode(base64Data, Base64.DEFAULT);
                // decodeByteArray returns null for data that is not an image, and a later step
                // then throws into the catch. Invalid base64 also throws there, so either failure
                // is only logged.
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodeBuffer, 0, decodeBuffer.length);
                WXImageObject wxImageObject = new WXImageObject(bitmap);
                WXMediaMessage imageMsg = new WXMediaMessage();
                imageMsg.mediaObject = wxImageObject;
                // The thumbnail is forced to 150 by 150 pixels whatever the aspect ratio. The full
                // bitmap is recycled only after this scaled copy exists.
                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                bitmap.recycle();
                imageMsg.thumbData = ThumbnailUtil.createThumb(thumbBitmap, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = this.buildTransaction("img");
                req.message = imageMsg;
                int scene;
                // Flag 0 sends to a chat session; any other value, negatives included, posts to
                // the timeline. The text and webpage shares use the same mapping.
                if (flag == 0) {
                    scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    scene = SendMessageToWX.Req.WXSceneTimeline;
                }

                req.scene = scene;
                req.openId = this.openId;
                this.wxApi.sendReq(req);
            }
        } catch (Exception e) {
            Log.i("WechatLogin", e.getMessage());
        }

    }

    public static void sendImage(byte[] base64Data, int width, int height, int flag) {
        instance.shareImage(base64Data, width, height, flag);
    }

    private void shareText(String text, int flag) {
        try {
            if (this.openId.isEmpty()) {
                this.showToast("只有微信登录用户，才能使用微信分享功能！");
                return;
            }

            WXTextObject textObject = new WXTextObject();
            textObject.text = text;
            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = textObject;
            // The text is sent both as the object body and as the message description.
            message.description = text;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.buildTransaction("text");
            req.message = message;
            int scene;
            if (flag == 0) {
                scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            req.scene = scene;
            req.openId = this.openId;
            this.wxApi.sendReq(req);
        } catch (Exception e) {
            Log.i("WechatLogin", e.getMessage());
        }

    }

    public static void sendText(String text, int flag) {
        instance.shareText(text, flag);
    }

    private void shareWebpage(String title, String desc, String url, int flag) {
        try {
            if (this.openId.isEmpty()) {
                this.showToast("只有微信登录用户，才能使用微信分享功能！");
                return;
            }

            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            WXMediaMessage article = new WXMediaMessage(webpageObject);
            article.title = title;
            article.description = desc;
            // The thumbnail is the launcher icon, so activity must be set; if it is null, the
            // exception is caught and logged.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
            article.thumbData = ThumbnailUtil.createThumb(bitmap, true);

            SendMessageToWX.Req sendReq = new SendMessageToWX.Req();
            sendReq.transaction = this.buildTransaction("webpage");
            sendReq.message = article;
            int scene;
            if (flag == 0) {
                scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            sendReq.scene = scene;
            sendReq.openId = this.openId;

            this.wxApi.sendReq(sendReq);
        } catch (Exception e) {
            Log.i("WechatLogin", e.getMessage());
        }

    }

    public static void sendWebpage(String title, String desc, String url, int flag) {
        instance.shareWebpage(title, desc, url, flag);
    }

    /**
     * Posts the toast to the activity's UI thread, so it can be called from any thread. It needs
     * setActivity first; without it the NullPointerException reaches the caller, and the callers'
     * catch blocks log it.
     */
    private void showToast(String message) {
        WechatBridge.toastMessage = message;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WechatBridge.this.activity, WechatBridge.toastMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void registerWxApp() {
        try {
            String appId = WechatConfig.appId;
            // Creates the API with the activity context and the configured id, then registers that
            // id. Failures are only logged, and wxApi stays null if creation threw.
            this.wxApi = WXAPIFactory.createWXAPI(this.activity, appId, true);
            this.wxApi.registerApp(appId);
        } catch (Exception e) {
            Log.i("WechatLogin", e.getMessage());
        }

    }

    /**
     * Must run before registerWxApp and before any toast, because both use this activity.
     */
    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }
}
