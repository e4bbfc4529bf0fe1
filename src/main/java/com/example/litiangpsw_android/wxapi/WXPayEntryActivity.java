/*
 * Shows the outcome of a WeChat payment. The Open SDK reads the launching intent in handleIntent
 * and calls back onResp on this activity. onCreate must inflate the layout and find the views
 * before handleIntent runs, because onResp writes to them. A success result or errCode 1 is shown
 * as text and an icon, and any other errCode for that response type closes the activity.
 */
package com.example.litiangpsw_android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private TextView txt_pay;
	private ImageView img_ico;
	private IWXAPI api;	
	private Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_pay_result_1);
		initView();
	    // The app id comes from the weixinapikey string resource.
	    api = WXAPIFactory.createWXAPI(this, getString(R.string.weixinapikey));
		api.handleIntent(getIntent(), this);
		handler = new Handler(getMainLooper());
	}
	
	private void initView() {
		txt_pay=(TextView) findViewById(R.id.pay_jieguo);
		img_ico=(ImageView) findViewById(R.id.pay_jieguo_ico);
	}
	 
	/**
	 * Public and taking a View so a layout can bind it as a click handler; it only closes the
	 * screen.
	 */
	public void finshActivity (View view){
		finish();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery when the existing activity is
		// reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = resp.errStr;
		if (resp.getType() == 5) {// 支付结果
			  if (resp.errCode == 0) {//成功
				  txt_pay.setText("支付成功");
				  img_ico.setImageResource(R.drawable.pay_success);
                } else if (resp.errCode == 1) {//异常
                	txt_pay.setText("异常");
                	img_ico.setImageResource(R.drawable.pay_err);
                } else if (resp.errCode == -2) {//用户取消
                	finish();
                	return;
                } else {
                	// Any other error code closes the screen without showing a result.
                	finish();
                }
		}	
	}

	
	
}
