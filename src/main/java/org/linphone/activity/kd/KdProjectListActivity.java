/*
 * Shows a paged, filterable list of points for one category passed in by the caller, and opens the
 * point editor to add, edit or browse a point. Start-up runs initData, initBar, initView and
 * initEvent in that order, but only once the fine-location permission is held. Each filter change,
 * search or scroll to the end goes through kd_dw_list_page, which reads the shared filter fields
 * and page index and merges the result into mPointList on the UI thread. A location client stores
 * a GPS fix in mLatitude and mLongitude for later requests, and an UpdateKdProjectEvent closes the
 * screen.
 */
package org.linphone.activity.kd;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.kd.KdProjectListAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.KdPointBean;
import org.linphone.beans.kd.KdProjectCableBean;
import org.linphone.event.UpdateKdProjectEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.ddm.DropDownMenu;
import org.linphone.ui.ddm.ListDropDownAdapter;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class KdProjectListActivity extends BaseActivity implements View.OnClickListener {

    private DropDownMenu mDropDownMenu;
    private ListView mAreaListView;
    private ListDropDownAdapter areaAdapter;
    private ListView mZtListView;
    private ListDropDownAdapter typeAdapter;
    private List<View> popupViews = new ArrayList<>();
    private EditText mEditSearch;
    private TextView mBtnSearch;
    // 定位
    private LocationClient mLocationClient;
    private BDLocationListener mListener;
    // 百度地图
    private double mLatitude;
    private double mLongitude;
    private View mView;
    private TextView mTextNone;
    private AVLoadingIndicatorView mProbar;
    private RecyclerView mRecyclerView;
    private KdProjectListAdapter mAdapter;
    // 分页
    private List<KdPointBean> mPointList = new ArrayList<>();
    private ProbarDialog mProbarDialog;
    private ArrayList<KdProjectCableBean> mDqList = new ArrayList<>();
    private ArrayList<KdProjectCableBean> mLxList = new ArrayList<>();
    private ArrayList<KdProjectCableBean> mZtList = new ArrayList<>();
    // intent
    private String mAction;
    private String mLbmc;
    private String mLb;
    private String mDx;
    /**
     * Radius filter sent with every request; it starts as an empty string and no method here
     * assigns it.
     */
    private String mDistance = "";
    /**
     * Area, status and name filters; an empty string means no filter, which is what position 0 of
     * a drop-down and an empty search box produce.
     */
    private String mDq = "";
    private String mDqzt = "";
    private String mName = "";
    /**
     * 1-based number of the last requested page. It is reset to 1 by every filter change or search
     * and incremented by load-more. A failed later page steps it back, so the next load-more asks
     * for that page again.
     */
    private int mIndex = 1;
    // drop down menu
    private String[] headers = {"地区","状态"};
    private List<String> area = new ArrayList<>();
    private List<String> zt = new ArrayList<>();
    // 是否已请求
    private boolean isLoaded = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_project_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // 检查权限
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Without the permission the method returns before any view or location client is built.
        // onActivityResult with request code 1024 runs the same four steps later, and the null
        // checks in onResume and onPause cover the unset client.
        if (!Globle_Mode.hasPermissions(this, permissions)) return;
        initData();
        initBar();
        initView();
        initEvent();
    }

    private void initData() {
        Intent intent = getIntent();
        mAction = intent.getStringExtra("action");
        mLbmc = intent.getStringExtra("lbmc");
        mLb = intent.getStringExtra("lb");
        mDx = intent.getStringExtra("dx");
        // Type, status and area bean lists. Status and area fill the drop-down menus in initEvent,
        // and type and status are forwarded to the editor.
        mLxList.addAll(intent.getParcelableArrayListExtra("lx"));
        mZtList.addAll(intent.getParcelableArrayListExtra("zt"));
        mDqList.addAll(intent.getParcelableArrayListExtra("dq"));
    }

    private void initBar() {
        // Only the add and add-edit actions get a 添加 button in the toolbar; any other action shows
        // just the title.
        if (mAction.equals(KdProjectAddActivity.ACTION_ADD) || mAction.equals(KdProjectAddActivity.ACTION_ADD_EDIT)) {
            int padding = DimenUtils.dp2px(this, 8);
            TextView mTextAdd = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            mTextAdd.setLayoutParams(layoutParams);
            mTextAdd.setPadding(padding, padding / 2, padding, padding / 2);
            mTextAdd.setTextColor(ContextCompat.getColor(KdProjectListActivity.this, R.color.colorA));
            mTextAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTextAdd.setText("添加");
            mTextAdd.setBackgroundResource(R.drawable.btn_trans_selector);
            mTextAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add intent carries the category fields and the type and status lists,
                    // but no point id; the item-click intent below adds one for edit and browse.
                    Intent intent = new Intent(KdProjectListActivity.this, KdProjectAddActivity.class);
                    intent.putExtra("action", mAction);
                    intent.putExtra("type", "add");
                    intent.putExtra("dx", mDx);
                    intent.putExtra("lbmc", mLbmc);
                    intent.putExtra("lb", mLb);
                    intent.putExtra("name", mLbmc);
                    intent.putParcelableArrayListExtra("lx", mLxList);
                    intent.putParcelableArrayListExtra("zt", mZtList);
                    startActivity(intent);
                }
            });
            getToolBar().setCustomView(mTextAdd);
        }
        // The title is the category name followed by 列表, so a name X gives "X列表".
        getToolBar().setTitle(mLbmc + "列表");
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        // The dialog is dismissed when the first request succeeds, fails or finds no network.
        mProbarDialog.show();
        mEditSearch = findViewById(R.id.activity_kd_project_list_edit_search);
        mEditSearch.clearFocus();
        mBtnSearch = findViewById(R.id.activity_kd_project_list_btn_search);
        mBtnSearch.setOnClickListener(this);
        // 定位
        mLocationClient = new LocationClient(getApplicationContext());
        mListener = new BDLocationListenerImpl();
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度模式
        locationClientOption.setCoorType("bd09ll");//设置返回经纬度坐标类型
        locationClientOption.setIsNeedAddress(true);//设置需要地址信息
        // With a 2000 ms scan span the client keeps reporting until the listener stops it after a
        // GPS fix.
        locationClientOption.setScanSpan(2000);//设置发起定位请求的间隔时间
        mLocationClient.setLocOption(locationClientOption);//设置locationClientOption
        mLocationClient.registerLocationListener(mListener);//注册定位回调
        // The list, the inline progress bar and the empty text live in a separately inflated view,
        // which the drop-down menu takes as its content in the last step of this method.
        mView = LayoutInflater.from(this).inflate(R.layout.kd_project_list_contain, null);
        mProbar = mView.findViewById(R.id.activity_kd_project_list_probar);
        mTextNone = mView.findViewById(R.id.activity_kd_project_list_text_none);
        mRecyclerView = mView.findViewById(R.id.activity_kd_project_list_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(KdProjectListActivity.this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration_thin));
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new KdProjectListAdapter(mPointList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(KdProjectListActivity.this, KdProjectAddActivity.class);
            // The browse action opens the editor as "browse"; every other action opens it as
            // "edit" for the tapped point.
            if (mAction.equals(KdProjectAddActivity.ACTION_BROWSE)) {
                intent.putExtra("type", "browse");
            } else {
                intent.putExtra("type", "edit");
            }
            intent.putExtra("action", mAction);
            // Id, fid and name come from the tapped row; position indexes mPointList directly
            // because the adapter was built on that list.
            intent.putExtra("id", mPointList.get(position).getId());
            intent.putExtra("dx", mDx);
            intent.putExtra("fid", mPointList.get(position).getFid());
            intent.putExtra("name", mPointList.get(position).getName());
            intent.putExtra("lbmc", mLbmc);
            intent.putExtra("lb", mLb);
            intent.putParcelableArrayListExtra("lx", mLxList);
            intent.putParcelableArrayListExtra("zt", mZtList);
            startActivity(intent);
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // isLoaded is false while a request is in flight, so reaching the end again during a
            // request neither sends another page request nor advances mIndex twice.
            if (isLoaded) {
                mIndex++;
                kd_dw_list_page(mLb, mLatitude, mLongitude, mDistance, mDqzt, mName, mDq, mIndex);
            }
        }, mRecyclerView);
        // drop down menu
        mDropDownMenu = findViewById(R.id.activity_kd_project_list_dropdownmenu);
        // drop down menu 地区
        mAreaListView = new ListView(this);
        areaAdapter = new ListDropDownAdapter(this, area);
        mAreaListView.setDividerHeight(0);
        mAreaListView.setAdapter(areaAdapter);
        // drop down menu 状态
        mZtListView = new ListView(this);
        typeAdapter = new ListDropDownAdapter(this, zt);
        mZtListView.setDividerHeight(0);
        mZtListView.setAdapter(typeAdapter);
        // 添加
        popupViews.add(mAreaListView);
        popupViews.add(mZtListView);
        // 地区
        mAreaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 地区
                mDq = position == 0 ? "" : area.get(position);
                areaAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[0] : area.get(position));
                mDropDownMenu.closeMenu();
                // A new filter restarts at page 1, which makes the response replace the list
                // instead of appending to it.
                mIndex = 1;
                kd_dw_list_page(mLb, mLatitude, mLongitude, mDistance, mDqzt, mName, mDq, mIndex);
            }
        });
        // 状态
        mZtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 状态
                mDqzt = position == 0 ? "" : zt.get(position);
                typeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : zt.get(position));
                mDropDownMenu.closeMenu();
                mIndex = 1;
                kd_dw_list_page(mLb, mLatitude, mLongitude, mDistance, mDqzt, mName, mDq, mIndex);
            }
        });
        // Headers and popup views are matched by order, so 地区 opens the area list and 状态 opens the
        // status list.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mView);
    }

    @Override
    public void initEvent() {
        // 全部 goes first in both menu lists, so menu position p shows bean p-1, and the click
        // handlers treat position 0 as no filter.
        area.add("全部");
        for (KdProjectCableBean kdProjectCableBean : mDqList) {
            area.add(kdProjectCableBean.getItem());
        }
        zt.add("全部");
        for (KdProjectCableBean kdProjectCableBean : mZtList) {
            zt.add(kdProjectCableBean.getItem());
        }
        // First request: page 1 with empty filters. The location client is only started in
        // onResume, so the coordinates sent here are still the initial 0.0.
        kd_dw_list_page(mLb, mLatitude, mLongitude, mDistance, mDqzt, mName, mDq, mIndex);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_kd_project_list_btn_search) {
            // The search text replaces the name filter and the list restarts at page 1; an empty
            // box sends an empty name.
            mName = mEditSearch.getText().toString();
            mIndex = 1;
            kd_dw_list_page(mLb, mLatitude, mLongitude, mDistance, mDqzt, mName, mDq, mIndex);
        }
    }

    /**
     * pro carries the area filter mDq. Coordinates and the page number are sent as strings built
     * by concatenation, so page 3 becomes "3". All list and view changes in the callbacks are
     * posted with runOnUiThread.
     */
    private void kd_dw_list_page(String lb, double lat, double lon, String distance, String dqzt, String name, String pro, final int PageIndex) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // 是否已请求
            isLoaded = false;
            // Only a first-page request shows the inline spinner and hides the empty text; later
            // pages use the adapter's load-more footer.
            if (PageIndex == 1) {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTextNone.setVisibility(View.GONE);
                        mProbar.show();
                    }
                });
            }
            Globle_Kd.kd_dw_list_page(getApplicationContext(), lb, lat + "", lon + "", distance, dqzt, name, pro, PageIndex + "", new NormalDataCallbackListener<List<KdPointBean>>() {
                @Override
                public void onSuccess(String msg, final List<KdPointBean> list) {
                    // mPointList is changed inside the UI runnable, right before
                    // notifyDataSetChanged.
                    KdProjectListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the list and later pages append to it, so a 10-row
                            // page 2 after a 10-row page 1 leaves 20 rows.
                            if (PageIndex == 1) {
                                mPointList.clear();
                            }
                            mPointList.addAll(list);
                            isLoaded = true;
                            mProbarDialog.dismiss();
                            mProbar.hide();
                            // The empty text follows the whole list, not this page, so an empty
                            // later page keeps the rows already shown.
                            if (mPointList.size() > 0) {
                                mTextNone.setVisibility(View.GONE);
                            } else {
                                mTextNone.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // A non-empty page ends this load-more and turns load-more off when
                            // the rows do not fill the view. An empty page marks the end, so no
                            // further pages are requested.
                            if (list.size() > 0) {
                                mAdapter.loadMoreComplete();
                                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    });

                }

                @Override
                public void onError(final String error) {
                    KdProjectListActivity.this.runOnUiThread(() -> {
                        isLoaded = true;
                        mProbarDialog.dismiss();
                        mProbar.hide();
                        // The 暂无数据 message is handled as an empty result: page 1 clears the list,
                        // and paging ends as with an empty success.
                        if (error.equals("暂无数据")) {
                            if (PageIndex == 1) {
                                mPointList.clear();
                            }
                            if (mPointList.size() > 0) {
                                mTextNone.setVisibility(View.GONE);
                            } else {
                                mTextNone.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                            mAdapter.loadMoreEnd();
                        } else {
                            // Other errors show a toast. The list stays as it was, and a failed
                            // later page is marked failed so it can be requested again.
                            ToastUtils.showToast(getApplicationContext(), error);
                            if (PageIndex > 1) {
                                // mIndex is stepped back only if no newer request has changed it.
                                // A failed page 3 with mIndex still 3 leaves 2, so the next
                                // load-more asks for 3 again; a reset to 1 by a filter change is
                                // left alone.
                                if (mIndex == PageIndex) mIndex--;
                                mAdapter.loadMoreFail();
                            }
                        }
                    });
                }
            });
        } else {
            // Without a network nothing is sent and isLoaded keeps its value. A later page rolls
            // mIndex back and marks load-more failed so it can be retried.
            ToastUtils.showNetBreakToast(getApplicationContext());
            mProbarDialog.dismiss();
            if (PageIndex > 1) {
                mIndex--;
                mAdapter.loadMoreFail();
            }
        }
    }

    private class BDLocationListenerImpl implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only GPS fixes are stored; any other location type is ignored and the client keeps
            // running.
            if (null != bdLocation && bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                mLatitude = bdLocation.getLatitude();
                mLongitude = bdLocation.getLongitude();
                // Stopping after the first fix ends the 2-second polling. onResume starts the
                // client again, so the coordinates refresh each time the screen returns.
                mLocationClient.stop();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 开始定位
        if (mLocationClient != null) {
            mLocationClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 停止定位
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in onCreate, which is taken before the permission check
        // and so exists on both start-up paths.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null && (v instanceof EditText)) {
            // The global visible rectangle is in screen coordinates, matching getRawX and getRawY,
            // so the test holds however deeply the field is nested.
            Rect mRect = new Rect();
            v.getGlobalVisibleRect(mRect);
            // 点击输入框以外区域时收起软键盘
            if (!mRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        // The event is always passed on, so the touch that hides the keyboard still reaches the
        // view under it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1024 the start-up steps of onCreate run now if fine location is held;
        // otherwise the screen stays without its views.
        if (requestCode == 1024) {
            if (!XXPermissions.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) return;
            initData();
            initBar();
            initView();
            initEvent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateKdProjectEvent mUpdateKdProjectEvent) {
        // Any UpdateKdProjectEvent, delivered on the main thread, closes this list.
        finish();
    }

}
