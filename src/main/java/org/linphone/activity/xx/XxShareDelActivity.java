/*
 * Shows the username of one share passed in the launching intent and, once the user confirms in a
 * dialog, asks the server through Globle_Iot to delete that share by its numeric id. The id and
 * username are read from intent extras in onCreate, before the views are built. A progress dialog
 * covers the network call. On success a status popup appears, and its callback returns RESULT_OK
 * to the caller and closes the screen. On error only a prompt is shown and the screen stays open.
 */
package org.linphone.activity.xx;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Iot;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.LtBaseUtils;

/**
 * 删除共享
 */

public class XxShareDelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown while the delete request is running and dismissed in both the success and error
     * callbacks.
     */
    private ProbarDialog mProbarDialog;

    private TextView mTextUsername;
    private TextView mBtnDelete;

    private String mUsername;
    /**
     * Share id from the "id" extra; the value 0 means no id was given.
     */
    private int mId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xx_share_del;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("删除共享");

        // A missing "id" extra gives the default 0, so the activity finishes at once; the return
        // keeps initView and initEvent from running for no share.
        mId = getIntent().getIntExtra("id", 0);
        if (0 == mId) {
            finish();
            return;
        }
        // Read only after the id check, so it is used only when an id was supplied.
        mUsername = getIntent().getStringExtra("username");

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        mTextUsername = (TextView) findViewById(R.id.activity_xx_share_del_text_username);
        mBtnDelete = (TextView) findViewById(R.id.activity_xx_share_del_btn_delete);
        mBtnDelete.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        mTextUsername.setText(mUsername);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_xx_share_del_btn_delete:
                // The delete request runs only from the positive button; choosing "取消" just closes
                // the dialog.
                new MaterialDialog.Builder(this)
                        .title("删除")
                        .content("确定要删除该共享吗?")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                xxgxsb_del(mId);
                            }
                        })
                        .negativeColorRes(R.color.text_color_hint)
                        .negativeText("取消")
                        .build()
                        .show();
                break;
            default:
                break;
        }
    }

    private void xxgxsb_del(int id) {
        // Without a connection no progress dialog is shown and no request is sent, only the
        // network prompt.
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            // The id is sent as its decimal string, so 42 becomes "42".
            Globle_Iot.xxgxsb_del(getApplicationContext(), String.valueOf(id),
                    new NormalDataCallbackListener<Object>() {
                        @Override
                        public void onSuccess(String msg, Object bean) {
                            // The callback may arrive off the main thread, so the dialog and popup
                            // work is posted with runOnUiThread.
                            runOnUiThread(() -> {
                                mProbarDialog.dismiss();

                                new StatusPopupWindow(XxShareDelActivity.this)
                                        .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                        .setContentText(msg)
                                        .setCallback(() -> {
                                                    // RESULT_OK tells the calling screen that a share
                                                    // was removed; it is set inside the popup callback,
                                                    // so the screen closes only after the popup's
                                                    // callback fires.
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                        ).showPopupWindow();
                            });
                        }

                        @Override
                        public void onError(String msg) {
                            runOnUiThread(() -> {
                                mProbarDialog.dismiss();

                                // On failure the progress dialog is dismissed and the screen stays
                                // open, so the user can try again.
                                LtBaseUtils.showErrorPrompt(msg);
                            });
                        }
                    });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }
}
