package b.b.b.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Stand-in for a channel reader: the channel the app was installed from is its installer package,
 * empty when there is none.
 */
public class a_2 {
    private static final String VERSION = "1.0.0-standin";

    public static String e(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager manager = context.getPackageManager();
            String installer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? manager.getInstallSourceInfo(packageName).getInstallingPackageName()
                    : manager.getInstallerPackageName(packageName);
            return installer != null ? installer : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String f() {
        return VERSION;
    }
}
