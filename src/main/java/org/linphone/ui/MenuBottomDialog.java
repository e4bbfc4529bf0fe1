/*
 * A bottom-anchored dialog that fills the screen width and 40% of its height and lists menu rows.
 * addItem queues id and title pairs, build inflates one row per queued item, and tapping a row
 * dismisses the dialog and reports the item's title to the listener. The listener must be set
 * before a row is tapped.
 */
package org.linphone.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.beans.MenuItem;

/**
 * 底部菜单的对话框
 */
public class MenuBottomDialog extends Dialog
{

    private List<MenuItem> menuList;

    private LayoutInflater mInflater;
    private View contentView;
    private LinearLayout layout;

    public MenuBottomDialog(Context context)
    {
        // Uses the BottomDialog theme unless a caller supplies another one.
        this(context, R.style.BottomDialog);

    }

    public MenuBottomDialog(Context context, int theme)
    {
        super(context, theme);

        init();
    }

    private void init()
    {
        menuList = new ArrayList<>();
        mInflater = LayoutInflater.from(getContext());

        contentView = mInflater.inflate(R.layout.dialog_bottom, null);
        setContentView(contentView);

        // The params are read only after setContentView, which attaches the view to the dialog
        // window and gives it layout params.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Integer math: a screen 2000 px high gives 2000*40/100 = 800 px.
        params.height = getContext().getResources().getDisplayMetrics().heightPixels*40/100;;
        contentView.setLayoutParams(params);

        // The window is pinned to the bottom edge and uses the slide animation style defined for
        // this dialog.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);

        layout = contentView.findViewById(R.id.dialog_bottom_menu_layout);
    }

    /**
     * Only records the item; no row exists until build runs.
     */
    public MenuBottomDialog addItem(int id, String title)
    {
        menuList.add(new MenuItem(id, title));
        return this;
    }

    /**
     * Adds a row for every item queued so far without clearing the container, so each call to
     * build appends rows again.
     */
    public MenuBottomDialog build() {

        if (menuList.size() > 0)
        {
            for (final MenuItem item : menuList)
            {
                View itemView = mInflater.inflate(R.layout.bottom_dialog_item, null);

                ImageView imageView = itemView.findViewById(R.id.dialog_bottom_item_img_icon);
                TextView textView = itemView.findViewById(R.id.dialog_bottom_item_text_title);
                imageView.setImageResource(item.getIconResId());
                textView.setText(item.getTitle());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback runs, and the callback
                        // receives the title rather than the id.
                        dismiss();
                        listener.onItemClick(v, item.getTitle());
                    }
                });

                layout.addView(itemView);
            }
        }

        return this;
    }

    private OnItemMenuClickListener listener;

    //---------------------------------------------------------------------------------------------
    // Click Listener
    //---------------------------------------------------------------------------------------------
    public MenuBottomDialog setOnItemMenuClickListener(OnItemMenuClickListener clickListener)
    {
        listener = clickListener;
        return this;
    }
    public interface OnItemMenuClickListener
    {
        void onItemClick(View itemView, String item);
    }
}
