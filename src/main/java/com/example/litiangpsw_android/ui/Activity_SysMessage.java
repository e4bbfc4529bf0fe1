/*
 * Lists system messages for the logged-in user, optionally filtered to a day the user picks.
 * onCreate binds the views, prepares a DatePickerDialog preset to today and fetches once with no
 * date. Picking a day stores it in dqDate, updates the label and fetches again. getData formats
 * the day and calls User_mode.getMessage; every callback is posted to the main-looper handler
 * before it touches views. paddingData then creates or refreshes the adapter and shows or hides
 * the empty-list layout.
 */
package com.example.litiangpsw_android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.litiangpsw_android.adapter.Adapter_Message;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.MessageBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.User_mode;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class Activity_SysMessage extends BaseActivity {
    private ListView listView;
    private Adapter_Message adapter_message;
    private TextView txt_QiTaShiJian;
    private DatePickerDialog selectDate;
    /**
     * Stays null until the first pick, so getData sends an empty date string; after that it keeps
     * the last picked day.
     */
    private Calendar dqDate;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_message);
        initView();
        initEvent();
        // Created before the first getData call so that call's callbacks have a handler to post
        // to.
        handler = new Handler(getMainLooper());
        Calendar calendar = Calendar.getInstance();
        // The picker only preselects the current date; dqDate is not set until the user confirms a
        // day.
        selectDate = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {
                // Created on the first pick; later picks overwrite the same instance.
                if (dqDate == null) {
                    dqDate = Calendar.getInstance();
                }
                dqDate.set(Calendar.YEAR, i);
                dqDate.set(Calendar.MONTH, i1);
                dqDate.set(Calendar.DAY_OF_MONTH, i2);
                upDateTimeTxt(dqDate);
                getData();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        getData();
    }

    private void upDateTimeTxt(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar months are zero-based, so month index 0 is shown as 1.
        month += 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        txt_QiTaShiJian.setText(year + " " + getString(R.string.year) + " " + month + " " + getString(R.string.month) + day + " " + getString(R.string.day) + " ");
    }

    private void initEvent() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Returns early until the first result has created the adapter.
                if (adapter_message == null) {
                    return;
                }
                view.getLastVisiblePosition();
            }
        });
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.activity_sys1_message_list);
        txt_QiTaShiJian = (TextView) findViewById(R.id.activity_sys1_message_qtsj);
    }

    public void finshActivity(View view) {
        finish();
    }

    /**
     * The first call creates the adapter and attaches it; later calls swap in the new list and
     * notify, so the ListView keeps one adapter.
     */
    public void paddingData(ArrayList<MessageBean> list) {
        if (adapter_message == null) {
            adapter_message = new Adapter_Message(this, list);
            listView.setAdapter(adapter_message);
        } else {
            adapter_message.setDataList(list);
            adapter_message.notifyDataSetChanged();
        }

        // A null or empty list shows the empty-state layout; anything else hides it.
        if (list == null || list.size() < 1) {
            showNoDate();
        } else {
            hintNoDate();
        }

    }

    public void showNoDate() {
        View jzView = findViewById(R.id.activity_sys_message_jzgdlayout);
        jzView.setVisibility(View.VISIBLE);

    }

    public void hintNoDate() {
        findViewById(R.id.activity_sys_message_jzgdlayout).setVisibility(View.GONE);
    }

    public void getData() {
        String s = "";
        if (dqDate != null) {
            int year = dqDate.get(Calendar.YEAR);
            int month = dqDate.get(Calendar.MONTH);
            month += 1;
            int day = dqDate.get(Calendar.DAY_OF_MONTH);
            String yearStr = year + "";
            String monthStr = month + "";
            String dayStr = day + "";
            // Zero-padding: month index 2 and day 5 become "03" and "05", giving year-03-05.
            if (month < 10) {
                monthStr = "0" + monthStr;
            }

            if (day < 10) {
                dayStr = "0" + dayStr;
            }
            s = yearStr + "-" + monthStr + "-" + dayStr;
        }
        // The request uses the stored user's name, the formatted day (or an empty string) and the
        // listener below.
        UserBean userBean = Globle.getUser(getApplicationContext());

       User_mode.getMessage(this, userBean.getUserName(), s, new User_mode.onGetMessageListener() {
            @Override
            public void onGetMessage(boolean isOk, ArrayList<MessageBean> messlist, String errMsg) {
                // Posting to the main-looper handler keeps adapter updates and toasts on the UI
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isOk) {
                            // A success with a null list still shows errMsg and passes null on, so
                            // paddingData shows the empty layout and may create the adapter with a
                            // null list.
                            if (messlist == null) {
                                LiTianUtil.showToast(Activity_SysMessage.this.getApplication(),errMsg, Toast.LENGTH_SHORT);
                                paddingData(messlist);
                            } else {
                                paddingData(messlist);
                            }
                        } else {
                            LiTianUtil.showToast(Activity_SysMessage.this.getApplication(),errMsg, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }

            @Override
            public void netWorkErr() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A network error and a timeout show different messages and leave the
                        // current list as it is.
                        LiTianUtil.showToast(Activity_SysMessage.this.getApplication(),getString(R.string.networderror), Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void netConnectTimeOut() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiTianUtil.showToast(Activity_SysMessage.this.getApplication(),getString(R.string.conntionout), Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    public void onQitaTime(View view) {
        // Shows the picker through the fragment manager under the tag "date_picker"; confirming a
        // day triggers the reload in onDateSet.
        selectDate.show(getFragmentManager(), "date_picker");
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
