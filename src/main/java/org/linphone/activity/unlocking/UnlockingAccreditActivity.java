/*
 * Adds a member to one of the user's homes and grants that member the keys the user ticks. The
 * homes arrive as a parcelable list. A spinner picks one by index into mHomes, and showKeys copies
 * that home's keys into mKeys, the list KeyAdapter shows and whose tick state it writes back.
 * Submit joins the ticked key ids with commas and sends them with the home id, the name and the
 * phone through wy_sq_add. On success RESULT_OK is set and the screen closes.
 */
package org.linphone.activity.unlocking;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.unlocking.UnlockingManageBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Wy;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 授权成员：为所选住宅添加一名成员（姓名、手机号）并勾选授予的钥匙。The homes come in the "beans"
 * extra; RESULT_OK tells the member list to reload.
 */
public class UnlockingAccreditActivity extends BaseActivity implements View.OnClickListener {
    private AppCompatSpinner mSpinner;
    private EditText mEditName, mEditPhone;
    private TextView mBtnSubmit;
    private KeyAdapter mAdapter;
    private ProbarDialog mProbarDialog;

    /**
     * Homes passed in by the caller; they are filled once in onCreate and never changed
     * afterwards.
     */
    private List<UnlockingManageBean> mHomes = new ArrayList<>();
    /**
     * Keys of the chosen home only; the adapter holds this same list, so it is refilled in place
     * rather than replaced.
     */
    private List<UnlockingManageBean.AmBean> mKeys = new ArrayList<>();
    /**
     * Index of the chosen home in mHomes, kept in step with the spinner; it starts at 0, the first
     * home.
     */
    private int mIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlocking_accredit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("添加成员");
        List<UnlockingManageBean> beans = getIntent().getParcelableArrayListExtra("beans");
        // A missing or empty list closes the screen before any view is set up, so from here on
        // mHomes always has an element at mIndex 0.
        if (beans == null || beans.size() == 0) {
            ToastUtils.showToast(getApplicationContext(), "暂无可授权的住宅");
            finish();
            return;
        }
        mHomes.addAll(beans);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mEditName = findViewById(R.id.activity_unlocking_accredit_edit_name);
        mEditPhone = findViewById(R.id.activity_unlocking_accredit_edit_phone);
        mBtnSubmit = findViewById(R.id.activity_unlocking_accredit_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.activity_unlocking_accredit_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new KeyAdapter(mKeys);
        recyclerView.setAdapter(mAdapter);
        mSpinner = findViewById(R.id.activity_unlocking_accredit_spinner);
        List<String> names = new ArrayList<>();
        // A null community name becomes empty, so the label is just the room number instead of
        // "null" followed by it.
        for (UnlockingManageBean home : mHomes) names.add((home.getXqm() == null ? "" : home.getXqm()) + home.getFh());
        mSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, names));
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mIndex = position;
                showKeys();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void initEvent() {
        // Shows the first home's keys at once, matching the initial mIndex of 0.
        showKeys();
    }

    private void showKeys() {
        // The tick flags live on the AmBean objects shared with mHomes, so switching to another
        // home and back keeps the earlier ticks, while submit reads only the current home's keys.
        mKeys.clear();
        if (mHomes.get(mIndex).getAm() != null) mKeys.addAll(mHomes.get(mIndex).getAm());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_unlocking_accredit_btn_submit) {
            String name = mEditName.getText().toString();
            String phone = mEditPhone.getText().toString();
            // Example: keys 3 (ticked), 5 (not ticked) and 8 (ticked) give "3,8", because the
            // comma is added only once the builder already holds an id.
            StringBuilder mdid = new StringBuilder();
            for (UnlockingManageBean.AmBean key : mKeys) {
                if (key.isChecked()) mdid.append(mdid.length() > 0 ? "," : "").append(key.getId());
            }
            // Name, phone and keys are checked in that order, and only the first problem is
            // reported.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast(getApplicationContext(), "请填写成员姓名");
            } else if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(getApplicationContext(), "请填写手机号码");
            } else if (mdid.length() == 0) {
                ToastUtils.showToast(getApplicationContext(), "请选择授权的钥匙");
            } else {
                // The phone is passed both as the member's username and as the contact phone, and
                // the name becomes the contact name.
                wy_sq_add(mHomes.get(mIndex).getId(), mdid.toString(), phone, name, phone);
            }
        }
    }

    /**
     * 业主-钥匙授权添加
     */
    private void wy_sq_add(String zyzid, String mdid, String username, String lxr, String lxdh) {
        // Offline, nothing is sent and the screen stays open.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Wy.wy_sq_add(getApplicationContext(), zyzid, mdid, username, lxr, lxdh, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), msg);
                        // The caller reads RESULT_OK as "reload the member list"; an error leaves
                        // the result unset so the user can retry.
                        setResult(RESULT_OK);
                        finish();
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), msg);
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * The keys of the chosen home, each with a box.
     */
    private static class KeyAdapter extends BaseQuickAdapter<UnlockingManageBean.AmBean, BaseViewHolder> {
        KeyAdapter(List<UnlockingManageBean.AmBean> data) {
            super(R.layout.unlocking_member_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UnlockingManageBean.AmBean item) {
            // The listener is removed before setChecked, so a recycled row's old listener cannot
            // write this item's state into the previous item. A new listener then writes the
            // user's ticks into this item.
            helper.setOnCheckedChangeListener(R.id.unlocking_member_item_checkbox, null)
                    .setText(R.id.unlocking_member_item_checkbox, item.getMdm())
                    .setText(R.id.unlocking_member_item_text_bz, item.getBz())
                    .setChecked(R.id.unlocking_member_item_checkbox, item.isChecked())
                    .setOnCheckedChangeListener(R.id.unlocking_member_item_checkbox, (buttonView, isChecked) -> item.setChecked(isChecked));
        }
    }
}
