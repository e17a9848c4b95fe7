package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

import com.bridatra.AdMgrCsj;
import com.evbemex.dtzj.wxapi.WechatBridge;
import com.galridex.RangersMgr;
import com.galridex.rangers_config;

/**
 * The game's activity. At start it joins the ad layer and the CSJ SDK, WeChat and the ad-event
 * tracker; the script reaches them through their static methods, which find it by getInstance.
 */
public class MainActivity extends Activity {
    private static MainActivity instance = null;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        AdMgrCsj.getInstance().initAdContainer();
        AdMgrCsj.getInstance().initCsjSdk(this);

        WechatBridge wechatBridge = new WechatBridge();
        wechatBridge.setActivity(this);
        wechatBridge.registerWxApp();

        RangersMgr.register(rangers_config.CHANNEL_ID, false);
    }
}
