/*
 * Shows a menu of work-order functions loaded from the server and opens the matching screen when
 * an entry is tapped. initEvent starts the fetch while a spinner shows; the callback replaces the
 * list on the UI thread and refreshes the adapter, and an error finishes the activity. Each tap is
 * routed by the entry's flag string, not by its position.
 */
package org.linphone.activity.kd;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.KdManageAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdMenuBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 工单 root 管理
 */

public class KdManageActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private KdManageAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is refilled in place.
     */
    private List<KdMenuBean> mMenuList = new ArrayList<>();
    private AVLoadingIndicatorView mProbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("工单管理");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_manage;
    }

    @Override
    public void initView() {
        mProbar = findViewById(R.id.activity_kd_manage_probar);
        mRecyclerView = findViewById(R.id.activity_kd_manage_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable line = getResources().getDrawable(R.drawable.line_decoration_thin);
        decoration.setDrawable(line);
        mRecyclerView.addItemDecoration(decoration);

        mAdapter = new KdManageAdapter(mMenuList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flags with no case here are ignored; "5" only shows a toast and opens nothing.
                switch (mMenuList.get(position).getFlag()) { // 跳转目标页面
                    case "0":  //我的
                        Intent intent0 = new Intent(KdManageActivity.this, KdMineActivity.class);
                        startActivity(intent0);
                        break;
                    case "1": // 工单工作台
                        Intent intent1 = new Intent(KdManageActivity.this, KdOrderActivity.class);
                        startActivity(intent1);
                        break;
                    case "2": //合作商管理
                        Intent intent2 = new Intent(KdManageActivity.this, KdPartnerActivity.class);
                        startActivity(intent2);
                        break;
                    case "3": //任务单管理
                        Intent intent3 = new Intent(KdManageActivity.this, KdTaskActivity.class);
                        startActivity(intent3);
                        break;
                    case "4": // 点位地图
                        Intent intent4 = new Intent(KdManageActivity.this, KdPointMapActivity.class);
                        startActivity(intent4);
                        break;
                    case "5": //安装任务
                        ToastUtils.showToast(getApplicationContext(), "该功能已转到->安装任务");
                        break;
                    case "6": // 线路管理
                        // Flag "6" uses the intent named intent5, since flag "5" opens no screen.
                        Intent intent5 = new Intent(KdManageActivity.this, KdLineManageActivity.class);
                        startActivity(intent5);
                        break;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        kd_gl_menu();
    }

    /**
     * 功能菜单获取
     */
    private void kd_gl_menu() {
        // When offline, only a toast is shown: the spinner never starts and the menu stays empty.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.show();
            // The server's menu list replaces the current entries in full, so repeated loads never
            // duplicate rows.
            Globle_Kd.kd_gl_menu(getApplicationContext(), new NormalDataCallbackListener<List<KdMenuBean>>() {
                @Override
                public void onSuccess(String code, List<KdMenuBean> data) {
                    // The list is changed on the UI thread, right before notifyDataSetChanged.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMenuList.clear();
                            mMenuList.addAll(data);
                            mProbar.hide();
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    // Any load error hides the spinner, shows the message and closes the screen,
                    // since it has nothing to show without a menu.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.hide();
                            ToastUtils.showToast(getApplicationContext(), message);
                            finish();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }
}
