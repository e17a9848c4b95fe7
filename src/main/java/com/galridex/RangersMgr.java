/*
 * Static pass-throughs to a tracking SDK: register initialises it with a channel and a debug flag,
 * and each ad method forwards its strings as a show or show-end event, with null as the final
 * argument.
 */
package com.galridex;

import tracking.sdk.core.AdEventTracker;
import tracking.sdk.core.TrackerSetup;

public class RangersMgr {
    public static void register(String channel, boolean deBug) {
        TrackerSetup.init(channel,deBug);
    }
    public static void adShow(String pos, String key, String val) {
        AdEventTracker.onAdShow(pos,key,val,null);
    }

    public static void adShowEnd(String pos, String interstitial, String adname, String val) {
        AdEventTracker.onAdShowEnd(pos,interstitial,adname,val,null);
    }

}
