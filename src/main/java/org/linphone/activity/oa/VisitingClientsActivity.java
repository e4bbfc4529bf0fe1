/*
 * Shows a paged list of customer-visit records that can be filtered by free-text search, by
 * department, by an employee within that department, and by a day no later than today. On start it
 * loads the department and employee tree, and only that load's success triggers the first
 * unfiltered page. Filter changes, pull-to-refresh and UpdateRecyclerEvent all reset the page
 * counter to 1 and call bfkh_lst2017, which replaces the list on page 1 and appends to it on later
 * pages. The scroll listener requests the next page with the same filters once the last row is
 * reached and no request is running. The indices bmIndex and ygIndex, the page counter and the
 * date strings are shared state that the filter handlers and the scroll listener read and reset.
 */
package org.linphone.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.VisitingClientsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.EmployeeLocationBean;
import org.linphone.beans.oa.VisitingClientsBean;
import org.linphone.event.UpdateRecyclerEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.LocationUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 拜访客户列表显示Activity
 */

public class VisitingClientsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
    public static final String DATE_PICKER_DIALOG_TAG = "date_pick";                //指定日期选择器 标签
    /**
     * Sent to the server as the page length and also used in the "no more" check after each load.
     */
    public static final int PAGE_SIZE = 15;                                         //页面长度
    /**
     * The back-to-top button appears once the first visible row index reaches this value.
     */
    private static final int VISIBLE_BTN_TOP_POSITION = 8;                          //显示返回顶部按钮起始位置

    /**
     * Backing list handed to the adapter in initView, so it is changed in place (clear, addAll,
     * setters) and each change is followed by a notify call.
     */
    private List<VisitingClientsBean> mListAllVcb = new ArrayList<>();

    /**
     * bmIndex indexes this list and ygIndex indexes the employee list of the entry at bmIndex;
     * each successful getBm replaces its whole content.
     */
    private List<EmployeeLocationBean> listAllInfo = new ArrayList<>(); //全部部门及员工数据

    private VisitingClientsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private ImageView mBtnTop;
    private SwipeRefreshLayout mRefreshLayout;
    private SearchView mSearchView;
    private Button mBtnBm;
    private Button mBtnYg;
    private Button mBtnDate;

    private RecyclerView mRecyclerView;
    private TextView mTextPrompt;

    /**
     * Updated in onScrolled and read when scrolling stops, to decide whether the last row is on
     * screen.
     */
    private int lastVisibleItem;
    /**
     * Date preset for the picker, "yyyy-MM-dd" from the formatter but unpadded after a pick (month
     * and day as plain numbers); reset to today whenever filters are cleared.
     */
    private String sDate;
    /**
     * 1-based; set to 1 on every filter change and incremented before each next-page request.
     */
    private int index = 1;     //页数对象
    private String search ="";  //搜索
    /**
     * Active date filter sent with next-page requests; empty means no date filter, unlike sDate,
     * which always holds a date for the picker.
     */
    private String dateFilter = "";  //当前日期筛选

    private ProbarDialog mProbarDialog;

    /**
     * -1 means no department selected; the employee index is only meaningful while this is set.
     */
    private int bmIndex = -1;     //部门指针
    private int ygIndex = -1;     //员工指针

    /**
     * False while a list request is in flight, so the scroll listener does not start a second page
     * load that would append duplicate rows.
     */
    private boolean isLoaded = true;        //网络数据请求完成标志

    @Override
    public int getLayoutId(){
        return R.layout.activity_visiting_clients;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives UpdateRecyclerEvent
        // only while this activity exists.
        EventBus.getDefault().register(VisitingClientsActivity.this);
        initBar();
        // initView must run before initEvent, because getBm's callback writes to the filter
        // buttons and the list created there.
        initView();
        initEvent();
    }

    /**
     * Builds the toolbar's add button. Opening the add screen needs Globle_Mode.IS_REGIST_COMPANY
     * to be true and GPS to be on; otherwise it shows a toast, or a dialog whose positive button
     * opens the GPS settings.
     */
    private void initBar(){
        Intent intent = getIntent();
        intent.getParcelableArrayListExtra("sub");
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        // A 36dp square converted to pixels for the add icon.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dp2px(this,36),DimenUtils.dp2px(this,36));

        ImageView btnAdd = new ImageView(this);
        btnAdd.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_add_selector));
        btnAdd.setLayoutParams(layoutParams);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Globle_Mode.IS_REGIST_COMPANY){
                    if (LocationUtils.isGpsEnabled(getApplicationContext())){
                        Intent intent = new Intent(VisitingClientsActivity.this,AddVisitingInfoActivity.class);
                        startActivity(intent);
                    }else {
                        new MaterialDialog.Builder(VisitingClientsActivity.this)
                                .title("提示")
                                .content("定位未开启，请开启后重试")
                                .positiveText("开启")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        LocationUtils.openGpsSettings(getApplicationContext());
                                    }
                                }).show();
                    }
                }else {
                    ToastUtils.showLongToast(getApplicationContext(),R.string.company_no_regist);
                }
            }
        });

        linearLayout.addView(btnAdd);

        getToolBar().setTitle("拜访客户").setCustomView(linearLayout);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_visiting_clients_refresh_layout);
        // Moves the refresh spinner's end position 24dp down.
        mRefreshLayout.setProgressViewOffset(true,0,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,24,getResources().getDisplayMetrics()));
        mRefreshLayout.setColorSchemeResources(R.color.colorA);
        mRefreshLayout.setOnRefreshListener(VisitingClientsActivity.this);

        mSearchView = (SearchView)findViewById(R.id.activity_visiting_clients_search_view);
        mSearchView.setSubmitButtonEnabled(true);
        //直接展开SearchView，无需点击放大镜
        mSearchView.onActionViewExpanded();
        //默认展开，不以图标形式显示
        mSearchView.setIconifiedByDefault(false);
        // Drops the focus that onActionViewExpanded gave the field, so the keyboard does not open
        // with the screen.
        mSearchView.clearFocus();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting a search clears the department, employee and date filters and reloads
                // page 1 with only the text; returning false leaves SearchView's default submit
                // handling in place.
                index = 1;
                search = query;
                bmIndex = -1;
                ygIndex = -1;
                dateFilter = "";
                bfkh_lst2017("","","",search,index);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never queries; only a submit does.
                return false;
            }
        });
        mBtnBm = (Button)findViewById(R.id.activity_visiting_clients_btn_bm);
        mBtnYg = (Button)findViewById(R.id.activity_visiting_clients_btn_yg);
        mBtnDate = (Button)findViewById(R.id.activity_visiting_clients_btn_date);
        mBtnTop = (ImageView) findViewById(R.id.activity_visiting_clients_btn_top);
        mTextPrompt = (TextView)findViewById(R.id.activity_visiting_clients_text_prompt);

        mRecyclerView = findViewById(R.id.activity_visiting_clients_recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new VisitingClientsAdapter(mListAllVcb);
        mRecyclerView.setAdapter(mAdapter);
        OnScrollListenerImpl onScrollListener = new OnScrollListenerImpl();
        // This listener drives both paging and the back-to-top button.
        mRecyclerView.addOnScrollListener(onScrollListener);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Edit sends a one-element list under "data" to the same screen the add button
                // opens; complete passes the row's id and position so that only that row is
                // updated afterwards.
                switch (view.getId()){
                    case R.id.visiting_clients_recycler_item_btn_edit:
                        Intent intent = new Intent(VisitingClientsActivity.this,AddVisitingInfoActivity.class);
                        List<VisitingClientsBean> list = new ArrayList<>();
                        list.add(mListAllVcb.get(position));
                        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) list);
                        startActivity(intent);
                        break;
                    case R.id.visiting_clients_recycler_item_btn_complete:
                        bfkh_js(mListAllVcb.get(position).getId(),position);
                        break;
                }
            }
        });

        mBtnBm.setOnClickListener(VisitingClientsActivity.this);
        mBtnYg.setOnClickListener(VisitingClientsActivity.this);
        mBtnDate.setOnClickListener(VisitingClientsActivity.this);
        mBtnTop.setOnClickListener(VisitingClientsActivity.this);

        //当前系统时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The date starts as today. It is used to open the date picker.
        sDate = dateFormat.format(System.currentTimeMillis());


    }

    @Override
    public void initEvent() {
        getBm("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_visiting_clients_btn_bm:
                showBmDialog();
                break;
            case R.id.activity_visiting_clients_btn_yg:
                showYgDialog();
                break;
            case R.id.activity_visiting_clients_btn_date:
                showTimeDialog();
                break;
            case R.id.activity_visiting_clients_btn_top:
                // Jumps straight to the first row without animation.
                mLayoutManager.scrollToPosition(0);
                break;
        }
    }

    //选择部门
    private void showBmDialog(){
        // The dialog opens only after departments have loaded; with an empty list the click does
        // nothing, and getBm greys the button in that case.
        if (listAllInfo.size() > 0){

            List<String> listBname = new ArrayList<>();

            for (EmployeeLocationBean bean : listAllInfo){
                listBname.add(bean.getBmmc());
            }

            new MaterialDialog.Builder(this)
                    .title("部门选择")
                    .items(listBname)
                    .itemsCallbackSingleChoice(bmIndex, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // which is -1 when the dialog is confirmed with nothing checked, and
                            // that leaves all filters unchanged.
                            if (which != -1) {
                                // Choosing a department clears the employee and date filters,
                                // restores the picker date to today, resets the button labels and
                                // reloads page 1 for that department's id.
                                bmIndex = which;
                                index = 1;
                                ygIndex = -1;
                                dateFilter = "";

                                //当前系统时间
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                sDate = dateFormat.format(System.currentTimeMillis());

                                mBtnBm.setText("部门:" + listAllInfo.get(which).getBmmc());
                                mBtnYg.setText("员工:选择");
                                mBtnDate.setText("日期:选择");
                                bfkh_lst2017(String.valueOf(listAllInfo.get(bmIndex).getId()),"","","",index);
                            }
                            // Returning true lets the chosen radio item stay checked.
                            return true;
                        }
                    })
                    .negativeText("取消")
                    .positiveText("确定")
                    .show();
        }
    }

    //选择员工
    private void showYgDialog(){
        // The employee list comes from the selected department, so the dialog opens only when one
        // is chosen.
        if (bmIndex != -1){
            List<String> listYgname = new ArrayList<>();
            List<EmployeeLocationBean.YgBean> list = listAllInfo.get(bmIndex).getYg();
            for (EmployeeLocationBean.YgBean bean : list){
                listYgname.add(bean.getRealname());
            }

            new MaterialDialog.Builder(VisitingClientsActivity.this)
                    .title("员工选择")
                    .items(listYgname)
                    .itemsCallbackSingleChoice(ygIndex, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // Stored before the check, so confirming with nothing checked sets
                            // ygIndex to -1 and later requests drop the employee filter.
                            ygIndex = which;
                            if (ygIndex != -1){
                                mBtnYg.setText("员工:" + listAllInfo.get(bmIndex).getYg().get(ygIndex).getRealname());
                                index = 1;
                                dateFilter = "";
                                // Keeps the department id, adds the employee's username, clears
                                // the date filter and reloads page 1.
                                bfkh_lst2017(String.valueOf(listAllInfo.get(bmIndex).getId()),
                                        String.valueOf(listAllInfo.get(bmIndex).getYg().get(ygIndex).getUsername()),"","",index);
                            }
                            return false;
                        }
                    })
                    .positiveText("确定")
                    .negativeText("取消")
                    .show();
        }
    }

    //选择拜访日期
    private void showTimeDialog(){
        // Splits sDate into year, month and day to preset the picker. The month is reduced by one
        // because the picker counts months from zero (month "03" becomes 2), and onDateSet adds
        // the one back.
        String[] refreshTime = sDate.split("-");
        DatePickerDialog timePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    // Both dates are parsed with the same day-only pattern, so they compare as
                    // midnights: picking today gives equal times and passes, while tomorrow fails.
                    Date nowTime = dateFormat.parse(year + "-" + (monthOfYear + 1) + "-" + (dayOfMonth));
                    Date rallyTime = dateFormat.parse(calendar.get(Calendar.YEAR) + "-"
                            + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH)));
                    //选择的日期不晚于当前日期
                    if (nowTime.getTime() <= rallyTime.getTime()) {
                        //刷新时间
                        sDate = year + "-" + (monthOfYear + 1) + "-" + (dayOfMonth);
                        mBtnDate.setText("日期:" + sDate);
                        index = 1;
                        // A date pick clears the search text but keeps any department and
                        // employee; the request below picks one of three forms, depending on which
                        // indices are set.
                        dateFilter = sDate;
                        search = "";
                        if (bmIndex == -1){
                            bfkh_lst2017("","",sDate,"",index);
                        }else if (ygIndex == -1){
                            bfkh_lst2017(String.valueOf(listAllInfo.get(bmIndex).getId()),"",sDate,"",index);
                        }else {
                            bfkh_lst2017(String.valueOf(listAllInfo.get(bmIndex).getId()),
                                    String.valueOf(listAllInfo.get(bmIndex).getYg().get(ygIndex).getUsername()),sDate,"",index);
                        }
                    }else {
                        ToastUtils.showToast(VisitingClientsActivity.this,"选择的日期超过，请重选");
                    }
                } catch (ParseException e) {
                    // A parse failure is only printed and nothing is loaded.
                    e.printStackTrace();
                }
            }
        },Integer.valueOf(refreshTime[0]),Integer.valueOf(refreshTime[1]) - 1,Integer.valueOf(refreshTime[2]));
        timePickerDialog.show(getFragmentManager(),DATE_PICKER_DIALOG_TAG);

    }

    /**
     * 获取部门数据
     */
    private void getBm(String search){
        // Fetches departments with their employees; search is passed through as a filter and is
        // empty when called from initEvent.
        if(NetUtils.isConnected(getApplicationContext())) {
            //数据提交
            Globle_Mode.getBm(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(), search, "拜访客户列表", new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, String msg) {
                    if (isOk){
                        Gson gson = new Gson();
                        // The JSON array becomes the department list, which is replaced before
                        // switching to the UI thread.
                        List<EmployeeLocationBean> list = gson.fromJson(msg,new TypeToken<List<EmployeeLocationBean>>(){}.getType());
                        listAllInfo.clear();
                        listAllInfo.addAll(list);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With no departments, both the department and employee buttons
                                // are greyed out.
                                if (listAllInfo.size() == 0){
                                    mBtnBm.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.silver));
                                    mBtnYg.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.silver));
                                }
                                // The first list load waits for this point, unfiltered and at the
                                // current page (1 at startup).
                                bfkh_lst2017("","","","",index);
                            }
                        });
                    }
                }

                @Override
                public void networkError() {

                }

                @Override
                public void networkConttionTimeOut() {

                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //拜访客户获取列表
    private void bfkh_lst2017(String bmId,String ygId,String time,final String search,final int page){

        if(NetUtils.isConnected(getApplicationContext())){
            // Stays false until one of the three callbacks runs.
            isLoaded = false;
            // Only the first page shows the pull-to-refresh spinner; later pages load silently.
            if (page == 1){
                mRefreshLayout.setRefreshing(true);
            }

            String mUsername = getLocalUser().getUsername();
            String mPassword = getLocalUser().getPassword();

            Globle_Mode.bfkh_lst2017(getApplicationContext(), mUsername, mPassword, search, String.valueOf(PAGE_SIZE),String.valueOf(page), bmId, ygId, time, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, String msg) {
                    if(isOk){
                        final Gson gson = new Gson();
                        final List<VisitingClientsBean> list = gson.fromJson(msg,new TypeToken<List<VisitingClientsBean>>(){}.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (page == 1){
                                    mListAllVcb.clear();
                                    mRefreshLayout.setRefreshing(false);
                                }
                                mListAllVcb.addAll(list);
                                // The search box is hidden after the first successful search load,
                                // so a search can only be entered once per screen.
                                if (mSearchView.getVisibility() == View.VISIBLE && search.length() > 0){
                                    mSearchView.setVisibility(View.GONE);
                                }
                                if(mListAllVcb.size() == 0){
                                    mTextPrompt.setVisibility(View.VISIBLE);
                                    mAdapter.notifyDataSetChanged();
                                }else {
                                    mTextPrompt.setVisibility(View.GONE);

                                    // Example: page 1 filled the list with 15 rows, and page 2
                                    // returns 0, so 15 >= 14 with an empty result shows "没有更多" and
                                    // skips the notify; if page 2 had returned 3 rows, the adapter
                                    // would be notified of 18.
                                    if (mListAllVcb.size() >= PAGE_SIZE-1 && list.size() == 0){
                                        ToastUtils.showToast(getApplicationContext(),"没有更多");
                                    }else {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Paging is re-enabled only after the new rows are in the list.
                                isLoaded = true;
                            }
                        });
                    }else {
                        // Every failure path releases the loading flag and stops the spinner it
                        // may have started.
                        isLoaded = true;
                        stopRefreshing(page);
                    }
                }

                @Override
                public void networkError() {
                    isLoaded = true;
                    stopRefreshing(page);
                }

                @Override
                public void networkConttionTimeOut() {
                    isLoaded = true;
                    stopRefreshing(page);
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            // When offline, the spinner is stopped and isLoaded is left as it was.
            mRefreshLayout.setRefreshing(false);
        }
    }

    //请求未成功时停止刷新
    private void stopRefreshing(final int page){
        // Hides the spinner on the UI thread, and only for page 1, since later pages never started
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (page == 1){
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    //完成拜访
    private void bfkh_js(final String id, final int position){
        if(NetUtils.isConnected(getApplicationContext())){
            // The progress dialog stays up until a callback arrives, and each outcome dismisses it
            // on the UI thread.
            mProbarDialog.show();
            Globle_Mode.bfkh_js(getApplicationContext(), id, new BaseDataCallbackListener() {
                @Override
                public void callBack(final boolean isOk, final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            if (isOk){
                                // On success, the same record is fetched again so that the row
                                // shows the server's updated values.
                                bfkh_load(id,position);
                            }else {
                                ToastUtils.showToast(getApplicationContext(),msg);
                            }
                        }
                    });

                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(),"IO转换异常");
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(),"解析失败");
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //完成拜访后刷新该条数据
    private void bfkh_load(String id, final int position){

        if(NetUtils.isConnected(getApplicationContext())){

            // Copies the four returned fields into the existing bean at position instead of
            // replacing the bean, then redraws the list; a null result leaves the row as it was.
            Globle_Mode.bfkh_load(getApplicationContext(), id, new NormalDataCallbackListener<VisitingClientsBean>() {
                @Override
                public void onSuccess(String dialog, final VisitingClientsBean data) {
                    if (data == null) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // position is the row index captured when the complete button was
                            // clicked.
                            mListAllVcb.get(position).setJssj(data.getJssj());
                            mListAllVcb.get(position).setHs(data.getHs());
                            mListAllVcb.get(position).setFkje(data.getFkje());
                            mListAllVcb.get(position).setSfwc(data.getSfwc());
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(),msg);
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh clears every filter, restores the picker date to today and the button
        // labels, then reloads page 1; onEvent performs the same reset.
        index = 1;
        search = "";
        dateFilter = "";
        bmIndex = -1;
        ygIndex = -1;
        //当前系统时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        sDate = dateFormat.format(System.currentTimeMillis());

        mBtnBm.setText("部门:选择");
        mBtnYg.setText("员工:选择");
        mBtnDate.setText("日期:选择");

        bfkh_lst2017("","","","",index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(VisitingClientsActivity.this);
    }

    /**
     * Runs on the main thread whenever an UpdateRecyclerEvent is posted, so it can touch the views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRecyclerEvent event){
        index = 1;
        search = "";
        dateFilter = "";
        bmIndex = -1;
        ygIndex = -1;
        //当前系统时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        sDate = dateFormat.format(System.currentTimeMillis());

        mBtnBm.setText("部门:选择");
        mBtnYg.setText("员工:选择");
        mBtnDate.setText("日期:选择");

        bfkh_lst2017("","","","",index);
    }


    //RecyclerView滚动监听
    private class OnScrollListenerImpl extends RecyclerView.OnScrollListener{
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The next page loads only when scrolling has stopped, the last visible row is the
            // adapter's last item, and no request is running. ++index raises the shared counter
            // first, so after page 1 the request asks for page 2.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&lastVisibleItem >= mAdapter.getItemCount() - 1 && isLoaded){
                if (bmIndex == -1){
                    // The search text is sent with a next-page request only when no department is
                    // chosen; the other branches send an empty search.
                    bfkh_lst2017("","",dateFilter,search,++index);
                }else if (ygIndex == -1){
                    // With a department but no employee chosen, the next page keeps the department
                    // and the active date filter.
                    bfkh_lst2017(String.valueOf(listAllInfo.get(bmIndex).getId()),"",dateFilter,"",++index);
                }else {
                    // Both department and employee are chosen, so all three filters go with the
                    // request.
                    bfkh_lst2017(String.valueOf(listAllInfo.get(bmIndex).getId()),
                            String.valueOf(listAllInfo.get(bmIndex).getYg().get(ygIndex).getUsername()),dateFilter,"",++index);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recorded on every scroll so that the idle check in onScrollStateChanged sees the
            // latest position.
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

            // Example: once the ninth row (index 8) is the first one visible, the back-to-top
            // button appears.
            if (mLayoutManager.findFirstVisibleItemPosition() >= VISIBLE_BTN_TOP_POSITION){
                mBtnTop.setVisibility(View.VISIBLE);
            }else {
                mBtnTop.setVisibility(View.GONE);
            }

        }
    }
}
