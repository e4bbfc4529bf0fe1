/*
 * Map and sectioned list of employee positions, loaded by Globle_Mode.getBm for department bmid,
 * which is empty when not given. The reply fills listAllBm, whose YgBean entries carry the checked
 * flags: at first the first MAX_CHECKED employees are checked, or with flag 1 only the one whose
 * username equals ygid. showLocations rebuilds listAllSection, shared with
 * EmployeeLocationAdapter, and the map markers from those flags. The dialog built by initDialog
 * works on the same beans and reruns showLocations on confirm. MapView lifecycle calls are
 * forwarded from onResume, onPause and onDestroy.
 */
package org.linphone.activity.oa;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.EmployeeLocationAdapter;
import org.linphone.adapter.EmployeeLocationDialogAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.EmployeeLocationBean;
import org.linphone.beans.oa.YgSectionEntity;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 员工位置：部门员工最后上报的位置，地图标记加分部门列表；"选择"里最多勾选10人。
 * 网页打开时（flag 1）只看部门 bmid 中的员工 ygid。
 */
public class EmployeeLocationActivity extends BaseActivity {
    /**
     * Upper bound on the default selection made after each load.
     */
    public static final int MAX_CHECKED = 10;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Created once in initView and reused for every marker drawn.
     */
    private BitmapDescriptor mBdIcon;
    private RecyclerView mRecyclerView;
    private TextView mTextPrompt;
    private ProgressBar mProbar;

    private EmployeeLocationAdapter mAdapter;
    /**
     * Flat list of department headers and employee rows shown by mAdapter; rebuilt in place by
     * showLocations.
     */
    private List<YgSectionEntity> listAllSection = new ArrayList<>();
    /**
     * Departments from the last getBm reply; the dialog adapter is built over this same list, and
     * showLocations reads the employees' checked flags from it.
     */
    private List<EmployeeLocationBean> listAllBm = new ArrayList<>();

    private MaterialDialog mDialog;
    private EmployeeLocationDialogAdapter mDialogAdapter;

    /**
     * 1 selects the reduced mode: no selection button, and only the employee ygid is checked.
     */
    private int flag;
    private String bmid;
    private String ygid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_employee_location;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = getIntent().getIntExtra("flag", 0);
        bmid = getIntent().getStringExtra("bmid");
        ygid = getIntent().getStringExtra("ygid");
        // Defaults to empty so getBm never sends a null bmid; ygid is left as it came.
        if (bmid == null) bmid = "";
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        getToolBar().setTitle("员工位置");
        // With flag 1 no button is added, so the selection dialog cannot be opened from this
        // screen.
        if (flag == 1) return;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        TextView view = new TextView(this);
        view.setLayoutParams(params);
        int padding = DimenUtils.dp2px(this, 8);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setTextColor(ContextCompat.getColor(this, R.color.colorA));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setText("选择");
        view.setBackgroundResource(R.drawable.btn_trans_selector);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is only built inside getBm's callBack, so taps before the reply, or
                // after a network error, do nothing.
                if (mDialog != null) mDialog.show();
            }
        });
        getToolBar().setCustomView(view);
    }

    @Override
    public void initView() {
        mMapView = findViewById(R.id.activity_employee_location_mapview);
        mBaiduMap = mMapView.getMap();
        mBdIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_other_1);
        mTextPrompt = findViewById(R.id.activity_employee_location_text_prompt);
        mProbar = findViewById(R.id.activity_employee_location_probar);
        mRecyclerView = findViewById(R.id.activity_employee_location_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EmployeeLocationAdapter(listAllSection);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes listAllSection, so it points at the same row the adapter is
                // showing.
                EmployeeLocationBean.YgBean yg = listAllSection.get(position).t;
                // 0,0 counts as no position, the same test showLocations uses to skip markers; a
                // real position is zoomed to 18, closer than the 15 used after loading.
                if (yg.getLa() == 0 && yg.getLo() == 0) {
                    ToastUtils.showToast(getApplicationContext(), "定位失败");
                } else {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(yg.getLa(), yg.getLo()), 18));
                }
            }
        });
    }

    @Override
    public void initEvent() {
        getBm();
    }

    private void getBm() {
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }
        mProbar.setVisibility(View.VISIBLE);
        // Sends the local user's name and password, bmid and a fixed type string.
        Globle_Mode.getBm(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(), bmid, "员工位置",
                new BaseDataCallbackListener() {
                    @Override
                    public void callBack(boolean isSuccess, String result) {
                        // Parsed on the callback thread before switching to the UI thread; a
                        // failed call gives null, which leaves listAllBm empty.
                        List<EmployeeLocationBean> list = isSuccess ? new Gson().fromJson(result,
                                new TypeToken<List<EmployeeLocationBean>>() {
                                }.getType()) : null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbar.setVisibility(View.GONE);
                                // Cleared and refilled in place so the list object stays the same
                                // one the adapters hold.
                                listAllBm.clear();
                                if (list != null) listAllBm.addAll(list);
                                // 默认勾选前10人；网页指定员工时只勾选该员工
                                int checked = 0;
                                for (EmployeeLocationBean bm : listAllBm) {
                                    // Only departments with at least one employee are shown;
                                    // showLocations skips the rest, which also keeps it from
                                    // iterating a null employee list.
                                    bm.setShow(bm.getYg() != null && bm.getYg().size() > 0);
                                    if (bm.getYg() == null) continue;
                                    for (EmployeeLocationBean.YgBean yg : bm.getYg()) {
                                        // With flag 0 and departments of 6 and 7 employees, all 6
                                        // of the first and the first 4 of the second are checked,
                                        // 10 in all; with flag 1 the counter plays no part and
                                        // only username matches are checked.
                                        boolean check = flag == 1 ? yg.getUsername().equals(ygid) : checked < MAX_CHECKED;
                                        yg.setChecked(check);
                                        if (check) checked++;
                                    }
                                }
                                // The dialog is rebuilt on every load so it covers the current
                                // list; showLocations then draws the default selection.
                                initDialog();
                                showLocations();
                            }
                        });
                    }

                    @Override
                    public void networkError() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbar.setVisibility(View.GONE);
                                ToastUtils.showToast(getApplicationContext(), "加载失败");
                            }
                        });
                    }

                    @Override
                    public void networkConttionTimeOut() {
                        networkError();
                    }
                });
    }

    private void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_employee_location, null);
        RecyclerView recyclerView = view.findViewById(R.id.dialog_employee_location_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDialogAdapter = new EmployeeLocationDialogAdapter(this, listAllBm);
        recyclerView.setAdapter(mDialogAdapter);
        AppCompatCheckBox checkAll = view.findViewById(R.id.dialog_employee_location_check_all);
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes the box's new state to the dialog adapter and rebinds every row.
                mDialogAdapter.setbFirst(false);
                mDialogAdapter.setbSelectAll(isChecked);
                mDialogAdapter.notifyDataSetChanged();
            }
        });
        // Only the positive button reruns showLocations; closing the dialog any other way leaves
        // the map and list as they were.
        mDialog = new MaterialDialog.Builder(this)
                .title("选择员工")
                .customView(view, false)
                .positiveText("确定")
                .onPositive((dialog, which) -> showLocations())
                .build();
    }

    /**
     * 地图与列表只显示勾选的员工
     */
    private void showLocations() {
        // Clears both the section list and every map overlay first, so each call draws only the
        // current selection.
        listAllSection.clear();
        mBaiduMap.clear();
        LatLng last = null;
        for (EmployeeLocationBean bm : listAllBm) {
            if (!bm.isShow()) continue;
            boolean hasHeader = false;
            for (EmployeeLocationBean.YgBean yg : bm.getYg()) {
                if (!yg.isChecked()) continue;
                // A header is added just before a department's first checked employee, so
                // departments with nobody checked are left out.
                if (!hasHeader) {
                    listAllSection.add(new YgSectionEntity(true, bm.getBmmc()));
                    hasHeader = true;
                }
                listAllSection.add(new YgSectionEntity(yg));
                // Employees at 0,0 still get a list row but no marker.
                if (yg.getLa() != 0 || yg.getLo() != 0) {
                    last = new LatLng(yg.getLa(), yg.getLo());
                    mBaiduMap.addOverlay(new MarkerOptions().position(last).icon(mBdIcon).title(yg.getRealname()));
                }
            }
        }
        // The camera moves to the last marker placed, at zoom 15; with no markers it stays where
        // it is.
        if (last != null) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(last, 15));
        }
        // The prompt shows when no employee is checked at all.
        mTextPrompt.setVisibility(listAllSection.size() == 0 ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the activity's lifecycle calls to resume, pause and release its map.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
