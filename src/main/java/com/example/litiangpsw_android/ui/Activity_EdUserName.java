/*
 * Validates a new user name, sends it with the cached credentials through User_mode, and on
 * success writes it into the cached UserBean via Globle. A missing cached user sends the user to
 * Login instead of making a request. Request callbacks post onto a main-looper Handler, which
 * dismisses the progress dialog and shows a result dialog or a toast.
 */
package com.example.litiangpsw_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.litiangpsw_android.Login;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.User_mode;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

public class Activity_EdUserName extends BaseActivity {
	private EditText ed_UserName;
	private Handler handler;
	/**
	 * Holds the latest dialog shown: first the progress dialog, then the success or error dialog
	 * that replaces it, so onDestroy dismisses whichever was shown last.
	 */
	private SweetAlertDialog sweetAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ed_user_name);
		initView();
		handler = new Handler(getMainLooper());
	}

	public void initView() {
		ed_UserName = (EditText) findViewById(R.id.activity_ed_userName);
	}

	public void finshActivity(View view) {
		finish();
	}

	/**
	 * The trimmed text is checked. Input of only spaces counts as empty, and a name of 17
	 * characters after trimming is rejected while 16 passes. Both failures only show a toast.
	 */
	public void onQueRenXiuGai(View view) {
		String userName = ed_UserName.getText().toString().trim();
		if (userName.equals("")) {
			LiTianUtil.showToast(getApplication(), getString(R.string.usernamenotnull), Toast.LENGTH_SHORT);
			return;
		}
		if (userName.length() > 16) {
			LiTianUtil.showToast(getApplication(),getString(R.string.yonghumingzuida16wei) , Toast.LENGTH_SHORT);
			return;
		}

		final UserBean userBean = Globle.getUser(getApplication());
		// Without a cached user the activity opens Login and finishes itself, so this form is not
		// left on the back stack.
		if (userBean == null) {
			LiTianUtil.showToast(getApplication(),getString(R.string.qingxiandenglu), Toast.LENGTH_SHORT);
			startActivity(new Intent(this, Login.class));
			finish();
			return;
		}

		// Shown before the request and dismissed first in every callback.
		sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
				.setTitleText(getString(R.string.zhengzaixiugai));
		sweetAlertDialog.show();

		final String newUserName = ed_UserName.getText().toString();
		User_mode.edUserName(getApplication(), userBean.getUserName(), userBean.getPassword(), userBean.getPassword(),
				newUserName, new User_mode.onEdUserNameListener() {
					@Override
					public void onEdUserName(final boolean isOk, final String msg) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (sweetAlertDialog != null) {
									sweetAlertDialog.dismiss();
								}
								if (isOk) {
									// The server has renamed the account: the cached user takes the new
									// name at once, however the success dialog is left.
									UserBean bean = Globle.getUser(getApplicationContext());
									bean.setUserName(newUserName);
									Globle.setUserInfo(getApplicationContext(), bean);
									// Reassigning the field makes the success dialog the one
									// onDestroy dismisses; the activity finishes only from its
									// confirm button.
									sweetAlertDialog = new SweetAlertDialog(Activity_EdUserName.this,
											SweetAlertDialog.SUCCESS_TYPE).setTitleText(msg)
													.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(SweetAlertDialog sDialog) {
															sDialog.dismiss();
															finish();
														}
													});
									sweetAlertDialog.show();
								} else {
									// The error dialog only closes itself, so the user can correct
									// the name and submit again.
									sweetAlertDialog = new SweetAlertDialog(Activity_EdUserName.this,
											SweetAlertDialog.ERROR_TYPE).setTitleText(msg).setConfirmClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(SweetAlertDialog sDialog) {
															sDialog.dismiss();
														}
													});
									sweetAlertDialog.show();
								}
							}
						});
					}

					@Override
					public void netWorkErr() {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Network errors and timeouts leave the cached user unchanged and
								// keep the activity open.
								LiTianUtil.showToast(Activity_EdUserName.this.getApplication(),getString(R.string.networderror), Toast.LENGTH_SHORT);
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
								LiTianUtil.showToast(Activity_EdUserName.this.getApplication(),getString(R.string.conntionout), Toast.LENGTH_SHORT);
								if (sweetAlertDialog != null) {
									sweetAlertDialog.dismiss();
								}
							}
						});
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the current dialog from outliving the activity
		// window.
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
