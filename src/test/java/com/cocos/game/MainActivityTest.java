/*
 * Checks that starting the base class's activity makes it the MainActivity singleton, puts the ad
 * container under the content view, initialises the ad SDK, starts the splash screen, registers
 * with WeChat and logs the tracker init with channel 100001.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.bridatra.AdMgrCsj;
import com.bridatra.SplashActivity;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;

public class MainActivityTest extends AppTest {
    @Test
    public void startJoinsAdsWechatAndTracker() {
        assertSame(activity, MainActivity.getInstance());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, AdMgrCsj.getInstance().mAdContainer.getParent());
        assertTrue(TTAdSdk.isInitSuccess());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "register app"));
        assertTrue(logged("Tracker", "init channel=100001"));
    }
}
