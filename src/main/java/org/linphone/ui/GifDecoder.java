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

    private static final int FRAME_DELAY = 100;

    private final List<Bitmap> mFrames = new ArrayList<>();

    /**
     * Reads the frames; a stream that is not a picture gives none.
     */
    public void read(InputStream is) {
        mFrames.clear();
        Movie movie = is == null ? null : Movie.decodeStream(is);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        int duration = movie.duration();
        // A 1000 ms GIF gives 10 frames, at 0, 100 … 900 ms. A zero duration still gives one
        // frame.
        int count = Math.max(1, duration / FRAME_DELAY);
        for (int i = 0; i < count; i++) {
            // Each frame is a full ARGB_8888 bitmap kept in memory, at width × height × 4 bytes.
            Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            movie.setTime(i * FRAME_DELAY);
            movie.draw(new Canvas(frame), 0, 0);
            mFrames.add(frame);
        }
    }

    public int getFrameCount() {
        return mFrames.size();
    }

    public Bitmap getFrame(int n) {
        return mFrames.get(n);
    }

    /**
     * The delay is constant; the GIF's own frame timings are not kept.
     */
    public int getDelay(int n) {
        return FRAME_DELAY;
    }
}
