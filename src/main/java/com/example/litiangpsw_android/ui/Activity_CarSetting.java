/*
 * Shows a web page for setting up the vehicle passed in the launching Intent. onCreate reads that
 * vehicle and the stored user, builds a query URL from the configured car-setting address, and
 * shows a progress dialog until the page finishes loading. When no config has been loaded, it asks
 * for the config again and loads no page. The on-screen back control and the hardware back key
 * both step back through the web history before closing the screen.
 */
package com.example.litiangpsw_android.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.BaseCarBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

/**
 * 用于显示所选择车辆的设置页面。
 */
public class Activity_CarSetting extends BaseActivity{
    /**
     * Intent extra key for the parcelable vehicle; the class-name prefix keeps it apart from other
     * extras.
     */
    public static final String CARBEANKET=Activity_CarSetting.class.getName()+"carBean";
    private BaseCarBean carBean;
    //网页显示的内容
    private WebView webView;
    //显示加载框
    private SweetAlertDialog dialog;
    //用户信息
    private UserBean userBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_setting);
        // Must run before the URL is built, because the URL reads both carBean and userBean.
        initData();

        webView=((WebView)findViewById(R.id.activity_car_setting_webview));
       webView.getSettings().setJavaScriptEnabled(true);
        if(Globle_Mode.configBean!=null){
            // User name, password and phone are URI-encoded; carID and machineNO are appended
            // without encoding.
            String url=Globle_Mode.configBean.getCarset()+"?teamID="+Uri.encode(userBean.getUserName())+"&password="+Uri.encode(userBean.getPassword())+"&carID="+carBean.getCarID()+"&machineNO="+carBean.getMachineNO()+"&hylx="+"gpsw"+"&tel="+Uri.encode(userBean.getTel());
                dialog=new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(LiTianUtil.getContentColor(this,R.color.zhu));
                dialog.setTitleText(getString(R.string.jiazaizhongqingshaohou));
                // Cancelable, so the user can close the dialog before the page finishes.
                dialog.setCancelable(true);
                dialog.show();

                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        //隐藏加载框
                        dialog.dismiss();
                    }
                });
            // The dialog's dismissal depends on the client set above, so that client is attached
            // before loading.
            webView.loadUrl(url);
        }else{
            //配置文件为 null  重新获取配置
            Globle_Mode.onConfiNull(getApplicationContext());
            // The WebView stays blank here, and this screen does not retry the load.
            Globle_Mode.upConfig();
        }
    }
    private void initData(){
        carBean=getIntent().getParcelableExtra(CARBEANKET);
        userBean= Globle.getUser(this);
    }
    /**
     * Click handler taking a View; it does nothing while webView is null.
     */
    public void finshActivity(View view){
        if(webView!=null){
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            }else{
                finish();
            }
            // Returning true consumes the back key, so the default handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
