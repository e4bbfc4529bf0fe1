/*
 * Lists the devices of the signed-in user and leads to the other screens here. xxsb_lst loads the
 * list through Globle_Iot on start, on pull-to-refresh and after a successful edit. Tapping a row
 * opens XxDeviceActivity with that device. A row's more button opens a popup menu that either
 * starts XxShareActivity with the device id or starts XxDeviceEditActivity for a result.
 * onActivityResult closes the loop by reloading only when the edit screen returns RESULT_OK.
 */
package org.linphone.activity.xx;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.XxHomeAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.UserBean;
import org.linphone.beans.xx.XxHomeBean;
import org.linphone.beans.xx.XxsbBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Iot;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.LtBaseUtils;

/**
 * 信息中心--主页
 * */
public class XxHomeActivity extends BaseRefreshActivity {
    private RecyclerView mRv;
    private XxHomeAdapter mAdapter;
    /**
     * Shared with the adapter by reference and refilled in place, so positions from the click
     * callbacks index straight into it.
     */
    private List<XxsbBean> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("设备列表");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xx_home;
    }

    @Override
    public void initView() {
        mRv = (RecyclerView) findViewById(R.id.activity_xx_home_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        // The local user's name is handed to the adapter once, at construction, and is not read
        // again while the screen lives.
        UserBean localUser = Globle_Mode.getLocalUser(getApplicationContext());
        mAdapter = new XxHomeAdapter(mList, localUser.getUsername());
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, XxDeviceActivity.class);
            intent.putExtra("bean", mList.get(position));
            startActivity(intent);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.xx_home_item_btn_more) {
                showMenuPop(view, mList.get(position));
            }
        });
    }

    @Override
    public void initEvent() {
        // The refresh indicator is started by hand because the first load is not triggered by a
        // pull gesture; each branch of xxsb_lst stops it.
        startRefreshing();
        // 获取监控设备列表
        xxsb_lst();
    }

    @Override
    public void onRefresh() {
        xxsb_lst();
    }

    /**
     * 获取监控设备列表
     * */
    private void xxsb_lst() {
        if (NetworkUtils.isConnected()) {
            Globle_Iot.xxsb_lst(getApplicationContext(), new NormalDataCallbackListener<XxHomeBean>() {
                @Override
                public void onSuccess(String msg, XxHomeBean data) {
                    runOnUiThread(() -> {
                        stopRefreshing();
                        // A null payload leaves the current list untouched, and only the indicator
                        // is stopped.
                        if (data != null) {
                            mList.clear();
                            mList.addAll(data.getDevicelst());
                            mAdapter.notifyDataSetChanged();
                            // The empty view is installed only when the result has no devices.
                            if (mList.size() == 0) {
                                mAdapter.setEmptyView(R.layout.empty_view_3, mRv);
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        stopRefreshing();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        } else {
            stopRefreshing();
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Request code matched in onActivityResult. Only the edit screen is started for a result; the
     * share screen is started plainly.
     */
    private static final int REQUEST_XXSB_EDIT = 1381;

    /**
     * 显示设备管理菜单
     *
     * @param targetView PopupWindow 指定 targetView
     * @param bean 设备实体
     * */
    private void showMenuPop(View targetView, XxsbBean bean){
        PopupMenu popupMenu = new PopupMenu(this, targetView);
        popupMenu.getMenuInflater().inflate(R.menu.jk2_device_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener((menuItem)->{
            switch (menuItem.getItemId()) {
                case R.id.jk2_device_menu_share:
                    Intent intent = new Intent(this, XxShareActivity.class);
                    // The share screen receives only the int id, which it checks against 0, while
                    // the edit screen receives the whole bean.
                    intent.putExtra("sbid", bean.getId());
                    startActivity(intent);
                    break;
                case R.id.jk2_device_menu_edit:
                    Intent intent2 = new Intent(this, XxDeviceEditActivity.class);
                    intent2.putExtra("bean", bean);
                    startActivityForResult(intent2, REQUEST_XXSB_EDIT);
                    break;
                default:
                    break;
            }
            // Returns false for every item, including the two handled ones.
            return false;
        });
        popupMenu.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass, so a cancelled edit does not reload the list.
        if (resultCode == RESULT_OK) {  // 操作成功后刷新
            if (requestCode == REQUEST_XXSB_EDIT) {
                xxsb_lst();
            }
        }
    }
}
