/*
 * Collects a rent or buy request in a form and sends it through Globle_Fcw.qzqg_add. Tapping
 * submit runs isSubmitOk, which reads every spinner and field into the string fields in a fixed
 * order and stops at the first missing value with a failure popup. Only when all checks pass does
 * qzqg_add send those fields. The outcome appears in the shared status popup, and when a success
 * popup is dismissed the screen returns RESULT_OK and closes. A touch outside a focused text field
 * clears its focus and hides the keyboard.
 */
package org.linphone.activity.fcw_v2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw_v2.QzqgListBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * className ：求租求购发布
 */

public class QzqgPublishActivity extends BaseActivity implements View.OnClickListener{

    private ProbarDialog mProbarDialog;
    private TextView mBtnSubmit;
    /**
     * A single popup reused for both failure and success messages, configured through chained
     * setters before each show.
     */
    private StatusPopupWindow mPopWin;
    private AppCompatSpinner mLxSpinner;//需求
    private AppCompatSpinner mDqSpinner;//位置区域
    private SwitchCompat mSwitchSfjszj;//是否接受中介
    private AppCompatSpinner mYhsfSpinner;//用户身份
    /**
     * Price unit label, which the type spinner's listener changes.
     */
    private TextView mTextJgUnit;
    private EditText mEditMj1,mEditMj2,mEditJg1,mEditJg2,mEditLxr,mEditLxdh,mEditWz,mEditBz;
    private AppCompatSpinner mHxSpinner;


    private ArrayAdapter mLxAdapter;
    private ArrayAdapter mDqAdapter;
    private ArrayAdapter mHxAdapter;
    private ArrayAdapter mYhsfAdapter;

    /**
     * Values captured by isSubmitOk. They stay "" until the first submit attempt and are
     * overwritten on each attempt.
     */
    private String mLx = "",mDq = "", mSfjszj = "",mYhsf = "";
    private String mLxr = "",mLxdh = "",mWz = "",mHx = "",mMj1 = "",mMj2 = "";
    private String mJg1 = "",mJg2 = "",mBz = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_qzqg_publish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("发布需求合作");

        initView();
        initEvent();

    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mPopWin = new StatusPopupWindow(this);

        mBtnSubmit = (TextView) findViewById(R.id.activity_qzqg_publish_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mEditWz = (EditText) findViewById(R.id.activity_qzqg_publish_edit_wz);
        mEditMj1 = (EditText) findViewById(R.id.activity_qzqg_publish_edit_mj1);
        mEditMj2 = (EditText) findViewById(R.id.activity_qzqg_publish_edit_mj2);
        mEditJg1 = (EditText) findViewById(R.id.activity_qzqg_publish_edit_jg1);
        mEditJg2 = (EditText) findViewById(R.id.activity_qzqg_publish_edit_jg2);
        mEditLxr = (EditText) findViewById(R.id.activity_qzqg_publish_edit_lxr);
        mEditLxdh = (EditText) findViewById(R.id.activity_qzqg_publish_edit_lxdh);
        mEditBz = (EditText) findViewById(R.id.activity_qzqg_publish_edit_bz);
        mSwitchSfjszj = (SwitchCompat) findViewById(R.id.activity_qzqg_publish_switch_sfjszj);
        mTextJgUnit = (TextView) findViewById(R.id.activity_qzqg_publish_text_jg_unit);

        mLxSpinner = (AppCompatSpinner) findViewById(R.id.activity_qzqg_publish_spinner_lx);
        // The order of this array fixes the positions the listener below checks: position 1 is
        // "求租" and position 2 is "求购".
        mLxAdapter = Globle_Fcw.getSpinnerAdapterStyleNormal(this, new String[]{"求租", "求购"});
        mLxSpinner.setAdapter(mLxAdapter);
        mLxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sets the price unit from the type spinner, whose adapter puts "请选择" first:
                // "请选择" gets no unit, "求租" gets "元" and "求购" gets "万元".
                if (position == 0) {
                    mTextJgUnit.setText("");
                } else if (position == 1) {
                    mTextJgUnit.setText("元");
                } else {
                    mTextJgUnit.setText("万元");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        mYhsfSpinner = (AppCompatSpinner) findViewById(R.id.activity_qzqg_publish_spinner_yhsf);
        mYhsfAdapter = Globle_Fcw.getSpinnerAdapterStyleNormal(this, new String[]{"个人", "经纪人"});
        mYhsfSpinner.setAdapter(mYhsfAdapter);

        mHxSpinner = (AppCompatSpinner) findViewById(R.id.activity_qzqg_publish_spinner_hx);
        // The chosen text, for example "三室", is sent as is; no code is mapped from it.
        mHxAdapter = Globle_Fcw.getSpinnerAdapterStyleNormal(this, new String[]{"一室", "二室", "三室", "四室", "五室",
                "六室以上", "跃层楼","复式","别墅","写字楼","厂房","店面","储藏间","车库","地下车位","整栋楼","仓库","空地","其它"});
        mHxSpinner.setAdapter(mHxAdapter);

        mDqSpinner = (AppCompatSpinner) findViewById(R.id.activity_qzqg_publish_spinner_dq);
        // The district is sent as its displayed name.
        mDqAdapter = Globle_Fcw.getSpinnerAdapterStyleNormal(this,
                new String[]{"鲤城区", "丰泽区", "洛江区", "泉港区", "惠安县", "安溪县", "永春县", "德化县", "石狮市", "晋江市"});
        mDqSpinner.setAdapter(mDqAdapter);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_qzqg_publish_btn_submit) {
            // isSubmitOk also fills the fields passed below; when it fails, no request is sent.
            if (!isSubmitOk()) {
                return;
            }
            // The arguments follow the parameter order of Globle_Fcw.qzqg_add, so reordering them
            // would send values under the wrong names.
            qzqg_add(mLx, mDq, mSfjszj, mYhsf, mLxr, mLxdh,mWz,mHx,mMj1,mMj2,mJg1,mJg2,mBz);
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * 添加发布
     */
    private void qzqg_add(String lx,String dq,String sfjszj,String yhsf,String lxr,String lxdh,String wz,String hx,
                          String mj1, String mj2,String jg1,String jg2,String bz) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The dialog covers the form while the request is pending, and both callbacks dismiss
            // it.
            mProbarDialog.show();

            Globle_Fcw.qzqg_add(getApplicationContext(),lx,dq,sfjszj,yhsf,lxr,lxdh,wz,hx,mj1,mj2,jg1,jg2,bz,new NormalDataCallbackListener<List<QzqgListBean>>() {
                @Override
                public void onSuccess(final String msg, List<QzqgListBean> data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // On success, the screen closes only after the user dismisses this
                            // popup.
                            showSuccessView(msg);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // On error, the form keeps its contents, so the user can submit again
                            // without retyping.
                            showErrorView(msg);
                        }
                    });
                }
            });
        } else {
            // Offline, nothing is shown but a toast, and the form stays as it was.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //提交前数据检查
    private boolean isSubmitOk() {

        // getSelectedItem is used without a null check, which relies on every adapter having at
        // least one item selected.
        mLx = mLxSpinner.getSelectedItem().toString();
        // Each spinner adapter here puts "请选择" first, so a spinner left on it is refused.
        if (mLx.equals("请选择")) {
            showErrorView("未选择需求");
            return false;
        } else if (mLx.equals("求购")) {
            // A buy request is sent as "求售", the same value the list screen uses to filter the buy
            // tab.
            mLx = "求售";
        }
        mYhsf = mYhsfSpinner.getSelectedItem().toString();
        if (mYhsf.equals("请选择")) {
            showErrorView("未选择用户类型");
            return false;
        }
        mHx = mHxSpinner.getSelectedItem().toString();
        if (mHx.equals("请选择")) {
            showErrorView("未选择户型");
            return false;
        }
        mDq = mDqSpinner.getSelectedItem().toString();
        if (mDq.equals("请选择")) {
            showErrorView("未选择位置区域");
            return false;
        }
        // From here on, text fields are checked only for emptiness: whitespace-only text passes,
        // and minimum and maximum are not compared, so minimum 100 and maximum 50 is accepted.
        mWz = mEditWz.getText().toString();
        if (TextUtils.isEmpty(mWz)) {
            mPopWin.setContentText("未填写房源位置")
                    .setType(StatusPopupWindow.Type.POP_TYPE_FAIL).showPopupWindow();
            return false;
        }
        mMj1 = mEditMj1.getText().toString();
        if (TextUtils.isEmpty(mMj1)) {
            showErrorView("未填写最小面积");
            return false;
        }
        mMj2 = mEditMj2.getText().toString();
        if (TextUtils.isEmpty(mMj2)) {
            showErrorView("未填写最大面积");
            return false;
        }
        mJg1 = mEditJg1.getText().toString();
        if (TextUtils.isEmpty(mJg1)) {
            showErrorView("未填写最低价格");
            return false;
        }
        mJg2 = mEditJg2.getText().toString();
        if (TextUtils.isEmpty(mJg2)) {
            showErrorView("未填写最高价格");
            return false;
        }
        mLxr = mEditLxr.getText().toString();
        if (TextUtils.isEmpty(mLxr)) {
            showErrorView("未填写联系人姓名");
            return false;
        }
        mLxdh = mEditLxdh.getText().toString();
        if (TextUtils.isEmpty(mLxdh)) {
            showErrorView("未填写联系电话");
            return false;
        }

        // The switch is sent as the text "接受" or "拒绝", not as a boolean.
        mSfjszj = mSwitchSfjszj.isChecked() ? "接受" : "拒绝";
        Logger.v("***:" + mSfjszj);
        // The remark is optional and may be sent as "".
        mBz = mEditBz.getText().toString();
        return true;
    }

    private void showErrorView(String msg) {
        mPopWin.setContentText(msg).setType(StatusPopupWindow.Type.POP_TYPE_FAIL).showPopupWindow();
    }

    private void showSuccessView(String msg) {
        mPopWin.setContentText(msg).setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                .setCallback(new StatusPopupWindow.CallBack() {
                    @Override
                    public void onDismiss() {
                        // The result is set before finish so the calling screen receives
                        // RESULT_OK; only the success path sets it.
                        setResult(RESULT_OK);
                        QzqgPublishActivity.this.finish();
                    }
                }).showPopupWindow();

    }

    /**
     * 屏幕触摸监听，点击editText外区域使键盘消失
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a focused EditText is handled; any other focused view leaves the event untouched.
        View v = getCurrentFocus();
        if (v != null && (v instanceof EditText)) {
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            // Raw coordinates are screen coordinates, matching the global visible rect. For
            // example, a touch at (50, 900) outside a field spanning (0, 200)-(1080, 320) clears
            // its focus.
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();

                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so taps on buttons or other fields still work after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }



}
