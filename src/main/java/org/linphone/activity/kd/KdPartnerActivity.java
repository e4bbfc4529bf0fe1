/*
 * Shows partner statistics and lets the user add a partner account by number. On create, a custom
 * add button goes into the toolbar, views are bound, and kd_dl_lst fetches the partner list into
 * mList, after which the first entry's five values are shown. A four-button radio group picks
 * which of the first four list entries showDataView displays. Adding an account calls kd_dl_add,
 * which on success toasts the server message and reloads the list. Network results are posted to
 * the UI thread before views or toasts are touched.
 */
package org.linphone.activity.kd;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdPartnerBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class KdPartnerActivity extends BaseActivity{

    /**
     * Five counters filled from the selected KdPartnerBean by showDataView, each replaced with
     * String.valueOf of one bean field.
     */
    private TextView mTextZcy, mTextZjcy, mTextJjcy, mTextZjdd, mTextJjdd;
    private RadioButton mRadioButton1;
    private RadioGroup mRadioGroup;

    /**
     * Last fetched partner list, cleared and refilled on every successful fetch. Radio button N
     * reads entry N-1, so at most the first four entries can be displayed.
     */
    private List<KdPartnerBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_partner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("合作商管理");
        initBar();
        initView();
        initEvent();
    }

    /**
     * Builds a text button for the toolbar's custom view slot. Tapping it opens a numeric input
     * dialog whose submitted text goes to kd_dl_add.
     */
    private void initBar() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        TextView button = new TextView(this);
        button.setLayoutParams(params);
        int paddingDp = DimenUtils.dp2px(this, 8);
        // Vertical padding is half the horizontal value returned by dp2px, so a result of 16 gives
        // 8 at top and bottom.
        int paddingVerticalDp = paddingDp / 2;
        button.setPadding(paddingDp, paddingVerticalDp, paddingDp, paddingVerticalDp);
        button.setTextColor(ContextCompat.getColor(this, R.color.colorA));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setText("添加");
        button.setBackgroundResource(R.drawable.btn_trans_selector);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog limits input to 1 to 15 characters with a numeric keyboard and does
                // not allow empty input.
                new MaterialDialog.Builder(KdPartnerActivity.this)
                        .title("添加")
                        .content("请输入要添加的合作商账号")
                        .inputRange(1, 15)
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("输入...", null, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                kd_dl_add(input.toString());
                            }
                        })
                        .positiveText("提交")
                        .negativeText("取消")
                        .build()
                        .show();
            }
        });
        getToolBar().setCustomView(button);
    }

    @Override
    public void initView() {
        mTextZcy = (TextView) findViewById(R.id.activity_kd_partner_text_zcy);
        mTextZjcy = (TextView) findViewById(R.id.activity_kd_partner_text_zjcy);
        mTextJjcy = (TextView) findViewById(R.id.activity_kd_partner_text_jjcy);
        mTextZjdd = (TextView) findViewById(R.id.activity_kd_partner_text_zjdd);
        mTextJjdd = (TextView) findViewById(R.id.activity_kd_partner_text_jjdd);
        mRadioGroup = (RadioGroup) findViewById(R.id.activity_kd_partner_radio_group);
        mRadioButton1 = (RadioButton) findViewById(R.id.activity_kd_partner_radio_button_1);
        // Checked before the listener is attached, so this first selection does not call
        // showDataView. Entry 0 is shown later by the fetch callback instead.
        mRadioButton1.setChecked(true);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case checks the list size, so a button whose entry does not exist is
                // ignored and the previous values stay on screen. For example, with two entries
                // button 3 changes nothing.
                switch (checkedId){
                    case R.id.activity_kd_partner_radio_button_1:
                        if (mList.size() > 0) showDataView(mList.get(0));
                        break;
                    case R.id.activity_kd_partner_radio_button_2:
                        if (mList.size() > 1) showDataView(mList.get(1));
                        break;
                    case R.id.activity_kd_partner_radio_button_3:
                        if (mList.size() > 2) showDataView(mList.get(2));
                        break;
                    case R.id.activity_kd_partner_radio_button_4:
                        if (mList.size() > 3) showDataView(mList.get(3));
                        break;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        kd_dl_lst();
    }

    /**
     * Requests the list only when a connection is available. Otherwise it just shows the offline
     * toast and leaves mList and the views as they are.
     */
    private void kd_dl_lst(){
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Kd.kd_dl_lst(getApplicationContext(), new NormalDataCallbackListener<List<KdPartnerBean>>() {
                @Override
                public void onSuccess(String msg, List<KdPartnerBean> data) {
                    // The list is replaced on the callback's thread, and only the view update is
                    // posted to the UI thread.
                    mList.clear();
                    mList.addAll(data);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A load always shows entry 0, even when another radio button is
                            // checked, for example after the reload that follows adding a partner.
                            if (mList.size() > 0) showDataView(mList.get(0));
                        }
                    });
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Sends the entered account. Success toasts the server message and reloads the list, while
     * failure only toasts the error.
     */
    private void kd_dl_add(String account){
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Kd.kd_dl_add(getApplicationContext(), account, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                            kd_dl_lst();
                        }
                    });
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Sets view text, so it must run on the UI thread.
     */
    private void showDataView(KdPartnerBean bean){
        mTextZcy.setText(String.valueOf(bean.getZcy()));
        mTextZjcy.setText(String.valueOf(bean.getZjcy()));
        mTextJjcy.setText(String.valueOf(bean.getJjcy()));
        mTextZjdd.setText(String.valueOf(bean.getZjdd()));
        mTextJjdd.setText(String.valueOf(bean.getJjdd()));
    }

}
