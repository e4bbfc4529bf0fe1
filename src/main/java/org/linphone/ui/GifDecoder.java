package org.linphone.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a GIF stream into still frames, using the platform's Movie decoder sampled every
 * FRAME_DELAY ms; a still image gives one frame.
 */
public class GifDecoder {

    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;

    private static final int FRAME_DELAY = 100;

    private final List<Bitmap> mFrames = new ArrayList<>();

    public int read(InputStream is) {
        mFrames.clear();
        Movie movie = is == null ? null : Movie.decodeStream(is);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return STATUS_FORMAT_ERROR;
        }
        int duration = movie.duration();
        int count = Math.max(1, duration / FRAME_DELAY);
        for (int i = 0; i < count; i++) {
            Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            movie.setTime(i * FRAME_DELAY);
            movie.draw(new Canvas(frame), 0, 0);
            mFrames.add(frame);
        }
        return STATUS_OK;
    }

    public int getFrameCount() {
        return mFrames.size();
    }

    public Bitmap getFrame(int n) {
        return mFrames.get(n);
    }

    public int getDelay(int n) {
        return FRAME_DELAY;
    }
}
