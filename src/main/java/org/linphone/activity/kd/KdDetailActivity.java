/*
 * Shows the details for the username taken from the intent, fetched with Globle_Kd.kd_user_info
 * once the views are bound. On success it fills each text view from KdDetailBean and stores the
 * apid, which decides whether the ap entry is clickable. Tapping that entry opens
 * KdSingleMapActivity with the apid as the "id" extra. A missing username or a failed request
 * closes the activity.
 */
package org.linphone.activity.kd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdDetailBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class KdDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextUid;
    private TextView mTextUsername;
    private TextView mTextGs;
    private TextView mTextReply;
    private TextView mTextAplx;
    private TextView mTextTime;
    private TextView mTextZt;
    private TextView mTextBq;
    private TextView mTextAp;

    private String mUsername;
    /**
     * Set only by a successful kd_user_info response. While it is empty or null, the ap entry
     * stays disabled.
     */
    private String mApid;

    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("详情");

        mUsername = getIntent().getStringExtra("username");
        // With no username no request can be made, so the screen closes before any view is bound.
        if (TextUtils.isEmpty(mUsername)) {
            ToastUtils.showToast(getApplicationContext(), "数据出错");
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_detail;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mTextUid = findViewById(R.id.activity_kd_detail_text_uid);
        mTextUsername = findViewById(R.id.activity_kd_detail_text_username);
        mTextGs = findViewById(R.id.activity_kd_detail_text_gs);
        mTextReply = findViewById(R.id.activity_kd_detail_text_reply);
        mTextAplx = findViewById(R.id.activity_kd_detail_text_aplx);
        mTextTime = findViewById(R.id.activity_kd_detail_text_disable_time);
        mTextZt = findViewById(R.id.activity_kd_detail_text_zt);
        mTextBq = findViewById(R.id.activity_kd_detail_text_bq);
        mTextAp = findViewById(R.id.activity_kd_detail_text_ap);
        mTextAp.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // The request starts only after initView, because its callbacks write into the bound views
        // and the dialog.
        kd_user_info(mUsername);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_kd_detail_text_ap:
                Intent intent = new Intent(this, KdSingleMapActivity.class);
                // mApid can only be non-empty here, because a successful load with an empty apid
                // disables this view.
                intent.putExtra("id", mApid);
                startActivity(intent);
                break;
        }
    }

    /**
     * When offline it shows a toast, sends no request and does not retry, so the views keep the
     * text from the layout.
     */
    private void kd_user_info(String username) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Kd.kd_user_info(getApplicationContext(), username, new NormalDataCallbackListener<KdDetailBean>() {
                @Override
                public void onSuccess(String successStr, KdDetailBean kdDetailBean) {
                    // The response fills views, so the work is posted to the UI thread.
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        mTextUid.setText(kdDetailBean.getUid());
                        mTextUsername.setText(kdDetailBean.getUsername());
                        mTextGs.setText(kdDetailBean.getGs());
                        mTextReply.setText(kdDetailBean.getReply());
                        mTextAplx.setText(kdDetailBean.getAplx());
                        mTextTime.setText(kdDetailBean.getDisable_time());
                        // The mTextZt field is filled from getLck, not from a field of the same
                        // name.
                        mTextZt.setText(kdDetailBean.getLck());
                        mTextBq.setText(kdDetailBean.getBq());
                        mApid = kdDetailBean.getApid();
                        // An empty or null apid shows the fallback text, disabled and grey, so no
                        // map opens without an id; otherwise the entry is enabled and turned
                        // black.
                        if (TextUtils.isEmpty(mApid)) {
                            mTextAp.setText("未知");
                            mTextAp.setEnabled(false);
                            mTextAp.setTextColor(ColorUtils.getColor(R.color.hint_grey));
                        } else {
                            mTextAp.setText("查看");
                            mTextAp.setEnabled(true);
                            mTextAp.setTextColor(ColorUtils.getColor(R.color.black));
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                            // Unlike the change screen, an error here closes the activity, because
                            // it has no details to show.
                            finish();
                        }
                    });
                }
            });
        } else
            ToastUtils.showNetBreakToast(getApplicationContext());
    }
}
