/*
 * Shows each home-page section as a title over a four-column grid of menu tiles, and turns a tile
 * tap into navigation. convert copies the section's MenuBean list into MenuItem objects, gives
 * them to an AppListAdapter and sends clicks to toNextByText. toNextByText first stops logged-in
 * users who lack the phone-state permission, then dispatches on the tile's text to start an
 * activity, post an EventBus event, open a web page or show a "not open" popup. The
 * satellite-positioning tile runs one of two login flows, login or login2023, which answer on the
 * UI thread and open either the GPS home screen or the login screen. The Activity given to the
 * constructor is used for every launch, dialog, preference read and UI-thread callback.
 */
package org.linphone.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.litiangpsw_android.GpswHomeActivity;
import com.example.litiangpsw_android.Login;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.User_mode;
import com.example.ltlinphone.R;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.NodePublisherActivity;
import org.linphone.activity.QRScanActivity;
import org.linphone.activity.WebActivity;
import org.linphone.activity.broadband.BroadbandMainActivity;
import org.linphone.activity.face.FaceHomeActivity;
import org.linphone.activity.fcw_v2.FcwV2HomeActivity;
import org.linphone.activity.iot.IotMainActivity;
import org.linphone.activity.jk2.Jk2DeviceActivity;
import org.linphone.activity.kd.KdManageActivity;
import org.linphone.activity.kd.KdPointMapOldActivity;
import org.linphone.activity.oa.AllAppActivity;
import org.linphone.activity.oa.AttendanceActivity;
import org.linphone.activity.oa.ClientsManagementActivity;
import org.linphone.activity.oa.EmployeeLocationActivity;
import org.linphone.activity.oa.MessageActivity;
import org.linphone.activity.oa.VisitingClientsActivity;
import org.linphone.activity.park.ParkHomeActivity;
import org.linphone.activity.qr.QrMainActivity;
import org.linphone.activity.recharge.RechargeHomeActivity;
import org.linphone.activity.shop.ShopListActivity;
import org.linphone.activity.shop.ShopMainActivity;
import org.linphone.activity.sp.SpLoginActivity;
import org.linphone.activity.tc.TcMainActivity;
import org.linphone.activity.xx.XxHomeActivity;
import org.linphone.beans.HomeMenuBean2;
import org.linphone.beans.MenuBean;
import org.linphone.beans.MenuItem;
import org.linphone.beans.oa.AllAppBean;
import org.linphone.event.UpdateInitSDKEvent;
import org.linphone.event.UpdateTabEvent;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.LocationUtils;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 主页二级菜单数据适配器
 */
public class HomeAdapter extends BaseQuickAdapter<HomeMenuBean2.MBean, BaseViewHolder> {

    /**
     * Host activity used as the Context for intents, dialogs and SharedPreferences and as the
     * thread target for login callbacks; toNextByText does nothing while it is null.
     */
    private Activity mActivity;

    /**
     * Rows are inflated from fragment_home_item_layout; the activity is kept separately because
     * navigation and dialogs need an Activity rather than the adapter's plain mContext.
     */
    public HomeAdapter(Activity activity,@Nullable List<HomeMenuBean2.MBean> data) {
        super(R.layout.fragment_home_item_layout,data);
        this.mActivity = activity;
    }

    /**
     * Runs for every bound section, so a fresh layout manager, tile list and inner adapter are
     * built each time a row is bound or rebound.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeMenuBean2.MBean item) {
        helper.setText(R.id.fragment_home_item_text_title,item.getText());
        RecyclerView fragment_home_item_layout_recycler = helper.getView(R.id.fragment_home_item_layout_recycler);

        // Four tiles per row with vertical scrolling turned off, so only the outer list scrolls;
        // for example nine tiles lay out as rows of 4, 4 and 1.
        GridLayoutManager mHomeRecyclerLayoutManager = new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                // 禁止RecyclerView滑动
                return false;
            }
        };

        fragment_home_item_layout_recycler.setLayoutManager(mHomeRecyclerLayoutManager);
        List<MenuBean> data = item.getData();
        List<MenuItem> menuItems = new ArrayList<>();
        // A null or empty section list leaves menuItems empty, which gives an empty grid under the
        // title instead of an exception.
        if (data!=null && data.size()>0){
            for (MenuBean menuBean : data) {
                // The fifth argument is always true, and getSub is carried along so that
                // skipActivity can later hand it to the target screen.
                menuItems.add(new MenuItem(menuBean.getIco(),menuBean.getTitle(),menuBean.getText(),menuBean.getUrl(),true,menuBean.getSub()));
            }
        }
        AppListAdapter appListAdapter = new AppListAdapter(mContext, menuItems);
        // The click position indexes menuItems, the same list given to AppListAdapter, so the
        // position always maps to the tapped tile.
        appListAdapter.setOnItemClickListener((adapter, view, position) -> toNextByText(menuItems.get(position)));
        fragment_home_item_layout_recycler.setAdapter(appListAdapter);
    }

    /**
     * Routes a tapped tile to its screen: a permission gate first, then a switch on the tile text
     * where almost every branch also requires isLogin(mActivity, true) before doing anything.
     */
    private void toNextByText(MenuItem item) {
        if (mActivity == null)
            return;
        // Checked against the application context, so the result does not depend on which activity
        // hosts the adapter.
        boolean hasPermission = XXPermissions.hasPermission(Utils.getApp(), Manifest.permission.READ_PHONE_STATE);
        // Only a user for whom isLogin(mActivity, false) is true and who lacks READ_PHONE_STATE is
        // stopped here; anyone else falls through to the switch, where each case runs its own
        // login check.
        if (!hasPermission && Globle_Mode.isLogin(mActivity, false)) {
            // The permission dialogs are built on LinphoneActivity.instance(), not on mActivity.
            new MaterialDialog.Builder(LinphoneActivity.instance())
                    .canceledOnTouchOutside(false)
                    .title("设备信息读取权限")
                    .content("点击同意后，将授权我们获取设备信息，用于账号的安全验证。")
                    .positiveText("同意")
                    .positiveColorRes(R.color.colorA)
                    .negativeText("取消")
                    .negativeColorRes(R.color.text_color_hint)
                    .onPositive((dialog, which) -> XXPermissions.with(LinphoneActivity.instance())
                            .permission(Manifest.permission.READ_PHONE_STATE)
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    // Only a full grant posts UpdateInitSDKEvent on the default
                                    // EventBus; a partial grant does nothing further.
                                    if (isAll) {
                                        EventBus.getDefault().post(new UpdateInitSDKEvent());
                                    }
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    // Only when quick is set does a second dialog offer to open
                                    // the app's system settings page; otherwise the denial ends
                                    // silently.
                                    if (quick) {
                                        new MaterialDialog.Builder(LinphoneActivity.instance())
                                                .canceledOnTouchOutside(false)
                                                .title("设备信息读取权限")
                                                .content("权限已被禁止，请打开设置权限，授权我们获取设备信息，用于账号的安全验证。")
                                                .positiveText("前往设置")
                                                .positiveColorRes(R.color.colorA)
                                                .negativeText("取消")
                                                .negativeColorRes(R.color.text_color_hint)
                                                .onPositive((dialog, which) -> AppUtils.launchAppDetailsSettings())
                                                .show();
                                    }
                                }
                            })).build().show();
            // The tapped tile is not opened on this path, even after a grant; the user has to tap
            // it again.
            return;
        }

        // Matching is on exact display text, so a tile whose text fits no case goes to the default
        // branch and is judged by its URL.
        String text = item.getText();
        Intent intent;
        switch (text) {
            case "停车场":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, TcMainActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case "停车":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, ParkHomeActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case "直播":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, NodePublisherActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case "通知":
                if (Globle_Mode.isLogin(mActivity, true))
                    skipActivity(MessageActivity.class, item.getSub());
                break;
            case "宽带覆盖":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, KdPointMapOldActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            // Both labels open the same KdManageActivity screen.
            case "宽带工单":
            case "工单管理":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, KdManageActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case "宽带管理":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, BroadbandMainActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            // GPS must be on before the attendance screen opens; otherwise the user is asked to
            // turn it on and the tile is not opened.
            case "考勤":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    if (LocationUtils.isGpsEnabled(mActivity.getApplicationContext())) {
                        skipActivity(AttendanceActivity.class, item.getSub());
                    } else {
                        promptLocationNotOpenDialog();
                    }
                }
                break;
            case "来访验证":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    // Extra flag 2 selects how QRScanActivity is used for this entry.
                    intent = new Intent(mActivity, QRScanActivity.class);
                    intent.putExtra("flag", 2);
                    mActivity.startActivity(intent);
                }
                break;
            case "拜访客户":
                if (Globle_Mode.isLogin(mActivity, true))
                    skipActivity(VisitingClientsActivity.class, item.getSub());
                break;
            // The if has no braces, so its body is the whole GPS if/else below; a user who fails
            // the login check gets neither the screen nor the GPS prompt.
            case "员工位置":
                if (Globle_Mode.isLogin(mActivity, true))
                    if (LocationUtils.isGpsEnabled(mActivity.getApplicationContext())) {
                        skipActivity(EmployeeLocationActivity.class, item.getSub());
                    } else {
                        promptLocationNotOpenDialog();
                    }
                break;
            case "商城":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, ShopMainActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case "商城管理":
                if (Globle_Mode.isLogin(mActivity, true))
                    skipActivity(ShopListActivity.class, item.getSub());
                break;
            case "客户管理":
                if (Globle_Mode.isLogin(mActivity, true))
                    skipActivity(ClientsManagementActivity.class, item.getSub());
                break;
            case "仓管系统":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity,WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", item.getUrl()); //传入要浏览的网页
                    // isCangguan is set only here; the default web branch passes the URL alone
                    // under the same "url_data" bundle key.
                    bundle.putBoolean("isCangguan", true);
                    intent.putExtra("url_data", bundle);
                    mActivity.startActivity(intent);
                }
                break;
            case "房产":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, FcwV2HomeActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case "人脸识别":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, FaceHomeActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case "视频监控":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, Jk2DeviceActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case "智能设备":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, IotMainActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case "挪车二维码":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, QrMainActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case "社区门禁":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    // Instead of starting an activity, asks the host to switch to tab index 3
                    // through an EventBus event.
                    EventBus.getDefault().post(new UpdateTabEvent(3));
                }
                break;
            case "卫星定位":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    // Chooses a login flow from saved preferences: isSave defaults to true when
                    // absent. With a stored name and password, login runs with them; if either is
                    // empty, or isSave is false, login2023 runs with the local user's username.
                    // Example: after a successful login2023 saved both values, the next tap takes
                    // the login path.
                    SharedPreferences sp = mActivity.getSharedPreferences("MyUserInfo", 0);
                    boolean isSave = sp.getBoolean("isSave", true);
                    if (isSave) {
                        String name = sp.getString("name", "");
                        String password = sp.getString("password", "");
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
                            login2023(Globle_Mode.getLocalUser(mActivity).getUsername());
                        } else {
                            login(mActivity, name, password);
                        }
                    } else {
                        login2023(Globle_Mode.getLocalUser(mActivity).getUsername());
                    }
                }
                break;
            case "香薰":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, XxHomeActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case "审批系统":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, SpLoginActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case "移动办公":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, AllAppActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case "扫码充电":
                if (Globle_Mode.isLogin(mActivity, true)) {
                    intent = new Intent(mActivity, RechargeHomeActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            // Unknown tiles open their URL in WebActivity when one is set; a tile with no URL only
            // shows a transparent "not open" popup.
            default:
                if (Globle_Mode.isLogin(mActivity, true)) {
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        Intent intent1 = new Intent(mActivity, WebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", item.getUrl()); //传入要浏览的网页
                        intent1.putExtra("url_data", bundle);
                        mActivity.startActivity(intent1);
                    } else {
                        new StatusPopupWindow(mActivity)
                                .setContentText("暂未开放")
                                .setBgColor(Color.TRANSPARENT)
                                .setType(StatusPopupWindow.Type.POP_TYPE_DEFAULT)
                                .showPopupWindow();
                    }
                }
                break;
        }
    }

    /**
     * Opens the given screen with the tile's sub-menu list copied into a new ArrayList and passed
     * as the parcelable extra "sub".
     */
    private void skipActivity(Class<?> activity, ArrayList<AllAppBean.MenuBean.ItemBean.SubBean> subBean) {
        Intent intent = new Intent(mActivity, activity);
        intent.putParcelableArrayListExtra("sub", new ArrayList<>(subBean));
        mActivity.startActivity(intent);
    }
    
    /**
     * The positive button opens the system GPS settings through the application context;
     * cancelling just closes the dialog.
     */
    private void promptLocationNotOpenDialog() {
        new MaterialDialog.Builder(mActivity)
                .title("提示")
                .content("定位未开启，请开启后重试")
                .positiveText("开启")
                .negativeText("取消")
                .onPositive((dialog, which) -> LocationUtils.openGpsSettings(mActivity.getApplicationContext()))
                .show();
    }

    /**
     * 登录卫星定位模块
     */
    public void login(Activity activity, String userAccount, String userPassword) {
        // Without a connection only the network-break prompt is shown and no login request is
        // sent.
        if (NetUtils.isConnected(activity)) {
            // The progress dialog is dismissed in each of the three callbacks, so every outcome
            // clears it.
            ProbarDialog probarDialog = new ProbarDialog(activity);
            probarDialog.setText("数据接入中，请稍候");
            probarDialog.show();

            // The request and all callbacks use mActivity; the activity parameter is used only for
            // the connectivity check and the progress dialog.
            User_mode.login(mActivity, userAccount, userPassword, new User_mode.LoginListener() {
                @Override
                public void onLogin(boolean result, final UserBean userBean, String userPassword) {
                    // Callbacks hop to the UI thread before dismissing the dialog or starting
                    // activities.
                    mActivity.runOnUiThread(() -> {
                        Intent intent;
                        probarDialog.dismiss();
                        // Success stores the returned user through Globle.setUserInfo before
                        // opening GpswHomeActivity; failure shows a toast and opens the Login
                        // screen.
                        if (result) {
                            Globle.setUserInfo(mActivity, userBean);
                            intent = new Intent(mActivity, GpswHomeActivity.class);
                            mActivity.startActivity(intent);
                        } else {
                            ToastUtils.showToast(mActivity, "登录失败,请重试");
                            intent = new Intent(mActivity, Login.class);
                            mActivity.startActivity(intent);
                        }
                    });
                }

                @Override
                public void netWorkErr() {
                    // A network error sends the user to the Login screen without a message.
                    mActivity.runOnUiThread(() -> {
                        probarDialog.dismiss();
                        Intent intent = new Intent(mActivity, Login.class);
                        mActivity.startActivity(intent);
                    });
                }

                @Override
                public void netConnectTimeOut() {
                    // A timeout is handled like a network error: dismiss and open the Login
                    // screen.
                    mActivity.runOnUiThread(() -> {
                        probarDialog.dismiss();
                        Intent intent = new Intent(mActivity, Login.class);
                        mActivity.startActivity(intent);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Logs in by account name alone, with no connectivity check and no progress dialog.
     */
    public void login2023(String userAccount) {
        User_mode.login2023(mActivity, userAccount, new User_mode.LoginListener() {
            @Override
            public void onLogin(boolean result, final UserBean userBean, String userPassword) {
                mActivity.runOnUiThread(() -> {
                    Intent intent;
                    // On success the user info is stored and the returned username and password
                    // are saved with isSave true, so the next satellite-positioning tap uses login
                    // with those values.
                    if (result) {
                        Globle.setUserInfo(mActivity, userBean);
                        SharedPreferences sp = mActivity.getSharedPreferences("MyUserInfo", 0);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isSave", true);
                        editor.putString("name", userBean.getUserName());
                        editor.putString("password", userBean.getPassword());
                        // commit writes synchronously on the UI thread, so the values are stored
                        // before GpswHomeActivity starts.
                        editor.commit();
                        intent = new Intent(mActivity, GpswHomeActivity.class);
                        mActivity.startActivity(intent);
                    } else {
                        // Any failed result opens the Login screen; unlike login, no toast is
                        // shown.
                        intent = new Intent(mActivity, Login.class);
                        mActivity.startActivity(intent);
                    }
                });
            }

            @Override
            public void netWorkErr() {

            }

            @Override
            public void netConnectTimeOut() {

            }
        });
    }
}
