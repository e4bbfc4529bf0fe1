/*
 * Merchant registration form in which the user enters a shop name, a description, a real name and
 * an 18-digit ID number. Submitting sends a registration request once the inputs pass validation.
 * isSubmitOk checks the fields in order and stops at the first failure with an error prompt.
 * sjxx_add then calls Globle_Shop.sjxx_add while a progress dialog is shown. On success the
 * activity posts UpdateShopMineEvent over EventBus, shows a success popup and finishes when that
 * popup calls back.
 */
package org.linphone.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.example.ltlinphone.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.base.BaseOrangeActivity;
import org.linphone.event.UpdateShopMineEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

public class ShopManageActivity extends BaseOrangeActivity {
    private TextView mBtnSubmit;
    private EditText mEditMc;
    private EditText mEditMs;
    private EditText mEditName;
    private EditText mEditSfz;
    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("商家注册");
        // Registered here and unregistered in onDestroy, so the subscription spans the activity's
        // whole lifetime.
        EventBus.getDefault().register(this);

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_manage;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mEditMc = (EditText) findViewById(R.id.activity_shop_manage_edit_mc);
        mEditMs = (EditText) findViewById(R.id.activity_shop_manage_edit_ms);
        mEditName = (EditText) findViewById(R.id.activity_shop_manage_edit_name);
        mEditSfz = (EditText) findViewById(R.id.activity_shop_manage_edit_sfz);
        mBtnSubmit = (TextView) findViewById(R.id.activity_shop_manage_btn_submit);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSubmitOk()) {
                    // Only the shop name and the description are passed, with a null image list.
                    // The name and ID number only decide whether submission goes ahead.
                    sjxx_add(mEditMc.getText().toString(), mEditMs.getText().toString(), null);
                }
            }
        });
    }

    @Override
    public void initEvent() {

    }

    /*
     * 添加商家信息
     */
    private void sjxx_add(String mc, String ms, ArrayList<String> imgs) {
        // With no connection only the network prompt shows: no request goes out and the progress
        // dialog never opens.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Shop.sjxx_add(getApplicationContext(), mc, ms, imgs, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object obj) {
                    // Both callbacks switch to the UI thread before touching the dialog or views,
                    // whatever thread Globle_Shop delivers them on.
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        // Posted before the popup so subscribers to UpdateShopMineEvent learn of
                        // the new registration. This activity's own onEvent also receives it and
                        // does nothing with it.
                        EventBus.getDefault().post(new UpdateShopMineEvent());

                        // 提交成功
                        new StatusPopupWindow(ShopManageActivity.this).setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                .setContentText(msg)
                                .setCallback(() -> finish())
                                .showPopupWindow();
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Returns true only when three checks pass: the shop name is non-empty, the name is non-empty
     * and passes RegexUtils.isZh, and the ID number is non-empty and passes RegexUtils.isIDCard18.
     * The description is never checked and may be empty. Each failure shows its own prompt and
     * returns at once, so only the first problem is reported.
     */
    private boolean isSubmitOk() {
        // 判断商家名成
        if (TextUtils.isEmpty(mEditMc.getText().toString())) {
            LtBaseUtils.showErrorPrompt("店铺名称不能为空");
            return false;
        }

        // 判断姓名
        String name = mEditName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            LtBaseUtils.showErrorPrompt("姓名不能为空");
            return false;
        } else if (!RegexUtils.isZh(name)) {
            LtBaseUtils.showErrorPrompt("请输入正确的中文名");
            return false;
        }

        // 判断身份证
        String sfz = mEditSfz.getText().toString();
        if (TextUtils.isEmpty(sfz)) {
            LtBaseUtils.showErrorPrompt("身份证不能为空");
            return false;
        } else if (!RegexUtils.isIDCard18(sfz)) {
            LtBaseUtils.showErrorPrompt("身份证格式不正确");
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateShopMineEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
