/*
 * Lists review records for the qyid passed in the arguments, with pull-to-refresh, paging and a
 * search box that filters by free text. Every list load goes through ShrzList_dsh with the current
 * filter fields and page. Each request takes a new sequence number, and only the reply to the
 * newest request is applied on the UI thread. isLoadFinish blocks load-more while a list request
 * is pending. Each row's pass and reject buttons call PassShrz or RejectShrz, which on success
 * post UpdateTcShEvent and remove that row by id. The fragment is registered with EventBus from
 * onCreate to onDestroy.
 */
package org.linphone.fragment.tc;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import org.linphone.adapter.tc.TcClshAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.tc.TcShrzBean;
import org.linphone.event.UpdateTcShEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.utils.LtBaseUtils;

public class TcDshFragment extends BaseFragmentV4 {

    private View mView;

    /**
     * Read from the "qyid" argument; it stays null when the fragment has no arguments, and it is
     * then sent as null.
     */
    private String mQyid;
    private RefreshLayout mRefreshLayout;
    private MaterialSearchBar mSearchBar;
    private RecyclerView mRv;
    private TcClshAdapter mAdapter;

    private List<TcShrzBean> mList = new ArrayList<>();

    /**
     * The filter fields mTccid through mAddtime2 are sent with every list request; in this class
     * only mNr changes, and only from the search bar.
     */
    private String mTccid = "";   //车次编号
    private String mZt = "";      //状态
    private String mTjr = "";     //提交人
    private String mNr = "";      //内容（车次编号/提交人/内容）
    private String mAddtime1 = "";   //来车时间
    private String mAddtime2 = "";   //来车时间
    /**
     * Page to request, starting at 1. Refresh and search reset it, load-more raises it, and a
     * failed load-more steps it back.
     */
    private int mNum = 1;
    //是否是创建界面
    private boolean isCreate = false;
    //是否加载完成
    private boolean isLoadFinish = true;
    //最近一次列表请求的序号，只有它的回复会被显示
    private int mRequestSeq = 0;


    /**
     * Registration happens here and is undone in onDestroy, so the subscriber lives for the whole
     * fragment lifetime, not just the view's.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册EventBus
        EventBus.getDefault().register(this);

        isCreate = true;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tc_dsh, container, false);

        if (getArguments() != null) {
            mQyid = getArguments().getString("qyid");
        }

        //初始化控件
        initView();
        //初始化事件
        initEvent();

        return mView;
    }


    public void initView() {
        // Without an attached activity and context, no widgets or listeners are set up.
        if (getActivity() == null || getContext() == null) return;

        //动态刷新
        mRefreshLayout = mView.findViewById(R.id.fragment_tc_dsh_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80.0f);
        // A pull always reloads from page 1 with the current filters, and the reply replaces the
        // list.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mNum = 1;
            ShrzList_dsh(mQyid, mTccid, mZt, mTjr, mNr, mAddtime1, mAddtime2, mNum);
        });

        //设置searchBar
        mSearchBar = mView.findViewById(R.id.fragment_tc_dsh_searchbar);
        mSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke sends a new page-1 request. For example, typing "ab" sends two
                // requests, seq 1 and seq 2; if the reply for "a" arrives last, 1 != mRequestSeq,
                // so it is dropped.
                mNr = s.toString();
                mNum = 1;
                ShrzList_dsh(mQyid, mTccid, mZt, mTjr, mNr, mAddtime1, mAddtime2, mNum);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // Closing the search bar clears the text filter and reloads page 1 unfiltered.
                if (!enabled) {
                    mNr = "";
                    mNum = 1;
                    ShrzList_dsh(mQyid, mTccid, mZt, mTjr, mNr, mAddtime1, mAddtime2, mNum);
                }
            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
            }

            @Override
            public void onButtonClicked(int buttonCode) {
            }
        });

        //设置RecyclerView
        mRv = mView.findViewById(R.id.fragment_tc_dsh_rv);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(decoration);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TcClshAdapter(mList);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tc_clsh_item_btn_pass:
                    // Pass and reject take the row's id now; the callback looks the row up again
                    // by id to remove it.
                    PassShrz(mList.get(position).getId(), position);
                    break;
                case R.id.tc_clsh_item_btn_reject:
                    RejectShrz(mList.get(position).getId(), position);
                    break;
                default:
                    break;
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // Load-more is ignored while a list request is pending, so a page is not requested
            // twice; refresh and search bypass this check.
            if (isLoadFinish) {
                mNum++;
                ShrzList_dsh(mQyid, mTccid, mZt, mTjr, mNr, mAddtime1, mAddtime2, mNum);
            }
        }, mRv);
    }


    public void initEvent() {
        // First load, using page 1 and the empty filters.
        ShrzList_dsh(mQyid, mTccid, mZt, mTjr, mNr, mAddtime1, mAddtime2, mNum);
    }


    //重写方法
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


    /********************************* 接口请求 ************************************/
    private void ShrzList_dsh(String qyid, String tccid, String zt, String tjr, String nr, String addtime1,
                              String addtime2, int num) {
        //判断网络是否连接
        if (NetworkUtils.isConnected()) {
            // Marked pending before the call; only the UI-thread reply or error handler for the
            // newest request clears it.
            isLoadFinish = false;
            final int seq = ++mRequestSeq;

            // The page goes out as a decimal string.
            Globle_Tc.ShrzList_dsh(getContext(), qyid, tccid, zt, tjr, nr, addtime1, addtime2, num + "", new NormalDataCallbackListener<List<TcShrzBean>>() {
                @Override
                public void onSuccess(String msg, List<TcShrzBean> list) {
                    //对数据进行处理
                    for (TcShrzBean bean : list) {
                        // imgUrl holds '$'-separated file names, and each one is joined to baseUrl
                        // with "/". For example, base "B" and "a.jpg$b.jpg" give "B/a.jpg" and
                        // "B/b.jpg". An empty imgUrl gives an empty image list, not a missing one.
                        if (!TextUtils.isEmpty(bean.getImgUrl())) {
                            String[] strings = bean.getImgUrl().split("\\$");
                            ArrayList<ImgsBean> imgsList = new ArrayList<>();

                            for (String string : strings) {
                                ImgsBean imgsBean = new ImgsBean();
                                imgsBean.setImg(bean.getBaseUrl() + "/" + string);
                                imgsList.add(imgsBean);
                            }
                            bean.setImgs(imgsList);
                        } else {
                            bean.setImgs(new ArrayList<>());
                        }
                    }

                    //刷新列表
                    if (getActivity() != null) {
                        // The list and the adapter are changed only on the UI thread; the image
                        // lists above were built before the switch to it.
                        getActivity().runOnUiThread(() -> {
                            // A reply to an older request is dropped.
                            if (seq != mRequestSeq) return;
                            // Page 1 replaces the list, and later pages are appended to it.
                            if (num == 1) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            isLoadFinish = true;

                            mRefreshLayout.finishRefresh();
                            mAdapter.notifyDataSetChanged();

                            // A non-empty page completes the load-more, and
                            // disableLoadMoreIfNotFullPage turns load-more off when the rows do
                            // not fill the RecyclerView. An empty page ends paging.
                            if (list.size() > 0) {
                                mAdapter.loadMoreComplete();
                                mAdapter.disableLoadMoreIfNotFullPage(mRv);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                            // The empty view is set only when no rows remain after this reply.
                            if (mList.size() == 0) {
                                mAdapter.setEmptyView(R.layout.empty_view_3, mRv);
                            }
                        });
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (seq != mRequestSeq) return;
                            // Cleared after an error, and a failed page is stepped back, so
                            // load-more can be retried.
                            isLoadFinish = true;

                            mRefreshLayout.finishRefresh();
                            if (num > 1) {
                                mNum = num - 1;
                                mAdapter.loadMoreFail();
                            }
                            LtBaseUtils.showPrompt(msg);
                        });
                    }
                }
            });
        } else {
            // With no network, no request is sent, and neither the sequence number nor
            // isLoadFinish changes; the refresh header is closed and a load-more page is stepped
            // back.
            LtBaseUtils.showNetBreakPrompt();
            mRefreshLayout.finishRefresh();
            if (num > 1) {
                mNum = num - 1;
                mAdapter.loadMoreFail();
            }
        }
    }


    /**
     * Approves the record with this id. position is not used for removal, because the list can
     * change before the reply arrives.
     */
    private void PassShrz(int id, int position) {
        //判断网络是否连接
        if (NetworkUtils.isConnected()) {

            Globle_Tc.PassShrz(getContext(), id + "", new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    //刷新列表
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            //更新EventBus
                            EventBus.getDefault().post(new UpdateTcShEvent());
                            LtBaseUtils.showPrompt(msg);

                            // Removes the row with this id, if still present; mList is the
                            // adapter's data, so it shrinks along with the view.
                            int index = indexOfId(id);
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                            // mAdapter.remove already notifies its row, and this call redraws the
                            // whole list as well.
                            mAdapter.notifyDataSetChanged();
                        });
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LtBaseUtils.showErrorPrompt(msg);
                            }
                        });
                    }
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }


    /**
     * Same flow as PassShrz, but it calls the reject endpoint.
     */
    private void RejectShrz(int id, int position) {
        //判断网络是否连接
        if (NetworkUtils.isConnected()) {

            Globle_Tc.RejectShrz(getContext(), id + "", new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    //刷新列表
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            //更新EventBus
                            EventBus.getDefault().post(new UpdateTcShEvent());
                            LtBaseUtils.showPrompt(msg);

                            int index = indexOfId(id);
                            if (index >= 0) {
                                mAdapter.remove(index);
                            }
                            mAdapter.notifyDataSetChanged();
                        });
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LtBaseUtils.showErrorPrompt(msg);
                            }
                        });
                    }
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }


    /**
     * Linear search of mList that returns the first row with a matching id, or -1 when the row has
     * already been removed or the list was reloaded without it.
     */
    private int indexOfId(int id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }


    /******************************* EventBus更新数据 **********************************/
    //接收到分发到事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTcShEvent event) {
    }
}
