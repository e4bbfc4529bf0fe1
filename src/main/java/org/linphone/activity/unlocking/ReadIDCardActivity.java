/*
 * Takes a visitor's ID number, name and other details typed by the user and returns them to the
 * calling screen as a RESULT_OK intent. Only the number is required; the name and the other text
 * may be empty, and "fkimg" is always sent as an empty string.
 */
package org.linphone.activity.unlocking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.utils.ToastUtils;

/**
 * 读取访客证件：证件号码、姓名和其他信息（性别、民族、住址等）录入后返回给来访验证页面
 * （fkzjhm、fkzjxm、fkqtxx，证件照片 fkimg 无读卡器时为空）。
 */
public class ReadIDCardActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditNumber, mEditName, mEditOther;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_idcard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("读取证件");
        initView();
    }

    @Override
    public void initView() {
        mEditNumber = findViewById(R.id.activity_read_idcard_edit_number);
        mEditName = findViewById(R.id.activity_read_idcard_edit_name);
        mEditOther = findViewById(R.id.activity_read_idcard_edit_other);
        findViewById(R.id.activity_read_idcard_btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_read_idcard_btn_submit) {
            String number = mEditNumber.getText().toString().trim();
            // The number is trimmed, so input made only of spaces counts as missing. In that case
            // nothing is returned and the screen stays open.
            if (TextUtils.isEmpty(number)) {
                ToastUtils.showToast(getApplicationContext(), "未填写证件号");
                return;
            }
            // Every field is trimmed before it is returned, so the caller gets no leading or
            // trailing spaces.
            Intent data = new Intent();
            data.putExtra("fkzjhm", number);
            data.putExtra("fkzjxm", mEditName.getText().toString().trim());
            data.putExtra("fkqtxx", mEditOther.getText().toString().trim());
            data.putExtra("fkimg", "");
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
