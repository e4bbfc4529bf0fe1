/*
 * Full-screen editor for the work-content text of a CV entry. It opens with the "content" extra
 * prefilled, shows a live character count against 3000, and enables saving only while the text is
 * non-empty. Saving returns the text under "content" with RESULT_OK and closes the screen.
 */
package org.linphone.activity.rcw.cv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.utils.DimenUtils;

public class CVInputGznrActivity extends BaseActivity {

    private EditText mEditContent;
    private TextView mTextCount;
    private TextView mBtnSave;
    private String mContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cv_input_gznr;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("");
        // May be null when the extra is missing; initEvent checks it with TextUtils.isEmpty before
        // use.
        mContent = getIntent().getStringExtra("content");
        // initBar must come before initView and initEvent, because the text watcher and the
        // prefill both call setSaveButtonEnable on the button created here.
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        mBtnSave = new TextView(this);
        mBtnSave.setLayoutParams(params);
        int pt = DimenUtils.dp2px(getApplicationContext(), 8);
        mBtnSave.setPadding(pt, pt / 2, pt, pt / 2);
        mBtnSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mBtnSave.setBackgroundResource(R.drawable.btn_trans_selector);
        mBtnSave.setText("保存");
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by any other way sets no RESULT_OK, so the caller keeps its previous
                // text.
                setResult(RESULT_OK, new Intent().putExtra("content", mEditContent.getText().toString()));
                finish();
            }
        });
        // Starts disabled; prefilling in initEvent fires onTextChanged, which enables it again
        // when the text is not empty.
        setSaveButtonEnable(false);
        getToolBar().setCustomView(mBtnSave);
    }

    @Override
    public void initView() {
        mTextCount = findViewById(R.id.activity_cv_input_gznr_text_count);
        mEditContent = findViewById(R.id.activity_cv_input_gznr_edit_content);
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // The count shows the current length, for example "120/3000" after 120 characters,
                // and only updates a label.
                mTextCount.setText(content.length() + "/3000");
                if (content.length() > 0) {
                    setSaveButtonEnable(true);
                } else {
                    setSaveButtonEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initEvent() {
        if (!TextUtils.isEmpty(mContent)) {
            mEditContent.setText(mContent);
        }
    }

    private void setSaveButtonEnable(boolean enable) {
        mBtnSave.setEnabled(enable);
        if (enable) {
            mBtnSave.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
        } else {
            mBtnSave.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_hint));
        }
    }

    /**
     * Hides the keyboard and clears focus when a touch lands outside the focused EditText, then
     * passes the event on as usual.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        View view = getCurrentFocus();
        if (view != null && view instanceof EditText) {
            Rect outRect = new Rect();
            view.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                // 清除焦点
                view.clearFocus();
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
