/*
 * Implements the download API's permission hook h with Android runtime permissions. The request
 * method stores the callback and asks the activity for the permissions. The result method then
 * reports the outcome for the first permission to that callback, and the check method reads the
 * current grant state.
 */
package com.ss.android.download.api.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.ss.android.download.api.config.h;
import com.ss.android.download.api.config.s;

/**
 * 申请权限
 */
public class b_2 implements h {

    /**
     * Kept between a request and its result. Each new request overwrites it, so only the latest
     * caller hears the outcome.
     */
    private s permissionCallback;

    @Override
    public void a(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission is examined. An empty result array, as Android gives for an
        // interrupted request, leaves the callback without any notice.
        if (grantResults.length > 0 && permissionCallback != null) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                permissionCallback.a(permissions[0]);
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionCallback.a();
            }
        }
    }

    @Override
    public void a(Activity activity, String[] permissions, s permissionCallback) {
        // Before API 23 permissions are granted at install time, so the callback hears of success
        // at once and is never stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.permissionCallback = permissionCallback;
            activity.requestPermissions(permissions, 1);
        } else if (permissionCallback != null) {
            permissionCallback.a();
        }
    }

    @Override
    public boolean a(Context context, String permission) {
        boolean hasPermission = false;
        // A null context gives false rather than throwing.
        if (context != null) {
            hasPermission = (ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED);
        }
        return hasPermission;
    }
}
