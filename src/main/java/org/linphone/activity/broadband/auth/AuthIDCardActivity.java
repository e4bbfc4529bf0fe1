/*
 * Checks that a name, a card number and both photo paths are present before starting the face step
 * for a result. Each side's photo comes from a single-pick selector that also offers the camera,
 * launched under its own request code. onActivityResult keeps the first returned path for that
 * side and previews it with Glide. The live and lxdh extras are read once in onCreate and
 * forwarded unchanged.
 */
package org.linphone.activity.broadband.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.linphone.base.BaseActivity;
import org.linphone.beans.IDCardBean;
import org.linphone.utils.ToastUtils;

/**
 * 实名认证第一步：填写身份证信息并拍摄身份证正反面，下一步进入人脸比对（AuthFaceActivity）。
 * "live" and "lxdh" are passed on; the card's face picture is the front photo, which the face step
 * reads from "frontPath" (a full photo is too big to travel in the intent). A finished
 * verification returns RESULT_OK to the task list.
 */
public class AuthIDCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Three distinct codes let the one onActivityResult tell the front photo, the back photo and
     * the face step apart.
     */
    private static final int REQUEST_FRONT = 0x351;
    private static final int REQUEST_BACK = 0x352;
    private static final int REQUEST_FACE = 0x353;

    private EditText mEditName, mEditSex, mEditEthnicity, mEditBirth, mEditAddress, mEditCardNo, mEditAuthority, mEditPeriod;
    private ImageView mImgFront, mImgBack;
    /**
     * Both stay null until a photo returns, and next() refuses to continue while either is empty.
     * A new pick replaces the earlier path.
     */
    private String mFrontPath, mBackPath;
    /**
     * Either may be null if the starting intent lacked the extra. Both are forwarded as they are.
     */
    private String mLive, mLxdh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_idcard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("实名认证");
        mLive = getIntent().getStringExtra("live");
        mLxdh = getIntent().getStringExtra("lxdh");
        initView();
    }

    @Override
    public void initView() {
        mEditName = findViewById(R.id.activity_auth_idcard_edit_name);
        mEditSex = findViewById(R.id.activity_auth_idcard_edit_sex);
        mEditEthnicity = findViewById(R.id.activity_auth_idcard_edit_ethnicity);
        mEditBirth = findViewById(R.id.activity_auth_idcard_edit_birth);
        mEditAddress = findViewById(R.id.activity_auth_idcard_edit_address);
        mEditCardNo = findViewById(R.id.activity_auth_idcard_edit_card_no);
        mEditAuthority = findViewById(R.id.activity_auth_idcard_edit_authority);
        mEditPeriod = findViewById(R.id.activity_auth_idcard_edit_period);
        mImgFront = findViewById(R.id.activity_auth_idcard_img_front);
        mImgFront.setOnClickListener(this);
        mImgBack = findViewById(R.id.activity_auth_idcard_img_back);
        mImgBack.setOnClickListener(this);
        TextView btnNext = findViewById(R.id.activity_auth_idcard_btn_next);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_auth_idcard_img_front:
                // single() returns at most one path, taken with the camera or picked from storage.
                MultiImageSelector.create().showCamera(true).single().start(this, REQUEST_FRONT);
                break;
            case R.id.activity_auth_idcard_img_back:
                MultiImageSelector.create().showCamera(true).single().start(this, REQUEST_BACK);
                break;
            case R.id.activity_auth_idcard_btn_next:
                next();
                break;
        }
    }

    private void next() {
        // Only the name and card number are required. The other six fields may go on as empty
        // strings.
        String name = mEditName.getText().toString().trim();
        String cardNo = mEditCardNo.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNo)) {
            ToastUtils.showToast(getApplicationContext(), "请填写姓名和身份证号");
            return;
        }
        // Text is checked before photos, so the user sees one message at a time.
        if (TextUtils.isEmpty(mFrontPath) || TextUtils.isEmpty(mBackPath)) {
            ToastUtils.showToast(getApplicationContext(), "请拍摄身份证正反面");
            return;
        }
        IDCardBean bean = new IDCardBean();
        bean.setName(name);
        bean.setSex(mEditSex.getText().toString().trim());
        bean.setEthnicity(mEditEthnicity.getText().toString().trim());
        bean.setBirth(mEditBirth.getText().toString().trim());
        bean.setAddress(mEditAddress.getText().toString().trim());
        bean.setCardNo(cardNo);
        bean.setAuthority(mEditAuthority.getText().toString().trim());
        bean.setPeriod(mEditPeriod.getText().toString().trim());
        Intent intent = new Intent(this, AuthFaceActivity.class);
        // The photos travel as file paths rather than bytes, which keeps this intent small.
        intent.putExtra("bean", bean);
        intent.putExtra("frontPath", mFrontPath);
        intent.putExtra("backPath", mBackPath);
        intent.putExtra("live", mLive);
        intent.putExtra("lxdh", mLxdh);
        // Started for a result so that the face step's RESULT_OK can close this screen as well.
        startActivityForResult(intent, REQUEST_FACE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier photo. A cancelled face step leaves the form filled
        // in, so the user can try again.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_FRONT:
            case REQUEST_BACK:
                // data may be null even with RESULT_OK; that case is treated like an empty pick.
                ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                if (paths == null || paths.size() == 0) return;
                if (requestCode == REQUEST_FRONT) {
                    mFrontPath = paths.get(0);
                    // Glide decodes the file off the main thread and shows it in the tapped slot.
                    Glide.with(this).load(new File(mFrontPath)).into(mImgFront);
                } else {
                    mBackPath = paths.get(0);
                    Glide.with(this).load(new File(mBackPath)).into(mImgBack);
                }
                break;
            case REQUEST_FACE:
                // Success is passed to this screen's caller without data.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
