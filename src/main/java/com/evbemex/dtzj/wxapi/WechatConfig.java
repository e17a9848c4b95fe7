/*
 * Supplies the app id that WechatBridge.registerWxApp registers with the SDK.
 */
package com.evbemex.dtzj.wxapi;

public class WechatConfig {
    public static String appId = "YOUR_WECHAT_APP_ID";
}
