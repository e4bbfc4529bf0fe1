/*
 * Runs a camera QR scanner whose outcome depends on the integer "flag" extra: 1 opens
 * RechargeActivity with the code as "id", 2 opens QRResultActivity with it as "result", and any
 * other value returns it to the caller as "barcode". A code arrives either from ZXingView2 through
 * the QRCodeView.Delegate callbacks or from a gallery image decoded in AsyncTaskImpl, and both
 * paths meet in handleSuccess. The weak-light callback and the torch button share isLight to
 * decide what the light toggle shows. Camera work follows onStart and onStop, and setup waits
 * until the camera permission is granted.
 */
package org.linphone.activity;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.linphone.activity.recharge.QRResultActivity;
import org.linphone.activity.recharge.RechargeActivity;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.MenuBottomDialog;
import org.linphone.ui.ZXingView2;
import org.linphone.utils.ToastUtils;

public class QRScanActivity extends AppCompatActivity implements View.OnClickListener, QRCodeView.Delegate, ZXingView2.OnWeakLightListener {
    /**
     * Request code for the gallery picker, kept apart from the 1024 that onActivityResult treats
     * as the camera permission result.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    /**
     * True while the torch is on; only showOffLightView sets it and only showOpenLightView clears
     * it, so those view methods carry the torch state.
     */
    private boolean isLight = false;
    private TextView mTextTitle;
    private LinearLayout mLayoutLight;
    private ImageView mImgLight;
    private TextView mTextLight;
    private ZXingView2 mQRCodeView;
    /**
     * Read from the "flag" extra, -1 when absent, which falls into the default branches of initBar
     * and handleSuccess.
     */
    private int flag;

    private MenuBottomDialog menuBottomDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_qrscan);

        flag = getIntent().getIntExtra("flag", -1);

        // When the camera permission is missing, setup stops here and the views stay unbound. The
        // permission result (request 1024) reruns setup in onActivityResult. onStart, onStop and
        // onDestroy skip mQRCodeView while it is unbound.
        if (!Globle_Mode.hasPermissions(this, new String[]{Manifest.permission.CAMERA}))
            return;

        initView();
        initBar();
        initEvent();
    }

    private void initBar() {
        switch (flag) {
            case 1:
                mTextTitle.setText("扫码充电");
                break;
            case 2:
                mTextTitle.setText("来访验证");
                break;
            default:
                mTextTitle.setText("扫码");
                break;
        }
    }

    public void initView() {
        mQRCodeView = (ZXingView2) findViewById(R.id.activity_qrscan_zxingview);
        mQRCodeView.setDelegate(this);
        mQRCodeView.setOnWeakLightListener(this);

        mTextTitle = (TextView) findViewById(R.id.choose_qrcde_text_title);

        mLayoutLight = (LinearLayout) findViewById(R.id.choose_qrcde_layout_light);
        mLayoutLight.setOnClickListener(this);
        mImgLight = (ImageView) findViewById(R.id.choose_qrcde_img_light);
        mTextLight = (TextView) findViewById(R.id.choose_qrcde_text_light);
    }

    public void initEvent() {
        mQRCodeView.startSpot();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_qrcde_btn_back:
                finish();
                break;
            case R.id.choose_qrcde_btn_more:
                showBottomDialog();
                break;
            // Toggles the torch and swaps the toggle view; because the show methods also flip
            // isLight, the next tap does the reverse.
            case R.id.choose_qrcde_layout_light:
                if (isLight) {
                    mQRCodeView.closeFlashlight();
                    showOpenLightView();
                } else {
                    mQRCodeView.openFlashlight();
                    showOffLightView();
                }
                break;
        }
    }

    @Override
    public void onCallBack(final boolean isWeakLight) {
        // While the torch is on, weak-light reports are ignored so the toggle stays visible for
        // switching it off; the view change is posted to the main thread because the callback's
        // thread is not assumed.
        if (isLight) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isWeakLight) {
                    showOpenLightView();
                } else {
                    hideLightView();
                }
            }
        });

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        handleSuccess(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showLongToast(getApplicationContext(), "相机打开出错!");
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null)
            vibrator.vibrate(200);
    }

    /**
     * Vibrates for 200 ms, routes the text by flag and then finishes in every case, so one
     * successful decode ends the scan screen; with no matching flag the caller gets RESULT_OK and
     * the text under "barcode".
     */
    private void handleSuccess(String result) {
        vibrate();

        switch (flag) {
            case 1://充电
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("id", result);
                startActivity(intent);
                break;
            case 2://访客
                Intent intent2 = new Intent(this, QRResultActivity.class);
                intent2.putExtra("result", result);
                startActivity(intent2);
                break;
            default:
                Intent intent3 = new Intent();
                intent3.putExtra("barcode", result);
                setResult(RESULT_OK, intent3);
                break;
        }
        finish();
    }

    /**
     * 灯未打开时显示，可轻触开灯
     */
    private void showOpenLightView() {
        mLayoutLight.setVisibility(View.VISIBLE);
        mImgLight.setImageResource(R.drawable.ic_flashlight_grey);
        mTextLight.setText("轻触照亮");
        isLight = false;
    }

    /**
     * 灯已打开时显示，可轻触关灯
     */
    private void showOffLightView() {
        mLayoutLight.setVisibility(View.VISIBLE);
        mImgLight.setImageResource(R.drawable.ic_flashlight_green);
        mTextLight.setText("轻触照亮");
        isLight = true;
    }

    /**
     * 光线充足且灯未打开时隐藏
     */
    private void hideLightView() {
        mLayoutLight.setVisibility(View.GONE);
    }

    /**
     * 展示菜单
     */
    private void showBottomDialog() {
        // The dialog and its single "从相册选择" item are built on first use only and reused
        // afterwards.
        if (menuBottomDialog == null) {
            menuBottomDialog = new MenuBottomDialog(this);

            menuBottomDialog.addItem(R.drawable.ic_photo_grey, "从相册选择");

            menuBottomDialog.setOnItemMenuClickListener(new MenuBottomDialog.OnItemMenuClickListener() {
                @Override
                public void onItemClick(View view, String item) {
                    switch (item) {
                        case "从相册选择":
                            // The picker opens only when the storage permission check passes; it
                            // allows one image and answers through onActivityResult with
                            // REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY.
                            if (Globle_Mode.hasPermissions(QRScanActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                                MultiImageSelector.create().single().start(QRScanActivity.this, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
                            break;
                    }
                }
            });
            menuBottomDialog.build();
        }
        menuBottomDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        // The camera starts only once the view is bound and stops in onStop, so it is held just
        // while the activity is visible.
        if (mQRCodeView != null) {
            mQRCodeView.startCamera();

            mQRCodeView.startSpotAndShowRect();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (mQRCodeView != null)
            mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mQRCodeView != null) {
            mQRCodeView.removeOnWeakLightListener();
            mQRCodeView.onDestroy();
        }
        if (asyncTaskImpl != null) {
            // Cancelling with interruption keeps AsyncTask from calling onPostExecute, so a late
            // decode cannot reach handleSuccess after the activity is gone.
            asyncTaskImpl.cancel(true);
            asyncTaskImpl = null;
        }
        super.onDestroy();
    }

    private AsyncTaskImpl asyncTaskImpl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Spotting restarts after any returned result, whichever screen produced it.
        if (mQRCodeView != null)
            mQRCodeView.startSpotAndShowRect();
        if (requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            if (resultCode == RESULT_OK) {
                // The picker returns a list of paths under "select_result"; in single mode only
                // the first entry is read.
                final String picturePath = data.getStringArrayListExtra("select_result").get(0);
                if (asyncTaskImpl != null)
                    asyncTaskImpl = null;
                asyncTaskImpl = new AsyncTaskImpl();
                asyncTaskImpl.execute(picturePath);
            }
        } else if (requestCode == 1024) {
            if (XXPermissions.hasPermission(this, Manifest.permission.CAMERA)) {
                initView();
                initBar();
                initEvent();
            }
        }
    }

    /**
     * Decodes the chosen image off the main thread; onPostExecute resumes live spotting, shows a
     * toast for a null or empty result and otherwise passes the text to handleSuccess.
     */
    private class AsyncTaskImpl extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... picturePaths) {
            return QRCodeDecoder.syncDecodeQRCode(picturePaths[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            mQRCodeView.startSpot();
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(QRScanActivity.this, "无法识别二维码", Toast.LENGTH_SHORT).show();
            } else {
                handleSuccess(result);
            }
        }
    }
}
