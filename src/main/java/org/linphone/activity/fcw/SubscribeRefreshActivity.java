/*
 * Lets the user schedule automatic refreshes for one listing and shows the server's computed
 * result while the user types. The listing and its type string come from the launching intent.
 * onCreate runs initData, initView and initEvent in that order, and onResume fetches the current
 * schedule and the interval options each time the screen comes back. Callbacks that touch views
 * post their work with runOnUiThread. Submitting first checks the day count, the per-day count,
 * the interval and the start time. It then disables the confirm button. On success it toasts the
 * server message and closes; on error it re-enables the button.
 */
package org.linphone.activity.fcw;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.fcw.ShuaXinJianGeParameterBean;
import org.linphone.beans.fcw.UserFangYuanBean;
import org.linphone.beans.fcw.YuYueShuaXinConfigBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 预约刷新页面
 */
public class SubscribeRefreshActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in initData: FY_LX holds the type string and FY_DATA holds the
     * parcelable listing; the caller must supply both.
     */
    public static final String FY_LX = "lb";
    public static final String FY_DATA = "bean";
    //租售类型
    private String fylx = "";
    //数据
    private UserFangYuanBean czCsBean;
    //预约天数框、刷新次数框
    private EditText ed_yyts, ed_sscs;
    //刷新间隔选择
    private Spinner sp_sjjg;
    //预约刷新结果、每天刷新次数
    private TextView txt_sxjg, txt_mtsx;
    //确认刷新按钮
    private Button bt_qd;
    //当前预约刷新设置
    private TextView txt_sxsum, txt_dqsxjg, txt_sxqssj, txt_sxjzsj;
    //预约刷新结果
    private int yyssjg = 0;
    //时间选择
    private TextView txt_qssj;
    /**
     * Holds the chosen start time; initView sets it to 08:00 and the time picker overwrites only
     * its hour and minute.
     */
    private Calendar calendar;
    /**
     * Built once in initView with an initial 08:00 in 24-hour mode, and shown when the start-time
     * text is clicked.
     */
    private TimePickerDialog selectStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initData fills fylx and czCsBean before later steps use them, and
        // initView must bind the views before initEvent calls refreshYyjg.
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("预约刷新");
        initData();
        initView();
        initEvent();
    }

    /**
     * finish() only schedules the close, so onCreate still goes on to initView and initEvent after
     * an early return here.
     */
    private void initData() {
        czCsBean = getIntent().getParcelableExtra(FY_DATA);
        fylx = getIntent().getStringExtra(FY_LX);
        if (czCsBean == null || TextUtils.isEmpty(fylx)) {
            finish();
            return;
        }

    }

    @Override
    public int getLayoutId() {
        // Layout whose view ids initView and the other methods look up.
        return R.layout.activity_subscribe_refresh;
    }

    @Override
    public void initView() {
        //预约天数输入
        ed_yyts = findViewById(R.id.activity_yu_yue_shua_xin_ts);
        //刷新次数输入
        ed_sscs = findViewById(R.id.activity_yu_yue_shua_xin_cs);
        //刷新间隔选择
        sp_sjjg = findViewById(R.id.activity_yu_yue_shua_xin_jg);
        //预约天数输入
        ed_yyts = findViewById(R.id.activity_yu_yue_shua_xin_ts);
        //开始时间选择
        txt_qssj = findViewById(R.id.activity_yu_yue_shua_xin_qssj);
        // Routed through onClick, which opens the time picker.
        txt_qssj.setOnClickListener(this);
        //显示预约刷新结果
        txt_sxjg = findViewById(R.id.activity_yu_yue_shua_xin_qxsj);
        //确认刷新
        bt_qd = findViewById(R.id.activity_yu_yue_shua_xin_qrsx);
        // Routed through onClick to onQueRenShuaXin.
        bt_qd.setOnClickListener(this);
        //当前刷新总次数
        txt_sxsum = findViewById(R.id.activity_yu_yue_shua_xin_dqsxsum);
        //每天刷新次数
        txt_mtsx = findViewById(R.id.activity_yu_yue_shua_xin_dqmtsx);
        //当前刷新间隔
        txt_dqsxjg = findViewById(R.id.activity_yu_yue_shua_xin_dqsxjg);
        //当前刷新起始时间
        txt_sxqssj = findViewById(R.id.activity_yu_yue_shua_xin_dqsxqssj);
        //当前刷新结束时间
        txt_sxjzsj = findViewById(R.id.activity_yu_yue_shua_xin_dqsxjzsj);


        //刷新次数输入监听
        ed_sscs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = 0;
                try {
                    // Clearing the field returns silently without calling refreshYyjg, so the
                    // result text keeps its previous value.
                    if (s.toString().equals("")) {
                        return;
                    }
                    // parseInt throws on non-digits or on values outside int range, such as
                    // "99999999999"; the catch below turns that into a toast.
                    count = Integer.parseInt(s.toString());
                    // Zero passes this check and reaches refreshYyjg, which then returns before
                    // sending a request.
                    if (count < 0) {
                        ToastUtils.showToast(getApplicationContext(), "请输入正确的刷新次数");
                        return;
                    }
                    // refreshYyjg re-reads both fields itself, so the parsed count only decides
                    // whether to call it.
                    refreshYyjg();
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(getApplication(), "请输入正确的刷新次数");
                    return;
                }
            }
        });
        //预约天数输入监听
        ed_yyts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int days = 0;
                try {
                    if (s.toString().equals("")) {
                        return;
                    }
                    // Same parse and range handling as the refresh-count watcher, applied to the
                    // day count.
                    days = Integer.parseInt(s.toString());
                    if (days < 0) {
                        ToastUtils.showToast(getApplicationContext(), "请输入正确的预约天数");
                        return;
                    }
                    refreshYyjg();
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(getApplicationContext(), "请输入正确的预约天数");
                    return;
                }
            }
        });

        calendar = Calendar.getInstance();
        // Default start of 08:00 today, matching the 8, 0 passed to the dialog below.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        selectStartTime = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (calendar != null) {
                    // Only hour and minute change; the date part stays whatever
                    // Calendar.getInstance() gave.
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    selectQssj(calendar);
                }
            }
        }, 8, 0,
                true);
        // Writes the default 08:00 into the start-time text, so kssj is not empty at submit unless
        // that text is cleared elsewhere.
        selectQssj(calendar);
    }


    @Override
    public void initEvent() {
        // With both fields still empty, this sets the displayed result to 0.
        refreshYyjg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_yu_yue_shua_xin_qrsx:
                onQueRenShuaXin();
                break;
            case R.id.activity_yu_yue_shua_xin_qssj:
                selectStartTime.show();
                break;
        }
    }

    /**
     * Formats the calendar as zero-padded HH:mm; for example 8:05 gives "08:05" and 14:30 gives
     * "14:30". That text is later sent as the start time.
     */
    public void selectQssj(Calendar calendar) {
        String h, m;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour <= 9) {
            h = "0" + hour;
        } else {
            h = hour + "";
        }

        int min = calendar.get(Calendar.MINUTE);
        if (min <= 9) {
            m = "0" + min;
        } else {
            m = min + "";
        }
        txt_qssj.setText(h + ":" + m);

    }


    /**
     * Recomputes the displayed result from the two text fields. Either field empty shows 0 without
     * a request. Both positive shows the progress view and asks the server via getYySxjg.
     */
    public void refreshYyjg() {
        txt_sxjg.setVisibility(View.VISIBLE);
        // Hides the progress view first so that an early return below never leaves it spinning.
        findViewById(R.id.activity_yu_yue_shua_xin_jg_pr).setVisibility(View.GONE);
        String yyts = (ed_yyts.getText().toString());
        String sscs = (ed_sscs.getText().toString());
        if (yyts.equals("") || sscs.equals("")) {
            yyssjg = 0;
            txt_sxjg.setText(String.valueOf(yyssjg));
            return;
        }
        try {
            int _ts_int = Integer.parseInt(yyts);
            int _cs_int = Integer.parseInt(sscs);

            // A zero or negative value returns without changing the text, so the last computed
            // number stays on screen.
            if (_ts_int <= 0) {
                return;
            }
            if (_cs_int <= 0) {
                return;
            }
            findViewById(R.id.activity_yu_yue_shua_xin_jg_pr).setVisibility(View.VISIBLE);
            // Sends the raw strings, not the parsed ints, so "007" is parsed as 7 but sent as
            // "007".
            getYySxjg(fylx, czCsBean.getId(), yyts, sscs);


        } catch (NumberFormatException e) {
            // Only logged here, because the text watchers already toast on bad input.
            e.printStackTrace();
        }


    }

    /**
     * Asks the server for the result of a day count and per-day count. data is read as an integer,
     * stored in yyssjg and shown. Errors toast the reason and leave yyssjg unchanged. Without a
     * connection only the network toast appears, and any progress view shown by refreshYyjg stays
     * visible.
     */
    private void getYySxjg(final String lx, final long id, final String yyts, final String sscs) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.FcwYysxjg(getApplicationContext(), lx, String.valueOf(id), yyts, sscs, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String data, Object t) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txt_sxjg.setVisibility(View.VISIBLE);
                            findViewById(R.id.activity_yu_yue_shua_xin_jg_pr).setVisibility(View.GONE);
                            yyssjg = Integer.valueOf(data);
                            txt_sxjg.setText(String.valueOf(yyssjg));
                        }
                    });
                }

                @Override
                public void onError(final String reason) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txt_sxjg.setVisibility(View.VISIBLE);
                            findViewById(R.id.activity_yu_yue_shua_xin_jg_pr).setVisibility(View.GONE);
                            ToastUtils.showToast(getApplication(), reason);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Loads the listing's current schedule: success fills the summary through padddingConfig, and
     * an error hides the whole summary block.
     */
    private void getConfig(final String lx, final long id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.FcwYysxConfig(getApplicationContext(), lx, String.valueOf(id), new NormalDataCallbackListener<YuYueShuaXinConfigBean>() {
                @Override
                public void onSuccess(String data, final YuYueShuaXinConfigBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            padddingConfig(bean);
                        }
                    });
                }

                @Override
                public void onError(String reason) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.activity_yu_yue_shua_xin_yysxre).setVisibility(View.GONE);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //获取刷新间隔选项
    private void getShuaXinJianGe() {

        // Runs on every onResume, so the spinner adapter is rebuilt each time the screen returns.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.FcwYysxList(getApplicationContext(), new NormalDataCallbackListener<List<ShuaXinJianGeParameterBean>>() {
                @Override
                public void onSuccess(String data, final List<ShuaXinJianGeParameterBean> results) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Two parallel lists where index i in each refers to the same option;
                            // for example num "2" gives value "2" and label "2小时".
                            ArrayList<String> ay_msg = new ArrayList<>();
                            ArrayList<String> ay_value = new ArrayList<>();
                            for (int i = 0; i < results.size(); i++) {
                                ay_value.add(results.get(i).getNum());
                                ay_msg.add(results.get(i).getNum() + "小时");

                            }
                            // onQueRenShuaXin casts the selected item to SpinnerExt and reads
                            // getValue(), so this adapter's items must be SpinnerExt whose value
                            // is the entry from ay_value.
                            sp_sjjg.setAdapter(Globle_Fcw.getSpinnerAdapter(getApplicationContext(), ay_msg, ay_value));
                        }
                    });
                }

                @Override
                public void onError(String reason) {

                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }


    /**
     * Submits the schedule. Success shows the server's message and closes the screen. An error
     * re-enables the confirm button that onQueRenShuaXin disabled and toasts the reason. Without a
     * connection only the network toast is shown.
     */
    private void FcwYysx(final String yyts, final String sscs,
                         final String kssj, final String sxjg, final String fylx, final long id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.FcwYysx(getApplicationContext(), yyts, sscs, kssj, sxjg, fylx, String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String data, Object t) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), data);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(final String reason) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bt_qd.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(), reason);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //确认刷新

    public void onQueRenShuaXin() {

        // A missing local user closes the screen instead of submitting.
        if (getLocalUser() == null) {
            ToastUtils.showToast(getApplication(), "请先登录");
            finish();
            return;
        }

        String yyts = ed_yyts.getText().toString();
        String sscs = ed_sscs.getText().toString();
        // Null when the spinner has no selection, for example before the interval list arrives or
        // when it came back empty.
        String sxjg = sp_sjjg.getSelectedItem() == null ? null : ((SpinnerExt) sp_sjjg.getSelectedItem()).getValue();
        String kssj = txt_qssj.getText().toString();

        // Checks run in order of days, count, interval and start time. The first failure toasts
        // and returns with the button still enabled.
        if (yyts.equals("")) {
            ToastUtils.showToast(getApplication(), "请先输入预约天数");
            return;
        }
        try {
            // Unlike the text watchers, zero is rejected here as well as negatives.
            int days = Integer.parseInt(yyts);
            if (days <= 0) {
                ToastUtils.showToast(getApplication(), "请输入正确的天数");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToast(getApplication(), "请输入正确的天数");
            return;
        }


        if (sscs.equals("")) {
            ToastUtils.showToast(getApplication(), "请输入正确的天数");
            return;
        }
        try {
            int count = Integer.parseInt(sscs);
            if (count <= 0) {
                ToastUtils.showToast(getApplication(), "请输入正确的刷新次数");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToast(getApplication(), "请输入正确的刷新次数");
            return;
        }

        if (sxjg == null || sxjg.equals("")) {
            ToastUtils.showToast(getApplication(), "请输入刷新间隔时间");
            return;
        }
        try {
            // The interval value must itself parse as a positive int, even though it comes from
            // the server list.
            int interval = Integer.parseInt(sxjg);
            if (interval <= 0) {
                ToastUtils.showToast(getApplication(), "请输入刷新间隔时间");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToast(getApplication(), "请输入刷新间隔时间");
            return;
        }


        if (kssj.equals("")) {
            ToastUtils.showToast(getApplication(), "请选择起始时间");
            return;
        }

        // Blocks repeat submissions; only the error callback turns the button back on, while
        // success closes the screen.
        bt_qd.setEnabled(false);
        FcwYysx(yyts, sscs, kssj, sxjg, fylx, czCsBean.getId());
    }

    //当前预约刷新设置
    public void padddingConfig(final YuYueShuaXinConfigBean bean) {
        // A null bean leaves the summary block as it is.
        if (bean == null) {
            return;
        }
        // When getGmyycs() is 0 the block is hidden; any other value shows it and fills the five
        // labels, with that value shown as the total.
        if (bean.getGmyycs() == 0) {
            findViewById(R.id.activity_yu_yue_shua_xin_yysxre).setVisibility(View.GONE);
        } else {
            findViewById(R.id.activity_yu_yue_shua_xin_yysxre).setVisibility(View.VISIBLE);
            txt_sxjzsj.setText(bean.getSxdqsj());
            txt_sxsum.setText(String.valueOf(bean.getGmyycs()));
            txt_mtsx.setText(String.valueOf(bean.getYysxcs()));
            txt_dqsxjg.setText(String.valueOf(bean.getJgsj()));
            txt_sxqssj.setText(String.valueOf(bean.getQssj()));
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first start right after onCreate, so the summary and the interval
        // options load on every resume.
        getConfig(fylx, czCsBean.getId());
        getShuaXinJianGe();
    }

}
