/*
 * Guest entry screen that logs in on its own with fixed guest credentials as soon as it is
 * created, if the network is connected. On success the user is kept in Globle_Mode and saved
 * locally, LinphoneActivity is started, and this screen finishes. Each failure becomes a Message
 * with what = 1 and an error code string, and MyHandler shows it as an error prompt. Connectivity
 * is checked twice, first with NetworkUtils in initEvent and again with NetUtils inside login, and
 * each check has its own offline prompt.
 */
package org.linphone.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.lang.ref.WeakReference;
import java.util.List;

import org.linphone.base.BaseActivity2;
import org.linphone.beans.UserBean;
import org.linphone.fragment.FriendsListFragment;
import org.linphone.inteface.LoginCallBackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.AppUtils;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class VisitorActivity extends BaseActivity2 {
    /**
     * The handler is created in onCreate, before initEvent starts the login, because the failure
     * callbacks send their messages to it.
     */
    private Handler mHandler;
    private String[] mPermissions = {Manifest.permission.READ_PHONE_STATE};

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MyHandler uses the no-argument Handler constructor, so it is bound to the main looper,
        // and error prompts run on the main thread whatever thread the callback came from.
        mHandler = new MyHandler(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {
        if (NetworkUtils.isConnected()) {
            login("tempuser", "123@456", "11111111111111111111111111111111");
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Both the granted and the denied branches make the same login call, so the permission result
     * does not change what happens next.
     */
    private void handlePermissions() {
        XXPermissions.setDebugMode(true);
        XXPermissions.with(this)
                .permission(mPermissions)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        login("tempuser", "123@456", "11111111111111111111111111111111");
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        login("tempuser", "123@456", "11111111111111111111111111111111");
                    }
                });
    }

    private void login(String username, String password, String deviceID) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // deviceID is passed through as given, unlike VipLoginActivity, which reads the id
            // from PhoneUtils.
            Globle_Mode.login(username, password, "Android", "", deviceID, "",
                    AppUtils.getTargetSdkVersion(getApplicationContext()),
                    AppUtils.getVersionCode(getApplicationContext()), new LoginCallBackListener() {
                        @Override
                        public void networkError() {
                            // The codes separate the failure paths: 1001 is a network error, 1002
                            // a timeout, and 1003 a rejected login.
                            Message message = new Message();
                            message.what = 1;
                            message.obj = "错误代码:1001";
                            mHandler.sendMessage(message);

                        }

                        @Override
                        public void networkConttionTimeOut() {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = "错误代码:1002";
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void isLogin(boolean isLogin, UserBean userBean, String msg) {
                            if (isLogin) {
                                FriendsListFragment.isAllowNetLoad = true;
                                Globle_Mode.userBean = userBean;
                                Globle_Mode.saveUserInfoToLocal(getApplicationContext(), userBean);
                                Intent intent = new Intent(VisitorActivity.this, LinphoneActivity.class);
                                startActivity(intent);
                                // The activity finishes after starting LinphoneActivity, so
                                // pressing back does not return to this screen.
                                finish();
                            } else {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = "错误代码:1003";
                                mHandler.sendMessage(message);
                            }
                        }
                    });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * It holds a WeakReference to the activity, and mActivity is read from that reference once, in
     * the constructor.
     */
    private static class MyHandler extends Handler {
        private WeakReference<VisitorActivity> mReference;
        private VisitorActivity mActivity;

        private MyHandler(VisitorActivity activity) {
            mReference = new WeakReference<>(activity);
            mActivity = mReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value, or a null activity, are ignored.
            if (null != mActivity && msg.what == 1) {
                mActivity.showErrorView((String) msg.obj);
            }
        }
    }

    private void showErrorView(String content) {
        LtBaseUtils.showErrorPrompt(content);
    }

}
