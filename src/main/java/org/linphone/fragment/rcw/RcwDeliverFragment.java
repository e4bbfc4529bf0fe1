/*
 * Lists the user's delivery records page by page and lets each row open a company page, open a
 * posting or delete the record. onCreateView reads the "lx" argument into mLx, builds the list in
 * initView, then loads page 1 through loadDeliverList. Later pages come from the adapter's
 * load-more callback advancing mIndex, and failures step it back. deleteDeliver, on success,
 * resets mIndex to 1 and reloads, so the list is rebuilt from the server rather than edited in
 * place.
 */
package org.linphone.fragment.rcw;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.rcw.RcwEmployDetailActivity;
import org.linphone.activity.rcw.RcwQyDetailActivity;
import org.linphone.adapter.rcw.RcwDeliverAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.rcw.RcwTdBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 我的投递
 */
public class RcwDeliverFragment extends BaseFragmentV4 {

    private View mView;

    /**
     * Progress dialog shown only while a delete request is running.
     */
    private ProbarDialog mProbarDialog;
    /**
     * Shown when the whole list is empty and hidden otherwise.
     */
    private ImageView mImgNone;
    private RecyclerView mRecyclerView;
    private List<RcwTdBean> mList = new ArrayList<>();
    private RcwDeliverAdapter mAdapter;
    /**
     * Type value from the "lx" argument, passed unchanged on every list request; it stays "" when
     * the fragment has no arguments.
     */
    private String mLx = "";
    /**
     * Last page requested; page 1 clears the list before filling it.
     */
    private int mIndex = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_rcw_deliver, container, false);
        // Read before initView and initEvent because the first request already needs mLx.
        if(getArguments() != null){
            mLx = getArguments().getString("lx");
        }
        initView();
        initEvent();
        return mView;
    }

    private void initView(){
        mProbarDialog = new ProbarDialog(getActivity());
        mImgNone = (ImageView)mView.findViewById(R.id.fragment_rcw_deliver_img_none);
        mRecyclerView = (RecyclerView)mView.findViewById(R.id.fragment_rcw_deliver_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new RcwDeliverAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request and is stepped back on failure.
                mIndex++;
                loadDeliverList(mIndex);
            }
        },mRecyclerView);
        // Child clicks are told apart by view id; position indexes mList, which the adapter shows
        // directly.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (getActivity() == null){
                    return;
                }
                switch (view.getId()){
                    // The company name opens the company detail screen, passing the record's
                    // getQybh value as "id".
                    case R.id.rcw_deliver_item_text_qymc:
                        Intent intent1 = new Intent(getActivity(), RcwQyDetailActivity.class);
                        intent1.putExtra("id",mList.get(position).getQybh());
                        startActivity(intent1);
                        break;
                    // The detail button opens the posting detail screen, passing getYpzw as "id".
                    case R.id.rcw_deliver_item_btn_detail:
                        Intent intent = new Intent(getActivity(), RcwEmployDetailActivity.class);
                        intent.putExtra("id",mList.get(position).getYpzw());
                        startActivity(intent);
                        break;
                    // The delete button removes the record on the server by its getId.
                    case R.id.rcw_deliver_item_btn_del:
                        deleteDeliver(mList.get(position).getId());
                        break;
                }
            }
        });
    }

    private void initEvent(){
        loadDeliverList(mIndex);
    }

    /**
     * 获取投递列表,index为页码
     */
    private void loadDeliverList(final int index){
        if (getActivity() == null){
            return;
        }
        if (NetUtils.isConnected(getActivity())){
            // Sends mLx and the page number as a string; both results are applied through
            // runOnUiThread.
            Globle_Rcw.ypsc_gr_lst(getContext(), mLx, String.valueOf(index),
                    new NormalDataCallbackListener<List<RcwTdBean>>() {
                @Override
                public void onSuccess(String message, final List<RcwTdBean> list) {
                    // The activity may be gone by the time the response arrives; the result is
                    // then dropped.
                    if (getActivity() == null){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the list; later pages are appended. The list is
                            // changed here on the UI thread, right before the adapter is notified.
                            if (index == 1){
                                mList.clear();
                            }
                            mList.addAll(list);
                            // The empty image follows the whole list, not the page: if page 2
                            // comes back empty, the page 1 items remain and the image stays
                            // hidden.
                            if (mList.size() == 0){
                                mImgNone.setVisibility(View.VISIBLE);
                            }else{
                                mImgNone.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // An empty page ends paging; any other page, however short, leaves
                            // load-more on for the next scroll.
                            if (list.size() == 0) {
                                mAdapter.loadMoreEnd();
                            }else{
                                mAdapter.loadMoreComplete();
                            }
                        }
                    });

                }

                @Override
                public void onError(final String msg) {
                    if (getActivity() == null){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Marks the load-more footer as failed so the user can retry; mIndex
                            // steps back so the retry asks for the failed page again.
                            if (index > 1 && mIndex == index)
                                mIndex = index - 1;
                            mAdapter.loadMoreFail();
                            ToastUtils.showToast(getActivity(),msg);
                        }
                    });
                }
            });
        }else{
            // Offline, nothing was sent, so a load-more page rolls mIndex back directly, for
            // example from 3 to 2; for page 1 only the toast shows.
            if (index > 1) {
                mIndex = index - 1;
                mAdapter.loadMoreFail();
            }
            ToastUtils.showNetBreakToast(getActivity());
        }
    }

    /**
     * 删除投递记录
     */
    private void deleteDeliver(int id){
        if (getActivity() == null){
            return;
        }
        // A delete needs a connection; offline only a toast appears and the dialog is never shown.
        if (NetUtils.isConnected(getActivity())) {
            // The dialog stays up until one of the two callbacks dismisses it.
            mProbarDialog.show();
            Globle_Rcw.ypsc_qzz_qxsc(getActivity(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    if (getActivity() == null){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // After a successful delete the list restarts from page 1, so page 1
                            // replaces everything shown and later pages load again on scroll.
                            mIndex = 1;
                            loadDeliverList(mIndex);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    if (getActivity() == null){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the list is left as it is and the server's message is
                            // shown.
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getActivity(),msg);
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getActivity());
        }
    }
}
