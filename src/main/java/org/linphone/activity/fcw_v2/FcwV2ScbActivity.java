/*
 * Shows the user's scb balance and lets them turn it into points (dh) or ask for a withdrawal
 * (tx). On creation it builds a toolbar with a record button, binds the views, shows the balance
 * passed in the "scb" intent extra, and then fetches the full summary with scbdh. Each action
 * button runs a validator, then a confirmation dialog, and only the dialog's positive button sends
 * the request through Globle_Fcw. A successful request updates the balance and fetches the summary
 * again. Network results are posted back with runOnUiThread before any view is touched.
 */
package org.linphone.activity.fcw_v2;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw_v2.ScbCallbackBean;
import org.linphone.beans.fcw_v2.ScbdhBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class FcwV2ScbActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextScb;
    private TextView mTextTxsm;
    private TextView mTextCount;
    private TextView mTextDh;
    private TextView mTextTx;
    private EditText mEditDh;
    private EditText mEditTx;
    private EditText mEditZfb;
    private TextView mBtnDh;
    private TextView mBtnTx;

    /**
     * Numeric copy of the balance, written by initData and setScb so that it matches mTextScb at
     * those points; scbdh changes only the label.
     */
    private double mScb = 0;
    /**
     * Shown only while the summary loads; the dh and tx requests disable their button instead.
     */
    private ProbarDialog mProbarDialog;
    /**
     * One popup shared by validation errors, success and failure messages; each use sets the type
     * and text before showing it, so earlier content never leaks into a later message.
     */
    private StatusPopupWindow mPopWin;

    // 生命周期函数
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initView creates mTextScb and the popup that initData and the validators
        // use, and initEvent runs last because scbdh needs mProbarDialog.
        super.onCreate(savedInstanceState);
        initBar();
        initView();
        initData();
        initEvent();
    }

    //////////////////////////////////////////////////
    //                      初始化                   //
    //////////////////////////////////////////////////
    private void initData() {
        String scb = getIntent().getStringExtra("scb");
        // Precondition: the caller must pass "scb" as a numeric string, since Double.valueOf
        // throws on null or non-numeric text.
        mScb = Double.valueOf(scb);
        // Shows the parsed double, so an extra of "50" appears as "50.0" until scbdh replaces it
        // with the server's own string.
        mTextScb.setText(String.valueOf(mScb));
    }

    private void initBar() {
        // 布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;

        // 按钮
        TextView textRecord = new TextView(this);
        textRecord.setLayoutParams(params);
        int padDp = DimenUtils.dp2px(getApplicationContext(), 8);
        // Vertical padding is half the horizontal, using integer division, which gives a compact
        // pill-shaped touch area in the toolbar.
        int padTopDp = padDp / 2;
        textRecord.setPadding(padDp, padTopDp, padDp, padTopDp);
        textRecord.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
        textRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textRecord.setBackgroundResource(R.drawable.btn_trans_selector);
        textRecord.setText("提现记录");
        textRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the withdrawal record screen with no extras.
                Intent intent = new Intent(FcwV2ScbActivity.this, FcwV2TxRecordActivity.class);
                startActivity(intent);
            }
        });

        // 设置并显示
        getToolBar().setTitle("兑换积分/提现").setCustomView(textRecord);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mPopWin = new StatusPopupWindow(this);

        mTextScb = (TextView) findViewById(R.id.activity_fcw_v2_scb_text_scb);
        mTextTxsm = (TextView) findViewById(R.id.activity_fcw_v2_scb_text_txsm);
        mTextCount = (TextView) findViewById(R.id.activity_fcw_v2_scb_text_fb_count);
        mTextDh = (TextView) findViewById(R.id.activity_fcw_v2_scb_text_dh);
        mTextTx = (TextView) findViewById(R.id.activity_fcw_v2_scb_text_tx);

        mBtnDh = (TextView) findViewById(R.id.activity_fcw_v2_scb_btn_dh);
        mBtnDh.setOnClickListener(this);
        mBtnTx = (TextView) findViewById(R.id.activity_fcw_v2_scb_btn_tx);
        mBtnTx.setOnClickListener(this);

        mEditDh = (EditText) findViewById(R.id.activity_fcw_v2_scb_edit_dh);
        mEditTx = (EditText) findViewById(R.id.activity_fcw_v2_scb_edit_tx);
        mEditZfb = (EditText) findViewById(R.id.activity_fcw_v2_scb_edit_zfb);
        // Prefills the account field with the login name from BaseActivity; if the user clears it,
        // isConformTx still rejects the empty value.
        mEditZfb.setText(getUsername());
    }

    @Override
    public void initEvent() {
        // The only startup action is the summary fetch.
        scbdh();
    }

    //////////////////////////////////////////////////
    //                    各种事件                   //
    //////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_fcw_v2_scb_btn_dh:
                // The dialog only appears after validation passes; the trimmed text is passed on
                // as a string and is parsed by the server side.
                if (isConformDh()) {
                    String dhCount = mEditDh.getText().toString().trim();
                    showDhDialog(dhCount);
                }
                break;

            case R.id.activity_fcw_v2_scb_btn_tx:
                if (isConformTx()) {
                    String txCount = mEditTx.getText().toString().trim();
                    String zfb = mEditZfb.getText().toString().trim();
                    showTxDialog(txCount, zfb);
                }
                break;
        }
    }

    /**
     * 获取用户总数据
     */
    private void scbdh() {
        // When offline, only a toast appears, and the progress dialog is never shown, so there is
        // nothing to dismiss.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Fcw.scbdh(getApplicationContext(), new NormalDataCallbackListener<ScbdhBean>() {
                @Override
                public void onSuccess(String msg, final ScbdhBean bean) {
                    // runOnUiThread runs the block on the main thread, so views are touched only
                    // there whatever thread the callback arrives on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // Each field is taken verbatim from the bean as a string; this refresh
                            // does not change mScb.
                            mTextScb.setText(bean.getScb());
                            mTextCount.setText(bean.getYfbfy());
                            mTextTxsm.setText(bean.getTxsm());
                            mTextDh.setText(bean.getJfgs());
                            mTextTx.setText(bean.getTxgs());
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 积分兑换
     */
    private void dhjf(final String count) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Disabling the button stops a second tap from sending a duplicate request while one
            // is pending; both callbacks enable it again. The offline branch returns before this
            // point, so the button stays usable.
            mBtnDh.setEnabled(false);
            Globle_Fcw.dhjf(getApplicationContext(), count, new NormalDataCallbackListener<ScbCallbackBean>() {
                @Override
                public void onSuccess(final String msg, final ScbCallbackBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnDh.setEnabled(true);
                            // The input is cleared only on success, so after a failure the user
                            // can retry the same amount.
                            mEditDh.setText("");
                            // setScb parses the returned balance, so the server must send a
                            // numeric string here.
                            setScb(bean.getScb());
                            mPopWin.setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS);
                            mPopWin.setContentText(msg);
                            mPopWin.showPopupWindow();
                            // Refetches the whole summary, which shows the progress dialog again
                            // and overwrites every label, including the balance just set.
                            scbdh();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnDh.setEnabled(true);
                            mPopWin.setType(StatusPopupWindow.Type.POP_TYPE_FAIL);
                            mPopWin.setContentText(msg);
                            mPopWin.showPopupWindow();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 提现申请
     */
    private void txsq(final String count, String zfb) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Same flow as dhjf, but for the withdrawal button, amount field and account.
            mBtnTx.setEnabled(false);
            Globle_Fcw.txsq(getApplicationContext(), count, zfb, new NormalDataCallbackListener<ScbCallbackBean>() {
                @Override
                public void onSuccess(final String msg, final ScbCallbackBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnTx.setEnabled(true);
                            mEditTx.setText("");
                            // Updates the balance from the response before the summary refetch
                            // overwrites it.
                            setScb(bean.getScb());
                            mPopWin.setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS);
                            mPopWin.setContentText(msg);
                            mPopWin.showPopupWindow();
                            scbdh();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnTx.setEnabled(true);
                            mPopWin.setType(StatusPopupWindow.Type.POP_TYPE_FAIL);
                            mPopWin.setContentText(msg);
                            mPopWin.showPopupWindow();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //////////////////////////////////////////////////
    //                    工具类                    //
    //////////////////////////////////////////////////
    private void showDhDialog(final String count) {
        // The request is sent only from the positive button; cancelling sends nothing and leaves
        // the inputs unchanged.
        new MaterialDialog.Builder(this)
                .title("兑换")
                .content("确定使用搜巢币兑换" + count + "积分吗？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dhjf(count);//积分兑换
                    }
                })
                .negativeColorRes(R.color.text_color_hint)
                .negativeText("取消")
                .build().show();
    }

    private void showTxDialog(final String count, final String zfb) {
        new MaterialDialog.Builder(this)
                .title("兑换")
                .content("确定使用搜巢币提现" + count + "元到支付宝账号" + zfb + "吗？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        txsq(count, zfb);//提现申请
                    }
                })
                .negativeColorRes(R.color.text_color_hint)
                .negativeText("取消")
                .build().show();
    }

    /**
     * Checks only that the amount is non-empty; format and limits are left to the server.
     */
    public boolean isConformDh() {
        boolean isPass = true;
        StringBuilder info = new StringBuilder();

        String dhCount = mEditDh.getText().toString().trim();
        if (TextUtils.isEmpty(dhCount)) {
            isPass = false;
            info.append("积分值为空").append("\n");
        }

        if (!isPass) {
            mPopWin.setType(StatusPopupWindow.Type.POP_TYPE_FAIL);
            // Drops the trailing newline. info is non-empty whenever isPass is false, so length
            // minus one is never negative.
            mPopWin.setContentText(info.toString().substring(0, info.length() - 1));
            mPopWin.showPopupWindow();
        }

        return isPass;
    }

    /**
     * Order of checks: an empty amount adds an error; a numeric amount below 100 shows a warning
     * and returns at once, skipping the account check. For example, "99.5" warns, while "100"
     * passes because the test is tx < 100. An empty account adds a second line, so with both
     * fields empty the popup shows two lines.
     */
    public boolean isConformTx() {
        boolean isPass = true;
        StringBuilder info = new StringBuilder();

        String txCount = mEditTx.getText().toString().trim();
        if (TextUtils.isEmpty(txCount)) {
            isPass = false;
            info.append("提现值为空").append("\n");
        } else {
            double tx = Double.valueOf(txCount);
            if (tx < 100) {
                mPopWin.setType(StatusPopupWindow.Type.POP_TYPE_WARNING);
                mPopWin.setContentText("提现金额需大于100");
                mPopWin.showPopupWindow();
                return false;
            }
        }

        // Reached only when the amount is empty or at least 100.
        String zfb = mEditZfb.getText().toString().trim();
        if (TextUtils.isEmpty(zfb)) {
            isPass = false;
            info.append("支付宝账号为空").append("\n");
        }

        if (!isPass) {
            mPopWin.setType(StatusPopupWindow.Type.POP_TYPE_FAIL);
            mPopWin.setContentText(info.toString().substring(0, info.length() - 1));
            mPopWin.showPopupWindow();
        }

        return isPass;
    }

    /**
     * Keeps the label and the numeric copy in step; Double.valueOf throws if scb is not numeric.
     */
    private void setScb(String scb) {
        mTextScb.setText(scb);
        mScb = Double.valueOf(scb);
    }


    //////////////////////////////////////////////////
    //                   生成布局                   //
    //////////////////////////////////////////////////
    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_v2_scb;
    }

    /**
     * Runs on every touch before normal dispatch. If the focused view is an EditText and the touch
     * falls outside its visible rectangle, focus is cleared and the keyboard hidden.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null && (v instanceof EditText)) {
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                // 非EditText区域，去除焦点，隐藏键盘
                v.clearFocus();
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // Always passes the event on, so a tap on a button both hides the keyboard and triggers
        // the button.
        return super.dispatchTouchEvent(ev);
    }
}
