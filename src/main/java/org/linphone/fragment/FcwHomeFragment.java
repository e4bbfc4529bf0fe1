/*
 * Shows the property home page. It has an ad banner, tiles that open the sale, rent, wanted-ads,
 * search and management screens, a city label, and a paged listing list with pull-to-refresh and
 * load-more. Pull-to-refresh sets the page to 1 and load-more raises it, and both request through
 * czcssy. The callback of czcssy posts a Message to MyHandler, so lists, banner and adapter are
 * updated on the thread that created the handler. Page 1 replaces the ad and listing lists, later
 * pages append, and an empty page ends load-more. If no city is stored, a dialog offers the city
 * picker, whose choice returns through onActivityResult.
 */
package org.linphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.fcw.FcwManageActivity;
import org.linphone.activity.fcw_v2.FcwV2DetailActivity;
import org.linphone.activity.fcw_v2.FcwV2PyActivity;
import org.linphone.activity.fcw_v2.FcwV2SearchActivity;
import org.linphone.activity.fcw_v2.QzqgListActivity;
import org.linphone.adapter.fcw_v2.FcwV2PyAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.beans.fcw_v2.FcwHomeBean;
import org.linphone.beans.fcw_v2.FcwV2DetailBean;
import org.linphone.beans.fcw_v2.ParamBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Fcw;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.ui.city.CityList_Activity;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class FcwHomeFragment extends BaseFragmentV4 implements OnRefreshListener,View.OnClickListener {

    /**
     * city
     */
    public static final int REQUEST_FCW_CITY = 2321;
    private TextView mBtnCity;
    private TextView mBtnSearch;
    private TextView mBtnManage;
    private LinearLayout mLayoutResold;    //二手房
    private LinearLayout mLayoutRent;      //租房
    private LinearLayout mLayoutQzqg;      //求租求购
    private LinearLayout mLayoutXf;        //新房

    private RecyclerView mRecyclerView;
    private FcwV2PyAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private Banner mBanner;
    private View                     mView;
    /**
     * Starts from the stored city in onCreateView and is replaced by displayCity; it may be empty,
     * which initEvent checks.
     */
    private String mCity;

    private List<AdBean> mAdList = new ArrayList<>();
    private List<FcwV2DetailBean> mList = new ArrayList<>();
    /**
     * Page last asked for. It goes back to 1 on refresh and is stepped back when a load-more page
     * fails.
     */
    private int mNum = 1;
    private Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_fcw_home, container,false);
        mCity = Globle_Fcw.getLocalCityStrs(getActivity());
        // Created in onCreateView on the main thread, before initEvent starts the first refresh,
        // whose callback posts to it.
        mHandler = new MyHandler(this);
        initView();
        initEvent();
        return mView;
    }

    private void initView() {
        mLayoutResold = (LinearLayout) mView.findViewById(R.id.main_fm_home_ershoufang);
        mLayoutResold.setOnClickListener(this);

        mLayoutRent = (LinearLayout) mView.findViewById(R.id.main_fm_home_zhufang);
        mLayoutRent.setOnClickListener(this);
        mLayoutQzqg = (LinearLayout) mView.findViewById(R.id.main_fm_home_qzqg);
        mLayoutQzqg.setOnClickListener(this);
        mLayoutXf = (LinearLayout) mView.findViewById(R.id.main_fm_home_xf);
        mLayoutXf.setOnClickListener(this);

        mBtnCity = (TextView) mView.findViewById(R.id.main_fm_home_city_txt);
        mBtnCity.setOnClickListener(this);
        mBtnSearch = (TextView) mView.findViewById(R.id.main_fm_home_search);
        mBtnSearch.setOnClickListener(this);
        mBtnManage = (TextView) mView.findViewById(R.id.main_fm_home_manage);
        mBtnManage.setOnClickListener(this);
        mBanner = (Banner) mView.findViewById(R.id.fragment_fcw_home_banner);
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        //指示器位置
        mBanner.setIndicatorGravity(Banner.RIGHT);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setDelayTime(4000);
        // position indexes mAdList, the same list showAdBanner passes to setImages, so banner
        // slots and beans line up.
        mBanner.setOnBannerListener(position -> {
            AdBean bean = mAdList.get(position);
            if(bean != null){
                Globle.onAdsImgClick(getActivity(),bean);
            }
        });
        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.fragment_fcw_home_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.fragment_fcw_home_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);
        mAdapter = new FcwV2PyAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Opening a listing's detail requires login, and the listing's id is passed as the "id"
        // extra.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(Globle_Mode.isLogin(getActivity(),true)){
                Intent intent = new Intent(getActivity(), FcwV2DetailActivity.class);
                intent.putExtra("id",mList.get(position).getId());
                startActivity(intent);
            }

        });
        // The page number goes up before the request and is stepped back on error, so the next
        // load-more asks for a failed page again.
        mAdapter.setOnLoadMoreListener(() -> {
            mNum = mNum + 1;
            czcssy(mNum);
        },mRecyclerView);
    }

    private void initEvent() {
        // A null or empty stored city shows the picker dialog. Cancelling leaves mCity empty and
        // the city label unchanged.
        if(TextUtils.isEmpty(mCity)){
            new MaterialDialog.Builder(getActivity())
                    .title("城市")
                    .content("请选择所在城市")
                    .negativeText("取消")
                    .positiveText("选择")
                    .onPositive((dialog, which) -> {
                        startActivityForResult(new Intent(getActivity(), CityList_Activity.class),
                                REQUEST_FCW_CITY);
                    })
                    .show();
        }else {
            displayCity(mCity);
        }
        // Runs in both branches, so the first page is requested whether or not a city was picked.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // The sale and rent tiles open the same list screen. They differ only in the type
            // string, which is set both as ParamBean lx and as the "czcs" extra.
            case R.id.main_fm_home_ershoufang:
                Intent ershouIntent = new Intent(getActivity(), FcwV2PyActivity.class);
                ParamBean mParamErshoufang = new ParamBean();
                mParamErshoufang.setLx("出售");
                ershouIntent.putExtra("param",mParamErshoufang);
                ershouIntent.putExtra("czcs", "出售");
                startActivity(ershouIntent);
                break;
            case R.id.main_fm_home_manage:
                if(Globle_Mode.isLogin(getActivity(),true)){
                    startActivity(new Intent(getActivity(), FcwManageActivity.class));
                }
                break;
            case R.id.main_fm_home_qzqg:
                startActivity(new Intent(getActivity(), QzqgListActivity.class));
                break;
            case R.id.main_fm_home_search:
                startActivity(new Intent(getActivity(), FcwV2SearchActivity.class));
                break;
            // The new-house tile opens the same management screen as the manage button and is
            // gated by the same login check.
            case R.id.main_fm_home_xf:
                if(Globle_Mode.isLogin(getActivity(),true)){
                    startActivity(new Intent(getActivity(), FcwManageActivity.class));
                }
                break;
            case R.id.main_fm_home_zhufang:
                Intent zufangIntent = new Intent(getActivity(), FcwV2PyActivity.class);
                ParamBean mParamZufang = new ParamBean();
                mParamZufang.setLx("出租");
                zufangIntent.putExtra("param",mParamZufang);
                zufangIntent.putExtra("czcs","出租");
                startActivity(zufangIntent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Page 1 makes the handler clear both lists instead of appending to them.
        mNum = 1;
        czcssy(mNum);
    }

    private void czcssy(int num) {
        // When the fragment is detached, getActivity is null and no request or indicator update
        // happens.
        if (getActivity() != null) {
            if (NetUtils.isConnected(getActivity())) {
                Globle_Fcw.czcssy(getActivity(), String.valueOf(num), new NormalDataCallbackListener<FcwHomeBean>() {
                    @Override
                    public void onSuccess(String type, FcwHomeBean data) {
                        // The reply and its page number go to the handler, which fills the
                        // lists on the UI thread right before the adapter is notified.
                        Message message = new Message();
                        message.what = 1;
                        // arg1 carries the page asked for, which the handler uses to choose
                        // between replace and append.
                        message.arg1 = num;
                        message.obj = data;
                        mHandler.sendMessage(message);

                    }
                    @Override
                    public void onError(String data) {
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = num;
                        message.obj = data;
                        mHandler.sendMessage(message);
                    }
                });
            } else {
                // Without a network, refresh stops at once and a pending load-more fails and
                // steps its page back.
                mRefreshLayout.finishRefresh(false);
                // Only a load-more page (num above 1) has a page to step back. For example, a
                // load-more from 2 to 3 while offline returns mNum to 2, so the next attempt asks
                // for 3 again.
                if (num > 1) {
                    mNum = num - 1;
                    mAdapter.loadMoreFail();
                }
                ToastUtils.showNetBreakToast(getActivity());
            }
        }
    }

    /**
     * Routes request results back through the handler: what 0 carries an error text, what 1 the
     * reply; arg1 is the page number asked for.
     */
    private static class MyHandler extends Handler {
        private WeakReference<FcwHomeFragment> mReference;
        /**
         * Read from the weak reference once, in the constructor; the null check in handleMessage
         * tests this stored value.
         */
        private FcwHomeFragment                mFragment;
        private MyHandler(FcwHomeFragment fragment) {
            mReference = new WeakReference<>(fragment);
            mFragment = mReference.get();
        }
        @Override
        public void handleMessage(Message msg) {
            if(mFragment != null){
                switch (msg.what){
                    case 0:    //失败
                        mFragment.showErrorToast((String) msg.obj, msg.arg1);
                        break;
                    case 1:   //成功
                        FcwHomeBean data = (FcwHomeBean) msg.obj;
                        // Page 1 replaces both the ads and the list; later pages only append.
                        if (msg.arg1 == 1) {
                            mFragment.mAdList.clear();
                            // Ads come only from page 1; later pages leave the banner list as it
                            // was.
                            mFragment.mAdList.addAll(data.getGg());
                            mFragment.mList.clear();
                        }
                        mFragment.mList.addAll(data.getCzcs());
                        // The banner is re-set and restarted after every successful page,
                        // including appended ones.
                        mFragment.showAdBanner();
                        // An empty page is the last-page flag, which ends load-more.
                        mFragment.showNewList(data.getCzcs().size() == 0);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A failed page is stepped back only if it is still the newest request. For example, with mNum
     * at 4, a late error for page 3 leaves mNum at 4, but loadMoreFail is still called.
     */
    private void showErrorToast(String msg, int num){
        mRefreshLayout.finishRefresh(false);
        if (num > 1) {
            if (mNum == num)
                mNum = num - 1;
            mAdapter.loadMoreFail();
        }
        ToastUtils.showToast(getActivity(),msg);
    }

    private void showNewList(boolean isLastPage){
        // The refresh header is closed on every successful page, including load-more pages where
        // it was not showing.
        mRefreshLayout.finishRefresh(true);
        mAdapter.notifyDataSetChanged();
        if(isLastPage){
            mAdapter.loadMoreEnd();
        }else {
            mAdapter.loadMoreComplete();
        }
    }

    private void showAdBanner(){
        mBanner.setImages(mAdList);
        mBanner.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's success code here is 1, not Activity.RESULT_OK. The intent is then read for
        // its "City" extra without a null check.
        if(requestCode == REQUEST_FCW_CITY && resultCode ==1){
            String cityName = data.getStringExtra("City");
            // Names without the trailing 市 get it added, so "泉州" becomes "泉州市", matching the form
            // used in cityItems of the add-house form.
            if(!cityName.endsWith("市")){
                cityName = cityName + "市";
            }
            displayCity(cityName);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Changes only the label and mCity; it does not reload the listings.
     */
    public void displayCity(String cityName) {
        mBtnCity.setText(cityName);
        mCity = cityName;
    }

    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if(context != null){
                // Banner images are AdBean objects from mAdList, so the path is cast back. Each
                // image is loaded from getXt and stretched to fill the view.
                AdBean data = (AdBean) path;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(data.getXt()).into(imageView);
            }
        }
    }


}
