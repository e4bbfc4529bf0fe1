/*
 * Shows the project categories passed in by the launching screen and, when one is tapped, opens
 * KdProjectListActivity for it. The tapped row's dx, lbmc and id go with the request, along with
 * the action string and the dq, lx and zt lists, which are forwarded unchanged. onCreate fills the
 * lists from the intent before building the view, then registers with EventBus. Any
 * UpdateKdProjectEvent received afterwards closes this screen, and onDestroy unregisters.
 */
package org.linphone.activity.kd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.kd.KdProjectSelectAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdProjectCableBean;
import org.linphone.beans.kd.KdProjectLbBean;
import org.linphone.event.UpdateKdProjectEvent;

public class KdProjectSelectActivity extends BaseActivity {
    /**
     * These four lists are filled once in initData from intent extras. Only mLbList is displayed;
     * the other three are passed on to the next screen as they are.
     */
    private ArrayList<KdProjectCableBean> mLxList = new ArrayList<>();
    private ArrayList<KdProjectLbBean> mLbList = new ArrayList<>();
    private ArrayList<KdProjectCableBean> mDqList = new ArrayList<>();
    private ArrayList<KdProjectCableBean> mZtList = new ArrayList<>();
    /**
     * Copied from the incoming intent's "action" extra and handed unchanged to
     * KdProjectListActivity.
     */
    private String action;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_project_select;
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.activity_kd_project_select_rv);
        // 创建布局管理
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // 添加分割线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration_thin));
        mRecyclerView.addItemDecoration(decoration);
        // The adapter wraps mLbList itself, so the rows it shows are exactly what initData already
        // loaded into that list.
        mAdapter = new KdProjectSelectAdapter(mLbList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position can index mLbList directly because the adapter displays that same
                // list in the same order.
                KdProjectLbBean lbBean = mLbList.get(position);
                Intent intent = new Intent(KdProjectSelectActivity.this, KdProjectListActivity.class);
                intent.putExtra("action", action);
                intent.putExtra("dx", lbBean.getDx());
                intent.putExtra("lbmc", lbBean.getLbmc());
                // The numeric id is turned into a String by concatenating it with an empty string,
                // so the extra "lb" is sent as text.
                intent.putExtra("lb", lbBean.getId() + "");
                intent.putParcelableArrayListExtra("dq", mDqList);
                intent.putParcelableArrayListExtra("lx", mLxList);
                intent.putParcelableArrayListExtra("zt", mZtList);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("选择工程类型");

        // Registered here and unregistered in onDestroy, so the subscriber below only fires while
        // this activity exists.
        EventBus.getDefault().register(this);

        // initData must run before initView, because the adapter is built over mLbList and should
        // see it already populated.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        Intent intent = getIntent();
        action = intent.getStringExtra("action");
        // getParcelableArrayListExtra returns null for a missing key, and addAll(null) throws. The
        // launching intent must therefore carry all four extras: "lx", "lblist", "dq" and "zt".
        mLxList.addAll(intent.<KdProjectCableBean> getParcelableArrayListExtra("lx"));
        mLbList.addAll(intent.<KdProjectLbBean> getParcelableArrayListExtra("lblist"));
        mDqList.addAll(intent.<KdProjectCableBean> getParcelableArrayListExtra("dq"));
        mZtList.addAll(intent.<KdProjectCableBean> getParcelableArrayListExtra("zt"));
    }

    private KdProjectSelectAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where finish() may be called; any
     * project update closes this picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateKdProjectEvent event) {
        finish();
    }
}
