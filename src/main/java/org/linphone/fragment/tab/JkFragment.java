/*
 * Loads a list of video entries plus banner ads for the logged-in user and shows them under an
 * auto-scrolling banner in a RecyclerView that the type button switches between one column and a
 * two-column grid. onCreateView binds the views in initView and then starts the first load through
 * initEvent. The refresh button, a LOGGED login event and an OK result from the edit screen all
 * re-run the same gbjk_lst load. mList backs both the adapter and the click handlers, and the type
 * button's tag ("1" or "2") holds the current layout mode between loads.
 */
package org.linphone.fragment.tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.jk2.Jk2DeviceInfoEditActivity;
import org.linphone.activity.jk2.Jk2HistoryActivity;
import org.linphone.activity.jk2.Jk2ShareActivity;
import org.linphone.adapter.jk.JkListAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.UserBean;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.beans.jk.JkMainBean;
import org.linphone.beans.jk.JkVideoBean;
import org.linphone.event.UpdateLoginEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Jk;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

/**
 * Registered with EventBus from onCreate to onDestroy, so a login event can trigger a reload while
 * this fragment exists.
 */
public class JkFragment extends BaseFragmentV4 {
    private View mView;
    private ImageView mBtnType;
    private ImageView mBtnRefresh;
    private Banner mBanner;
    /**
     * Banner source, cleared and refilled on each successful load and handed to the banner;
     * GlideImageLoader receives its items back as the banner's image paths.
     */
    private ArrayList<AdBean> mAdList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * The same list instance is given to every adapter, so an adapter position indexes straight
     * into it in the click handlers.
     */
    private List<JkVideoBean> mList = new ArrayList<>();
    private JkListAdapter mAdapter;
    private ProbarDialog mProbarDialog;

    /**
     * Request code for the edit screen; onActivityResult reloads only for this code with
     * RESULT_OK.
     */
    private static final int REQUEST_SB_INFO = 1366;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without it onEvent would never be called.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_jk, container, false);
        initView();
        initEvent();
        return mView;
    }

    private void initView() {
        mProbarDialog = new ProbarDialog(getActivity());
        // The user can dismiss the loading dialog by tapping outside it; the request keeps running
        // and the callbacks dismiss it again.
        mProbarDialog.setCanceledOnTouchOutside(true);
        mBtnType = (ImageView) mView.findViewById(R.id.fragment_jk_btn_type);
        // The button's tag carries the layout mode: switchLayout treats "1" as the list and any
        // other value as the grid, and the load reads "2" to build the adapter in grid mode.
        mBtnType.setOnClickListener(v -> {
            switchLayout(v);
        });
        mBtnRefresh = (ImageView) mView.findViewById(R.id.fragment_jk_btn_refresh);
        mBtnRefresh.setOnClickListener(v -> {
            gbjk_lst();
        });
        mBanner = (Banner) mView.findViewById(R.id.fragment_jk_banner);
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        mBanner.setIndicatorGravity(Banner.RIGHT);
        mBanner.setImageLoader(new GlideImageLoader());

        // Three seconds between banner pages.
        mBanner.setDelayTime(3000);
        mBanner.setOnBannerListener(position -> {
        });

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.fragment_jk_recycler);
        // Starts in the single-column list; switchLayout replaces this manager on each toggle.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
    }

    private void initEvent() {
        gbjk_lst();
    }

    /**
     * Does nothing when detached. Needs both a stored local user and a network connection; if
     * either is missing it shows the network prompt instead, even when only the user is absent.
     * Otherwise it shows the dialog and requests data for the username, and the callbacks switch
     * to the UI thread before touching views.
     */
    private void gbjk_lst() {
        if (getActivity() != null) {
            UserBean mUserBean = Globle_Mode.getLocalUser(getActivity());
            if (mUserBean != null && NetUtils.isConnected(getActivity())) {
                mProbarDialog.show();
                Globle_Jk.gbjk_lst(getActivity(), mUserBean.getUsername(), new NormalDataCallbackListener<JkMainBean>() {
                    @Override
                    public void onSuccess(String message, JkMainBean jkMainBean) {
                        // If the fragment detached while the request ran, nothing is drawn and the
                        // dialog is left as is.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                // The ad and device lists are refilled on the UI thread, where the
                                // banner, the adapter and the item click handlers read them, so
                                // overlapping loads do not interleave.
                                mAdList.clear();
                                mAdList.addAll(jkMainBean.getAdv());
                                mList.clear();
                                mList.addAll(jkMainBean.getList());
                                mProbarDialog.dismiss();
                                mBanner.setImages(mAdList);
                                mBanner.start();

                                // The user is read again here because it may have changed while
                                // the request ran; if it is gone, the banner is updated but no
                                // adapter is built.
                                UserBean user = Globle_Mode.getLocalUser(getActivity());
                                if (user == null) {
                                    return;
                                }
                                // A new adapter is built on every load, so click listeners and the
                                // empty view are attached again each time, and it takes the grid
                                // flag from the layout button's tag.
                                mAdapter = new JkListAdapter(mList, user.getUsername());
                                mAdapter.setGrid("2".equals(mBtnType.getTag()));
                                mRecyclerView.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener((adapter, view, position) -> {
                                    Intent intent = new Intent(getActivity(), Jk2HistoryActivity.class);
                                    // Extras are read from mList at the clicked position, which
                                    // matches the adapter's position because both share the list.
                                    intent.putExtra("sxtbh", mList.get(position).getSxt_bh());
                                    intent.putExtra("id", mList.get(position).getId());   //设备Id
                                    // True only when the entry's owner username equals the current
                                    // user's username.
                                    intent.putExtra("isMind", mList.get(position).getUsername().equals(user.getUsername()));   //是否是自己设备
                                    intent.putExtra("hf", mList.get(position).getHf());
                                    intent.putExtra("lxts", mList.get(position).getLxts());
                                    startActivity(intent);
                                });

                                // Only the "more" button inside an item reacts; other child views
                                // fall through the switch.
                                mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                    switch (view.getId()) {
                                        case R.id.jk_list_item_btn_more:
                                            showMenuPop(view, mList.get(position));
                                            break;
                                    }
                                });

                                // The empty-state layout is attached only when the load returned
                                // no entries.
                                if (mList.size() == 0) {
                                    mAdapter.setEmptyView(R.layout.empty_view_sb, mRecyclerView);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Same detached check as the success path; the dialog is closed and the
                        // error text shown on the UI thread.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                mProbarDialog.dismiss();
                                LtBaseUtils.showErrorPrompt(errorMsg);
                            });
                        }
                    }
                });
            } else {
                LtBaseUtils.showNetBreakPrompt();
            }
        }
    }

    /**
     * Toggles on the tag: with tag "1" it installs a 2-column grid, shows the headline icon and
     * sets "2"; with "2" it restores the linear manager, shows the apps icon and sets "1".
     */
    private void switchLayout(View v) {
        if (v.getId() == R.id.fragment_jk_btn_type) {
            if (v.getTag().equals("1")) {
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                mRecyclerView.setLayoutManager(manager);
                ImageView view = (ImageView) v;
                view.setImageResource(R.drawable.ic_view_headline_grey);
                view.setTag("2");
                // The adapter is null until the first successful load. A switch made before then
                // changes only the layout manager, and the adapter built later reads the tag.
                if (mAdapter != null) {
                    mAdapter.setGrid(true);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(manager);
                ImageView view = (ImageView) v;
                view.setImageResource(R.drawable.ic_apps_grey);
                view.setTag("1");
                if (mAdapter != null) {
                    mAdapter.setGrid(false);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds a popup over the item's "more" button. Edit starts the edit screen for a result so a
     * saved change reloads the list; share starts its screen without waiting for a result.
     */
    private void showMenuPop(View view, JkVideoBean bean) {
        if (getActivity() != null) {
            PopupMenu popupMenu = new PopupMenu(getActivity(), view);
            popupMenu.getMenuInflater().inflate(R.menu.jk2_device_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.jk2_device_menu_edit: {
                        Intent intent = new Intent(getActivity(), Jk2DeviceInfoEditActivity.class);
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("name", bean.getName());
                        intent.putExtra("sbdqsj", bean.getSbdqsj());
                        startActivityForResult(intent, REQUEST_SB_INFO);
                    }
                    break;
                    case R.id.jk2_device_menu_share: {
                        Intent intent = new Intent(getActivity(), Jk2ShareActivity.class);
                        intent.putExtra("jkid", bean.getId());
                        startActivity(intent);
                    }
                    break;
                }
                // Both handled items return false after starting their activity.
                return false;
            });

            popupMenu.show();
        }
    }

    //Banner的生命周期
    //开始轮播
    @Override
    public void onStart() {
        super.onStart();
        if (mBanner != null) {
            // Banner auto-play follows the visible lifecycle: started in onStart, stopped in
            // onStop.
            mBanner.startAutoPlay();
        }
    }

    //结束轮播
    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit leaves the current list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SB_INFO:
                    gbjk_lst();
                    break;
            }
        }
    }

    /**
     * Glide-based loader for the banner: each path is an AdBean from mAdList, and its getXt value
     * is loaded stretched to fill the view. It skips loading when there is no context or the host
     * activity is gone or finishing.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (context == null || getActivity() == null || getActivity().isFinishing())
                return;
            AdBean bean = (AdBean) path;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(bean.getXt()).into(imageView);
        }
    }

    /*----------------------------------------- EventBus MAIN ----------------------------------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoginEvent event) {
        // Only the LOGGED state triggers a reload, and only when a local user is already stored;
        // other states are ignored. The subscription runs on the main thread.
        switch (event.getState()) {
            case LOGGED:
                UserBean userBean = Globle_Mode.getLocalUser(getActivity());
                if (userBean != null) {
                    gbjk_lst();
                }
                break;
        }
    }
}
