/*
 * Loads the blacklist from the server into mList and shows it in a RecyclerView, with a
 * placeholder text when the list is empty. The delete button of a row sends ewm_hmd_del for that
 * row's id. On success it posts an UpdateQrBlacklistEvent carrying the row's mobile and reloads
 * the whole list through ewm_hmd_list. The activity registers with the default EventBus in
 * onCreate and unregisters in onDestroy.
 */
package org.linphone.activity.qr;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.qr.QrBlacklistAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.qr.QrBlacklistBean;
import org.linphone.event.UpdateQrBlacklistEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ewm;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class QrBlacklistActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_blacklist;
    }

    private ProbarDialog mProbarDialog;
    private TextView mTextNone;
    private RecyclerView mRecyclerView;

    private QrBlacklistAdapter mAdapter;
    /**
     * The adapter is built on this same list object, so the list is only cleared and refilled in
     * place. Replacing it would leave the adapter showing the old object.
     */
    private List<QrBlacklistBean> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("黑名单");
        // EventBus registration needs at least one @Subscribe method on this class, and onEvent
        // provides it.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(QrBlacklistActivity.this);
        mTextNone = (TextView) findViewById(R.id.activity_qr_blacklist_text_none);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_qr_blacklist_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new QrBlacklistAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.qr_blacklist_item_btn_del:
                        // The position i indexes mList directly, which holds because the adapter
                        // shows exactly that list. The id selects the record to delete, and the
                        // mobile is carried into the event afterwards.
                        ewm_hmd_del(mList.get(i).getId(), mList.get(i).getMobile());
                        break;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        // The list is fetched once at creation and again after each successful delete. Nothing
        // refreshes it on resume.
        ewm_hmd_list();
    }

    private void ewm_hmd_list() {
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }
        mProbarDialog.show();
        Globle_Ewm.ewm_hmd_list(getApplicationContext(), new NormalDataCallbackListener<List<QrBlacklistBean>>() {
            @Override
            public void onSuccess(String msg, List<QrBlacklistBean> list) {
                // The shared list is changed on the UI thread, just before the adapter is
                // notified, so the shown rows match mList.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mList.clear();
                        mList.addAll(list);
                        mProbarDialog.dismiss();
                        mAdapter.notifyDataSetChanged();
                        // An empty result shows the none text over the emptied list, and any rows
                        // hide it again.
                        if (mList.size() == 0) {
                            mTextNone.setVisibility(View.VISIBLE);
                        } else {
                            mTextNone.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProbarDialog.dismiss();
                        // On failure mList keeps its previous rows and the none text keeps its
                        // last state.
                        ToastUtils.showToast(getApplicationContext(), msg);
                    }
                });
            }
        });
    }

    private void ewm_hmd_del(int id, String mobile) {
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }
        mProbarDialog.show();
        Globle_Ewm.ewm_hmd_del(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
            @Override
            public void onSuccess(String msg, Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The event is posted before the reload, so subscribers learn the removed
                        // mobile whatever the reload returns. It is also delivered to this
                        // activity's own onEvent.
                        EventBus.getDefault().post(new UpdateQrBlacklistEvent(mobile));
                        mProbarDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), msg);
                        // The list is fetched again from the server instead of removing the row
                        // locally, so the rows shown follow the server's state after the delete.
                        ewm_hmd_list();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProbarDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), msg);
                    }
                });
            }
        });
    }

    /**
     * The handler is empty. It runs on the main thread for every UpdateQrBlacklistEvent, including
     * the one this activity posts after a delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateQrBlacklistEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the bus stops holding a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
