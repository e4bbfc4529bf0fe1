/*
 * Shows a paged, searchable list of TcYshBean rows for the qyid passed in the arguments. Every
 * trigger (first view creation, pull-to-refresh, each search text change, closing the search, an
 * UpdateTcShEvent and load-more at the list end) goes through ShrzList_ysh with the shared filter
 * fields and the page number mNum. Page 1 replaces mList and later pages append to it. mRequestSeq
 * makes sure only the newest request's reply is applied, and isLoadFinish holds back load-more
 * while a request is out.
 */
package org.linphone.fragment.tc;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.tc.TcYshAdapter;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.tc.TcYshBean;
import org.linphone.event.UpdateTcShEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.utils.LtBaseUtils;

public class TcYshFragment extends Fragment {

    private View mView;
    private RefreshLayout mRefreshLayout;
    private MaterialSearchBar mSearchBar;
    private RecyclerView mRv;
    private TcYshAdapter mAdapter;
    /**
     * The adapter is built around this same list object, so it is only ever cleared and appended
     * to; assigning a new list here would leave the adapter showing the old one.
     */
    private List<TcYshBean> mList = new ArrayList<>();

    //查询条件
    private String mQyid;
    /**
     * These filters start empty and go into every request; in this class only mNr is reassigned,
     * by the search bar.
     */
    private String mTccid="";
    private String mZt="";
    private String mTjr="";
    private String mNr="";
    private String mAddtime1="";
    private String mAddtime2="";
    /**
     * Page number, starting at 1; full reloads reset it to 1, load-more adds 1, and a failed later
     * page steps it back.
     */
    private int mNum=1;
    private boolean isCreate=false;
    /**
     * False from sending a request until its reply is applied on the UI thread; load-more does
     * nothing while it is false.
     */
    private boolean isLoadFinish=true;
    //最近一次列表请求的序号，只有它的回复会被显示
    private int mRequestSeq=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        isCreate=true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_tc_ysh,container,false);
        if(getArguments()!=null){
            mQyid=getArguments().getString("qyid");
        }
        // initView must run first, because the request started by initEvent uses mRefreshLayout
        // and mAdapter in its callbacks.
        initView();
        initEvent();
        return mView;
    }

    public void initView() {
        if(getActivity()==null||getContext()==null){ return; }
        mRefreshLayout=(RefreshLayout)mView.findViewById(R.id.fragment_tc_ysh_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            mNum=1;
            ShrzList_ysh(mQyid,mTccid,mZt,mTjr,mNr,mAddtime1,mAddtime2,mNum);
        });

        mSearchBar=(MaterialSearchBar)mView.findViewById(R.id.fragment_tc_ysh_searchbar);
        mSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            //文本变化中
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke sends a new page-1 request; a reply for older text that arrives
                // after newer text was sent is dropped by the sequence check, so the rows match
                // the latest text.
                mNr=charSequence.toString();
                mNum=1;
                ShrzList_ysh(mQyid,mTccid,mZt,mTjr,mNr,mAddtime1,mAddtime2,mNum);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mSearchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean b) {
                // A false state means the bar was closed: the search text is cleared and page 1 is
                // reloaded without it.
                if(!b){
                    mNr="";
                    mNum=1;
                    ShrzList_ysh(mQyid,mTccid,mZt,mTjr,mNr,mAddtime1,mAddtime2,mNum);
                }
            }

            @Override
            public void onSearchConfirmed(CharSequence charSequence) {

            }

            @Override
            public void onButtonClicked(int i) {
            }
        });

        mRv=(RecyclerView)mView.findViewById(R.id.fragment_tc_ysh_rv);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(dividerItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new TcYshAdapter(mList);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        // mNum is incremented before the call; a failed page steps it back.
        mAdapter.setOnLoadMoreListener(()->{
            // Ignored while a request is out, so reaching the end of the list twice cannot request
            // the same page twice.
            if(isLoadFinish){
                //加载更多
                mNum=mNum+1;
                ShrzList_ysh(mQyid,mTccid,mZt,mTjr,mNr,mAddtime1,mAddtime2,mNum);
            }
        },mRv);
    }

    public void initEvent() {
        ShrzList_ysh(mQyid,mTccid,mZt,mTjr,mNr,mAddtime1,mAddtime2,mNum);
    }

    private void ShrzList_ysh(String qyid,String tccid,String zt,String tjr,String nr,String addtime1,String addtime2,int num){
        // Offline, no request is sent, mRequestSeq is not advanced and isLoadFinish is left as it
        // was.
        if(NetworkUtils.isConnected()){
            isLoadFinish=false;
            // Each request gets a larger number than all before it; its callbacks compare it with
            // mRequestSeq to find out whether they are still the latest.
            final int seq=++mRequestSeq;
            Globle_Tc.ShrzList_ysh(getContext(), qyid, tccid, zt, tjr, nr, addtime1, addtime2, num + "", new NormalDataCallbackListener<List<TcYshBean>>() {
                @Override
                public void onSuccess(String prompt, List<TcYshBean> data) {
                    // Builds image lists for the beans of this page before they are shown.
                    for (TcYshBean bean:data){
                        // For example imgUrl "a.jpg$b.jpg" with baseUrl B gives "B/a.jpg" and
                        // "B/b.jpg"; the $ is escaped because split takes a regex, and a null or
                        // empty imgUrl gets an empty list.
                        if(!TextUtils.isEmpty(bean.getImgUrl())){
                            String[] gs = bean.getImgUrl().split("\\$");
                            ArrayList<ImgsBean> imgsBeans=new ArrayList<>();
                            for (String j:gs){
                                ImgsBean b=new ImgsBean();
                                b.setImg(bean.getBaseUrl()+"/"+j);
                                imgsBeans.add(b);
                            }
                            bean.setImgs(imgsBeans);
                        }else{
                            bean.setImgs(new ArrayList<>());
                        }
                    }

                    // The fragment may be detached by the time the reply arrives; then the list and
                    // the UI are left alone.
                    if(getActivity()==null){ return; }
                    getActivity().runOnUiThread(()->{
                        // A reply to request 3 that arrives after request 4 was sent returns here,
                        // so a slower old search cannot overwrite newer rows.
                        if(seq!=mRequestSeq){ return; }
                        // num is the page this call asked for, not the current mNum, so page 1
                        // replaces the list and later pages append.
                        if(num==1){
                            mList.clear();
                        }
                        mList.addAll(data);
                        isLoadFinish=true;
                        mRefreshLayout.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // A non-empty page ends the current load-more and may turn it off when the
                        // rows do not fill the list; an empty page marks the end of data.
                        if(data.size()>0){
                            mAdapter.loadMoreComplete();
                            mAdapter.disableLoadMoreIfNotFullPage(mRv);
                        }else{
                            mAdapter.loadMoreEnd();
                        }
                        // The empty view is set only when no rows are held at all, not when a
                        // later page comes back empty.
                        if(mList.size()==0){
                            mAdapter.setEmptyView(R.layout.empty_view_3,mRv);
                        }
                    });
                }
                @Override
                public void onError(String prompt) {
                    if(getActivity()==null){ return; }
                    getActivity().runOnUiThread(()->{
                        if(seq!=mRequestSeq){ return; }
                        // Cleared after an error, and a failed page is stepped back, so load-more
                        // can be retried.
                        isLoadFinish=true;
                        mRefreshLayout.finishRefresh();
                        // Only a later page is rolled back; a failed page-1 load keeps the rows
                        // already shown.
                        if(num>1){
                            mNum=num-1;
                            mAdapter.loadMoreFail();
                        }
                        LtBaseUtils.showPrompt(prompt);
                    });
                }
            });
        }else{
            LtBaseUtils.showNetBreakPrompt();
            // With no request there is no reply, so the refresh spinner is stopped and a failed
            // later page is rolled back here directly.
            mRefreshLayout.finishRefresh();
            if(num>1){
                mNum=num-1;
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(UpdateTcShEvent event){
        mNum=1;
        ShrzList_ysh(mQyid,mTccid,mZt,mTjr,mNr,mAddtime1,mAddtime2,mNum);
    }

}
