/*
 * Builds the whole layout in code in the constructor: a white vertical column with a prompt and
 * two text buttons, so no layout resource is used. The listener is read at click time, so it can
 * be set or replaced any time before a tap.
 */
package org.linphone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks whether to book the doctor: 预约挂号 reports to the click listener and closes, 取消 only
 * closes.
 */
public class YsCallDialog extends Dialog {

    private View.OnClickListener mListener;

    public YsCallDialog(Context context) {
        super(context);
        // This must come before setContentView below, because Android rejects requesting a window
        // feature after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp in px, for example 48px at density 3. It is used for the outer padding and, halved,
        // between the buttons.
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        TextView textPrompt = new TextView(context);
        textPrompt.setText("联系医生");
        textPrompt.setTextSize(16);
        textPrompt.setTextColor(0xFF333333);
        textPrompt.setGravity(Gravity.CENTER);
        layout.addView(textPrompt);

        TextView btnCall = new TextView(context);
        btnCall.setText("预约挂号");
        btnCall.setTextSize(15);
        btnCall.setTextColor(0xFF1E88E5);
        btnCall.setGravity(Gravity.CENTER);
        btnCall.setPadding(0, padding, 0, padding / 2);
        btnCall.setOnClickListener(v -> {
            // The dialog closes before the callback, so the callback can open another screen or
            // dialog without this one still showing.
            dismiss();
            // v is the booking TextView. With no listener set, the tap only closes the dialog.
            if (mListener != null) mListener.onClick(v);
        });
        layout.addView(btnCall);

        TextView btnCancel = new TextView(context);
        btnCancel.setText("取消");
        btnCancel.setTextSize(15);
        btnCancel.setTextColor(0xFF999999);
        btnCancel.setGravity(Gravity.CENTER);
        btnCancel.setPadding(0, padding / 2, 0, 0);
        btnCancel.setOnClickListener(v -> dismiss());
        layout.addView(btnCancel);

        setContentView(layout);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
