/*
 * Edits the job-intention part of the resume and shows the intention fields received from the
 * calling screen. The visibility setting is switched through a two-option picker that saves at
 * once with qzz_add. The other fields are handed to RcwAddJobIntensionActivity for editing. Any
 * successful save, here or in that screen, sets RESULT_OK so the caller reloads. The string fields
 * hold the values last shown, and they are what gets forwarded to the add screen.
 */
package org.linphone.activity.rcw.cv;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.base.BaseActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 功能：个人中心--求职意向
 */

public class RcwJobIntensionActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request code for RcwAddJobIntensionActivity, checked in onActivityResult.
     */
    private static final int REQUEST_ADD = 1314;

    private ProbarDialog mProbarDialog;
    private TextView mTextQzgw, mTextQwxz, mTextQwgzqy, mTextGzlx, mTextHylb;
    private TextView mBtnGkcd;
    private TextView mBtnAdd;

    // 传递的个人信息
    private String mGkcd, mQzgw, mHylb, mQwgzqy, mQwxz1, mQwxz2, mGzlx;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("管理求职意向");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_job_intension;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        mTextQzgw = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_qzgw);
        mTextQwxz = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_qwxz);
        mTextQwgzqy = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_qwgzqy);
        mTextGzlx = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_gzlx);
        mTextHylb = (TextView) findViewById(R.id.activity_rcw_cv_preview_text_hylb);

        mBtnGkcd = (TextView) findViewById(R.id.activity_rcw_job_intension_btn_gkcd);
        mBtnGkcd.setOnClickListener(this);
        mBtnAdd = (TextView) findViewById(R.id.activity_rcw_job_intension_btn_add);
        mBtnAdd.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        Intent intent = getIntent();
        mGkcd = intent.getStringExtra("gkcd");
        // When no value is received, the button keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(mGkcd)) {
            mBtnGkcd.setText(mGkcd);
        }
        showView(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_rcw_job_intension_btn_gkcd:
                // 公开程度
                final List<String> list = new ArrayList<>();
                list.add("完全公开");
                list.add("完全保密");
                // The picker starts on the option equal to the button's current text. If nothing
                // matches, for example when no value was received, it starts on index 0, 完全公开.
                int defaultSelected = 0;
                for(int i=0; i<list.size(); i++) {
                    if(list.get(i).equals(mBtnGkcd.getText().toString())) {
                        defaultSelected = i;
                    }
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes this one-level list. The choice is saved right away,
                        // and the button label changes only after the server accepts it.
                        qzz_add(list.get(options1));
                    }
                }).setSelectOptions(defaultSelected).setTitleText("公开程度").build();
                pvOptions.setPicker(list);
                pvOptions.show();
                break;
            case R.id.activity_rcw_job_intension_btn_add:
                // 求职意向
                Intent intent = new Intent(this, RcwAddJobIntensionActivity.class);
                // gkcd is not forwarded. Only the six intention fields go to the add screen, under
                // the same keys that showView later reads from its result.
                intent.putExtra("qzgw", mQzgw);
                intent.putExtra("hylb", mHylb);
                intent.putExtra("qwgzqy", mQwgzqy);
                intent.putExtra("qwxz1", mQwxz1);
                intent.putExtra("qwxz2", mQwxz2);
                intent.putExtra("gzlx", mGzlx);
                startActivityForResult(intent, REQUEST_ADD);
                break;
        }
    }

    /**
     * 设置公开程度
     */
    private void qzz_add(final String gkcd) {
        // When offline, nothing is sent and the label keeps its previous value.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put("gkcd", gkcd);
            Globle_Rcw.qzz_add(getApplicationContext(), params, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mBtnGkcd.setText(gkcd);
                            // RESULT_OK makes RcwCVActivity reload when this screen closes. The
                            // screen itself stays open, so more changes can be made first.
                            setResult(RESULT_OK);
                        }
                    });
                }
                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // On failure the label keeps its old value and the activity result is
                            // left as it was.
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });

                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Reads the six fields from either the launch intent or the add screen's result and stores
     * them, so a later tap on the add button forwards the newest values. Salary shows as min-max,
     * for example "3000-5000元/月".
     */
    private void showView(Intent intent) {
        // 个人信息
        mQzgw = intent.getStringExtra("qzgw");
        mHylb = intent.getStringExtra("hylb");
        mQwgzqy = intent.getStringExtra("qwgzqy");
        mQwxz1 = intent.getStringExtra("qwxz1");
        mQwxz2 = intent.getStringExtra("qwxz2");
        mGzlx = intent.getStringExtra("gzlx");

        mTextQzgw.setText(mQzgw);
        mTextHylb.setText(mHylb);
        mTextQwgzqy.setText(mQwgzqy);
        mTextQwxz.setText(mQwxz1 + "-" + mQwxz2 + "元/月");
        mTextGzlx.setText(mGzlx);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD:
                    // 管理求职意向
                    if(data != null) {
                        showView(data);
                    }
                    setResult(RESULT_OK);
                    break;
            }
        }
    }
}
