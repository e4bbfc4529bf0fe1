/*
 * Runs a real-name verification screen where the user supplies three photos (front, back and a
 * hand-held shot) and uploads them together. The "status" intent extra chosen by the caller
 * decides whether the screen only shows a message, shows the upload form, or shows a rejection
 * message that gives way to the form after three seconds. Each tile or refresh button opens a
 * single-image picker with its own request code. onActivityResult stores the returned path in the
 * matching field and previews it. Submit checks that all three paths are set, then sends them in a
 * fixed order through Globle_Mode.smrz_add and finishes with RESULT_OK on success.
 */
package org.linphone.activity.broadband;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.linphone.base.BaseActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * Acts as the click listener for every tappable view that initView wires, so onClick tells them
 * apart by view id.
 */
public class BroadbandAuthenticationActivity extends BaseActivity implements View.OnClickListener{

    private TextView mBtnExampleFront;
    private TextView mBtnExampleBehind;
    private TextView mBtnExamplePeople;
    private RelativeLayout mLayoutFront;
    private RelativeLayout mLayoutBehind;
    private RelativeLayout mLayoutPeople;
    private RelativeLayout mBtnRefreshFront;
    private RelativeLayout mBtnRefreshBehind;
    private RelativeLayout mBtnRefreshPeople;
    private TextView mBtnSubmit;
    private ImageView mImageFront;
    private ImageView mImageBehind;
    private ImageView mImagePeople;
    private ProbarDialog mProbarDialog;
    /**
     * These three request codes are how onActivityResult knows which of the three photo slots a
     * picker result belongs to.
     */
    private final int REQUEST_CODE_PHOTO_FRONT=0x111;
    private final int REQUEST_CODE_PHOTO_BEHIND=0x112;
    private final int REQUEST_CODE_PHOTO_PEOPLE=0x113;
    // 图片地址
    private String frontPath;
    /**
     * All three paths stay null until the picker returns a result for that slot, and
     * isConformLimit treats null or empty as not chosen.
     */
    private String behindPath;
    private String peoplePath;
    /**
     * Reused on every submit: it is cleared and refilled in the order front, behind, people, so
     * the upload always gets exactly three entries in that order.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private RelativeLayout mLayoutContain;
    private TextView mTextStatus;
    /**
     * Holds the caller's "status" extra and alone decides which branch of initStatusView runs.
     */
    private String status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("实名认证");
        // The extra is read before any view lookups, and initStatusView branches on it directly.
        status = getIntent().getStringExtra("status");
        mTextStatus = (TextView) findViewById(R.id.activity_broadband_authentication_text_status);
        mLayoutContain = (RelativeLayout) findViewById(R.id.activity_broadband_authentication_layout_contain);
        // Must run after mTextStatus and mLayoutContain are found, because every branch sets their
        // visibility.
        initStatusView(status);
    }

    /**
     * Switches on the exact status string; any value other than the three listed falls to default
     * and shows the upload form.
     */
    private void initStatusView(String status) {
        switch (status){
            case "审核中":
                mTextStatus.setVisibility(View.VISIBLE);
                mLayoutContain.setVisibility(View.GONE);
                mTextStatus.setText("您的实名认证已在审核中");
                break;
            // Under-review and approved cases show only the message and never call initView, so
            // the form's buttons are never wired and the form stays hidden.
            case "通过":
                mTextStatus.setVisibility(View.VISIBLE);
                mLayoutContain.setVisibility(View.GONE);
                mTextStatus.setText("您的实名认证已通过审核");
                break;
            // Rejected case: the form is wired right away but stays hidden behind the message
            // until the timer fires.
            case "不通过":
                mTextStatus.setVisibility(View.VISIBLE);
                mLayoutContain.setVisibility(View.GONE);
                mTextStatus.setText("未通过审核,请重新上传资料");
                initView();
                initEvent();
                // The TimerTask runs on the Timer's own background thread, so the view changes are
                // posted back with runOnUiThread. After 3000 ms the message is hidden and cleared
                // and the form is shown.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTextStatus.setVisibility(View.GONE);
                                mLayoutContain.setVisibility(View.VISIBLE);
                                mTextStatus.setText("");
                            }
                        });
                    }
                },3000);
                break;
            // Any other status, for example none yet, shows the form at once with no message.
            default:
                mTextStatus.setVisibility(View.GONE);
                mLayoutContain.setVisibility(View.VISIBLE);
                initView();
                initEvent();
                break;
        }
    }

    /**
     * BaseActivity calls this to pick the content layout, which is why findViewById already works
     * in onCreate.
     */
    @Override
    public int getLayoutId() {
        // 绑定视图
        return R.layout.activity_broadband_authentication;
    }

    /**
     * Every tile, refresh button, example button and the submit button get this activity as their
     * listener. The three ImageViews get none, so they only display previews.
     */
    @Override
    public void initView() {
        mBtnExampleFront = (TextView) findViewById(R.id.activity_broadband_authentication_btn_example_front);
        mBtnExampleFront.setOnClickListener(this);

        mBtnExampleBehind = (TextView) findViewById(R.id.activity_broadband_authentication_btn_example_behind);
        mBtnExampleBehind.setOnClickListener(this);

        mBtnExamplePeople = (TextView) findViewById(R.id.activity_broadband_authentication_btn_example_people);
        mBtnExamplePeople.setOnClickListener(this);

        mLayoutFront = (RelativeLayout) findViewById(R.id.activity_broadband_authentication_layout_front);
        mLayoutFront.setOnClickListener(this);

        mLayoutBehind = (RelativeLayout) findViewById(R.id.activity_broadband_authentication_layout_behind);
        mLayoutBehind.setOnClickListener(this);

        mLayoutPeople = (RelativeLayout) findViewById(R.id.activity_broadband_authentication_layout_people);
        mLayoutPeople.setOnClickListener(this);

        mBtnRefreshFront = (RelativeLayout) findViewById(R.id.activity_broadband_authentication_btn_refresh_front);
        mBtnRefreshFront.setOnClickListener(this);

        mBtnRefreshBehind = (RelativeLayout) findViewById(R.id.activity_broadband_authentication_btn_refresh_behind);
        mBtnRefreshBehind.setOnClickListener(this);

        mBtnRefreshPeople = (RelativeLayout) findViewById(R.id.activity_broadband_authentication_btn_refresh_people);
        mBtnRefreshPeople.setOnClickListener(this);

        mBtnSubmit = (TextView) findViewById(R.id.activity_broadband_authentication_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mImageFront = (ImageView) findViewById(R.id.activity_broadband_authentication_img_front);
        mImageBehind = (ImageView) findViewById(R.id.activity_broadband_authentication_img_behind);
        mImagePeople = (ImageView) findViewById(R.id.activity_broadband_authentication_img_people);
    }

    /**
     * Left empty because initView already sets every listener, yet it is still called from
     * initStatusView.
     */
    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id. Any id not listed does nothing.
        int id = v.getId();
        switch (id) {
            // A tile and its refresh button share one branch, so the first pick and later re-picks
            // open the same picker. It opens single-select with a camera option, and only when
            // Globle_Mode.hasPermissions reports both camera and storage permission. Otherwise the
            // click does nothing here.
            case R.id.activity_broadband_authentication_layout_front:
            case R.id.activity_broadband_authentication_btn_refresh_front:
                if(Globle_Mode.hasPermissions(BroadbandAuthenticationActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                    MultiImageSelector.create().showCamera(true).single().start(BroadbandAuthenticationActivity.this,REQUEST_CODE_PHOTO_FRONT);
                }
                break;
            case R.id.activity_broadband_authentication_layout_behind:
            case R.id.activity_broadband_authentication_btn_refresh_behind:
                if(Globle_Mode.hasPermissions(BroadbandAuthenticationActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                    MultiImageSelector.create().showCamera(true).single().start(BroadbandAuthenticationActivity.this,REQUEST_CODE_PHOTO_BEHIND);
                }
                break;
            case R.id.activity_broadband_authentication_layout_people:
            case R.id.activity_broadband_authentication_btn_refresh_people:
                if(Globle_Mode.hasPermissions(BroadbandAuthenticationActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                    MultiImageSelector.create().showCamera(true).single().start(BroadbandAuthenticationActivity.this,REQUEST_CODE_PHOTO_PEOPLE);
                }
                break;
            case R.id.activity_broadband_authentication_btn_example_front:
                // Each example button inflates a fresh img_example ImageView, sets the matching
                // sample drawable and shows it in a dialog that has only a close button.
                ImageView exampleFront = (ImageView) LayoutInflater.from(BroadbandAuthenticationActivity.this).inflate(R.layout.img_example, null);
                exampleFront.setImageResource(R.drawable.ic_sfzzm);
                new MaterialDialog.Builder(BroadbandAuthenticationActivity.this)
                        .title("正面照示例")
                        .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorG))
                        .customView(exampleFront, false)
                        .negativeText("关闭")
                        .build().show();
                break;
            case R.id.activity_broadband_authentication_btn_example_behind:
                ImageView exampleBehind = (ImageView) LayoutInflater.from(BroadbandAuthenticationActivity.this).inflate(R.layout.img_example, null);
                exampleBehind.setImageResource(R.drawable.ic_sfzfm);
                new MaterialDialog.Builder(BroadbandAuthenticationActivity.this)
                        .title("反面照示例")
                        .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorG))
                        .customView(exampleBehind, false)
                        .negativeText("关闭")
                        .build().show();
                break;
            case R.id.activity_broadband_authentication_btn_example_people:
                ImageView examplePeople = (ImageView) LayoutInflater.from(BroadbandAuthenticationActivity.this).inflate(R.layout.img_example, null);
                examplePeople.setImageResource(R.drawable.ic_sfzsc);
                new MaterialDialog.Builder(BroadbandAuthenticationActivity.this)
                        .title("手持照示例")
                        .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorG))
                        .customView(examplePeople, false)
                        .negativeText("关闭")
                        .build().show();
                break;
            // Submit continues only when all three paths are set. A new progress dialog is built
            // on each attempt before the upload starts.
            case R.id.activity_broadband_authentication_btn_submit:
                if(isConformLimit()){
                    mProbarDialog = new ProbarDialog(BroadbandAuthenticationActivity.this);
                    imgList.clear();
                    imgList.add(frontPath);
                    imgList.add(behindPath);
                    imgList.add(peoplePath);
                    smrz_add(imgList);
                }
                break;
            default:
                break;
        }
    }

    /**
     *实名认证接口
     */
    private void smrz_add(ArrayList<String> imgList) {
        // The upload runs only when NetUtils reports a connection. Otherwise a network-break toast
        // is shown and the progress dialog is never displayed.
        if(NetUtils.isConnected(getApplicationContext())){
            mProbarDialog.show();
            // Sends the three-path list and passes null for the two other arguments. Both
            // callbacks switch to the UI thread before touching the dialog or showing a toast.
            Globle_Mode.smrz_add(getApplicationContext(), imgList, null,null,new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg,Object object) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(),msg);
                            // RESULT_OK lets the caller that started this screen for a result know
                            // the upload succeeded, and finish closes the form.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(final String data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error the dialog is dismissed and the toast shows the server
                            // text. The form and chosen paths stay, so the user can submit again.
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(),data);
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 正面照选择完毕视图处理
     */
    private void handleFrontSelectedView() {
        // 默认图像
        findViewById(R.id.activity_broadband_authentication_btn_front).setVisibility(View.GONE);
        // 禁止点击
        findViewById(R.id.activity_broadband_authentication_layout_front).setClickable(false);
        // 刷新按钮
        mBtnRefreshFront.setVisibility(View.VISIBLE);
    }
    /**
     * 反面照选择完毕视图处理
     */
    private void handleBehindSelectedView() {
        // 默认图像
        findViewById(R.id.activity_broadband_authentication_btn_behind).setVisibility(View.GONE);
        // 禁止点击
        findViewById(R.id.activity_broadband_authentication_layout_behind).setClickable(false);
        // 刷新按钮
        mBtnRefreshBehind.setVisibility(View.VISIBLE);
    }

    /**
     * 手持照选择完毕视图处理
     */
    private void handlePeopleSelectedView() {
        // 默认图像
        findViewById(R.id.activity_broadband_authentication_btn_people).setVisibility(View.GONE);
        // 禁止点击
        findViewById(R.id.activity_broadband_authentication_layout_people).setClickable(false);
        // 刷新按钮
        mBtnRefreshPeople.setVisibility(View.VISIBLE);
    }
    /**
     * 检查输入是否合法
     */
    private boolean isConformLimit() {
        // Checks all three slots rather than stopping at the first gap, so one toast lists every
        // missing photo. Each message is followed by a newline.
        StringBuilder errorMsg = new StringBuilder();
        boolean result = true;
        if (TextUtils.isEmpty(frontPath)) {
            errorMsg.append("证件正面照未选择").append("\n");
            result = false;
        }
        if (TextUtils.isEmpty(behindPath)) {
            errorMsg.append("证件反面照未选择").append("\n");
            result = false;
        }
        if (TextUtils.isEmpty(peoplePath)) {
            errorMsg.append("手持证件照未选择").append("\n");
            result = false;
        }
        if (!result) {
            // The substring drops the trailing newline. For example, if only the back photo is
            // missing, the buffer holds its message plus "\n", and the toast shows the message
            // alone.
            ToastUtils.showLongToast(getApplicationContext(), errorMsg.toString().substring(0, errorMsg.length() - 1));
        }
        return result;
    }

    /**
     * Adds nothing beyond the superclass and releases none of this screen's resources itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled pick leaves the slot's previous path
        // and preview as they were.
        if(resultCode== RESULT_OK){
            switch (requestCode){
                //正面照
                case REQUEST_CODE_PHOTO_FRONT:
                    // The picker was opened in single mode, so the first entry is the chosen
                    // image. The path is stored for submit, previewed with Glide, and then
                    // handleFrontSelectedView makes the tile unclickable and shows its refresh
                    // button, so later changes go through refresh.
                    List<String> frontPaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    frontPath = frontPaths.get(0);
                    Glide.with(this).load(frontPath).into(mImageFront);
                    handleFrontSelectedView();
                    break;
                case REQUEST_CODE_PHOTO_BEHIND:
                    // Same flow as the front slot, writing behindPath and previewing into
                    // mImageBehind before handleBehindSelectedView swaps the tile for its refresh
                    // button.
                    List<String> behindPaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    behindPath = behindPaths.get(0);
                    Glide.with(this).load(behindPath).into(mImageBehind);
                    handleBehindSelectedView();
                    break;
                case REQUEST_CODE_PHOTO_PEOPLE:
                    // Same flow again for the hand-held photo, filling peoplePath, the last path
                    // isConformLimit requires before submit can proceed.
                    List<String> peoplePaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    peoplePath = peoplePaths.get(0);
                    Glide.with(this).load(peoplePath).into(mImagePeople);
                    handlePeopleSelectedView();
                    break;
                default:
                    break;
            }
        }
    }
}
