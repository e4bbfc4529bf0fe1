/*
 * A TextView whose every constructor sets the widget_grey_ball drawable as its background, so its
 * text is shown on that drawable.
 */
package org.linphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.ltlinphone.R;

public class IndexView extends TextView {

    public IndexView(Context context) {
        super(context);
        init();
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Public, so a later call simply applies the same background resource again.
     */
    public void init() {
        //设置背景
        setBackgroundResource(R.drawable.widget_grey_ball);
    }
}
