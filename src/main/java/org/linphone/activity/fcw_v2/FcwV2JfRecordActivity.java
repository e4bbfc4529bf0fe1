/*
 * Loads the point records through Globle_Fcw.jflist and shows them in a RecyclerView, both on
 * start and on each refresh. Results arrive through a callback and are applied on the UI thread:
 * success replaces the list's contents and notifies the adapter, while an error or no network ends
 * the refresh and shows a toast. A progress bar shows during each request, and a prompt appears
 * when the list comes back empty.
 */
package org.linphone.activity.fcw_v2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.fcw_v2.JfRecordBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 积分记录: what points were bought, spent and earned.
 */
public class FcwV2JfRecordActivity extends BaseRefreshActivity {

    private TextView mTextPromptNone;
    private ProgressBar mProbar;
    private RecyclerView mRecyclerView;
    /**
     * Handed to the adapter once in initView, then cleared and refilled in place rather than
     * reassigned.
     */
    private List<JfRecordBean> mList = new ArrayList<>();
    private JfRecordAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("积分记录");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbar = (ProgressBar) findViewById(R.id.activity_fcw_v2_jf_record_probar);
        mTextPromptNone = (TextView) findViewById(R.id.activity_fcw_v2_jf_record_text_prompt_none);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_fcw_v2_jf_record_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new JfRecordAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        // The first load and each refresh both pass an empty type.
        jflist("");
    }

    private void jflist(String type) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.setVisibility(View.VISIBLE);
            Globle_Fcw.jflist(getApplicationContext(), type, new NormalDataCallbackListener<List<JfRecordBean>>() {
                @Override
                public void onSuccess(String msg, final List<JfRecordBean> list) {
                    // The callback is not assumed to run on the UI thread, so every view change
                    // goes through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.clear();
                            mList.addAll(list);
                            stopRefreshing();
                            mProbar.setVisibility(View.GONE);
                            // With 0 records the prompt shows; with any record it hides.
                            mTextPromptNone.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error the old rows stay as they were; only the spinner and
                            // refresh state are reset.
                            stopRefreshing();
                            mProbar.setVisibility(View.GONE);
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            // Stops the refresh indicator even though no request was made.
            stopRefreshing();
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    public void onRefresh() {
        jflist("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_v2_jf_record;
    }

    /**
     * Binds each JfRecordBean to one record_item row.
     */
    private class JfRecordAdapter extends BaseQuickAdapter<JfRecordBean, BaseViewHolder> {

        public JfRecordAdapter(@Nullable List<JfRecordBean> data) {
            super(R.layout.record_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JfRecordBean item) {
            // Fills the four text fields from lx, jf, bz and adddate; jf is turned into text with
            // String.valueOf.
            helper.setText(R.id.record_item_text_lx, item.getLx())
                    .setText(R.id.record_item_text_value, String.valueOf(item.getJf()))
                    .setText(R.id.record_item_text_bz, item.getBz())
                    .setText(R.id.record_item_text_date, item.getAdddate());
        }
    }
}
