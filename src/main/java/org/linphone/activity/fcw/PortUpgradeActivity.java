/*
 * Lets the user renew a port. On creation it logs in and shows the user's name and balance, loads
 * renewal month options for the local city into one spinner, and loads the user's port numbers
 * into another. Whenever either spinner's selection changes, it asks for the price of that port
 * and month pair and shows the monthly and total amounts. The submit button sends the chosen port
 * and month values as a renewal and closes the screen on success. Every network result reaches the
 * views through runOnUiThread, and when offline each request shows a network-broken toast instead
 * of running.
 */
package org.linphone.activity.fcw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.fcw.DuanKouNumberBean;
import org.linphone.beans.fcw.FcwUserBean;
import org.linphone.beans.fcw.JianSuoConfigBean;
import org.linphone.beans.fcw.PortSfbzBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class PortUpgradeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Port options; its adapter is set only by PortList, so it has no selection until that request
     * succeeds with at least one port.
     */
    private Spinner sp_Dksl;
    /**
     * Month options; its adapter is set only by SearchJgHx from the comma-separated month string.
     */
    private Spinner sp_Xfrq;
    /**
     * Shows the per-month amount from the last price reply, while txt_hjjg shows the total.
     */
    private TextView txt_jg;
    private TextView txt_hjjg;
    private Button mBtnSubmit;
    /**
     * Read once in onCreate and used only for the month option query.
     */
    private  String mCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("端口升级续费");
        // Must be assigned before initEvent, because the month request reads it.
        mCity = Globle_Fcw.getLocalCityStrs(this);

        // Views and listeners are bound before any request starts, so a reply can always find the
        // spinners and text views it writes to.
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_port_upgrade;
    }

    @Override
    public void initView() {

        sp_Dksl = (Spinner) findViewById(R.id.activity_duan_kou_shengji_xfdk);
        sp_Xfrq = (Spinner) findViewById(R.id.activity_duan_kou_shengji_xfrq);
        txt_jg = (TextView) findViewById(R.id.activity_duan_kou_shengji_jg);
        txt_hjjg = (TextView) findViewById(R.id.activity_duan_kou_shengji_hj);
        mBtnSubmit = (Button) findViewById(R.id.activity_port_upgrade_btn_submit);

        mBtnSubmit.setOnClickListener(this);

        // Month changes recalculate the price, but only once the port spinner has a selection.
        sp_Xfrq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                 // The month is taken as the item's toString(), while the port below comes from
                 // SpinnerExt.getValue().
                 String xf= adapterView.getItemAtPosition(i).toString();
                // Returns while the port list is still loading or came back empty, because
                // getSelectedItem() is then null and the cast below would fail.
                if (sp_Dksl.getSelectedItem()==null){
                    return;
                }
                 String  dk=  ((SpinnerExt)sp_Dksl.getSelectedItem()).getValue();
                PortSfbz(dk,xf);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Port changes recalculate the price for the currently selected month.
        sp_Dksl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Here the port is the item's toString() and the month is the SpinnerExt value,
                // the reverse of the month listener.
                String dkxf= adapterView.getItemAtPosition(i).toString();

                // Only checks that the month adapter is set, then casts its selected item to
                // SpinnerExt.
                if (sp_Xfrq.getAdapter()==null){
                    return;
                }

                String  xf=  ((SpinnerExt)sp_Xfrq.getSelectedItem()).getValue();

                PortSfbz(dkxf,xf);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void initEvent() {

        //登陆
        fcwlogin();
        //获取续费月份
        SearchJgHx("month",mCity);
        //获取端口列表
        PortList();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.activity_port_upgrade_btn_submit:
                 // A spinner may have no selection yet (lists still loading or no ports), in
                 // which case getSelectedItem() returns null and nothing is submitted.
                 if (sp_Dksl.getSelectedItem()==null || sp_Xfrq.getSelectedItem()==null){
                     break;
                 }
                 String  dk=  ((SpinnerExt)sp_Dksl.getSelectedItem()).getValue();

                 String  xf=  ((SpinnerExt)sp_Xfrq.getSelectedItem()).getValue();

                 // FcwXf checks both values again and returns silently if either is empty.
                 FcwXf(dk,xf);

                break;

            default:
                break;
        }

    }


    /**
     * Logs in through Globle_Fcw, and on success fills the user id and balance views via
     * panddingUserInfo; failures only show the message.
     */
    private  void fcwlogin(){

        if(NetUtils.isConnected(getApplicationContext())){

            Globle_Fcw.fcwlogin(getApplicationContext(), new NormalDataCallbackListener<FcwUserBean>() {
                @Override
                public void onSuccess(String data, final FcwUserBean fcwUserBean) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //初始化用户信息
                            panddingUserInfo(fcwUserBean);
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

        }else
            ToastUtils.showNetBreakToast(getApplicationContext());
    }

    /**
     * Requests the search configuration for the given type and city and turns its month field into
     * spinner options. For example, a month value of "1,3,6" splits into three options: 1, 3 and
     * 6.
     */
    private void SearchJgHx(String jslx,String city){

        if(NetUtils.isConnected(getApplicationContext())){

            Globle_Fcw.SearchJgHx(getApplicationContext(), jslx, city, new NormalDataCallbackListener<JianSuoConfigBean>() {
                @Override
                public void onSuccess(String data, final JianSuoConfigBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            String[] xfnum = bean.getMonth().split(",");
                            //加载
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Setting the adapter replaces any earlier options.
                                    sp_Xfrq.setAdapter(Globle_Fcw.getSpinnerJgdwList(getApplicationContext(),xfnum));
                                }
                            });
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

        }else
            ToastUtils.showNetBreakToast(getApplicationContext());
    }

    /**
     * Loads the user's ports and shows each port number as text, in the order the list returns
     * them. An empty list gives an empty adapter, so the selection guards above keep returning.
     */
    private void PortList(){

        if(NetUtils.isConnected(getApplicationContext())) {

            Globle_Fcw.PortList(getApplicationContext(), new NormalDataCallbackListener<List<DuanKouNumberBean>>() {
                @Override
                public void onSuccess(String data, List<DuanKouNumberBean> list) {

                    // The array is sized to the reply and filled before posting, so the UI
                    // runnable only sets the adapter.
                    final String[] dknum = new String[list.size()] ;
                    for(int i=0;i<list.size();i++){
                        dknum[i] = String.valueOf(list.get(i).getPort());
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sp_Dksl.setAdapter(Globle_Fcw.getSpinnerJgdwList(getApplicationContext(),dknum));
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

        }else
            ToastUtils.showNetBreakToast(getApplicationContext());

    }

    /**
     * Asks for the price of one port and month pair and writes getMonth_total() to txt_jg and
     * getTotal() to txt_hjjg. Each spinner change sends a new request, and each reply overwrites
     * the texts when it arrives.
     */
    public void PortSfbz(String port,String yf){
        if (NetUtils.isConnected(getApplicationContext())) {

            Globle_Fcw.PortSfbz(getApplicationContext(), port,yf, new NormalDataCallbackListener<PortSfbzBean>() {
                @Override
                public void onSuccess(String data, final PortSfbzBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //显示价格
                            txt_jg.setText(String.valueOf(bean.getMonth_total()));
                            txt_hjjg.setText(String.valueOf(bean.getTotal()));
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        }else
            ToastUtils.showNetBreakToast(getApplicationContext());
    }

    /**
     * Submits a renewal. An empty port or month returns without a toast.
     */
    public void FcwXf(String port ,final String yf){

        if (TextUtils.isEmpty(port)) {
            return;
        }

        if (TextUtils.isEmpty(yf)) {
            return;
        }

        if (NetUtils.isConnected(getApplicationContext())) {

           // The button is disabled before the request so further taps cannot send it again while
           // it waits. It is re-enabled only on error; on success the activity finishes instead.
           // The offline branch never disables it.
           mBtnSubmit.setEnabled(false);

            Globle_Fcw.FcwXf(getApplicationContext(), port,yf, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String data, Object o) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The success toast shows the raw data string from the reply.
                            ToastUtils.showToast(getApplicationContext(),data);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                            mBtnSubmit.setEnabled(true);
                        }
                    });
                }
            });
        }else
            ToastUtils.showNetBreakToast(getApplicationContext());

    }

    /**
     * A null user leaves both views as the layout defines them; the views are looked up on every
     * call.
     */
    public void panddingUserInfo(FcwUserBean user) {
        if (user == null) {
            return;
        }
        TextView txtUserId = (TextView) findViewById(R.id.activity_duan_kou_shengji_userid);
        TextView txtDqye = (TextView) findViewById(R.id.activity_duan_kou_shengji_dqye);

        txtUserId.setText(user.getUsername());
        txtDqye.setText(String.valueOf(user.getDqye()));
    }

}
