/*
 * Shows one client record in one of three modes, chosen by the int "flag" intent extra: edit, add,
 * or read-only look. onCreate reads the mode, then runs initView, initBar, handleData and
 * initEvent, in that order. handleData takes the ClientBean from the "client" parcelable list, and
 * initEvent then copies its fields into the text fields. Look mode also loads the record by the
 * "id" extra to show the manager's real name, and adds a toolbar button that opens
 * BdGuideActivity. Submitting validates the company fields, sends an edit or add request through
 * Globle_Mode with the local user's credentials, and on success posts UpdateRecyclerEvent and
 * finishes.
 */
package org.linphone.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.BdGuideActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.ClientBean;
import org.linphone.event.UpdateRecyclerEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

//客户信息编辑与详细
public class ClientDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_client_detail;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRecyclerEvent event) {

    }

    /**
     * Holds the screen mode read from the intent. It is 0 when the extra is absent, which matches
     * none of the three constants, so every switch on it falls to default or does nothing.
     */
    private int flag;
    public static final int EDIT_CLIENT = 1;
    public static final int ADD_CLIENT = 2;
    public static final int LOOK_CLIENT = 3;

    private EditText mEditName;
    private EditText mEditPhone;
    private EditText mEditCompanyName;
    private EditText mEditCompanyAddress;
    private TextView mTextManagerName;
    private LinearLayout mLayoutManager;
    private TextView mBtnSubmit;
    private ProgressBar mProbar;
    private ImageView mBtnShare;

    /**
     * Set only in edit and look modes, from the first element of the "client" list. It stays null
     * in add mode or when the list is missing or empty.
     */
    private ClientBean mClientBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus holds this activity only while it is
        // alive.
        EventBus.getDefault().register(this);
        flag = getIntent().getIntExtra("flag", 0);
        // initView must run first because handleData changes the views in look mode. handleData
        // must run before initEvent because initEvent reads mClientBean.
        initView();
        initBar();
        handleData();
        initEvent();
    }

    private void handleData() {
        //初始化数据。  若是修改与查看，从传过来的intent中获取
        switch (flag) {
            case EDIT_CLIENT:
                // Only the first parcelable is used. Any further entries are ignored, and a null
                // or empty list leaves mClientBean null.
                ArrayList<Parcelable> cle = getIntent().getParcelableArrayListExtra("client");
                if (cle != null && cle.size() > 0)
                    mClientBean = (ClientBean) cle.get(0);
                break;
            case LOOK_CLIENT:
                ArrayList<Parcelable> cle2 = getIntent().getParcelableArrayListExtra("client");
                if (cle2 != null && cle2.size() > 0)
                    mClientBean = (ClientBean) cle2.get(0);

                // Look mode turns the fields into read-only displays. They are made non-focusable
                // so they cannot be typed into, and their text is forced to black. The submit
                // button is removed, so onClick can never reach the save path.
                int textColorBlack = ContextCompat.getColor(getApplicationContext(), R.color.black);
                mEditName.setFocusable(false);
                mEditName.setTextColor(textColorBlack);
                mEditPhone.setFocusable(false);
                mEditPhone.setTextColor(textColorBlack);
                mEditCompanyName.setFocusable(false);
                mEditCompanyName.setTextColor(textColorBlack);
                mEditCompanyAddress.setFocusable(false);
                mEditCompanyAddress.setTextColor(textColorBlack);
                mTextManagerName.setTextColor(textColorBlack);
                mBtnSubmit.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void initEvent() {
        //初始化view。
        switch (flag) {
            case EDIT_CLIENT:
                if (mClientBean != null) {
                    mEditName.setText(mClientBean.getXm());
                    mEditPhone.setText(mClientBean.getLxdh());
                    mEditCompanyName.setText(mClientBean.getDwmc());
                    mEditCompanyAddress.setText(mClientBean.getLxdz());
                }
                // The manager row is hidden in edit and add modes because the manager name is only
                // loaded in look mode, by khgl_load.
                mLayoutManager.setVisibility(View.GONE);
                break;
            case ADD_CLIENT:
                mLayoutManager.setVisibility(View.GONE);
                break;
            case LOOK_CLIENT:
                if (mClientBean != null) {
                    // Each field shows its value when it is non-null and non-empty. Otherwise the
                    // field keeps empty text and shows a placeholder hint instead, so a blank
                    // value never appears as an empty box.
                    if (mClientBean.getXm() != null && !mClientBean.getXm().isEmpty()) {
                        mEditName.setText(mClientBean.getXm());
                    } else {
                        mEditName.setHint("未填");
                    }

                    if (mClientBean.getLxdh() != null && !mClientBean.getLxdh().isEmpty()) {
                        mEditPhone.setText(mClientBean.getLxdh());
                    } else {
                        mEditPhone.setHint("未填");
                    }

                    if (mClientBean.getDwmc() != null && !mClientBean.getDwmc().isEmpty()) {
                        mEditCompanyName.setText(mClientBean.getDwmc());
                    } else {
                        mEditCompanyName.setHint("未填");
                    }

                    if (mClientBean.getLxdz() != null && !mClientBean.getLxdz().isEmpty()) {
                        mEditCompanyAddress.setText(mClientBean.getLxdz());
                    } else {
                        mEditCompanyAddress.setHint("未填");
                    }
                }

                // The lookup id comes from its own "id" extra, defaulting to 0, not from
                // mClientBean. It runs even when no bean was passed.
                int index = getIntent().getIntExtra("id", 0);
                khgl_load(index);
                break;
        }
    }

    /**
     * Shows the progress bar, requests the record for index, and on success fills only the manager
     * name. The freshly parsed bean is used for its realname and does not replace mClientBean.
     */
    private void khgl_load(int index) {
        //查询客户信息，显示客户经理姓名
        if(NetUtils.isConnected(getApplicationContext())) {
            mProbar.setVisibility(View.VISIBLE);
            Globle_Mode.khgl_load(getApplicationContext(), index, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean suc, String result) {
                    if (suc) {
                        // Gson parses the result on the callback's thread. Only the view updates
                        // are moved to the UI thread.
                        final ClientBean cb = new Gson().fromJson(result, ClientBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbar.setVisibility(View.INVISIBLE);
                                mTextManagerName.setText(cb.getRealname());
                            }
                        });
                    }
                }

                @Override
                public void networkError() {

                }

                @Override
                public void networkConttionTimeOut() {

                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void initBar() {
        switch (flag) {
            case EDIT_CLIENT:
                getToolBar().setTitle("编辑信息");
                break;
            case ADD_CLIENT:
                getToolBar().setTitle("添加客户");
                break;
            case LOOK_CLIENT:
                getToolBar().setTitle("客户详情");
                // Look mode builds a text button in code and puts it in the toolbar, vertically
                // centred. Its horizontal padding is 8 dp converted to pixels, and its vertical
                // padding is half that value with integer division; for example, 21 px becomes 10
                // px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                TextView view = new TextView(this);
                view.setLayoutParams(params);

                int padding = DimenUtils.dp2px(this, 8);
                view.setPadding(padding, padding / 2, padding, padding / 2);
                view.setTextColor(ContextCompat.getColor(this, R.color.colorA));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                view.setText("导航");

                view.setBackgroundResource(R.drawable.btn_trans_selector);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mClientBean is read when the button is clicked, not when it is built.
                        // Its getLa, getLo and getLxdz values go to BdGuideActivity as "cLa",
                        // "cLo" and "cAddr".
                        Intent i = new Intent(ClientDetailActivity.this,
                                BdGuideActivity.class);
                        i.putExtra("cLa", mClientBean.getLa());
                        i.putExtra("cLo", mClientBean.getLo());
                        i.putExtra("cAddr", mClientBean.getLxdz());
                        startActivity(i);
                    }
                });
                getToolBar().setCustomView(view);
                break;
        }
    }

    @Override
    public void initView() {
        // Every later step depends on these lookups, which is why onCreate calls this first.
        mEditName = (EditText) findViewById(R.id.activity_client_detail_edit_name);
        mEditPhone = (EditText) findViewById(R.id.activity_client_detail_edit_phone);
        mEditCompanyName = (EditText) findViewById(R.id.activity_client_detail_edit_company_name);
        mEditCompanyAddress = (EditText) findViewById(R.id.activity_client_detail_edit_company_address);

        mTextManagerName = (TextView) findViewById(R.id.activity_client_detail_text_cus_manager_name);

        mLayoutManager = (LinearLayout) findViewById(R.id.activity_client_detail_layout_manager);
        mProbar = (ProgressBar) findViewById(R.id.activity_client_detail_probar);

        mBtnSubmit = (TextView) findViewById(R.id.activity_client_detail_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        // Both buttons share this activity as their click listener, but onClick acts only on the
        // submit id.
        mBtnShare = (ImageView) findViewById(R.id.activity_client_detail_btn_share);
        mBtnShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_client_detail_btn_submit:
                // Validation runs before anything goes to the network, so an invalid form never
                // shows the upload dialog.
                if (isConformLimit()) {
                    //提交保存
                    setKhgl_info();
                }
                break;
        }
    }

    /**
     * Checks connectivity, shows a modal indeterminate progress dialog, then sends the request
     * that matches the mode. Every result path is routed back to the UI thread before it touches
     * the dialog or finishes the activity.
     */
    private void setKhgl_info() {
        if (NetUtils.isConnected(getApplicationContext())) {
            final MaterialDialog dialog = new MaterialDialog.Builder(ClientDetailActivity.this)
                    .title("上传中")
                    .content("请稍候")
                    .progress(true, 0).build();
            dialog.show();

            switch (flag) {
                case EDIT_CLIENT:
                    // An edit is keyed by the loaded bean's id. The dialog is dismissed on
                    // success, on failure and on network errors.
                    Globle_Mode.setKhgl_edit(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(),
                            mClientBean.getId(), mEditName.getText().toString(), mEditPhone.getText().toString(), mEditCompanyName.getText().toString(), mEditCompanyAddress.getText().toString(),
                            new BaseDataCallbackListener() {
                                @Override
                                public void callBack(boolean suc, String result) {
                                    if (suc) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialog.isShowing())
                                                    dialog.dismiss();

                                                ToastUtils.showToast(ClientDetailActivity.this, "修改成功");
                                                // Posting after the dialog closes and before finish
                                                // gives any subscriber a chance to reload its data.
                                                EventBus.getDefault().post(new UpdateRecyclerEvent());
                                                finish();
                                            }
                                        });

                                    } else {
                                        dismissOnFailure(dialog, "修改失败");
                                    }
                                }

                                @Override
                                public void networkError() {
                                    dismissOnFailure(dialog, "网络错误");
                                }

                                @Override
                                public void networkConttionTimeOut() {
                                    dismissOnFailure(dialog, "连接超时");
                                }
                            });
                    break;
                case ADD_CLIENT:
                    // An add sends the same four field values as an edit, but no id.
                    Globle_Mode.setKhgl_add(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(),
                            mEditName.getText().toString(), mEditPhone.getText().toString(), mEditCompanyName.getText().toString(), mEditCompanyAddress.getText().toString(),
                            new BaseDataCallbackListener() {
                                @Override
                                public void callBack(boolean suc, String result) {

                                    // The add path closes the dialog first, whatever suc is. When
                                    // suc is false no message is shown and the screen stays open
                                    // for another try.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                    if (suc) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showToast(ClientDetailActivity.this, "添加成功");
                                                EventBus.getDefault().post(new UpdateRecyclerEvent());
                                                finish();
                                            }
                                        });

                                    }
                                }

                                @Override
                                public void networkError() {
                                    dismissOnFailure(dialog, "网络错误");
                                }

                                @Override
                                public void networkConttionTimeOut() {
                                    dismissOnFailure(dialog, "连接超时");
                                }
                            });
                    break;
                default:
                    break;
            }
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Shared by the failure and network-error callbacks. It moves the work to the UI thread,
     * closes the dialog only if it is still showing, then shows msg as a toast.
     */
    private void dismissOnFailure(final MaterialDialog dialog, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing())
                    dialog.dismiss();
                ToastUtils.showToast(ClientDetailActivity.this, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate, so the bus drops its reference once
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns false when the trimmed company name or company address is empty, and shows every
     * failed rule in one long toast. Each message is added with a trailing newline. The last one
     * is cut off with substring, so two failures show as two lines joined by a single newline. The
     * toast only appears when at least one message exists, so the substring never runs on an empty
     * builder.
     */
    private boolean isConformLimit() {
        //限制条件
        boolean rel = true;
        StringBuilder s = new StringBuilder();
        if (mEditCompanyName.getText().toString().trim().isEmpty()) {
            rel = false;
            s.append("公司名称不能为空").append("\n");
        }

        if (mEditCompanyAddress.getText().toString().trim().isEmpty()) {
            rel = false;
            s.append("公司地址" + "不能为空").append("\n");
        }

        if (!rel) {
            ToastUtils.showLongToast(getApplicationContext(), s.toString().substring(0, s.length() - 1));
        }
        return rel;
    }
}
