package com.cocos.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.cocos.game.MainActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric is the Android host, and this program does the Cocos engine's part for
 * the absent script. It starts MainActivity, then reads script calls from the file named as its
 * argument, one a line as class|method|arg|arg... (blank lines and lines that start with # are
 * skipped). It calls each static method with its arguments converted to the parameter types, as
 * the engine's reflection bridge does, runs the main looper, and prints the result, every log line
 * (events to script included), each toast and each activity started, which it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
    private int toastsShown = 0;

    public static void main(String[] args) {
        System.setProperty("host.calls", args[0]);
        Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // The device's battery, as a phone on USB power reports it.
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        shadowOf(context.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        System.out.println("start: " + MainActivity.class.getName());
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("host.calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("call: " + line);
            String[] parts = line.split("\\|", -1);
            Method method = find(Class.forName(parts[0]), parts[1], parts.length - 2);
            Object[] args = new Object[parts.length - 2];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(method.getParameterTypes()[i], parts[i + 2]);
            }
            method.setAccessible(true);
            Object value = method.invoke(null, args);
            if (method.getReturnType() != void.class) {
                System.out.println("result: " + value);
            }
            settle();
        }
    }

    private static Method find(Class<?> cls, String name, int argCount) throws NoSuchMethodException {
        for (Method method : cls.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name + " with " + argCount + " arguments");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Class<?> type, String arg) {
        if (type == int.class) {
            return Integer.parseInt(arg);
        } else if (type == long.class) {
            return Long.parseLong(arg);
        } else if (type == float.class) {
            return Float.parseFloat(arg);
        } else if (type == double.class) {
            return Double.parseDouble(arg);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(arg);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, arg);
        }
        return arg;
    }

    /**
     * Runs the main looper, prints the latest toast if any was shown since, and starts each activity
     * asked for, until nothing more is asked.
     */
    private void settle() throws ClassNotFoundException {
        Activity main = MainActivity.getInstance();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.shownToastCount() > toastsShown) {
                toastsShown = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (intent == null) {
                return;
            }
            if (intent.getComponent() == null) {
                // Such as the system's permission dialog: no activity of the app's.
                System.out.println("activity asked for: " + intent.getAction());
                continue;
            }
            String name = intent.getComponent().getClassName();
            System.out.println("activity started: " + name);
            Activity started = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            System.out.println("activity " + name + (started.isFinishing() ? " finished" : " showing"));
        }
    }
}
