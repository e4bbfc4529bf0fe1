/*
 * Shows and replaces the two images, tp1 and tp2, stored for the record whose id arrives in the
 * launching intent. On start, ewm_dl fetches the record and keeps the first returned bean in
 * mBean, which the image click handlers and the upload callback both read. Tapping a button opens
 * the single-image selector; the result returns through onActivityResult, which passes the chosen
 * path and the slot's tag to dl_photo_upload. A successful upload previews the local file and
 * writes the server's returned value back into mBean. Tapping a loaded image opens PhotoActivity
 * with just that image.
 */
package org.linphone.activity.qr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.linphone.activity.PhotoActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.qr.QrDlBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ewm;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;

/**
 * 二维码图片界面
 */
public class QrPhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Camera-only set, checked in onActivityResult when request code 1024 comes back.
     */
    private String[] mPermissions = new String[]{Manifest.permission.CAMERA};

    private ImageView mImgView1;
    private ImageView mImgView2;
    private TextView mBtnImg1;
    private TextView mBtnImg2;
    private ProbarDialog mProbarDialog;
    /**
     * These codes tell onActivityResult which slot a picked image belongs to: REQUEST_IMG_1
     * uploads with tag "tp1" and REQUEST_IMG_2 with "tp2".
     */
    private static final int REQUEST_IMG_1 = 1893;
    private static final int REQUEST_IMG_2 = 1894;

    /**
     * Record id taken from the intent; -1 means the extra was absent, and onCreate then closes the
     * screen.
     */
    private int mId;
    /**
     * Reused list that holds exactly one absolute path for the upload in progress; it is cleared
     * before each new pick.
     */
    private ArrayList<String> mImage = new ArrayList<>();
    /**
     * First bean returned by ewm_dl. It stays null until that load returns a non-empty list, and
     * while it is null the image taps do nothing.
     */
    private QrDlBean mBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("图片");

        // -1 is the default for a missing extra; the return right after finish() keeps initView,
        // initEvent and the network load from running.
        mId = getIntent().getIntExtra("id", -1);
        if (mId == -1) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_photo;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mImgView1 = findViewById(R.id.activity_qr_photo_img_1);
        mImgView1.setOnClickListener(this);
        mImgView2 = findViewById(R.id.activity_qr_photo_img_2);
        mImgView2.setOnClickListener(this);
        mBtnImg1 = findViewById(R.id.activity_qr_photo_btn_img_1);
        mBtnImg1.setOnClickListener(this);
        mBtnImg2 = findViewById(R.id.activity_qr_photo_btn_img_2);
        mBtnImg2.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // The load starts only after initView, because its callback writes into the views found
        // there.
        ewm_dl(mId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_qr_photo_btn_img_1:
                // The selector opens only when hasPermissions reports that both camera and
                // storage-write are granted.
                if (Globle_Mode.hasPermissions(this,new String[]{Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    // single() limits the pick to one image, so onActivityResult reads only index
                    // 0 of the result list.
                    MultiImageSelector.create()
                            .showCamera(true) // 是否显示拍照
                            .single()  // 单选
                            .start(this, REQUEST_IMG_1);
                }
                break;
            case R.id.activity_qr_photo_btn_img_2:
                if (Globle_Mode.hasPermissions(this,new String[]{Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    MultiImageSelector.create()
                            .showCamera(true) // 是否显示拍照
                            .single()  // 单选
                            .start(this, REQUEST_IMG_2);
                }
                break;
            case R.id.activity_qr_photo_img_1:
                // The viewer opens only once a URL is known. PhotoActivity receives a one-element
                // ImgsBean list under the key "imgs".
                if (mBean != null && !TextUtils.isEmpty(mBean.getTp1())) {
                    Intent intent = new Intent(this, PhotoActivity.class);

                    ArrayList<ImgsBean> list = new ArrayList<>();
                    ImgsBean bean = new ImgsBean();
                    bean.setImg(mBean.getTp1());
                    list.add(bean);

                    intent.putParcelableArrayListExtra("imgs", list);
                    startActivity(intent);
                }
                break;
            case R.id.activity_qr_photo_img_2:
                if (mBean != null && !TextUtils.isEmpty(mBean.getTp2())) {
                    Intent intent2 = new Intent(this, PhotoActivity.class);

                    ArrayList<ImgsBean> list2 = new ArrayList<>();
                    ImgsBean bean2 = new ImgsBean();
                    bean2.setImg(mBean.getTp2());
                    list2.add(bean2);

                    intent2.putParcelableArrayListExtra("imgs", list2);
                    startActivity(intent2);
                }
                break;
        }
    }

    private void ewm_dl(int id){
        if (NetworkUtils.isConnected()) {
            Globle_Ewm.ewm_dl(getApplicationContext(), id + "", new NormalDataCallbackListener<List<QrDlBean>>() {
                @Override
                public void onSuccess(String msg, List<QrDlBean> data) {
                    // A null or empty list leaves mBean null, so the UI block below changes
                    // nothing.
                    if (data != null && data.size() > 0) {
                        mBean = data.get(0);
                    }

                    // View updates are posted with runOnUiThread so that they run on the main
                    // thread whichever thread delivers the callback.
                    runOnUiThread(()->{
                        if (mBean != null) {
                            // Both buttons become visible once a bean exists, but a button's label
                            // changes to 修改图片 only when its slot already has an image.
                            mBtnImg1.setVisibility(View.VISIBLE);
                            mBtnImg2.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(mBean.getTp1())) {
                                Glide.with(QrPhotoActivity.this).load(mBean.getTp1()).into(mImgView1);
                                mBtnImg1.setText("修改图片");
                            }

                            if (!TextUtils.isEmpty(mBean.getTp2())) {
                                Glide.with(QrPhotoActivity.this).load(mBean.getTp2()).into(mImgView2);
                                mBtnImg2.setText("修改图片");
                            }
                        }
                    });
                }

                @Override
                public void onError(String errorMsg) {
                    // A failed load shows the error and closes the screen, because there is no
                    // record to edit.
                    runOnUiThread(()->{
                        LtBaseUtils.showErrorPrompt(errorMsg);
                        finish();
                    });
                }
            });
        } else {
            // When offline, only a prompt is shown and the screen stays open with nothing loaded.
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Uploads imgList under the given slot tag, and the progress dialog stays up until either
     * callback dismisses it. On success, the preview loads the local path at imgList.get(0). The
     * data string returned by the server is stored as the slot's new value, so the tap-to-view
     * handler opens that value afterwards.
     */
    private void dl_photo_upload(int id, String tag, ArrayList<String> imgList){
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            Globle_Ewm.dl_photo_upload(getApplicationContext(), id + "", tag, imgList, new NormalDataCallbackListener<String>() {
                @Override
                public void onSuccess(String msg, String data) {
                    runOnUiThread(()->{
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                        // The tag chooses which view, bean field and button are updated; any other
                        // tag only dismisses the dialog and shows the message.
                        if (tag.equals("tp1")) {
                            Glide.with(QrPhotoActivity.this).load(imgList.get(0)).into(mImgView1);
                            mBean.setTp1(data);
                            mBtnImg1.setText("修改图片");
                        } else if (tag.equals("tp2")) {
                            Glide.with(QrPhotoActivity.this).load(imgList.get(0)).into(mImgView2);
                            mBean.setTp2(data);
                            mBtnImg2.setText("修改图片");
                        }
                    });
                }

                @Override
                public void onError(String errorMsg) {
                    runOnUiThread(()->{
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(errorMsg);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code is handled apart from image results: if the camera permission is
        // granted by now, a confirmation prompt is shown.
        if (requestCode == 1024 && XXPermissions.hasPermission(this, mPermissions)) {
            LtBaseUtils.showPrompt("相机访问权限已打开");
        }

        // Any other result code, such as a cancelled pick, uploads nothing.
        if (resultCode == Activity.RESULT_OK) {
            String path;
            File file;
            switch (requestCode) {
                case REQUEST_IMG_1:
                    // The selector returns a list of paths, and in single mode its first entry is
                    // the chosen image.
                    path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT).get(0);
                    file = new File(path);
                    // The list is cleared before adding, so exactly one path is sent per upload.
                    mImage.clear();
                    mImage.add(file.getAbsolutePath());

                    dl_photo_upload(mId, "tp1", mImage);
                    break;
                case REQUEST_IMG_2:
                    path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT).get(0);
                    file = new File(path);
                    mImage.clear();
                    mImage.add(file.getAbsolutePath());

                    dl_photo_upload(mId, "tp2", mImage);
                    break;
            }

        }
    }
}
