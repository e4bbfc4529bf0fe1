/*
 * A text view that sets its own text colour from its enabled state: light red when enabled, light
 * gray when disabled.
 */
package org.linphone.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.example.ltlinphone.R;

// 功能: 控制文本的Enable状态
public class LtTextView extends AppCompatTextView {

    public LtTextView(Context context) {
        super(context);
    }

    public LtTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LtTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The superclass updates the enabled flag first; the colour is then reapplied on every
        // call, even when the state has not changed.
        super.setEnabled(enabled);
        if (enabled) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.lightred));
        } else {
            setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_light_gray));
        }
    }
}
