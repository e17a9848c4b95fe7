package tracking.sdk.core;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad-event tracking service's client, which is not rebuilt here: each ad event is
 * recorded with the channel the tracker was set up with, as one JSON log line.
 */
public class AdEventTracker {
    public static void onAdShow(String pos, String key, String val, JSONObject extra) {
        record("ad_show", extra, "pos", pos, "key", key, "val", val);
    }

    public static void onAdShowEnd(String pos, String interstitial, String adname, String val, JSONObject extra) {
        record("ad_show_end", extra, "pos", pos, "interstitial", interstitial, "adname", adname, "val", val);
    }

    private static void record(String event, JSONObject extra, String... params) {
        if (TrackerSetup.channel == null) {
            Log.w(TrackerSetup.TAG, "dropped " + event + ": tracker not set up");
            return;
        }
        try {
            JSONObject record = new JSONObject();
            record.put("event", event);
            record.put("channel", TrackerSetup.channel);
            for (int i = 0; i < params.length; i += 2) {
                record.put(params[i], params[i + 1]);
            }
            record.putOpt("extra", extra);
            Log.i(TrackerSetup.TAG, record.toString());
        } catch (JSONException e) {
            Log.w(TrackerSetup.TAG, "dropped " + event + ": " + e.getMessage());
        }
    }
}
