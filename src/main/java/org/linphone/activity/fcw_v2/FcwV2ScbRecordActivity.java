/*
 * Shows the scb income and expense records in a RecyclerView with the pull-to-refresh of
 * BaseRefreshActivity. The first load and every refresh both call cwlist with an empty type.
 * Results replace the contents of mList, which the adapter holds, and a label appears when the
 * list is empty. The progress bar and refresh indicator are cleared on success and on error; only
 * the refresh indicator is stopped when offline.
 */
package org.linphone.activity.fcw_v2;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.fcw_v2.ScbRecordAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.fcw_v2.ScbRecordBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class FcwV2ScbRecordActivity extends BaseRefreshActivity {

    private TextView mTextPromptNone;
    private ProgressBar mProbar;
    private RecyclerView mRecyclerView;
    /**
     * Shared with the adapter; it is changed in place, never reassigned, so the adapter keeps
     * seeing the same list.
     */
    private List<ScbRecordBean> mList = new ArrayList<>();
    private ScbRecordAdapter mAdapter;

    // 生命周期函数
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("搜巢币收支记录");
        initView();
        initEvent();
    }

    //////////////////////////////////////////////////
    //                      初始化                   //
    //////////////////////////////////////////////////
    @Override
    public void initView() {
        mProbar = (ProgressBar) findViewById(R.id.activity_fcw_v2_scb_record_probar);
        mTextPromptNone = (TextView) findViewById(R.id.activity_fcw_v2_scb_record_text_prompt_none);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_fcw_v2_scb_record_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ScbRecordAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        // An empty type is the same request that onRefresh sends, so the first load and later
        // refreshes give the same data.
        cwlist("");
    }

    //////////////////////////////////////////////////
    //                    各种事件                   //
    //////////////////////////////////////////////////
    /**
     * 获取搜巢币收支记录
     */
    private void cwlist(String type) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Shown on every load, including pull-to-refresh, alongside the refresh indicator.
            mProbar.setVisibility(View.VISIBLE);
            Globle_Fcw.cwlist(getApplicationContext(), type, new NormalDataCallbackListener<List<ScbRecordBean>>() {
                @Override
                public void onSuccess(String msg, final List<ScbRecordBean> list) {
                    // The list is changed on the UI thread right before notifyDataSetChanged,
                    // so the RecyclerView always sees the size it was told about. addAll throws
                    // if the list is null.
                    // UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.clear();
                            mList.addAll(list);
                            stopRefreshing();
                            mProbar.setVisibility(View.GONE);
                            // Checked after the replace, so an empty response clears the old rows
                            // and shows the empty-state label.
                            if (mList.size() > 0) {
                                mTextPromptNone.setVisibility(View.GONE);
                            } else {
                                mTextPromptNone.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    // UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error the previous rows stay on screen; only the indicators are
                            // cleared and the message is shown.
                            stopRefreshing();
                            mProbar.setVisibility(View.GONE);
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            // Stops the refresh indicator so that a pull while offline does not leave it spinning;
            // the progress bar was never shown in this branch.
            stopRefreshing();
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //////////////////////////////////////////////////
    //                    回调函数                   //
    //////////////////////////////////////////////////
    @Override
    public void onRefresh() {
        cwlist("");
    }

    //////////////////////////////////////////////////
    //                   生成布局                   //
    //////////////////////////////////////////////////
    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_v2_scb_record;
    }
}
