/*
 * Walks the user through a chain of pickers (city, district, community, building, unit, room) and
 * then submits the owner's name and code to become a verified owner. Each picker's list is loaded
 * from the property service for the choice above it. onClick checks the network, refuses a picker
 * whose parent is unset, and starts the request. AreaCallback and XiaoquCallback turn the results
 * into a list dialog through showItems and store the picked id, while clearFrom resets the picked
 * row and every row below it so no lower choice outlives a new upper one. On success an
 * UpdateUnlockingListEvent is posted and the screen closes.
 */
package org.linphone.activity.unlocking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.AreaBean;
import org.linphone.beans.unlocking.XiaoquBean;
import org.linphone.event.UpdateUnlockingListEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Wy;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

/**
 * 申请钥匙：选择城市、区县、小区、楼栋、单元和房号，填写业主姓名和物业给的验证码，验证成为业主。
 * Each choice clears the ones below it; a successful application refreshes the key lists.
 */
public class ApplyKeyActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTextCity, mTextDistrict, mTextXq, mTextLd, mTextMd, mTextFh;
    private EditText mEditXm, mEditCode;
    private TextView mBtnSubmit;
    private ProbarDialog mProbarDialog;

    /**
     * null for these two and 0 for the int ids below mean "not chosen yet"; onClick and isSubmitOk
     * test exactly these values.
     */
    private String mCityId, mDistrictId;
    private int mXqid, mLdid, mMdid;
    /**
     * The room number itself rather than an id; it is null until a room is picked and again after
     * any clearFrom.
     */
    private String mFh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_key;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("申请钥匙");
        initView();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mTextCity = findViewById(R.id.activity_apply_key_text_city);
        mTextCity.setOnClickListener(this);
        mTextDistrict = findViewById(R.id.activity_apply_key_text_district);
        mTextDistrict.setOnClickListener(this);
        mTextXq = findViewById(R.id.activity_apply_key_text_xq);
        mTextXq.setOnClickListener(this);
        mTextLd = findViewById(R.id.activity_apply_key_text_ld);
        mTextLd.setOnClickListener(this);
        mTextMd = findViewById(R.id.activity_apply_key_text_md);
        mTextMd.setOnClickListener(this);
        mTextFh = findViewById(R.id.activity_apply_key_text_fh);
        mTextFh.setOnClickListener(this);
        mEditXm = findViewById(R.id.activity_apply_key_edit_xm);
        mEditCode = findViewById(R.id.activity_apply_key_edit_code);
        mBtnSubmit = findViewById(R.id.activity_apply_key_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The network check comes before the switch, so an offline tap on any row or on submit
        // only shows the prompt.
        if (!NetUtils.isConnected(getApplicationContext())) {
            LtBaseUtils.showNetBreakPrompt();
            return;
        }
        switch (v.getId()) {
            case R.id.activity_apply_key_text_city:
                Globle_Wy.wy_city(getApplicationContext(), new AreaCallback(true));
                break;
            case R.id.activity_apply_key_text_district:
                // Each picker refuses to open until the level above it has a value, which keeps
                // the ids sent to the service in parent-to-child order.
                if (mCityId == null) LtBaseUtils.showErrorPrompt("请先选择城市");
                else Globle_Wy.china_dis(getApplicationContext(), mCityId, new AreaCallback(false));
                break;
            case R.id.activity_apply_key_text_xq:
                if (mDistrictId == null) LtBaseUtils.showErrorPrompt("请先选择区县");
                else Globle_Wy.wy_xq_lst2(getApplicationContext(), mDistrictId, "", new XiaoquCallback(mTextXq));
                break;
            case R.id.activity_apply_key_text_ld:
                if (mXqid == 0) LtBaseUtils.showErrorPrompt("请先选择小区");
                else Globle_Wy.wy_ld_lst(getApplicationContext(), String.valueOf(mXqid), new XiaoquCallback(mTextLd));
                break;
            case R.id.activity_apply_key_text_md:
                if (mLdid == 0) LtBaseUtils.showErrorPrompt("请先选择楼栋");
                else Globle_Wy.wy_md_lst(getApplicationContext(), String.valueOf(mLdid), new XiaoquCallback(mTextMd));
                break;
            case R.id.activity_apply_key_text_fh:
                if (mMdid == 0) LtBaseUtils.showErrorPrompt("请先选择单元");
                else Globle_Wy.wy_fh_lst(getApplicationContext(), String.valueOf(mMdid), new XiaoquCallback(mTextFh));
                break;
            case R.id.activity_apply_key_btn_submit:
                if (isSubmitOk()) {
                    // The unit id and the room number together name the home; the name and code
                    // are passed untrimmed.
                    wy_yz_add(mEditXm.getText().toString(), mEditCode.getText().toString(), String.valueOf(mMdid), mFh);
                }
                break;
        }
    }

    /**
     * Shows the names as a list to pick from; nothing when the list is empty.
     */
    private void showItems(String title, List<String> items, MaterialDialog.ListCallback callback) {
        // An empty result gives a prompt instead of an empty dialog, and the current choice stays
        // unchanged.
        if (items.size() == 0) {
            LtBaseUtils.showPrompt("暂无可选项");
            return;
        }
        new MaterialDialog.Builder(this)
                .title(title)
                .items(items)
                .itemsCallback(callback)
                .show();
    }

    /**
     * A single class serves both the city list and the district list: isCity picks the name
     * getter, the dialog title and the field set on a pick.
     */
    private class AreaCallback implements NormalDataCallbackListener<List<AreaBean>> {
        private final boolean isCity;

        AreaCallback(boolean isCity) {
            this.isCity = isCity;
        }

        @Override
        public void onSuccess(String msg, List<AreaBean> data) {
            List<String> names = new ArrayList<>();
            // Names are added in data order, so the position the dialog reports indexes straight
            // back into data.
            for (AreaBean bean : data) names.add(isCity ? bean.getCityName() : bean.getDistrictName());
            runOnUiThread(() -> showItems(isCity ? "选择城市" : "选择区县", names, (dialog, itemView, position, text) -> {
                if (isCity) {
                    // A new city also drops the district, since the district was chosen under the
                    // old city; both branches then clear community and below.
                    mCityId = data.get(position).getCityID();
                    mTextCity.setText(text);
                    mDistrictId = null;
                    mTextDistrict.setText("");
                } else {
                    // Stored as a string so that null can keep meaning "no district" for the check
                    // in onClick.
                    mDistrictId = String.valueOf(data.get(position).getDistrictID());
                    mTextDistrict.setText(text);
                }
                clearFrom(mTextXq);
            }));
        }

        @Override
        public void onError(String msg) {
            runOnUiThread(() -> LtBaseUtils.showErrorPrompt(msg));
        }
    }

    /**
     * Community, building, unit and room lists: which one is told by the row it fills.
     */
    private class XiaoquCallback implements NormalDataCallbackListener<List<XiaoquBean>> {
        /**
         * The row being filled. It is compared by reference to tell which of the four levels this
         * callback serves.
         */
        private final TextView target;

        XiaoquCallback(TextView target) {
            this.target = target;
        }

        @Override
        public void onSuccess(String msg, List<XiaoquBean> data) {
            List<String> names = new ArrayList<>();
            for (XiaoquBean bean : data) names.add(nameOf(bean));
            runOnUiThread(() -> showItems("请选择", names, (dialog, itemView, position, text) -> {
                XiaoquBean bean = data.get(position);
                // clearFrom runs before the new id is set because it zeroes the id of the row it
                // starts from. In the other order, the pick would be lost.
                if (target == mTextXq) {
                    clearFrom(mTextXq);
                    mXqid = bean.getId();
                } else if (target == mTextLd) {
                    clearFrom(mTextLd);
                    mLdid = bean.getId();
                } else if (target == mTextMd) {
                    clearFrom(mTextMd);
                    mMdid = bean.getId();
                } else {
                    mFh = bean.getFh();
                }
                // Set last, after clearFrom has emptied this row's text.
                target.setText(text);
            }));
        }

        /**
         * Any target other than the first three is taken to be the room row.
         */
        private String nameOf(XiaoquBean bean) {
            if (target == mTextXq) return bean.getXqm();
            if (target == mTextLd) return bean.getLdm();
            if (target == mTextMd) return bean.getMdm();
            return bean.getFh();
        }

        @Override
        public void onError(String msg) {
            runOnUiThread(() -> LtBaseUtils.showErrorPrompt(msg));
        }
    }

    /**
     * Clears a choice and every choice below it.
     */
    private void clearFrom(TextView row) {
        // Example: clearFrom(mTextLd) keeps the community text and mXqid, empties the building,
        // unit and room texts, zeroes mLdid and mMdid, and nulls mFh.
        TextView[] rows = {mTextXq, mTextLd, mTextMd, mTextFh};
        boolean clear = false;
        for (TextView r : rows) {
            if (r == row) clear = true;
            if (clear) r.setText("");
        }
        if (row == mTextXq) mXqid = 0;
        if (row == mTextXq || row == mTextLd) mLdid = 0;
        if (row != mTextFh) mMdid = 0;
        mFh = null;
    }

    private boolean isSubmitOk() {
        // The room is checked before the text fields, so an unfinished address is reported first.
        if (mMdid == 0 || TextUtils.isEmpty(mFh)) {
            LtBaseUtils.showErrorPrompt("请选择房号");
            return false;
        }
        if (TextUtils.isEmpty(mEditXm.getText().toString())) {
            LtBaseUtils.showErrorPrompt("请填写业主姓名");
            return false;
        }
        if (TextUtils.isEmpty(mEditCode.getText().toString())) {
            LtBaseUtils.showErrorPrompt("请填写验证码");
            return false;
        }
        return true;
    }

    /**
     * 业主验证添加
     */
    private void wy_yz_add(String xm, String code, String mdid, String fh) {
        mProbarDialog.show();
        // The button is disabled while the request runs so a second tap cannot send it twice. It
        // is enabled again only on error, since success closes the screen.
        mBtnSubmit.setEnabled(false);
        Globle_Wy.wy_yz_add(getApplicationContext(), xm, code, mdid, fh, new NormalDataCallbackListener<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                runOnUiThread(() -> {
                    mProbarDialog.dismiss();
                    LtBaseUtils.showPrompt(msg);
                    // The event carries no data; it tells listening screens to reload their key
                    // lists.
                    EventBus.getDefault().post(new UpdateUnlockingListEvent());
                    finish();
                });
            }

            @Override
            public void onError(String msg) {
                runOnUiThread(() -> {
                    mProbarDialog.dismiss();
                    mBtnSubmit.setEnabled(true);
                    LtBaseUtils.showErrorPrompt(msg);
                });
            }
        });
    }
}
