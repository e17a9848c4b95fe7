/*
 * Receives WeChat's callbacks. Each intent, first or new, goes through the WeChat API, which calls
 * onReq or onResp. The activity closes after either of those, and also when the API rejects the
 * intent or throws. Login results become WechatBridge auth calls, and share results become a
 * yes-or-no share callback.
 */
package com.evbemex.dtzj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The activity WeChat calls back after a login or a share. It hands the answer on to
 * WechatBridge, then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before handleIntent, which uses it; onNewIntent depends on it as well.
        wxApi = WXAPIFactory.createWXAPI(this, WechatConfig.appId, true);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return the latest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * An intent that is not WeChat's closes the activity at once.
     */
    private void handleIntent(Intent intent) {
        try {
            if (!wxApi.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            Log.i("WechatLogin", e.getMessage());
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("WechatLogin", "onResp type:" + resp.getType() + " errCode:" + resp.errCode);
        // Any other response type is only logged before the activity closes.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                WechatBridge.notifyAuthSucc(((SendAuth.Resp) resp).code);
            } else {
                // On failure, script gets the error code as text: an errCode of -2 becomes "-2".
                WechatBridge.notifyAuthFail(String.valueOf(resp.errCode));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // True only for ERR_OK; every other code gives false.
            WechatBridge.notifyShareCallback(resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        finish();
    }
}
