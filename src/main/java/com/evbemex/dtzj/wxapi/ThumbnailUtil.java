package com.evbemex.dtzj.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Makes the thumbnail bytes that WeChat takes with a shared message: a JPEG of at most 32 KB.
 */
public class ThumbnailUtil {
    private static final int MAX_THUMB_BYTES = 32 * 1024;

    public static byte[] createThumb(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        while (output.size() > MAX_THUMB_BYTES && quality > 10) {
            quality -= 10;
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
