/*
 * Doctor registration form with a name field, an avatar picker and three spinners for unit,
 * department and title. On creation it fetches sort data through Globle_Ys.Sort and turns its
 * three string lists into spinner adapters. Tapping the avatar opens a single-image selector, and
 * the chosen image is cropped to a square into a new cache file, which is loaded into the avatar
 * view when the crop returns. Submit runs isSubmitOk, which checks for an avatar and a name.
 * AddYsxx sends the full registration and closes the screen on success.
 */
package org.linphone.activity.ys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.linphone.base.BaseActivity;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.ys.YsSortBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ys;
import org.linphone.utils.LtBaseUtils;

/**
 * 医生注册
 */

public class YsRegistActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes used in onActivityResult: 2098 marks the image selector result and 2099 the
     * crop result, so the two must stay different.
     */
    private static final int REQUEST_IMG_AVATAR = 2098;
    private static final int REQUEST_CROP = 2099;

    private ImageView mImgAvatar;
    private TextView mBtnSubmit;

    /**
     * Assigned the crop destination when the crop is launched; isSubmitOk treats a non-null value
     * as an avatar being present.
     */
    private File mAvatarFile;

    private YsSortBean mYsSortBean;

    private String mName;

    private EditText mEditName;

    private AppCompatSpinner mDwSpinner;
    private ArrayAdapter<SpinnerExt> mDwAdapter;
    private AppCompatSpinner mKsSpinner;
    private ArrayAdapter<SpinnerExt> mKsAdapter;
    private AppCompatSpinner mZcSpinner;
    private ArrayAdapter<SpinnerExt> mZcAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ys_regist;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("注册");

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mEditName = (EditText) findViewById(R.id.activity_ys_regist_edit_name);

        mImgAvatar = (ImageView) findViewById(R.id.activity_ys_regist_img_avatar);
        mImgAvatar.setOnClickListener(this);

        mBtnSubmit = (TextView) findViewById(R.id.activity_ys_regist_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mDwSpinner = (AppCompatSpinner) findViewById(R.id.activity_ys_regist_spinner_dw);
        mKsSpinner = (AppCompatSpinner) findViewById(R.id.activity_ys_regist_spinner_ks);
        mZcSpinner = (AppCompatSpinner) findViewById(R.id.activity_ys_regist_spinner_zc);
    }

    @Override
    public void initEvent() {
        // The spinners have no adapters until this request succeeds.
        Sort();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_ys_regist_img_avatar:
                MultiImageSelector.create()
                        .showCamera(true)
                        .single()
                        .start(this, REQUEST_IMG_AVATAR);
                break;
            case R.id.activity_ys_regist_btn_submit:
                // Shows a prompt for the first check that fails, avatar first and then name.
                isSubmitOk();
                break;
            default:
                break;
        }
    }

    private void Sort() {
        if (NetworkUtils.isConnected()) {
            Globle_Ys.Sort(getApplicationContext(), new NormalDataCallbackListener<YsSortBean>() {
                @Override
                public void onSuccess(String msg, YsSortBean obj) {
                    runOnUiThread(() -> {
                        mYsSortBean = obj;

                        // Each list is copied into a String array of its exact size, so three
                        // units give a String[3], which getSpinnerList turns into an adapter.
                        String[] dwArray = new String[mYsSortBean.getDw().size()];
                        mYsSortBean.getDw().toArray(dwArray);
                        mDwAdapter = Globle_Ys.getSpinnerList(YsRegistActivity.this, dwArray);
                        mDwSpinner.setAdapter(mDwAdapter);

                        String[] ksArray = new String[mYsSortBean.getKs().size()];
                        mYsSortBean.getKs().toArray(ksArray);
                        mKsAdapter = Globle_Ys.getSpinnerList(YsRegistActivity.this, ksArray);
                        mKsSpinner.setAdapter(mKsAdapter);

                        String[] zcArray = new String[mYsSortBean.getZc().size()];
                        mYsSortBean.getZc().toArray(zcArray);
                        mZcAdapter = Globle_Ys.getSpinnerList(YsRegistActivity.this, zcArray);
                        mZcSpinner.setAdapter(mZcAdapter);
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    private void AddYsxx(String name,
                         String dw,
                         String ks,
                         String zc,
                         String phone,
                         String templatecode,
                         String checkcode) {
        if (NetworkUtils.isConnected()) {
            Globle_Ys.AddYsxx(getApplicationContext(), name, dw, ks, zc, phone, templatecode, checkcode,
                    new NormalDataCallbackListener<Object>() {
                        @Override
                        public void onSuccess(String msg, Object obj) {
                            // The prompt is shown and the screen is finished on the UI thread; no
                            // result code is set for the caller.
                            YsRegistActivity.this.runOnUiThread(() -> {
                                LtBaseUtils.showPrompt(msg);
                                finish();
                            });
                        }

                        @Override
                        public void onError(String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LtBaseUtils.showErrorPrompt(msg);
                                }
                            });
                        }
                    });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    private boolean isSubmitOk() {
        // The avatar is checked before the name, so when both are missing only the avatar message
        // appears.
        if (null == mAvatarFile) {
            LtBaseUtils.showErrorPrompt("头像不能为空");
            return false;
        }

        mName = mEditName.getText().toString();
        if (TextUtils.isEmpty(mName)) {
            LtBaseUtils.showErrorPrompt("姓名不能为空");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selector or crop results are ignored, leaving the avatar state as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMG_AVATAR:
                    // "select_result" holds the chosen paths; with single() the first entry is the
                    // picked image.
                    List<String> list = data.getStringArrayListExtra("select_result");

                    Uri sourceUri = Uri.fromFile(new File(list.get(0)));
                    // The file name comes from the current time in milliseconds, so each crop
                    // writes a new file in the cache directory.
                    mAvatarFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                    Uri destinationUri = Uri.fromFile(mAvatarFile);
                    UCrop.Options options = new UCrop.Options();
                    options.setDimmedLayerColor(ContextCompat.getColor(this, R.color.transparent));
                    // A 1:1 aspect ratio makes the crop square for the avatar.
                    options.withAspectRatio(1, 1);
                    UCrop.of(sourceUri, destinationUri)
                            .withOptions(options)
                            .start(this, REQUEST_CROP);
                    break;
                case REQUEST_CROP:
                    if (null != mAvatarFile) {
                        // The image is loaded only if the crop actually wrote the file.
                        if (mAvatarFile.exists()) {
                            Glide.with(YsRegistActivity.this)
                                    .load(mAvatarFile.getAbsolutePath())
                                    .into(mImgAvatar);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
