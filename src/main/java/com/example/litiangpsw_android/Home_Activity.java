/*
 * Hosts the main screen: three fragments share one container, and a bottom bar switches which one
 * is visible while recoloring its icon and label. onCreate adds all three with only the home
 * fragment shown. Each onResume logs in again with the stored user and passes the result to two of
 * the fragments, falling back to the Login screen on failure. Back navigation first returns to the
 * home fragment and only asks to quit from there. A separate method compares the installed version
 * name with the server config and can start a background download.
 */
package com.example.litiangpsw_android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litiangpsw_android.mode.User_mode;
import com.example.litiangpsw_android.mode.User_mode.LoginListener;
import com.example.litiangpsw_android.ui.HomeFragment_Home;
import com.example.litiangpsw_android.ui.HomeFragment_Im;
import com.example.litiangpsw_android.ui.HomeFragment_Msg;
import com.example.litianlibray.LiTianUtil;
import com.example.litianlibray.service.UpdateService;
import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

public class Home_Activity extends BaseActivity implements
		HomeFragment_Home.OnFragmentInteractionListener,
		HomeFragment_Msg.OnFragmentInteractionListener,
		HomeFragment_Im.OnFragmentInteractionListener {
	/**
	 * Set in initView; selectFragment does nothing while it is still null.
	 */
	private FragmentManager fragmentManager = null;
	private HomeFragment_Home fragment_Home;
	private HomeFragment_Msg fragment_Msg;
	private HomeFragment_Im fragment_Im;
	/**
	 * Which fragment is visible: 1 message, 2 home, 3 Im. It starts at 2 because initView leaves
	 * only the home fragment shown, and exitApp reads it to choose between going home and asking
	 * to quit.
	 */
	private int fragmentIndex = 2;
	SweetAlertDialog sweetAlertDialog;
	/**
	 * Bound to the main looper in onCreate, so login callbacks posted here touch views and
	 * fragments on the UI thread; onResume relies on it being set before getUserInfo runs.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		handler = new Handler(getMainLooper());
		// Analytics page tracking is switched to manual mode before any fragment is shown.
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
		initView();
	}

	/**
	 * Creates the three fragments once and adds them all to the same container in one transaction,
	 * hiding two. Later switches then only toggle visibility and keep each fragment's state
	 * instead of replacing it.
	 */
	private void initView() {
		fragmentManager = getSupportFragmentManager();
		fragment_Home = HomeFragment_Home.newInstance("", "");
		fragment_Msg = HomeFragment_Msg.newInstance("", "");
		fragment_Im = HomeFragment_Im.newInstance("", "");
		fragmentManager.beginTransaction();
		FragmentTransaction t = fragmentManager.beginTransaction();
		t.add(R.id.content, fragment_Home);
		t.add(R.id.content, fragment_Msg);
		t.add(R.id.content, fragment_Im);
		t.hide(fragment_Msg);
		t.hide(fragment_Im);
		t.commit();

	}

	/**
	 * Fragments report a Uri here; it is only shown as a short toast.
	 */
	@Override
	public void onFragmentInteraction(Uri uri) {
		LiTianUtil.showToast(getApplication(), uri.toString(),
				Toast.LENGTH_SHORT);
	}

	/**
	 * Bottom-bar click handlers; each maps to the index that selectFragment understands.
	 */
	public void onMsgClick(View v) {
		selectFragment(1);
	}

	public void onHomeClick(View v) {
		selectFragment(2);
	}

	public void onImClick(View v) {
		selectFragment(3);
	}

	/**
	 * Hides all three fragments, then shows the one for index and repaints the bar. Only the
	 * selected icon uses its _1 drawable and only its label uses the zhu color; the others fall
	 * back to font_1. An index other than 1, 2 or 3 leaves every fragment hidden and fragmentIndex
	 * unchanged. Example: index 3 shows fragment_Im, sets the Im icon to home_menu_im_ico_1 and
	 * stores 3.
	 */
	public void selectFragment(int index) {
		if (fragmentManager != null) {
			FragmentTransaction t = fragmentManager.beginTransaction();
			t.hide(fragment_Im);
			t.hide(fragment_Home);
			t.hide(fragment_Msg);
			switch (index) {
			case 1:
				t.show(fragment_Msg);
				((ImageView) findViewById(R.id.home_activity_buttom_msg_ico))
						.setImageResource(R.drawable.homt_menu_msg_ico_1);
				((TextView) findViewById(R.id.home_activity_buttom_msg_txt))
						.setTextColor(LiTianUtil.getContentColor(
								getApplicationContext(), R.color.zhu));
				((ImageView) findViewById(R.id.home_activity_buttom_home_ico))
						.setImageResource(R.drawable.homt_menu_home_ico_);
				((TextView) findViewById(R.id.home_activity_buttom_home_txt))
						.setTextColor(LiTianUtil.getContentColor(
								getApplicationContext(), R.color.font_1));
				((ImageView) findViewById(R.id.home_activity_buttom_im_ico))
						.setImageResource(R.drawable.home_menu_im_ico_);
				((TextView) findViewById(R.id.home_activity_buttom_im_txt))
						.setTextColor(LiTianUtil.getContentColor(
								getApplicationContext(), R.color.font_1));
				fragmentIndex = 1;
				break;

			case 2:
				t.show(fragment_Home);
				((ImageView) findViewById(R.id.home_activity_buttom_msg_ico))
						.setImageResource(R.drawable.homt_menu_msg_ico_);
				((TextView) findViewById(R.id.home_activity_buttom_msg_txt))
						.setTextColor(LiTianUtil.getContentColor(
								getApplicationContext(), R.color.font_1));
				((ImageView) findViewById(R.id.home_activity_buttom_home_ico))
						.setImageResource(R.drawable.homt_menu_home_ico_1);
				((TextView) findViewById(R.id.home_activity_buttom_home_txt))
						.setTextColor(LiTianUtil.getContentColor(
								getApplicationContext(), R.color.zhu));
				((ImageView) findViewById(R.id.home_activity_buttom_im_ico))
						.setImageResource(R.drawable.home_menu_im_ico_);
				((TextView) findViewById(R.id.home_activity_buttom_im_txt))
						.setTextColor(LiTianUtil.getContentColor(
								getApplicationContext(), R.color.font_1));
				fragmentIndex = 2;
				break;

			case 3:
				t.show(fragment_Im);
				((ImageView) findViewById(R.id.home_activity_buttom_msg_ico))
						.setImageResource(R.drawable.homt_menu_msg_ico_);
				((TextView) findViewById(R.id.home_activity_buttom_msg_txt))
						.setTextColor(LiTianUtil.getContentColor(
								getApplicationContext(), R.color.font_1));
				((ImageView) findViewById(R.id.home_activity_buttom_home_ico))
						.setImageResource(R.drawable.homt_menu_home_ico_);
				((TextView) findViewById(R.id.home_activity_buttom_home_txt))
						.setTextColor(LiTianUtil.getContentColor(
								getApplicationContext(), R.color.font_1));
				((ImageView) findViewById(R.id.home_activity_buttom_im_ico))
						.setImageResource(R.drawable.home_menu_im_ico_1);
				((TextView) findViewById(R.id.home_activity_buttom_im_txt))
						.setTextColor(LiTianUtil.getContentColor(
								getApplicationContext(), R.color.zhu));
				fragmentIndex = 3;
				break;
			}
			// One commit applies the three hides and the show together.
			t.commit();
		}
	}

	@Override
	public void onBackPressed() {
		exitApp();
	}

	/**
	 * From message or Im (fragmentIndex 1 or 3), back just returns to home. Only on home does it
	 * open a warning dialog, whose confirm button finishes the activity and whose cancel button
	 * only closes the dialog.
	 */
	public void exitApp() {
		if (fragmentIndex != 2) {
			selectFragment(2);
		} else {
			sweetAlertDialog = new SweetAlertDialog(this,
					SweetAlertDialog.WARNING_TYPE);
			sweetAlertDialog.setTitleText(LiTianUtil.getContentString(this,
					R.string.tishi));
			sweetAlertDialog.setConfirmText(getString(R.string.tuichu));
			sweetAlertDialog.setCancelText(getString(R.string.quxiao));
			sweetAlertDialog.setContentText("是否要退出卫星定位系统?");
			sweetAlertDialog
					.setConfirmClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
							Home_Activity.this.finish();
						}
					});
			sweetAlertDialog.setCancelClickListener(new OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
				}
			});
			sweetAlertDialog.show();
		}
	}

	/**
	 * 获取服务器端版本
	 * 
	 */
	public void getServiceVersion() {
		// Any failure, including a null configBean or a missing package entry, is caught and only
		// printed, so no dialog appears.
		try {

			android.content.pm.PackageManager manager = getPackageManager();
			android.content.pm.PackageInfo info = manager.getPackageInfo(
					getPackageName(), 0);
			String currentVersion = info.versionName;
			// A mismatch in either direction counts as new, since the names are compared as plain
			// strings and not ordered. Login.isShowUpdate is set here and again on either button,
			// so the next onResume refreshes the config.
			if (currentVersion
					.equals(Globle_Mode.configBean.getVerName()) == false) {
				Login.isShowUpdate = true;
				SweetAlertDialog pDialog = new SweetAlertDialog(this,
						SweetAlertDialog.WARNING_TYPE);
				pDialog.setTitleText(getString(R.string.faxianxinbanben))
						.setContentText(
								getString(R.string.xinbanben)
										+ Globle_Mode.configBean.getVerName())
						.setCancelText(getString(R.string.xiacitixing))
						.setConfirmText(getString(R.string.houtaifengxin))
						.showCancelButton(true).showContentText(true)
						.setCancelClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog dialog) {
								dialog.dismiss();
								Login.isShowUpdate = true;
							}
						})
						.setConfirmClickListener(new OnSweetClickListener() {

							@Override
							public void onClick(SweetAlertDialog pDialog) {
								LiTianUtil.showToast(getApplication(),
										getString(R.string.houtaigengxin),
										Toast.LENGTH_SHORT);
								pDialog.dismiss();
								// The download itself runs in UpdateService, which receives the
								// APK address from the config under the appDownUrlKey extra.
								Intent downloadIntent = new Intent(
										getApplicationContext(),
										UpdateService.class);
								downloadIntent.putExtra("appDownUrlKey",
										Globle_Mode.configBean.getApk());
								startService(downloadIntent);
								Login.isShowUpdate = true;
							}
						}).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从服务器读取数据
	 */
	public void getUserInfo() {
		// With no stored user, the activity finishes and opens Login without contacting the
		// server.
		UserBean ub = Globle.getUser(getApplicationContext());
		if (ub == null) {
			finish();
			startActivity(new Intent(Home_Activity.this, Login.class));
			return;
		}
		// Logs in again with the stored name and password on every call; appending an empty string
		// turns the password into a String.
		User_mode.login(getApplicationContext(), ub.getUserName(), ub.getPassword() + "",
				new LoginListener() {
					@Override
					public void onLogin(final boolean isOk,
							final UserBean userBean, String err) {
						// Posting through handler moves each result onto the main thread before it
						// touches fragments or starts activities.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// On success, the fresh user is saved and pushed to the home and
								// Im fragments; on failure, a toast is shown and the user is sent
								// back to Login.
								if (isOk) {
									Globle.setUserInfo(getApplicationContext(), userBean);
									fragment_Home.paddingUserInfo(userBean);
									fragment_Im.paddingUserInfo(userBean);
								} else {
									LiTianUtil.showToast(getApplicationContext(),
											LiTianUtil.getContentString(getApplicationContext(),R.string.huoquyonghushujushibai),Toast.LENGTH_LONG);
									finish();
									Intent intent = new Intent(Home_Activity.this,Login.class);
									startActivity(intent);
								}
							}
						});
					}

					@Override
					public void netWorkErr() {
						handler.post(new Runnable() {
							@Override
							public void run() {
								LiTianUtil.showToast(getApplicationContext(), getString(R.string.networderror), Toast.LENGTH_SHORT);
							}
						});

					}
					
					@Override
					public void netConnectTimeOut() {
						handler.post(new Runnable() {
							@Override
							public void run() {
								LiTianUtil.showToast(getApplicationContext(), getString(R.string.conntionout), Toast.LENGTH_SHORT);
							}
						});
						
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		getUserInfo();
		// The config is refreshed when an update prompt was shown or when none has been loaded
		// yet.
		if (Login.isShowUpdate || Globle_Mode.configBean == null) {
			Globle_Mode.upConfig();
		}
	}
}
