// Stands in for cn.bingoogolapple.qrcode.core.QRCodeView (BGAQRCode scanner view; the camera is a device: this shows a plain preview area with the scan box, opens the camera only to report failure and drive the torch, and decodes no frames).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        /**
         * This stub never calls onScanQRCodeSuccess, unlike the BGAQRCode view, which reports each
         * decoded code.
         */
        void onScanQRCodeSuccess(String result);

        /** No camera could be opened. */
        void onScanQRCodeOpenCameraError();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Camera mCamera;
    protected Delegate mDelegate;
    private boolean mShowRect;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the back camera (else the first one); tells the delegate when the platform has none to give. */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = count - 1; i >= 0; i--) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                id = i;
            }
        }
        try {
            mCamera = count > 0 ? Camera.open(id) : null;
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null && mDelegate != null) {
            mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /** No preview frames reach this stand-in, so there is nothing to scan. */
    public void startSpot() {
    }

    public void startSpotAndShowRect() {
        startSpot();
        mShowRect = true;
        invalidate();
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** The scan box: a square in the middle with marked corners. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mShowRect) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight()) * 0.65f, left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        float corner = 18 * density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(density);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + size, top + size, mPaint);
        mPaint.setStrokeWidth(3 * density);
        mPaint.setColor(0xFF1AAD19);
        float[] xs = {left, left + size};
        float[] ys = {top, top + size};
        for (float x : xs) {
            for (float y : ys) {
                float dx = x == left ? corner : -corner, dy = y == top ? corner : -corner;
                canvas.drawLine(x, y, x + dx, y, mPaint);
                canvas.drawLine(x, y, x, y + dy, mPaint);
            }
        }
    }
}
