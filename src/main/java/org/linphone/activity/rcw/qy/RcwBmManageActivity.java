/*
 * Lists RcwBmBean entries fetched through Globle_Rcw.qybm_lst. The toolbar button opens
 * RcwBmAddActivity to add an entry, and tapping a row opens it to edit that entry. Both launches
 * use REQUEST_BM. When the child returns RESULT_OK, this screen sets its own result to RESULT_OK
 * and fetches the list again, so changes show here and reach whoever opened this screen. mList is
 * the adapter's backing list; each successful load clears and refills it in place.
 */
package org.linphone.activity.rcw.qy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.rcw.RcwBmAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.RcwBmBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class RcwBmManageActivity extends BaseActivity
{
	/**
	 * Shared by the add and edit launches; onActivityResult handles both the same way.
	 */
	private static final int		REQUEST_BM	= 0x333;

	private RecyclerView			mRecyclerView;
	private TextView				mBtnAdd;
	private RcwBmAdapter			mAdapter;
	/**
	 * Handed to RcwBmAdapter in initView, so it is changed in place and never reassigned; a new
	 * list would not reach the adapter.
	 */
	private List<RcwBmBean>			mList		= new ArrayList<>();

	private ProbarDialog			mProbarDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getToolBar().setTitle("部门管理");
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
		int paddingTop = paddingLeft / 2;
		mBtnAdd.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
		mBtnAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mBtnAdd.setBackgroundResource(R.drawable.btn_trans_selector);
		mBtnAdd.setTextColor(getResources().getColor(R.color.colorA));
		mBtnAdd.setText("添加");
		mBtnAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// No extra is put, so RcwBmAddActivity opens in add mode.
				Intent intent = new Intent(RcwBmManageActivity.this, RcwBmAddActivity.class);
				startActivityForResult(intent, REQUEST_BM);
			}
		});
		getToolBar().setCustomView(mBtnAdd);
	}

	@Override
	public void initView()
	{
		this.mProbarDialog = new ProbarDialog(this);
		// Lets the user dismiss the progress dialog by tapping outside it; nothing here cancels
		// the load request itself.
		this.mProbarDialog.setCanceledOnTouchOutside(true);
		this.mRecyclerView = (RecyclerView)findViewById(R.id.activity_rcw_bm_manage_recycler);
		RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		((DividerItemDecoration)itemDecoration).setDrawable(getResources().getDrawable(R.drawable.line_decoration_thin));
		this.mRecyclerView.addItemDecoration(itemDecoration);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		this.mRecyclerView.setLayoutManager(layoutManager);
		mAdapter = new RcwBmAdapter(mList);
		this.mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position)
			{
				Intent intent = new Intent(RcwBmManageActivity.this, RcwBmAddActivity.class);
				// Passed under the same "bean" key that RcwBmAddActivity reads with
				// getParcelableExtra, which switches it into edit mode.
				intent.putExtra("bean", (Parcelable) mList.get(position));
				startActivityForResult(intent, REQUEST_BM);
			}
		});
	}

	@Override
	public void initEvent()
	{
		// Loads once on creation; later reloads come only from onActivityResult.
		qybm_lst();
	}

	private void qybm_lst()
	{
		if (NetUtils.isConnected(getApplicationContext())) {
			mProbarDialog.show();
			Globle_Rcw.qybm_lst(getApplicationContext(), new NormalDataCallbackListener<List<RcwBmBean>>()
			{
				@Override
				public void onSuccess(String msg, List<RcwBmBean> list)
				{
					// mList is changed on the UI thread, right before notifyDataSetChanged.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							mProbarDialog.dismiss();
							// Clear then addAll keeps the same list instance bound to the adapter;
							// an empty result leaves the screen empty.
							mList.clear();
							mList.addAll(list);
							mAdapter.notifyDataSetChanged();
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
							// On error the previously shown entries stay in place.
							ToastUtils.showToast(getApplicationContext(), msg);
						}
					});
				}
			});
		} else {
			ToastUtils.showNetBreakToast(getApplicationContext());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child returns without RESULT_OK, as does one that failed on the server, so
		// neither triggers a reload.
		if (resultCode == RESULT_OK && requestCode == REQUEST_BM) {
			// Marks this screen's own result so its opener knows something changed, even though
			// this screen stays open.
			setResult(RESULT_OK);
			qybm_lst();
		}
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_rcw_bm_manage;
	}
}
