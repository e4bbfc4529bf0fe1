/*
 * Sends an interview invitation for the applicant given by the "qzbh" extra, and closes at once if
 * that extra is missing. The position id comes from the "ypzw" extra, in which case the picker row
 * is hidden. Without that extra, the user picks from RcwEmployBean entries loaded by config_qyxx.
 * mYpzw holds the selection, with -1 meaning none, and the toolbar send button refuses to send
 * until it holds an id. A successful send sets RESULT_OK and finishes; a failed config load also
 * finishes the screen.
 */
package org.linphone.activity.rcw.qy;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.RcwEmployBean;
import org.linphone.beans.rcw.RcwQyxxConfigBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class RcwInviteActivity extends BaseActivity implements View.OnClickListener
{
	private TextView					mBtnSend;
	private LinearLayout				mLayoutYpzw;
	private TextView					mTextYpzw;
	private TextView					mTextCount;
	private EditText					mEditContent;

	/**
	 * Applicant id from the intent; -1 means the extra was absent.
	 */
	private int							mQzbh;
	/**
	 * Chosen position id, or -1 when none; set from the intent in initEvent or from the picker.
	 */
	private int							mYpzw;
	/**
	 * Picker entries taken from the zpzx list of the config response; empty until that load
	 * succeeds.
	 */
	private List<RcwEmployBean>         mOptionsItems		= new ArrayList<>();

	private ProbarDialog				mProbarDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getToolBar().setTitle("邀请面试");
		mQzbh = getIntent().getIntExtra("qzbh", -1);
		// initBar, initView and initEvent are skipped on this branch, so the view fields stay null
		// while the screen closes.
		if (mQzbh == -1) {
			ToastUtils.showToast(getApplicationContext(), "数据出错");
			finish();
		} else {
			initBar();
			initView();
			initEvent();
		}
	}

	private void initBar()
	{
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		mBtnSend = new TextView(this);
		mBtnSend.setLayoutParams(layoutParams);
		int paddingLeft = DimenUtils.dp2px(getApplicationContext(), 8);
		int paddingTop = paddingLeft / 2;
		mBtnSend.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
		mBtnSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mBtnSend.setBackgroundResource(R.drawable.btn_trans_selector);
		mBtnSend.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
		mBtnSend.setText("发送邀请");
		mBtnSend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Blocks sending until a position id is set; the content is sent as typed, even
				// when empty.
				if (mYpzw == -1) {
					new StatusPopupWindow(RcwInviteActivity.this).setContentText("请选择职位").setType(StatusPopupWindow.Type.POP_TYPE_FAIL).showPopupWindow();
				} else {
					ypsc_qy_mstz(mQzbh, mYpzw, mEditContent.getText().toString());
				}
			}
		});
		getToolBar().setCustomView(mBtnSend);
	}

	@Override
	public void initView()
	{
		mProbarDialog = new ProbarDialog(this);
		mTextCount = (TextView)findViewById(R.id.activity_rcw_invite_text_count);
		mTextYpzw = (TextView)findViewById(R.id.activity_rcw_invite_text_ypzw);
		mLayoutYpzw = (LinearLayout)findViewById(R.id.activity_rcw_invite_layout_ypzw);
		mLayoutYpzw.setOnClickListener(this);
		mEditContent = (EditText)findViewById(R.id.activity_rcw_invite_edit_content);
		mEditContent.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String content = s.toString();
				// Rebuilt on every change, e.g. 12 characters show as 12/300.
				mTextCount.setText(content.length() + "/" + 300);
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
	}

	@Override
	public void initEvent()
	{
		// Read here because the picker row's visibility and whether config_qyxx runs both depend
		// on it.
		mYpzw = getIntent().getIntExtra("ypzw", -1);
		if (mYpzw == -1) {
			mLayoutYpzw.setVisibility(View.VISIBLE);
			// The position list is only fetched when the user must pick, so callers that pass ypzw
			// trigger no config request.
			config_qyxx();
		} else {
			mLayoutYpzw.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.activity_rcw_invite_layout_ypzw:
			OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
			{
				@Override
				public void onOptionsSelect(int options1, int option2, int options3, View v)
				{
					// Ignores an index outside the loaded list, such as a confirm made while
					// mOptionsItems is still empty.
					if (options1 < 0 || options1 >= mOptionsItems.size()) {
						return;
					}
					String zwmc = mOptionsItems.get(options1).getZwmc();
					// Stores the entry's id rather than its index as the position to send; the
					// name is only displayed.
					mYpzw = mOptionsItems.get(options1).getId();
					mTextYpzw.setText(zwmc);
				}
			}).setTitleText("选择职位").build();
			// The picker is rebuilt from the current mOptionsItems on each tap, so entries loaded
			// after an earlier tap show up next time.
			pvOptions.setPicker(mOptionsItems);
			pvOptions.show();
			break;
		}
	}

	private void config_qyxx()
	{
		if (NetUtils.isConnected(getApplicationContext())) {
			mProbarDialog.show();
			Globle_Rcw.config_qyxx(getApplicationContext(), new NormalDataCallbackListener<RcwQyxxConfigBean>()
			{
				@Override
				public void onSuccess(String s, RcwQyxxConfigBean rcwQyxxConfigBean)
				{
					// The list is refilled before the dismiss is posted, so the entries are in
					// place by the time the progress dialog closes.
					mOptionsItems.clear();
					mOptionsItems.addAll(rcwQyxxConfigBean.getZpzx());
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							mProbarDialog.dismiss();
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
							// Without the position list no position can be chosen, so a failed
							// load closes the screen.
							finish();
						}
					});
				}
			});
		} else {
			// When offline, no config is loaded and the screen stays open with an empty picker.
			ToastUtils.showNetBreakToast(getApplicationContext());
		}
	}

	/**
	 * Sends an interview invitation to the applicant for the given position.
	 */
	private void ypsc_qy_mstz(int qzbh, int ypzw, String content)
	{
		if (NetUtils.isConnected(getApplicationContext())) {
			mProbarDialog.show();
			// Both ids are sent as decimal strings alongside the typed content.
			Globle_Rcw.ypsc_qy_mstz(getApplicationContext(), String.valueOf(qzbh), String.valueOf(ypzw), content, new NormalDataCallbackListener<Object>()
			{
				@Override
				public void onSuccess(final String msg, Object o)
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							mProbarDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), msg);
							// RESULT_OK reaches the opener only after the server confirms the
							// send.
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
							// On failure the screen stays open with the typed content and chosen
							// position kept for a retry.
							ToastUtils.showToast(getApplicationContext(), msg);
						}
					});
				}
			});
		} else {
			ToastUtils.showNetBreakToast(getApplicationContext());
		}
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
			// The touch point is in raw screen coordinates, matching the global rectangle, so any
			// touch outside the field hides the keyboard.
			if (!outRect.contains(x, y)) {
				v.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
		// Always forwarded, so the outside tap still acts on the view it landed on.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_rcw_invite;
	}
}
