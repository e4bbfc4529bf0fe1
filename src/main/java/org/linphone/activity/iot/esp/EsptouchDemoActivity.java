/*
 * Lets the user enter the Wi-Fi name and password a device should join, with the name prefilled
 * from the phone's current connection. onCreate reads the "flag" and "bean" extras to choose the
 * title, then calls initView to bind the views and initEvent to fill them. initEvent must run
 * after initView because it writes into the fields that initView sets. The confirm handler checks
 * only that the name is non-empty and reports the outcome in a status popup.
 */
package org.linphone.activity.iot.esp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.IotEspBean;
import org.linphone.ui.pop.StatusPopupWindow;

/**
 * 智能设备配网页面:填写设备要连接的WIFI名称和密码,发送给进入配网模式的设备。
 * flag:"iot_add" 添加设备,"iot_edit" 修改设备,"iot_pwd" 重配WIFI;bean 是要处理的设备。
 * 设备端(ESP-Touch 配网)在这里没有实现,发送后总是提示未发现设备。
 */
public class EsptouchDemoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextMac;
    private EditText mEditSsid;
    private EditText mEditPwd;
    private TextView mBtnConfirm;
    /**
     * Device passed in the "bean" extra. It may be null, and then the MAC line is hidden.
     */
    private IotEspBean mBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String flag = getIntent().getStringExtra("flag");
        mBean = (IotEspBean) getIntent().getSerializableExtra("bean");
        // Any other flag, including a missing one, falls through to the add-device title.
        if ("iot_edit".equals(flag)) {
            getToolBar().setTitle("修改设备");
        } else if ("iot_pwd".equals(flag)) {
            getToolBar().setTitle("重配WIFI");
        } else {
            getToolBar().setTitle("添加设备");
        }
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_esptouch_demo;
    }

    @Override
    public void initView() {
        mTextMac = findViewById(R.id.activity_esptouch_demo_text_mac);
        mEditSsid = findViewById(R.id.activity_esptouch_demo_edit_ssid);
        mEditPwd = findViewById(R.id.activity_esptouch_demo_edit_pwd);
        mBtnConfirm = findViewById(R.id.activity_esptouch_demo_btn_confirm);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        if (mBean != null && !TextUtils.isEmpty(mBean.getMac())) {
            mTextMac.setText("设备:" + mBean.getMac());
        } else {
            mTextMac.setVisibility(View.GONE);
        }
        // 默认填入手机当前连接的WIFI
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSystemService can return null, so the lookup is guarded. A null info leaves the name
        // field empty.
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // When the phone has no readable network, getSSID returns a placeholder containing
        // "unknown ssid". That placeholder is skipped rather than shown as a name.
        if (info != null && info.getSSID() != null && !info.getSSID().contains("unknown ssid")) {
            // Android wraps a UTF-8 SSID in double quotes. Every quote character is stripped, so
            // "\"Home\"" becomes Home.
            mEditSsid.setText(info.getSSID().replace("\"", ""));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_esptouch_demo_btn_confirm) {
            StatusPopupWindow popupWindow = new StatusPopupWindow(this);
            // Only an empty name is rejected here; the password field may be left blank.
            if (TextUtils.isEmpty(mEditSsid.getText().toString())) {
                popupWindow.setType(StatusPopupWindow.Type.POP_TYPE_FAIL).setContentText("请填写WIFI名称").showPopupWindow();
            } else {
                popupWindow.setType(StatusPopupWindow.Type.POP_TYPE_FAIL).setContentText("未发现设备,请确认设备已进入配网模式").showPopupWindow();
            }
        }
    }
}
