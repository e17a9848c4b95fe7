/*
 * Interface whose single method maps a context and a permission name to an r.b_2 value.
 */
package com.ss.android.socialbase.appdownloader.c;

import android.content.Context;
import android.support.v4.app.r;

public interface m {

    r.b_2 a(Context context, String permission);
}
