/*
 * Exercises the three overloads of a on b_2: asking for permissions, passing on a request result
 * and checking a single permission. The request is made through the activity. The result overload
 * calls the s callback's a() on a grant and a(String) with the permission on a denial.
 */
package com.ss.android.download.api.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.cocos.game.AppTest;
import com.ss.android.download.api.config.s;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PermissionHandlerTest extends AppTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void requestResultsReachTheCallback() {
        List<String> told = new ArrayList<>();
        b_2 handler = new b_2();
        handler.a(activity, STORAGE, new s() {
            @Override
            public void a() {
                told.add("granted");
            }

            @Override
            public void a(String permission) {
                told.add("denied " + permission);
            }
        });
        // Robolectric records the request on the activity, which shows the handler asked through
        // it.
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        handler.a(activity, 1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        handler.a(activity, 1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty result array, which Android delivers when a request is interrupted, reaches
        // neither callback, so told ends with two entries.
        handler.a(activity, 1, STORAGE, new int[0]);
        assertEquals(Arrays.asList("granted", "denied " + STORAGE[0]), told);
    }

    @Test
    public void checkIsGrantedOnlyWithContextAndPermission() {
        b_2 handler = new b_2();
        assertFalse(handler.a(activity, STORAGE[0]));
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        assertTrue(handler.a(activity, STORAGE[0]));
        // A null context gives false, not an exception, even after the permission has been
        // granted.
        assertFalse(handler.a(null, STORAGE[0]));
    }
}
