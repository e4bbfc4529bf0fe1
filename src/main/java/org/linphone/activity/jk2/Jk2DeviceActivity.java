/*
 * Home screen for video monitoring. One gbjk_lst request for the local user fills both the ad
 * banner and the camera list, which JkListAdapter shows. The type button toggles between list and
 * two-column grid by its tag. Tapping a row opens the history screen, and the row's more button
 * opens a menu for editing or sharing. When the editor returns RESULT_OK the list reloads, and
 * banner autoplay follows onResume and onPause.
 */
package org.linphone.activity.jk2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.jk.JkListAdapter;
import org.linphone.base.BaseActivity2;
import org.linphone.beans.UserBean;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.beans.jk.JkMainBean;
import org.linphone.beans.jk.JkVideoBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Jk;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 视频监控首页
 */
public class Jk2DeviceActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Request code that matches the editor's result in onActivityResult.
     */
    private static final int REQUEST_SB_INFO = 1366;

    /**
     * Camera rows backing the adapter. Click handlers index into it by adapter position, so it
     * must stay aligned with what the adapter shows.
     */
    private List<JkVideoBean> mList = new ArrayList<>();
    private List<AdBean> mAdList = new ArrayList<>();
    private Toolbar mToolbar;

    private ProbarDialog mProbarDialog;

    private ImageView mBtnType;
    private Banner mBanner;
    private RecyclerView mRecyclerView;
    private JkListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        // BaseActivity2 screens use the toolbar from their own layout. Navigation simply closes
        // the screen.
        mToolbar = findViewById(R.id.activity_jk_main_toolbar);
        mToolbar.setNavigationOnClickListener(v -> finish());
        mToolbar.setTitle("视频监控");

        mBtnType = findViewById(R.id.activity_jk_main_btn_type);
        mBtnType.setOnClickListener(this);

        mBanner = findViewById(R.id.activity_jk_main_banner);
        // Circle indicator on the right, with 3000 ms per slide. GlideImageLoader expects each
        // image object to be an AdBean.
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        mBanner.setIndicatorGravity(Banner.RIGHT);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setDelayTime(3000);
        // Banner taps are received but trigger nothing.
        mBanner.setOnBannerListener(position -> {

        });

        mRecyclerView = findViewById(R.id.activity_jk_main_recycler);
        // The list starts in linear mode. onClick treats a tag of "1" as list mode and any other
        // tag as grid mode.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void initEvent() {
        gbjk_lst();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_jk_main_btn_type:
                // Tag "1" means the list is showing, so this switches to a 2-column grid and sets
                // the tag to "2". Otherwise it switches back to the list and sets the tag to "1".
                // The icon shows the mode the next tap switches to.
                if (v.getTag().equals("1")) {
                    // 切换成网格
                    GridLayoutManager manager = new GridLayoutManager(this, 2);
                    mRecyclerView.setLayoutManager(manager);

                    ImageView img = (ImageView) v;
                    img.setImageResource(R.drawable.ic_view_headline_grey);
                    img.setTag("2");

                    // mAdapter is null until the first load finishes. A later load reads the tag,
                    // so the chosen mode survives.
                    if (mAdapter != null) {
                        mAdapter.setGrid(true);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // 切换成列表
                    LinearLayoutManager manager = new LinearLayoutManager(this);
                    mRecyclerView.setLayoutManager(manager);

                    ImageView img = (ImageView) v;
                    img.setImageResource(R.drawable.ic_apps_grey);
                    img.setTag("1");

                    if (mAdapter != null) {
                        mAdapter.setGrid(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    // 视频列表 - gbjk_lst
    private void gbjk_lst() {
        // This needs a stored local user and a network connection. Otherwise only a network toast
        // appears and no progress dialog is shown.
        UserBean user = Globle_Mode.getLocalUser(getApplicationContext());
        if (user != null && NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Jk.gbjk_lst(getApplicationContext(), user.getUsername(), new NormalDataCallbackListener<JkMainBean>() {
                @Override
                public void onSuccess(String msg, JkMainBean data) {

                    // 广告列表
                    mAdList.clear();
                    // Ads are replaced on the callback thread and videos inside runOnUiThread. The
                    // banner reads mAdList only on the UI thread.
                    mAdList.addAll(data.getAdv());
                    runOnUiThread(() -> {
                        // 视频列表
                        mList.clear();
                        mList.addAll(data.getList());

                        mProbarDialog.dismiss();
                        // 轮播图
                        mBanner.setImages(mAdList);
                        // Images must be set before start so the banner builds its pages from the
                        // new ad list.
                        mBanner.start();

                        // 视频列表
                        UserBean user = Globle_Mode.getLocalUser(getApplicationContext());
                        // Each load builds a new adapter and reattaches the listeners. The grid
                        // flag comes from the button tag, so a reload keeps the current layout.
                        mAdapter = new JkListAdapter(mList, user.getUsername());
                        mAdapter.setGrid("2".equals(mBtnType.getTag()));
                        mRecyclerView.setAdapter(mAdapter);

                        // 点击事件
                        mAdapter.setOnItemClickListener((adapter, view, position) -> {
                            Intent intent = new Intent(Jk2DeviceActivity.this, Jk2HistoryActivity.class);
                            intent.putExtra("sxtbh", mList.get(position).getSxt_bh());
                            intent.putExtra("id", mList.get(position).getId());
                            // isMind is true only when the row's owner username equals the local
                            // user's username.
                            intent.putExtra("isMind", mList.get(position).getUsername().equals(user.getUsername()) ? true : false);
                            intent.putExtra("hf", mList.get(position).getHf());
                            intent.putExtra("lxts", mList.get(position).getLxts());
                            startActivity(intent);
                        });

                        // 子项点击事件
                        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                            switch (view.getId()) {
                                case R.id.jk_list_item_btn_more:
                                    // The more button opens the edit/share menu for that row's
                                    // camera.
                                    showMenuPop(view, mList.get(position));
                                    break;
                            }
                        });

                        // 如果为空则显示空布局
                        if (mList.size() == 0) {
                            // When the server returns no cameras, the empty layout is shown
                            // instead of a blank list.
                            mAdapter.setEmptyView(R.layout.empty_view_2, mRecyclerView);
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    // A failed load shows the error and closes the screen, since the page has
                    // nothing else to display.
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), error);
                        finish();
                    });
                }
            });
        } else {
            // Offline, the screen stays open with an empty list and banner.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    // 显示菜单弹窗
    private void showMenuPop(View view, JkVideoBean bean) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.jk2_device_menu, popupMenu.getMenu());
        // Edit starts the info editor for a result, passing id, name and sbdqsj. Share opens
        // Jk2ShareActivity with the camera id as jkid.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.jk2_device_menu_edit:
                    Intent intent = new Intent(Jk2DeviceActivity.this, Jk2DeviceInfoEditActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("sbdqsj", bean.getSbdqsj());
                    startActivityForResult(intent, REQUEST_SB_INFO);
                    break;
                case R.id.jk2_device_menu_share:
                    Intent intent2 = new Intent(Jk2DeviceActivity.this, Jk2ShareActivity.class);
                    intent2.putExtra("jkid", bean.getId());
                    startActivity(intent2);
                    break;
                default:
                    break;
            }
            return false;
        });
        popupMenu.show();
    }

    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Skips the Glide load when the activity is finishing, so no image request is tied to
            // a screen that is going away.
            if (Jk2DeviceActivity.this.isFinishing()) return;
            // Banner items are the AdBean objects from mAdList. The image URL comes from getXt.
            AdBean adv = (AdBean) path;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(Jk2DeviceActivity.this).load(adv.getXt()).into(imageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 开始轮播
        if (mBanner != null) {
            // Autoplay runs only while the screen is in the foreground. onPause stops it.
            mBanner.startAutoPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 结束轮播
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the editor reports success. A cancelled edit keeps the
        // current list.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SB_INFO) {
            // 重新获取列表
            gbjk_lst();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jk2_device;
    }
}
