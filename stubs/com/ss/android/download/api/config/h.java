package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the download SDK's permission handler interface, as the app's handler implements
 * it: the result of a request, a request, and a check.
 */
public interface h {
    void a(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void a(Activity activity, String[] permissions, s permissionCallback);

    boolean a(Context context, String permission);
}
