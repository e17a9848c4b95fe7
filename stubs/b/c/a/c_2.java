package b.c.a;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for an emulator checker: looks for emulator traits in android.os.Build and reports each
 * one found through the callback.
 */
public class c_2 {
    public static boolean a(Context context, d callback) {
        boolean found = false;
        String[][] traits = {
                {"FINGERPRINT", Build.FINGERPRINT, "generic"},
                {"FINGERPRINT", Build.FINGERPRINT, "emulator"},
                {"MODEL", Build.MODEL, "google_sdk"},
                {"MODEL", Build.MODEL, "Emulator"},
                {"MODEL", Build.MODEL, "Android SDK built for"},
                {"MANUFACTURER", Build.MANUFACTURER, "Genymotion"},
                {"HARDWARE", Build.HARDWARE, "goldfish"},
                {"HARDWARE", Build.HARDWARE, "ranchu"},
                {"PRODUCT", Build.PRODUCT, "sdk_gphone"},
        };
        for (String[] trait : traits) {
            if (trait[1] != null && trait[1].contains(trait[2])) {
                found = true;
                if (callback != null) {
                    callback.findEmulator(trait[0] + "=" + trait[1]);
                }
            }
        }
        return found;
    }
}
