/*
 * Shows a paged list of items for one city in a RecyclerView, fetched from Globle_Fcw.CaiNiXh
 * fifty items at a time. onCreateView inflates the layout, initView wires the adapter and its
 * load-more listener, and initEvent asks for page 1. Each later page comes from the load-more
 * callback raising mIndex. loadPage checks connectivity, then a callback updates cnxhList and the
 * adapter footer on the UI thread. mIndex is shared between the listener and the callbacks, which
 * step it back when a page fails so the same page is asked for again.
 */
package org.linphone.fragment.fcw_v2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.CnxhAdapter;
import org.linphone.beans.fcw.CzCsBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 全部资讯
 */
public class AllInfoFragment extends Fragment {

    private View mView;

    private RecyclerView mRecyclerView;

    /**
     * Backing list handed to CnxhAdapter; it is only cleared or appended to, so the adapter keeps
     * working on the same list object.
     */
    private List<CzCsBean> cnxhList = new ArrayList<>();

    private CnxhAdapter mAdapter;

    /**
     * City sent with every request; loadPage makes no request while this is empty.
     */
    private String mCity = "泉州市";

    /**
     * Number of the last page requested, starting at 1; page 1 means a fresh load.
     */
    private int mIndex = 1;

    private static final int PAGE_SIZE = 50;

    /**
     * Cleared in onDestroy so a response that arrives after the fragment is destroyed no longer
     * touches the list or adapter.
     */
    private boolean canLoad = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_all_info, container, false);
        initView();
        initEvent();
        return mView;
    }

    private void initEvent() {
        // Resets to page 1 so the first load replaces the list rather than appending to it.
        mIndex = 1;
        loadPage(mCity,PAGE_SIZE,mIndex);
    }

    private void initView() {
        mRecyclerView = (RecyclerView)mView.findViewById(R.id.fragment_all_info_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CnxhAdapter(getActivity(),cnxhList);
        mRecyclerView.setAdapter(mAdapter);
        // The RecyclerView is passed so the adapter can fire this listener when the user scrolls
        // to the end of the list.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request and is stepped back on error, so
                // a failed page is asked for again on the next attempt.
                mIndex++;
                loadPage(mCity,PAGE_SIZE,mIndex);
            }
        },mRecyclerView);
        // Item clicks are accepted but do nothing.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * 加载全部资讯页面
     */
    private void loadPage(String city, final int pageSize, final int pageIndex){
        // A detached fragment has no context for the connectivity check or toasts, so nothing is
        // requested.
        if (getActivity() == null){
            return;
        }
        if (NetUtils.isConnected(getActivity().getApplicationContext())){
            // mCity is tested here, not the city argument; at every call shown they are the same
            // value.
            if (TextUtils.isEmpty(mCity)){
                ToastUtils.showToast(getActivity().getApplicationContext(),"未选择城市,请选择后重试");
                return;
            }
            // Page size and index go out as decimal strings, for example "50" and "3".
            Globle_Fcw.CaiNiXh(getActivity().getApplicationContext(), city, String.valueOf(pageSize), String.valueOf(pageIndex),
                    new NormalDataCallbackListener<List<CzCsBean>>() {
                @Override
                public void onSuccess(String message, final List<CzCsBean> bean) {
                    if(canLoad) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Page 1 is a refresh: old items are dropped before the new ones
                                // are added. The list is changed here on the UI thread, right
                                // before notifyDataSetChanged.
                                if (pageIndex == 1) {
                                    cnxhList.clear();
                                }
                                cnxhList.addAll(bean);
                                mAdapter.notifyDataSetChanged();
                                // A non-empty page keeps load-more on, and
                                // disableLoadMoreIfNotFullPage lets the adapter switch it off when
                                // the items do not fill the view. An empty page, including an
                                // empty first page, ends paging with loadMoreEnd.
                                if (bean.size() > 0) {
                                    mAdapter.loadMoreComplete();
                                    mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getActivity() != null) {
                        final String finalMsg = msg;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only load-more pages roll back. The mIndex check keeps a
                                // rollback from undoing a newer advance: if page 2 fails while
                                // mIndex is still 2 it goes back to 1, but if mIndex has already
                                // moved to 3 it is left alone.
                                if (pageIndex > 1) {
                                    if (mIndex == pageIndex)
                                        mIndex = pageIndex - 1;
                                    mAdapter.loadMoreFail();
                                }
                                ToastUtils.showToast(getActivity().getApplicationContext(), finalMsg);
                            }
                        });
                    }
                }
            });
        }else{
            // Offline, the page was never sent, so mIndex steps straight back (for example from 2
            // to 1) and the footer shows its failed state.
            if (pageIndex > 1) {
                mIndex = pageIndex - 1;
                mAdapter.loadMoreFail();
            }
            ToastUtils.showNetBreakToast(getActivity().getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Success callbacks check this flag before touching the list, so late responses are
        // dropped.
        canLoad = false;
    }
}
