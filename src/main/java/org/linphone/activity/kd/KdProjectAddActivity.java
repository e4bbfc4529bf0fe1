/*
 * Collects the details of one mapped project item (a point, a line or another kind) and hands them
 * to KdProjectConfirmActivity: a name, optional fields that depend on the item kind, two photo
 * lists and a location. onCreate runs initData, initView and initEvent in that order. initData
 * reads the intent extras, initView binds the widgets, builds the map and sets up the location
 * client, and initEvent hides the rows that do not apply. In browse or edit mode it also loads the
 * stored record through kd_dw. The location listener marks the first GPS fix, and on that fix it
 * fills the cable spinner and loads nearby list data through kd_lb. Submit is gated by isConform,
 * and an UpdateKdProjectEvent closes the screen.
 */
package org.linphone.activity.kd;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.litiangpsw_android.ui.Activity_Panorama;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.BdGuideActivity;
import org.linphone.activity.PhotoActivity;
import org.linphone.adapter.kd.KdProjectPhotosAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.PicsBean;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.kd.KdDwBean;
import org.linphone.beans.kd.KdPointBean;
import org.linphone.beans.kd.KdProjectCableBean;
import org.linphone.beans.kd.KdProjectDataBean;
import org.linphone.event.UpdateKdProjectEvent;
import org.linphone.inteface.KdProjectAddListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ForceClickImageView;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LocationUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * The fields are shared across the init methods, the network callbacks, the location listener and
 * onActivityResult. type and dx decide which rows are visible and which checks isConform applies.
 * mLa and mLo carry the coordinates that are forwarded, and im1List, im2List and delIdsList carry
 * the photo changes made on this screen.
 */
public class KdProjectAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only ACTION_BROWSE is compared in this class, to hide submit outside add mode; every other
     * action value is just passed on unchanged to the confirm screen.
     */
    public static final String ACTION_BROWSE = "0"; // 0-浏览
    public static final String ACTION_ADD = "1"; // 1-新增
    public static final String ACTION_EDIT = "2"; // 2-编辑
    public static final String ACTION_ADD_EDIT = "3"; // 3-反复新增

    /**
     * Values of the "type" extra. Any value other than TYPE_ADD gets the browse/edit layout and
     * loads the stored record; TYPE_BROWSE only changes the toolbar title.
     */
    public static final String TYPE_BROWSE = "browse";
    public static final String TYPE_ADD = "add";
    public static final String TYPE_EDIT = "edit";

    /**
     * Values of the "dx" extra; an unrecognised value is laid out and validated like FLAG_OTHER
     * through the default branches.
     */
    public static final String FLAG_POINT = "0"; // 点
    public static final String FLAG_LINE = "1"; // 线
    public static final String FLAG_OTHER = "2"; // 其他

    /**
     * Values of mLocalType; the value decides whether submit sends the GPS coordinates in mLa/mLo
     * or the point picked on the map in mCenterPoint.
     */
    public static final String LOCAL_DQ = "dq";// 当前位置
    public static final String LOCAL_ZX = "zx";// 自选位置

    /**
     * Request codes that onActivityResult uses to route each returning activity's result.
     */
    public static final int REQUEST_MAP = 1620;
    private final int REQUEST_CODE_SLBH = 1621;// 水路编号

    /**
     * Request codes passed to the multi-image picker, so a result is merged into the near list or
     * the reference list.
     */
    private final int REQUEST_CODE_PHOTO_NEAR = 273;// 近照
    private final int REQUEST_CODE_PHOTO_FAR = 274;// 位置参照

    /**
     * type, dx, lb and lbmc are read once from the intent. fid is replaced at submit by the
     * customer number field, and also by the value returned from the number map.
     */
    private String type;// 添加方式
    private String dx;// 点线标志
    private String lb;// 添加的类别
    private String fid = "";// 客户编号
    private String action;
    /**
     * In add mode with a line item, id is shown as "[id]name". In browse or edit mode it is the
     * record that kd_dw loads, and it is forwarded with the submit.
     */
    private int id;

    /**
     * mLxList feeds the cable spinner through handleLxView. mZtList is copied into mListZt in the
     * same order, so a position in mZtList is also the matching state spinner position.
     */
    private ArrayList<KdProjectCableBean> mLxList = new ArrayList<>();// 电缆类型
    private ArrayList<KdProjectCableBean> mZtList = new ArrayList<>();// 电缆状态
    private List<SpinnerExt> mListZt = new ArrayList<>();// 电缆状态列表
    private List<SpinnerExt> mListCable = new ArrayList<>();// 电缆类型列表
    private ArrayList<SpinnerExt> mListNumber = new ArrayList<>();
    /**
     * Filled by kd_lb for point items and handed to KdSlbhMapActivity so the user can pick a box
     * number from the map.
     */
    private ArrayList<KdPointBean> mSlbhList = new ArrayList<>();// 水路箱编号列表

    /**
     * A PicsBean with flag 1 came from the server through kd_dw; flag 0 marks a local path
     * returned by the picker. Each list is the adapter's own backing list, so every change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<PicsBean> im1List = new ArrayList<>();// 近照图列表
    private ArrayList<PicsBean> im2List = new ArrayList<>();// 位置参照图列表
    /**
     * Server ids of flag-1 photos removed on this screen; submit forwards them as "delIds" so the
     * confirm screen knows which stored images were dropped.
     */
    private ArrayList<Integer> delIdsList = new ArrayList<>();// 需删除的图片id列表

    private ForceClickImageView mImgNear;// 近照
    private ForceClickImageView mImgFar;// 位置参照图
    private RecyclerView mRecyclerNear;// 近照列表
    private RecyclerView mRecyclerFar;// 位置参照列表
    private KdProjectPhotosAdapter mAdapterNear;// 近照
    private KdProjectPhotosAdapter mAdapterFar;// 位置参照图
    private EditText mEditNumber;// 客户编号
    private EditText mEditLocal;// 名称
    private EditText mEditCount;// 熔接数量
    private EditText mEditRemark;// 描述
    private EditText mEditYljm;// 预留长度
    private TextView mBtnSubmit;// 提交
    private ImageView mBtnPano;// 全景图
    private ImageView mBtnMap;// 地图选点
    private ImageView mBtnSlbhMap;// 水路箱编号地图
    private ImageView mBtnDaohang;// 导航
    private TextView mTextLocal;
    private TextView mTextHistory;// 历史描述
    private TextView mTextAddress;// 地址
    private RadioButton mRadioBtnContactYes;// 是否接头盒：是
    private RadioButton mRadioBtnContactNo;// 是否接头盒：否
    private RadioGroup mRadioGroupContact;// 是否接头盒

    private RadioButton mRadioBtnReservedYes;// 是否预留管理：是
    private RadioButton mRadioBtnReservedNo;// 是否预留管理：否
    private RadioGroup mRadioGroupReserved;// 是否预留管理

    private LinearLayout mLayoutContact;// 是否接头盒
    private LinearLayout mLayoutReserved;// 是否预留
    private LinearLayout mLayoutCable;// 电缆类型
    private LinearLayout mLayoutNumber;// 客户编号
    private LinearLayout mLayoutCount;// 熔芯数量
    private LinearLayout mLayoutYljm;// 预留长度
    private LinearLayout mLayoutDqzt;// 当前状态
    private LinearLayout mLayoutHistory;// 历史描述
    private LinearLayout mLayoutMapControl;// 地图控件

    private View mLineContact;
    private View mLineReserved;
    private View mLineCable;
    private View mLineNumber;
    private View mLineCount;
    private View mLineYljm;
    private View mLineHistory;
    private Spinner mSpinnerCable;// 电缆类型
    private Spinner mSpinnerZt;// 当前状态

    private RadioGroup mRg;// 定位方式
    private RadioButton mRb1;
    private RadioButton mRb2;
    /**
     * Mirrors of the two radio groups, kept current by their change listeners and forwarded as
     * booleans at submit.
     */
    private boolean sfjtb;// 是否接头盒
    private boolean sfylgl;// 是否预留管理

    private ArrayAdapter mAdapterZt;
    private ArrayAdapter mAdapterCable;

    private FrameLayout mLayoutRootMap;
    private FrameLayout mLayoutMap;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Set only by a REQUEST_MAP result. isConform rejects a self-selected location in add mode
     * while it is still null.
     */
    private LatLng mCenterPoint;
    private LocationClient mLocationClient;
    private BDLocationListener mListener;

    private ProbarDialog mProbarDialog;
    /**
     * In add mode these hold the latest GPS fix. Otherwise they hold the stored coordinates from
     * kd_dw, because the location listener assigns them only in add mode. They are used by the
     * panorama, navigation and number-map buttons and by submit.
     */
    private double mLa, mLo;// GPS地址
    /**
     * Set true on the first GPS-type fix and never reset. It keeps the progress dialog showing on
     * resume and makes isConform fail until then.
     */
    private boolean isGpsLocal = false; // 是否定位成功
    /**
     * The location client reports repeatedly at its scan interval; this flag makes the spinner
     * setup and kd_lb run only on the first GPS fix.
     */
    private boolean isFirstLoad = true;
    private String name;
    private String lbmc;
    /**
     * Built the first time GPS is found off and reused on later resumes, so only one dialog
     * instance exists.
     */
    private MaterialDialog mDialog;
    /**
     * Matches mRb1 being checked in initView. In browse/edit the radio group is hidden, so it
     * stays LOCAL_DQ and submit sends mLa/mLo.
     */
    private String mLocalType = LOCAL_DQ;// 默认当前位置

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_project_add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering before the permission check keeps the unregister in onDestroy balanced even
        // when the early return below skips all initialisation.
        EventBus.getDefault().register(this);

        // Without fine location permission none of the init methods run, so views, map and
        // location client stay null; the permission branch of onActivityResult runs all three once
        // the permission is held.
        if (!Globle_Mode.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}))
            return;

        initData();
        initView();
        initEvent();
    }

    /**
     * Copies the intent extras into fields; initView depends on this running first, because the
     * state spinner adapter wraps mListZt.
     */
    private void initData() {
        Intent intent = getIntent();
        action = intent.getStringExtra("action");
        type = intent.getStringExtra("type");
        dx = intent.getStringExtra("dx");
        id = intent.getIntExtra("id", 0);
        lbmc = intent.getStringExtra("lbmc");
        lb = intent.getStringExtra("lb");
        name = intent.getStringExtra("name");
        fid = intent.getStringExtra("fid");
        // Both the "lx" and "zt" extras must be present: addAll on a missing list throws
        // NullPointerException.
        mLxList.addAll(intent.<KdProjectCableBean>getParcelableArrayListExtra("lx"));
        mZtList.addAll(intent.<KdProjectCableBean>getParcelableArrayListExtra("zt"));
        // Each state item becomes its own label and value, in mZtList order, which the index
        // search in kd_dw relies on.
        for (KdProjectCableBean bean : mZtList) {
            mListZt.add(new SpinnerExt(bean.getItem(), bean.getItem()));
        }

    }

    @Override
    public void initView() {
        // Shown by onResume while no GPS fix has arrived and dismissed by the location listener on
        // the first fix.
        mProbarDialog = new ProbarDialog(this);
        mProbarDialog.setText("定位中，请稍候...");
        mTextLocal = (TextView) findViewById(R.id.activity_kd_project_add_text_local);
        mTextHistory = (TextView) findViewById(R.id.activity_kd_project_add_text_history_remark);
        mEditLocal = (EditText) findViewById(R.id.activity_kd_project_add_edit_local);
        mEditCount = (EditText) findViewById(R.id.activity_kd_project_add_edit_count);
        mEditRemark = (EditText) findViewById(R.id.activity_kd_project_add_edit_remark);
        mEditYljm = (EditText) findViewById(R.id.activity_kd_project_add_edit_yljm);

        mLayoutRootMap = (FrameLayout) findViewById(R.id.activity_kd_project_add_layout_root_map);
        mLayoutMap = (FrameLayout) findViewById(R.id.activity_kd_project_add_layout_map);
        mTextAddress = (TextView) findViewById(R.id.activity_kd_project_add_text_address);
        mEditNumber = (EditText) findViewById(R.id.activity_kd_project_add_edit_number);
        mLayoutCable = (LinearLayout) findViewById(R.id.activity_kd_project_add_layout_cable);
        mLineCable = findViewById(R.id.activity_kd_project_add_line_cable);
        mLayoutNumber = (LinearLayout) findViewById(R.id.activity_kd_project_add_layout_number);
        mLineNumber = findViewById(R.id.activity_kd_project_add_line_number);
        mLayoutCount = (LinearLayout) findViewById(R.id.activity_kd_project_add_layout_count);
        mLineCount = findViewById(R.id.activity_kd_project_add_line_count);
        mLayoutContact = (LinearLayout) findViewById(R.id.activity_kd_project_add_layout_contact);
        mLineContact = findViewById(R.id.activity_kd_project_add_line_contact);
        mLayoutReserved = (LinearLayout) findViewById(R.id.activity_kd_project_add_layout_reserved);
        mLineReserved = findViewById(R.id.activity_kd_project_add_line_reserved);
        mLayoutYljm = (LinearLayout) findViewById(R.id.activity_kd_project_add_layout_yljm);
        mLineYljm = findViewById(R.id.activity_kd_project_add_line_yljm);
        mLayoutDqzt = (LinearLayout) findViewById(R.id.activity_kd_project_add_layout_zt);
        mLayoutHistory = (LinearLayout) findViewById(R.id.activity_kd_project_add_layout_history_remark);
        mLineHistory = findViewById(R.id.activity_kd_project_add_line_history_remark);
        mLayoutMapControl = (LinearLayout) findViewById(R.id.activity_kd_project_add_layout_map_control);
        mImgNear = (ForceClickImageView) findViewById(R.id.activity_kd_project_add_img_near);
        mImgNear.setOnClickListener(this);
        mImgFar = (ForceClickImageView) findViewById(R.id.activity_kd_project_add_img_far);
        mImgFar.setOnClickListener(this);
        mBtnSubmit = (TextView) findViewById(R.id.activity_kd_project_add_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mBtnMap = (ImageView) findViewById(R.id.activity_kd_project_add_btn_map);
        mBtnMap.setOnClickListener(this);
        mBtnDaohang = (ImageView) findViewById(R.id.activity_kd_project_add_btn_daohang);
        mBtnDaohang.setOnClickListener(this);
        mBtnSlbhMap = (ImageView) findViewById(R.id.activity_kd_project_add_btn_bh_map);
        mBtnSlbhMap.setOnClickListener(this);
        mBtnPano = (ImageView) findViewById(R.id.activity_kd_project_add_btn_pano);
        mBtnPano.setOnClickListener(this);

        mRadioGroupContact = (RadioGroup) findViewById(R.id.activity_kd_project_add_radiogroup_contact);
        // Keeps sfjtb in step with the contact radio group; ids other than the two buttons leave
        // it unchanged.
        mRadioGroupContact.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.activity_kd_project_add_radio_btn_contact_no:// 否
                        sfjtb = false;
                        break;
                    case R.id.activity_kd_project_add_radio_btn_contact_yes:// 是
                        sfjtb = true;
                        break;
                }
            }
        });
        mRadioBtnContactYes = (RadioButton) findViewById(R.id.activity_kd_project_add_radio_btn_contact_yes);
        mRadioBtnContactNo = (RadioButton) findViewById(R.id.activity_kd_project_add_radio_btn_contact_no);
        // Checking No after the listener is attached runs it, so sfjtb starts false from the
        // listener.
        mRadioBtnContactNo.setChecked(true);

        mRadioGroupReserved = (RadioGroup) findViewById(R.id.activity_kd_project_add_radiogroup_reserved);
        // Choosing No hides the reserved-length row and clears its text, because submit always
        // forwards mEditYljm's text.
        mRadioGroupReserved.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.activity_kd_project_add_radio_btn_reserved_no:// 否
                        sfylgl = false;
                        mLayoutYljm.setVisibility(View.GONE);
                        mLineYljm.setVisibility(View.GONE);
                        mEditYljm.setText("");
                        break;
                    case R.id.activity_kd_project_add_radio_btn_reserved_yes:// 是
                        sfylgl = true;
                        mLayoutYljm.setVisibility(View.VISIBLE);
                        mLineYljm.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        mRadioBtnReservedYes = (RadioButton) findViewById(R.id.activity_kd_project_add_radio_btn_reserved_yes);
        mRadioBtnReservedNo = (RadioButton) findViewById(R.id.activity_kd_project_add_radio_btn_reserved_no);
        // Checked after the listener is attached, so the listener hides the length row and clears
        // its text as the starting state.
        mRadioBtnReservedNo.setChecked(true);

        mSpinnerCable = (Spinner) findViewById(R.id.activity_kd_project_add_spinner_cable);

        mSpinnerZt = (Spinner) findViewById(R.id.activity_kd_project_add_spinner_zt);
        // The adapter wraps mListZt, which initData has already filled, so the state spinner has
        // its items as soon as it is shown.
        mAdapterZt = new ArrayAdapter(this, R.layout.spinner_bg, mListZt);
        mAdapterZt.setDropDownViewResource(R.layout.myspinner_dropdown);
        mSpinnerZt.setAdapter(mAdapterZt);

        mRecyclerNear = (RecyclerView) findViewById(R.id.activity_kd_project_add_recycler_near);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerNear.setLayoutManager(manager);
        // The adapter shares im1List, so a later change to the list appears on screen only after
        // notifyDataSetChanged.
        mAdapterNear = new KdProjectPhotosAdapter(this, im1List);
        mRecyclerNear.setAdapter(mAdapterNear);
        mAdapterNear.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.kd_project_photos_item_btn_remove:// 移除图片
                        // Only server photos (flag 1) need their id recorded for deletion; local
                        // photos are dropped from the list and nothing more.
                        if (im1List.get(position).getFlag() == 1) {// 已上传
                            delIdsList.add(im1List.get(position).getId());
                        }
                        im1List.remove(position);
                        adapter.notifyDataSetChanged();
                        break;

                    case R.id.kd_project_photos_item_img:// 预览大图
                        // Converts every photo in the list to an ImgsBean holding its full picture
                        // path and opens PhotoActivity at the tapped index, so the user can swipe
                        // through the whole list.
                        ArrayList<ImgsBean> imgsBeans = new ArrayList<ImgsBean>();
                        for (PicsBean bean : im1List) {
                            ImgsBean imgsBean = new ImgsBean();
                            imgsBean.setImg(bean.getPic());
                            imgsBeans.add(imgsBean);
                        }
                        Intent intent1 = new Intent(KdProjectAddActivity.this, PhotoActivity.class);
                        intent1.putExtra("page", position);
                        intent1.putParcelableArrayListExtra("imgs", imgsBeans);
                        startActivity(intent1);
                        break;
                }
            }
        });

        mRg = (RadioGroup) findViewById(R.id.activity_kd_project_add_rg);
        mRb1 = (RadioButton) findViewById(R.id.activity_kd_project_add_rb1);
        mRb2 = (RadioButton) findViewById(R.id.activity_kd_project_add_rb2);
        // Checked before the listener is attached, so this default does not run the listener and
        // the map area keeps its layout or initEvent visibility.
        mRb1.setChecked(true);
        // Self-selected mode reveals the map area where a tap, in add mode, opens the location
        // picker.
        mRg.setOnCheckedChangeListener((radioGroup, checkedRadioId) -> {
            switch (checkedRadioId) {
                case R.id.activity_kd_project_add_rb1:
                    mLocalType = LOCAL_DQ;
                    mLayoutRootMap.setVisibility(View.GONE);
                    break;
                case R.id.activity_kd_project_add_rb2:
                    mLocalType = LOCAL_ZX;
                    mLayoutRootMap.setVisibility(View.VISIBLE);
                    break;
            }
        });

        mRecyclerFar = (RecyclerView) findViewById(R.id.activity_kd_project_add_recycler_far);
        LinearLayoutManager manager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerFar.setLayoutManager(manager1);
        mAdapterFar = new KdProjectPhotosAdapter(this, im2List);
        mRecyclerFar.setAdapter(mAdapterFar);
        // Same remove and preview handling as the near list, applied to im2List.
        mAdapterFar.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.kd_project_photos_item_btn_remove:// 移除图片
                    if (im2List.get(position).getFlag() == 1) {// 已上传
                        delIdsList.add(im2List.get(position).getId());
                    }
                    im2List.remove(position);
                    adapter.notifyDataSetChanged();
                    break;

                case R.id.kd_project_photos_item_img:// 预览大图
                    ArrayList<ImgsBean> imgsBeans = new ArrayList<ImgsBean>();
                    for (PicsBean bean : im2List) {
                        ImgsBean imgsBean = new ImgsBean();
                        imgsBean.setImg(bean.getPic());
                        imgsBeans.add(imgsBean);
                    }
                    Intent intent1 = new Intent(KdProjectAddActivity.this, PhotoActivity.class);
                    intent1.putExtra("page", position);
                    intent1.putParcelableArrayListExtra("imgs", imgsBeans);
                    startActivity(intent1);
                    break;
            }
        });

        // In add mode every map gesture is off, so the map only shows a position and a tap opens
        // KdLocationSelectActivity. In browse or edit mode the map keeps its default gestures.
        BaiduMapOptions options = new BaiduMapOptions();
        if (type.equals(TYPE_ADD)) {
            // 禁用旋转
            options.rotateGesturesEnabled(false);
            // 禁用移动
            options.scrollGesturesEnabled(false);
            // 禁用缩放手势
            options.zoomGesturesEnabled(false);
            // 禁用缩放按钮
            options.zoomControlsEnabled(false);
        }
        // The MapView is built in code so these options take effect, and it is added to fill
        // mLayoutMap.
        mMapView = new MapView(KdProjectAddActivity.this, options);
        mMapView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mLayoutMap.addView(mMapView);
        // 获取百度地图对象
        mBaiduMap = mMapView.getMap();
        // The map click listener exists only in add mode; in other modes a tap does nothing extra.
        if (type.equals(TYPE_ADD)) {
            mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // 判断GPS权限
                    if (!Globle_Mode.hasPermissions(KdProjectAddActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}))
                        return;

                    // The picked point comes back through onActivityResult under REQUEST_MAP.
                    Intent intent = new Intent(KdProjectAddActivity.this, KdLocationSelectActivity.class);
                    startActivityForResult(intent, REQUEST_MAP);
                }

                @Override
                public void onMapPoiClick(MapPoi mapPoi) {

                }
            });
        }

        // 百度地图定位
        mLocationClient = new LocationClient(getApplicationContext());
        // High accuracy mode with bd09ll coordinates, the Baidu latitude/longitude system the map
        // uses. Address lookup is on so the first fix can label mRb1, and the client reports every
        // 5000 ms. onResume starts it and onPause stops it.
        mListener = new BDLocationListenerImpl();
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(5000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(mListener);
    }

    @Override
    public void initEvent() {
        // Hides the rows that do not apply to the item kind first; the type-specific changes below
        // then adjust names, titles and the map.
        switch (dx) {
            case FLAG_POINT:// 点
                showPointViews();
                break;
            case FLAG_LINE:// 线
                showLineViews();
                break;
            case FLAG_OTHER:
            default:
                showOtherViews();
                break;
        }
        if (type.equals(TYPE_ADD)) {
            getToolBar().setTitle("添加" + lbmc);

            // A new line item takes its fixed name "[id]name" from the intent. Points and other
            // items enter a name, and only points show the current-state spinner.
            switch (dx) {
                case FLAG_POINT:
                    mTextLocal.setVisibility(View.GONE);
                    mEditLocal.setVisibility(View.VISIBLE);
                    mLayoutDqzt.setVisibility(View.VISIBLE);
                    break;
                case FLAG_LINE:
                    mTextLocal.setVisibility(View.VISIBLE);
                    mTextLocal.setText("[" + id + "]" + name);
                    mEditLocal.setVisibility(View.GONE);
                    mLayoutDqzt.setVisibility(View.GONE);
                    break;
                case FLAG_OTHER:
                default:
                    mTextLocal.setVisibility(View.GONE);
                    mEditLocal.setVisibility(View.VISIBLE);
                    mLayoutDqzt.setVisibility(View.GONE);
                    break;
            }

            // Add mode has no history to show and no stored position to navigate from, so those
            // controls are hidden and the current/self-selected choice is offered.
            mLayoutHistory.setVisibility(View.GONE);
            mLineHistory.setVisibility(View.GONE);
            mRg.setVisibility(View.VISIBLE);
            mLayoutMapControl.setVisibility(View.GONE);
        } else {// 浏览/编辑
            if (type.equals(TYPE_BROWSE)) {
                getToolBar().setTitle("查看" + lbmc);
            } else {
                getToolBar().setTitle("编辑" + lbmc);
            }

            // Browse action removes submit; edit keeps it so changes can be sent on to the confirm
            // screen.
            if (action.equals(ACTION_BROWSE)) {
                mBtnSubmit.setVisibility(View.GONE);
            }

            // An existing record's name is read-only and its position is fixed, so the name shows
            // as text, the map picker and location choice are hidden, and the map shows the stored
            // spot.
            mTextLocal.setVisibility(View.VISIBLE);
            mEditLocal.setVisibility(View.GONE);
            mLayoutCable.setVisibility(View.GONE);
            mLineCable.setVisibility(View.GONE);
            mRg.setVisibility(View.GONE);
            mLayoutRootMap.setVisibility(View.VISIBLE);
            mTextAddress.setVisibility(View.VISIBLE);
            mBtnMap.setVisibility(View.GONE);
            mLayoutMapControl.setVisibility(View.VISIBLE);

            // 发送网络请求获取数据
            kd_dw(id);
        }
    }

    /**
     * 获取项目定位详细数据
     */
    private void kd_dw(final int id) {
        // Without a connection this only shows a toast, leaving the form empty.
        if (NetUtils.isConnected(getApplicationContext())) {
            // A failure shows the error message and does not request again.
            Globle_Kd.kd_dw(getApplicationContext(), id + "", new KdProjectAddListener() {

                // Rebuilds both photo lists from the server response before moving to the UI
                // thread. The widgets, spinner and map are then updated from the stored record.
                @Override
                public void onSuccess(String info, List<ImgsBean> imglist1, List<ImgsBean> imglist2, KdPointBean bean, KdPointBean fxBean, List<KdDwBean> dwList) {
                    // 处理图片，近照，位置参照
                    im1List.clear();
                    // Each server image keeps its id, full image and the getSl1 thumbnail, and
                    // gets flag 1. Removing it then records its id, and the picker counts it
                    // against the photo limit.
                    for (ImgsBean imgsBean : imglist1) {
                        PicsBean picsBean = new PicsBean();
                        picsBean.setId(imgsBean.getId());
                        picsBean.setPic(imgsBean.getImg());
                        picsBean.setThumb(imgsBean.getSl1());
                        picsBean.setFlag(1);
                        picsBean.setDel(imgsBean.getDel());
                        im1List.add(picsBean);
                    }
                    im2List.clear();
                    for (ImgsBean imgsBean : imglist2) {
                        PicsBean picsBean = new PicsBean();
                        picsBean.setId(imgsBean.getId());
                        picsBean.setPic(imgsBean.getImg());
                        picsBean.setThumb(imgsBean.getSl1());
                        picsBean.setFlag(1);
                        picsBean.setDel(imgsBean.getDel());
                        im2List.add(picsBean);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapterNear.notifyDataSetChanged();
                            mAdapterFar.notifyDataSetChanged();

                            // name is replaced from the record because submit in edit mode
                            // forwards this field, not the read-only text view.
                            name = bean.getName();
                            mTextLocal.setText("[" + bean.getId() + "]" + name);
                            mEditCount.setText(bean.getRjs());
                            // Only the string "1" selects Yes; null or any other value unchecks
                            // Yes, leaving No checked from initView.
                            if (bean.getSfjtb() != null && bean.getSfjtb().equals("1")) {
                                mRadioBtnContactYes.setChecked(true);
                            } else {
                                mRadioBtnContactYes.setChecked(false);
                            }
                            mEditNumber.setText(TextUtils.isEmpty(bean.getFid()) ? "" : bean.getFid());
                            // Selecting either button runs the reserved listener, which shows the
                            // length row or hides it and clears it.
                            if (bean.getSfylgl() != null && bean.getSfylgl().equals("1")) {
                                mRadioBtnReservedYes.setChecked(true);
                            } else {
                                mRadioBtnReservedNo.setChecked(true);
                            }
                            mEditYljm.setText(bean.getYljm() + "");
                            mTextHistory.setText(bean.getMs());
                            // Finds the position of the stored state in mZtList, which matches the
                            // spinner position. For example, items A, B, C with stored state B
                            // select position 1. With no match, the selection stays where it was.
                            int tag = 0;
                            for (KdProjectCableBean cableBean : mZtList) {
                                if (bean.getDqzt().equals(cableBean.getItem())) {
                                    mSpinnerZt.setSelection(tag);
                                    break;
                                }
                                tag++;
                            }

                            // Replaces mLa/mLo with the stored coordinates; the location listener
                            // leaves them alone outside add mode, so these are what submit and the
                            // map buttons use.
                            mLa = bean.getLa();
                            mLo = bean.getLo();
                            // Clears old overlays, centres at zoom 15 and drops a single red
                            // marker on the stored position.
                            mBaiduMap.clear();
                            LatLng latLng = new LatLng(mLa, mLo);
                            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, 15f);
                            mBaiduMap.setMapStatus(update);
                            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_dw_red);
                            MarkerOptions options = new MarkerOptions().position(latLng).icon(descriptor);
                            mBaiduMap.addOverlay(options);

                            String address = bean.getAddress();
                            // An empty or null address shows as 未知 instead of a blank field.
                            mTextAddress.setText(TextUtils.isEmpty(address) ? "未知" : address);
                        }
                    });
                }

                @Override
                public void onError(final String info) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), info);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 获取列表数据
     */
    private void kd_lb(String lx, double la, double lo) {
        // Requests list data for category lx around the given coordinates; only point items keep
        // any of the result.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_lb(getApplicationContext(), lx, la + "", lo + "",
                    new NormalDataCallbackListener<KdProjectDataBean>() {
                        @Override
                        public void onSuccess(String info, KdProjectDataBean dataBean) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 列表集合
                                    switch (dx) {
                                        case FLAG_LINE:// 线
                                            break;

                                        case FLAG_POINT:// 点
                                            // 水路箱编号
                                            mSlbhList.clear();
                                            // The box numbers replace the previous list, which the
                                            // number-map button passes on to KdSlbhMapActivity.
                                            mSlbhList.addAll(dataBean.getSjbh());
                                            break;

                                        case FLAG_OTHER:// 其他
                                            break;
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(final String info) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(getApplicationContext(), info);
                                }
                            });
                        }
                    });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Runs on the UI thread because it creates and sets the spinner adapter. It appends to
     * mListCable and does not clear it first.
     */
    private void handleLxView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (KdProjectCableBean cableBean : mLxList) {
                    mListCable.add(new SpinnerExt(cableBean.getItem(), cableBean.getItem()));
                }

                // The cable spinner gets its adapter only here, on the first GPS fix for a point
                // item. Before that, or for other kinds, getSelectedItem is null and submit sends
                // an empty cable type.
                mAdapterCable = new ArrayAdapter(KdProjectAddActivity.this, R.layout.spinner_bg, mListCable);
                mAdapterCable.setDropDownViewResource(R.layout.myspinner_dropdown);
                mSpinnerCable.setAdapter(mAdapterCable);
            }
        });
    }

    /**
     * 显示线的视图
     */
    private void showLineViews() {
        // 隐藏电缆类型
        mLayoutCable.setVisibility(View.GONE);
        // Line items keep the contact and reserved rows; the reserved-length row's visibility is
        // left to the reserved radio listener.
        mLineCable.setVisibility(View.GONE);
        // 隐藏客户编号
        mLayoutNumber.setVisibility(View.GONE);
        mLineNumber.setVisibility(View.GONE);
        // 隐藏熔芯数量
        mLayoutCount.setVisibility(View.GONE);
        mLineCount.setVisibility(View.GONE);
    }

    /**
     * 显示点的视图
     */
    private void showPointViews() {
        // 隐藏接头盒
        mLayoutContact.setVisibility(View.GONE);
        // Point items keep the cable, customer number and count rows, which is why the cable
        // spinner and the count check apply only to points.
        mLineContact.setVisibility(View.GONE);
        // 隐藏预留管理
        mLayoutReserved.setVisibility(View.GONE);
        mLineReserved.setVisibility(View.GONE);
        // 隐藏预留长度
        mLayoutYljm.setVisibility(View.GONE);
        mLineYljm.setVisibility(View.GONE);
    }

    /**
     * 显示其他页面
     */
    private void showOtherViews() {
        // 隐藏电缆类型
        mLayoutCable.setVisibility(View.GONE);
        // Other items hide every optional row, both the point-only and the line-only ones.
        mLineCable.setVisibility(View.GONE);
        // 隐藏客户编号
        mLayoutNumber.setVisibility(View.GONE);
        mLineNumber.setVisibility(View.GONE);
        // 隐藏熔芯数量
        mLayoutCount.setVisibility(View.GONE);
        mLineCount.setVisibility(View.GONE);
        // 隐藏是否接头盒
        mLayoutContact.setVisibility(View.GONE);
        mLineContact.setVisibility(View.GONE);
        // 隐藏是否预留管理
        mLayoutReserved.setVisibility(View.GONE);
        mLineReserved.setVisibility(View.GONE);
        // 隐藏预留长度
        mLayoutYljm.setVisibility(View.GONE);
        mLineYljm.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Each photo list holds at most nine entries, and server photos use up part of that. For
        // example, 3 server and 2 local photos call the picker with count(6) and origin set to the
        // 2 local paths. The picker then returns the whole new local selection.
        final int MAX_PHOTOS = 9;

        switch (view.getId()) {
            case R.id.activity_kd_project_add_img_near:// 近照
                if (!Globle_Mode.hasPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                    return;

                int num1 = 0;
                ArrayList<String> imgs1 = new ArrayList<String>();
                for (PicsBean bean : im1List) {
                    if (bean.getFlag() == 0) {// 本地图片
                        imgs1.add(bean.getPic());
                    } else {// 远程图片
                        num1++;
                    }
                }
                // The picker is seeded with the existing local paths so they come back
                // preselected; onActivityResult replaces all local entries with the returned list.
                MultiImageSelector
                        .create()
                        .showCamera(true)
                        .count(MAX_PHOTOS - num1)
                        .multi()
                        .origin(imgs1)
                        .start(KdProjectAddActivity.this, REQUEST_CODE_PHOTO_NEAR);
                break;

            case R.id.activity_kd_project_add_img_far:// 位置参照图
                if (!Globle_Mode.hasPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                    return;

                int num2 = 0;
                ArrayList<String> imgs2 = new ArrayList<String>();
                for (PicsBean bean : im2List) {
                    if (bean.getFlag() == 0) {// 本地图片
                        imgs2.add(bean.getPic());
                    } else {// 远程图片
                        num2++;
                    }
                }
                MultiImageSelector
                        .create()
                        .showCamera(true)
                        .count(MAX_PHOTOS - num2)
                        .multi()
                        .origin(imgs2)
                        .start(KdProjectAddActivity.this, REQUEST_CODE_PHOTO_FAR);
                break;

            case R.id.activity_kd_project_add_btn_map:// 地图选点
                // 判断GPS权限
                if (!Globle_Mode.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}))
                    return;

                startActivityForResult(new Intent(KdProjectAddActivity.this, KdLocationSelectActivity.class), REQUEST_MAP);
                break;

            case R.id.activity_kd_project_add_btn_bh_map:// 水路箱编号地图
                // Gives the number map the current coordinates and the nearby box list; the chosen
                // number comes back as "fid" under REQUEST_CODE_SLBH.
                Intent intent = new Intent(this, KdSlbhMapActivity.class);
                intent.putExtra("la", mLa);
                intent.putExtra("lo", mLo);
                intent.putParcelableArrayListExtra("data", mSlbhList);
                startActivityForResult(intent, REQUEST_CODE_SLBH);
                break;

            case R.id.activity_kd_project_add_btn_pano:// 全景图
                // Opens the panorama at the coordinates in mLa/mLo, which are the GPS fix in add
                // mode and the stored spot otherwise.
                Intent intent2 = new Intent(this, Activity_Panorama.class);
                intent2.putExtra("la", mLa);
                intent2.putExtra("lo", mLo);
                startActivity(intent2);
                break;

            case R.id.activity_kd_project_add_btn_daohang:// 导航
                // Passes the coordinates and the shown address as the navigation target.
                Intent intent3 = new Intent(this, BdGuideActivity.class);
                intent3.putExtra("cLa", mLa);
                intent3.putExtra("cLo", mLo);
                intent3.putExtra("cAddr", mTextAddress.getText().toString());
                startActivity(intent3);
                break;

            case R.id.activity_kd_project_add_btn_submit:// 提交
                // Nothing is saved here. All form values go in an intent to
                // KdProjectConfirmActivity, and this screen stays open until an
                // UpdateKdProjectEvent arrives.
                if (isConform()) {
                    Intent intent1 = new Intent(this, KdProjectConfirmActivity.class);
                    intent1.putExtra("type", type);
                    intent1.putExtra("action", action);
                    intent1.putExtra("dx", dx);
                    intent1.putExtra("lb", lb);
                    intent1.putExtra("ms", mEditRemark.getText().toString());
                    intent1.putExtra("rjs", mEditCount.getText().toString());
                    // The number field wins over the intent's fid. In add mode it is blanked when
                    // the number row is hidden, so line and other items always send an empty fid.
                    fid = mEditNumber.getText().toString();
                    // The literal "add" is the same value as TYPE_ADD.
                    if (type.equals("add")) {
                        if (dx.equals(FLAG_LINE))// 线
                            intent1.putExtra("name", name);
                        else {
                            intent1.putExtra("name", mEditLocal.getText().toString());
                        }
                        if (mLayoutNumber.getVisibility() == View.GONE) {// 隐藏客户编号
                            fid = "";
                        }
                    } else {// 编辑
                        // Browse/edit forwards the name loaded by kd_dw and the record id so the
                        // confirm screen can address the existing record.
                        intent1.putExtra("name", name);
                        intent1.putExtra("id", id);
                    }
                    intent1.putExtra("fid", fid);

                    // Sends the selected cable value, or an empty string when the spinner has no
                    // adapter or no selection.
                    intent1.putExtra("lx", mSpinnerCable.getSelectedItem() != null ? ((SpinnerExt) mSpinnerCable.getSelectedItem()).getValue() : "");// 电缆类型
                    // 位置
                    if (mLocalType.equals(LOCAL_DQ)) {// 当前位置
                        intent1.putExtra("lo", mLo);
                        intent1.putExtra("la", mLa);
                    } else {// 自选位置
                        intent1.putExtra("lo", mCenterPoint.longitude);
                        intent1.putExtra("la", mCenterPoint.latitude);
                    }

                    intent1.putExtra("sfjtb", sfjtb);// 是否接头盒

                    intent1.putExtra("sfylgl", sfylgl);// 是否预留管理
                    intent1.putExtra("yljm", mEditYljm.getText().toString());// 预留长度
                    // 当前状态
                    intent1.putExtra("dqzt", mSpinnerZt.getSelectedItem() != null ? ((SpinnerExt) mSpinnerZt.getSelectedItem()).getValue() : "");
                    // Both photo lists are sent whole with their flags, so the confirm screen can
                    // tell new local files from server images; deleted server ids go alongside.
                    intent1.putParcelableArrayListExtra("im1", im1List);
                    intent1.putParcelableArrayListExtra("im2", im2List);
                    intent1.putIntegerArrayListExtra("delIds", delIdsList);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * 判断表单是否合规
     */
    public boolean isConform() {
        // Checks every rule before showing anything, adding one message line per failure, so the
        // user sees every problem in one toast.
        StringBuilder sb = new StringBuilder();
        boolean flag = true;
        // A GPS fix is needed in every mode, browse and edit included, because isGpsLocal is
        // checked first for all types.
        if (!isGpsLocal) {
            sb.append("GPS未定位");
            sb.append("\n");
            flag = false;
        }

        // Name checks apply only when adding. A line item's name comes from the intent, while
        // points and other items use the typed name.
        if (type.equals(TYPE_ADD)) {
            switch (dx) {
                case FLAG_LINE:
                    if (TextUtils.isEmpty(name)) {
                        sb.append("名称不能为空");
                        sb.append("\n");
                        flag = false;
                    }
                    break;
                case FLAG_POINT:
                    if (TextUtils.isEmpty(mEditLocal.getText().toString())) {
                        sb.append("名称不能为空");
                        sb.append("\n");
                        flag = false;
                    }
                    break;
                case FLAG_OTHER:
                default:
                    if (TextUtils.isEmpty(mEditLocal.getText().toString())) {
                        sb.append("名称不能为空");
                        sb.append("\n");
                        flag = false;
                    }
                    break;
            }
        }

        // The fusion count is required only for points, the only kind whose count row is visible.
        if (dx.equals(FLAG_POINT)) {
            // 判断熔接数量
            if (TextUtils.isEmpty(mEditCount.getText().toString())) {
                sb.append("熔接数量不能为空");
                sb.append("\n");
                flag = false;
            }
        }

        // The reserved length is required only for line items with reserved management set to Yes;
        // the row is hidden and cleared otherwise.
        if (dx.equals(FLAG_LINE)) {
            if (sfylgl) {// 有预留管理，则预留长度不能为空
                switch (dx) {
                    case FLAG_LINE:
                        if (TextUtils.isEmpty(mEditYljm.getText().toString())) {
                            sb.append("预留长度不能为空");
                            sb.append("\n");
                            flag = false;
                        }
                        break;
                }
            }
        }

        // Each of the two photo lists needs at least one entry, whether from the server or a local
        // pick.
        if (im1List.size() == 0) {
            sb.append("设备近照图不能为空");
            sb.append("\n");
            flag = false;
        }

        if (im2List.size() == 0) {
            sb.append("位置参照图不能为空");
            sb.append("\n");
            flag = false;
        }

        // Self-selected location in add mode needs a point returned from the location picker.
        if (type.equals(TYPE_ADD) && mLocalType.equals(LOCAL_ZX)) {// 添加 + 自选位置
            if (mCenterPoint == null) {
                sb.append("自选位置未选择");
                sb.append("\n");
                flag = false;
            }
        }

        if (!flag) {
            // flag is false only after at least one message was appended, so the string always
            // ends in a newline and the substring just drops it. For example, no fix and no near
            // photos show two lines.
            ToastUtils.showLongToast(getApplicationContext(), sb.toString().substring(0, sb.length() - 1));
        }
        return flag;
    }

    @Override
    protected void onResume() {
        // Starts location updates and the map each time the screen returns. The null checks cover
        // the case where initialisation was skipped for lack of permission.
        super.onResume();

        if (mLocationClient != null)
            mLocationClient.start();
        if (mMapView != null)
            mMapView.onResume();

        // Keeps showing the locating dialog on every resume until the first GPS fix arrives.
        if (!isGpsLocal && mProbarDialog != null) {
            mProbarDialog.show();
        }

        // With GPS switched off, a dialog that cannot be cancelled offers the settings screen or
        // closes the activity. Coming back with GPS on dismisses it on the next resume.
        if (!LocationUtils.isGpsEnabled(getApplicationContext())) {
            if (mDialog == null) {
                mDialog = new MaterialDialog.Builder(this)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .title("提示")
                        .content("手机GPS定位未开启，是否打开？")
                        .positiveText("打开")
                        .onPositive(((dialog, which) -> LocationUtils.openGpsSettings(getApplicationContext())))
                        .negativeText("取消")
                        .onNegative(((dialog, which) -> finish()))
                        .build();
            }
            mDialog.show();
        } else {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates while the screen is hidden; the null checks again cover skipped
        // initialisation.
        if (mLocationClient != null && mLocationClient.isStarted())
            mLocationClient.stop();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the register in onCreate, which runs even when initialisation was skipped.
        EventBus.getDefault().unregister(this);

        if (mMapView != null)
            mMapView.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker or map leaves the lists and
        // location unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MAP:
                    // Centres the map on the picked point at zoom 15 and shows its address on the
                    // self-selected option; no marker is added.
                    mCenterPoint = data.getParcelableExtra("point");
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(mCenterPoint, 15f);
                    mBaiduMap.setMapStatus(update);
                    String address = data.getStringExtra("address");
                    mRb2.setText("自选位置:" + address);
                    break;

                case REQUEST_CODE_PHOTO_NEAR:// 近照
                    // Keeps only server photos and drops the earlier local ones, then appends the
                    // picker's result. For example, server S plus local L1 and L2, with the picker
                    // returning L2 and L3, becomes S, L2, L3.
                    ArrayList<PicsBean> list1 = new ArrayList<PicsBean>();
                    for (PicsBean bean : im1List) {
                        if (bean.getFlag() == 1) {
                            list1.add(bean);
                        }
                    }
                    im1List.clear();
                    im1List.addAll(list1);

                    List<String> pics1 = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    for (String url : pics1) {
                        PicsBean mbean = new PicsBean();
                        mbean.setFlag(0);
                        mbean.setPic(url);
                        mbean.setThumb(url);
                        im1List.add(mbean);
                    }
                    mAdapterNear.notifyDataSetChanged();
                    break;

                case REQUEST_CODE_PHOTO_FAR:// 位置参照
                    // Same merge as the near list: server photos stay and all local entries are
                    // replaced by the picker's result.
                    ArrayList<PicsBean> list2 = new ArrayList<PicsBean>();
                    for (PicsBean bean : im2List) {
                        if (bean.getFlag() == 1) {
                            list2.add(bean);
                        }
                    }
                    im2List.clear();
                    im2List.addAll(list2);

                    List<String> pics2 = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    for (String url : pics2) {
                        PicsBean mbean = new PicsBean();
                        mbean.setFlag(0);
                        mbean.setPic(url);
                        mbean.setThumb(url);
                        im2List.add(mbean);
                    }
                    mAdapterFar.notifyDataSetChanged();
                    break;

                case 1024:// 权限申请返回
                    // Once fine location is held, runs the full initialisation that onCreate's
                    // early return skipped.
                    if (XXPermissions.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        initData();
                        initView();
                        initEvent();
                    }
                    break;

                case REQUEST_CODE_SLBH:// 水路箱编号返回
                    // Shows the chosen box number in the number field, which submit reads as fid.
                    fid = data.getStringExtra("fid");
                    mEditNumber.setText(fid);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tapping outside the focused EditText clears its focus and hides the keyboard. The touch
        // is still passed on normally, so the tapped view gets it.
        View v = getCurrentFocus();
        if (v != null && (v instanceof EditText)) {
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Counts only GPS-type results, so network or cached fixes never set isGpsLocal or trigger the
     * first-load work.
     */
    private class BDLocationListenerImpl implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (location != null) {
                // 61 ： GPS定位结果，GPS定位成功
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    isGpsLocal = true;
                    // Only add mode takes the device position; browse and edit keep the stored
                    // coordinates from kd_dw.
                    if (type.equals(TYPE_ADD)) {
                        mLa = location.getLatitude();
                        mLo = location.getLongitude();
                    } else if (type.equals(TYPE_EDIT)) {

                    }

                    // Runs once: for point items the cable spinner is filled, and the nearby list
                    // is requested with whatever mLa/mLo hold at that moment.
                    if (isFirstLoad) {
                        if (dx.equals(FLAG_POINT)) {
                            handleLxView();
                        }

                        kd_lb(lb, mLa, mLo);
                        isFirstLoad = false;
                        // UI changes run on the main thread; the first fix's address labels the
                        // current-position option.
                        runOnUiThread(() -> {
                            mProbarDialog.dismiss();
                            mRb1.setText("当前位置:" + location.getAddress().address);
                        });
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread; any posted UpdateKdProjectEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateKdProjectEvent event) {
        finish();
    }

}
