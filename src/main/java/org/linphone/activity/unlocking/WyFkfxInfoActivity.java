/*
 * Registers a visitor for the door device named by the "sbid" extra and shares the resulting link.
 * The visit date starts as today and can only be moved forward through a date picker. Submit
 * requires a visitor name and sends the name, date, purpose and isfk "1" through fkfx_add_v3,
 * which hands the returned text and url to openShare. openShare offers WeChat or SMS and closes
 * the screen once a share succeeds.
 */
package org.linphone.activity.unlocking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.base.BaseActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Wy;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

/**
 * 访客登记：需要备案的门禁（ba 不为 0）分享前先填写访客姓名、来访日期和来访事项，生成访客开门链接后分享。
 * The visitor shows the link's code at the gate, where the guard checks it (QRResultActivity).
 */
public class WyFkfxInfoActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditFkxm, mEditFksx;
    private TextView mTextFksj, mBtnSubmit;
    private ProbarDialog mProbarDialog;
    private String mSbid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wy_fkfx_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("访客登记");
        // Without a device id, nothing can be registered, so the screen closes before any view is
        // wired.
        mSbid = getIntent().getStringExtra("sbid");
        if (TextUtils.isEmpty(mSbid)) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }
        initView();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mEditFkxm = findViewById(R.id.activity_wy_fkfx_info_edit_fkxm);
        mEditFksx = findViewById(R.id.activity_wy_fkfx_info_edit_fksx);
        mTextFksj = findViewById(R.id.activity_wy_fkfx_info_text_fksj);
        mTextFksj.setOnClickListener(this);
        Calendar today = Calendar.getInstance();
        // Calendar months count from 0, so +1 turns Calendar's 2 into the written "03"; month and
        // day are padded to two digits, giving year-MM-dd.
        mTextFksj.setText(String.format(Locale.CHINA, "%d-%02d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
        mBtnSubmit = findViewById(R.id.activity_wy_fkfx_info_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_wy_fkfx_info_text_fksj:
                Calendar now = Calendar.getInstance();
                // The picker also reports its month from 0, so the same +1 keeps the format
                // identical to the default text.
                DatePickerDialog dialog = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) ->
                                mTextFksj.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)),
                        now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                // Days before today cannot be picked.
                dialog.setMinDate(now);
                dialog.show(getFragmentManager(), "fksj");
                break;
            case R.id.activity_wy_fkfx_info_btn_submit:
                // Only the visitor name is required; the purpose may be left empty.
                if (TextUtils.isEmpty(mEditFkxm.getText().toString())) {
                    LtBaseUtils.showErrorPrompt("请填写访客姓名");
                    return;
                }
                // The date is read back from the text view, so the text shown there is exactly
                // what is sent.
                fkfx_add_v3(mSbid, mTextFksj.getText().toString(), mEditFkxm.getText().toString(), mEditFksx.getText().toString(), "1");
                break;
        }
    }

    //分享访客v3
    private void fkfx_add_v3(String sbid, String fksj, String fkxm, String fksx, String isfk) {
        if (!NetUtils.isConnected(getApplicationContext())) {
            LtBaseUtils.showNetBreakPrompt();
            return;
        }
        // Only the failure path prompts without closing; success moves on to the share board.
        mProbarDialog.show();
        Globle_Wy.fkfx_add_v3(getApplicationContext(), sbid, fksj, fkxm, fksx, isfk, new NormalDataCallbackListener<JSONObject>() {
            @Override
            public void onSuccess(String msg, JSONObject data) {
                runOnUiThread(() -> {
                    mProbarDialog.dismiss();
                    try {
                        // SMS gets the description and the url on two lines joined by CRLF, while
                        // WeChat uses the url as the card target and the description as its text.
                        // A missing key throws JSONException, which is only logged, so the form
                        // stays open and no board appears.
                        openShare(data.getString("ms") + "\r\n" + data.getString("url"), data.getString("url"), data.getString("ms"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                runOnUiThread(() -> {
                    mProbarDialog.dismiss();
                    LtBaseUtils.showPrompt(msg);
                });
            }
        });
    }

    /**
     * WeChat gets a web card, SMS the plain text; the screen closes once the share is done.
     */
    private void openShare(String allShareContent, String shareContent, String shareTitle) {
        // Only a successful share closes the screen; an error or a cancel just prompts, so the
        // user can share again from the same form.
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LtBaseUtils.showPrompt("分享成功");
                finish();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LtBaseUtils.showPrompt("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LtBaseUtils.showPrompt("取消分享");
            }
        };
        // The board lists WeChat and SMS only. The click callback builds a second ShareAction for
        // the chosen platform, and the listener is attached to that one.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS).setShareboardclickCallback((snsPlatform, share_media) -> {
            if (share_media == SHARE_MEDIA.SMS) {
                new ShareAction(this).withText(allShareContent).setPlatform(share_media).setCallback(listener).share();
            } else {
                UMWeb web = new UMWeb(shareContent);
                web.setTitle("访客开门链接");
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
                web.setDescription(shareTitle);
                new ShareAction(this).withMedia(web).setPlatform(share_media).setCallback(listener).share();
            }
        }).open();
    }
}
