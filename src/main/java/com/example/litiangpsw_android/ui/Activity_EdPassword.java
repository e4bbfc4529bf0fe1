/*
 * Validates three password fields and submits a password change through User_mode, then updates
 * the cached user. The same rules run twice. Focus-loss listeners set a message under each input.
 * The confirm handler repeats the checks and stops at the first failure before any request is
 * sent. Each of the request listener's three callbacks posts onto a main-looper Handler, which
 * dismisses the progress dialog and shows a result dialog or a toast. A successful change writes
 * xmm into the cached UserBean via Globle, and the activity is then closed from the success
 * dialog.
 */
package com.example.litiangpsw_android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.User_mode;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

public class Activity_EdPassword extends BaseActivity {
	private EditText ed_jmm, ed_xmm, ed_cxxmm;
	private TextView txt_jmm, txt_xmm, txt_cxmm;
	private SweetAlertDialog sweetAlertDialog;
	/**
	 * Built on the main looper so request callbacks can post UI work to the main thread, whatever
	 * thread calls them.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ed_password);
		initView();
		initEvent();
		handler=new Handler(getMainLooper());
	}

	public void finshActivity(View view) {
		finish();
	}

	/**
	 * Checks run in a fixed order, and the first failure sets one message and returns: empty jmm,
	 * empty xmm, empty cxmm, xmm length outside 4 to 16, then xmm differing from cxmm. Example:
	 * with jmm "a" and xmm and cxmm both "abc", the length rule fails because 3 is under 4.
	 * txt_xmm gets the yzxmmtxt message and no request is made.
	 */
	public void onQueRenXiuGai(View view) {
		String jmm = ed_jmm.getText().toString();
		String xmm = ed_xmm.getText().toString();
		String cxmm = ed_cxxmm.getText().toString();
		
		if (jmm.equals("")) {
			txt_jmm.setText(R.string.jiumimabunengweikong);
			return;
		}
		if (xmm.equals("")) {
			txt_xmm.setText(R.string.jiumimabunengweikong);
			return;
		}
		if (cxmm.equals("")) {
			txt_cxmm.setText(R.string.jiumimabunengweikong);
			return;
		}
		
		if (xmm.length() < 4 || xmm.length() > 16) {
			txt_xmm.setText(R.string.yzxmmtxt);
			return;
		}
		
		if (!xmm.equals(cxmm)) {
			txt_cxmm.setText(R.string.liangcimimabuyizhi);
			return;
		}
		
		// The user name comes from the cached UserBean, not from an input; an empty name stops
		// here with a toast and no dialog.
		String userName = "" + Globle.getUser(this).getUserName();
		if (userName.equals("")) {
			LiTianUtil.showToast(this,getString(R.string.qingxiandenglu), Toast.LENGTH_SHORT);
			return;
		}
		// Stored in the field so every callback path and onDestroy can dismiss it; the later
		// success and error dialogs are not stored.
		sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
				.setTitleText(getString(R.string.qingshaohou));
		sweetAlertDialog.show();
		User_mode.EdUserPassword(this, userName, jmm, xmm, new User_mode.onEdUserPswListener() {

			@Override
			public void onEdPsw(boolean isOk, String msg) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (sweetAlertDialog != null) {
							sweetAlertDialog.dismiss();
						}
						if (isOk) {
							// The new password is read from the field again at callback time and
							// written into the cached UserBean, which Activity_Navigation later
							// reads to send credentials.
							String xmm = ed_xmm.getText().toString();
							UserBean bean = Globle.getUser(getApplicationContext());
							bean.setPassword(xmm);
							Globle.setUserInfo(getApplicationContext(), bean);
					
							new SweetAlertDialog(Activity_EdPassword.this, SweetAlertDialog.SUCCESS_TYPE)
									.setTitleText(msg)
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											finish();
										}
									})
									.show();
						} else {
							new SweetAlertDialog(Activity_EdPassword.this, SweetAlertDialog.ERROR_TYPE)
									.setTitleText(msg)
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											// The error dialog only closes itself, leaving the
											// form filled in for another try.
											sDialog.dismiss();
										}
									})
									.show();
						}
					}
				});
			}

			@Override
			public void netWorkErr() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Network failure and timeout show a toast instead of a dialog and keep
						// the activity open.
						LiTianUtil.showToast(Activity_EdPassword.this.getApplication(),getString(R.string.networderror), Toast.LENGTH_SHORT);
						if (sweetAlertDialog != null) {
							sweetAlertDialog.dismiss();
						}
					}
				});
			}

			@Override
			public void netConnectTimeOut() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						LiTianUtil.showToast(Activity_EdPassword.this.getApplication(),getString(R.string.conntionout), Toast.LENGTH_SHORT);
						if (sweetAlertDialog != null) {
							sweetAlertDialog.dismiss();
						}
					}
				});
			}
		});
	}

	private void initView() {
		ed_jmm = (EditText) findViewById(R.id.activity_ed_password_jmm);
		ed_xmm = (EditText) findViewById(R.id.activity_ed_password_xmm);
		ed_cxxmm = (EditText) findViewById(R.id.activity_ed_password_cxmm);
		
		txt_jmm=(TextView) findViewById(R.id.activity_ed_password_jmm_txt);
		txt_xmm=(TextView) findViewById(R.id.activity_ed_password_xmm_txt);
		txt_cxmm=(TextView) findViewById(R.id.activity_ed_password_cxmm_txt);
	}

	// 修改密码的 界面焦点事件
	private void initEvent() {
		// 旧密码键盘的焦点事件
		ed_jmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Validation runs only when the field loses focus, and a valid value clears any
				// message left by an earlier check or by onQueRenXiuGai.
				if (!hasFocus) {
					String jiumding = ed_jmm.getText().toString();
					if (jiumding.equals("")) {
						txt_jmm.setText(R.string.jiumimabunengweikong);
					} else {
						txt_jmm.setText("");
					}
				}
			}
		});
		// 新密码键盘的焦点事件
		ed_xmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String xinmima = ed_xmm.getText().toString();
					if (xinmima.equals("")) {
						txt_xmm.setText(R.string.jiumimabunengweikong);
					} else {
						if (xinmima.length() < 4 || xinmima.length() > 16) {
							txt_xmm.setText(R.string.yzxmmtxt);
						} else {
							txt_xmm.setText("");
						}
					}
				}
			}
		});
		// 再次键盘事件
		ed_cxxmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String cixinmima = ed_cxxmm.getText().toString();
					// Compares with xmm's current text, so a later edit of xmm is not re-checked
					// here until this field loses focus again.
					String xinmima = ed_xmm.getText().toString();
					if (cixinmima.equals("")) {
						txt_cxmm.setText(R.string.jiumimabunengweikong);
					} else {
						if (!xinmima.equals(cixinmima)) {
							txt_cxmm.setText(R.string.liangcimimabuyizhi);
						} else {
							txt_cxmm.setText("");
						}
					}
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy stops the progress dialog from outliving its window if
		// the activity ends mid-request.
		if(sweetAlertDialog!=null){
			sweetAlertDialog.dismiss();
		}
		super.onDestroy();
		
		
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
