/*
 * Shows and edits the settings of one gate device, passed as a TcZjsbBean in the "bean" extra. The
 * LED and relay addresses, the LED text lines and the IP come straight from the bean, while the
 * parking space count is fetched with tc_setup. Each control maps to one Globle_Tc call: open
 * barrier, close barrier, LED line text, LED reset, space count and the km toggle. Every call
 * checks connectivity first and reports its result on the UI thread. led_logo and zjsb_upd set
 * RESULT_OK on success so the caller can see that something changed.
 */
package org.linphone.activity.tc;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.tc.TcSetupBean;
import org.linphone.beans.tc.TcZjsbBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;

/*
 * 停车平台设备设置
 * */
public class TcSettingActivity extends BaseActivity implements View.OnClickListener{

    //LED显示屏设置
    private TextView mTextLedIp;
    private TextView mTextLedPort;
    private Button mBtnLedReset;
    //LED显示屏文字
    private TextView mTextLogo1;
    private TextView mTextLogo2;
    private TextView mTextLogo3;
    private TextView mTextLogo4;
    //继电器设置
    private TextView mTextJdqIp;
    private TextView mTextJdqPort;
    private TextView mTextJdqLx;
    //别的设置
    private TextView mTextCwsl;
    private Button mBtnCwsl;
    private TextView mTextIp;
    private CheckBox mCbKm;
    private Button mBtnOpen;
    private Button mBtnClose;

    /**
     * The device record every request is built from. Its id identifies the device, and its qyid
     * and tccid scope the space queries.
     */
    private TcZjsbBean mBean;

    /**
     * One progress dialog shared by open, close and reset. It is dismissed in each of their
     * callbacks and again in onPause.
     */
    private ProbarDialog mProbarDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("设置");

        // A missing bean closes the screen before initView, so all later code can use mBean
        // without a null check.
        mBean=getIntent().getParcelableExtra("bean");
        if (mBean==null){
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_setting;
    }

    @Override
    public void initView() {
        // Created before the click listeners are attached, because open, close and reset call show
        // on it.
        mProbarDialog=new ProbarDialog(this);

        mTextLedIp=findViewById(R.id.activity_tc_setting_text_led_ip);
        mTextLedPort=findViewById(R.id.activity_tc_setting_text_led_port);
        mTextLogo1=findViewById(R.id.activity_tc_setting_text_logo1);
        mTextLogo1.setOnClickListener(this);
        mTextLogo2=findViewById(R.id.activity_tc_setting_text_logo2);
        mTextLogo2.setOnClickListener(this);
        // Only the first two LED lines get click listeners and edit dialogs. Lines three and four
        // are display-only here.
        mTextLogo3=findViewById(R.id.activity_tc_setting_text_logo3);
        mTextLogo4=findViewById(R.id.activity_tc_setting_text_logo4);
        mTextJdqIp=findViewById(R.id.activity_tc_setting_text_jdq_ip);
        mTextJdqPort=findViewById(R.id.activity_tc_setting_text_jdq_port);
        mTextJdqLx=findViewById(R.id.activity_tc_setting_text_jdq_lx);
        mTextCwsl=findViewById(R.id.activity_tc_setting_text_cwsl);
        mTextIp=findViewById(R.id.activity_tc_setting_text_ip);

        mCbKm=findViewById(R.id.activity_tc_setting_cb_km);
        // km "1" means checked. The state is set before the listener is attached, so loading the
        // initial value does not send a zjsb_upd request.
        mCbKm.setChecked(mBean.getKm().equals("1"));
        // Each user toggle sends the device id with flag "1" for checked or "0" for unchecked.
        mCbKm.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked){
                zjsb_upd(""+mBean.getId(),"1");
            }else {
                zjsb_upd(""+mBean.getId(),"0");
            }
        });

        mBtnOpen=findViewById(R.id.activity_tc_setting_btn_open);
        mBtnOpen.setOnClickListener(this);
        mBtnClose=findViewById(R.id.activity_tc_setting_btn_close);
        mBtnClose.setOnClickListener(this);
        mBtnCwsl=findViewById(R.id.activity_tc_setting_btn_cwsl);
        mBtnCwsl.setOnClickListener(this);
        mBtnLedReset=findViewById(R.id.activity_tc_setting_btn_led_reset);
        mBtnLedReset.setOnClickListener(this);

    }

    @Override
    public void initEvent() {

        mTextLedIp.setText(mBean.getLed_ip());
        mTextLedPort.setText(mBean.getLed_port());
        mTextLogo1.setText(mBean.getLogo1());
        mTextLogo2.setText(mBean.getLogo2());
        mTextLogo3.setText(mBean.getLogo3());
        mTextLogo4.setText(mBean.getLogo4());
        mTextJdqIp.setText(mBean.getJdq_ip());
        mTextJdqPort.setText(mBean.getJdq_port());
        mTextJdqLx.setText(mBean.getJdq_lx());
        mTextIp.setText(mBean.getIp());

        // The space count is not in the bean, so it is loaded separately with the device's qyid
        // and tccid. On success it fills mTextCwsl.
        tc_setup(mBean.getQyid(),mBean.getTccid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_tc_setting_btn_open://开杆
                // The barrier is opened with an empty plate code and a fixed remark. The
                // typed-plate variant of the same call is made from TcOpenActivity.
                sdkz_20220725(""+mBean.getId(),"","Android端手动开闸");
                break;
            case R.id.activity_tc_setting_btn_close://落杆
                sdgz_20220725(""+mBean.getId());
                break;
            case R.id.activity_tc_setting_btn_cwsl://车位数量设置
                // A numeric-only input dialog is prefilled with the current count. The false
                // argument disallows empty input, so the callback always gets some text.
                new MaterialDialog.Builder(this)
                        .title("车位数量")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("请输入剩余车位数量", mTextCwsl.getText(), false, (dialog, input) -> cwsl_upd(mBean.getQyid(),input.toString()))
                        .show();
                break;
            case R.id.activity_tc_setting_text_logo1://LED显示屏第一行
                new MaterialDialog.Builder(this)
                        .title("第一行")
                        .input("请输入第一行文字", mTextLogo1.getText(), false, (dialog, input) -> led_logo(mBean.getId(),"1",input.toString()))
                        .show();
                break;
            case R.id.activity_tc_setting_text_logo2://LED显示屏第二行
                new MaterialDialog.Builder(this)
                        .title("第二行")
                        .input("请输入第二行文字", mTextLogo2.getText(), false, (dialog, input) -> led_logo(mBean.getId(),"2",input.toString()))
                        .show();
                break;
            case R.id.activity_tc_setting_btn_led_reset://LED显示屏复位
                reset_yj(mBean.getId());
                break;
        }
    }

    /*
     * 停车平台手动开闸
     * @编号
     * */
    private void sdkz_20220725(String id,String code,String remark){
        if (NetworkUtils.isConnected()){
            // The open button is disabled and the progress dialog shown until either callback
            // runs. Both callbacks undo both.
            mBtnOpen.setEnabled(false);
            mProbarDialog.show();
            Globle_Tc.sdkz_20220725(getApplicationContext(), id, code,remark, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object o) {

                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        mBtnOpen.setEnabled(true);
                        LtBaseUtils.showPrompt(msg);
                    });
                }

                @Override
                public void onError(String msg) {

                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        mBtnOpen.setEnabled(true);
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });

        }else {
            // Without a connection nothing is disabled or shown, so there is nothing to restore.
            LtBaseUtils.showNetBreakPrompt();
        }
    }


    /*
     * 停车平台手动关闸
     * @编号
     * */
    private void sdgz_20220725(String id){
        if (NetworkUtils.isConnected()){
            // Same pattern as opening: the close button and the dialog are held until the callback
            // restores them.
            mBtnClose.setEnabled(false);
            mProbarDialog.show();
            Globle_Tc.sdgz_20220725(getApplicationContext(), id, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object o) {

                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        mBtnClose.setEnabled(true);
                        LtBaseUtils.showPrompt(msg);
                    });
                }

                @Override
                public void onError(String msg) {

                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        mBtnClose.setEnabled(true);
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });

        }else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /*
     * LED显示屏 LOGO上传
     * */
    private void led_logo(int id,String row,String content){
        if (NetworkUtils.isConnected()){

            Globle_Tc.led_logo(getApplicationContext(), ""+id, row, content, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object o) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showPrompt(msg);
                            // Marks the result OK without finishing, so the caller only sees it
                            // when the user leaves this screen.
                            setResult(RESULT_OK);
                        }
                    });
                }

                @Override
                public void onError(String msg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });

                }
            });

        }else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /*
     * LED显示屏复位
     * */
    private void reset_yj(int id){
        if (NetworkUtils.isConnected()){
            // Reset shows the dialog but leaves the button enabled. Only the dialog is cleared in
            // the callbacks.
            mProbarDialog.show();
            Globle_Tc.reset_yj(getApplicationContext(), id+"", new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object o) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            LtBaseUtils.showPrompt(msg);

                        }
                    });
                }

                @Override
                public void onError(String msg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });

                }
            });

        }else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /*
     *查询车位信息
     * */
    private void tc_setup(String qyid,String tccid){
        if (NetworkUtils.isConnected()){

            Globle_Tc.tc_setup(getApplicationContext(), qyid,tccid, new NormalDataCallbackListener<TcSetupBean>() {
                @Override
                public void onSuccess(String msg, TcSetupBean bean) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Replaces the displayed count with the server's cwsl value. The text
                            // stays empty until this succeeds.
                            mTextCwsl.setText(bean.getCwsl());
                        }
                    });
                }

                @Override
                public void onError(String msg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Load errors use the normal prompt, not the error prompt, and leave
                            // the count as it was.
                            LtBaseUtils.showPrompt(msg);
                        }
                    });

                }
            });

        }else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /*
     *车闸设备是否开启控制
     * @车闸设备Id
     * */
    private void zjsb_upd(String id,String flag){
        if (NetworkUtils.isConnected()){
            // The checkbox is locked during the request so a second toggle cannot send a competing
            // flag. Both callbacks unlock it.
            mCbKm.setEnabled(false);

            Globle_Tc.zjsb_upd(getApplicationContext(), id, flag, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object o) {

                    runOnUiThread(() -> {
                        mCbKm.setEnabled(true);
                        LtBaseUtils.showPrompt(msg);
                        setResult(RESULT_OK);
                    });
                }

                @Override
                public void onError(String msg) {

                    runOnUiThread(() -> {
                        mCbKm.setEnabled(true);
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });

        }else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /*
     * 车位数量更新
     * */
    private void cwsl_upd(String qyid,String num){
        if (NetworkUtils.isConnected()){

            Globle_Tc.cwsl_upd(getApplicationContext(), qyid, num, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object o) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the view shows the number the user typed rather than
                            // re-querying the server.
                            mTextCwsl.setText(num);
                            LtBaseUtils.showPrompt(msg);
                        }
                    });
                }

                @Override
                public void onError(String msg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showPrompt(msg);
                        }
                    });
                }
            });

        }else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is closed when the screen pauses. A callback that arrives later still calls
        // dismiss on it.
        if (mProbarDialog.isShowing()){
            mProbarDialog.dismiss();
        }
    }
}
