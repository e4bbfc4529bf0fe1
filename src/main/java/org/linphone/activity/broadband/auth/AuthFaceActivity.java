/*
 * Runs an identity check that can compare a live face capture with the front ID-card photo before
 * the card data and a phone number are submitted. onCreate reads the "live" flag and phone number,
 * then starts the face SDK. initData loads the front image into the bean and a Base64 string,
 * initView sets the liveness actions, and initEvent fills in the phone number and requests an
 * access token in the background. The face button opens the liveness screen, and its result is
 * sent with the card image to bdMatch, which enables submit on a score of 60 or more. Submit
 * checks the input through isSubmitOk, then uploads through smrz_add.
 */
package org.linphone.activity.broadband.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.example.ltlinphone.R;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.base.BaseActivity2;
import org.linphone.base.BdConfig;
import org.linphone.beans.IDCardBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.FileUtils;
import org.linphone.utils.HttpUtils2;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;
import org.linphone.utils.bdface.BdFaceBean;
import org.linphone.utils.bdface.GsonUtils;
import org.linphone.utils.bdface.HttpUtil;

public class AuthFaceActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Request code that links the liveness launch in onClick to its result in onActivityResult.
     */
    private static final int REQUEST_FACE = 0x345;
    private TextView mBtnBack;
    private TextView mBtnSubmit;
    private IDCardBean mCardBean;
    private EditText mEditPhone;
    private ImageView mImgBest;
    /**
     * Liveness actions the SDK asks the user to perform. The list is filled once in initView and
     * handed to the shared FaceConfig.
     */
    private List<LivenessTypeEnum> mTypeList = new ArrayList<>();
    /**
     * Base64 of the captured live face, set in onActivityResult. It stays empty until a capture
     * succeeds, and isSubmitOk rejects that empty value when live is "1".
     */
    private String mBase64Img = "";
    private String mUid;
    private TextView mBtnFace;
    /**
     * Front and back card image paths, in that order. Index 0 is read as the avatar, and smrz_add
     * uploads the whole list.
     */
    private ArrayList<String> mImgArray = new ArrayList<>();
    /**
     * NO_WRAP Base64 of the front card photo. It is the ID-card side of the face comparison.
     */
    private String mAvatar;
    /**
     * Set asynchronously by bdToken. It stays null until the token reply arrives and is parsed.
     */
    private String mAccessToken;
    private ProbarDialog mProbarDialog;
    private LinearLayout mLayout1;
    private LinearLayout mLayoutStart;
    /**
     * Mode flag from the intent. "0" hides the capture views and enables submit at once. Any other
     * value shows them and keeps submit disabled until a match passes. isSubmitOk demands a
     * capture only when the flag is "1".
     */
    private String mLive;
    private String mLxdh;
    private TextView mTextHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A missing or empty flag closes the screen. The return stops the SDK start, initData and
        // view setup from running for it.
        mLive = getIntent().getStringExtra("live");
        if(TextUtils.isEmpty(mLive)) {
            ToastUtils.showToast(getApplicationContext(), "暂不支持");
            finish();
            return;
        }

        mLxdh = getIntent().getStringExtra("lxdh");

        // The SDK must be initialized before initView reads and rewrites its FaceConfig.
        FaceSDKManager.getInstance()
                .initialize(getApplicationContext(), BdConfig.licenseID, BdConfig.licenseFileName);

        // Order matters: initView finds the views that initEvent and showLiveView then use.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        Intent intent = getIntent();
        mCardBean = intent.getParcelableExtra("bean");
        mImgArray.add(intent.getStringExtra("frontPath"));
        mImgArray.add(intent.getStringExtra("backPath"));
        // Reads the whole front image into memory in 4 KB chunks. An IOException is only logged
        // and leaves mAvatar null, so the emptiness check below closes the screen.
        try (InputStream in = new FileInputStream(mImgArray.get(0))) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) bos.write(buf, 0, len);
            mCardBean.setAvatar(bos.toByteArray());
            mAvatar = Base64.encodeToString(mCardBean.getAvatar(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // finish() does not end onCreate, so initView and initEvent still run before the activity
        // goes away.
        if (TextUtils.isEmpty(mAvatar)) {
            ToastUtils.showToast(getApplicationContext(), "身份证照片为空");
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_face;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mLayout1 = (LinearLayout) findViewById(R.id.activity_auth_face_layout_1);
        mLayoutStart = (LinearLayout) findViewById(R.id.activity_auth_face_layout_start);
        mEditPhone = (EditText) findViewById(R.id.activity_auth_face_edit_phone);
        mImgBest = (ImageView) findViewById(R.id.activity_auth_face_img);
        mTextHint = (TextView) findViewById(R.id.activity_auth_face_text);
        mBtnFace = (TextView) findViewById(R.id.activity_auth_face_btn_face);
        mBtnFace.setOnClickListener(this);
        mBtnBack = (TextView) findViewById(R.id.activity_auth_face_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnSubmit = (TextView) findViewById(R.id.activity_auth_face_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        // These SDK-wide settings apply to every launch of the liveness screen: blink and
        // head-down, with random enabled.
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        mTypeList.add(LivenessTypeEnum.Eye);
        mTypeList.add(LivenessTypeEnum.HeadDown);
        faceConfig.setLivenessTypeList(mTypeList);
        // 其他参数
        faceConfig.setLivenessRandom(true);
        // 修改配置
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
    }

    @Override
    public void initEvent() {
        mEditPhone.setText(mLxdh);

        // Must come after initView, because it toggles the layouts found there.
        showLiveView();
        bdToken();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_auth_face_btn_back:
                showBackDialog();
                break;
            case R.id.activity_auth_face_btn_face:
                Intent intent = new Intent(AuthFaceActivity.this, FaceLivenessExpActivity.class);
                startActivityForResult(intent, REQUEST_FACE);
                break;
            case R.id.activity_auth_face_btn_submit:
                // isSubmitOk fills mUid from the edit box, so it must run first. The bean gets
                // whatever phone number the user left in the field, which may differ from the lxdh
                // extra.
                if(isSubmitOk()) {
                    mCardBean.setPhone(mUid);
                    smrz_add(mImgArray, mCardBean, mBase64Img);
                }
                break;
        }
    }

    /**
     * Shows a progress dialog while uploading. Success sets RESULT_OK and finishes once the
     * success popup is dismissed. Failure only shows the error, so the user can retry. With no
     * network, only a toast is shown.
     */
    private void smrz_add(ArrayList<String> mImgArray, IDCardBean mCardBean, String mBase64Img) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Mode.smrz_add(getApplicationContext(), mImgArray, mCardBean, mBase64Img, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // The result is set before the popup, so the caller receives RESULT_OK
                            // however the activity then closes.
                            setResult(RESULT_OK);
                            new StatusPopupWindow(AuthFaceActivity.this)
                                    .setContentText(msg)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                    .setCallback(new StatusPopupWindow.CallBack() {
                                        @Override
                                        public void onDismiss() {
                                            finish();
                                        }
                                    })
                                    .showPopupWindow();
                        }
                    });
                }

                @Override
                public void onError(final String desc) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            new StatusPopupWindow(AuthFaceActivity.this)
                                    .setContentText(desc)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                    .showPopupWindow();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void bdToken() {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Client-credentials token request. UI work in the callbacks goes through
            // runOnUiThread. An empty reply or a transport error closes the activity. A reply that
            // is not JSON, or has no "access_token", is only logged and leaves mAccessToken null.
            HttpUtils2.doPostAsyn("https://aip.baidubce.com/oauth/2.0/token?",
                    "grant_type=client_credentials&client_id=YOUR_API_KEY&client_secret=YOUR_SECRET_KEY", new HttpUtils2.CallBack() {
                @Override
                public void onComplete(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject ob = new JSONObject(result);
                            mAccessToken = ob.getString("access_token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(getApplicationContext(), "获取Token失败!");
                                finish();
                            }
                        });
                    }
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt("Error:" + error);
                            finish();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Runs the comparison on a new thread because HttpUtil.post blocks, and posts every UI change
     * back with runOnUiThread. The request body is a JSON array of two faces: the card image typed
     * IDCARD with low liveness control, and the live capture typed LIVE with high liveness
     * control.
     */
    private void bdMatch(final String idCardImg, final String liveImg) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<BdFaceBean> list = new ArrayList<>();

                        Logger.v("img1:" + idCardImg);
                        BdFaceBean bean = new BdFaceBean();
                        bean.setImage(idCardImg);
                        bean.setImage_type("BASE64");
                        bean.setFace_type("IDCARD");
                        bean.setQuality_control("LOW");
                        bean.setLiveness_control("LOW");

                        BdFaceBean liveBean = new BdFaceBean();
                        liveBean.setImage(liveImg);
                        liveBean.setImage_type("BASE64");
                        liveBean.setFace_type("LIVE");
                        liveBean.setQuality_control("LOW");
                        liveBean.setLiveness_control("HIGH");

                        list.add(bean);
                        list.add(liveBean);
                        String requestJson = GsonUtils.toJson(list);

                        // Sends the token obtained by bdToken. If that request has not completed
                        // yet, the token is still null here.
                        final String response = HttpUtil.post(
                                "https://aip.baidubce.com/rest/2.0/face/v3/match",
                                mAccessToken, "application/json", requestJson);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbarDialog.dismiss();
                                Logger.v("*:" + response);
                                if (!TextUtils.isEmpty(response)) {
                                    try {
                                        JSONObject mainOb = new JSONObject(response);
                                        // A reply without "result" throws JSONException, which
                                        // shows an error prompt. In that case submit stays
                                        // disabled.
                                        JSONObject resultObject = mainOb.getJSONObject("result");
                                        //取人脸分数
                                        float score = resultObject.getLong("score");
                                        mTextHint.getPaint().setFakeBoldText(true);
                                        if (score >= 60) {
                                            mTextHint.setText("验证成功");
                                            mTextHint.setTextColor(Color.BLACK);
                                            // When a capture is required, this is the only place
                                            // that re-enables submit. A pass also shows the
                                            // captured face in place of the placeholder.
                                            mBtnSubmit.setEnabled(true);
                                            Bitmap bmp = base64ToBitmap(mBase64Img);
                                            mImgBest.setImageBitmap(bmp);
                                        } else {
                                            mTextHint.setText("非身份证本人，请重试");
                                            mTextHint.setTextColor(Color.RED);
                                            // A failed match keeps submit disabled until a new
                                            // capture passes.
                                            mImgBest.setImageResource(R.drawable.ic_auth_avator);
                                        }
                                    } catch (JSONException e) {
                                        LtBaseUtils.showErrorPrompt("Error:" + e.toString());
                                    }
                                } else {
                                    ToastUtils.showToast(getApplicationContext(),"对比失败!");
                                }
                            }
                        });
                    } catch (final Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbarDialog.dismiss();
                                ToastUtils.showToast(getApplicationContext(), "Error:" + e.toString());
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void showBackDialog() {
        new MaterialDialog.Builder(this)
                .content("确定返回上一步吗?")
                .contentColorRes(R.color.black)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .positiveText("确定")
                .positiveColorRes(R.color.text_grey)
                .negativeText("取消")
                .negativeColorRes(R.color.text_color_hint)
                .build()
                .show();
    }

    /**
     * Flag 2 is NO_WRAP. decodeByteArray returns null for bytes that are not an image, so the
     * ImageView would then be cleared.
     */
    private Bitmap base64ToBitmap(String base64String) {
        Bitmap bitmap = null;
        byte[] bitmapArray;
        // 2 = NO_WRAP
        bitmapArray = Base64Utils.decode(base64String, 2);
        bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        return bitmap;
    }

    /**
     * Checks the face capture first, then the phone number. Reading the phone into mUid is a side
     * effect that onClick relies on.
     */
    private boolean isSubmitOk() {
        if(mLive.equals("1") && TextUtils.isEmpty(mBase64Img)) {
            new StatusPopupWindow(this)
                    .setType(StatusPopupWindow.Type.POP_TYPE_WARNING)
                    .setContentText("未采集人脸")
                    .showPopupWindow();
            return false;
        }
        mUid = mEditPhone.getText().toString();
        if(TextUtils.isEmpty(mUid)) {
            new StatusPopupWindow(this)
                    .setType(StatusPopupWindow.Type.POP_TYPE_WARNING)
                    .setContentText("手机号没填写")
                    .showPopupWindow();
            return false;
        }

        return true;
    }

    /**
     * Called once from initEvent. Submit starts enabled only in mode "0"; otherwise a passing
     * bdMatch enables it.
     */
    private void showLiveView() {
        if(mLive.equals("0")) {
            mLayout1.setVisibility(View.GONE);
            mLayoutStart.setVisibility(View.GONE);
            mBtnSubmit.setEnabled(true);
        }else{
            mLayout1.setVisibility(View.VISIBLE);
            mLayoutStart.setVisibility(View.VISIBLE);
            mBtnSubmit.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_FACE) {
            // The liveness screen hands its image over through FileUtils storage under this key,
            // not through the result intent. An empty value leaves the earlier state unchanged.
            mBase64Img = new FileUtils().getString(getApplicationContext(), "ID_card_photo");
            if (!TextUtils.isEmpty(mBase64Img)) {
                mBtnFace.setText("重新采集");
                // Disabling submit first stops a previous passing match from covering a new
                // capture while it is being compared.
                mBtnSubmit.setEnabled(false);
                bdMatch(mAvatar, mBase64Img);
            }
        }
    }

    /**
     * A tap outside the focused EditText clears its focus and hides the keyboard. The event is
     * still passed on, so the tap also reaches the view it landed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null && v instanceof EditText) {
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
