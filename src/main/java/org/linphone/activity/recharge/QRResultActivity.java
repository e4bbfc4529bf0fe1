/*
 * Shows the details of a scanned visitor pass and lets the operator approve or reject it. onCreate
 * takes the pass id from the "result" extra, binds the views, then fkfx_upd loads the pass and
 * showResultView fills the text fields, or a failure popup closes the screen. The ID-card button
 * runs ReadIDCardActivity for a result, and onActivityResult copies the card data into the edit
 * boxes and two fields. Submit and reject both go through fkfx_bahs, which keeps the buttons
 * disabled while the request runs and closes the screen once the server accepts.
 */
package org.linphone.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.activity.unlocking.ReadIDCardActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.unlocking.WySharedInfoBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Wy;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 二维码结果界面
 */

public class QRResultActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code that lets onActivityResult tell the ID-card reader's result apart from any
     * other result.
     */
    private final static int REQUEST_IDCARD=0x555;
    private String id;
    /**
     * The four visitor fields start as empty strings and are sent as-is unless filled. isConfirmOk
     * refreshes the first two from the edit boxes just before submit. Only onActivityResult sets
     * the last two.
     */
    private String fkzjhm="";
    private String fkzjxm="";
    private String fkqtxx="";
    private String fkimg="";
    private EditText mEditFkzjhm,mEditFkzjxm;
    private TextView mTextTitle,mTextName,mTextAdddate,mTextFkxm,mTextFksj,mTextFksx;
    private TextView mBtnReadIDCard,mBtnReject,mBtnSubmit;
    private ProbarDialog mProbarDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("来访验证");

        // The same id is used both to load the pass and to approve or reject it.
        id=getIntent().getStringExtra("result");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // The dialog is created before initEvent runs, because fkfx_upd shows it right away.
        mProbarDialog=new ProbarDialog(this);

        mTextName= (TextView) findViewById(R.id.activity_qr_result_text_name);
        mTextAdddate= (TextView) findViewById(R.id.activity_qr_result_text_adddate);
        mTextFkxm= (TextView) findViewById(R.id.activity_qr_result_text_fkxm);
        mTextFksj= (TextView) findViewById(R.id.activity_qr_result_text_fksj);
        mTextFksx= (TextView) findViewById(R.id.activity_qr_result_text_fksx);
        mTextFksx= (TextView) findViewById(R.id.activity_qr_result_text_fksx);
        mTextTitle= (TextView) findViewById(R.id.activity_qr_result_text_title);
        mEditFkzjhm= (EditText) findViewById(R.id.activity_qr_result_edit_fkzjhm);
        mEditFkzjxm= (EditText) findViewById(R.id.activity_qr_result_edit_fkzjxm);

        mBtnReadIDCard= (TextView) findViewById(R.id.activity_qr_result_btn_read_idcard);
        mBtnReadIDCard.setOnClickListener(this);
        mBtnReject= (TextView) findViewById(R.id.activity_qr_result_btn_reject);
        mBtnReject.setOnClickListener(this);
        mBtnSubmit= (TextView) findViewById(R.id.activity_qr_result_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        fkfx_upd(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_qr_result_btn_read_idcard:
                startActivityForResult(new Intent(this, ReadIDCardActivity.class), REQUEST_IDCARD);
                break;
            case R.id.activity_qr_result_btn_reject:
                // Reject sends empty visitor fields, whatever has been typed or read from a card.
                fkfx_bahs(id, "未通过", "", "", "", "");
                break;
            case R.id.activity_qr_result_btn_submit:
                // The values are sent only after isConfirmOk has copied the current edit-box text
                // into fkzjhm and fkzjxm.
                if (isConfirmOk()){
                    fkfx_bahs(id,"通过",fkzjhm, fkzjxm,fkqtxx,fkimg);
                }
                break;
        }
    }

    /**
     * 【访客访问】
     *
     * @param id       二维码的id号
     */
    private void fkfx_upd(String id){
        // When offline, only a toast appears; the views keep their layout defaults and the screen
        // stays open.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Wy.fkfx_upd(getApplicationContext(),id, new NormalDataCallbackListener<WySharedInfoBean>() {
                @Override
                public void onSuccess(final String msg, final WySharedInfoBean bean) {
                    // runOnUiThread makes the view changes happen on the main thread, whichever
                    // thread the listener is called on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            showResultView(bean);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // If the pass cannot be loaded there is nothing to act on, so
                            // dismissing the failure popup finishes the activity.
                            new StatusPopupWindow(QRResultActivity.this)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                    .setContentText(msg)
                                    .setCallback(new StatusPopupWindow.CallBack() {
                                        @Override
                                        public void onDismiss() {
                                            finish();
                                        }
                                    }).showPopupWindow();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 【访问办理】 二维码通行通过与否
     *
     * @param id       二维码的id号
     * @param status   办理通过后为【通过】，否则为【未通过】
     * @param fkzjhm   访客证件号码
     * @param fkzjxm   访客证件姓名
     * @param fkqtxx   访客其他信息
     * @param fkimg    访客图片镜像字符串
     */
    public void fkfx_bahs(final String id, final String status, String fkzjhm, String fkzjxm, String fkqtxx, String fkimg){
        if (NetUtils.isConnected(getApplicationContext())){
            mProbarDialog.show();
            // Both buttons stay disabled while the request runs, which stops a second approve or
            // reject. Only the error path enables them again.
            mBtnReject.setEnabled(false);
            mBtnSubmit.setEnabled(false);
            Globle_Wy.fkfx_bahs(getApplicationContext(), id, status, fkzjhm, fkzjxm, fkqtxx, fkimg, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // On success the buttons stay disabled, and dismissing the popup ends
                            // the screen.
                            new StatusPopupWindow(QRResultActivity.this)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                    .setContentText(msg)
                                    .setCallback(new StatusPopupWindow.CallBack() {
                                        @Override
                                        public void onDismiss() {
                                            finish();
                                        }
                                    }).showPopupWindow();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mBtnReject.setEnabled(true);
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(),msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void showResultView(WySharedInfoBean bean){
        // A null bean leaves every text view as it was.
        if (bean!=null){
            mTextName.setText(bean.getName());
            mTextAdddate.setText(bean.getAdddate());
            mTextFkxm.setText(bean.getFkxm());
            mTextFksj.setText(bean.getFksj());
            mTextFksx.setText(bean.getFksx());
            mTextTitle.setText(bean.getTitle());
        }
    }

    /**
     * Besides validating, this stores the edit-box text into fkzjhm and fkzjxm, which onClick then
     * sends.
     */
    private boolean isConfirmOk() {
        fkzjhm=mEditFkzjhm.getText().toString();
        fkzjxm=mEditFkzjxm.getText().toString();
        // Only the ID number is required; an empty name still passes.
        if (TextUtils.isEmpty(fkzjhm)){
            ToastUtils.showToast(getApplicationContext(),"未填写证件号");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled read, a result for another request, or a missing Intent leaves all fields
        // unchanged.
        if (resultCode==RESULT_OK&&requestCode==REQUEST_IDCARD&&data!=null){
            // The number and name go into the edit boxes rather than straight into the fields, so
            // the operator can correct them before isConfirmOk reads them.
            mEditFkzjhm.setText(data.getStringExtra("fkzjhm"));
            mEditFkzjxm.setText(data.getStringExtra("fkzjxm"));
            // getStringExtra returns null when an extra is absent, and that null then replaces the
            // empty-string default.
            fkqtxx=data.getStringExtra("fkqtxx");
            fkimg=data.getStringExtra("fkimg");
        }
    }
}
