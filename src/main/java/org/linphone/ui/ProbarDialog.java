/*
 * Shows a small dialog with no title, built from the probar_dialog layout, that displays a prompt
 * text over a semi-transparent background. The text can be set in the constructor or later with
 * setText. setWhiteTheme switches to a white rounded card with dark text. Touches outside the
 * dialog do not close it.
 */
package org.linphone.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

public class ProbarDialog extends Dialog {

    private View mView;
    private TextView mTextPrompt;
    private LinearLayout mLayout;

    public ProbarDialog(Context context) {
        super(context);
        init();
    }

    /**
     * setText runs after init, because the prompt view only exists once the layout has been
     * inflated.
     */
    public ProbarDialog(@NonNull Context context, String text) {
        super(context);
        init();
        setText(text);
    }

    /**
     * Delegates to the single-argument constructor.
     */
    public ProbarDialog(Context context, int themeResId) {
        this(context);
    }

    private void init() {
        // The window feature has to be requested before setContentView; requesting it afterwards
        // makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = LayoutInflater.from(getContext()).inflate(R.layout.probar_dialog, null);
        setContentView(mView);
        mTextPrompt = mView.findViewById(R.id.probar_dialog_text_prompt);
        mLayout = mView.findViewById(R.id.probar_dialog_layout);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // An alpha of 130 out of 255 gives a background that is about half opaque.
        Drawable drawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent));
        drawable.setAlpha(130);
        getWindow().setBackgroundDrawable(drawable);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing if the prompt view was not found in the inflated layout.
     */
    public void setText(@NonNull String text) {
        if (mTextPrompt != null)
            mTextPrompt.setText(text);
    }

    /**
     * Replaces the container background and the text colour; both views must have been found in
     * the layout.
     */
    public void setWhiteTheme() {
        mLayout.setBackgroundResource(R.drawable.bg_white_all_corner);
        mTextPrompt.setTextColor(ContextCompat.getColor(getContext(), R.color.black_2));
    }
}
