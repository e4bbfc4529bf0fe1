/*
 * Shows the message list for one vehicle, optionally narrowed to a single day chosen in a date
 * picker. onCreate looks up the views, reads the BaseCarBean from the launching intent, creates a
 * main-thread Handler and builds the picker, then loads data once with no date. getData turns
 * dqDate into a yyyy-MM-dd string and asks User_mode.getCarMessage for that car's messages. Each
 * callback is posted through the handler, and paddingData then fills or refreshes the adapter and
 * shows or hides the empty-result layout.
 */
package com.example.litiangpsw_android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.litiangpsw_android.adapter.Adapter_Message;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.BaseCarBean;
import com.example.litiangpsw_android.bean.MessageBean;
import com.example.litiangpsw_android.mode.User_mode;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class Activity_CarMessage extends BaseActivity{
    /**
     * Intent extra key under which the caller must put the Parcelable BaseCarBean; it is the class
     * name followed by "carBean".
     */
    public static final String CARDATEKEY=Activity_CarMessage.class.getName()+"carBean";
    private ListView listView;
    private BaseCarBean carBean;
    private LinearLayout lin_jzgd;
    private Adapter_Message adapter_message;
    private Handler handler;
    //日期选择对话框，默认为当前日期
  private   DatePickerDialog selectDate;
    /**
     * Stays null until the user picks a date; while it is null, getData sends an empty date
     * string.
     */
    private Calendar dqDate;

    //选中其他日期后赋值到这个控件上
    private TextView txt_QiTaShiJian;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_message1);
        initView();
        initData();
        initEvent();
        // Bound to the main looper so that User_mode callbacks update views on the UI thread. It
        // must be created before the getData call at the end of onCreate, because every callback
        // posts through it.
        handler=new Handler(getMainLooper());
        //当前日期
        Calendar calendar=Calendar.getInstance();

        //选择日期 对话框
        selectDate =DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // Created lazily on the first pick and then reused, so later picks overwrite the
                // same Calendar.
                if(dqDate==null){
                    dqDate=Calendar.getInstance();
                }
                dqDate.set(Calendar.YEAR,year);
                // The picker's monthOfYear is zero-based like Calendar.MONTH, so it is stored
                // without adjustment.
                dqDate.set(Calendar.MONTH,monthOfYear);
                dqDate.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                upDateTimeTxt(dqDate);
                // Each picked date triggers a new request for that day.
                getData();
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        getData();
    }

    private void initData(){
        carBean=getIntent().getParcelableExtra(CARDATEKEY);
    }
    private void upDateTimeTxt(Calendar calendar){
        int year=calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March (2) is shown as 3.
        int month=calendar.get(Calendar.MONTH)+1;
        int dayofday=calendar.get(Calendar.DAY_OF_MONTH);
        String strTime = year+" "+getString(R.string.year)+" "+month+" "+getString(R.string.month)+dayofday+" "+getString(R.string.day);
        strTime+=" ";
        txt_QiTaShiJian.setText(strTime);
    }
    public void showNoDate(){
        findViewById(R.id.activity_car_message_jzgdlayout).setVisibility(View.VISIBLE);
    }
    public void hintNoDate(){
        findViewById(R.id.activity_car_message_jzgdlayout).setVisibility(View.GONE);
    }

    //给 ListView 增加滚动监听
    private void initEvent(){
        //监听listView  滚动到了最后一个
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(adapter_message==null){
                    return;
                }
                //获取到最后一个可视的位置
                view.getLastVisiblePosition();
            }
        });
    }
    private void initView(){
        listView=((ListView)findViewById(R.id.activity_car_message_list));
        lin_jzgd=((LinearLayout)findViewById(R.id.activity_car_message_jzgdlayout));

        txt_QiTaShiJian=((TextView)findViewById(R.id.activity_car_message_qtsj));
    }

    /**
     * Takes a View so it can serve as a click handler; it only closes this screen.
     */
    public void finshActivity(View view){finish();}
    /**
     * The first call creates the adapter and attaches it to the list. Later calls swap in the new
     * list and notify, so the scroll state and adapter instance are kept.
     */
    public void paddingData(ArrayList<MessageBean> date){
        if(adapter_message==null){
            adapter_message=new Adapter_Message(this,date);
            listView.setAdapter(adapter_message);
        }else{
            adapter_message.setDataList(date);
            adapter_message.notifyDataSetChanged();
        }
        // A null or empty list shows the empty-result layout, and at least one item hides it.
        if(date!=null&&date.size()>=1){
            hintNoDate();
        }else{
            showNoDate();
        }
    }
    public void getData( ){
        // Default for when no date has been picked yet.
        String dateStr="";
        if(dqDate!=null){
            int year=dqDate.get(Calendar.YEAR);
            int month=dqDate.get(Calendar.MONTH)+1;
            int day=dqDate.get(Calendar.DAY_OF_MONTH);
            String mouthStr=month+"";
            if(month<10){
                mouthStr="0"+month;
            }
            String dayStr=day+"";
            if(day<10){
                dayStr="0"+day;
            }
            // For example, 2 March gives month 3 → "03" and day 2 → "02", so the string ends in
            // "-03-02".
            dateStr=year+"-"+mouthStr+"-"+dayStr;
        }

        // carBean.getCarID() is read here, so initData must have run first.
        User_mode.getCarMessage(this, carBean.getCarID(), dateStr, new User_mode.onGetMessageListener() {
            @Override
            public void onGetMessage(final boolean isSuccess, final ArrayList<MessageBean> messlist,final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A successful result with a null list still shows the server message and
                        // then empties the list view. On failure, only a toast is shown and the
                        // current list stays as it is.
                        if(isSuccess){
                            if(messlist==null){
                                LiTianUtil.showToast(Activity_CarMessage.this.getApplication(),msg, Toast.LENGTH_SHORT);
                                paddingData(messlist);
                            }else {
                                paddingData(messlist);
                            }
                        }else{
                            LiTianUtil.showToast(Activity_CarMessage.this.getApplication(),msg, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
            @Override
            public void netWorkErr() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Network errors and timeouts only show a toast and leave the displayed
                        // list unchanged.
                        LiTianUtil.showToast(Activity_CarMessage.this.getApplication(),getString(R.string.networderror), Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void netConnectTimeOut() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiTianUtil.showToast(Activity_CarMessage.this.getApplication(),getString(R.string.conntionout), Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    //点击选择date
    public void onQitaTime(View v){
        // Reuses the single dialog built in onCreate, so its selection starts at today unless it
        // has been changed since.
        selectDate.show(getFragmentManager(),"");
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
