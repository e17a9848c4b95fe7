package a.b.d.a;

import android.content.Context;

import android.support.v4.content.ContextCompat;

/**
 * Stand-in for a support library's permission check, under the name the app's tools call: it hands
 * on to the support library's ContextCompat.
 */
public class a_2 {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
