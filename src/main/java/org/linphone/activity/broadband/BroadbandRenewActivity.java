/*
 * Lets the user renew one broadband account, named by the "account" extra. initEvent shows the
 * account and calls kd_month, which fills typeList with renewal plans and mItems with their
 * descriptions for the spinner, then reveals the form. Choosing a plan stores its month and puts
 * its price on the submit button. Confirming the dialog sends kd_user_xf; success sets RESULT_OK
 * and finishes, which the main broadband screen answers by reloading its list.
 */
package org.linphone.activity.broadband;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdRenewBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class BroadbandRenewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Account to renew, taken from the launching intent; both the plan request and the renewal use
     * it.
     */
    private String account;
    /**
     * Month value of the chosen plan, sent by kd_user_xf; it stays null until the spinner reports
     * a selection.
     */
    private String month;

    /**
     * Parallel lists: mItems at index i is the spinner label for typeList at index i, so a spinner
     * position indexes typeList directly; both are rebuilt together.
     */
    private List<KdRenewBean> typeList = new ArrayList<>();
    private List<String> mItems = new ArrayList<>();

    private ArrayAdapter sAdapter;
    private AppCompatSpinner mSpinner;
    private RelativeLayout mLayoutRoot;
    private AVLoadingIndicatorView mProbar;

    private TextView mTextAccount;
    private TextView mBtnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("续费");
        account = getIntent().getStringExtra("account");
        initView();
        initEvent();
    }

    @Override
    public void initView() {

        mLayoutRoot = (RelativeLayout) findViewById(R.id.activity_broadband_renew_layout_root);
        mProbar = (AVLoadingIndicatorView) findViewById(R.id.activity_broadband_renew_probar);

        mTextAccount = (TextView) findViewById(R.id.activity_broadband_renew_text_account);
        mBtnSubmit = (TextView) findViewById(R.id.activity_broadband_renew_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mSpinner = (AppCompatSpinner) findViewById(R.id.activity_broadband_renew_spinner);

        // The adapter is given mItems, which is later refilled in place and followed by
        // notifyDataSetChanged.
        sAdapter = new ArrayAdapter<String>(this, cn.nodemedia.R.layout.support_simple_spinner_dropdown_item, mItems);
        mSpinner.setAdapter(sAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: picking the second label reads typeList index 1, stores its month and
                // shows its price with the currency unit on the button.
                month = typeList.get(position).getMonth();
                mBtnSubmit.setText("立即续费：" + typeList.get(position).getPrice() + "元");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initEvent() {
        mTextAccount.setText(account);
        // Plans are loaded once, when the screen is created.
        kd_month(account);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_broadband_renew_btn_submit:
                // Nothing is sent until the dialog is confirmed; the positive action disables its
                // own button, so tapping it again cannot send a second request.
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .title("续费")
                        .content("确定要为该宽带帐号续费吗？")
                        .positiveText("确定")
                        .onPositive((dialog1, which) -> {
                            dialog1.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                            kd_user_xf(account, month);
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .build();
                dialog.show();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_broadband_renew;
    }

    private void kd_month(String account) {
        // When offline only a toast appears and the form stays hidden; otherwise the loading
        // indicator shows until either callback hides it.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.show();
            Globle_Kd.kd_month(getApplicationContext(), account, new NormalDataCallbackListener<List<KdRenewBean>>() {
                @Override
                public void onSuccess(String data, List<KdRenewBean> list) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.hide();
                            typeList.clear();
                            // An empty plan list leaves the spinner with no items to choose.
                            typeList.addAll(list);
                            mItems.clear();
                            for (KdRenewBean k : typeList) {
                                mItems.add(k.getMs());
                            }
                            sAdapter.notifyDataSetChanged();
                            // The form becomes visible only after the plans have arrived.
                            mLayoutRoot.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.hide();
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void kd_user_xf(String account, String month) {
        // The submit button stays disabled for the whole request to block repeat submissions; each
        // of the three outcomes enables it again.
        mBtnSubmit.setEnabled(false);
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_user_xf(getApplicationContext(), account, month, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String data, Object bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnSubmit.setEnabled(true);
                            StatusPopupWindow popupWindow = new StatusPopupWindow(BroadbandRenewActivity.this);
                            popupWindow.setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS).setContentText(data).showPopupWindow();
                            // RESULT_OK is what makes the main screen reload its account list; the
                            // activity finishes right after showing the success popup with the
                            // server's message.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnSubmit.setEnabled(true);
                            StatusPopupWindow popupWindow = new StatusPopupWindow(BroadbandRenewActivity.this);
                            // On failure the screen stays open with its selection, so the user can
                            // try again.
                            popupWindow.setType(StatusPopupWindow.Type.POP_TYPE_FAIL).setContentText(error).showPopupWindow();
                        }
                    });
                }
            });
        } else {
            mBtnSubmit.setEnabled(true);
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }
}
