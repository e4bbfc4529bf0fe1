// Stand-in for the NodeMedia stream publisher: there is no camera or stream engine, so each start
// reports "connecting" (2000) and then "connection failed" (2002) to the delegate, on the main thread,
// and a capture is a picture of the (empty) preview view.
package cn.nodemedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

/**
 * Every setter other than the delegate, preview view and output URL has an empty body, and
 * setCameraPreview ignores the camera id and mirroring, while stop, startPreview, stopPreview and
 * switchCamera do nothing; the NodeMedia publisher uses these settings and drives a real camera
 * and stream.
 */
public class NodePublisher {
    private static final int EVENT_CONNECTING = 2000;
    private static final int EVENT_CONNECT_FAILED = 2002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NodePublisherDelegate delegate;
    private NodeCameraView preview;
    private String outputUrl;

    public NodePublisher(Context context, String licenseKey) {
    }

    public void setNodePublisherDelegate(NodePublisherDelegate delegate) {
        this.delegate = delegate;
    }

    public void setCameraPreview(NodeCameraView view, int cameraId, boolean frontMirror) {
        preview = view;
    }

    public void setOutputUrl(String url) {
        outputUrl = url;
    }

    public void start() {
        final NodePublisherDelegate d = delegate;
        final String url = outputUrl;
        if (d != null) {
            handler.post(() -> {
                d.onEventCallback(this, EVENT_CONNECTING, url);
                d.onEventCallback(this, EVENT_CONNECT_FAILED, url);
            });
        }
    }

    public void capturePicture(CapturePictureListener listener) {
        int w = preview == null ? 1 : Math.max(1, preview.getWidth());
        int h = preview == null ? 1 : Math.max(1, preview.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (preview != null) {
            preview.draw(new Canvas(bitmap));
        }
        listener.onCaptureCallback(bitmap);
    }

    public void stop() {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        delegate = null;
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void switchCamera() {
    }

    public void setPublishType(int type) {
    }

    public void setVideoParam(int preset, int fps, int bitrate, int profile, boolean frontMirror) {
    }

    public void setAudioParam(int bitrate, int profile, int sampleRate) {
    }

    public void setKeyFrameInterval(int seconds) {
    }

    public void setAutoFocus(boolean autoFocus) {
    }

    public void setDenoiseEnable(boolean enable) {
    }

    public void setHwEnable(boolean enable) {
    }

    public void setBeautyLevel(int level) {
    }

    public void setAutoReconnectWaitTimeout(int ms) {
    }

    public interface CapturePictureListener {
        void onCaptureCallback(Bitmap bitmap);
    }
}
