package a.b.d.a;

import android.content.Context;

import support.lib.content.compat.ContextPermissions;

/**
 * Stand-in for a support library's permission check, under the name the app's tools call.
 */
public class a_2 {
    public static int a(Context context, String permission) {
        return ContextPermissions.checkPermission(context, permission);
    }
}
