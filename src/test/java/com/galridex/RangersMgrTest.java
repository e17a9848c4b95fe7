/*
 * Checks that both ad report calls reach the tracker as JSON holding the event name, channel
 * 100001 and each argument under its own key, in argument order.
 */
package com.galridex;

import static org.junit.Assert.assertTrue;

import com.cocos.game.AppTest;

import org.junit.Test;

public class RangersMgrTest extends AppTest {
    @Test
    public void adEventsReachTheTrackerWithTheAppsChannel() {
        RangersMgr.adShow("reward", "level", "3");
        RangersMgr.adShowEnd("reward", "0", "csj", "3");
        assertTrue(logged("Tracker", "{\"event\":\"ad_show\",\"channel\":\"100001\",\"pos\":\"reward\",\"key\":\"level\",\"val\":\"3\"}"));
        assertTrue(logged("Tracker", "{\"event\":\"ad_show_end\",\"channel\":\"100001\",\"pos\":\"reward\",\"interstitial\":\"0\",\"adname\":\"csj\",\"val\":\"3\"}"));
    }
}
