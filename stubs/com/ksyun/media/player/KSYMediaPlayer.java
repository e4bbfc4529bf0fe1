// Stand-in for the KSYun media player: there is no stream engine, so every prepare (or reload) ends in
// an I/O error reported to the error listener, on the main thread; the player never becomes playable.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

public class KSYMediaPlayer implements IMediaPlayer {
    private static final int MEDIA_ERROR_IO = -1004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnErrorListener errorListener;

    KSYMediaPlayer() {
    }

    public void setDataSource(String url) throws IOException {
    }

    public void prepareAsync() {
        handler.post(() -> {
            if (errorListener != null) {
                errorListener.onError(this, MEDIA_ERROR_IO, 0);
            }
        });
    }

    public void reload(String url, boolean flush) {
        prepareAsync();
    }

    public boolean isPlayable() {
        return false;
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        reset();
        errorListener = null;
    }

    @Override
    public void setVolume(float left, float right) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    // Nothing is ever prepared, played, sized or sought, so these listeners are never called.
    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }
}
