/*
 * Lets the user pick a start and end date-time for one car, then runs one of two server queries
 * chosen by an int extra. onCreate finds the views, builds picker dialogs seeded from the current
 * time, and reads the car and query type from the Intent. Each date picker opens its time picker
 * when a date is set, and both write into the shared Calendar fields and refresh a label. onQuery
 * calls queryGuiJi, which opens Activity_GuiJiHuiFang on a non-empty result, or queryLiCheng,
 * which writes the '&'-split result into a TextView. Query callbacks are posted through handler
 * and skipped once isCancelQuery is set in onDestroy.
 */
package com.example.litiangpsw_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.BaseCarBean;
import com.example.litiangpsw_android.bean.GuiJiDianBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Car_Mode;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class Activity_DataTimeSelect extends BaseActivity {
    /**
     * Extra keys are the fully qualified class name plus a suffix. Callers must use these
     * constants when filling the Intent that initData reads.
     */
    public static final String CARBEANKEY = Activity_DataTimeSelect.class.getName() + "carBean";
    public static final String QURTYTYPEKEY = Activity_DataTimeSelect.class.getName() + "qurtyType";

    //0 is 轨迹查询  1 is 里程统计
    private int qurtyType = 0;
    /**
     * Built once in initSelectDateTime. The start date picker's listener opens selectStartTime, so
     * the two dialogs act as a pair.
     */
    private DatePickerDialog selectStartData;
    private TimePickerDialog selectStartTime;

    /**
     * End-side pair; the date listener opens selectEndTime in the same way.
     */
    private DatePickerDialog selectEndData;
    private TimePickerDialog selectEndTime;

    /**
     * These two Calendars are the only input the queries take from the screen. Picker listeners
     * change them in place, and each query formats them again when it runs.
     */
    private Calendar startDataTime;
    private Calendar endDataTime;

    /**
     * Labels showing the chosen start and end, rewritten by upStartDateTimeTxt and
     * upEndDateTimeTxt.
     */
    private TextView txt_StartDataTime;
    private TextView txt_EndDataTime;

    /**
     * Receives the formatted LiCheng result; the GuiJi query never writes here.
     */
    private TextView txt_lctxt;
    private BaseCarBean carBean;
    /**
     * Progress dialog of the latest query, replaced on each query. Callbacks and onDestroy dismiss
     * it.
     */
    private SweetAlertDialog dialog;


    /**
     * Created on the UI thread in onCreate, so runnables posted from query callbacks run there
     * whatever thread Car_Mode calls back on.
     */
    private Handler handler;
    /**
     * Reset to false at the start of each query and set true only in onDestroy. Every posted
     * callback checks it before touching views or the dialog.
     */
    private boolean isCancelQuery = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById finds nothing until then.
        setContentView(R.layout.activity_data_time_select);
        initView();
        // Must follow initView: it ends by calling the label updaters, which write to the
        // TextViews initView looked up.
        initSelectDateTime();
        initData();
        // Only the query methods use handler, and they run on a later click, so creating it last
        // still precedes any use.
        handler = new Handler();
    }


    private void initData() {
        Intent intent = getIntent();
        carBean = intent.getParcelableExtra(CARBEANKEY);
        // A missing extra gives 0, so the screen falls back to the GuiJi mode.
        qurtyType = intent.getIntExtra(QURTYTYPEKEY,0);
        //0 is 轨迹查询  1 is 里程统计
        if(qurtyType == 0){
            TextView t = (TextView) findViewById(R.id.activity_data_time_select_querybt);
            t.setText(getString(R.string.chaxunguiji));
        }else{
            TextView t = (TextView) findViewById(R.id.activity_data_time_select_querybt);
            t.setText(getString(R.string.chaxunlicheng));
        }
        TextView t = (TextView) findViewById(R.id.activity_datatimeselect_carno);
        t.setText(carBean.getCarNO());
    }

    private void initView(){
        txt_StartDataTime = (TextView) findViewById(R.id.activity_datatimeselect_startdatatime);
        txt_EndDataTime = (TextView) findViewById(R.id.activity_datatimeselect_enddatatime);
        txt_lctxt =  (TextView) findViewById(R.id.activity_data_time_select_lctj);
    }

    /**
     * Builds the four pickers and sets the default range, which runs from midnight today to now.
     */
    private void initSelectDateTime() {
        endDataTime = Calendar.getInstance();
        startDataTime = Calendar.getInstance();
        // Both Calendars come from getInstance at almost the same moment, so this keeps the same
        // day. Only hour and minute are zeroed: opened at 14:35:20, start becomes 00:00:20 and end
        // stays 14:35:20. Seconds are never formatted, so the query sends "0:0" and "14:35".
        startDataTime.set(Calendar.DAY_OF_MONTH,endDataTime.get(Calendar.DAY_OF_MONTH));
        startDataTime.set(Calendar.HOUR_OF_DAY,0);
        startDataTime.set(Calendar.MINUTE,0);

        // The year, month and day passed here only seed the dialog when it is built. Later picks
        // change the Calendar but do not reseed the dialog.
        selectStartData = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                startDataTime.set(Calendar.YEAR,year);
                startDataTime.set(Calendar.MONTH,monthOfYear);
                startDataTime.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                upStartDateTimeTxt(startDataTime);
                // selectStartTime is assigned further down in this method, before any date can be
                // set, so it is non-null when this listener runs.
                selectStartTime.show(getFragmentManager(),"");
            }
        },startDataTime.get(Calendar.YEAR),startDataTime.get(Calendar.MONTH),startDataTime.get(Calendar.DAY_OF_MONTH));

        // The seconds argument is ignored. The final false asks the library for a 12-hour picker,
        // while the Calendar stores the 24-hour HOUR_OF_DAY.
        selectStartTime = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> {
            LiTianUtil.showToast(getApplication(),getString(R.string.shezhiwancheng), Toast.LENGTH_SHORT);
            startDataTime.set(Calendar.HOUR_OF_DAY,hourOfDay);
            startDataTime.set(Calendar.MINUTE,minute);
            upStartDateTimeTxt(startDataTime);
        },startDataTime.get(Calendar.HOUR_OF_DAY),startDataTime.get(Calendar.MINUTE),false);

        // Mirrors the start pickers and writes to endDataTime instead.
        selectEndData = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
            endDataTime.set(Calendar.YEAR,year);
            endDataTime.set(Calendar.MONTH,monthOfYear);
            endDataTime.set(Calendar.DAY_OF_MONTH,dayOfMonth);
            upEndDateTimeTxt(endDataTime);
            selectEndTime.show(getFragmentManager(),"");
        },endDataTime.get(Calendar.YEAR),endDataTime.get(Calendar.MONTH),endDataTime.get(Calendar.DAY_OF_MONTH));

        selectEndTime = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> {
            LiTianUtil.showToast(getApplication(),getString(R.string.shezhiwancheng), Toast.LENGTH_SHORT);
            endDataTime.set(Calendar.HOUR_OF_DAY,hourOfDay);
            endDataTime.set(Calendar.MINUTE,minute);
            upEndDateTimeTxt(endDataTime);
        },endDataTime.get(Calendar.HOUR_OF_DAY),endDataTime.get(Calendar.MINUTE),false);

        // Fills both labels with the defaults before the user touches a picker.
        upStartDateTimeTxt(startDataTime);
        upEndDateTimeTxt(endDataTime);
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. Hour and minute are padded to two digits, so
     * 9:05 shows as "09 : 05".
     */
    public void upStartDateTimeTxt(Calendar calendar){
        int year  = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String h = hour +"";
        String m = minute + "";
        if (hour < 10 ){
            h = '0' + h;
        }
        if (minute < 10){
            m = '0' + m;
        }

        String timetxt = year+ " " + getString(R.string.year) + " "+ month + " "+ getString(R.string.month) + day + " " + getString(R.string.day);
        timetxt += " " + h +" : "+ m;
        txt_StartDataTime.setText(timetxt);
    }

    /**
     * Same layout as the start label, but hour and minute are not padded: 9:05 shows as "9 : 5".
     */
    public void upEndDateTimeTxt(Calendar calendar){
        int year  = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String timetxt = year+" "+ getString(R.string.year) + " "+ month+  " "+ getString(R.string.month) + day + " "+ getString(R.string.day);
        timetxt += " "+ hour +" : "+ minute;
        txt_EndDataTime.setText(timetxt);
    }


    public void finshActivity(View view){finish();}

    /**
     * Opens only the date picker; its listener then opens the time picker.
     */
    public void onSelectStartTime(View view){
        selectStartData.show(getFragmentManager(),"");
    }

    public void onSelectEndTime(View view){
        selectEndData.show(getFragmentManager(),"");
    }

    /**
     * Same 0/else split as initData, so the request always matches the button label.
     */
    public void onQuery(View view){
        if(qurtyType == 0){
            queryGuiJi();
        }else{
            queryLiCheng();
        }
    }

    public void queryLiCheng(){
        // Builds "year-month-day hour:minute" with no padding, e.g. MONTH index 2, day 5, 9:03
        // gives "-3-5 9:3" after the year.
        String starTime = (startDataTime.get(Calendar.YEAR)) + "-" + (startDataTime.get(Calendar.MONTH) + 1) + "-" +startDataTime.get(Calendar.DAY_OF_MONTH) + " " + startDataTime.get(Calendar.HOUR_OF_DAY) +":" + startDataTime.get(Calendar.MINUTE);
        String endTime = (endDataTime.get(Calendar.YEAR)) +"-"+ (endDataTime.get(Calendar.MONTH) + 1) + "-" + endDataTime.get(Calendar.DAY_OF_MONTH) + " " + endDataTime.get(Calendar.HOUR_OF_DAY) +":" + endDataTime.get(Calendar.MINUTE);
        UserBean user = Globle.getUser(getApplicationContext());
        // Without a stored user the method returns before showing a dialog or sending a request.
        if(user== null) return;
        isCancelQuery = false;
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(LiTianUtil.getContentColor(this,R.color.zhu));
        dialog.setTitleText(getString(R.string.zhegnzaichaxunnaixin));
        // The cancel button finishes the activity, which reaches onDestroy and sets isCancelQuery,
        // so the pending reply is ignored.
        dialog.setCancelable(true);
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
               finish();
            }
        });
        dialog.show();
        // This request sends both the car ID and the car number; the GuiJi request sends only the
        // ID.
        Car_Mode.queryLiCheng(this, user.getUserName(), user.getPassword(), carBean.getCarID(), carBean.getCarNO(), starTime, endTime, new Car_Mode.onLiChengTongJi() {
            @Override
            public void onLiCheng(boolean isOk, String txt) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that arrives after onDestroy leaves the views alone.
                        if(!isCancelQuery){
                            if (dialog!= null){
                                dialog.dismiss();
                            }
                              if(isOk){
                                  // result fields are separated by '&': car no, start, end, mileage
                                  String [] tx = txt.split("\\&");
                                  txt_lctxt.setText(getString(R.string.queryresult) + "\n"+
                                          getString(R.string.chaxunchepai) + tx[0] + "\n" +
                                          getString(R.string.starttime) + tx[1] + "\n" +
                                          getString(R.string.endtime) + tx[2] + "\n" +
                                          getString(R.string.xingshilicheng) +tx[3]
                                  );
                                  LiTianUtil.showToast(getApplication(),getString(R.string.querysuccessful), Toast.LENGTH_SHORT);
                              }else{
                                  // On failure the server text itself is shown as the toast.
                                  LiTianUtil.showToast(getApplication(), txt, Toast.LENGTH_SHORT);
                              }
                        }
                    }
                });
            }

            @Override
            public void netWorkErr() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!isCancelQuery) {
                            // Network errors and timeouts both dismiss the dialog and re-enable
                            // the query button; only the toast text differs.
                            LiTianUtil.showToast(getApplication(), getString(R.string.networderror), Toast.LENGTH_SHORT);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            findViewById(R.id.activity_data_time_select_querybt).setEnabled(true);
                        }
                    }
                });
            }

            @Override
            public void netConnectTimeOut() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCancelQuery){
                            LiTianUtil.showToast(getApplication(),getString(R.string.conntionout), Toast.LENGTH_SHORT);
                            if (dialog!= null){
                                dialog.dismiss();
                            }
                            findViewById(R.id.activity_data_time_select_querybt).setEnabled(true);
                        }
                    }
                });
            }
        });
    }


    public void queryGuiJi(){
        // Same unpadded time format as queryLiCheng.
        String starTime = (startDataTime.get(Calendar.YEAR)) + "-" + (startDataTime.get(Calendar.MONTH) + 1) + "-" +startDataTime.get(Calendar.DAY_OF_MONTH) + " " + startDataTime.get(Calendar.HOUR_OF_DAY) +":" + startDataTime.get(Calendar.MINUTE);
        String endTime = (endDataTime.get(Calendar.YEAR)) +"-"+ (endDataTime.get(Calendar.MONTH) + 1) + "-" + endDataTime.get(Calendar.DAY_OF_MONTH) + " " + endDataTime.get(Calendar.HOUR_OF_DAY) +":" + endDataTime.get(Calendar.MINUTE);
        UserBean user = Globle.getUser(getApplicationContext());
        // Without a stored user, no request is sent and no dialog is shown. The mileage query has
        // the same check.
        if(user== null) return;
        // Cleared before the new request, so a reply to this query is handled even if an earlier
        // flag was set.
        isCancelQuery = false;
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(LiTianUtil.getContentColor(this,R.color.zhu));
        dialog.setTitleText(getString(R.string.zhegnzaichaxunnaixin));
        dialog.setCancelable(true);
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                finish();
            }
        });
        dialog.show();
        // Replies come back through one of three callbacks, and each posts its work through
        // handler.
        Car_Mode.queryGuiJi(this, user.getUserName(), user.getPassword(), carBean.getCarID(), starTime, endTime, new Car_Mode.onQueryGuiJi() {
            @Override
            public void onGuiJi(boolean isOk, GuiJiDianBean guiJiDianBean, String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCancelQuery){
                            if (dialog!= null){
                                dialog.dismiss();
                            }
                            if(isOk){
                                // A null bean, a null list or an empty list counts as no data. The
                                // toast is shown and the return skips re-enabling the button at
                                // the end of this runnable.
                                if(guiJiDianBean == null || guiJiDianBean.getJson() == null || guiJiDianBean.getJson().size() <1){
                                    LiTianUtil.showToast(getApplication(),getString(R.string.notguijidate), Toast.LENGTH_SHORT);
                                    return;
                                }
                                // The car and the full result bean travel as extras to the
                                // playback screen under that activity's keys.
                                Intent intent = new Intent(Activity_DataTimeSelect.this,Activity_GuiJiHuiFang.class);
                                intent.putExtra(Activity_GuiJiHuiFang.CARDATAKEY,carBean);
                                intent.putExtra(Activity_GuiJiHuiFang.GUIJIDATAEY,guiJiDianBean);
                                startActivity(intent);
                            }else{
                                // On failure the server message is shown as given.
                                LiTianUtil.showToast(getApplication(),msg, Toast.LENGTH_SHORT);
                            }
                            // Reached after a non-empty result or a failure, not after the
                            // empty-result return.
                            findViewById(R.id.activity_data_time_select_querybt).setEnabled(true);
                        }
                    }
                });

            }

            @Override
            public void netWorkErr() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!isCancelQuery) {
                            // Same handling as the LiCheng network error path.
                            LiTianUtil.showToast(getApplication(), getString(R.string.networderror), Toast.LENGTH_SHORT);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            findViewById(R.id.activity_data_time_select_querybt).setEnabled(true);
                        }
                    }
                });
            }
            @Override
            public void netConnectTimeOut() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCancelQuery){
                            // Same handling as the LiCheng timeout path.
                            LiTianUtil.showToast(getApplication(),getString(R.string.conntionout), Toast.LENGTH_SHORT);
                            if (dialog!= null){
                                dialog.dismiss();
                            }
                            findViewById(R.id.activity_data_time_select_querybt).setEnabled(true);
                        }
                    }
                });
            }
        });
    }
    /**
     * These three lifecycle overrides only call super.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set before the dialog is dismissed, so runnables posted after this point
        // return without touching views.
        isCancelQuery = true;
        if(dialog != null){
            dialog.dismiss();
        }
    }


}
