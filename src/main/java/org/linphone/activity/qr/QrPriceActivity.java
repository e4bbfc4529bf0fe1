/*
 * Edits the 统一价 (zdj) and 代理佣金 (chryj) values of a QrTotalInfoBean that arrives in the intent. Two
 * intent flags decide which of the two fields can be tapped. Tapping a field opens a numeric input
 * dialog whose result goes only into the text view. The toolbar's 保存 button reads both text views,
 * rejects empty values and sends them through ewm_tyjg. On success the screen returns RESULT_OK
 * and closes.
 */
package org.linphone.activity.qr;

import android.os.Bundle;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.qr.QrTotalInfoBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ewm;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 二维码修改价格界面
 * 显示统一价和代理佣金
 */
public class QrPriceActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextZdj;
    private TextView mTextChryj;
    private QrTotalInfoBean mBean;
    /**
     * Both flags default to false when the extra is missing; a false flag makes its field
     * read-only in initEvent.
     */
    private boolean isEditXsj, isEditEjfc;
    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("修改定价");

        // Without a bean the screen closes, and the return skips initBar, initView and initEvent,
        // which all rely on it.
        mBean = getIntent().getParcelableExtra("bean");
        if (mBean == null) {
            ToastUtils.showToast(getApplicationContext(), "数据出错");
            finish();
            return;
        }

        isEditXsj = getIntent().getBooleanExtra("isEditXsj", false);
        isEditEjfc = getIntent().getBooleanExtra("isEditEjfc", false);

        initBar();
        // initView must run before initEvent, because initEvent removes the click listeners that
        // initView sets.
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_price;
    }

    /**
     * Adds a 保存 text button as the toolbar's custom view. Its padding is 8dp on the sides and half
     * that above and below: if dp2px gives 16px, the padding is 16, 8, 16, 8.
     */
    private void initBar(){
        // 添加保存按钮
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        TextView textView = new TextView(this);
        textView.setLayoutParams(layoutParams);
        int dp = DimenUtils.dp2px(getApplicationContext(), 8);
        textView.setPadding(dp, dp / 2, dp, dp / 2);
        textView.setTextSize(Dimension.SP, 16);
        textView.setBackgroundResource(R.drawable.btn_trans_selector);
        textView.setTextColor(getResources().getColor(R.color.colorA));
        textView.setText("保存");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values come from the text views, not from mBean, because the input dialogs write
                // only to the views.
                String zdj = mTextZdj.getText().toString();
                if (TextUtils.isEmpty(zdj)) {
                    ToastUtils.showToast(getApplicationContext(), "请填写统一价");
                    return;
                }

                String chryj = mTextChryj.getText().toString();
                if (TextUtils.isEmpty(chryj)) {
                    ToastUtils.showToast(getApplicationContext(), "请填写代理佣金");
                    return;
                }

                // The two values are sent together, so a save always submits both fields, even if
                // only one was changed.
                ewm_tyjg(zdj, chryj);
            }
        });
        getToolBar().setCustomView(textView);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mTextZdj = findViewById(R.id.activity_qr_price_text_zdj);
        mTextZdj.setOnClickListener(this);
        mTextChryj = findViewById(R.id.activity_qr_price_text_chryj);
        mTextChryj.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // Clearing the listener undoes what initView set, and setCompoundDrawables with nulls
        // removes the field's drawables so it no longer looks tappable.
        if (!isEditXsj) {
            mTextZdj.setOnClickListener(null);
            mTextZdj.setCompoundDrawables(null,null,null,null);
        }

        if (!isEditEjfc) {
            mTextChryj.setOnClickListener(null);
            mTextChryj.setCompoundDrawables(null,null,null,null);
        }

        // Both fields start from the bean's values, so the empty checks on save fail only if a
        // bean value was empty.
        mTextZdj.setText(mBean.getZdj());
        mTextChryj.setText(mBean.getChryj());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // inputRange(1, 3) with TYPE_CLASS_NUMBER accepts one to three digits, for example 0
            // to 999. The prefill comes from mBean, which edits never change, so the dialog shows
            // the value the screen opened with.
            case R.id.activity_qr_price_text_zdj:
                // 修改统一价
                new MaterialDialog.Builder(this)
                        .title("修改统一价")
                        .inputRange(1, 3)
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("请输入价格(单位:元)", mBean.getZdj(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // Only the view changes here; nothing is sent until 保存 is tapped.
                                mTextZdj.setText(input.toString());
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .build()
                        .show();
                break;
            case R.id.activity_qr_price_text_chryj:
                // 修改代理佣金
                new MaterialDialog.Builder(this)
                        .title("修改代理佣金")
                        .inputRange(1, 3)
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("请输入抽成(单位:元)", mBean.getChryj(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                mTextChryj.setText(input.toString());
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .build()
                        .show();
                break;
        }
    }

    /**
     * 修改统一价和代理佣金
     */
    private void ewm_tyjg(String zdj, String chryj){
        // The request is sent only when connected. On success, RESULT_OK is set before finish() so
        // the caller can see the change. On error, the screen stays open with the entered values
        // so the user can save again.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Ewm.ewm_tyjg(getApplicationContext(), zdj, chryj, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(final String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), errorMsg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }
}
