/*
 * Builds a dropdown menu with a white style from MenuItem entries, using the same flow as the
 * other menu popup: queue entries with addItem, set a listener, call builde, then call show under
 * an anchor view. Here every row is a fixed 180dp wide, with dark text aligned to the left. A thin
 * light divider, inset 30dp from the left, is placed only between rows. The container is inflated
 * once in the constructor, and builde appends rows to it. A click reports the row's position to
 * the listener and dismisses the window.
 */
package org.linphone.ui;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.beans.MenuItem;
import org.linphone.utils.DimenUtils;

public class MenuWhitePopupWindow extends PopupWindow {

    private Context context;
    private LinearLayout layout;
    private List<MenuItem> list = new ArrayList<>();
    private OnItemClickListener listener;
    private View popView;

    public MenuWhitePopupWindow(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MenuWhitePopupWindow(Context context, AttributeSet attrs) {
        this(context);
    }

    /**
     * Focusable together with the transparent background drawable lets the popup take focus and be
     * closed by a touch outside it.
     */
    private void init() {
        popView = LayoutInflater.from(context).inflate(R.layout.menu_white_popupwindow_layout, null);
        layout = popView.findViewById(R.id.menu_white_popupwindow_layout_container);

        this.setContentView(popView);
        this.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.anim_pop_style);
        this.setBackgroundDrawable(ContextCompat.getDrawable(context,R.color.transparent));
        this.setTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes each touch on to the popup's normal handling.
                return false;
            }
        });
    }

    public MenuWhitePopupWindow addItem(MenuItem i) {
        list.add(i);
        return this;
    }

    public MenuWhitePopupWindow builde() {
        for (int i = 0; i < list.size(); i++) {
            // A fixed width of 180dp lines up all rows and dividers, whatever the title lengths.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimenUtils.dp2px(context,180), LayoutParams.WRAP_CONTENT);
            TextView t = new TextView(context);
            t.setLayoutParams(lp);
            t.setBackgroundResource(R.drawable.btn_trans_selector);
            // An id of 0 skips the icon. Bounds must be set before setCompoundDrawables, which
            // uses them as given.
            if(list.get(i).getIconResId()!=0){
                Drawable drawable=ContextCompat.getDrawable(context,list.get(i).getIconResId());
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                t.setCompoundDrawables(drawable,null,null,null);
                t.setCompoundDrawablePadding(DimenUtils.dp2px(context,16));
            }
            // CENTER_VERTICAL keeps the icon and text at the start of the row instead of centering
            // them.
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setPadding(DimenUtils.dp2px(context,8),DimenUtils.dp2px(context,8),
                    DimenUtils.dp2px(context,16),DimenUtils.dp2px(context,8));
            t.setTextColor(ContextCompat.getColor(context,R.color.black_2));
            t.setText(list.get(i).getTitle());

            // The final copy of the index is what the click handler reports; for example, the
            // first row reports 0.
            final int finalI = i;
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it must be set before any click.
                    listener.onItemClick(v, finalI);
                    MenuWhitePopupWindow.this.dismiss();
                }
            });
            layout.addView(t);
            // Dividers go only between rows: three items give two dividers, and a single item
            // gives none.
            if(i!=list.size()-1){
                // The height here is 1 raw pixel, not 1dp, so the line stays hairline-thin on
                // every screen density.
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
                lp2.setMargins(DimenUtils.dp2px(context,30),0,0,0);
                View v=new View(context);
                v.setLayoutParams(lp2);
                v.setBackgroundColor(ContextCompat.getColor(context,R.color.colorF));
                layout.addView(v);
            }
        }
        return this;
    }

    public void show(View parent) {
        this.showAsDropDown(parent);
    }

    public MenuWhitePopupWindow setOnItemClickListener(OnItemClickListener l) {
        listener = l;
        return this;
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int index);
    }

}
