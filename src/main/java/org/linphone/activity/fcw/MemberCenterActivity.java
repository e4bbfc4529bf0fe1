/*
 * Loads and shows the signed-in member's account details. On start it checks the network, shows a
 * progress dialog and calls Globle_Fcw.fcwlogin. Its callbacks dismiss the dialog on the UI thread
 * and then either fill the views or toast the error. Tapping txt_jj opens a terms page for a
 * result, and a successful return repeats the same login to refresh the screen.
 */
package org.linphone.activity.fcw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw.FcwUserBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 会员中心
 * 
 *
 */
public class MemberCenterActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Request code for the terms page opened from txt_jj; onActivityResult compares against it to
	 * decide whether to reload the account data.
	 */
	public static final int REQUEST_HYLX = 0x31;
	
	private TextView txt_user;
	private TextView txt_hylx;
	private TextView txt_jj;
	
	private String zjUrl = "http://www.sample-host.example/app/fdcw/zjzcxy.html";
	private String grUrl = "http://www.sample-host.example/app/fdcw/grzcxy.html";
	
	private RelativeLayout mLayoutXgzl;
	private ProbarDialog mProbar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getToolBar().setTitle("会员中心");
		initView();
		initEvent();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_member_center;
	}

	@Override
	public void initView() {
		// Created here, before initEvent runs, because fcwlogin shows it straight away.
		mProbar = new ProbarDialog(this);
		txt_user = (TextView) findViewById(R.id.userinfo_zhanghuming);
		txt_hylx = (TextView) findViewById(R.id.userinfo_hylx);
		txt_jj = (TextView) findViewById(R.id.userinfo_jiangji);
		txt_jj.setOnClickListener(this);
		mLayoutXgzl = (RelativeLayout) findViewById(R.id.activity_member_center_layout_xgzl);
		mLayoutXgzl.setOnClickListener(this);
	}

	@Override
	public void initEvent() {
		fcwlogin();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userinfo_jiangji:
			Intent acIntent =new Intent(this,ServiceTermsActivity.class);
			acIntent.putExtra("url", grUrl);
			// Started for a result so that a RESULT_OK return can trigger fcwlogin again and
			// refresh the shown info.
			startActivityForResult(acIntent, REQUEST_HYLX);
			break;
		case R.id.activity_member_center_layout_xgzl://修改资料
			startActivity(new Intent(this, EditAccountActivity.class));
			break;
		default:
			break;
		}
	}
	
	private void fcwlogin() {
        if(NetUtils.isConnected(getApplicationContext())){
        	mProbar.show();
        	Globle_Fcw.fcwlogin(getApplicationContext(), new NormalDataCallbackListener<FcwUserBean>() {

				@Override
				public void onSuccess(String msg, final FcwUserBean bean) {
					// Dialog and view updates from the callback are posted with runOnUiThread so
					// they run on the main thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mProbar.dismiss();
							paddingUserInfos(bean);
						}
					});
				}
				
				@Override
				public void onError(final String msg) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mProbar.dismiss();
							ToastUtils.showToast(getApplicationContext(), msg);
						}
					});
				}
        	});
        }else{
        	// When offline, no request is sent and the dialog is never shown, so there is nothing
        	// to dismiss.
        	ToastUtils.showNetBreakToast(getApplicationContext());
        }
	}
	
	public void paddingUserInfos(FcwUserBean bean){
		// A null bean clears only the account name; txt_hylx and txt_jj keep what they showed
		// before.
		if(bean==null)
			{
			txt_user.setText("");
			}
		else{
			txt_user.setText(bean.getUsername());
			txt_hylx.setText("中介经纪人");
			txt_jj.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks must pass, so a cancelled return from the terms page leaves the screen
		// unchanged.
		if(resultCode==Activity.RESULT_OK){
			if(requestCode==REQUEST_HYLX){
				fcwlogin();
			}
		}
	}

}
