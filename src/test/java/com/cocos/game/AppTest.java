/*
 * Base for app tests. Before each test it creates, starts and resumes MainActivity, then idles the
 * main looper so anything queued during startup runs first. The helpers read back what was logged:
 * the events sent to script, or any text under a given tag.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.lib.JsbBridgeWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does before each test, and reads what reached the script.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The events sent to script so far, each as event(arg). */
    protected static List<String> events() {
        List<String> events = new ArrayList<>();
        // Each event sent to script is a log line under JsbBridgeWrapper's tag, so the list keeps
        // the order in which events were sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(JsbBridgeWrapper.TAG)) {
            events.add(item.msg);
        }
        return events;
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches on a substring, so "onAdShow" finds a line such as "onAdShow: ...".
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
