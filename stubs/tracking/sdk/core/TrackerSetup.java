package tracking.sdk.core;

import android.util.Log;

/**
 * Stand-in for the ad-event tracking service's client, which is not rebuilt here: set up once with
 * the app's channel; events sent before that are dropped.
 */
public class TrackerSetup {
    static final String TAG = "Tracker";
    static String channel = null;

    public static void init(String channel, boolean debug) {
        TrackerSetup.channel = channel;
        Log.i(TAG, "init channel=" + channel + " debug=" + debug);
    }
}
