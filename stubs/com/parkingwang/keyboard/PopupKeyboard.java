// Stands in for com.parkingwang.keyboard.PopupKeyboard (a licence-plate keyboard popped up at the bottom of an activity).
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.parkingwang.keyboard.engine.KeyboardEngine;
import com.parkingwang.keyboard.view.InputView;

import java.util.List;

public class PopupKeyboard {

    private static final int KEYS_PER_ROW = 10;

    private final Context mContext;
    private final KeyboardEngine mEngine = new KeyboardEngine();
    private KeyboardInputController mController;
    private PopupWindow mPopup;
    private LinearLayout mKeys;
    private View mAnchor;

    public PopupKeyboard(Context context) {
        mContext = context;
    }

    public void attach(InputView inputView, Activity activity) {
        mAnchor = activity.getWindow().getDecorView();
        mKeys = new LinearLayout(mContext);
        mKeys.setOrientation(LinearLayout.VERTICAL);
        mKeys.setBackgroundColor(0xFFD5D8DD);
        int pad = dp(3);
        mKeys.setPadding(pad, pad, pad, pad);
        mPopup = new PopupWindow(mKeys, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mController = new KeyboardInputController(this, inputView);
    }

    public KeyboardInputController getController() {
        return mController;
    }

    public KeyboardEngine getKeyboardEngine() {
        return mEngine;
    }

    public void dismiss(Activity activity) {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    /** Shows the keys for the plate cell at index; the window opens once the activity is attached. */
    void show(int index, int cells) {
        mKeys.removeAllViews();
        List<String> keys = mEngine.keysFor(index, cells);
        keys.add(KeyboardInputController.KEY_DELETE);
        keys.add(KeyboardInputController.KEY_OK);
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = new LinearLayout(mContext);
                mKeys.addView(row);
            }
            final String key = keys.get(i);
            TextView tv = new TextView(mContext);
            tv.setText(key);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(key.length() > 1 ? 13 : 17);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(4));
            tv.setBackground(bg);
            tv.setOnClickListener(v -> mController.onKey(key));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(42), 1);
            lp.setMargins(dp(2), dp(3), dp(2), dp(3));
            row.addView(tv, lp);
        }
        for (int i = keys.size() % KEYS_PER_ROW; i > 0 && i < KEYS_PER_ROW; i++) {
            row.addView(new View(mContext), new LinearLayout.LayoutParams(0, dp(42), 1));
        }
        mAnchor.post(() -> {
            if (!mPopup.isShowing() && mAnchor.getWindowToken() != null) {
                mPopup.showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }
}
