/*
 * Shows one IoT device's power state and lets the user toggle it, rename it, set up its WiFi
 * again, delete it, share it, or open its subscription list. The device id and MAC come in as
 * intent extras, and a zero id closes the screen before any view is built. Each time the screen
 * resumes, device_info fetches the device record into mBean and draws the power image from its
 * state. device_kg sends a toggle and, on success, flips the cached state in mBean instead of
 * fetching again. Every network callback moves to the UI thread before it touches views, and the
 * power button stays disabled until a fetch succeeds, so a toggle cannot run before mBean is
 * filled.
 */
package org.linphone.activity.iot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import org.linphone.activity.iot.esp.EsptouchDemoActivity;
import org.linphone.beans.IotEspBean;
import org.linphone.beans.iot.IotDeviceInfoBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Iot;
import org.linphone.ui.MenuBottomDialog;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 设备控制界面
 * 1.控制设备开关
 * 2.修改设备名称
 * 3.设备重配WIFI
 * 4.删除设备
 * 5.共享设备
 */

public class IotControllActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Value of the "flag" extra sent to EsptouchDemoActivity from the WiFi menu item;
     * FLAG_IOT_EDIT below is sent from the rename item, and the two values tell that screen which
     * action it was opened for.
     */
    public static final String FLAG_IOT_PWD = "iot_pwd";
    public static final String FLAG_IOT_EDIT = "iot_edit";

    /**
     * Device id from the "devid" extra; it is nonzero once onCreate passes its check, and every
     * Globle_Iot call here sends it as a string.
     */
    private int mDevid;
    /**
     * MAC from the "mac" extra, forwarded only with the rename request; getStringExtra returns
     * null when the extra is missing, which replaces this empty default.
     */
    private String mMac = "";
    /**
     * Menu opened by the more button; its clicks are matched by item label text, so a label
     * changed in addItem must also be changed in the matching case below.
     */
    private MenuBottomDialog mBottomDialog;

    private ImageView mBtnBack;
    private ImageView mBtnMore;
    private ImageView mBtnPower;
    private TextView mBtnSubscribe;
    private ImageView mImgPower;
    private TextView mTextPrompt;


    private ProbarDialog mProbarDialog; //加载时的加载条

    // 更改电源状态的pop
    private StatusPopupWindow mStatusPopwin;
    // 第一次加载数据的标志位,展示progressbar
    private boolean isFirstLoad = true;

    /**
     * Last device record returned by device_info; it is null until the first successful fetch, and
     * device_kg changes its state in place after a toggle.
     */
    private IotDeviceInfoBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that it applies to the views inflated from the
        // layout.
        setTheme(R.style.FullScreenTheme);
        setContentView(R.layout.activity_iot_controll);

        // Zero is both the default for a missing extra and the rejected value, so an absent id
        // also closes the screen. Returning here skips initView, and because the activity finishes
        // inside onCreate, the system does not call onResume, so device_info never runs with a
        // zero id.
        mDevid = getIntent().getIntExtra("devid",0);
        if (mDevid == 0){
            finish();
            return;
        }
        mMac = getIntent().getStringExtra("mac");

        initView();
        initEvent();
    }

    /**
     * Creates the dialogs, finds the views and wires the listeners; onResume relies on it having
     * run, because device_info uses mProbarDialog, mTextPrompt and mImgPower.
     */
    private void initView(){

        mProbarDialog = new ProbarDialog(this);
        mStatusPopwin = new StatusPopupWindow(this);

        mTextPrompt = (TextView) findViewById(R.id.activity_iot_controll_text_prompt);

        mBtnBack = (ImageView) findViewById(R.id.activity_iot_controll_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnMore = (ImageView) findViewById(R.id.activity_iot_controll_btn_more);
        mBtnMore.setOnClickListener(this);

        mBtnPower = (ImageView) findViewById(R.id.activity_iot_controll_btn_power);
        // Only the success path of device_info enables it again, and that path is what fills
        // mBean, which device_kg reads.
        mBtnPower.setEnabled(false);//初始化不可唤起加载窗
        mBtnPower.setOnClickListener(this);
        mBtnSubscribe = (TextView) findViewById(R.id.activity_iot_controll_btn_subscribe);
        mBtnSubscribe.setOnClickListener(this);

        mImgPower = (ImageView) findViewById(R.id.activity_iot_controll_img_power);

        // Four items are added in display order; build at the end is called only after every item
        // and the listener are in place.
        mBottomDialog = new MenuBottomDialog(this);
        mBottomDialog.addItem(R.drawable.ic_edit_border_grey, "修改设备名称");
        mBottomDialog.addItem(R.drawable.ic_wifi_grey, "重配WIFI");
        mBottomDialog.addItem(R.drawable.ic_delete_grey, "删除设备");
        mBottomDialog.addItem(R.drawable.ic_share_grey, "共享设备");
        mBottomDialog.setOnItemMenuClickListener(new MenuBottomDialog.OnItemMenuClickListener() {
            @Override
            public void onItemClick(View view, String text) {


                // The menu reports its item by label text, so these case strings must match the
                // addItem texts exactly; any other text falls to default and does nothing.
                switch (text){


                    case "修改设备名称":

                        // The rename screen gets FLAG_IOT_EDIT plus a bean carrying this device's
                        // id and MAC.
                        Intent intentEdit = new Intent(IotControllActivity.this, EsptouchDemoActivity.class);
                        intentEdit.putExtra("flag", FLAG_IOT_EDIT);
                        IotEspBean bean = new IotEspBean();
                        bean.setId(mDevid);
                        bean.setMac(mMac);
                        intentEdit.putExtra("bean", bean);
                        startActivity(intentEdit);

                        break;
                    case "重配WIFI":

                        // The WiFi screen gets FLAG_IOT_PWD and a newly built IotEspBean; no field
                        // of that bean is set here.
                        Intent intent = new Intent(IotControllActivity.this, EsptouchDemoActivity.class);
                        intent.putExtra("flag", FLAG_IOT_PWD);
                        IotEspBean bean2 = new IotEspBean();
                        intent.putExtra("bean", bean2);
                        startActivity(intent);

                        break;
                    case "删除设备":
                        // Deletion waits for confirmation: only the positive button calls
                        // device_del, and the negative button has no callback, so it just closes
                        // the dialog.
                        new MaterialDialog.Builder(IotControllActivity.this)
                                .title("删除")
                                .content("确定要删除该设备吗?")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        device_del(mDevid);
                                    }
                                })
                                .negativeColorRes(R.color.text_color_hint)
                                .negativeText("取消")
                                .build()
                                .show();

                        break;
                    case "共享设备":

                        // The share list is opened for this device id alone; the result of that
                        // screen is not read here.
                        Intent intent2 = new Intent(IotControllActivity.this, IotShareListActivity.class);
                        intent2.putExtra("devid",mDevid);
                        startActivity(intent2);

                        break;
                    default:
                        break;
                }
            }
        });
        mBottomDialog.build();
    }

    private void initEvent(){

    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.activity_iot_controll_btn_back:

                finish();

                break;
            case R.id.activity_iot_controll_btn_more:

                mBottomDialog.show();
                break;

            case R.id.activity_iot_controll_btn_power:

                // The toggle is sent to the server first, and the image only changes once the
                // server reports success.
                device_kg(mDevid);

                break;

            case R.id.activity_iot_controll_btn_subscribe:


                // Opens the subscription list for this device; like the share list, it gets the
                // device id alone.
                Intent intent = new Intent(IotControllActivity.this, IotSubscribeListActivity.class);
                intent.putExtra("devid",mDevid);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs each onResume call paired with the onPause call below.
        MobclickAgent.onResume(this);

        device_info(mDevid);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * 获取该设备的信息
     * 开关状态
     * @param devid 设备ID
     */
    private void device_info(int devid){

        // Connectivity is checked first; when offline, only a toast is shown, and mBean and the
        // views stay as they were.
        if (NetUtils.isConnected(getApplicationContext())) {

            // isFirstLoad is cleared only in onSuccess, so if the first fetch fails, the next
            // resume shows the progress dialog again.
            if (isFirstLoad){
                mProbarDialog.show();
            }

            Globle_Iot.device_info(getApplicationContext(), String.valueOf(devid), new NormalDataCallbackListener<IotDeviceInfoBean>() {
                @Override
                public void onSuccess(String successMsg, IotDeviceInfoBean json) {

                    // mBean is assigned on the callback thread before the runnable is posted, and
                    // the runnable reads the field rather than the json argument.
                    mBean = json;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            // From this point the toggle is allowed, since mBean now holds a state
                            // for device_kg to flip.
                            mBtnPower.setEnabled(true);
                            mImgPower.setVisibility(View.VISIBLE);

                            // The prompt text comes from the server's msg field, and the image
                            // from the state string, "0" or "1".
                            mTextPrompt.setText(mBean.getMsg());
                            showPowerView(mBean.getState());
                        }
                    });


                    isFirstLoad = false;
                }

                @Override
                public void onError(final String msg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        }
        else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }


    }

    /**
     * 修改该设备的开关状态
     * @param devid 设备ID
     */
    private void device_kg(int devid){

        if (NetUtils.isConnected(getApplicationContext())) {

            // The button is disabled for as long as the request is in flight, so a second tap
            // cannot send a second toggle; each callback path enables it again.
            mProbarDialog.show();
            mBtnPower.setEnabled(false);
            Globle_Iot.device_kg(getApplicationContext(), String.valueOf(devid), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String successMsg, Object json) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();

                            // 在本地切换保存的开关状态
                            switch (mBean.getState()) {

                                // The new state is worked out locally rather than fetched: for
                                // example, a state of "1" becomes "0" and showPowerView then sets
                                // ic_power_off. A state other than "0" or "1" is left unchanged,
                                // and so is the image.
                                case "0":

                                    mBean.setState("1");

                                    break;
                                case "1":

                                    mBean.setState("0");
                                    break;
                                default:
                                    break;
                            }
                            showPowerView(mBean.getState());
                            mBtnPower.setEnabled(true);

                        }
                    });
                }

                @Override
                public void onError(final String msg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mProbarDialog.dismiss();
                            // On failure, the cached state and the image stay as they were and the
                            // server's message is shown in a failure popup; the button is enabled
                            // again so the user can retry.
                            mStatusPopwin.setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                    .setContentText(msg)
                                    .showPopupWindow();
                            mBtnPower.setEnabled(true);
                        }
                    });
                }
            });
        }
        else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }


    }

    /**
     * 删除设备接口
     * @param devid 设备ID
     */
    private void device_del(int devid){

        // Reached only through the confirm dialog; while offline, the device is kept and a toast
        // is shown.
        if (NetUtils.isConnected(getApplicationContext())) {

            mProbarDialog.show();
            Globle_Iot.device_del(getApplicationContext(), String.valueOf(devid), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String successMsg, Object json) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();

                            // RESULT_OK tells IotMainActivity, which opens this screen with
                            // startActivityForResult, to reload its device list once this screen
                            // closes.
                            setResult(Activity.RESULT_OK);
                            finish();

                        }
                    });
                }

                @Override
                public void onError(final String msg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mProbarDialog.dismiss();

                            // On failure the screen stays open and the device is unchanged.
                            ToastUtils.showToast(getApplicationContext(),msg);
                        }
                    });
                }
            });
        }
        else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }


    }

    /**
     * 调整当前的关闭或者打开UI
     * @param type 开关状态,"0"关闭,"1"打开
     */
    private void showPowerView(String type){

        // Maps the state string to the power image; any value other than "0" or "1" leaves the
        // current image in place.
        switch (type) {

            case "0":
                mImgPower.setImageResource(R.drawable.ic_power_off);
                break;
            case "1":
                mImgPower.setImageResource(R.drawable.ic_power_open);
                break;

            default:
                break;
        }
    }



}
