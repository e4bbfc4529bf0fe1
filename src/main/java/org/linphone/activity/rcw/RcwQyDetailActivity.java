/*
 * Shows one company's details, a non-interactive map of its location and a list of its job
 * postings. onCreate needs a non-zero "id" extra; it builds the views, including a MapView created
 * in code with gestures and zoom controls turned off, then qyxx_ck loads an RcwQyInfoBean through
 * Globle_Rcw. On success, the company part is kept in mBean and fills the text views, the map
 * centre and an address info window, while the postings of every RcwZpzxBean group are flattened
 * into mList for the adapter. Tapping the map opens RcwMapActivity with mBean's name, address and
 * coordinates, and tapping a posting opens RcwEmployDetailActivity with its id. On error, the
 * screen shows a toast and closes.
 */
package org.linphone.activity.rcw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.rcw.RcwEmployAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.RcwEmployBean;
import org.linphone.beans.rcw.RcwQyInfoBean;
import org.linphone.beans.rcw.RcwQyxxBean;
import org.linphone.beans.rcw.RcwZpzxBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

// 企业详情
public class RcwQyDetailActivity extends BaseActivity {

    private TextView mTextQymc;         // 企业名称
    private TextView mTextGsxz;         // 公司性质
    private TextView mTextGsgm;         // 公司规模
    private TextView mTextQylx;         // 企业类型
    private TextView mTextGywm;         // 关于我们
    private TextView mTextNone;         // 空视图
    private FrameLayout mLayoutMapView;
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    private RecyclerView mRecyclerView;

    private ProbarDialog mProbarDialog;

    /**
     * The list handed to the adapter: it is cleared and refilled in place, the adapter is
     * notified, and item click positions index into it.
     */
    private List<RcwEmployBean> mList = new ArrayList<>();
    private RcwEmployAdapter mAdapter;

    /**
     * Null until a query succeeds; the map click handler ignores taps while it is null.
     */
    private RcwQyxxBean mBean;  // 企业信息

    private int mId; // 企业id

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_qy_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("企业详情");

        // 0 is the default for a missing extra, so a launch without an id closes at once and no
        // query is made.
        mId = getIntent().getIntExtra("id",0);
        if (mId == 0) {
            ToastUtils.showToast(getApplicationContext(),"不存在");
            finish();
            return;
        }
        initView();
        initEvent();
    }

    /**
     * init control
     */
    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        mTextQymc = (TextView) findViewById(R.id.activity_rcw_qy_detail_text_qymc);
        mTextGsxz = (TextView) findViewById(R.id.activity_rcw_qy_detail_text_gsxz);
        mTextGsgm = (TextView) findViewById(R.id.activity_rcw_qy_detail_text_gsgm);
        mTextQylx = (TextView) findViewById(R.id.activity_rcw_qy_detail_text_qylx);
        mTextGywm = (TextView) findViewById(R.id.activity_rcw_qy_detail_text_gywm);

        mTextNone = (TextView) findViewById(R.id.activity_rcw_qy_text_none);

        mLayoutMapView = (FrameLayout) findViewById(R.id.activity_rcw_qy_detail_layout_mapview);
        // 禁用地图手势和控件
        BaiduMapOptions options = new BaiduMapOptions();
        options.rotateGesturesEnabled(false);   // 旋转手势,禁用
        options.scrollGesturesEnabled(false);   // 平移手势,禁用
        options.zoomControlsEnabled(false);     // 隐藏地图控制控件
        options.zoomGesturesEnabled(false);     // 双指缩放、移动手势,禁用

        mMapView = new MapView(this, options);
        // Fills the FrameLayout container declared in the layout, because this MapView is created
        // in code rather than inflated.
        mMapView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mLayoutMapView.addView(mMapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Taps before the data arrives, or after a response without data, do nothing.
                if (mBean == null) {return;}
                Intent intent = new Intent(RcwQyDetailActivity.this,RcwMapActivity.class);
                intent.putExtra("s1",mBean.getQymc());
                intent.putExtra("s2",mBean.getTxdz());
                // RcwMapActivity reads these two values with getFloatExtra and closes if either
                // one is 0.
                intent.putExtra("la",mBean.getLa());
                intent.putExtra("lo",mBean.getLo());
                startActivity(intent);
            }
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {}
        });


        mRecyclerView = (RecyclerView) findViewById(R.id.activity_rcw_qy_detail_recycler);
        // With vertical scrolling off, the RecyclerView does not scroll by itself; rows are laid
        // out as part of the page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration_thin));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new RcwEmployAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RcwQyDetailActivity.this,RcwEmployDetailActivity.class);
                // The position indexes mList, which holds the rows the adapter shows.
                intent.putExtra("id",mList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * load data
     */
    @Override
    public void initEvent() {
        qyxx_ck(mId);
    }

    /**
     * 查询企业详情
     * @param qyid 企业id
     */
    private void qyxx_ck(int qyid) {
        // With no connection, only the network toast appears; the screen stays open with empty
        // views.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Rcw.qyxx_ck(getApplicationContext(), String.valueOf(qyid), new NormalDataCallbackListener<RcwQyInfoBean>() {
                @Override
                public void onSuccess(String code, RcwQyInfoBean data) {
                    // With no data, only the dialog is dismissed; no view is filled.
                    if (data == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbarDialog.dismiss();
                            }
                        });
                        return;
                    }

                    // Set on the callback's thread before the UI runnable runs, so map taps can
                    // use it as soon as it is non-null.
                    mBean = data.getQyxx();// 企业详情信息
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first means the list holds only this response's postings,
                            // even if the query runs again.
                            mList.clear();
                            // All groups are merged into one list: for example, two groups with 3
                            // and 0 postings give mList 3 rows and show the list, while groups
                            // that are all empty give 0 rows and show the empty view instead.
                            for (RcwZpzxBean bean : data.getZpzx()) {
                                mList.addAll(bean.getList());
                            }
                            mProbarDialog.dismiss();

                            mTextQymc.setText(mBean.getQymc());
                            mTextGsxz.setText(mBean.getGsxz());
                            // For example, a size value of 50 displays as "规模:50人".
                            mTextGsgm.setText("规模:"+mBean.getGsgm() + "人");
                            mTextQylx.setText(mBean.getQylx());
                            mTextGywm.setText(mBean.getGywm());

                            // 设置地图显示的中心点
                            LatLng cenpt = new LatLng(mBean.getLa(), mBean.getLo());
                            MapStatus.Builder builder = new MapStatus.Builder();
                            builder.target(cenpt).zoom(15F);
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                            // view
                            TextView view = new TextView(RcwQyDetailActivity.this);
                            view.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.ic_location_brown));
                            view.setCompoundDrawablePadding(DimenUtils.dp2px(getApplicationContext(),4));
                            view.getPaint().setFakeBoldText(true);
                            view.setTextColor(getResources().getColor(R.color.black));
                            view.setText("地址:"+mBean.getTxdz());
                            // 参数 ： view , 经纬度(LatLng类型) , yOffset
                            InfoWindow window = new InfoWindow(view,new LatLng(mBean.getLa(),mBean.getLo()),0);
                            mBaiduMap.showInfoWindow(window);

                            // Notified after mList was refilled above, so the adapter redraws from
                            // the new contents.
                            mAdapter.notifyDataSetChanged();

                            // Exactly one of the list and the empty-text view is visible after
                            // each successful load.
                            if (mList.size() == 0) {
                                mRecyclerView.setVisibility(View.GONE);
                                mTextNone.setVisibility(View.VISIBLE);
                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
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
                            // toast
                            ToastUtils.showToast(getApplicationContext(),msg);
                            // back
                            finish();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     *  map manager
     */
    @Override
    protected void onResume() {
        super.onResume();
        // mMapView is null when onCreate returned early because the id was missing.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
