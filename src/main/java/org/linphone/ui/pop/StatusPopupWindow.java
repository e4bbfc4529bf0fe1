/*
 * Centred popup that shows an icon and a prompt, then closes itself after 1.5 seconds. Callers
 * chain the setters to choose a type, text and colours, then call showPopupWindow. That method
 * applies the settings to the views found in onCreateContentView, picks the icon from the type,
 * starts a countdown and shows the window. When the countdown ends, the callback runs before the
 * popup is dismissed. onDismiss cancels the timer and drops the callback however the popup was
 * closed.
 */
package org.linphone.ui.pop;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.ui.basepop.basepopup.BasePopupWindow;

/**
 *  操作结果提示
 */
public class StatusPopupWindow extends BasePopupWindow {

    public enum Type {
        POP_TYPE_SUCCESS,  // 成功
        POP_TYPE_FAIL,     // 失败
        POP_TYPE_WARNING,  // 警告
        POP_TYPE_DEFAULT   // 默认
    }

    private Type mType = Type.POP_TYPE_DEFAULT;
    private View mView;
    private String sPrompt = "default";
    /**
     * -1 means "not set" for these colour and resource fields. As an int, -1 is also opaque white
     * (0xFFFFFFFF), so passing white is treated as not set.
     */
    private int bgColor = -1;
    private int contentBgColor = -1, contentBgResId = -1;

    private ImageView mImgIcon;
    private TextView mTextPrompt;
    private LinearLayout mLayoutContent;
    private int mIconResId = R.drawable.ic_status_default;
    private CountDownTimer mTimer;

    public interface CallBack {
        void onDismiss();
    }
    private CallBack mCallback;

    public StatusPopupWindow(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.status_pop);
        mImgIcon = (ImageView) mView.findViewById(R.id.status_pop_img_icon);
        mTextPrompt = (TextView) mView.findViewById(R.id.status_pop_text_prompt);
        mLayoutContent = (LinearLayout) mView.findViewById(R.id.status_pop_layout);

        return mView;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Returning null makes the popup appear without animation, while dismissal still fades
        // out.
        return null;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    public StatusPopupWindow setType(Type t) {
        mType = t;
        return this;
    }

    public StatusPopupWindow setContentText(String text) {
        sPrompt = text;
        return this;
    }

    public StatusPopupWindow setIcon(int resId) {
        mIconResId = resId;
        return this;
    }

    public StatusPopupWindow setBgColor(int color) {
        bgColor = color;
        return this;
    }

    public StatusPopupWindow setContentBgColor(int color) {
        contentBgColor = color;
        return this;
    }

    public StatusPopupWindow setContentBgRes(int resid) {
        contentBgResId = resid;
        return this;
    }

    /**
     * This method relies on onCreateContentView having already found mLayoutContent, mImgIcon and
     * mTextPrompt. Each call builds and starts a fresh 1.5-second timer.
     */
    @Override
    public void showPopupWindow() {
        setPopupGravity(Gravity.CENTER);

        if (bgColor != -1) setBackgroundColor(bgColor);
        // A content colour takes precedence, and the background resource is used only when no
        // colour was set.
        if (contentBgColor != -1) mLayoutContent.setBackgroundColor(contentBgColor);
        else if (contentBgResId != -1) mLayoutContent.setBackgroundResource(contentBgResId);

        switch (mType) {
            case POP_TYPE_SUCCESS: mIconResId = R.drawable.ic_status_success; break;
            case POP_TYPE_FAIL: mIconResId = R.drawable.ic_status_fail; break;
            case POP_TYPE_WARNING: mIconResId = R.drawable.ic_status_default; break;
            case POP_TYPE_DEFAULT: mIconResId = R.drawable.ic_status_default; break;
            default: break;
        }
        mImgIcon.setImageResource(mIconResId);
        mTextPrompt.setText(sPrompt);

        //  布置定时器
        mTimer = new CountDownTimer(1500, 1000) {
            @Override
            public void onTick(long l) {}
            @Override
            public void onFinish() {
                // The callback must run before dismiss(), because onDismiss sets mCallback to
                // null.
                if (mCallback != null) mCallback.onDismiss();
                dismiss();
            }
        };
        mTimer.start();

        super.showPopupWindow();
    }

    public StatusPopupWindow setCallback(CallBack cb) {
        mCallback = cb;
        return this;
    }

    @Override
    public void onDismiss() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mCallback != null) mCallback = null;

        super.onDismiss();
    }
}
