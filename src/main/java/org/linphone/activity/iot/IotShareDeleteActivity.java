/*
 * Shows the user name of one share entry and deletes that entry once the user confirms in a
 * dialog. The entry's id and user name come from the "id" and "username" intent extras. Confirming
 * calls gxsb_del, which shows a progress dialog and sends the id as a string to
 * Globle_Iot.gxsb_del. On success a popup is shown, and dismissing it sets RESULT_OK and closes
 * the screen so the caller can reload. On error the dialog is dismissed and the message is
 * toasted.
 */
package org.linphone.activity.iot;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Iot;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 删除物联网共享
 */
public class IotShareDeleteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Share id to delete, read from the "id" extra; 0 stands for a missing extra and closes the
     * activity.
     */
    private int mId;
    private String mUsername;
    private TextView mTextUsername;
    private TextView mBtnDelete;
    private ProbarDialog mProbarDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_iot_share_delete;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("删除共享");

        // getIntExtra falls back to 0 when the extra is absent, so an id of 0 is treated as having
        // no entry to delete.
        mId = getIntent().getIntExtra("id", 0);
        if (mId == 0) {
            finish();
            // Returning right after finish() keeps initView and initEvent from running on a screen
            // that is already closing.
            return;
        }
        mUsername = getIntent().getStringExtra("username");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // Created here because gxsb_del shows it, and gxsb_del can only be reached from a click
        // after initView has run.
        mProbarDialog = new ProbarDialog(this);
        mTextUsername = (TextView) findViewById(R.id.activity_iot_share_delete_text_username);
        mBtnDelete = (TextView) findViewById(R.id.activity_iot_share_delete_btn_delete);
        mBtnDelete.setOnClickListener(IotShareDeleteActivity.this);
    }

    @Override
    public void initEvent() {
        mTextUsername.setText(mUsername);
    }

    @Override
    public void onClick(View v) {
        // The click is matched by view id, so only the delete button reacts even though the
        // activity is a shared listener.
        if (v.getId() == mBtnDelete.getId()) {
            new MaterialDialog.Builder(this)
                    .title("删除")
                    .content("确定要删除该共享吗?")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The request is sent only from the positive button; the cancel button
                            // sends nothing.
                            gxsb_del(mId);
                        }
                    })
                    .negativeColorRes(R.color.text_color_hint)
                    .negativeText("取消")
                    .build()
                    .show();
        }
    }

    private void gxsb_del(int delid) {
        // When offline, no request is made and the progress dialog is never shown, so there is
        // nothing to dismiss.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Iot.gxsb_del(getApplicationContext(), String.valueOf(delid), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object result) {
                    // Views are changed only inside runOnUiThread, whatever thread the callback
                    // arrives on.
                    IotShareDeleteActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            new StatusPopupWindow(IotShareDeleteActivity.this)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                    .setContentText(message)
                                    .setCallback(new StatusPopupWindow.CallBack() {
                                        @Override
                                        public void onDismiss() {
                                            // RESULT_OK is set only here, after a successful
                                            // delete and the popup's dismissal, so the list screen
                                            // reloads only after a real deletion.
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                    })
                                    .showPopupWindow();
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    IotShareDeleteActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error the screen stays open with the same id, so the user can try
                            // again.
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), message);
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

}
