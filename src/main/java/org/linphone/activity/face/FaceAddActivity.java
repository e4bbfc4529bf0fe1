/*
 * Collects one cropped face photo and a real name, then submits them together with the "qyid" and
 * "facesb" values from the launching intent. Tapping the round icon opens a single-image picker,
 * with camera allowed, but only when camera and storage permissions are held. The picked file goes
 * to a square cropper, and only the crop result fills mImage and the icon. The toolbar's submit
 * button runs isConform and, if it passes, FaceAdd uploads everything through Globle_Face. On
 * success the screen returns RESULT_OK to its caller and closes.
 */
package org.linphone.activity.face;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.linphone.base.BaseActivity;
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
 * 人脸识别-添加人脸图片
 */

public class FaceAddActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Progress dialog shown while the upload runs; both the success and the error callback dismiss
     * it.
     */
    private ProbarDialog mProbarDialog;
    private CircleImageView mImgIcon;
    private TextView mTextPrompt;
    private EditText mEditRealname;

    /**
     * Holds only the camera permission; it is checked when a result arrives with request code
     * 1024, not before opening the picker.
     */
    private String[] mPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * The two request codes tell the picker result apart from the crop result in onActivityResult.
     */
    private static final int REQUEST_IMG = 546;
    private static final int REQUEST_CROP = 547;
    /**
     * Crop destination, created when the picker result arrives and read back when the crop result
     * arrives, so it carries state between the two results.
     */
    private File mFile;

    /**
     * Holds at most one absolute path, because each crop result clears the list before adding. An
     * empty list means no photo yet, and isConform then blocks submission.
     */
    private ArrayList<String> mImage = new ArrayList<>();

    /**
     * These defaults are replaced in onCreate by intent extras, which become null if the launching
     * intent lacks them.
     */
    private String mQyid = "";
    private String mFacesb = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_add;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        getToolBar().setTitle("添加人脸");

        mFacesb = getIntent().getStringExtra("facesb");
        mQyid = getIntent().getStringExtra("qyid");
        initBar();
        initView();
        initEvent();
    }
    private void initBar() {
        // Builds the "submit" text button and installs it as the toolbar's custom view. Vertical
        // padding is half of the 8dp horizontal padding, using integer division.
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

        // Validation and field reads happen at tap time, so the name typed after the screen opened
        // is the one that is sent.
        tv.setOnClickListener(v -> {
            if(isConform()){
                FaceAdd(mQyid, mFacesb, getUsername(), mEditRealname.getText().toString(), mImage);
            }
        });
        getToolBar().setCustomView(tv);
    }

    @Override
    public void initView() {

        mProbarDialog = new ProbarDialog(this);

        // The icon is the only way to pick a photo, and it shows the cropped result once one
        // exists.
        mImgIcon = (CircleImageView) findViewById(R.id.activity_face_add_icon);
        mImgIcon.setOnClickListener(this);
        mTextPrompt = (TextView) findViewById(R.id.activity_face_add_text_prompt);

        mEditRealname = (EditText) findViewById(R.id.activity_face_add_edit_name);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch ((v.getId())){
            case R.id.activity_face_add_icon:

                // The picker opens only when both camera and storage permissions are held;
                // otherwise this handler does nothing more.
                if(Globle_Mode.hasPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                    MultiImageSelector.create()
                            .showCamera(true) // 是否显示拍照
                            .single() // 单选模式
                            .start(this, REQUEST_IMG);
                }
                break;
        }
    }

    /**
     * 人脸识别-个人添加人脸
     */
    private void FaceAdd(String qyid, String facesb, String username, String realname, ArrayList<String> images) {

        // Connectivity is checked before the dialog is shown, so no spinner is left on screen when
        // the device is offline.
        if(NetUtils.isConnected(getApplicationContext())){
            mProbarDialog.show();

            Globle_Face.FaceAdd(getApplicationContext(), qyid, facesb, username, realname, images, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object obj) {
                    // Each callback body is posted with runOnUiThread, so dialog, toast and finish
                    // run on the main thread whichever thread delivers the result.
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), message);
                        // RESULT_OK is set before finish so the caller's onActivityResult sees
                        // success. On error the screen stays open and the user can retry.
                        setResult(RESULT_OK);
                        finish();
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), message);
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }

    }

    /**
     * 显示提示
     * @param show
     */
    private void showPromptView(boolean show, String prompt){
        // INVISIBLE rather than GONE keeps the prompt's space reserved, so hiding it does not
        // shift the layout.
        if(show){
            mTextPrompt.setText(prompt);
            mTextPrompt.setVisibility(View.VISIBLE);
        }else {
            mTextPrompt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 是否符合规定
     */
    private boolean isConform(){
        // Collects every failure before deciding, so one toast lists all problems. Each message
        // ends in a newline, and the substring drops the last one. For example, no photo and an
        // empty name give two lines with no trailing newline. msg is never empty when res is
        // false, so length-1 stays at or above zero.
        StringBuilder msg = new StringBuilder();
        boolean res = true;

        if(mImage.size() == 0){
            msg.append("未添加人脸图片").append("\n");
            res = false;
        }
        // Only emptiness is checked, so a name made only of spaces passes.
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
        // Hides the soft keyboard and clears focus when a touch lands outside the focused
        // EditText. Raw screen coordinates are compared with the view's global visible rectangle.
        // The event is still passed to super, so the touched view handles it normally.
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
        // Code 1024 is only used to show a prompt when the camera permission is now granted; it
        // does not reopen the picker.
        if (requestCode == 1024) {
            if (XXPermissions.hasPermission(this, mPermissions)){
                LtBaseUtils.showPrompt("相机访问权限已打开");
            }
        }
        // A cancelled picker or cropper returns another result code, which leaves mFile, mImage
        // and the icon unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_IMG:
                    // The picker runs in single mode, so the first entry is the one chosen image.
                    ArrayList<String> pathList = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                    String path = pathList.get(0);
                    /* 获取需要截取的图片路径 */
                    Uri imageUri = Uri.fromFile(new File(path));

                    /* 裁剪结果的保存路径 */
                    mFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                    // The cache file is named after the current milliseconds, so each crop writes
                    // a new file instead of overwriting the previous one.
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

                    // Forces a 1:1 crop no larger than 200×200, written to destinationUri, with
                    // the result returned under REQUEST_CROP.
                    UCrop.of(imageUri, destinationUri)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(200, 200)
                            .withOptions(options)
                            .start(this, REQUEST_CROP);
                    break;
                case REQUEST_CROP:
                    // The file must exist before it is used, so a crop result that arrives without
                    // a prior pick in this instance leaves the state untouched.
                    if(mFile != null && mFile.exists()){
                        showPromptView(false, "");
                        Uri resultUri = Uri.fromFile(mFile);
                        mImgIcon.setImageURI(resultUri);

                        // Clearing first keeps mImage at one path even when the user crops several
                        // times.
                        mImage.clear();
                        mImage.add(mFile.getAbsolutePath());
                    }
                    break;
            }
        }

    }
}
