/*
 * Builds the home tab: a pull-to-refresh list of menu entries whose header holds an auto-playing
 * ad banner, both filled from one SOAP call, menu_v2, made for the stored user. On start the
 * cached reply is shown first when there is one. The call then runs on a background thread, stores
 * a successful reply in the cache and, when asked to refresh, posts the new lists to the main
 * thread through mHandler. menuList and mAdList back the adapter and the banner and are changed on
 * the main thread, either in those posted runnables or in showLocalData. A LOGGED login event
 * reruns the start-up load, and the banner plays only while the fragment is resumed.
 */
package org.linphone.fragment.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.linphone.activity.LinphoneActivity;
import org.linphone.adapter.HomeAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.ApiMode;
import org.linphone.beans.HomeMenuBean2;
import org.linphone.beans.UserBean;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.event.UpdateInitSDKEvent;
import org.linphone.event.UpdateLoginEvent;
import org.linphone.event.UpdateTabEvent;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.SPUtils;
import org.linphone.utils.ToastUtils;
import org.xmlpull.v1.XmlPullParserException;

public class HomeFragment extends BaseFragmentV4 implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Key under which SPUtils stores and reads back the last successful menu_v2 reply.
     */
    public static final String HOME_MENU_DATA = "home_menu";
    private View mView;
    /**
     * Created in initView from the address Globle gives for ApiMode.OA, with a timeout of 6 * 1000
     * = 6000 ms; onDestroy closes its connection.
     */
    private HttpTransportSE mTransport;
    private UserBean mUserBean;

    /**
     * Bound to the looper of the thread that constructs the fragment, normally the main thread;
     * the worker in menu_v2 makes every view change by posting through it.
     */
    private Handler mHandler = new Handler();

    /**
     * 首页头部轮播图
     */
    private View mHeaderView;
    private Banner mBanner;
    /**
     * Ads behind the banner; a banner click reads the AdBean at the clicked position from this
     * list.
     */
    private List<AdBean> mAdList = new ArrayList<>();

    /**
     * Menu entries handed to HomeAdapter; the list is cleared and refilled in place right before
     * each notifyDataSetChanged.
     */
    private List<HomeMenuBean2.MBean> menuList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so that login events arrive from the start; onDestroyView and
        // onDestroy both unregister.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_main_home, container, false);
        // Inflated without a parent because it is attached later as the adapter's header view, not
        // to container.
        mHeaderView = inflater.inflate(R.layout.fragment_main_home_header_layout, null);
        initView();
        initEvent();
        return mView;
    }


    private void initView() {
        mTransport = new HttpTransportSE(Globle.getApi(ApiMode.OA), 6 * 1000);
        mRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.fragment_main_home_refresh_layout);
        // The spinner's end offset is 36dp converted to pixels for this screen's density, e.g. 36
        // px at 1x and 108 px at 3x.
        mRefreshLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics()));
        mRefreshLayout.setColorSchemeResources(R.color.colorA);
        mRefreshLayout.setOnRefreshListener(this);

        mBanner = (Banner) mHeaderView.findViewById(R.id.fragment_main_home_banner);
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        mBanner.setIndicatorGravity(Banner.RIGHT);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setDelayTime(3000);
        // position indexes mAdList, the same list that is passed to setImages.
        mBanner.setOnBannerListener((position) -> {
            AdBean ad = mAdList.get(position);
            if (ad != null) {
                Globle.onAdsImgClick(getActivity(), ad);
            }
        });


        mRecyclerView = (RecyclerView) mView.findViewById(R.id.fragment_main_home_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new HomeAdapter(getActivity(), menuList);
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.setHeaderViewAsFlow(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initEvent() {
        if (getActivity() != null) {
            // Nothing loads when no local user is stored; a later LOGGED event calls this method
            // again.
            mUserBean = Globle_Mode.getLocalUser(getActivity());
            if (mUserBean != null) {
                // With a cache already shown, the fetch runs silently: the cache is updated but
                // the lists and views are not until a later refresh.
                if (showLocalData()) {    // 至少有缓存，保证可正常查看
                    menu_v2(mUserBean.getUsername(), false);
                } else {  // 可能首次安装
                    menu_v2(mUserBean.getUsername(), true);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (getActivity() != null) {
            mUserBean = Globle_Mode.getLocalUser(getActivity());
            // A pull refresh still runs when there is no user, sending an empty username, and a
            // successful reply always updates the views.
            menu_v2(mUserBean == null ? "" : mUserBean.getUsername(), true);
        }
    }


    /**
     * Shows the cached reply and returns true only when the cache holds both ads and menu.
     * Otherwise the views are left as they were and false is returned, so initEvent fetches with
     * isRefresh true to fill them.
     */
    private boolean showLocalData() {
        if (getActivity() != null) {
            HomeMenuBean2 menusList = SPUtils.getMenusList(getActivity(), HOME_MENU_DATA);
            if (menusList != null) {
                if (menusList.getAdv() != null && menusList.getMenu() != null) {
                    mAdList.clear();
                    mAdList.addAll(menusList.getAdv());
                    mBanner.setImages(mAdList);
                    mBanner.start();

                    menuList.clear();
                    menuList.addAll(menusList.getMenu());
                    mAdapter.notifyDataSetChanged();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetches the menu for username. isRefresh decides whether a successful reply also replaces
     * the lists and views. Every failure stops the spinner; a success without isRefresh leaves the
     * spinner alone.
     */
    private void menu_v2(String username, boolean isRefresh) {
        if (getActivity() != null) {
            if (NetUtils.isConnected(getActivity())) {
                // The SOAP call blocks, so it runs on a new thread, and the lambda touches views
                // only through mHandler.
                new Thread(() -> {
                    // 指定WebService的命名空间和调用的方法名
                    SoapObject soapObject = new SoapObject("http://softphone.example/", "menu_v2");
                    soapObject.addProperty("username", username);
                    try {
                        String notes = getRemoteInfo(soapObject, "menu_v2");
                        if (!TextUtils.isEmpty(notes)) {
                            HomeMenuBean2 homeMenuBean2 = new Gson().fromJson(notes, HomeMenuBean2.class);
                            // The service signals success with return code 500; any other code,
                            // or a null body, only stops the spinner. A missing list shows empty.
                            if (homeMenuBean2 != null && homeMenuBean2.getRetun_code() == 500) {
                                Logger.v("menu_v2:" + notes);
                                if (LinphoneActivity.isInstanciated()) {
                                    // The reply is cached through the LinphoneActivity instance,
                                    // and only when that instance exists; otherwise the data is
                                    // still shown but not stored.
                                    SPUtils.putMenuList(LinphoneActivity.instance(), HOME_MENU_DATA, homeMenuBean2);
                                }

                                // Without isRefresh the new data is only cached; the lists, spinner
                                // and views are left alone.
                                if (isRefresh) {
                                    mHandler.post(() -> {
                                        // These lists back the adapter and banner, so they are
                                        // changed on the main thread right before the update.
                                        menuList.clear();
                                        if (homeMenuBean2.getMenu() != null) {
                                            menuList.addAll(homeMenuBean2.getMenu());
                                        }
                                        mAdList.clear();
                                        if (homeMenuBean2.getAdv() != null) {
                                            mAdList.addAll(homeMenuBean2.getAdv());
                                        }
                                        mRefreshLayout.setRefreshing(false);
                                        mAdapter.notifyDataSetChanged();
                                        mBanner.setImages(mAdList);
                                        mBanner.start();
                                    });
                                }
                            } else {
                                mHandler.post(() -> {
                                    mRefreshLayout.setRefreshing(false);
                                });
                            }
                        } else {
                            // An empty body, including the empty element that getRemoteInfo turns
                            // into "", stops the spinner and shows a retry prompt.
                            mHandler.post(() -> {
                                mRefreshLayout.setRefreshing(false);
                                ToastUtils.showToast(LinphoneActivity.instance(), "获取数据为空，请重试");
                            });
                        }
                    } catch (XmlPullParserException | IOException | JsonParseException e) {
                        mHandler.post(() -> {
                            mRefreshLayout.setRefreshing(false);
                            ToastUtils.showToast(LinphoneActivity.instance(), "数据解析失败，请重试");
                        });
                    }
                }).start();
            } else {
                // Offline, the cached reply is shown again when there is one, and the spinner
                // stops either way.
                LtBaseUtils.showNetBreakPrompt();
                mRefreshLayout.setRefreshing(false);
                showLocalData();
            }
        }
    }

    /**
     * Sends request in a SOAP 1.2 envelope with the .NET flag set and returns the first property
     * of the response body as text. The action string joins the namespace and SOAP_ACTION, so
     * SOAP_ACTION must match the method name given to the SoapObject. A result that prints as
     * "anyType{}" is returned as "", so callers treat it as empty.
     */
    public String getRemoteInfo(SoapObject request, String SOAP_ACTION) throws ClassCastException, IOException, XmlPullParserException {
        // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = request;
        // ---设置与.NET提供的Web Service保持一致---True
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        String url = "http://softphone.example/" + SOAP_ACTION;
        // Blocking network call; callers must run it off the main thread, as menu_v2 does.
        mTransport.call(url, envelope);
        SoapObject object = (SoapObject) envelope.bodyIn;
        String result = object.getProperty(0).toString();
        if (Objects.equals("anyType{}", result)) {
            result = "";
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBanner is null only before onCreateView has run.
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        try {
            // Both steps sit in one try, so any exception they throw is printed and
            // super.onDestroy still runs.
            EventBus.getDefault().unregister(this);
            if (mTransport != null) {
                if (mTransport.getServiceConnection() != null) {
                    mTransport.getServiceConnection().disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /***********************************************************************************************************************************
     ***************************************************************事件部分*************************************************************
     ***********************************************************************************************************************************/

    // 更新登录状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoginEvent event) {
        // Only LOGGED acts: it reloads the local user and the menu; the other states leave the
        // current views as they are.
        switch (event.getState()) {
            case LOGGED: {
                // 更新用户信息
                initEvent();
                break;
            }
            case NOT_LOGGED: {
                break;
            }
            case NO_LOGIN: {
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateInitSDKEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTabEvent event) {
    }


    /*********************************************************************************************************************************
     *********************************************************************************************************************************
     ***************************************************************轮播图部分********************************************************
     *********************************************************************************************************************************
     *********************************************************************************************************************************/


    // GlideImageLoader类  加载图片的类
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            // path is the element of mAdList for this slide, so the cast holds as long as
            // setImages receives only AdBean lists.
            if (context != null) {
                AdBean adBean = (AdBean) path;
                //Glide 加载图片简单用法
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // getXt is the image source, and FIT_XY stretches the image to the slide's bounds
                // without keeping its aspect ratio.
                Glide.with(context).load(adBean.getXt()).into(imageView);
            }
        }


    }

}
