/*
 * Lists the stored user's messages for a picked day, or with an empty date string before any day
 * is picked. getData formats the chosen Calendar as year-month-day and calls User_mode.getMessage.
 * Every callback result is posted to the main thread through the handler. paddingData builds the
 * adapter on the first result and reuses it afterwards, then shows or hides the empty-state
 * layout. Picking a date in the dialog updates the label and reloads.
 */
package com.example.litiangpsw_android;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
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

public class GpswMsgActivity extends BaseActivity {
    private ListView listView;
    private Adapter_Message adapter_message;

    /**
     * Bound to the main looper in onCreate, before the first getData, so callback results can
     * touch views.
     */
    private Handler handler;
    /**
     * Null until a date is picked; while null, getData sends an empty date string.
     */
    private Calendar dqDate;
    private DatePickerDialog selectDate;
    private TextView txt_QiTaShiJian;

    private ImageView mBtnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpsw_msg);
        handler = new Handler(getMainLooper());
        initView();
        initEvent();
    }

    private void initView() {
        mBtnBack = findViewById(R.id.activity_gpsw_msg_btn_back);
        mBtnBack.setOnClickListener(view -> {
            finish();
        });

        listView = findViewById(R.id.fragment_home_msg_list);
        txt_QiTaShiJian = findViewById(R.id.fragment_home_msg_qtsj);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (adapter_message == null) return;
                int visilastitem = view.getLastVisiblePosition();

            }
        });

        txt_QiTaShiJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectDate is assigned later in initView, but before any click can reach this
                // handler.
                selectDate.show(getFragmentManager(), "date_picker");
            }
        });

        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date. Each pick overwrites the fields of the same dqDate,
        // relabels the button and reloads.
        selectDate = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                if (dqDate == null) dqDate = Calendar.getInstance();
                dqDate.set(Calendar.YEAR, year);
                // monthOfYear from the picker is zero-based like Calendar.MONTH, so it is stored
                // unchanged.
                dqDate.set(Calendar.MONTH, monthOfYear);
                dqDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                upDateTimeTxt(dqDate);
                getData();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void initEvent() {
        getData();
    }

    public void getData() {
        String dateTime = "";
        if (dqDate != null) {
            int year = dqDate.get(Calendar.YEAR);
            // One is added because Calendar.MONTH is zero-based, and month and day are
            // zero-padded. For example, month index 2 and day 5 become "-03-05".
            int month = dqDate.get(Calendar.MONTH) + 1;
            int day = dqDate.get(Calendar.DATE);
            String m = month + "";
            if (month < 10) m = "0" + month;
            String d = day + "";
            if (day < 10) d = "0" + day;
            dateTime = year + "-" + m + "-" + d;
        }
        UserBean userBean = Globle.getUser(getApplicationContext());
        if (userBean == null) {
            // Without a stored user the screen closes and no request is sent.
            finish();
        } else {
            User_mode.getMessage(getApplicationContext(), userBean.getUserName(), dateTime, new User_mode.onGetMessageListener() {
                @Override
                public void onGetMessage(boolean isok, ArrayList<MessageBean> messlist, String msg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isok) {
                                // A successful call with a null list shows the server message and
                                // still passes null on, so the adapter is emptied and the
                                // empty-state layout shown.
                                if (messlist == null) {
                                    LiTianUtil.showToast(getApplicationContext(), msg, Toast.LENGTH_SHORT);
                                    paddingData(messlist);
                                } else {
                                    paddingData(messlist);
                                }
                            } else {
                                // On failure only a toast appears; the list keeps its previous
                                // contents.
                                LiTianUtil.showToast(getApplicationContext(), msg, Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }

                @Override
                public void netWorkErr() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LiTianUtil.showToast(getApplicationContext(), getString(R.string.networderror), Toast.LENGTH_SHORT);
                        }
                    });
                }

                @Override
                public void netConnectTimeOut() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LiTianUtil.showToast(getApplicationContext(), getString(R.string.conntionout), Toast.LENGTH_SHORT);
                        }
                    });
                }
            });
        }
    }

    /**
     * The first result creates the adapter and later ones swap its data. A null or empty list
     * shows the empty-state layout, and one or more messages hide it.
     */
    public void paddingData(ArrayList<MessageBean> messlist) {
        if (adapter_message == null) {
            adapter_message = new Adapter_Message(this, messlist);
            listView.setAdapter(adapter_message);
        } else {
            adapter_message.setDataList(messlist);
            adapter_message.notifyDataSetChanged();
        }


        if (messlist == null || messlist.size() < 1) {
            showNoDate();
        } else {
            hintNoDate();
        }
    }

    public void showNoDate() {
        findViewById(R.id.fragment_home_msg_jzgdlayout).setVisibility(View.VISIBLE);
    }

    public void hintNoDate() {
        findViewById(R.id.fragment_home_msg_jzgdlayout).setVisibility(View.GONE);
    }

    private void upDateTimeTxt(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Month is shown one-based, so a Calendar month index of 0 appears as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        String t = year + " " + getString(R.string.year) + " "
                + month + " " + getString(R.string.month) +
                day + " " + getString(R.string.day);
        t += " ";
        txt_QiTaShiJian.setText(t);
    }
}
