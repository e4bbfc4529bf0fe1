/*
 * Shows the stored user's vehicles on three swipeable list pages, each with its own adapter,
 * empty-state panel, pull-to-refresh and count label, next to a drawer of account actions. The
 * first lists come in as intent extras read by initData; every onResume or pull-to-refresh reloads
 * all three through Car_Mode.getCarList, whose callbacks switch back to the main thread through
 * handler. The full lists stay in zcl_List, xsz_List and ydq_List, while the adapters may hold
 * filtered copies. Typing in the search box filters all three lists on a worker thread, and
 * emptying the box puts the full lists back. Taps open monitoring or info screens, long presses
 * open a shared action menu, and one button works in two steps to collect selected cars for
 * multi-car monitoring.
 */
package com.example.litiangpsw_android.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.example.litiangpsw_android.Login;
import com.example.litiangpsw_android.adapter.Adapter_CarList;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.ListCarBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Car_Mode;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litianlibray.LiTianAlertDialog;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.event.UpdateInitSDKEvent;

/**
 * The activity itself is the refresh listener for all three SwipeRefreshLayouts, so a pull on any
 * page reloads the data for every page.
 */
public class Activity_CarList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra keys for the three starting lists, prefixed with this class's name so they do
     * not clash with other extras. Callers must put a ParcelableArrayList under each key; if any
     * one is missing, initData leaves all three adapters unset until the first successful reload.
     */
    public static final String CARZCLDATAKEY = Activity_CarList.class.getName()+"zcldataKey";
    public static final String CARXSZDATAKEY = Activity_CarList.class.getName()+"xszdataKey";
    public static final String CARYDQDATAKEY = Activity_CarList.class.getName()+"ydqdataKey";


    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Pages and their titles are kept in the same order (index 0, 1, 2). MyPagerAdapter reads both
     * by position, so the two lists must stay the same length.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();

    /**
     * Each of these views is a separate inflation of the same page layout. The same ids therefore
     * resolve to different widgets depending on which view findViewById is called on.
     */
    private View zcl_View;
    private View xsz_View;
    private View ydq_View;

    private ListView zcl_ListView;
    private ListView xsz_ListView;
    private ListView ydq_ListView;

    private LinearLayout lin_zclnodata;
    private TextView txt_zclnodata;

    private LinearLayout lin_xsznodata;
    private TextView txt_xsznodata;
    private LinearLayout lin_ydqnodata;
    private TextView txt_ydqnodata;


    private TextView txt_zcl;
    private TextView txt_xsz;
    private TextView txt_ydq;

    private EditText ed_suosou;
    private ImageButton imgbt_ClearSuosou;


    private SwipeRefreshLayout zcl_swipeRefreshLayout;
    private SwipeRefreshLayout xsz_swipeRefreshLayout;
    private SwipeRefreshLayout ydq_swipeRefreshLayout;

    private Adapter_CarList zclAdapter;
    private Adapter_CarList xszAdapter;
    private Adapter_CarList ydqAdapter;


    private TextView txt_UserName;//用户名
    private TextView txt_UserId;//用户id
    private TextView txt_Dqye;//用户金额

    /**
     * Full, unfiltered lists from the last load. Search results are computed from these and only
     * pushed into the adapters, so these fields are what a restore or a re-filter goes back to. A
     * successful reload replaces them as a whole.
     */
    public ArrayList<ListCarBean> zcl_List;
    public ArrayList<ListCarBean> xsz_List;
    public ArrayList<ListCarBean> ydq_List;
    private DrawerLayout drawer;

    /**
     * Created at the end of onCreate. Only the long-press listeners use it, and those cannot fire
     * until onCreate has returned.
     */
    private LiTianAlertDialog liTianAlertDialog;

    SweetAlertDialog sweetAlertDialog;

    /**
     * Created in onCreate with no looper argument, so it is bound to the main thread. It must
     * exist before getCarData runs, which first happens in onResume, because every Car_Mode
     * callback and every search result is posted through it.
     */
    private Handler handler;//用于切回主线程

    private String[] mPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three init calls below must run in this order. initEvent attaches listeners to
        // widgets that initView looks up, and initData fills views and creates adapters that
        // depend on initView too.
        setContentView(R.layout.activity_car_list);

        // EventBus refuses to register a class that has no @Subscribe method, which is why the
        // empty onEvent exists. onDestroy unregisters to balance this call.
        EventBus.getDefault().register(this);

        //先初始化布局
        initView();
        //设置各种监听
        initEvent();
        //获取数据
        initData();

        //初始化主线程Handler
        handler = new Handler();
        liTianAlertDialog = new LiTianAlertDialog(this);
    }

    /**
     * Wires every listener. Each of the three pages has a click and a long-press handler that
     * reads the bean from that page's adapter at the clicked position. The position therefore
     * always refers to the data currently shown, which may be a filtered list, and never to the
     * full list fields.
     */
    private void initEvent() {

        //全部车辆列表子项点击回调
        zcl_ListView.setOnItemClickListener(((adapterView, view, i, l) -> {
            // A tap on the first page requests both location and phone-state permissions at tap
            // time. The other two pages only check location and do nothing if it is missing.
            XXPermissions.with(this)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION
                            , Manifest.permission.READ_PHONE_STATE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // A partial grant stops here. The monitoring screen opens only when
                            // every requested permission was granted.
                            if (!isAll) {
                                return;
                            }
                            // Posted before the monitoring screen starts, so subscribers see it
                            // first. This activity's own handler for the event does nothing.
                            EventBus.getDefault().post(new UpdateInitSDKEvent());
                            ListCarBean bean = zclAdapter.getDataList().get(i);
                            Intent intent = new Intent(Activity_CarList.this, Acvitity_VehicleMonitoring.class);
                            // The cast picks the Parcelable overload of putExtra, so the
                            // monitoring screen reads the bean back as a Parcelable under
                            // CARDATAKEY.
                            intent.putExtra(Acvitity_VehicleMonitoring.CARDATAKEY, (Parcelable) bean);
                            startActivity(intent);
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // The settings dialog is shown only when the denial is permanent
                            // (quick is true). An ordinary denial returns quietly, and the next
                            // tap asks again because every tap makes a fresh request.
                            if (quick) {
                                StringBuilder sb = new StringBuilder();
                                // Labels are appended in the order of the denied list. For
                                // example, if both are denied, the location label is followed
                                // directly by the device-info label.
                                for (String str : denied) {
                                    if (str.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                        sb.append("位置");
                                    } else if (str.equals(Manifest.permission.READ_PHONE_STATE)) {
                                        sb.append("设备信息");
                                    }
                                }
                                new MaterialDialog.Builder(Activity_CarList.this)
                                        .title("功能无法正常开启")
                                        .content(sb.toString() + "权限已被拒绝，请在权限设置中打开")
                                        .positiveText("前往设置").positiveColorRes(R.color.colorA)
                                        .onPositive((dialog, which) -> AppUtils.launchAppDetailsSettings())
                                        .negativeText("取消").negativeColorRes(R.color.text_color_hint)
                                        .show();
                            }
                        }
                    });
        }));

        //全部车辆子项长按点击
        zcl_ListView.setOnItemLongClickListener((adapterView, view, i, l) -> {
            // The bean is read from zclAdapter, so it is the car shown on that row even while a
            // search filter is active.
            final ListCarBean bean = zclAdapter.getDataList().get(i);
            bean.getCarID();
            bean.getCarNO();

            // These five menu texts are also what onSelect matches on. The labels here and the
            // string comparisons below must use the same resources, because the location index
            // passed to onSelect is ignored.
            ArrayList<String> datalist = new ArrayList<>();
            datalist.add(getString(R.string.carlistonLongclicksetting));
            datalist.add(getString(R.string.carlistonLongclickmorefun));
            datalist.add(getString(R.string.carlistonLongclickgjhf));
            datalist.add(getString(R.string.carlistonLongclicklctj));
            datalist.add(getString(R.string.duanyouduandian));

            liTianAlertDialog.showSelectAlertDialog(datalist, new LiTianAlertDialog.onSelectListener() {

                @Override
                public void onSelect(String selectMsg, int location) {
                    if (selectMsg.equals(getString(R.string.carlistonLongclicksetting))) {
                        //去设置
                        Intent intent = new Intent(Activity_CarList.this, Activity_CarSetting.class);
                        intent.putExtra(Activity_CarSetting.CARBEANKET, bean);
                        startActivity(intent);

                    }
                    if (selectMsg.equals(getString(R.string.carlistonLongclickmorefun))) {
                        //更多功能
                        Intent intent = new Intent(Activity_CarList.this, Activity_CarDetails.class);
                        intent.putExtra(Activity_CarDetails.CARDATEKEY, bean);
                        startActivity(intent);

                    }
                    if (selectMsg.equals(getString(R.string.carlistonLongclickgjhf))) {
                        //轨迹回放
                        Intent intent = new Intent(Activity_CarList.this, Activity_DataTimeSelect.class);
                        intent.putExtra(Activity_DataTimeSelect.CARBEANKEY, bean);
                        // QURTYTYPEKEY tells Activity_DataTimeSelect which query to run. This
                        // entry passes 0 and the next one passes 1; both open the same screen with
                        // the same bean.
                        intent.putExtra(Activity_DataTimeSelect.QURTYTYPEKEY, 0);
                        startActivity(intent);

                    }
                    if (selectMsg.equals(getString(R.string.carlistonLongclicklctj))) {
                        //历程统计
                        Intent intent = new Intent(Activity_CarList.this, Activity_DataTimeSelect.class);
                        intent.putExtra(Activity_DataTimeSelect.CARBEANKEY, bean);
                        intent.putExtra(Activity_DataTimeSelect.QURTYTYPEKEY, 1);
                        startActivity(intent);

                    }
                    if (selectMsg.equals(getString(R.string.duanyouduandian))) {
                        // This entry needs both the global config and the stored user. If either
                        // is missing, it asks Globle_Mode to handle the missing config and reload
                        // it, then returns without opening anything, so the user has to pick the
                        // entry again.
                        UserBean user = Globle.getUser(getApplicationContext());

                        if (Globle_Mode.configBean == null || user == null) {
                            Globle_Mode.onConfiNull(getApplicationContext());
                            Globle_Mode.upConfig();
                            return;
                        }
                        Globle.openDuanYouDuanDian(Activity_CarList.this, bean.getCarID(), bean.getMachineNO(), user);
                    }
                }
            });

            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        });

        xsz_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String[] permissions = {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                };

                // Location is only checked here, never requested. If the permission is missing,
                // the tap does nothing visible.
                if (org.linphone.mode.Globle_Mode.hasPermissions(Activity_CarList.this, permissions)) {
                    final ListCarBean bean = xszAdapter.getDataList().get(i);
                    Intent intent = new Intent(Activity_CarList.this, Acvitity_VehicleMonitoring.class);
                    intent.putExtra(Acvitity_VehicleMonitoring.CARDATAKEY, (Parcelable) bean);
                    startActivity(intent);
                }
            }
        });
        xsz_ListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads from xszAdapter, so a filtered list gives the car actually shown on that
                // row.
                final ListCarBean bean = xszAdapter.getDataList().get(i);

                ArrayList<String> datalist = new ArrayList<>();
                datalist.add(getString(R.string.carlistonLongclicksetting));
                datalist.add(getString(R.string.carlistonLongclickmorefun));
                datalist.add(getString(R.string.carlistonLongclickgjhf));
                datalist.add(getString(R.string.carlistonLongclicklctj));
                datalist.add(getString(R.string.duanyouduandian));

                // Same five-entry menu and matching as the first page, using this page's bean.
                liTianAlertDialog.showSelectAlertDialog(datalist, new LiTianAlertDialog.onSelectListener() {

                    @Override
                    public void onSelect(String selectMsg, int location) {
                        if (selectMsg.equals(getString(R.string.carlistonLongclicksetting))) {
                            //去设置
                            Intent intent = new Intent(Activity_CarList.this, Activity_CarSetting.class);
                            intent.putExtra(Activity_CarSetting.CARBEANKET, bean);
                            startActivity(intent);

                        }
                        if (selectMsg.equals(getString(R.string.carlistonLongclickmorefun))) {
                            //更多功能
                            Intent intent = new Intent(Activity_CarList.this, Activity_CarDetails.class);
                            intent.putExtra(Activity_CarDetails.CARDATEKEY, bean);
                            startActivity(intent);

                        }
                        if (selectMsg.equals(getString(R.string.carlistonLongclickgjhf))) {
                            //轨迹回放
                            Intent intent = new Intent(Activity_CarList.this, Activity_DataTimeSelect.class);
                            intent.putExtra(Activity_DataTimeSelect.CARBEANKEY, bean);
                            intent.putExtra(Activity_DataTimeSelect.QURTYTYPEKEY, 0);
                            startActivity(intent);

                        }
                        if (selectMsg.equals(getString(R.string.carlistonLongclicklctj))) {
                            //历程统计
                            Intent intent = new Intent(Activity_CarList.this, Activity_DataTimeSelect.class);
                            intent.putExtra(Activity_DataTimeSelect.CARBEANKEY, bean);
                            intent.putExtra(Activity_DataTimeSelect.QURTYTYPEKEY, 1);
                            startActivity(intent);

                        }
                        // As on the other pages, the config or user check below sends the user
                        // back to try again after the reload is started.
                        if (selectMsg.equals(getString(R.string.duanyouduandian))) {
                            if (bean == null) {
                                return;
                            }
                            UserBean user = Globle.getUser(getApplicationContext());

                            if (Globle_Mode.configBean == null || user == null) {
                                Globle_Mode.onConfiNull(getApplicationContext());
                                Globle_Mode.upConfig();
                                return;
                            }

                            Globle.openDuanYouDuanDian(Activity_CarList.this, bean.getCarID(), bean.getMachineNO(), user);
                        }
                    }
                });

                return true;
            }
        });

        ydq_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final ListCarBean bean = ydqAdapter.getDataList().get(i);
                String sfky = bean.getSfky();
                // Rows whose sfky is exactly "0" go to CarInfoActivity and skip the permission
                // check. Any other value falls through to the monitoring path below.
                if (sfky.equals("0")) {
                    Intent intent = new Intent(Activity_CarList.this, CarInfoActivity.class);
                    intent.putExtra(CarInfoActivity.CARDATAKEY, (Parcelable) bean);
                    startActivity(intent);
                    return;
                }
                String[] permissions = {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                };

                if (org.linphone.mode.Globle_Mode.hasPermissions(Activity_CarList.this, permissions)) {
                    Intent intent = new Intent(Activity_CarList.this, Acvitity_VehicleMonitoring.class);
                    intent.putExtra(Acvitity_VehicleMonitoring.CARDATAKEY, (Parcelable) bean);
                    startActivity(intent);
                }
            }
        });
        ydq_ListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                final ListCarBean bean = ydqAdapter.getDataList().get(i);

                String sfky = bean.getSfky();
                // The same "0" value suppresses the menu entirely. Returning true still consumes
                // the long press, so no click fires either.
                if (sfky.equals("0")) {
                    //不可用则不弹出菜单
                    return true;
                }

                ArrayList<String> datalist = new ArrayList<>();
                datalist.add(getString(R.string.carlistonLongclicksetting));
                datalist.add(getString(R.string.carlistonLongclickmorefun));
                datalist.add(getString(R.string.carlistonLongclickgjhf));
                datalist.add(getString(R.string.carlistonLongclicklctj));
                datalist.add(getString(R.string.duanyouduandian));

                // Same menu as the other pages, but only reached for rows whose sfky is not "0".
                liTianAlertDialog.showSelectAlertDialog(datalist, new LiTianAlertDialog.onSelectListener() {

                    @Override
                    public void onSelect(String selectMsg, int location) {
                        if (selectMsg.equals(getString(R.string.carlistonLongclicksetting))) {
                            //去设置
                            Intent intent = new Intent(Activity_CarList.this, Activity_CarSetting.class);
                            intent.putExtra(Activity_CarSetting.CARBEANKET, bean);
                            startActivity(intent);

                        }
                        if (selectMsg.equals(getString(R.string.carlistonLongclickmorefun))) {
                            //更多功能
                            Intent intent = new Intent(Activity_CarList.this, Activity_CarDetails.class);
                            intent.putExtra(Activity_CarDetails.CARDATEKEY, bean);
                            startActivity(intent);

                        }
                        if (selectMsg.equals(getString(R.string.carlistonLongclickgjhf))) {
                            //轨迹回放
                            Intent intent = new Intent(Activity_CarList.this, Activity_DataTimeSelect.class);
                            intent.putExtra(Activity_DataTimeSelect.CARBEANKEY, bean);
                            intent.putExtra(Activity_DataTimeSelect.QURTYTYPEKEY, 0);
                            startActivity(intent);

                        }
                        if (selectMsg.equals(getString(R.string.carlistonLongclicklctj))) {
                            //历程统计
                            Intent intent = new Intent(Activity_CarList.this, Activity_DataTimeSelect.class);
                            intent.putExtra(Activity_DataTimeSelect.CARBEANKEY, bean);
                            intent.putExtra(Activity_DataTimeSelect.QURTYTYPEKEY, 1);
                            startActivity(intent);

                        }
                        if (selectMsg.equals(getString(R.string.duanyouduandian))) {
                            UserBean user = Globle.getUser(getApplicationContext());

                            if (Globle_Mode.configBean == null || user == null) {
                                Globle_Mode.onConfiNull(getApplicationContext());
                                Globle_Mode.upConfig();
                                return;
                            }
                            Globle.openDuanYouDuanDian(Activity_CarList.this, bean.getCarID(), bean.getMachineNO(), user);
                        }
                    }
                });
                return true;
            }
        });

        // Opens the name editor only when the stored name is blank after trimming; for example, "
        // " counts as blank. A user who already has a name gets no response from this tap.
        txt_UserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBean user = Globle.getUser(getApplicationContext());
                if (user.getUserName().trim().equals("")) {
                    Intent intent = new Intent(getApplicationContext(), Activity_EdUserName.class);
                    startActivity(intent);
                }
            }
        });


        //下拉刷新监听
        zcl_swipeRefreshLayout.setOnRefreshListener(this);//所有车辆列表下拉刷新监控
        // All three pages share this activity as their listener, so pulling any one page reloads
        // all three lists and later stops every spinner.
        xsz_swipeRefreshLayout.setOnRefreshListener(this);
        ydq_swipeRefreshLayout.setOnRefreshListener(this);

        // Clearing the text fires onTextChanged with an empty sequence, which restores the full
        // lists and hides this button.
        imgbt_ClearSuosou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将搜搜内容清空
                ed_suosou.setText("");
            }
        });

        ed_suosou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int count) {
                // The full lists are restored only when the box is empty; otherwise the remaining
                // text is searched again.
                if (charSequence.length() == 0) {
                    // Restoring needs no worker thread because nothing is filtered; the full lists
                    // go straight back into the adapters.
                    initCheLiangData();
                    imgbt_ClearSuosou.setVisibility(View.GONE);
                } else {
                    imgbt_ClearSuosou.setVisibility(View.VISIBLE);
                    // The text is trimmed before filtering, so " ab " searches for "ab". The clear
                    // button stays visible because the raw text is not empty.
                    String contentString = charSequence.toString().trim();
                    showSuosouCarData(contentString);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Filters each full list with Globle.getSuosouList on a new thread, then posts the three
     * results to the main thread, because adapters and views may only be touched there. Every
     * non-empty text change starts its own thread. While the adapters are still unset, the padingX
     * methods ignore the results.
     */
    public void showSuosouCarData(String contentString){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ListCarBean> zclList = Globle.getSuosouList(zcl_List, contentString);
                final ArrayList<ListCarBean> xszList = Globle.getSuosouList(xsz_List, contentString);
                final ArrayList<ListCarBean> ydqList = Globle.getSuosouList(ydq_List, contentString);
                //处理完数据后，就主线程绘制ui
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        padingzclData(zclList);
                        padingxszData(xszList);
                        padingydqData(ydqList);
                    }
                });
            }
        }).start();
    }

    private void initData(){
        //获取传递的数据
        Intent intent = getIntent();
        // getParcelableArrayListExtra gives null when the extra is absent, which the null check
        // below relies on.
        zcl_List = intent.getParcelableArrayListExtra(CARZCLDATAKEY);
        xsz_List = intent.getParcelableArrayListExtra(CARXSZDATAKEY);
        ydq_List = intent.getParcelableArrayListExtra(CARYDQDATAKEY);

        // User info is filled in before the null check, so the drawer shows the user even when the
        // lists were not passed in.
        UserBean user = Globle.getUser(getApplicationContext());
        paddingUserInfo(user);

        // If any one list is missing, no adapter is created at all. The padingX calls then do
        // nothing, and initCheLiangData creates the adapters lazily once getCarData succeeds.
        if (zcl_List == null || xsz_List == null || ydq_List == null) {
            return;
        }
        zclAdapter = new Adapter_CarList(this, zcl_List);
        xszAdapter = new Adapter_CarList(this, xsz_List);
        ydqAdapter = new Adapter_CarList(this, ydq_List);
        // Only the third page's adapter gets this flag; the other two keep the adapter's default.
        ydqAdapter.setShowXuFei(true);
        // An empty list shows that page's placeholder panel, and a non-empty list hides it. Either
        // way the panel is set explicitly here.
        if (zcl_List.size() == 0) {
            zclNodata();
        } else {
            lin_zclnodata.setVisibility(View.GONE);
        }
        if (xsz_List.size() == 0) {
            xszNodata();
        } else {
            lin_xsznodata.setVisibility(View.GONE);
        }
        if (ydq_List.size() == 0) {
            ydqNodata();
        } else {
            lin_ydqnodata.setVisibility(View.GONE);
        }

        zcl_ListView.setAdapter(zclAdapter);
        xsz_ListView.setAdapter(xszAdapter);
        ydq_ListView.setAdapter(ydqAdapter);

        // These counts are the full list sizes. After filtering, the padingX methods show the
        // filtered sizes in the same labels instead.
        txt_zcl.setText("" + zcl_List.size());
        txt_xsz.setText("" + xsz_List.size());
        txt_ydq.setText("" + ydq_List.size());
    }

    /**
     * A null user leaves the labels unchanged. The balance is turned into a string by
     * concatenation, parsed as a double and shown with two decimals; for example, 12.5 shows as
     * 12.50 and 3 as 3.00. A value that does not parse throws NumberFormatException. The format
     * uses the device's default locale, so the decimal separator can vary.
     */
    public void paddingUserInfo(UserBean user){
        if(user == null) return;
        txt_UserId.setText(getString(R.string.yognhuming) + user.getUserName().trim());
        Double saveTwoDecimal = Double.parseDouble(user.getDqye()+"");
        txt_Dqye.setText(String.format("%.2f",saveTwoDecimal));
    }

    /**
     * Puts the full lists back into the adapters. An adapter that initData skipped is created and
     * attached here on first use. A null list shows a count of 0 and leaves the placeholder as it
     * was; an empty list shows the placeholder, and a non-empty one hides it. Called when the
     * search box is emptied and after each successful reload with no search text.
     */
    public void initCheLiangData() {
        if (zclAdapter == null) {
            zclAdapter = new Adapter_CarList(this, zcl_List);
            zcl_ListView.setAdapter(zclAdapter);
        } else {
            // The ListView redraws only after notifyDataSetChanged, so each setDataList is
            // followed by it.
            zclAdapter.setDataList(zcl_List);
            zclAdapter.notifyDataSetChanged();
        }

        if (xszAdapter == null) {
            xszAdapter = new Adapter_CarList(this, xsz_List);
            xsz_ListView.setAdapter(xszAdapter);
        } else {
            xszAdapter.setDataList(xsz_List);
            xszAdapter.notifyDataSetChanged();
        }

        if (ydqAdapter == null) {
            ydqAdapter = new Adapter_CarList(this, ydq_List);
            ydq_ListView.setAdapter(ydqAdapter);
        } else {
            ydqAdapter.setDataList(ydq_List);
            ydqAdapter.notifyDataSetChanged();
        }

        if (zcl_List == null) {
            txt_zcl.setText("0");
        } else {
            txt_zcl.setText("" + zcl_List.size());
            if (zcl_List != null && zcl_List.size() == 0) {
                zclNodata();
            } else {
                lin_zclnodata.setVisibility(View.GONE);
            }
        }

        if (xsz_List == null) {
            txt_xsz.setText("0");
        } else {
            txt_xsz.setText("" + xsz_List.size());

            if (xsz_List.size() == 0) {
                xszNodata();
            } else {
                lin_xsznodata.setVisibility(View.GONE);
            }
        }

        if (ydq_List == null) {
            txt_ydq.setText("0");
        } else {
            txt_ydq.setText("" + ydq_List.size());
            if (ydq_List.size() == 0) {
                ydqNodata();
            } else {
                lin_ydqnodata.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads all three lists from Car_Mode using the stored user's name and password. Without a
     * stored user, it shows a toast and closes the screen. Each callback posts to handler before
     * touching views, and every outcome stops all three refresh spinners: success, a failure
     * message, a network error or a timeout.
     */
    public void getCarData() {
        UserBean user = Globle.getUser(this);
        if (user == null) {
            LiTianUtil.showToast(getApplication(), getString(R.string.dengluguoqiqingchongxindl), Toast.LENGTH_SHORT);
            finish();
            return;
        }
        Car_Mode.getCarList(this, "" + user.getUserName(), "" + user.getPassword(), new Car_Mode.onGetCarListListener() {
            @Override
            public void onGetCarList(boolean isOk, ArrayList<ListCarBean> zcl_list, ArrayList<ListCarBean> xsz_list, ArrayList<ListCarBean> ydq_list, String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        zcl_swipeRefreshLayout.setRefreshing(false);
                        xsz_swipeRefreshLayout.setRefreshing(false);
                        ydq_swipeRefreshLayout.setRefreshing(false);
                        if (isOk) {
                            // The new lists replace the full-list fields before any filtering, so
                            // an active search is applied to the fresh data and not to the old
                            // lists.
                            zcl_List = zcl_list;
                            xsz_List = xsz_list;
                            ydq_List = ydq_list;
                            // If the user was searching when the reload finished, the filter runs
                            // again on the new data instead of overwriting the visible results
                            // with the full lists.
                            String contentString = ed_suosou.getText().toString().trim();
                            if(contentString.equals("") || contentString.length()<1){
                                //初始化数据
                                initCheLiangData();
                            }else {
                                showSuosouCarData(contentString);
                            }

                        } else {
                            // The placeholder methods write their default text first, so the
                            // server message has to be set after them to replace it on all three
                            // pages.
                            zclNodata();
                            xszNodata();
                            ydqNodata();
                            txt_zclnodata.setText(msg);
                            txt_xsznodata.setText(msg);
                            txt_ydqnodata.setText(msg);
                        }
                    }
                });
            }

            @Override
            public void netWorkErr() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiTianUtil.showToast(getApplication(), getString(R.string.networderror), Toast.LENGTH_SHORT);
                        zcl_swipeRefreshLayout.setRefreshing(false);
                        xsz_swipeRefreshLayout.setRefreshing(false);
                        ydq_swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }

            @Override
            public void netConnectTimeOut() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiTianUtil.showToast(getApplication(), getString(R.string.conntionout), Toast.LENGTH_SHORT);
                        zcl_swipeRefreshLayout.setRefreshing(false);
                        xsz_swipeRefreshLayout.setRefreshing(false);
                        ydq_swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }



    /**
     * Looks up every widget and builds the three pages. It must run before initEvent and initData,
     * which use the fields set here without null checks.
     */
    private void initView() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toggle. syncState makes the indicator match the drawer's current
        // open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        //绑定控件
        tabLayout = (TabLayout) findViewById(R.id.activity_car_list_tablayout);
        viewPager = (ViewPager) findViewById(R.id.activity_car_list_viewpager);

        //获取布局加载器
        LayoutInflater inflater = LayoutInflater.from(this);
        //应用界面文件中每个listview的界面布局
        zcl_View = inflater.inflate(R.layout.activity_car_list_viewpager_layout, null);
        xsz_View = inflater.inflate(R.layout.activity_car_list_viewpager_layout, null);
        ydq_View = inflater.inflate(R.layout.activity_car_list_viewpager_layout, null);

        //初始化listview
        zcl_ListView = zcl_View.findViewById(R.id.activity_car_list_listview);
        xsz_ListView = xsz_View.findViewById(R.id.activity_car_list_listview);
        ydq_ListView = ydq_View.findViewById(R.id.activity_car_list_listview);

        //获取说明布局
        lin_zclnodata = zcl_View.findViewById(R.id.activity_car_list_nodata_layout);
        txt_zclnodata = zcl_View.findViewById(R.id.activity_car_list_nodata_text);

        lin_xsznodata = xsz_View.findViewById(R.id.activity_car_list_nodata_layout);
        txt_xsznodata = xsz_View.findViewById(R.id.activity_car_list_nodata_text);

        lin_ydqnodata = ydq_View.findViewById(R.id.activity_car_list_nodata_layout);
        txt_ydqnodata = ydq_View.findViewById(R.id.activity_car_list_nodata_text);


        //获取下拉刷新控件
        zcl_swipeRefreshLayout = zcl_View.findViewById(R.id.activity_car_list_xlsx);
        xsz_swipeRefreshLayout = xsz_View.findViewById(R.id.activity_car_list_xlsx);
        ydq_swipeRefreshLayout = ydq_View.findViewById(R.id.activity_car_list_xlsx);

        // All three spinners cycle through the same four colours.
        zcl_swipeRefreshLayout.setColorSchemeColors(LiTianUtil.getContentColor(this, R.color.zhu),
                LiTianUtil.getContentColor(this, R.color.dianzui),
                LiTianUtil.getContentColor(this, R.color.biaozhunhong),
                LiTianUtil.getContentColor(this, R.color.biaozhunlv));

        xsz_swipeRefreshLayout.setColorSchemeColors(LiTianUtil.getContentColor(this, R.color.zhu),
                LiTianUtil.getContentColor(this, R.color.dianzui),
                LiTianUtil.getContentColor(this, R.color.biaozhunhong),
                LiTianUtil.getContentColor(this, R.color.biaozhunlv));

        ydq_swipeRefreshLayout.setColorSchemeColors(LiTianUtil.getContentColor(this, R.color.zhu),
                LiTianUtil.getContentColor(this, R.color.dianzui),
                LiTianUtil.getContentColor(this, R.color.biaozhunhong),
                LiTianUtil.getContentColor(this, R.color.biaozhunlv));

        //将要处理的添加到viewList
        viewList.add(zcl_View);
        viewList.add(xsz_View);
        viewList.add(ydq_View);

        titleList.add(getString(R.string.zongcheliang));
        titleList.add(getString(R.string.xingshizhong));
        titleList.add(getString(R.string.yidaoqi));

        // setupWithViewPager rebuilds the tabs from the adapter, so the text the tabs show comes
        // from titleList through getPageTitle.
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(2)));

        MyPagerAdapter adapter = new MyPagerAdapter(viewList, titleList);
        viewPager.setAdapter(adapter);
        // With three pages and a limit of three, every page stays attached once it is created.
        // Switching tabs therefore never removes a page, and the widget fields above stay valid.
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setupWithViewPager(viewPager);

        // These labels live in the activity layout, not inside the pages, so they are looked up on
        // the activity itself.
        txt_zcl = (TextView) findViewById(R.id.activity_car_list_zcl);
        txt_xsz = (TextView) findViewById(R.id.activity_car_list_xszcl);
        txt_ydq = (TextView) findViewById(R.id.activity_car_list_ydqcl);
        ed_suosou = (EditText) findViewById(R.id.activity_car_list_ed_suosou);
        imgbt_ClearSuosou = (ImageButton) findViewById(R.id.activity_car_list_ed_clear);

        txt_UserName = (TextView) findViewById(R.id.activity_car_list_txt_username);//用户名
        txt_UserId = (TextView) findViewById(R.id.activity_car_list_txt_userid);//用户id
        txt_Dqye = (TextView) findViewById(R.id.activity_car_list_txt_qian);//用户金额
    }




    /**
     * Shows a filtered list on the first page and does nothing until the adapter exists. A null
     * list counts as 0 and shows the placeholder. Otherwise the label shows the filtered size; for
     * example, 2 of 10 cars matching shows "2".
     */
    public void padingzclData(ArrayList<ListCarBean> zclList) {
        if (zclAdapter == null) {
            return;
        }
        zclAdapter.setDataList(zclList);
        zclAdapter.notifyDataSetChanged();
        if (zclList == null) {
            txt_zcl.setText("0");
            zclNodata();
            return;
        }
        txt_zcl.setText("" + zclList.size());
        if (zclList.size() == 0) {
            zclNodata();
        } else {
            lin_zclnodata.setVisibility(View.GONE);
        }
    }

    /**
     * Same as padingzclData, for the second page's adapter, label and placeholder.
     */
    public void padingxszData(ArrayList<ListCarBean> xszList){
        if (xszAdapter == null) {
            return;
        }
        xszAdapter.setDataList(xszList);
        xszAdapter.notifyDataSetChanged();
        if (xszList == null) {
            txt_xsz.setText("0");
            xszNodata();
            return;
        }
        txt_xsz.setText("" + xszList.size());
        if (xszList.size() == 0) {
            xszNodata();
        } else {
            lin_xsznodata.setVisibility(View.GONE);
        }
    }

    /**
     * Same as padingzclData, for the third page's adapter, label and placeholder.
     */
    public void padingydqData(ArrayList<ListCarBean> ydqList){
        if (ydqAdapter == null) {
            return;
        }
        ydqAdapter.setDataList(ydqList);
        ydqAdapter.notifyDataSetChanged();
        if (ydqList == null) {
            txt_ydq.setText("0");
            ydqNodata();
            return;
        }
        txt_ydq.setText("" + ydqList.size());
        if (ydqList.size() == 0) {
            ydqNodata();
        } else {
            lin_ydqnodata.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the adapter's data by setting null and shows the placeholder with its default text. A
     * caller that wants a different message, as getCarData does on failure, must set it
     * afterwards.
     */
    public void zclNodata() {
        if(zclAdapter != null){
            zclAdapter.setDataList(null);
            zclAdapter.notifyDataSetChanged();
        }
        lin_zclnodata.setVisibility(View.VISIBLE);
        txt_zclnodata.setText(R.string.qinmeiycheliang);
    }

    public void xszNodata() {
        if(zclAdapter != null){
            xszAdapter.setDataList(null);
            xszAdapter.notifyDataSetChanged();
        }
        // Shows the second page's placeholder with its default text, which getCarData overwrites
        // on a failed load.
        lin_xsznodata.setVisibility(View.VISIBLE);
        txt_xsznodata.setText(R.string.meiyouxingshizhongcheliang);
    }

    public void ydqNodata() {
        if(ydqAdapter != null){
            ydqAdapter.setDataList(null);
            ydqAdapter.notifyDataSetChanged();
        }

        // Shows the third page's placeholder with its default text.
        lin_ydqnodata.setVisibility(View.VISIBLE);
        txt_ydqnodata.setText(R.string.meiyouguoqicheliang);
    }

    /**
     * A pull on any page arrives here and reloads all three lists.
     */
    @Override
    public void onRefresh() {
        getCarData();
    }

    public void shownavonClick(View view) {
        finish();
    }

    public void onChongZhi(View view) {
        Intent intent = new Intent(this, Activity_Redcharge.class);
        startActivity(intent);
    }

    public void onBindDevices(View view) {
        Intent intent = new Intent(this,Activity_BindDevices.class);
        startActivity(intent);
    }

    public void onEdPassword(View view) {
        Intent intent = new Intent(this, Activity_EdPassword.class);
        startActivity(intent);
    }

    public void onCarXuFetList(View view) {
        Intent intent = new Intent(this,Activity_XuFeiCarList.class);
        startActivity(intent);
    }

    public void onSystemMessage(View view) {
        Intent intent = new Intent(this,Activity_SysMessage.class);
        startActivity(intent);
    }

    /**
     * True while multi-select mode is on. onDuoCheJianKong uses it to choose between entering
     * selection and starting monitoring, and the cancel handler acts only while it is true.
     */
    private boolean isDuoXuan = false;

    /**
     * The view passed in is the clicked cancel button, so hiding it hides the button itself. The
     * main button is not passed here, so it is looked up by id to reset its icon.
     */
    public void onDuoCheJianKongCancel(View view) {
        if(isDuoXuan){
            zclAdapter.isShowDuoXuan(false);
            xszAdapter.isShowDuoXuan(false);
            ydqAdapter.isShowDuoXuan(false);
            view.setVisibility(View.GONE);
            isDuoXuan = false;
            ImageButton duocheJianKongBT = findViewById(R.id.activity_car_list_dcjk_bt);
            duocheJianKongBT.setImageResource(R.drawable.dcjk_ico);
        }
    }

    /**
     * One button that works in two steps. The first press turns on selection in all three
     * adapters, shows the cancel button and swaps the icon. The second press merges the selections
     * from every adapter, drops repeated car ids and, if at least one car remains, opens multi-car
     * monitoring and leaves selection mode. With no cars selected it only shows a toast and stays
     * in selection mode. It returns early while any adapter is unset.
     */
    public void onDuoCheJianKong(View view) {
        if(zclAdapter == null || xszAdapter == null || ydqAdapter == null){
            return;
        }
        ImageButton duocheJianKongBT = (ImageButton) view;
        if(isDuoXuan){//开始监控
            ArrayList<ListCarBean> selectCar = new ArrayList<>();
            if(zclAdapter != null && zclAdapter.getSelectCar() != null){
                selectCar.addAll(zclAdapter.getSelectCar());
            }
            if(xszAdapter != null && xszAdapter.getSelectCar() != null){
                selectCar.addAll(xszAdapter.getSelectCar());
            }
            if(ydqAdapter != null && ydqAdapter.getSelectCar() != null){
                selectCar.addAll(ydqAdapter.getSelectCar());
            }

            //销毁重复选中的车辆
            ArrayList<ListCarBean> destroyRepeat = new ArrayList<>();
            for (int i=0;i<selectCar.size();i++) {
                ListCarBean selectBean = selectCar.get(i);
                boolean isDestoryRepea = false;
                for (int j = i+1;j<selectCar.size();j++){
                    ListCarBean destroyBean = selectCar.get(j);
                    if(selectBean.getCarID().equals(destroyBean.getCarID())){
                        isDestoryRepea = true;
                        break;
                    }
                }
                if(!isDestoryRepea){
                    destroyRepeat.add(selectBean);
                }
            }
            selectCar = destroyRepeat;
            if(selectCar.size() <1){
                LiTianUtil.showToast(getApplication(),getString(R.string.shaoxuan1liang),Toast.LENGTH_SHORT);
                return;
            }
            // The count shown is taken after duplicates are removed.
            LiTianUtil.showToast(getApplication(),"选择车辆:"+selectCar.size()+"辆",Toast.LENGTH_SHORT);
            Intent intent = new Intent(Activity_CarList.this,Activity_DuoCheJianKong.class);
            intent.putExtra(Activity_DuoCheJianKong.CARLISTKEY,selectCar);
            startActivity(intent);

            // After monitoring starts, the screen leaves selection mode exactly as the cancel
            // handler does.
            View cancelButton = findViewById(R.id.activity_car_list_dcjk_quxiao_bt);
            cancelButton.setVisibility(View.GONE);
            zclAdapter.isShowDuoXuan(false);
            xszAdapter.isShowDuoXuan(false);
            ydqAdapter.isShowDuoXuan(false);
            isDuoXuan = false;
            duocheJianKongBT.setImageResource(R.drawable.dcjk_ico);
        }else {//开始选择车辆
            zclAdapter.isShowDuoXuan(true);
            xszAdapter.isShowDuoXuan(true);
            ydqAdapter.isShowDuoXuan(true);
            View cancelButton = findViewById(R.id.activity_car_list_dcjk_quxiao_bt);
            cancelButton.setVisibility(View.VISIBLE);
            isDuoXuan = true;
            duocheJianKongBT.setImageResource(R.drawable.dcjk_qrxz_ico);
        }
    }


    /**
     * Only the first and third lists are forwarded, and only when both exist and their combined
     * size is under 500. For example, 300 and 150 are sent, but 300 and 250 are not, and the map
     * screen then starts with no list extras.
     */
    public void onCarMap(View view) {
        Intent intent = new Intent(this, Activity_CarList_Map.class);

        if (zcl_List != null && ydq_List != null && zcl_List.size() + ydq_List.size() < 500) {
            intent.putParcelableArrayListExtra("carlist_map_zclKey", zcl_List);
            intent.putParcelableArrayListExtra("carlist_map_ydqKey", ydq_List);
        }
        startActivity(intent);
    }

    /**
     * Serves prebuilt page views. Each page's key object is the view itself, so isViewFromObject
     * is an identity check and instantiateItem just adds the stored view to the container.
     */
    class MyPagerAdapter extends PagerAdapter {

        private ArrayList<View> mViewList;
        private ArrayList<String> viewTitle;

        public MyPagerAdapter(ArrayList<View> mViewList, ArrayList<String> viewTitle) {
            this.mViewList = mViewList;
            this.viewTitle = viewTitle;
        }

        @Override
        public int getCount() {
            // A null view list gives zero pages instead of throwing.
            if (mViewList == null) {
                return 0;
            }
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is removed by looking up its position in the stored list; that entry is the
            // same view returned as the object in instantiateItem.
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return viewTitle.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void onEdUserName(View view) {
        Intent intent = new Intent(this, Activity_EdUserName.class);
        startActivity(intent);
    }

    /**
     * The stored user is cleared before this screen finishes and the login screen starts.
     */
    public void onSignOut(View view) {
        Globle.setUserInfo(this, null);
        this.finish();
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
    }

    private long startTime = 0;

    /**
     * Confirming closes the dialog, finishes this activity and then ends the whole process with
     * System.exit(0). Cancelling only closes the dialog.
     */
    public void exitApp() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(LiTianUtil.getContentString(this, R.string.tishi));
        sweetAlertDialog.setConfirmText(getString(R.string.tuichu));
        sweetAlertDialog.setCancelText(getString(R.string.quxiao));
        sweetAlertDialog.setContentText(getString(R.string.ninshifoutuichuchengxu));
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                finish();
                System.exit(0);
            }
        });
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.show();

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate. The lists passed in
        // the intent are soon replaced by freshly loaded ones, and coming back from any other
        // screen refreshes all three pages.
        getCarData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the event this screen posts before opening monitoring, delivered on the main
     * thread. It does nothing with the event, but having this method lets register in onCreate
     * succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateInitSDKEvent event) {

    }

    public void restoratData(){

    }
}
