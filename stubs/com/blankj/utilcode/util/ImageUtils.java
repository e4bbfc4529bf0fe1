// Stands in for AndroidUtilCode (com.blankj.utilcode) ImageUtils: saves a bitmap into the public picture album.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** Writes the bitmap to DCIM/&lt;package&gt;/ and lets the media scanner index it; null on failure. */
    public static File save2Album(Bitmap src, Bitmap.CompressFormat format) {
        if (src == null) return null;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), Utils.getApp().getPackageName());
        String suffix = format == Bitmap.CompressFormat.JPEG ? ".jpg" : format == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
        File file = new File(dir, System.currentTimeMillis() + suffix);
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        try (OutputStream os = new FileOutputStream(file)) {
            if (!src.compress(format, 100, os)) return null;
        } catch (IOException e) {
            return null;
        }
        Utils.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
