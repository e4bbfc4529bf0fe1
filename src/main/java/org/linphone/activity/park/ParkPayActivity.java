/*
 * Runs the payment screen for one garage order. initData reads a Map_CheKuBean from the launching
 * intent and fills the detail views. CkDetail then loads the stay options (NumsBean) from the
 * server and preselects the first one. Choosing an option sets the tag and text of the lksj view,
 * and its text watcher works out the start time, end time and amount. A second watcher on the
 * amount enables or disables the pay button. handlePay either posts the order through Dd_Add or
 * asks for a WeChat prepay order through WxOrder, and the WeChat result comes back as an EventBus
 * event. map_CheKuBan, numsList, nowTime and strLksj are shared across these steps, so initData
 * must run before CkDetail and before any pay click.
 */
package org.linphone.activity.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.base.BaseActivity;
import org.linphone.beans.WpBean;
import org.linphone.beans.park.CtCheKuBean;
import org.linphone.beans.park.Map_CheKuBean;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Park;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;
import org.linphone.utils.VeDate;

public class ParkPayActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTextDddj;
    private TextView mTextAddress;
    private TextView mTextCkbh;
    private TextView mTextCzfs;
    private TextView mTextMaxCzfs;
    private TextView mTextJe;
    private TextView mTextUnit;
    private TextView mTextStartTime;
    private TextView mTextEndTime;
    private EditText mEditBz;
    private ImageButton mImgbtnYezf;
    private ImageButton mImgbtnWxzf;
    private RelativeLayout mLayoutItemYezf;
    private RelativeLayout mLayoutItemWxzf;
    private TextView mBtnPay;

    /**
     * The two payment choices. zfType holds the selected one and starts at TYPE_YEZF, which
     * matches whichever check icon the layout shows at first.
     */
    private static final int TYPE_YEZF = 1;
    private static final int TYPE_WXZF = 2;
    private int zfType = TYPE_YEZF;

    /**
     * Garage record taken from the intent. Its id, price, pricing mode (getCzfs) and latest time
     * of day (getCzsj2) drive every later step.
     */
    private Map_CheKuBean map_CheKuBan;
    /**
     * Current time truncated to whole minutes. It is recomputed each time the options load or the
     * stay text changes, and it is shown as the start time.
     */
    private Calendar nowTime;
    private String ddtype;
    /**
     * End of the stay as a date-time string. The lksj watcher writes it and handlePay parses it
     * again, so a stay must be chosen or preselected before paying.
     */
    private String strLksj;
    /**
     * Stay options in server order. Dialog position i maps directly to numsList.get(i).
     */
    private ArrayList<CtCheKuBean.NumsBean> numsList = new ArrayList<CtCheKuBean.NumsBean>();

    /**
     * Value of the "ddtype" intent extra that makes initData fill in the garage details.
     */
    public static final String CKDD = "ckdd";
    /**
     * Built on the first WeChat payment and reused for later attempts.
     */
    private IWXAPI api;
    /**
     * Stay picker. Its tag holds the chosen NumsBean, and every change to its text makes the end
     * time and amount be worked out again.
     */
    private TextView lksj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("支付方式");
        // Paired with the unregister in onDestroy, so onEvent receives pay results only while this
        // screen exists.
        EventBus.getDefault().register(this);

        // initView must come first, because initData, called from initEvent, writes into the views
        // that initView looks up.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextDddj = (TextView) findViewById(R.id.dingdan_detail_dddj);
        mTextAddress = (TextView) findViewById(R.id.dingdan_detail_address);
        mTextCkbh = (TextView) findViewById(R.id.txt_ckbh);
        mTextCzfs = (TextView) findViewById(R.id.txt_czfs);
        mTextMaxCzfs = (TextView) findViewById(R.id.dingdan_detail_maxTCSJ);
        mTextJe = (TextView) findViewById(R.id.je);
        mTextUnit = (TextView) findViewById(R.id.dingdan_detail_ckdjdw);
        mTextStartTime = (TextView) findViewById(R.id.dingdan_detail_startdTCSJ);
        mTextEndTime = (TextView) findViewById(R.id.dingdan_detail_endTCSJ);
        mEditBz = (EditText) findViewById(R.id.activity_park_pary_edit_bz);

        mImgbtnYezf = (ImageButton) findViewById(R.id.dingdan_detail_imgbt_yezf);
        mImgbtnWxzf = (ImageButton) findViewById(R.id.wx_bt);
        mLayoutItemYezf = (RelativeLayout) findViewById(R.id.activity_park_pary_layout_item_yezf);
        mLayoutItemYezf.setOnClickListener(this);
        mLayoutItemWxzf = (RelativeLayout) findViewById(R.id.activity_park_pary_layout_item_wxzf);
        mLayoutItemWxzf.setOnClickListener(this);
        mBtnPay = (TextView) findViewById(R.id.ljzf_bt);
        mBtnPay.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        initData();
        // CkDetail needs the garage id, which exists only after initData has read the intent.
        CkDetail(map_CheKuBan.getId());
    }

    @Override
    public void onClick(View v) {
        // Tapping an unselected payment row selects it and swaps the two check icons. Tapping the
        // row that is already selected changes nothing.
        switch (v.getId()) {
            case R.id.activity_park_pary_layout_item_yezf:
                if (zfType != TYPE_YEZF) {
                    zfType = TYPE_YEZF;
                    mImgbtnYezf.setImageResource(R.drawable.select_true);
                    mImgbtnWxzf.setImageResource(R.drawable.select_false);
                }
                break;
            case R.id.activity_park_pary_layout_item_wxzf:
                if (zfType != TYPE_WXZF) {
                    zfType = TYPE_WXZF;
                    mImgbtnYezf.setImageResource(R.drawable.select_false);
                    mImgbtnWxzf.setImageResource(R.drawable.select_true);
                }
                break;
            case R.id.ljzf_bt:
                handlePay();
                break;
        }
    }

    private void initData() {
        // If ddtype is missing or is not CKDD, none of the fields, watchers or handlers below are
        // set.
        ddtype = getIntent().getStringExtra("ddtype");
        if (ddtype != null) {
            if (ddtype.equals(CKDD)) {
                map_CheKuBan = getIntent().getParcelableExtra("881172941");
                mTextDddj.setText(map_CheKuBan.getJg() + "");
                // The address is the three location parts joined with no separator.
                mTextAddress.setText(map_CheKuBan.getSf() + map_CheKuBan.getCs() + map_CheKuBan.getXq());
                mTextCkbh.setText(map_CheKuBan.getCkbh());
                mTextCzfs.setText(map_CheKuBan.getCzfs());
                mTextMaxCzfs.setText(map_CheKuBan.getCzsj2());
                mTextJe.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // A positive amount enables the pay button and zero or less disables it.
                        // For example, "12.5" enables it and "0" disables it.
                        if (Float.valueOf(s.toString()) <= 0) {
                            zfBt_isOk(false);
                        } else {
                            zfBt_isOk(true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                lksj = (TextView) findViewById(R.id.dingdan_detail_lksj);
                lksj.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Formatting now to minutes and parsing it back drops the seconds. For
                        // example, 14:37:52 becomes 14:37.
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String nowStr = sdf.format(date);
                        nowTime = VeDate.getCalendarByInintTimeData(nowStr);
                        // The pricing mode decides how the end time is found. The three known
                        // modes also set the unit label in CkDetail to hour, day or month.
                        switch (map_CheKuBan.getCzfs()) {
                            case "按时收费":
                                CtCheKuBean.NumsBean numsBean = (CtCheKuBean.NumsBean) lksj.getTag();
                                // The tag is null until an option has been chosen or preselected,
                                // and then there is nothing to compute.
                                if (numsBean ==
                                        null) {
                                    return;
                                }
                                // Hourly mode: the end time is now plus the option's minutes,
                                // capped at today's latest time. For example, with now at 20:30,
                                // an option of 120 and getCzsj2 of 22:00, the sum 22:30 is after
                                // 22:00, so the end time is 22:00.
                                int time = numsBean.getNum();
                                Calendar beginOrderTime = VeDate.getCalendarByInintTimeData(VeDate.getCalendarByStringDateTime(nowTime));
                                beginOrderTime.add(Calendar.MINUTE, time);
                                // The cap is built from today's date plus getCzsj2, so it always
                                // falls on the same day as the start.
                                Calendar outOrderTime = VeDate.getCalendarByInintTimeData(VeDate.getCalendarByStringDate(nowTime) + " " + map_CheKuBan.getCzsj2());
                                if (beginOrderTime.after(outOrderTime)) {
                                    strLksj = VeDate.getCalendarByStringDateTime(outOrderTime);
                                } else {
                                    strLksj = VeDate.getCalendarByStringDateTime(beginOrderTime);
                                }
                                // The amount is the option's precomputed total, not a figure
                                // derived from the capped time.
                                mTextJe.setText(numsBean.getTotal() + "");
                                mTextStartTime.setText(VeDate.getCalendarByStringDateTime(nowTime));
                                mTextEndTime.setText(strLksj);
                                break;
                            // Daily and monthly modes take the end time directly from the option's
                            // getLksj, with no cap.
                            case "按天收费":
                            case "按月收费":
                                numsBean = (CtCheKuBean.NumsBean) lksj.getTag();
                                strLksj = numsBean.getLksj();
                                mTextJe.setText(numsBean.getTotal() + "");
                                mTextStartTime.setText(VeDate.getCalendarByStringDateTime(nowTime));
                                mTextEndTime.setText(strLksj);
                                break;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // The dialog lists each option's getMs text with nothing preselected (-1). A
                // choice updates the tag, the stay text and the amount.
                lksj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> list = new ArrayList<String>();
                        for (CtCheKuBean.NumsBean b : numsList) {
                            list.add(b.getMs());
                        }
                        new MaterialDialog.Builder(ParkPayActivity.this)
                                .title("停留时间")
                                .items(list)
                                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        // The tag must be set before setText, because setText
                                        // fires the watcher above, and the watcher reads the tag.
                                        lksj.setTag(numsList.get(which));
                                        lksj.setText(numsList.get(which).getMs());
                                        mTextJe.setText(numsList.get(which).getTotal() + "");
                                        return false;
                                    }
                                })
                                .show();
                    }
                });
            }
        }
    }

    private void handlePay() {
        // Parses strLksj and rebuilds it as its date part and time part joined by a space. This is
        // the end-time format sent with both payment paths.
        String lksjTime = VeDate.getCalendarByStringDate(VeDate.getCalendarByInintTimeData(strLksj)) + " " + VeDate.getCalendarByStringTime(VeDate.getCalendarByInintTimeData(strLksj));

        switch (zfType) {
            // This choice records the order on the server right away, with the amount, remark and
            // garage number shown on screen.
            case TYPE_YEZF:
                Dd_Add(map_CheKuBan.getId() + "",
                        mTextJe.getText().toString(),
                        mEditBz.getText().toString(),
                        mTextCkbh.getText().toString(),
                        "微信",
                        lksjTime
                );
                break;
            case TYPE_WXZF:
                // The WeChat API is created and registered only once, on the first WeChat payment.
                // WxOrder relies on api being set when its success callback runs.
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
                    api.registerApp("YOUR_WX_APP_ID");
                }
                // The order details go in the attach JSON, alongside the price and a fixed
                // description.
                String attach = getAttach(map_CheKuBan.getId(), mEditBz.getText().toString(), lksjTime);
                WxOrder(mTextJe.getText().toString(),
                        "车亭支付",
                        attach
                );
                break;
        }
    }

    /**
     * 设置支付按钮是否可用
     */
    public void zfBt_isOk(boolean type) {
        // Looks up the same view as mBtnPay by id.
        if (type) {
            findViewById(R.id.ljzf_bt).setEnabled(true);
            findViewById(R.id.ljzf_bt).setEnabled(true);
        } else {
            findViewById(R.id.ljzf_bt).setEnabled(false);
            findViewById(R.id.ljzf_bt).setEnabled(false);
        }
    }

    /**
     * Loads the stay options for the garage and preselects the first one. When offline it only
     * shows the network toast. Results are applied through runOnUiThread because the callback
     * thread is not guaranteed to be the UI thread.
     */
    private void CkDetail(long id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Park.CkDetail(getApplicationContext(), id + "", new NormalDataCallbackListener<CtCheKuBean>() {
                @Override
                public void onSuccess(String msg, CtCheKuBean result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is replaced, not appended to, so repeated loads do not
                            // duplicate the dialog items. It is changed on the UI thread, where the
                            // stay picker reads it.
                            numsList.clear();
                            numsList.addAll(result.getNums());
                            Date date = new Date(System.currentTimeMillis());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            String strLksj = sdf.format(date);
                            // Truncated to minutes in the same way as in the lksj watcher.
                            nowTime = VeDate.getCalendarByInintTimeData(strLksj);
                            // In each known mode, a non-empty list gets its first option
                            // preselected and the unit label set. An empty list or an unknown mode
                            // leaves the picker blank and strLksj unset.
                            switch (map_CheKuBan.getCzfs()) {
                                case "按时收费":
                                    if (numsList.size() > 0) {
                                        Calendar calendar = VeDate.getCalendarByInintTime(VeDate.getCalendarByStringTime(nowTime));
                                        calendar.add(Calendar.HOUR_OF_DAY, 1);
                                        // Tag before text, as in the dialog, so the watcher finds
                                        // the option when the text changes.
                                        lksj.setTag(numsList.get(0));
                                        lksj.setText(numsList.get(0).getMs());
                                        mTextUnit.setText("时");
                                        mTextStartTime.setText(VeDate.getCalendarByStringDateTime(nowTime));
                                    }
                                    break;
                                case "按天收费":
                                    if (numsList.size() > 0) {
                                        Calendar calendar = VeDate.getCalendarByIninthData(VeDate.getCalendarByStringDate(nowTime));
                                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                                        lksj.setTag(numsList.get(0));
                                        lksj.setText(numsList.get(0).getMs());
                                        mTextUnit.setText("天");
                                        mTextStartTime.setText(VeDate.getCalendarByStringDateTime(nowTime));
                                    }
                                    break;
                                case "按月收费":
                                    if (numsList.size() > 0) {
                                        Calendar calendar = VeDate.getCalendarByIninthData(VeDate.getCalendarByStringDate(nowTime));
                                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                                        lksj.setTag(numsList.get(0));
                                        lksj.setText(numsList.get(0).getMs());
                                        mTextUnit.setText("月");
                                        mTextStartTime.setText(VeDate.getCalendarByStringDateTime(nowTime));
                                    }
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Shows a progress dialog and posts the order. On success it shows the server message, opens
     * ParkOrderActivity and finishes this screen. On error it dismisses the dialog and stays open,
     * so the user can try again.
     */
    private void Dd_Add(String ckId, String je, String remark, String ckbh, String zffs, String lksj) {
        if (NetUtils.isConnected(getApplicationContext())) {
            final ProbarDialog dialog=new ProbarDialog(ParkPayActivity.this);
            dialog.show();
            Globle_Park.Dd_Add(getApplicationContext(), ckId, je, remark, ckbh, zffs, lksj, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                            Intent intent = new Intent(ParkPayActivity.this, ParkOrderActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Asks the server for a prepay order. Every outcome dismisses the progress dialog and
     * re-enables mBtnPay. Failure, network error and timeout each show their own toast.
     */
    private void WxOrder(String price, String ddms, String attach) {
        if (NetUtils.isConnected(getApplicationContext())) {
            final ProbarDialog dialog=new ProbarDialog(ParkPayActivity.this);
            dialog.show();
            Globle_Mode.WxOrder(getApplicationContext(), price, ddms, attach, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isSuccess, String msg) {
                    if (isSuccess) {
                        // On success, msg holds the WpBean JSON. Its fields are copied one to one
                        // into the PayReq handed to the WeChat SDK.
                        WpBean bean = new Gson().fromJson(msg, WpBean.class);
                        PayReq req = new PayReq();
                        req.appId = bean.getAppid();
                        req.partnerId = bean.getPartnerid();
                        req.prepayId = bean.getPrepayid();
                        req.packageValue = bean.getPackageX();
                        req.nonceStr = bean.getNoncestr();
                        req.timeStamp = bean.getTimestamp();
                        req.sign = bean.getSign();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                mBtnPay.setEnabled(true);
                                // Runs on the UI thread after the dialog is dismissed. The outcome
                                // of the payment arrives later through onEvent.
                                api.sendReq(req);
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                mBtnPay.setEnabled(true);
                                ToastUtils.showToast(ParkPayActivity.this.getApplicationContext(), "支付失败");
                            }
                        });
                    }
                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            mBtnPay.setEnabled(true);
                            ToastUtils.showToast(ParkPayActivity.this.getApplicationContext(), "支付出错");
                        }
                    });

                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            mBtnPay.setEnabled(true);
                            ToastUtils.showToast(ParkPayActivity.this.getApplicationContext(), "支付有误");
                        }
                    });

                }
            });

        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Builds the attach JSON by string concatenation. The values other than the remark are
     * inserted inside quotes as they are. For example, ckId 15 produces "ck_id":"15", a quoted
     * string even though the id is numeric.
     */
    private String getAttach(long ckId, String ddbz, String lksj) {
        // the remark is user input, so it is written as an escaped JSON string
        return
                "{" +
                        "\"hylx\":\"" + "HUYOU" + "\"," +
                        "\"hyh\":\"" + getUsername() + "\"," +
                        "\"subhylx\":\"" + "TC" + "\"," +
                        "\"action\":\"下单\"," +
                        "\"ck_id\":" + "\"" + ckId + "\"" + "," +
                        "\"ddbz\":" + new Gson().toJson(ddbz) + "," +
                        "\"lksj\":" + "\"" + lksj + "\"" +
                        "}";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCallbackEvent event) {
        // A result code of 0 closes the screen with RESULT_OK. Any other code leaves it open, so
        // another payment can be tried.
        if (event.getResultCode() == 0) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_park_pay;
    }
}
