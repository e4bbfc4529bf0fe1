/*
 * Edits an existing face record passed in the intent as a FaceInfoBean under "bean". The screen
 * closes right away if none is given. The record's photo, name and phone are shown; name and phone
 * change only through input dialogs, and tapping the photo runs the same pick-then-crop flow used
 * when adding a face. The toolbar's submit button checks that the name is not empty, then FaceUpd
 * sends the record's id, the current phone and name, and any newly cropped image through
 * Globle_Face. Success returns RESULT_OK and closes the screen.
 */
package org.linphone.activity.face;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.linphone.base.BaseActivity;
import org.linphone.beans.face.FaceInfoBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Face;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.CircleImageView;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 人脸识别-编辑
 */

public class FaceEditActivity extends BaseActivity implements View.OnClickListener{

    private ProbarDialog mProbarDialog;
    private CircleImageView mImgIcon;

    /**
     * A plain TextView despite its name; its text changes only through showNameDialog.
     */
    private TextView mEditRealname;
    private TextView mBtnEditName;
    private TextView mTextPhone;
    private TextView mBtnEditPhone;

    /**
     * Record loaded in initData. Its id keys the update, and it must be non-null for the submit
     * handler, which is why initData finishes the screen when it is missing.
     */
    private FaceInfoBean mBean;
    /**
     * The same two permissions gate opening the picker and the prompt shown after request code
     * 1024.
     */
    private String[] mPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_IMG = 802;
    private static final int REQUEST_CROP = 547;
    private File mFile;

    /**
     * Stays empty unless a new photo is cropped, and isConfirmOk does not require one. An
     * unchanged photo is therefore submitted as an empty list.
     */
    private ArrayList<String> mImage = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_edit;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        getToolBar().setTitle("编辑");

        // initView must run before initData, because initData writes the record into the views
        // that initView looks up.
        initBar();

        initView();
        initData();
        initEvent();
    }

    private void initBar() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        TextView tv = new TextView(this);
        tv.setLayoutParams(layoutParams);
        int padd = DimenUtils.dp2px(this, 8);
        tv.setPadding(padd, padd/2, padd, padd/2);
        tv.setTextColor(ContextCompat.getColor(this, R.color.colorA));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText("提交");
        tv.setBackgroundResource(R.drawable.btn_trans_selector);

        tv.setOnClickListener(v -> {
            if(isConfirmOk()){
                // The id comes from the record, while phone and name come from what the text views
                // show now, including any dialog edits.
                FaceUpd(mBean.getId(), mTextPhone.getText().toString(), mEditRealname.getText().toString(), mImage);
            }
        });
        getToolBar().setCustomView(tv);
    }

    /**
     * 数据实体
     */
    private void initData() {
        // Without a bean, finish is called. finish only schedules closing, so onCreate still goes
        // on to initEvent.
        mBean = getIntent().getParcelableExtra("bean");
        if(mBean != null){
            // A signature made from the current time gives every load a new Glide cache key, so
            // the photo is fetched fresh rather than taken from cache, which shows a replaced
            // image.
            Glide.with(this).load(mBean.getUrl()).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(mImgIcon);
            mEditRealname.setText(mBean.getRealname());
            mTextPhone.setText(mBean.getPhone());
        }else {
            finish();
        }
    }

    @Override
    public void initView() {

        mProbarDialog = new ProbarDialog(this);

        mImgIcon = (CircleImageView) findViewById(R.id.activity_face_edit_icon);
        mImgIcon.setOnClickListener(this);

        mEditRealname = (TextView) findViewById(R.id.activity_face_edit_text_name);
        mTextPhone = (TextView) findViewById(R.id.activity_face_edit_text_phone);
        mBtnEditName = (TextView) findViewById(R.id.activity_face_edit_btn_edit_name);
        mBtnEditName.setOnClickListener(this);
        mBtnEditPhone = (TextView) findViewById(R.id.activity_face_edit_btn_edit_phone);
        mBtnEditPhone.setOnClickListener(this);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch ((v.getId())){
            case R.id.activity_face_edit_icon:

                if(Globle_Mode.hasPermissions(this, mPermissions)){
                    MultiImageSelector.create()
                            .showCamera(true) // 是否显示拍照
                            .single() // 单选模式
                            .start(this, REQUEST_IMG);
                }
                break;

            case R.id.activity_face_edit_btn_edit_name:
                // Each dialog is prefilled with the value currently shown, so it opens on the
                // latest edit, not the original record.
                showNameDialog(mEditRealname.getText().toString());
                break;
            case R.id.activity_face_edit_btn_edit_phone:
                showPhoneDialog(mTextPhone.getText().toString());
                break;
        }
    }

    /**
     * 人脸识别-个人编辑人脸
     */
    private void FaceUpd(String id, String phone, String realname, ArrayList<String> images) {

        // Offline use shows a network toast and sends nothing; the spinner is shown only when a
        // request actually goes out.
        if(NetUtils.isConnected(getApplicationContext())){
            mProbarDialog.show();

            Globle_Face.FaceUpd(getApplicationContext(), id, phone, realname, images, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object obj) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        // Success and failure use LtBaseUtils prompts instead of toasts. On
                        // failure the screen stays open with the user's edits intact.
                        LtBaseUtils.showPrompt(message);
                        // RESULT_OK before finish lets the caller tell a saved edit apart from
                        // backing out.
                        setResult(RESULT_OK);
                        finish();
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(message);
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }

    }

    /**
     * 姓名输入框
     */
    private void showNameDialog(String realname){
        // Plain-text input prefilled with the current name, with the length range set to 1–10
        // characters and the error colour for out-of-range text. The callback replaces the shown
        // name; "cancel" leaves it as it was.
        new MaterialDialog.Builder(this)
                .title("姓名")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRangeRes(1, 10, R.color.lightred)
                .input("编辑姓名..", realname,new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        mEditRealname.setText(input.toString());
                    }
                })
                .negativeText("取消")
                .negativeColorRes(R.color.text_color_hint)
                .show();
    }

    /**
     * 电话输入框
     */
    private void showPhoneDialog(String phone){
        // Phone-keyboard input prefilled with the current number, with the length range set to
        // exactly 11 characters. Confirming writes the text into mTextPhone, which is later sent
        // as the phone value.
        new MaterialDialog.Builder(this)
                .title("手机号码")
                .inputType(InputType.TYPE_CLASS_PHONE)
                .inputRangeRes(11, 11, R.color.lightred)
                .input("编辑手机号码..", phone, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        mTextPhone.setText(input.toString());
                    }
                })
                .negativeText("取消")
                .negativeColorRes(R.color.text_color_hint)
                .show();
    }
    /**
     * 是否符合要求
     */
    private boolean isConfirmOk(){
        // Checks only the name. The phone and the image are not checked here, so the 11-character
        // range set on the phone dialog is the only length limit applied to it. The message is
        // built and trimmed the same way as on the add screen: each line ends with a newline and
        // the last one is cut off.
        StringBuilder msg = new StringBuilder();
        boolean res = true;

        if(TextUtils.isEmpty(mEditRealname.getText().toString())){
            msg.append("姓名不能为空").append("\n");
            res = false;
        }

        if(!res){
            ToastUtils.showLongToast(getApplicationContext(), msg.toString().substring(0, msg.length()-1));
        }

        return res;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard when a touch falls outside the focused EditText. The name and phone
        // fields here are TextViews, so this applies only when an EditText in this window has
        // focus.
        View view = getCurrentFocus();
        if (view != null && view instanceof EditText){
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            if (!rect.contains(x, y)){
                view.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null){
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only shows a prompt when both permissions are now held; the picker is not reopened
        // automatically.
        if (requestCode == 1024) {
            if (XXPermissions.hasPermission(this, mPermissions)){
                LtBaseUtils.showPrompt("相机访问权限已打开");
            }
        }
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_IMG:
                    // Single selection mode, so index 0 is the chosen image. The list is read only
                    // after a RESULT_OK.
                    ArrayList<String> pathList = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                    String path = pathList.get(0);
                    /* 获取需要截取的图片路径 */
                    Uri imageUri = Uri.fromFile(new File(path));

                    /* 裁剪结果的保存路径 */
                    mFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                    // The crop result is written into the cache directory under a name taken from
                    // the current milliseconds, so each crop gets a fresh file.
                    Uri destinationUri = Uri.fromFile(mFile);

                    /* 调用剪切功能进行剪切 */
                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarTitle("头像移至范围内");
                    //圆形裁切框
                    options.setCircleDimmedLayer(true);
                    //设置外部裁切区的背景
                    options.setDimmedLayerColor(ContextCompat.getColor(this, R.color.trans_black_2));
                    //设置框内网格线是否显示
                    options.setShowCropGrid(false);

                    int colorToolBar = ContextCompat.getColor(getApplicationContext(), R.color.colorK);
                    options.setToolbarColor(colorToolBar);
                    options.setActiveWidgetColor(colorToolBar);
                    options.setStatusBarColor(colorToolBar);

                    // Square crop capped at 200×200. The result comes back under REQUEST_CROP,
                    // which shares the value 547 with the add screen but is matched only inside
                    // this activity.
                    UCrop.of(imageUri, destinationUri)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(200, 200)
                            .withOptions(options)
                            .start(this, REQUEST_CROP);
                    break;
                case REQUEST_CROP:
                    // The photo and mImage are replaced only when the crop file really exists.
                    // Otherwise the previous photo and an empty or earlier image list remain.
                    if(mFile != null && mFile.exists()){
                        Uri resultUri = Uri.fromFile(mFile);
                        mImgIcon.setImageURI(resultUri);

                        mImage.clear();
                        mImage.add(mFile.getAbsolutePath());
                    }
                    break;
            }
        }

    }

}
