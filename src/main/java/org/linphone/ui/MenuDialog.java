/*
 * A title-less, dim-backed dialog that lists plain text items in a vertical column. addItem queues
 * strings, builde turns each into a 240dp-wide clickable row followed by a 1-pixel gray divider,
 * and tapping a row reports its text to the listener and then dismisses the dialog. Calls are
 * chained: addItem, setOnItemClickListener, builde, then show.
 */
package org.linphone.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.utils.DimenUtils;

/**
 * Description: Menu Item Dialog
 * 4: 布局可以考虑使用系统提供的 布局
 * 5: 窗口样式背景可以使用系统 提供的
 */

public class MenuDialog extends Dialog
{
    /**
     * Kept so builde can create views and convert dp after construction.
     */
    private Context context;
    private OnItemClickListener listener;

    private List<String> list = new ArrayList<>();  // 菜单项文本列表
    private LinearLayout layout;
    public MenuDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MenuDialog(@NonNull Context context, int themeResId) {
        this(context);
    }

    private void init()
    {
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.black));
        // 取值: 0 - 255  0-完全透明, 255-完全不透明
        colorDrawable.setAlpha(130);

        View contentView = LayoutInflater.from(context).inflate(R.layout.menu_dialog, null);
        setContentView(contentView);

        // 设置对话框整体的大小
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(colorDrawable);
        // 设置点击对话框以为的空白处,对话框可关闭
        setCanceledOnTouchOutside(true);

        layout = contentView.findViewById(R.id.menu_dialog_layout);
    }

    public MenuDialog addItem(String itemString)
    {
        list.add(itemString);
        return this;
    }

    public MenuDialog builde()
    {
        // All rows share one width, so texts of different lengths line up; 240dp becomes 480 px at
        // a density of 2.
        int width = DimenUtils.dp2px(context, 240);
        int paddingVertical = DimenUtils.dp2px(context, 12);
        int paddingHorizontal = DimenUtils.dp2px(context, 16);

        for (int i = 0; i < list.size(); i++)
        {
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView tv = new TextView(context);
            tv.setLayoutParams(tvParams);

            // 【提醒】设置背景,选中状态改变
            tv.setBackgroundResource(R.drawable.btn_trans_selector);

            // 设置内边距
            tv.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);


            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark));  // TextView-Color
            tv.setText(list.get(i));

            // The height is 1 raw pixel, not 1dp, so the line stays one pixel thick on every
            // density.
            LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            View divideView = new View(context);
            divideView.setLayoutParams(divideParams);
            divideView.setBackgroundColor(ContextCompat.getColor(context, R.color.line_gray));

            // The loop index is copied into a final local so the anonymous listener can capture
            // the position of its row.
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener is called before dismiss and gets the row's text.
                    listener.onItemClick(v, list.get(index));
                    dismiss();
                }
            });
            layout.addView(tv);
            // A divider is added after every row, including the last one.
            layout.addView(divideView);
        }

        return this;
    }

    public MenuDialog setOnItemClickListener(OnItemClickListener clickListener)
    {
        this.listener = clickListener;
        return this;
    }
    public interface OnItemClickListener
    {
        void onItemClick(View itemView, String item);
    }

}
