/*
 * Shows a paged list of job postings and opens a posting's detail screen when a row is tapped.
 * loadEmployList checks connectivity and calls Globle_Rcw.zpzx_lst. Its callbacks do not touch
 * views; they send Messages to MyHandler, which calls showDataView for a page or showErrorToast
 * for a failure. The adapter's load-more callback advances mIndex, and a failed page steps it back
 * so the next attempt asks for the same page.
 */
package org.linphone.fragment.rcw;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.rcw.RcwEmployDetailActivity;
import org.linphone.adapter.rcw.RcwEmployAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.rcw.RcwEmployBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 招聘资讯
 */
public class RcwEmployFragment extends BaseFragmentV4 implements View.OnClickListener{

    private View mView;

    private RecyclerView mRecyclerView;
    private List<RcwEmployBean> mList = new ArrayList<>();
    private RcwEmployAdapter mAdapter;
    /**
     * Filter passed to every list request; nothing shown here changes it from "".
     */
    private String mWhere = "";
    private int mIndex = 1;

    /**
     * Created in onCreateView on the UI thread, so its messages are handled there.
     */
    private MyHandler mHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_rcw_employ, container, false);
        // Must exist before initEvent starts the first request, whose callbacks post to it.
        mHandler = new MyHandler(this);
        initView();
        initEvent();
        return mView;
    }

    private void initView(){
        mRecyclerView = (RecyclerView)mView.findViewById(R.id.fragment_rcw_employ_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new RcwEmployAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), RcwEmployDetailActivity.class);
                // Opens the detail screen with the posting's getId as "id".
                intent.putExtra("id", mList.get(position).getId());
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request and stepped back if it fails.
                mIndex++;
                loadEmployList(mWhere,mIndex);
            }
        },mRecyclerView);
    }

    private void initEvent(){
        loadEmployList(mWhere,mIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    private void loadEmployList(String where,final int index){
        if (getActivity() == null){
            return;
        }
        if (NetUtils.isConnected(getActivity())){
            // The page number goes first as a string, then the filter, then an empty string.
            Globle_Rcw.zpzx_lst(getActivity(), String.valueOf(index),
                    where, "", new NormalDataCallbackListener<List<RcwEmployBean>>() {
                @Override
                public void onSuccess(String message, List<RcwEmployBean> list) {
                    // The callbacks only package the result; views are updated once the handler
                    // runs it.
                    Message msg = new Message();
                    // what 1 carries the page in obj and its number in arg1; the handler adds it
                    // to the list on the UI thread.
                    msg.what = 1;
                    msg.arg1 = index;
                    msg.obj = list;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onError(String msg) {
                    Message message = new Message();
                    // what 0 carries the error text in obj and the failed page in arg1.
                    message.what = 0;
                    message.arg1 = index;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            });
        }else{
            // Offline, no request went out, so a load-more page rolls back at once, for example
            // mIndex from 2 to 1.
            if (index > 1) {
                mIndex = index - 1;
                mAdapter.loadMoreFail();
            }
            ToastUtils.showNetBreakToast(getActivity());
        }
    }

    /**
     * 处理Toast
     */
    private void showErrorToast(String msg, int index){
        // Only load-more pages roll back, and only if mIndex still points at the failed page, so a
        // newer advance is kept: page 3 failing while mIndex is 3 sets it to 2.
        if (index > 1) {
            if (mIndex == index)
                mIndex = index - 1;
            mAdapter.loadMoreFail();
        }
        ToastUtils.showToast(getActivity(),msg);
    }

    /**
     * 处理数据
     */
    private void showDataView(int index, List<RcwEmployBean> list){
        // Page 1 replaces the list; later pages are appended. An empty page means no more pages.
        if (index == 1){
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        if (list.size() == 0) {
            mAdapter.loadMoreEnd();
        }else{
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Moves network results onto the looper it was created on. It resolves the WeakReference once
     * in the constructor and keeps the fragment in mFragment, which handleMessage checks for null.
     */
    private static class MyHandler extends Handler{
        private WeakReference<RcwEmployFragment> mReference;
        private RcwEmployFragment mFragment;

        private MyHandler(RcwEmployFragment fragment) {
            mReference = new WeakReference<RcwEmployFragment>(fragment);
            mFragment = mReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment != null){
                switch (msg.what){
                    // what 0 is a failure with its text in obj, what 1 is a page list, and any
                    // other value is ignored.
                    case 0:
                        mFragment.showErrorToast((String) msg.obj, msg.arg1);
                        break;
                    case 1:
                        mFragment.showDataView(msg.arg1, (List<RcwEmployBean>) msg.obj);
                }
            }
        }
    }
}
