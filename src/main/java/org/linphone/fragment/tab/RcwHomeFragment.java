/*
 * Shows a home page with an ad banner, four entry buttons and a paged list of employment entries
 * that supports pull-to-refresh and load-more. Refresh and load-more both go through zpzx_sy,
 * which calls Globle_Rcw.zpzx_sy and forwards the reply or the error to MyHandler as a Message
 * tagged with the page asked for. The handler runs on the main thread. For page 1 it replaces the
 * ad and entry lists, and for later pages it only appends entries, then updates the banner and the
 * adapter. The page counter mIndex is shared by refresh, load-more and the error paths, which step
 * it back after a failed load-more. initView must run before initEvent, because autoRefresh starts
 * the first load through the refresh listener that initView installs.
 */
package org.linphone.fragment.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.rcw.RcwEmployActivity;
import org.linphone.activity.rcw.RcwEmployDetailActivity;
import org.linphone.activity.rcw.RcwFindActivity;
import org.linphone.activity.rcw.RcwManageActivity;
import org.linphone.activity.rcw.RcwSearchActivity;
import org.linphone.adapter.rcw.RcwEmployAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.fcw_v2.AdBean;
import org.linphone.beans.rcw.RcwEmployBean;
import org.linphone.beans.rcw.RcwHomeBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class RcwHomeFragment extends BaseFragmentV4 implements View.OnClickListener, OnRefreshListener {

    /**
     * Inflated root view; initView looks up every widget through it, so it must be set before
     * initView runs.
     */
    private View mView;
    /**
     * Created in onCreateView on the main thread, so its messages are handled on that thread,
     * where touching views and the adapter's list is allowed.
     */
    private Handler mHandler;

    private LinearLayout mBtnEmploy;
    private LinearLayout mBtnFind;
    private LinearLayout mBtnManage;
    private TextView mTextSearch;
    private Banner mBanner;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RcwEmployAdapter mAdapter;

    /**
     * Ads for the banner, filled only from page-1 replies; the banner click listener indexes it by
     * banner position.
     */
    private List<AdBean> mAdList = new ArrayList<>();
    /**
     * This same list instance is handed to RcwEmployAdapter, so the handler's clear and addAll
     * calls followed by notifyDataSetChanged are what update the rows.
     */
    private List<RcwEmployBean> mList = new ArrayList<>();
    /**
     * Last page requested, starting at 1; refresh resets it, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int mIndex = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_rcw_home, container, false);

        // The handler must exist before the first request, which autoRefresh in initEvent starts.
        mHandler = new MyHandler(this);

        initView();
        initEvent();

        return mView;
    }


    private void initView() {
        mBtnEmploy = mView.findViewById(R.id.fragment_rcw_home_btn_employ);
        mBtnEmploy.setOnClickListener(this);
        mBtnFind = mView.findViewById(R.id.fragment_rcw_home_btn_find);
        mBtnFind.setOnClickListener(this);
        mBtnManage = mView.findViewById(R.id.fragment_rcw_home_btn_manage);
        mBtnManage.setOnClickListener(this);
        mTextSearch = mView.findViewById(R.id.fragment_rcw_home_text_search);
        mTextSearch.setOnClickListener(this);

        mBanner = mView.findViewById(R.id.fragment_rcw_home_banner);
        mBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        mBanner.setIndicatorGravity(Banner.RIGHT);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setDelayTime(4000);
        // Banner positions match mAdList, because showAdBanner passes that same list to setImages.
        mBanner.setOnBannerListener((position) -> {
            AdBean adBean = mAdList.get(position);
            if (adBean != null) {
                Globle.onAdsImgClick(getActivity(), adBean);
            }
        });

        mRefreshLayout = mView.findViewById(R.id.fragment_rcw_home_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80.0f);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = mView.findViewById(R.id.fragment_rcw_home_recycler);
        //添加分割线
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(decoration);
        //创建默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        //创建并设置Adapter
        mAdapter = new RcwEmployAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens only when Globle_Mode.isLogin returns true; it receives
                // the tapped entry's id as "id".
                if (Globle_Mode.isLogin(getActivity(), true)) {
                    Intent intent = new Intent(getActivity(), RcwEmployDetailActivity.class);
                    intent.putExtra("id", mList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request. On failure showError steps it back and
                // reports loadMoreFail.
                mIndex++;
                zpzx_sy(mIndex);
            }
        }, mRecyclerView);
    }


    private void initEvent() {
        // Starts the first page-1 load through onRefresh, so the list is filled without a manual
        // pull.
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fragment_rcw_home_btn_manage:  //招聘管理
                // Management requires an attached activity and a login check; the other buttons
                // open their screens without one.
                if (getActivity() != null && Globle_Mode.isLogin(getActivity(), true)) {
                    startActivity(new Intent(getActivity(), RcwManageActivity.class));
                }
                break;

            case R.id.fragment_rcw_home_btn_employ:  //招聘求职
                Intent intent1 = new Intent(getActivity(), RcwEmployActivity.class);
                // The employment and search-for-talent screens are both opened with an empty
                // "name" extra.
                intent1.putExtra("name", "");
                startActivity(intent1);
                break;

            case R.id.fragment_rcw_home_btn_find:  //人才寻访
                Intent intent2 = new Intent(getActivity(), RcwFindActivity.class);
                intent2.putExtra("name", "");
                startActivity(intent2);
                break;

            case R.id.fragment_rcw_home_text_search:  //搜索
                startActivity(new Intent(getActivity(), RcwSearchActivity.class));
                break;
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the handler clear both lists before adding the reply, rather
        // than appending to them.
        mIndex = 1;
        zpzx_sy(mIndex);
    }


    private void zpzx_sy(int index) {
        // Requests are skipped once the fragment is detached, because both the network check and
        // the call need an activity.
        if (getActivity() == null) return;

        if (NetUtils.isConnected(getActivity())) {
            // The page goes out as a decimal string, with an empty string as the second argument.
            Globle_Rcw.zpzx_sy(getActivity(), String.valueOf(index), "", new NormalDataCallbackListener<RcwHomeBean>() {
                @Override
                public void onSuccess(String msg, RcwHomeBean bean) {
                    // The reply and its page go to the handler, which fills the lists on the UI
                    // thread right before the adapter is notified.
                    Message message = new Message();
                    // what 1 marks a success; arg1 keeps the page so the handler can tell a
                    // refresh from a load-more.
                    message.what = 1;
                    message.arg1 = index;
                    message.obj = bean;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onError(String error) {
                    Message message = new Message();
                    // what 0 marks a failure, and the error text travels in obj.
                    message.what = 0;
                    message.arg1 = index;
                    message.obj = error;
                    mHandler.sendMessage(message);
                }
            });
        } else {
            // Without a network no request is made, so the refresh header is closed and a
            // load-more fails and steps its page back here; no handler message is sent.
            mRefreshLayout.finishRefresh(false);
            // Only a load-more, meaning page 2 or later, has a page counter to step back and a
            // footer to mark as failed.
            if (index > 1) {
                mIndex = index - 1;
                mAdapter.loadMoreFail();
            }
            ToastUtils.showNetBreakToast(getActivity());
        }
    }


    //网络请求错误的处理
    private void showError(String msg, int index) {
        mRefreshLayout.finishRefresh(false);
        // Load-more failure is shown only past page 1, because page 1 comes from pull-to-refresh,
        // which finishRefresh(false) already closes. The failed page is stepped back so the next
        // load-more asks for it again.
        if (index > 1) {
            if (mIndex == index) mIndex = index - 1;
            mAdapter.loadMoreFail();
        }
        ToastUtils.showToast(getActivity(), msg);
    }

    /**
     * b is true when the latest page brought no entries. For example, if page 3 returns an empty
     * list, loadMoreEnd stops further load-more until the next refresh.
     */
    private void showDataList(boolean b) {
        //全部刷新
        mRefreshLayout.finishRefresh(true);
        mAdapter.notifyDataSetChanged();

        if (b) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }


    /**
     * The banner hands each item of mAdList to displayImage, so the cast to AdBean holds; the
     * picture is loaded from getXt and stretched to fill the view.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object o, ImageView imageView) {
            AdBean bean = (AdBean) o;
            if (context == null) return;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(bean.getXt()).into(imageView);
        }
    }

    /**
     * Runs after every successful page, including load-more pages, so the banner is restarted with
     * the current ad list each time.
     */
    private void showAdBanner() {
        mBanner.setImages(mAdList);  //设置图片集合
        mBanner.start();             //banner设置方法全部调用完毕时最后调用
    }


    //创建Handler
    private static class MyHandler extends Handler {

        private WeakReference<RcwHomeFragment> mReference;
        private RcwHomeFragment mFragment;

        /**
         * Wraps the fragment in a WeakReference, then reads it back once into mFragment, and
         * handleMessage uses that copy.
         */
        private MyHandler(RcwHomeFragment f) {
            mReference = new WeakReference<>(f);
            mFragment = mReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            //弱引用不为null时更新
            if (mFragment == null) return;
            switch (msg.what) {
                // What 1 carries the RcwHomeBean reply; what 0 carries the error text as a String.
                // Both carry the page asked for in arg1.
                case 1:
                    RcwHomeBean bean = (RcwHomeBean) msg.obj;
                    // Only a page-1 reply replaces the ads and empties the entry list; later pages
                    // leave the ads as they are and append entries.
                    if (msg.arg1 == 1) {
                        mFragment.mAdList.clear();
                        mFragment.mAdList.addAll(bean.getGg());
                        mFragment.mList.clear();
                    }
                    mFragment.mList.addAll(bean.getZpzx());
                    mFragment.showAdBanner();
                    // An empty page means the end: for example, a reply with 0 entries passes true
                    // and shows the load-more end state.
                    mFragment.showDataList(bean.getZpzx().size() == 0);
                    break;

                case 0:
                    mFragment.showError((String) msg.obj, msg.arg1);
                    break;
            }
        }
    }
}
