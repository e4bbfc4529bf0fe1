/*
 * Keeps pictures as files in a video_frames folder under the app's cache directory, creating the
 * folder when the manager is built; each method takes a bare name and resolves it inside that one
 * folder.
 */
package org.linphone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures cached under a name in the app's cache folder (the first frames of videos).
 */
public class FileManager {
    private File mDir;

    public FileManager(Context context) {
        mDir = new File(context.getCacheDir(), "video_frames");
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
    }

    public boolean isFileExists(String name) {
        return new File(mDir, name).exists();
    }

    public Bitmap getBitmap(String name) {
        return BitmapFactory.decodeFile(new File(mDir, name).getAbsolutePath());
    }

    public void saveBitmap(String name, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(new File(mDir, name))) {
            // JPEG at quality 90; a write failure is only printed, so the caller gets no signal.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
