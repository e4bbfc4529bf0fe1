/*
 * Shows a home screen with an ad banner that plays on its own and a three-column grid of menu
 * tiles, each opening another screen or action picked by its title. onCreate runs initData,
 * initView and initEvent in that order. The menu list must be filled before the adapter is built
 * over it, and the banner must exist before the ad callback writes into it. The stored user from
 * Globle decides which tiles appear and fills the balance and name labels. It is also needed to
 * fetch the ads and the shared config into Globle_Mode.configBean, which the help tile reads
 * later. Banner autoplay follows onResume and onPause.
 */
package com.example.litiangpsw_android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.ConfigBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litiangpsw_android.ui.Activity_CaiWuJiLu;
import com.example.litiangpsw_android.ui.Activity_CarList;
import com.example.litiangpsw_android.ui.Activity_EdPassword;
import com.example.litiangpsw_android.ui.Activity_Redcharge;
import com.example.litiangpsw_android.ui.Activity_XuFeiCarList;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.WechatAttentionActivity;
import org.linphone.adapter.AppListAdapter;
import org.linphone.beans.MenuItem;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class GpswHomeActivity extends BaseActivity {

    private ImageView mBtnBack;
    private Banner mBanner;
    private RecyclerView mRecyclerView;
    private AppListAdapter mAdapter;

    /**
     * The adapter receives this same list instance and the click handler indexes it by position,
     * so the order of the adds in initData is the order of the tiles in the grid.
     */
    private List<MenuItem> mMenuList = new ArrayList<>();
    /**
     * Filled only by the ad callback; the banner click handler indexes this list by banner
     * position, which stays valid because the banner is given this same list.
     */
    private List<AdBean> mAdList = new ArrayList<>();

    /**
     * The initial true is always overwritten in initData before anything reads it.
     */
    private boolean isTestAccount = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpsw_home);
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        UserBean user = Globle.getUser(getApplicationContext());
        // A null user gives false, so all eight tiles appear. The flag is true only when the user
        // name equals "1060", and then the two guarded tiles are left out, giving six tiles.
        isTestAccount = user != null && user.getUserName().equals("1060");

        // These titles are also the keys of the click switch in initView, so a renamed title needs
        // a matching case or its tile stops doing anything.
        mMenuList.add(new MenuItem(R.drawable.ic_gpsw_dw, "定位管理", false));
        if (!isTestAccount)
            mMenuList.add(new MenuItem(R.drawable.ic_gpsw_xf, "充值续费", false));
        mMenuList.add(new MenuItem(R.drawable.ic_gpsw_msg, "消息", false));
        mMenuList.add(new MenuItem(R.drawable.ic_gpsw_cwjl, "财务记录", false));
        if (!isTestAccount)
            mMenuList.add(new MenuItem(R.drawable.ic_gpsw_pwd, "修改密码", false));
        mMenuList.add(new MenuItem(R.drawable.ic_gpsw_help, "帮助中心", false));
        mMenuList.add(new MenuItem(R.drawable.ic_wx, "微信通知关联", false));
        mMenuList.add(new MenuItem(R.drawable.ic_gpsw_exit, "切换账号", false));
    }

    private void initView() {
        mBtnBack = findViewById(R.id.activity_gpsw_home_btn_back);
        mBtnBack.setOnClickListener(view -> {
            finish();
        });

        mBanner = findViewById(R.id.activity_gpsw_home_banner);
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        mBanner.setIndicatorGravity(Banner.RIGHT);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setDelayTime(3000);
        // The index from the banner goes straight into mAdList; the null check only skips null
        // entries, not an index out of range.
        mBanner.setOnBannerListener(index -> {
            AdBean bean = mAdList.get(index);
            if (bean != null) {
                org.linphone.mode.Globle.onAdsImgClick(GpswHomeActivity.this, bean);
            }
        });

        mRecyclerView = findViewById(R.id.activity_gpsw_home_rv);
        // Vertical scrolling is turned off so the grid never scrolls on its own; eight tiles in
        // three columns give three rows, the last one holding two tiles.
        GridLayoutManager layoutManager = new GridLayoutManager(GpswHomeActivity.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        // A horizontal-orientation divider whose drawable is replaced with the app's own line
        // drawable.
        RecyclerView.ItemDecoration decoration = new DividerItemDecoration(GpswHomeActivity.this, DividerItemDecoration.HORIZONTAL);
        ((DividerItemDecoration) decoration).setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new AppListAdapter(GpswHomeActivity.this, mMenuList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps are dispatched by title rather than position, so dropping tiles for the "1060"
            // account shifts positions without sending taps to the wrong screen.
            String name = mMenuList.get(position).getTitle();
            switch (name) {
                case "定位管理":
                    startActivity(new Intent(GpswHomeActivity.this, Activity_CarList.class));
                    break;
                case "账户充值":
                    startActivity(new Intent(GpswHomeActivity.this, Activity_Redcharge.class));
                    break;
                case "充值续费":
                    startActivity(new Intent(GpswHomeActivity.this, Activity_XuFeiCarList.class));
                    break;
                case "消息":
                    startActivity(new Intent(GpswHomeActivity.this, GpswMsgActivity.class));
                    break;
                case "财务记录":
                    startActivity(new Intent(GpswHomeActivity.this, Activity_CaiWuJiLu.class));
                    break;
                case "修改密码":
                    startActivity(new Intent(GpswHomeActivity.this, Activity_EdPassword.class));
                    break;
                case "帮助中心":
                    // Help needs both a user and loaded config. With no user this goes to Login.
                    // With no config it calls Globle_Mode.onConfiNull and upConfig, and this tap
                    // opens nothing.
                    UserBean user = Globle.getUser(getApplicationContext());
                    if (user == null) {
                        startActivity(new Intent(GpswHomeActivity.this, Login.class));
                    } else {
                        if (Globle_Mode.configBean != null) {
                            Globle.openWebView(GpswHomeActivity.this, Globle_Mode.configBean.getHelp(), user);
                        } else {
                            Globle_Mode.onConfiNull(getApplicationContext());
                            Globle_Mode.upConfig();
                        }
                    }
                    break;
                case "微信通知关联":
                    startActivity(new Intent(GpswHomeActivity.this, WechatAttentionActivity.class));
                    break;
                case "切换账号":
                    // Finishing after starting Login removes this screen from the back stack.
                    startActivity(new Intent(GpswHomeActivity.this, Login.class));
                    GpswHomeActivity.this.finish();
                    break;
            }
        });
    }

    /**
     * Every step needs a stored user; with none, the labels keep their layout text, no ads are
     * requested and no config is fetched.
     */
    private void initEvent() {
        UserBean userBean = Globle.getUser(getApplicationContext());
        if (userBean != null) {
            paddingUserInfo(userBean);
            gpsw_home_adv(userBean.getUserName());
            getConfig();
        }
    }

    /**
     * 获取广告
     */
    private void gpsw_home_adv(String username) {
        // When offline it shows a toast and sends no request, so the banner keeps whatever images
        // it had.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.gpsw_home_adv(username, new NormalDataCallbackListener<List<AdBean>>() {
                @Override
                public void onSuccess(String code, List<AdBean> data) {
                    // The list is replaced before the UI post, so the banner images and the click
                    // handler's indexing come from the same contents.
                    mAdList.clear();
                    mAdList.addAll(data);
                    GpswHomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBanner.setImages(mAdList);
                            mBanner.start();
                        }
                    });
                }

                @Override
                public void onError(String err) {
                    GpswHomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), err);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void getConfig() {
        // The outcome goes into static Globle_Mode fields. Success with a non-null config sets
        // configBean, and any other result stores msg in config_msg. Timeout and network errors
        // change neither field.
        Globle_Mode.getConfig(new Globle_Mode.onGetConfigListener() {
            @Override
            public void onGetConfig(boolean isok, ConfigBean config, String msg) {
                if (isok && config != null) {
                    Globle_Mode.configBean = config;
                } else {
                    Globle_Mode.config_msg = msg;
                }
            }

            @Override
            public void netConnectTimeOut() {

            }

            @Override
            public void netWorkErr() {

            }
        });
    }

    /**
     * The balance is always shown. ID and name are set only when the trimmed user name is
     * non-empty, and the name label joins the resource prefix, the name and the user ID with no
     * separator, so name "abc" with ID 7 shows prefix + "abc7".
     */
    public void paddingUserInfo(UserBean userBean) {
        if (userBean != null) {
            TextView dqye = findViewById(R.id.fragment_home_home_dqye);
            dqye.setText("" + userBean.getDqye());

            String userName = userBean.getUserName().trim();
            if (!TextUtils.isEmpty(userName)) {
                TextView id = findViewById(R.id.fragment_home_home_id);
                id.setText("ID:" + userName);

                TextView textView = findViewById(R.id.fragment_home_home_username);
                String usernamestr = getString(R.string.yonghuming) + userName + userBean.getUserID();
                textView.setText(usernamestr);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Autoplay runs only while the screen is in the foreground and stops in onPause.
        if (mBanner != null)
            mBanner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBanner != null)
            mBanner.stopAutoPlay();
    }

    /**
     * Renders each banner item by casting it to AdBean, so the banner must only be given AdBean
     * lists; images are stretched with FIT_XY, and nothing is loaded when the context is null.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object o, ImageView imageView) {
            if (context != null) {
                AdBean bean = (AdBean) o;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(bean.getImg()).into(imageView);
            }
        }
    }
}
