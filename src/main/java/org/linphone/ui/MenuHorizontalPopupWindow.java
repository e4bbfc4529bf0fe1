/*
 * A row-shaped popup of icon and text buttons, shown to the left of an anchor view and level with
 * its top. addItem queues menu items, builde adds one white text button per item with white 1dp by
 * 24dp dividers between them, and a tap reports the item's index and then dismisses the popup.
 */
package org.linphone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.beans.MenuItem;
import org.linphone.utils.DimenUtils;

// 水平显示的扩展popupWindow
public class MenuHorizontalPopupWindow extends PopupWindow
{

    private Context context;
    private View popView;
    private OnItemClickListener listener;

    private List<MenuItem> list = new ArrayList<>();
    private LinearLayout layout;


    public MenuHorizontalPopupWindow(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public MenuHorizontalPopupWindow(Context context, AttributeSet attrs)
    {
        this(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init()
    {
        popView = LayoutInflater.from(context).inflate(R.layout.menu_popupwindow_layout_horizontal, null);
        layout = popView.findViewById(R.id.menu_popupwindow_layout_container2);

        // 设置填充视图
        setContentView(popView);
        // 设置view窗口大小
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);  // 自适应
        // Wrap-content on both sides, so the popup's size comes from the buttons builde adds.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //---------------------------------------------------------------------------------------------------------------
        // 设置焦点操作
        setFocusable(false);

        // 设置动画效果
        setAnimationStyle(R.style.anim_pop_style2);
        // 设置透明背景
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));

        //---------------------------------------------------------------------------------------------------------------
        // 设置监听事件
        // 设置可触摸
        setTouchable(true);
        // Returning false lets every touch go on to the popup's own views, so the buttons still
        // get clicks.
        setTouchInterceptor(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // 不拦截触摸事件
                return false;
            }
        });
    }

    /**
     * Items appear in the order they are added, and that order gives the index passed to the
     * listener.
     */
    public MenuHorizontalPopupWindow addItem(MenuItem item)
    {
        list.add(item);
        return this;
    }

    public MenuHorizontalPopupWindow builde()
    {
        for (int i = 0; i < list.size(); i++)
        {
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tv = new TextView(context);
            tv.setLayoutParams(tvParams);

            tv.setBackgroundResource(R.drawable.btn_trans_selector);
            // An icon resource id of 0 means no icon, so the row shows text only.
            if (list.get(i).getIconResId() != 0)
            {
                Drawable drawable = ContextCompat.getDrawable(context, list.get(i).getIconResId());
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // minimum size first; without them the icon would have no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                tv.setCompoundDrawables(drawable, null, null, null);
                tv.setCompoundDrawablePadding(DimenUtils.dp2px(context, 8));
            }

            tv.setGravity(Gravity.CENTER);
            // Padding is 8dp on the left, top and bottom and 16dp on the right.
            tv.setPadding(DimenUtils.dp2px(context, 8), DimenUtils.dp2px(context, 8), DimenUtils.dp2px(context, 16), DimenUtils.dp2px(context, 8));

            tv.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv.setText(list.get(i).getTitle());

            LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(DimenUtils.dp2px(context, 1), DimenUtils.dp2px(context, 24));
            View divideView = new View(context);
            divideView.setLayoutParams(divideParams);
            divideView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            final int index = i;
            tv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener gets the item's position in the list, not its title; the popup
                    // is dismissed after the callback.
                    listener.onItemClick(v, index);
                    dismiss();
                }
            });
            layout.addView(tv);
            // Dividers go only between buttons; three items give button, divider, button, divider,
            // button.
            if (i != list.size() - 1)  // 不是最后一个元素,才添加分割线
            {
                layout.addView(divideView);
            }
        }

        return this;
    }

    public void show(View view)
    {
        // 弹窗位置：anchor view的左侧,与其顶部对齐
        showAsDropDown(view, -DimenUtils.dp2px(context, 180), -view.getHeight());
    }


    public MenuHorizontalPopupWindow setOnItemClickListener(OnItemClickListener clickListener)
    {
        this.listener = clickListener;
        return this;
    }

    public interface OnItemClickListener
    {
        void onItemClick(View itemView, int position);
    }
}
