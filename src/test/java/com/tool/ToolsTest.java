/*
 * Checks the device helpers on tools against state that Robolectric shadows let each test set:
 * battery broadcasts and capacity, telephony, secure settings, granted permissions, the clipboard
 * and real temp files. Several tests show that when a permission is missing, a helper asks for it
 * and gives an empty or false result until the permission is granted.
 */
package com.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cocos.game.AppTest;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

public class ToolsTest extends AppTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    private void battery(int status, int plugged) {
        // The broadcast is sticky, so a reader that registers later still gets the latest state,
        // and each call replaces the one before.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    @Test
    public void deviceInfoIsFilledFromTheDevice() throws Exception {
        // Capacity is set on the BatteryManager shadow, apart from the broadcast. hd_battery (64)
        // and hd_charge (2, for AC) therefore come from different sources.
        shadowOf(activity.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        battery(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
        JSONObject info = new JSONObject(tools.getDeviceInfo());
        assertEquals(Build.MANUFACTURER, info.getString("hd_manu"));
        assertEquals("64", info.getString("hd_battery"));
        assertEquals("2", info.getString("hd_charge"));
        // hd_emulator is 0 with the default build values, while setting the hardware to ranchu
        // makes the check report 1.
        assertEquals("0", info.getString("hd_emulator"));
        assertEquals("android", info.getString("hd_platform"));
        // A second call gives the same uuid, so it is kept rather than made fresh on each call.
        assertEquals(info.getString("hd_uuid"), new JSONObject(tools.getDeviceInfo()).getString("hd_uuid"));
        ShadowBuild.setHardware("ranchu");
        assertEquals(1, tools.checkIsRunningInEmulator());
    }

    @Test
    public void uuidIsNotTakenFromAHiddenMacOrAnEmptyId() throws Exception {
        // The uuid must not be the name-based UUID of the placeholder MAC or of empty input, so
        // neither may serve as its source.
        String fixed = UUID.nameUUIDFromBytes("02:00:00:00:00:00".getBytes("utf8")).toString();
        String uuid = new JSONObject(tools.getDeviceInfo()).getString("hd_uuid");
        assertNotEquals(fixed, uuid);
        assertNotEquals(UUID.nameUUIDFromBytes(new byte[0]).toString(), uuid);
        // Clearing device_id.xml makes the next call derive the uuid again, now from ANDROID_ID.
        // The expected value is nameUUIDFromBytes of that id's UTF-8 bytes.
        activity.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).edit().clear().commit();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c8a91d0e3b746");
        assertEquals(UUID.nameUUIDFromBytes("5f2c8a91d0e3b746".getBytes("utf8")).toString(),
                new JSONObject(tools.getDeviceInfo()).getString("hd_uuid"));
    }

    @Test
    public void imeiNeedsPhonePermission() {
        // The IMEI is set for slot 1. Without READ_PHONE_STATE, getDeviceIDNew gives an empty
        // string and requests the permission. After the grant it returns that slot's IMEI.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei(1, "861234567890123");
        assertEquals("", tools.getDeviceIDNew(1));
        assertArrayEquals(new String[]{PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        assertEquals("861234567890123", tools.getDeviceIDNew(1));
    }

    @Test
    public void batteryLevelAndChargeState() {
        // With no battery broadcast sent yet the result is 0, the same as discharging. Charging
        // over USB gives 1 and over AC gives 2.
        assertEquals(0, tools.getBatteryCharge());
        battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals(1, tools.getBatteryCharge());
        battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(2, tools.getBatteryCharge());
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertEquals(0, tools.getBatteryCharge());
        // getBattery follows the BatteryManager capacity, not the broadcast.
        shadowOf(activity.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 37);
        assertEquals(37, tools.getBattery());
    }

    @Test
    public void versionCodeComesFromTheManifest() {
        // The version code comes back as a string.
        assertEquals("1", tools.getVersionCode());
    }

    @Test
    public void permissionsAreAskedOnlyWhenNotGranted() {
        assertFalse(tools.checkPermission(PHONE));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(tools.checkPermission(Manifest.permission.CAMERA));
        // The list is comma-separated. Only the permissions not yet granted are requested (here
        // PHONE), and the call returns true. When every listed permission is already granted, it
        // returns false.
        assertTrue(tools.requestPermissions(Manifest.permission.CAMERA + "," + PHONE));
        assertArrayEquals(new String[]{PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(tools.requestPermissions(Manifest.permission.CAMERA));
    }

    @Test
    public void clipboardGetsTheText() {
        tools.setClipboard("invite 8821");
        // idle() lets any posted main-looper work run before the clipboard is read.
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite 8821", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void measureTextGivesBoundsAndMetricsWhenAsked() {
        // With both flags false the result has 5 comma-separated fields. With both true it has 7.
        assertEquals(5, tools.measureText("sans-serif", 24, false, "答题", false).split(",").length);
        assertEquals(7, tools.measureText("sans-serif", 24, true, "答题", true).split(",").length);
    }

    @Test
    public void moveFileMovesOrFails() throws Exception {
        File src = File.createTempFile("score", ".dat");
        File dst = new File(src.getParent(), src.getName() + ".moved");
        Files.write(src.toPath(), new byte[]{1, 2, 3});
        // A move returns true, leaves the same bytes at dst and removes src. Moving the
        // now-missing src again returns false instead of throwing.
        assertTrue(tools.moveFile(src.getPath(), dst.getPath()));
        assertFalse(src.exists());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(dst.toPath()));
        assertFalse(tools.moveFile(src.getPath(), dst.getPath()));
        dst.delete();
    }
}
