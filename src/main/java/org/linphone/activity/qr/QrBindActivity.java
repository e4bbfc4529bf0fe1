/*
 * Shows one QrInfoBean passed in the intent extra "bean" and lets the user change its phone and
 * cph values before sending them with ewm_bind. The bean is required: without it the activity
 * shows a toast and finishes before any view is set up. The edit buttons open input dialogs that
 * write straight into the on-screen text views. Those views, not the bean, are what the toolbar
 * save action sends, together with the bean's fybh. A successful save sets RESULT_OK and closes
 * the screen once the success popup is dismissed.
 */
package org.linphone.activity.qr;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.qr.QrInfoBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ewm;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class QrBindActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_bind;
    }

    private ProbarDialog mProbarDialog;
    private TextView mTextBh;
    private TextView mTextPhone;
    private TextView mTextCph;
    private ImageView mBtnPhone;
    private ImageView mBtnCph;

    private QrInfoBean mBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("二维码绑定");
        mBean = getIntent().getParcelableExtra("bean");
        if (mBean == null) {
            ToastUtils.showToast(getApplicationContext(), "数据出错");
            finish();
            // The return is needed because initBar, initView and initEvent all read mBean, and
            // finish() alone does not stop onCreate from going on.
            return;
        }
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        TextView textView = new TextView(QrBindActivity.this);
        textView.setLayoutParams(params);
        int padding_h = DimenUtils.dp2px(getApplicationContext(), 8);
        // The vertical padding is half the horizontal padding by integer division: a horizontal
        // value of 16 px gives 8 px, and 17 px also gives 8 px.
        int padding_v = padding_h / 2;
        textView.setPadding(padding_h, padding_v, padding_h, padding_v);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setBackgroundResource(R.drawable.btn_trans_selector);
        textView.setTextColor(getResources().getColor(R.color.colorA));
        textView.setText("保存");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is checked before sending. The current text of the two fields is used as
                // shown, including values that showInfo copied from the bean.
                ewm_bind(mBean.getFybh(), mTextPhone.getText().toString(), mTextCph.getText().toString());
            }
        });
        getToolBar().setCustomView(textView);
    }

    @Override
    public void initView() {
        // initView has to run before initEvent, because showInfo writes into the text views found
        // here.
        mProbarDialog = new ProbarDialog(QrBindActivity.this);
        mTextBh = (TextView) findViewById(R.id.activity_qr_bind_text_bh);
        mTextPhone = (TextView) findViewById(R.id.activity_qr_bind_text_phone);
        mTextCph = (TextView) findViewById(R.id.activity_qr_bind_text_cph);
        mBtnPhone = (ImageView) findViewById(R.id.activity_qr_bind_btn_edit_phone);
        mBtnPhone.setOnClickListener(this);
        mBtnCph = (ImageView) findViewById(R.id.activity_qr_bind_btn_edit_cph);
        mBtnCph.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        showInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_qr_bind_btn_edit_phone:
                new MaterialDialog.Builder(QrBindActivity.this)
                        .title("联系电话")
                        .inputRange(8, 11)
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .input("请输入联系电话", mTextPhone.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // Only the text view changes. Nothing is sent until the toolbar
                                // save action is tapped.
                                mTextPhone.setText(input.toString());
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .build()
                        .show();
                break;
            case R.id.activity_qr_bind_btn_edit_cph:
                new MaterialDialog.Builder(QrBindActivity.this)
                        .title("车牌号码")
                        .inputRange(5, 10)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入车牌号码", mTextCph.getText(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                mTextCph.setText(input.toString());
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .build()
                        .show();
                break;
        }
    }

    private void ewm_bind(int fybh, String fyhm, String fyxx) {
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }
        // The progress dialog is dismissed in both callbacks, so every request that starts ends
        // with the dialog closed.
        mProbarDialog.show();
        Globle_Ewm.ewm_bind(getApplicationContext(), String.valueOf(fybh), fyhm, fyxx, new NormalDataCallbackListener<List<QrInfoBean>>() {
            @Override
            public void onSuccess(String msg, List<QrInfoBean> list) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProbarDialog.dismiss();
                        // RESULT_OK is set before the popup appears, so the caller receives it
                        // however the screen is closed afterwards.
                        setResult(RESULT_OK);
                        new StatusPopupWindow(QrBindActivity.this)
                                .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                .setContentText(msg)
                                .setCallback(new StatusPopupWindow.CallBack() {
                                    @Override
                                    public void onDismiss() {
                                        // Closing waits for the popup to be dismissed, so the
                                        // server message is shown first.
                                        finish();
                                    }
                                }).showPopupWindow();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProbarDialog.dismiss();
                        // On failure the screen stays open with the edited values in place, so the
                        // save can be tried again.
                        ToastUtils.showToast(getApplicationContext(), msg);
                    }
                });
            }
        });
    }

    private void showInfo() {
        // fybh is an int and is turned into text with String.valueOf for the label.
        mTextBh.setText(String.valueOf(mBean.getFybh()));
        mTextPhone.setText(mBean.getFyhm());
        mTextCph.setText(mBean.getFyxx());
    }
}
