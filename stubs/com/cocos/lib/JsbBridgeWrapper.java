package com.cocos.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's script bridge. The game's script is absent here, so each event
 * sent to it is logged under the tag "JsbBridge" as event(arg), or event() without an argument.
 */
public class JsbBridgeWrapper {
    public static final String TAG = "JsbBridge";
    private static final JsbBridgeWrapper instance = new JsbBridgeWrapper();

    public static JsbBridgeWrapper getInstance() {
        return instance;
    }

    public void dispatchEventToScript(String eventName) {
        dispatchEventToScript(eventName, "");
    }

    public void dispatchEventToScript(String eventName, String arg) {
        Log.i(TAG, eventName + "(" + arg + ")");
    }
}
