/*
 * Edits one member's unlocking permissions. The intent supplies the residence id, member id, name,
 * phone and a list of key beans, which fill a recycler list whose header holds the editable name
 * and the phone and whose footer holds a submit button. On submit, each key's checked state is
 * encoded into one string and sent with the name through Globle_Wy.wy_sq_upd. When the member's
 * phone equals getUsername(), a success posts an UpdateUnlockingListEvent, which this activity
 * also receives and finishes on. Otherwise a success shows the message, sets RESULT_OK and closes
 * the screen.
 */
package org.linphone.activity.unlocking;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.unlocking.UnlockingMemberAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.unlocking.UnlockingManageBean;
import org.linphone.event.UpdateUnlockingListEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Wy;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class UnlockingMemberActivity extends BaseActivity implements View.OnClickListener {
	private RecyclerView mRecyclerView;
	private UnlockingMemberAdapter mAdapter;
	private String zyzid, name, phone, yzid;// 房主住宅ID，权限名称，权限号码，用户id
	private EditText mEditName;
	private TextView mTextPhone;

	private ProbarDialog mProbarDialog;

	private ArrayList<UnlockingManageBean.CyBean.MdBean> listAllKey = new ArrayList<>();
	/**
	 * True when the edited member's phone equals getUsername(); it selects which success path
	 * wy_sq_upd takes.
	 */
	private boolean isDeleteSelf = false;

	@Override
	public int getLayoutId() {
		return R.layout.activity_unlocking_member;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getToolBar().setTitle("授权管理");
		// Paired with unregister in onDestroy, so onEvent can finish this screen while it is
		// alive.
		EventBus.getDefault().register(this);
		zyzid = getIntent().getStringExtra("zyzid");
		name = getIntent().getStringExtra("name");
		phone = getIntent().getStringExtra("phone");
		yzid = getIntent().getStringExtra("yzid");
		// Requires the phone extra to be present, since equals is called on it.
		isDeleteSelf = phone.equals(getUsername());
		// The extras are read first because the header built in initView shows name and phone.
		// initView must run before initEvent, which notifies the adapter that initView creates.
		initView();
		initEvent();
	}

	@Override
	public void initView() {
		mProbarDialog = new ProbarDialog(this);
		mRecyclerView = ((RecyclerView) findViewById(R.id.activity_unlocking_member_recycler_view));
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new UnlockingMemberAdapter(listAllKey);
		mRecyclerView.setAdapter(mAdapter);
		View footerView = getLayoutInflater().inflate(R.layout.add_member_footer_view, null);
		TextView btnSubmit = (TextView) footerView.findViewById(R.id.add_member_footer_view_btn_submit);
		btnSubmit.setOnClickListener(this);
		// getHeaderView also assigns mEditName and mTextPhone, which onClick later reads.
		mAdapter.setHeaderView(getHeaderView());
		mAdapter.addFooterView(footerView);
	}

	@Override
	public void initEvent() {
		List<UnlockingManageBean.CyBean.MdBean> listBeans = getIntent().getParcelableArrayListExtra("beans");
		if (listBeans != null) {
			for (UnlockingManageBean.CyBean.MdBean bean : listBeans) {
				// A key starts checked when it has a non-zero sqid, and unchecked when sqid is 0.
				bean.setChecked(bean.getSqid() != 0);
			}
			listAllKey.clear();
			listAllKey.addAll(listBeans);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_member_footer_view_btn_submit:
				String keys = getSelectedID();
				// An unchanged name is sent as an empty string. For example, original "A" kept as
				// "A" sends "", while "A" edited to "B" sends "B".
				String name = mEditName.getText().toString().equals(this.name) ? "" : mEditName.getText().toString();
				wy_sq_upd(zyzid, yzid, name, keys);
				break;
		}
	}

	private View getHeaderView() {
		View headerView = getLayoutInflater().inflate(R.layout.unlocking_members_recycler_headerview, null);
		mEditName = (EditText) headerView.findViewById(R.id.unlocking_members_recycler_headerview_edit_name);
		mTextPhone = (TextView) headerView.findViewById(R.id.unlocking_members_recycler_headerview_text_phone);
		mEditName.setText(name);
		mTextPhone.setText(phone);
		return headerView;
	}

	/**
	 * Encodes every key, checked or not, as id*1 or id*0. For example, key 5 checked and key 7
	 * unchecked give "5*1,7*0", and an empty list gives "".
	 */
	private String getSelectedID() {
		StringBuilder items = new StringBuilder();
		if (listAllKey.size() > 0) {
			for (UnlockingManageBean.CyBean.MdBean bean : listAllKey) {
				if (bean.isChecked()) {
					items.append(bean.getId()).append("*1,");
				} else {
					items.append(bean.getId()).append("*0,");
				}
			}
		}
		// Drops the trailing comma left by the last entry.
		if (items.toString().length() > 0) {
			return items.toString().substring(0, items.length() - 1);
		}

		return "";
	}

	/**
	 * 权限修改(修改密码、权限)接口
	 *
	 * @param zyzid     住宅ID
	 * @param yzid      用户ID
	 * @param newname   权限的新名称
	 * @param masterstr 权限列表,允许多个,(权限ID+"*"+权限值,)
	 */
	private void wy_sq_upd(String zyzid, String yzid, String newname, String masterstr) {
		if (NetUtils.isConnected(getApplicationContext())) {
			mProbarDialog.show();
			// Both callbacks switch to the UI thread before touching the dialog or finishing the
			// activity.
			Globle_Wy.wy_sq_upd(getApplicationContext(), zyzid, yzid, newname, masterstr, new NormalDataCallbackListener<Object>() {
				@Override
				public void onSuccess(final String msg, Object obj) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// In this case the dialog is not dismissed here; the posted event
							// reaches onEvent, which finishes the activity.
							if (isDeleteSelf) {
								EventBus.getDefault().post(new UpdateUnlockingListEvent());
							} else {
								mProbarDialog.dismiss();
								ToastUtils.showToast(getApplicationContext(), msg);
								setResult(RESULT_OK);
								finish();
							}
						}
					});
				}

				@Override
				public void onError(final String errorMsg) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mProbarDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), errorMsg);
						}
					});
				}
			});
		} else {
			// When offline, no request is sent and the dialog is never shown.
			ToastUtils.showNetBreakToast(getApplicationContext());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		View v = getCurrentFocus();
		if (null != v && v instanceof EditText) {
			Rect r = new Rect();
			v.getGlobalVisibleRect(r);
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			if (!r.contains(x, y)) {
				v.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread for any posted UpdateUnlockingListEvent, including the one this
	 * screen posts after a self update.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateUnlockingListEvent event) {
		finish();
	}
}
