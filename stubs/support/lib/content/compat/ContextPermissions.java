package support.lib.content.compat;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for a support library's permission check: the permission's state for this process.
 */
public class ContextPermissions {
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
