/*
 * Shows a refreshable list of withdrawal records fetched through Globle_Fcw.txlist. The same
 * request with an empty key runs at start and on each pull-to-refresh. Each success replaces the
 * whole list and shows the empty prompt when no records come back. An error keeps the old list and
 * shows the message.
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

import org.linphone.adapter.fcw_v2.TxRecordAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.fcw_v2.TxRecordBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class FcwV2TxRecordActivity extends BaseRefreshActivity {

    private RecyclerView mRecyclerView;
    private TxRecordAdapter mAdapter;
    private TextView mTextPromptNone;
    private ProgressBar mProbar;
    /**
     * Backs mAdapter, so it is replaced in place and followed by notifyDataSetChanged.
     */
    private List<TxRecordBean> mRecordList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("提现记录");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbar = (ProgressBar) findViewById(R.id.activity_fcw_v2_tx_record_probar) ;
        mTextPromptNone = (TextView)findViewById(R.id.activity_fcw_v2_tx_record_text_prompt_none);
        mRecyclerView = (RecyclerView)findViewById(R.id.activity_fcw_v2_tx_record_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new TxRecordAdapter(mRecordList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        txlist("");
    }

    /**
     * The progress bar appears only when a request is actually sent. When offline, only the
     * refresh indicator is stopped and a network toast is shown, and the list stays as it was.
     */
    private void txlist(String key){
        if(NetUtils.isConnected(getApplicationContext())){
            mProbar.setVisibility(View.VISIBLE);
            Globle_Fcw.txlist(getApplicationContext(), key, new NormalDataCallbackListener<List<TxRecordBean>>() {
                @Override
                public void onSuccess(String code, List<TxRecordBean> result) {
                    final List<TxRecordBean> records = result;
                    // The records are replaced and the views are updated on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRecordList.clear();
                            mRecordList.addAll(records);
                            stopRefreshing();
                            mProbar.setVisibility(View.GONE);
                            // An empty result clears the list and shows the "none" prompt instead
                            // of leaving old rows on screen.
                            if(mRecordList.size()>0){
                                mTextPromptNone.setVisibility(View.GONE);
                            }else {
                                mTextPromptNone.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An error stops both loading indicators but leaves the current
                            // records and the prompt as they were.
                            stopRefreshing();
                            mProbar.setVisibility(View.GONE);
                            ToastUtils.showToast(getApplicationContext(),msg);
                        }
                    });
                }
            });
        }else {
            stopRefreshing();
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    public void onRefresh() {
        txlist("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_v2_tx_record;
    }

}
