/*
 * Compresses a list of picture files before they are sent, using a builder that is created with
 * with() and configured with load(), ignoreBy() and setTargetDir(). get() then runs compress() on
 * each path in turn. Files at or under the size limit are returned as they are. Larger files are
 * decoded at a power-of-two sample size until their longer side fits MAX_SIDE, then re-encoded as
 * JPEG into the target folder. The builder keeps its path list and settings between calls, so
 * calling get() again repeats the work on the same paths.
 */
package org.linphone.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks pictures before they are sent: a picture larger than ignoreBy KB is scaled so that its
 * longer side is at most 1280 px and saved as a JPEG in the target folder; smaller ones are kept.
 */
public class Luban {
    /**
     * Largest longer side, in pixels, that a decoded bitmap may keep. The sample size is doubled
     * until the longer side fits.
     */
    private static final int MAX_SIDE = 1280;
    private List<String> mPaths = new ArrayList<>();
    /**
     * Size limit in kilobytes. compress() multiplies it by 1024, so the default of 100 means
     * 102400 bytes.
     */
    private int mIgnoreSize = 100;
    private String mTargetDir;

    private Luban(Context context) {
        // The app's cache folder is the default output folder until setTargetDir replaces it.
        mTargetDir = context.getCacheDir().getAbsolutePath();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> paths) {
        // Appends rather than replaces, so calling load twice compresses both lists.
        mPaths.addAll(paths);
        return this;
    }

    public Luban ignoreBy(int size) {
        mIgnoreSize = size;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    /**
     * The pictures, shrunk where needed, in the order given.
     */
    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : mPaths) {
            // Results keep the input order. The first failing file throws out of get(), and no
            // list is returned.
            files.add(compress(new File(path)));
        }
        return files;
    }

    private File compress(File source) throws IOException {
        // The long literal keeps the multiplication in long arithmetic. A file of exactly the
        // limit is kept as it is, even if it is not a picture.
        if (source.length() <= mIgnoreSize * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int sample = 1;
        // For a 4000 x 3000 picture: 4000/1 and 4000/2 are over 1280, but 4000/4 = 1000 is not, so
        // sample is 4 and the result is about 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        // A null bitmap means the decoder could not read the file.
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        // The millisecond prefix keeps repeat runs from overwriting each other. A source named
        // a.png becomes <millis>_a.png.jpg.
        File target = new File(mTargetDir, System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            // The bitmap is released in finally, so it is freed even when writing fails.
            bitmap.recycle();
        }
        return target;
    }
}
