/*
 * A text view whose background is always the widget_red_ball drawable; every constructor calls
 * init, so views made in code or inflated from XML both get it.
 */
package org.linphone.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.example.ltlinphone.R;

public class RedIndexView extends AppCompatTextView {
    public RedIndexView(Context context) {
        super(context);
        init();
    }

    public RedIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Public, so calling it again puts the drawable back after the background was changed.
     */
    public void init() {
        setBackgroundResource(R.drawable.widget_red_ball);
    }
}
