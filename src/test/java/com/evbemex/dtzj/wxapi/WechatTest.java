/*
 * Drives WechatMgr and checks what reaches the user, the WeChat API and the script side. Tests
 * that need an installed WeChat replace the bridge's private API with a proxy that records each
 * sendReq request in sent, so request contents can be read back without the app. Tests without it
 * see the install prompt. WeChat answers are fed to WXEntryActivity.onResp and pay results to
 * WechatBridge, and the strings that events() collects are compared in order.
 */
package com.evbemex.dtzj.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import com.cocos.game.AppTest;
import com.meldetro.WechatMgr;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WechatTest extends AppTest {
    /**
     * Holds requests in the order they were sent. JUnit makes a new test instance for each test,
     * so each test starts with an empty list.
     */
    private final List<BaseReq> sent = new ArrayList<>();

    /** Stands in for an installed WeChat app: the bridge's API records each request sent. */
    private void installRecordingWechat() throws Exception {
        // instance is a static field, so it is read with a null target; the proxy is then set on
        // that singleton's wxApi field.
        Field instance = WechatBridge.class.getDeclaredField("instance");
        Field wxApi = WechatBridge.class.getDeclaredField("wxApi");
        instance.setAccessible(true);
        wxApi.setAccessible(true);
        wxApi.set(instance.get(null), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    // A boolean method, such as isWXAppInstalled, answers true. Other methods
                    // return null, so only methods that return boolean or a reference type may be
                    // called through the proxy, since null for another primitive throws
                    // NullPointerException.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
    }

    @Test
    public void loginWithoutWechatAsksToInstallIt() {
        // Here the bridge keeps its own API, which finds no WeChat app, so login stops at the
        // install prompt.
        WechatMgr.reqWeChatLogin();
        idle();
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSendsAuthRequest() throws Exception {
        installRecordingWechat();
        WechatMgr.reqWeChatLogin();
        // The request is already in sent when reqWeChatLogin returns, so no idle() is needed
        // before reading it.
        SendAuth.Req auth = (SendAuth.Req) sent.get(0);
        assertEquals("snsapi_userinfo", auth.scope);
        assertEquals("get_wechat_code", auth.state);
    }

    @Test
    public void shareNeedsLoginFirst() throws Exception {
        installRecordingWechat();
        // No open id has been set in this test, so the share is refused before any request is
        // sent.
        WechatMgr.shareText("来答题", 0);
        idle();
        assertEquals("只有微信登录用户，才能使用微信分享功能！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent.size());
    }

    @Test
    public void shareBuildsImageTextAndWebPageRequests() throws Exception {
        installRecordingWechat();
        // The open id stands for a logged-in user: it lets the shares through and is copied into
        // the request's openId.
        WechatMgr.setOpenId("openid-1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // shareImage takes its image as Base64 text, here a 300x200 PNG. The thumbData check below
        // shows a thumbnail is made from it.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        WechatMgr.shareImage(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT), 0, 0, 0);
        // Scene 1 comes out as WXSceneTimeline, whose opensdk value is also 1.
        WechatMgr.shareText("来答题", 1);
        WechatMgr.shareWebPage("https://example.com/q", "答题赚金", "come and play", 1);

        // The three shares are read back by position, so they must be sent in this order.
        SendMessageToWX.Req image = (SendMessageToWX.Req) sent.get(0);
        assertTrue(image.message.mediaObject instanceof WXImageObject);
        assertTrue(image.message.thumbData.length > 0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, image.scene);
        assertEquals("openid-1", image.openId);
        SendMessageToWX.Req text = (SendMessageToWX.Req) sent.get(1);
        assertEquals("来答题", ((WXTextObject) text.message.mediaObject).text);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, text.scene);
        SendMessageToWX.Req page = (SendMessageToWX.Req) sent.get(2);
        assertEquals("https://example.com/q", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
        assertEquals("答题赚金", page.message.title);
        assertEquals("come and play", page.message.description);
        assertTrue(page.message.thumbData.length > 0);
    }

    @Test
    public void wechatAnswersReachScript() {
        // errCode stays 0 (ERR_OK) unless it is set, so auth and shared stand for successes and
        // denied and cancelled for failures.
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "code-1";
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        for (BaseResp resp : Arrays.asList(auth, denied, shared, cancelled)) {
            // Each answer goes to a freshly created WXEntryActivity, so no state is carried
            // between answers.
            Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        }
        // The auth failure carries the errCode as text (ERR_AUTH_DENIED is -4). A share success
        // gives 1 and a cancel gives 0.
        assertEquals(Arrays.asList("WechatLogin([\"onAuthSucc\",\"code-1\"])", "WechatLogin([\"onAuthFail\",\"-4\"])",
                "OSUtils.onShareCallback(1)", "OSUtils.onShareCallback(0)"), events());
    }

    @Test
    public void payResultsReachScript() {
        // Pay results do not go through WeChat here: the static notify methods are called
        // directly, and the reason string reaches the script unchanged.
        WechatBridge.notifyPayFail("cancelled");
        WechatBridge.notifyPaySuccess();
        assertEquals(Arrays.asList("OSUtils.onPayFail(cancelled)", "OSUtils.onPaySuccess()"), events());
    }
}
