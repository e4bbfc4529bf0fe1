// Stand-in for the NodeMedia stream player: there is no stream engine, so each start reports
// "connecting" (1000) and then "connection failed" (1002) to the delegate, on the main thread, and
// nothing ever plays.
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NodePlayer {
    private static final int EVENT_CONNECTING = 1000;
    private static final int EVENT_CONNECT_FAILED = 1002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NodePlayerDelegate delegate;
    private String inputUrl;

    public NodePlayer(Context context) {
    }

    public void setNodePlayerDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setInputUrl(String url) {
        inputUrl = url;
    }

    public void start() {
        final NodePlayerDelegate d = delegate;
        final String url = inputUrl;
        if (d != null) {
            handler.post(() -> {
                d.onEventCallback(this, EVENT_CONNECTING, url);
                d.onEventCallback(this, EVENT_CONNECT_FAILED, url);
            });
        }
    }

    /**
     * Always false in this stub, since nothing ever plays.
     */
    public boolean isPlaying() {
        return false;
    }

    public void stop() {
    }

    public void pause() {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        delegate = null;
    }

    public void setPlayerView(NodePlayerView view) {
    }

    public void setHWEnable(boolean enable) {
    }

    public void setAudioEnable(boolean enable) {
    }

    public void setMaxBufferTime(int ms) {
    }

    public void setRtspTransport(String transport) {
    }
}
