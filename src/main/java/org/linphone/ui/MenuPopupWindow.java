/*
 * Builds a dropdown menu from MenuItem entries. Callers queue entries with addItem, set a
 * listener, then call builde, which turns each entry into a clickable TextView followed by a white
 * 1dp divider, and finally call show to anchor the window under a view. The content view and its
 * container are created once in the constructor, so builde appends to that same container. A click
 * reports the item's position in the queue to the listener and then dismisses the window. The
 * setters and builde return this, so the calls chain.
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

public class MenuPopupWindow extends PopupWindow {

    private Context mContext;
    private LinearLayout layout;
    /**
     * Items kept in the order they were added; a position in this list is the index later passed
     * to onItemClick.
     */
    private List<MenuItem> list = new ArrayList<>();
    private OnItemClickListener listener;
    private View popView;

    public MenuPopupWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Delegates to the single-argument constructor, so construction is the same as without
     * attributes.
     */
    public MenuPopupWindow(Context context, AttributeSet attrs) {
        this(context);
    }

    /**
     * Focusable together with a non-null transparent background lets the popup take focus and be
     * closed by a touch outside it; the size wraps whatever rows builde later adds.
     */
    private void init() {
        popView = LayoutInflater.from(mContext).inflate(R.layout.menu_popupwindow_layout, null);
        layout = popView.findViewById(R.id.menu_popupwindow_layout_container);

        this.setContentView(popView);
        this.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.anim_pop_style);
        this.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.color.transparent));
        this.setTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes each touch on to the popup's normal handling.
                return false;
            }
        });
    }

    public MenuPopupWindow addItem(MenuItem i) {
        list.add(i);
        return this;
    }

    /**
     * Each item becomes a wrap-content row, so row widths follow the length of each title.
     */
    public MenuPopupWindow builde() {
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextView t = new TextView(mContext);
            t.setLayoutParams(lp);
            t.setBackgroundResource(R.drawable.btn_trans_selector);
            // An icon id of 0 means no icon. Bounds are set first because setCompoundDrawables
            // draws with the drawable's own bounds.
            if(list.get(i).getIconResId()!=0){
                Drawable drawable=ContextCompat.getDrawable(mContext,list.get(i).getIconResId());
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                t.setCompoundDrawables(drawable,null,null,null);
                t.setCompoundDrawablePadding(DimenUtils.dp2px(mContext,8));
            }

            t.setGravity(Gravity.CENTER);
            // Padding is 8dp on the left, top and bottom and 16dp on the right.
            t.setPadding(DimenUtils.dp2px(mContext,8),DimenUtils.dp2px(mContext,8),
                    DimenUtils.dp2px(mContext,16),DimenUtils.dp2px(mContext,8));
            t.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            t.setText(list.get(i).getTitle());

            // A full-width divider 1dp high follows every row, including the last one.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dp2px(mContext,1));
            View v=new View(mContext);
            v.setLayoutParams(lp2);
            v.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));

            // The loop index is copied into a final local so the anonymous listener can capture
            // it; for example, the third row reports 2.
            final int finalI = i;
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called before dismiss, so it must be set before any row is
                    // clicked.
                    listener.onItemClick(v, finalI);
                    MenuPopupWindow.this.dismiss();
                }
            });
            layout.addView(t);
            layout.addView(v);
        }
        return this;
    }

    public void show(View parent) {
        this.showAsDropDown(parent);
    }

    public MenuPopupWindow setOnItemClickListener(OnItemClickListener l) {
        listener = l;
        return this;
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int index);
    }

}
