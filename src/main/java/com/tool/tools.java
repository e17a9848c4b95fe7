/*
 * Gathers device and app facts for the game's MainActivity and returns them as plain values,
 * bracketed strings or a JSON string. The identifiers are layered: getDeviceInfo calls the IMEI,
 * Android ID, MAC and UUID helpers. Those helpers fall back on one another (MAC to IMEI to Android
 * ID) and may issue runtime permission requests through requestPermissions. Public static OAID
 * fields are read by the identifier code, and getDeviceInfo blanks them. measureText keeps a
 * cached TextPaint between calls. Every method reaches the platform through
 * MainActivity.getInstance(), so that instance must exist before any of them is used.
 */
package com.tool;

import a.b.d.a.a_2;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import b.c.a.c_2;
import b.c.a.d;

import com.cocos.game.MainActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class tools {
    /**
     * SharedPreferences file and key under which deviceUuid stores its UUID, so the same value
     * comes back on later calls and launches.
     */
    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Public static and read by getDeviceIDNew, getDeviceIDOld and getDeviceInfo. getDeviceInfo
     * resets the three id strings to empty unless support is flagged and the SDK is Q or newer.
     */
    public static boolean isSupportOaid = false;
    public static String strOaid = "";
    public static String strVaid = "";
    public static  String strAaid = "";

    /**
     * Maps the boolean from c_2.a, called with the activity and a callback that does nothing, to 1
     * for true and 0 for false.
     */
    public static int checkIsRunningInEmulator(){
        //模拟器
        return c_2.a(MainActivity.getInstance(), new d() {
            @Override
            public void findEmulator(String s) {
            }
        }) ? 1 : 0;

    }

    public static float dp2px(float dp) {
        // Converts through the system display metrics, so a 10dp input on a screen with density
        // 2.0 gives 20.0px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * The clipboard is written in a Runnable posted with runOnUiThread, so the call returns before
     * the text is set. Any exception inside is swallowed and the caller gets no error.
     */
    public static void setClipboard(final String sText) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        setClipboard11(sText);
                    } else {
                        //noinspection deprecation
                        ClipboardManager clipboardManager = (ClipboardManager) MainActivity.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                        //noinspection deprecation
                        clipboardManager.setText(sText);
                    }

                } catch (Exception e) {
                }
            }
        };
        MainActivity.getInstance().runOnUiThread(runnable);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setClipboard11(final String sText) {
        try {
            ClipboardManager clipboard = (ClipboardManager) MainActivity.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, sText);
            clipboard.setPrimaryClip(clip);

        } catch (Exception e) {
        }
    }

    /**
     * Only File.renameTo is tried and no copy is attempted. Returns false when renameTo reports
     * failure or anything throws.
     */
    public static boolean moveFile(String src, String dst) {
        boolean result = true;
        try {
            File srcFile = new File(src);
            File dstFile = new File(dst);
            boolean mv = srcFile.renameTo(dstFile);
            if (!mv) {
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static int getAndroidVerNum(){
        return android.os.Build.VERSION.SDK_INT;
    }

    private static TextPaint mTextPaint;
    private static String mTextFontName = "";
    private static int mTextStyle = -1;
    /**
     * Returns "[top,bottom,0,width,advance]", plus ",ascent,descent" when returnMetrics is set.
     * For example, bounds of left 2, top -20, right 50, bottom 5 and an advance of 52.5 give
     * "[20,5,0,48,52.5]".
     */
    public static  String measureText(String fontName, int fontSize, boolean bold, String text, boolean returnMetrics)
    {
        String result;
        // The cached paint is rebuilt only when this check finds a different font name or style.
        // Otherwise the existing paint and typeface are reused and only the size changes.
        if (tools.mTextFontName != fontName || tools.mTextStyle != (bold ? Typeface.BOLD : Typeface.NORMAL)) {
            tools.mTextPaint = new TextPaint();
            tools.mTextPaint.setAntiAlias(true);
            tools.mTextPaint.setSubpixelText(true);

            if(bold)
                tools.mTextPaint.setFakeBoldText(true);

            Typeface tf = Typeface.create(fontName, bold ? Typeface.BOLD : Typeface.NORMAL);

            tools.mTextPaint.setTypeface(tf);
            tools.mTextFontName = fontName;
        }

        // The size is applied on every call, outside the rebuild branch, because the cached paint
        // may have been created for a different size.
        tools.mTextPaint.setTextSize(fontSize);

        Rect bounds = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);

        float advance = tools.mTextPaint.measureText(text);

        // Top is negated because getTextBounds reports it above the baseline as a negative value,
        // so the string holds a positive height above the baseline.
        String sTop = String.valueOf(-bounds.top);
        String sBottom = String.valueOf(bounds.bottom);
        String sLeftSideBearing = String.valueOf(0);
        String sRightSideBearing = String.valueOf(bounds.right-bounds.left);

        bounds.right -= bounds.left;
        bounds.left = 0;

        result = "[" + sTop + "," + sBottom + "," + sLeftSideBearing + "," + sRightSideBearing +","+ String.valueOf(advance);

        if(returnMetrics)
        {
            // The ascent is also negated for the same baseline-relative reason, while the descent
            // is already positive.
            Paint.FontMetrics fm = tools.mTextPaint.getFontMetrics();

            result += ",";
            result += String.valueOf(-fm.ascent);
            result += ",";
            result += String.valueOf(fm.descent);

        }

        result += "]";

        return result;
    }

    /**
     * 获取手机IMEI，1号卡 需要先判断当前版本和权限
     */
    private static String getDeviceID() {
        String DeviceID = "";
        try {
            // IMEI is read when the permission check passes, or when requestPermissions returns
            // false because nothing needed requesting. If a request was just issued, "" is
            // returned without reading.
            if (checkPermission(permission.READ_PHONE_STATE) || !requestPermissions(permission.READ_PHONE_STATE)) {

                TelephonyManager telephonyManager = (TelephonyManager) MainActivity.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                // Uses getImei on Android O and above and the older getDeviceId below it.
                DeviceID = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? telephonyManager.getImei() : telephonyManager.getDeviceId();
            } else {
                return DeviceID;
            }
        } catch (SecurityException es) {
            es.printStackTrace();
        }
        return DeviceID != null ? DeviceID : "";
    }

    /**
     * 功能描述:获取指定卡槽imei ， 需要做权限适配
     *
     * @param index 卡槽编号
     */
    public static String getDeviceIDNew(int index) {
        String imeiString = "";
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        TelephonyManager telephonyManager = null;
        // When OAID support is flagged and the SDK is above P, the stored OAID is returned as is
        // and no IMEI lookup runs.
        if (isSupportOaid && sdkInt > Build.VERSION_CODES.P) {
            imeiString = strOaid;
            return imeiString;
        }
        try {
            telephonyManager = (TelephonyManager) MainActivity.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // If a_2.a does not report the phone permission as granted, a request is issued
                // and imeiString stays empty, so the flow ends in getDeviceID below.
                if (a_2.a(MainActivity.getInstance(), permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permission.READ_PHONE_STATE);
                } else {
                    imeiString = telephonyManager.getImei(index);
                    Log.i("getDeviceIDNew", "getImei fun");
                }

            } else {
                // Below O, the slot IMEI is fetched by reflection.
                imeiString = getDoubleImei(telephonyManager, "getImei", index);
                Log.i("getDeviceIDNew", "getDoubleImei fun");
            }
        } catch (Exception e) {
            // Any exception from the steps above leads to a second reflective attempt with
            // getDeviceId(int) for the same slot.
            try {
                imeiString = getDoubleImei(telephonyManager, "getDeviceId", index);
            } catch (Exception ex) {
                Log.e("getDeviceIDNew", "get device id fail: " + e.toString());
            }
        }

        // The last fallback reads the default IMEI, which can itself issue a permission request.
        if (imeiString == null || imeiString.length() == 0) {
            try {
                imeiString = getDeviceID();
            } catch (Exception e) {
                Log.i("getDeviceIDNew", "getDeviceID fail" + e.toString());
            }
        }
        return imeiString != null ? imeiString : "";
    }


    /**
     * Like getDeviceIDNew's OAID shortcut, but otherwise reads only getDeviceId with no slot,
     * permission handling or fallbacks. A SecurityException yields "".
     */
    private static String getDeviceIDOld() {
        String DeviceID = "";
        if (isSupportOaid && android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            DeviceID = strOaid;
            return DeviceID;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) MainActivity.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            DeviceID = telephonyManager.getDeviceId();
        } catch (SecurityException es) {
            es.printStackTrace();
        }
        return DeviceID != null ? DeviceID : "";
    }

    /**
     * 功能描述:通过反射获取指定卡槽IMEI
     */
    private static String getDoubleImei(TelephonyManager telephonyManager, String predictedMethodName, int slotID) throws Exception {
        String imei = null;
        String clazz = telephonyManager.getClass().getName();
        Class telephonyClass = Class.forName(clazz);
        Method getSimID = telephonyClass.getMethod(predictedMethodName, int.class);
        Object ob_phone = getSimID.invoke(telephonyManager, slotID);
        if (ob_phone != null) {
            imei = ob_phone.toString();
        }
        return imei;
    }


    /**
     * 返回Mac Address
     */
    private static String getLocalMacAddress() {
        String Mac = "";
        try {
            WifiManager wifiMan = (WifiManager) MainActivity.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiMan.getConnectionInfo();
            // The address is taken only when connection info is present. Any exception leaves "",
            // and a null address also becomes "".
            if (info != null) Mac = info.getMacAddress();

        } catch (Exception e) {
        }

        return Mac != null ? Mac : "";
    }

    /**
     * The first call derives a name-based UUID from the bytes of getPhoneID, or a random one when
     * that ID is empty. The result is committed synchronously to prefs, and later calls parse the
     * stored string.
     */
    private static UUID deviceUuid() {
        UUID uuid = null;
        final SharedPreferences prefs = MainActivity.getInstance().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        final String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            // A stored value that is not a valid UUID string makes UUID.fromString throw, and that
            // exception propagates.
            uuid = UUID.fromString(id);
        } else {
            final String deviceId = getPhoneID();
            try {
                uuid = deviceId.length() > 0 ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
        }
        return uuid;
    }

    private static String getAndroidId() {
        String androidId = "";
        try {

            androidId = Settings.Secure.getString(MainActivity.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            // IDs of 8 characters or fewer are treated as unusable and turned into "", the same as
            // null.
            if (androidId == null || androidId.length() <= 8 || "".equals(androidId)) {
                androidId = "";
                Log.i("getAndroidID", "error");
            } else {
                Log.i("getAndroidID", "seccess");
            }
        } catch (Exception e) {
        }

        return androidId;
    }

    private static String getPhoneID() {
        String deviceId = getLocalMacAddress();
        // The fixed "02:00:00:00:00:00" is treated like an empty address, so the IMEI is tried
        // next and then the Android ID.
        if (deviceId.length() == 0 || "02:00:00:00:00:00".equals(deviceId)) {
            deviceId = getDeviceID();
        }
        if (deviceId.length() == 0) {
            deviceId = getAndroidId();
        }
        return deviceId;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getBattery() {
        int ret = 0;
        // Returns 0 below Lollipop, where BATTERY_PROPERTY_CAPACITY is unavailable. On failure it
        // also returns 0, so 0 cannot be told apart from an empty battery.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return ret;
        }
        try {
            BatteryManager manager = (BatteryManager) MainActivity.getInstance().getSystemService(Context.BATTERY_SERVICE);
            ret = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getVersionCode() {

        String versionCode = "0";
        PackageManager packageManager = MainActivity.getInstance().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(MainActivity.getInstance().getPackageName(), 0);
            // From P on, the long version code is used so values beyond int range are kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = Long.toString(packageInfo.getLongVersionCode());
            } else {
                versionCode = Integer.toString(packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode != null ? versionCode : "";
    }

    public static int getBatteryCharge() {
        //获取是否充电
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for the sticky battery broadcast returns the last
            // battery Intent without subscribing to updates.
            Intent batteryStatus = MainActivity.getInstance().registerReceiver(null, ifilter);

            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging, so a plugged-in full battery still reports its
            // plug type.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

            int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
            // 1: USB 充电, 2: 交流电充电
            if (isCharging) {
                if (usbCharge) {
                    return 1;
                }
                if (acCharge) {
                    return 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds the JSON payload. getDeviceIDNew(0) and (1) may issue permission requests, and
     * deviceUuid may write prefs on first use. The OAID, VAID and AAID statics are blanked when
     * support is not flagged or the SDK is below Q, so these empty values stay in place for later
     * calls.
     */
    public static String getDeviceInfo() throws JSONException {
        JSONObject param = new JSONObject();
        param.put("hd_devid", getDeviceID());
        param.put("hd_android_id", getAndroidId());
        param.put("hd_imei", getDeviceIDNew(0));
        param.put("hd_imei_1", getDeviceIDNew(1));


        String manufact = "";
        if (Build.MANUFACTURER != null) {
            manufact = Build.MANUFACTURER;
        }
        param.put("hd_manu", manufact);

        String uuid = "";
        UUID deviceUuid = deviceUuid();
        if (deviceUuid != null) {
            uuid = deviceUuid.toString();
        }
        param.put("hd_uuid", uuid);

        param.put("hd_mac", getLocalMacAddress());

        param.put("", getVersionCode());
        param.put("hd_battery", String.valueOf(getBattery()));
        param.put("hd_charge", String.valueOf(getBatteryCharge()));
        param.put("hd_emulator", String.valueOf(checkIsRunningInEmulator()));
        param.put("hd_platform", "android");
        if (!isSupportOaid || android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//判断是否获取到OAID，如未获取到默认为空字符串
            strOaid = "";
            strVaid = "";
            strAaid = "";
        }
        param.put("oaid", strOaid);
        param.put("vaid", strVaid);
        param.put("aaid", strAaid);
        String strParam = param.toString();

        Log.i("getDeviceInfo", strParam);

        return strParam;
    }

    public static String getHumeInfo() {
        String sRet = "";
        // Joins the two results of the a_2 calls with "|" between them.
        sRet += b.b.b.a.a_2.e(MainActivity.getInstance());
        sRet += "|";
        sRet += b.b.b.a.a_2.f();
        return sRet;
    }

    //动态申请权限
    public static boolean requestPermissions(String permission) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissionArray = permission.split(",");
                if (permissionArray.length > 0) {
                    String[] permissionStringArray = getDeniedPermissionList(permissionArray);
                    if (permissionStringArray.length > 0) {
                        MainActivity.getInstance().requestPermissions(permissionStringArray, 4);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.i("permission", e.getMessage());
        }
        return false;
    }
    //判断权限状态
    public static boolean checkPermission(String permission) {
        boolean flg = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both the activity's checkSelfPermission and a_2.a must report granted. Below M
                // the permission counts as granted, and an exception leaves false.
                flg = MainActivity.getInstance().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED && a_2.a(MainActivity.getInstance(), permission) == PackageManager.PERMISSION_GRANTED ;
            } else {
                flg = true;
            }
        } catch (Exception e) {
            Log.i("permission", e.getMessage());
        }
        return flg;
    }

    /**
     * Keeps the input order and returns an empty array when every permission passes
     * checkPermission.
     */
    private static String[] getDeniedPermissionList(String[] permissions) {
        int permissionLength = permissions.length;
        List<String> deniedPermissions = new ArrayList<String>();
        for (int i = 0; i < permissionLength; i++) {
            boolean flg = checkPermission(permissions[i]);
            if (!flg) {
                deniedPermissions.add(permissions[i]);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }


    /**
     * Any reflection failure, a null brand or a brand other than "harmony" in any letter case
     * yields false.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            if (osBrand == null) {
                return false;
            }
            return "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

}
