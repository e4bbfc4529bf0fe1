/*
 * A vertical dropdown menu shown below an anchor view, where each row's icon is either a URL
 * loaded with Glide or a local resource, depending on the item. addItem queues items, builde
 * inflates one row per item, and a tap reports the item's title and then dismisses the popup. The
 * popup is focusable.
 */
package org.linphone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.beans.MenuItem;

/**
 * Description: 菜单弹窗,图标可以是网络图片或本地资源
 * 布局文件 外侧的margin 可以在 showAsDropDown中 offset x,y
 */

public class MenuNetPopupWindow extends PopupWindow
{

    private Context context;

    /**
     * Inflated without a parent because a PopupWindow takes its content view directly.
     */
    private View popView;

    private List<MenuItem> list = new ArrayList<>();
    private LinearLayout layout;

    private OnItemClickListener listener;


    public MenuNetPopupWindow(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public MenuNetPopupWindow(Context context, AttributeSet attrs)
    {
        this(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init()
    {
        popView = LayoutInflater.from(context).inflate(R.layout.menu_popupwindow_layout, null);
        layout = popView.findViewById(R.id.menu_popupwindow_layout_container);

        // 设置填充视图
        setContentView(popView);
        // 设置view窗口大小
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);  // 自适应
        // Size follows the inflated rows, so the width is set by the widest row.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //---------------------------------------------------------------------------------------------------------------
        // 设置焦点操作
        setFocusable(true);

        // 设置动画效果
        setAnimationStyle(R.style.anim_pop_style);
        // 设置透明背景
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));

        //---------------------------------------------------------------------------------------------------------------
        // 设置监听事件
        // 设置可触摸
        setTouchable(true);
        // Returning false means the interceptor consumes nothing, so touches still reach the rows.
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

    public MenuNetPopupWindow addItem(MenuItem item)
    {
        list.add(item);
        return this;
    }

    public MenuNetPopupWindow builde()
    {
        for (int i = 0; i < list.size(); i++)
        {
            View itemView = LayoutInflater.from(context).inflate(R.layout.menu_pop_item, null);

            ImageView imageView = itemView.findViewById(R.id.menu_pop_item_icon);
            TextView textView = itemView.findViewById(R.id.menu_pop_item_text_title);

            // Display-Icon
            if (list.get(i).isNet())
            {
                // Glide loads the image off the main thread and sets it on the ImageView when it
                // is ready.
                Glide.with(context)
                        .load(list.get(i).getIconUrl())
                        .into(imageView);
            }
            else
            {
                imageView.setImageResource(list.get(i).getIconResId());
            }
            textView.setText(list.get(i).getTitle());

            final int index = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is read from the list when the row is tapped, and the popup is
                    // dismissed after the callback.
                    listener.onItemClick(v, list.get(index).getTitle());
                    dismiss();
                }
            });

            // Rows are appended to the container with no dividers, in the order the items were
            // added.
            layout.addView(itemView);
        }

        return this;
    }

    public void show(View view)
    {
        // 弹窗位置 默认：基于anchor view的下侧显示(如果空间够)
        showAsDropDown(view);
    }


    public MenuNetPopupWindow setOnItemClickListener(OnItemClickListener clickListener)
    {
        this.listener = clickListener;
        return this;
    }

    public interface OnItemClickListener
    {
        void onItemClick(View itemView, String item);
    }
}
