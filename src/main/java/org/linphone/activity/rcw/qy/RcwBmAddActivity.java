/*
 * Edits a single RcwBmBean entry. With no "bean" extra it creates a new entry from the typed bm
 * text; with one it prefills that text, shows a delete button, and updates or deletes the entry by
 * its id. onCreate reads the extra before initBar, initView and initEvent, because the save
 * handler and initEvent both branch on mBean. The save button starts disabled, and a TextWatcher
 * enables it whenever the field is non-empty. Each request shows a progress dialog. On success it
 * sets RESULT_OK and finishes so the caller can reload; on failure it dismisses the dialog, toasts
 * the server message and stays open.
 */
package org.linphone.activity.rcw.qy;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.RcwBmBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class RcwBmAddActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Toolbar save button built in code rather than found in the layout; its enabled state and
	 * colour change only through setSaveButtonEnable.
	 */
	private TextView		mBtnAdd;
	private TextView		mBtnDel;
	private TextView		mTextErrorBm;
	private EditText		mEditBm;
	/**
	 * Null in add mode; otherwise the entry being edited, whose id is sent with update and delete.
	 */
	private RcwBmBean		mBean;

	private ProbarDialog	mProbarDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Read first, since the save click handler and initEvent both decide add versus edit from
		// whether this is null.
		mBean = getIntent().getParcelableExtra("bean");
		initBar();
		initView();
		initEvent();
	}

	private void initBar()
	{
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		mBtnAdd = new TextView(this);
		mBtnAdd.setLayoutParams(layoutParams);
		int paddingLeft = DimenUtils.dp2px(getApplicationContext(), 8);
		// Vertical padding is half the horizontal value with integer division, so if dp2px returns
		// 16 the padding is 16, 8, 16, 8, and an odd 21 gives 10 vertically.
		int paddingTop = paddingLeft / 2;
		mBtnAdd.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
		mBtnAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mBtnAdd.setBackgroundResource(R.drawable.btn_trans_selector);
		mBtnAdd.setText("保存");
		mBtnAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// isSubmitOk both validates and shows or hides the error label, so it runs on
				// every tap even though the button is only enabled for non-empty text.
				if (isSubmitOk()) {
					if (mBean == null) {
						qybm_add(mEditBm.getText().toString());
					} else {
						qybm_upd(mBean.getId(), mEditBm.getText().toString());
					}
				}
			}
		});
		// Starts disabled. In add mode it stays so until text is typed; initEvent re-enables it in
		// edit mode.
		setSaveButtonEnable(false);
		getToolBar().setCustomView(mBtnAdd);
	}

	@Override
	public void initView()
	{
		this.mProbarDialog = new ProbarDialog(this);
		this.mTextErrorBm = (TextView)findViewById(R.id.activity_rcw_bm_add_text_bm_error);
		this.mEditBm = (EditText)findViewById(R.id.activity_rcw_bm_add_edit_bm);
		this.mEditBm.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Runs on every edit, including initEvent's setText, so the button tracks
				// emptiness; whitespace-only text counts as non-empty.
				setSaveButtonEnable(s.length() != 0);
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		this.mBtnDel = (TextView)findViewById(R.id.activity_rcw_bm_add_btn_del);
		this.mBtnDel.setOnClickListener(this);
	}

	@Override
	public void initEvent()
	{
		if (mBean != null) {
			mBtnDel.setVisibility(View.VISIBLE);
			getToolBar().setTitle("部门编辑");
			// This setText fires the TextWatcher, and the explicit enable after it keeps the
			// button on even when the stored bm text is empty.
			mEditBm.setText(mBean.getBm());
			setSaveButtonEnable(true);
		} else {
			mBtnDel.setVisibility(View.GONE);
			getToolBar().setTitle("部门添加");
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.activity_rcw_bm_add_btn_del) {
			new MaterialDialog.Builder(this).title("删除").content("确定删除该部门吗?").positiveText("确定").onPositive(
					new MaterialDialog.SingleButtonCallback()
					{
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
						{
							// The delete button is only made visible when mBean is set, so mBean
							// is non-null whenever this dialog can be opened.
							qybm_del(mBean.getId());
						}
					}).negativeText("取消").negativeColorRes(R.color.text_color_hint).build().show();
		}
	}

	private void qybm_add(String bm)
	{
		// The connectivity check comes first, so when offline no dialog is shown and no request is
		// made.
		if (NetUtils.isConnected(getApplicationContext())) {
			mProbarDialog.show();
			Globle_Rcw.qybm_add(getApplicationContext(), bm, new NormalDataCallbackListener<Object>()
			{
				@Override
				public void onSuccess(final String msg, Object data)
				{
					// View work and finish are posted with runOnUiThread before touching the
					// dialog or the activity.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							mProbarDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), msg);
							// RESULT_OK is only set after the server reports success; the list
							// screen reloads on it.
							setResult(RESULT_OK);
							finish();
						}
					});
				}

				@Override
				public void onError(final String msg)
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// On failure the screen stays open with the typed text intact so the
							// user can retry.
							mProbarDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), msg);
						}
					});
				}
			});
		} else {
			ToastUtils.showNetBreakToast(getApplicationContext());
		}
	}

	private void qybm_upd(int id, String bm)
	{
		if (NetUtils.isConnected(getApplicationContext())) {
			mProbarDialog.show();
			// The numeric id is sent as its decimal string, e.g. 42 becomes "42".
			Globle_Rcw.qybm_upd(getApplicationContext(), String.valueOf(id), bm, new NormalDataCallbackListener<Object>()
			{
				@Override
				public void onSuccess(final String msg, Object data)
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							mProbarDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), msg);
							setResult(RESULT_OK);
							finish();
						}
					});
				}

				@Override
				public void onError(final String msg)
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							mProbarDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), msg);
						}
					});
				}
			});
		} else {
			ToastUtils.showNetBreakToast(getApplicationContext());
		}
	}

	private void qybm_del(int id)
	{
		if (NetUtils.isConnected(getApplicationContext())) {
			mProbarDialog.show();
			Globle_Rcw.qybm_del(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>()
			{
				@Override
				public void onSuccess(final String msg, Object data)
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							mProbarDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), msg);
							setResult(RESULT_OK);
							// A successful delete also returns RESULT_OK, so the caller reloads
							// the same way as after add or update.
							finish();
						}
					});
				}

				@Override
				public void onError(final String msg)
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							mProbarDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), msg);
						}
					});
				}
			});
		} else {
			ToastUtils.showNetBreakToast(getApplicationContext());
		}
	}

	private void setSaveButtonEnable(boolean enable)
	{
		// Enabling also recolours the text, colorA when active and the hint colour when disabled,
		// so its look always matches whether taps are accepted.
		mBtnAdd.setEnabled(enable);
		if (enable) {
			mBtnAdd.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
		} else {
			mBtnAdd.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_hint));
		}
	}

	private boolean isSubmitOk()
	{
		// Returns true only when TextUtils.isEmpty reports non-empty text, and toggles the error
		// label to match; whitespace passes.
		boolean isOk = false;
		if (TextUtils.isEmpty(mEditBm.getText().toString())) {
			mTextErrorBm.setVisibility(View.VISIBLE);
		} else {
			mTextErrorBm.setVisibility(View.GONE);
			isOk = true;
		}
		return isOk;
	}

	// Hides the soft keyboard when touching outside the focused EditText
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		View v = getCurrentFocus();
		if (v != null && v instanceof EditText)
		{
			Rect outRect = new Rect();
			v.getGlobalVisibleRect(outRect);
			int y = (int) ev.getRawY();
			int x = (int) ev.getRawX();
			// Raw coordinates are screen-based, like getGlobalVisibleRect, so any touch outside
			// the field's visible area clears focus and hides the keyboard.
			if (!outRect.contains(x, y)) {
				v.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
		// The event is always passed on, so the tap that hides the keyboard still reaches its
		// target view.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_rcw_bm_add;
	}
}
