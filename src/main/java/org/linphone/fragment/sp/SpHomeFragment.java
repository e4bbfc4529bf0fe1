/*
 * Shows one catalog of SpItemBean rows in a paged, pull-to-refresh list, with every page fetched
 * through sp_lst. initEvent loads page 1, a pull reloads page 1, and scrolling to the end asks for
 * the next page. mIndex holds the last page requested; the refresh, load-more and error paths set
 * it, raise it or lower it. Each reply replaces the rows when it is page 1 and is appended
 * otherwise, and it tells the adapter whether more pages may follow. A row tap opens SpAddActivity
 * with the whole bean, and the action button opens SpActionActivity with the row's id as a string.
 */
package org.linphone.fragment.sp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.linphone.activity.sp.SpActionActivity;
import org.linphone.activity.sp.SpAddActivity;
import org.linphone.adapter.sp.SpHomeAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.sp.SpItemBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Sp;
import org.linphone.utils.LtBaseUtils;

public class SpHomeFragment extends BaseFragmentV4 {


    private View mView;
    /**
     * Type sent with every request: empty when the catalog argument is "全部", the catalog as given
     * otherwise, and null when no arguments were set.
     */
    private String mSpdlx;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam2;
    private RecyclerView mRv;
    private SpHomeAdapter mAdapter;
    private List<SpItemBean> mList = new ArrayList<>();
    /**
     * Page last requested, starting at 1; load-more raises it, and a failed page may lower it
     * again.
     */
    private int mIndex;
    private RefreshLayout mRefreshLayout;

    public SpHomeFragment() {
        // Required empty public constructor
    }


    /**
     * Both strings go into the arguments bundle, so they survive the fragment being recreated;
     * onCreate reads them back from there.
     */
    public static SpHomeFragment newInstance(String param1, String param2) {
        SpHomeFragment fragment = new SpHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String catalog = getArguments().getString(ARG_PARAM1);
            // The catalog "全部" is sent as an empty type; any other catalog, or null, passes
            // through unchanged.
            mSpdlx = (Objects.equals(catalog, "全部")?"":catalog);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_sp_home, container, false);
        initView();
        initEvent();
        return mView;
    }

    private void initView() {
        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.fragment_sp_home_refresh_layout);
        ClassicsHeader header = new ClassicsHeader(getActivity());
        header.setSpinnerStyle(SpinnerStyle.Translate);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setHeaderHeight(80);
        // A pull resets to page 1, so the reply clears the list instead of appending to it.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mIndex = 1;
            sp_lst(mSpdlx,mIndex);
        });

        mRv = (RecyclerView) mView.findViewById(R.id.fragment_sp_home_rv);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(itemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SpHomeAdapter(mList);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), SpAddActivity.class);
            // The bean travels as an Intent extra, so SpItemBean must be Serializable or
            // Parcelable for this call to compile.
            intent.putExtra("bean", mList.get(position));
            startActivity(intent);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.sp_home_item_btn_action:
                    Intent intent = new Intent(getActivity(), SpActionActivity.class);
                    // Prefixing "" turns the id into a String, so the receiving screen must read
                    // this extra as a String, not as a number.
                    intent.putExtra("id", "" + mList.get(position).getId());
                    startActivity(intent);
                    break;
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // The index is raised before the request; a failed page steps it back, so the next
            // load-more asks for it again.
            mIndex++;
            sp_lst(mSpdlx,mIndex);
        }, mRv);
    }


    private void initEvent() {
        // The first load always asks for page 1, which clears any rows already held.
        mIndex = 1;
        sp_lst(mSpdlx, mIndex);
    }

    /**
     * Requests one page of type. PageIndex is final so the callbacks can use it, and it is
     * compared with mIndex, which may have moved by the time a reply arrives.
     */
    private void sp_lst(String type,final int PageIndex) {
        if (NetworkUtils.isConnected()) {
            Globle_Sp.sp_lst(getActivity(), type, PageIndex + "", new NormalDataCallbackListener<List<SpItemBean>>() {
                @Override
                public void onSuccess(String msg, List<SpItemBean> beans) {
                    // The fragment may have been detached while the request ran; with no activity
                    // to post to, the reply is dropped.
                    if (getActivity() == null) return;
                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                // Only page 1 clears; e.g. pages 1, 2, 3 with 10 rows each leave
                                // 30 rows, and a refresh brings it back to 10. The list is changed
                                // here on the UI thread, right before the adapter is notified.
                                if (PageIndex==1){
                                    mList.clear();
                                }
                                mList.addAll(beans);
                                mRefreshLayout.finishRefresh(true);
                                mAdapter.notifyDataSetChanged();
                                // An empty page marks the end so that load-more stops firing; any
                                // non-empty page, even a short one, keeps load-more enabled.
                                if (beans.size()>0){
                                    mAdapter.loadMoreComplete();
                                }else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                    );
                }

                @Override
                public void onError(String msg) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.finishRefresh(false);
                            // A failed page 1 only stops the spinner. A later page also undoes the
                            // index step, but only when no newer request has moved mIndex in the
                            // meantime. E.g. load-more raised mIndex to 3 and page 3 fails: mIndex
                            // goes back to 2, so the next load-more asks for page 3 again.
                            if (PageIndex > 1) {
                                if (mIndex == PageIndex)
                                    mIndex = PageIndex - 1;
                                mAdapter.loadMoreFail();
                            }
                            LtBaseUtils.showPrompt(msg);
                        }
                    });
                }
            });
        } else {
            // With no network no request is sent. For page 1 the spinner just stops; for later
            // pages mIndex is set to PageIndex - 1 and load-more is marked failed.
            mRefreshLayout.finishRefresh(false);
            if (PageIndex > 1) {
                mIndex = PageIndex - 1;
                mAdapter.loadMoreFail();
            }
            LtBaseUtils.showNetBreakPrompt();
        }
    }


}
