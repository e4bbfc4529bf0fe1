package org.linphone.activity.rcw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.utils.DimenUtils;

/**
 * Edits one text under the title of the "title" extra, starting from the "content" extra. Save
 * returns the text under "content" with RESULT_OK.
 */
public class RcwEditContentActivity extends BaseActivity {

    private EditText mEditContent;
    private TextView mTextCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_edit_content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle(getIntent().getStringExtra("title"));
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        TextView btnSave = new TextView(this);
        btnSave.setLayoutParams(params);
        int padding = DimenUtils.dp2px(getApplicationContext(), 8);
        btnSave.setPadding(padding, padding / 2, padding, padding / 2);
        btnSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnSave.setBackgroundResource(R.drawable.btn_trans_selector);
        btnSave.setTextColor(getResources().getColor(R.color.colorA));
        btnSave.setText("保存");
        btnSave.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("content", mEditContent.getText().toString()));
            finish();
        });
        getToolBar().setCustomView(btnSave);
    }

    @Override
    public void initView() {
        mTextCount = (TextView) findViewById(R.id.activity_rcw_edit_content_text_count);
        mEditContent = (EditText) findViewById(R.id.activity_rcw_edit_content_edit_content);
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTextCount.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initEvent() {
        mEditContent.setText(getIntent().getStringExtra("content"));
    }
}
