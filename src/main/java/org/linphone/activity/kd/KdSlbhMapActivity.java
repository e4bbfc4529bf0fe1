/*
 * Shows a set of candidate uplink points on a Baidu map and lets the user pick one, then returns
 * its id to the calling screen. The caller's position and the point list arrive as intent extras,
 * and onCreate finishes at once if any of them is missing. A point can be chosen by tapping its
 * marker or by picking it in the spinner. Either way the choice is stored in mSelectedPoint, the
 * bottom detail panel is shown, and the submit button is enabled. Submit returns the id as "fid"
 * with RESULT_OK. The close button clears the choice and hides the panel.
 */
package org.linphone.activity.kd;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.kd.KdPointBean;
import org.linphone.utils.ToastUtils;

/**
 * 在地图上选择上联点
 */
public class KdSlbhMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key under which handleData stores each point's bean in its marker, and under which
     * the marker click listener reads it back.
     */
    private static final String key = "point";

    /**
     * Built by handleData from every point's position, and read by the map-loaded callback to fit
     * all markers on screen.
     */
    private LatLngBounds latLngBounds;
    private ArrayList<KdPointBean> mDataList;
    private TextView mTextTitle, mBtnSubmit;

    private AppCompatSpinner mSpinnerNumber;
    /**
     * Index 0 holds a placeholder, and each later index i holds mDataList entry i-1.
     */
    private List<SpinnerExt> mListNumber = new ArrayList<>();
    private ArrayAdapter mAdapterNumber;

    private LinearLayout mLayoutBottom;
    private ImageView mBtnInfoClose, mBtnMine;

    /**
     * Caller's position taken from the intent; -1 marks a missing extra.
     */
    private double mLo, mLa;
    private FrameLayout mLayoutMap;

    private MapView mMapView;      // 地图
    private BaiduMap mBaiduMap;     // 地图

    private LatLng mLatLng;
    /**
     * Current choice; set by a marker tap or by the spinner, cleared by hideInfoLayout, and read
     * by submit.
     */
    private KdPointBean mSelectedPoint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("选择上联点");

        // Missing extras default to -1, which the check below treats as invalid data.
        this.mLa = getIntent().getDoubleExtra("la", -1);
        this.mLo = getIntent().getDoubleExtra("lo", -1);
        this.mDataList = getIntent().getParcelableArrayListExtra("data");

        if (this.mLa == -1 || this.mLo == -1 || this.mDataList == null) {
            ToastUtils.showToast(getApplicationContext(), "数据异常");
            finish();
            return;
        }

        // Order matters: initData fills mListNumber before initView hands it to the adapter, and
        // initView creates mBaiduMap, which initEvent and handleData add markers to.
        initData();
        initView();
        initEvent();

        handleData();

    }

    private void initData() {

        mListNumber.clear();
        // The empty value makes selectedPoint return at once, so the spinner's initial selection
        // of position 0 changes nothing.
        mListNumber.add(new SpinnerExt("", "请选择"));
        for (KdPointBean bean : mDataList) {
            // The value is the id as text and is parsed back in selectedPoint; the label reads,
            // for example, "(7) " followed by the name for id 7.
            mListNumber.add(new SpinnerExt(bean.getId() + "", "(" + bean.getId() + ") " + bean.getName()));
        }

    }

    @Override
    public void initView() {

        mLayoutMap = (FrameLayout) findViewById(R.id.activity_kd_slbh_map_layout_map);

        mTextTitle = (TextView) findViewById(R.id.activity_kd_slbh_map_text_title);

        mLayoutBottom = (LinearLayout) findViewById(R.id.activity_kd_slbh_map_layout_bottom);

        mBtnSubmit = (TextView) findViewById(R.id.activity_kd_slbh_map_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mBtnMine = (ImageView) findViewById(R.id.activity_kd_slbh_map_btn_mine);
        mBtnMine.setOnClickListener(this);

        mBtnInfoClose = (ImageView) findViewById(R.id.activity_kd_slbh_map_btn_info_close);
        mBtnInfoClose.setOnClickListener(this);

        mSpinnerNumber = (AppCompatSpinner) findViewById(R.id.activity_kd_slbh_map_spinner_number);

        mAdapterNumber = new ArrayAdapter<>(this, R.layout.spinner_header, mListNumber);
        mAdapterNumber.setDropDownViewResource(R.layout.myspinner_dropdown);
        mSpinnerNumber.setAdapter(mAdapterNumber);
        mSpinnerNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                SpinnerExt spinnerExt = mListNumber.get(position);
                selectedPoint(spinnerExt.getValue());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // 创建地图画面View对象
        this.mMapView = new MapView(this);
        // The map view is built in code and fills the layout's frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.mMapView.setLayoutParams(params);
        this.mLayoutMap.addView(this.mMapView);

        this.mMapView.showZoomControls(false);
        this.mBaiduMap = this.mMapView.getMap();

        // Runs once the map has loaded, by which time handleData has normally set latLngBounds;
        // the null check covers the case where it has not.
        this.mBaiduMap.setOnMapLoadedCallback(() -> {
            mMapView.setScaleControlPosition(new Point(20, 200));
            // 移动地图画面
            if (latLngBounds != null) {
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
                mBaiduMap.setMapStatus(mapStatusUpdate);
            }
        });

        // Only point markers carry an extra-info bundle; the caller's own marker has none, so
        // tapping it does nothing here.
        mBaiduMap.setOnMarkerClickListener(marker -> {

            Bundle extraInfo = marker.getExtraInfo();
            if (extraInfo != null) {
                mSelectedPoint = extraInfo.getParcelable(key);
                if (mSelectedPoint != null) {
                    marker.setScale(1.5F);
                    showInfoLayout(mSelectedPoint);
                    marker.startAnimation();
                }
            }

            return false;

        });

    }

    @Override
    public void initEvent() {

        // The caller's own marker uses zIndex 10, so it is drawn above the point markers, which
        // use zIndex 5.
        mLatLng = new LatLng(mLa, mLo);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_red);
        MarkerOptions options = new MarkerOptions().position(mLatLng).zIndex(10).icon(bitmapDescriptor);
        mBaiduMap.addOverlay(options);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.activity_kd_slbh_map_btn_submit:

                // Nothing happens while no point is selected; this matches the disabled button
                // after hideInfoLayout.
                if (mSelectedPoint != null) {

                    Intent intent = new Intent();
                    intent.putExtra("fid", String.valueOf(mSelectedPoint.getId()));

                    setResult(RESULT_OK, intent);
                    finish();

                }

                break;
            case R.id.activity_kd_slbh_map_btn_mine:
                // 定位
                handleLocationMapView(mLatLng, 20);
                break;
            case R.id.activity_kd_slbh_map_btn_info_close:
                hideInfoLayout();
                break;
        }

    }

    /**
     * 设置地图中心点
     *
     * @param location LatLng
     * @param zoom     缩放级别
     */
    private void handleLocationMapView(LatLng location, int zoom) {

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(
                location, zoom
        );

        mBaiduMap.animateMapStatus(mapStatusUpdate);

    }

    private void handleData() {

        LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();

        BitmapDescriptor bitmapDescriptor;
        // Each point becomes a marker that carries its bean, uses an icon chosen by category, and
        // is titled with its address; its position also widens the bounds.
        for (int i = 0; i < mDataList.size(); i++) {

            KdPointBean bean = mDataList.get(i);
            LatLng latLng = new LatLng(bean.getLa(), bean.getLo());

            Bundle bundle = new Bundle();
            bundle.putParcelable(key, bean);

            bitmapDescriptor = getBitmapDescriptor(bean);

            MarkerOptions options = new MarkerOptions().perspective(false).position(latLng).icon(bitmapDescriptor)
                    .title(bean.getAddress())
                    .zIndex(5)
                    .extraInfo(bundle);

            mBaiduMap.addOverlay(options);

            latLngBoundsBuilder.include(latLng);

        }

        latLngBounds = latLngBoundsBuilder.build();

    }

    private BitmapDescriptor getBitmapDescriptor(KdPointBean bean) {

        BitmapDescriptor bitmapDescriptor;

        // Category codes without their own icon fall through to the red default marker.
        switch (bean.getLb()) {
            case "18":
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_gj);
                break;
            case "20":
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_dp);
                break;
            case "22":
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_ap);
                break;
            case "30":
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_jth);
                break;
            default:
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_kd_mark_unset_red);
                break;
        }

        return bitmapDescriptor;
    }

    private void selectedPoint(String id) {

        // The placeholder entry has an empty value, so selecting it is ignored.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // The text id is parsed back to an int, and the first point whose id matches is taken.
        int key = Integer.valueOf(id);
        for (int i = 0; i < mDataList.size(); i++) {

            if (key == mDataList.get(i).getId()) {
                mSelectedPoint = mDataList.get(i);
                break;
            }

        }

        // Shows the detail panel and zooms the map to the chosen point at level 20.
        if (mSelectedPoint != null) {
            // 显示详情窗
            showInfoLayout(mSelectedPoint);
            LatLng location = new LatLng(mSelectedPoint.getLa(), mSelectedPoint.getLo());
            handleLocationMapView(location, 20);
        }

    }

    // 隐藏详情
    private void hideInfoLayout() {
        // Clearing the choice makes a later submit do nothing, even if the button were pressed.
        mSelectedPoint = null;
        mLayoutBottom.setVisibility(View.GONE);
        mTextTitle.setText("");
        mBtnSubmit.setEnabled(false);
    }

    // 显示详情窗口
    private void showInfoLayout(KdPointBean bean) {

        if (bean != null) {
            mLayoutBottom.setVisibility(View.VISIBLE);
            mTextTitle.setText(getContent(bean));
            mBtnSubmit.setEnabled(true);
        }

    }

    private String getContent(KdPointBean bean) {

        // Builds five lines separated by CRLF: name with the id in brackets, address, category
        // code, current state, and description.
        return "名称:(" + bean.getId() + ")" + bean.getName() + "\r\n地址:" + bean.getAddress() + "\r\n类别:" +
                bean.getLb() + "\r\n状态:" + bean.getDqzt() + "\r\n描述:" + bean.getMs();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The map view is null if onCreate finished early, before initView ran; the same guard
        // appears in onPause and onDestroy.
        if (this.mMapView != null) {
            this.mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.mMapView != null) {
            this.mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mMapView != null) {
            this.mMapView.onDestroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_slbh_map;
    }
}
