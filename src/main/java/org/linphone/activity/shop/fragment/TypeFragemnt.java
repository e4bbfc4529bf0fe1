/*
 * Shows a two-pane goods category browser: a vertical list of top-level types on the left and a
 * three-column grid of the selected type's children on the right. Both adapters are bound once to
 * the fragment's own lists, which are later cleared and refilled in place before each notify call.
 * splx_lst fetches the types with an empty id when the view is created, on pull-to-refresh, and
 * when the fragment is shown again before any load has succeeded. isLoading allows only one
 * request at a time, and oldPosition is the selection index that both click handlers share.
 * Tapping a child opens ShopTypeActivity with that child's id.
 */
package org.linphone.activity.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.shop.ShopTypeActivity;
import org.linphone.adapter.shop.TypeLeftAdapter;
import org.linphone.adapter.shop.TypeRightAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.shop.GoodsTypeBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

public class TypeFragemnt extends BaseFragmentV4 {

    private View mView;
    private AVLoadingIndicatorView mLoadingView;
    private RecyclerView mRecyclerLeft;
    private RecyclerView mRecyclerRight;
    private RefreshLayout mRefreshLayout;

    private TypeLeftAdapter mLeftAdapter;
    private TypeRightAdapter mRightAdapter;

    /**
     * Both lists are handed to the adapters in initView and then only mutated with clear/addAll;
     * assigning new list objects would leave the adapters showing the old ones.
     */
    private List<GoodsTypeBean>          mTypeList  = new ArrayList<>();
    private List<GoodsTypeBean.ArrBean>  mChildList = new ArrayList<>();

    /**
     * Set just before the request starts and cleared in both callbacks, so a pull or show that
     * happens mid-request returns early instead of starting a second request.
     */
    private boolean isLoading = false;
    /**
     * Becomes true only after a successful load; while false, initEvent and onHiddenChanged retry
     * the fetch.
     */
    private boolean isSuccess = false;

    /**
     * Index in mTypeList of the selected type: reset to 0 after each load and set to the tapped
     * index on click. The grid's click handler reads children through it, so it must match the
     * type mChildList was filled from.
     */
    private int oldPosition;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shop_type,container,false);

        initView();
        initEvent();

        return mView;
    }

    private void initView() {
        mLoadingView = (AVLoadingIndicatorView) mView.findViewById(R.id.fragment_shop_type_probar);
        mRecyclerLeft = (RecyclerView) mView.findViewById(R.id.fragment_shop_type_recycler_view_left);
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerLeft.setLayoutManager(leftLayoutManager);
        mLeftAdapter = new TypeLeftAdapter(getActivity(),mTypeList);
        mRecyclerLeft.setAdapter(mLeftAdapter);
        // Deselects the previous row, selects the tapped one, redraws only those two rows, then
        // refills the grid. Example: row 0 selected, tap row 2, so rows 0 and 2 redraw, the grid
        // shows type 2's children and oldPosition becomes 2. Tapping the selected row deselects
        // and reselects the same item, so it stays selected.
        mLeftAdapter.setOnItemClickListener((adapter,view,position) -> {
            mTypeList.get(oldPosition).setSelect(false);
            mTypeList.get(position).setSelect(true);
            adapter.notifyItemChanged(oldPosition);
            adapter.notifyItemChanged(position);

            mChildList.clear();
            mChildList.addAll(mTypeList.get(position).getArr());
            mRightAdapter.notifyDataSetChanged();

            // Stored last so the next tap deselects this row.
            oldPosition = position;
        });

        mRecyclerRight = (RecyclerView) mView.findViewById(R.id.fragment_shop_type_recycler_view_right);
        GridLayoutManager rightLayoutManager = new GridLayoutManager(getActivity(),3);
        mRecyclerRight.setLayoutManager(rightLayoutManager);
        mRightAdapter = new TypeRightAdapter(mChildList);
        mRecyclerRight.setAdapter(mRightAdapter);
        mRightAdapter.setOnItemClickListener(((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), ShopTypeActivity.class);
            // The id is looked up through oldPosition, giving the same child as
            // mChildList.get(position), because the grid was filled from that type; it is sent as
            // the "splx" string extra.
            intent.putExtra("splx",String.valueOf(mTypeList.get(oldPosition).getArr().get(position).getId()));
            startActivity(intent);
        }));

        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.fragment_shop_type_refreshlayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        // If a load is already running, splx_lst returns at once, and the pull header closes when
        // that running request's callback calls finishRefresh.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> splx_lst(""));
    }

    private void initEvent() {
        // When the view is recreated after a successful load, no fetch runs; the new adapters are
        // bound to the lists that still hold the earlier data.
        if (!isSuccess){
            splx_lst("");
        }
    }

    private void splx_lst(String id){
        // Skips the request while one is in flight or once the fragment is detached from its
        // activity.
        if (isLoading || getActivity() == null){
            return;
        }
        if (NetUtils.isConnected(getActivity())){
            isLoading = true;
            mLoadingView.show();
            Globle_Shop.splx_lst(getActivity(),id,new NormalDataCallbackListener<List<GoodsTypeBean>>(){
                @Override
                public void onSuccess(String msg, List<GoodsTypeBean> result) {
                    // Flags are updated on the callback's thread before the UI hop, while the
                    // error path updates them inside its UI runnable.
                    isSuccess = true;
                    isLoading = false;

                    if (getActivity() != null){
                        getActivity().runOnUiThread(() -> {
                            mTypeList.clear();
                            mTypeList.addAll(result);

                            // The first type becomes selected and its children fill the grid; every
                            // other type is deselected. An empty result empties the grid.
                            mChildList.clear();
                            for (int i=0;i<mTypeList.size();i++){
                                if (i == 0){
                                    // Resetting oldPosition to 0 keeps the next left-hand tap
                                    // deselecting the row that is actually selected.
                                    oldPosition = i;
                                    mTypeList.get(i).setSelect(true);
                                    mChildList.addAll(mTypeList.get(i).getArr());
                                }else {
                                    mTypeList.get(i).setSelect(false);
                                }
                            }

                            mLoadingView.hide();
                            // Closes the pull header whether or not the load was started by a
                            // pull.
                            mRefreshLayout.finishRefresh();
                            mLeftAdapter.notifyDataSetChanged();
                            mRightAdapter.notifyDataSetChanged();
                        });
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getActivity() != null){
                        getActivity().runOnUiThread(() -> {
                            // Clearing both flags lets a later pull or show retry the fetch.
                            isLoading = false;
                            isSuccess = false;

                            mLoadingView.hide();
                            mRefreshLayout.finishRefresh();
                            LtBaseUtils.showErrorPrompt(msg);
                        });
                    }
                }
            });
        }else {
            // Offline: closes the pull header and prompts, leaving isSuccess as it was.
            mRefreshLayout.finishRefresh();
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on fragment show and hide transactions; only a fragment that has not yet loaded
        // fetches again when it becomes visible.
        if (!hidden){
            if (!isSuccess){
                splx_lst("");
            }
        }
    }
}
