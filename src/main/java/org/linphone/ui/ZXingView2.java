package org.linphone.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * The QR scanner view, which also tells its owner whether the surroundings are too dark to scan,
 * from the light sensor, so the torch button can be offered.
 */
public class ZXingView2 extends ZXingView implements SensorEventListener {

    /** Below this many lux the light counts as weak. */
    private static final float WEAK_LIGHT_LUX = 10f;

    public interface OnWeakLightListener {
        void onCallBack(boolean isWeakLight);
    }

    private OnWeakLightListener mWeakLightListener;
    private SensorManager mSensorManager;

    public ZXingView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // This may be null, and every use checks for that.
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnWeakLightListener(OnWeakLightListener listener) {
        mWeakLightListener = listener;
        // Without a light sensor the listener is kept but never called.
        Sensor light = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light != null) {
            mSensorManager.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void removeOnWeakLightListener() {
        mWeakLightListener = null;
        // This unregisters from every sensor; call it when scanning ends so the sensor stops
        // running.
        if (mSensorManager != null) mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mWeakLightListener != null) {
            // values[0] is the illuminance in lux. The result is sent on every reading, not only
            // when it changes.
            mWeakLightListener.onCallBack(event.values[0] < WEAK_LIGHT_LUX);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
