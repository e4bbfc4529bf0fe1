// Stand-in for the Baidu panorama SDK's view: a plain FrameLayout; there is no panorama service, so
// loading a place begins and then fails through the listener, on the main thread.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanoramaView extends FrameLayout {
    public enum ImageDefinition {
        ImageDefinitionHigh
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PanoramaViewListener listener;

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    /** The result is posted, so a listener set right after this call still gets it. */
    public void setPanorama(double longitude, double latitude) {
        handler.post(() -> {
            if (listener != null) {
                listener.onLoadPanoramaBegin();
                listener.onLoadPanoramaError("no panorama service");
            }
        });
    }

    public void setPanoramaImageLevel(ImageDefinition definition) {
    }

    public void setShowTopoLink(boolean show) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
