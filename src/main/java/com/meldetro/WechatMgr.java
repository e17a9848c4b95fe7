/*
 * Forwards WeChat login, open-id updates and text, image or web-page sharing as static calls to
 * WechatBridge.
 */
package com.meldetro;

import com.evbemex.dtzj.wxapi.WechatBridge;

public class WechatMgr {
    public static void reqWeChatLogin() {
        WechatBridge.requestLogin();
    }

    public static void setOpenId(String openId) {
        WechatBridge.updateOpenId(openId);
    }

    public static void shareImage(String imageData, int screenshotX, int screenshotY, int scene) {
        // The bridge takes bytes, so the string is encoded with the platform default charset.
        WechatBridge.sendImage(imageData.getBytes(), screenshotX, screenshotY, scene);
    }

    public static void shareText(String text, int scene) {
        WechatBridge.sendText(text, scene);
    }

    public static void shareWebPage(String url, String title, String description, int scene) {
        // The bridge takes the url last, after title and description.
        WechatBridge.sendWebpage(title, description, url, scene);
    }

}
