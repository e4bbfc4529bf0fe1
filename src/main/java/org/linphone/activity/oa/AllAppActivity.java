/*
 * Loads the signed-in user's menu from the network and shows each top-level menu entry as a tab
 * page, with a company header above the tabs and a retry panel when loading fails. onCreate
 * registers with EventBus, and initEvent starts the first load. getMenu requests the menu through
 * Globle_Mode.getMenu, parses the JSON with Gson in the callback, and makes every view change
 * inside runOnUiThread. The first successful load builds one AllAppFragment per menu entry, while
 * later loads, set off by an UpdateAppRecyclerEvent, post an UpdateAppFragmentEvent carrying the
 * refreshed list. isFirstLoad chooses between the two paths, and each failure callback sets it
 * back to true so the next success rebuilds the tabs.
 */
package org.linphone.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.WebActivity;
import org.linphone.adapter.TabsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.AllAppBean;
import org.linphone.event.UpdateAppFragmentEvent;
import org.linphone.event.UpdateAppRecyclerEvent;
import org.linphone.fragment.AllAppFragment;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.NetUtils;

public class AllAppActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTextQymc;
	private TextView mTextTitle;
	private TextView mTextPrompt;
	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	private ProgressBar mProbar;
	private LinearLayout mLayoutRetry;
	private TextView mBtnRetry;

	/**
	 * mFragmentList and mTitleList stay index-aligned, so position i in both belongs to
	 * listAllMenu entry i, and TabsAdapter is given both lists.
	 */
	private List<Fragment> mFragmentList = new ArrayList<>();
	private List<String> mTitleList = new ArrayList<>();
	/**
	 * Holds the latest parsed menu; it is refilled on the callback's thread and read inside the
	 * UI-thread runnables that follow.
	 */
	private List<AllAppBean.MenuBean> listAllMenu = new ArrayList<>();

	private TabsAdapter mTabsAdapter;

	/**
	 * True until the tabs have been built once; any failure sets it back, so the next successful
	 * load rebuilds the tabs instead of posting an update.
	 */
	private boolean isFirstLoad = true;

	/**
	 * FLAG_FIRST shows the progress bar while loading; FLAG_REFRESH loads without it, so a
	 * background refresh leaves the existing tabs uncovered.
	 */
	private static final int FLAG_FIRST = 1;
	private static final int FLAG_REFRESH = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens before the first load because this class subscribes to
		// UpdateAppRecyclerEvent; onDestroy undoes it.
		EventBus.getDefault().register(this);
		getToolBar().setTitle("移动办公");
		initView();
		initEvent();
	}

	@Override
	public void initView() {
		mProbar = (ProgressBar) findViewById(R.id.activity_all_app_probar);
		mTextQymc = (TextView) findViewById(R.id.activity_all_app_text_qymc);
		mTextTitle = (TextView) findViewById(R.id.activity_all_app_text_title);
		mTextPrompt = (TextView) findViewById(R.id.activity_all_app_text_prompt);
		mTabLayout = (TabLayout) findViewById(R.id.activity_all_app_tablayout);
		mViewPager = (ViewPager) findViewById(R.id.activity_all_app_viewpager);
		mLayoutRetry = (LinearLayout) findViewById(R.id.activity_all_app_layout_retry);
		mBtnRetry = (TextView) findViewById(R.id.activity_all_app_btn_retry);
		mBtnRetry.setOnClickListener(this);
	}

	@Override
	public void initEvent() {
		getMenu(FLAG_FIRST);
	}

	/**
	 * The retry panel is hidden first, then either a request is sent or, when offline, the error
	 * is shown at once without any request; the offline branch does not change isFirstLoad.
	 */
	private void getMenu(final int flag) {
		mLayoutRetry.setVisibility(View.GONE);
		if (flag == FLAG_FIRST) {
			mProbar.setVisibility(View.VISIBLE);
		} else {
			mProbar.setVisibility(View.GONE);
		}
		if (NetUtils.isConnected(getApplicationContext())) {
			Globle_Mode.getMenu(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(),
			new BaseDataCallbackListener() {

				@Override
				public void callBack(boolean result, final String resultData) {
					if (result) {
						// Parsing runs on whatever thread delivers the callback, which is why
						// every later view change is wrapped in runOnUiThread.
						final AllAppBean allAppBean = new Gson().fromJson(resultData, AllAppBean.class);
						// A null parse result leaves the old listAllMenu untouched and shows the
						// retry prompt.
						if (allAppBean == null) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mTextPrompt.setText("加载失败，请重试");
									mProbar.setVisibility(View.GONE);
									mLayoutRetry.setVisibility(View.VISIBLE);
									isFirstLoad = true;
								}
							});
							return;
						}
						// clear plus addAll keeps the same list instance, so the
						// UpdateAppFragmentEvent posted below carries this very object.
						listAllMenu.clear();
						listAllMenu.addAll(allAppBean.getMenu());
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mLayoutRetry.setVisibility(View.GONE);
								mProbar.setVisibility(View.GONE);
								// Any qyid other than "0" marks the company as registered in the
								// shared Globle_Mode flag.
								Globle_Mode.IS_REGIST_COMPANY = !allAppBean.getQyid().equals("0");
								// With a non-blank reg, the company name is shown underlined and
								// clickable, opening reg in WebActivity under bundle "url_data"
								// key "url". Otherwise, with a non-empty title, the title is shown
								// in grey and is not made clickable. If both are empty, the header
								// keeps its previous text.
								if (allAppBean.getReg() != null && !allAppBean.getReg().trim().isEmpty()) {
									mTextTitle.setText(Html.fromHtml("<u>" + allAppBean.getQymc() + "</u>"));
									mTextTitle.setTextColor(ContextCompat.getColor(AllAppActivity.this, R.color.dodgerblue));
									mTextTitle.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
	                                        Intent intent = new Intent(AllAppActivity.this, WebActivity.class);
	                                        Bundle b = new Bundle();
	                                        b.putString("url", allAppBean.getReg());
	                                        intent.putExtra("url_data", b);
	                                        startActivity(intent);
										}
									});
									mTextQymc.setText(allAppBean.getTitle());
								} else if (allAppBean.getTitle() != null && !allAppBean.getTitle().isEmpty()) {
									mTextQymc.setText(allAppBean.getQymc());
									mTextTitle.setText(allAppBean.getTitle());
									mTextTitle.setTextColor(ContextCompat.getColor(AllAppActivity.this, R.color.text_grey));
								}
								if (isFirstLoad) {
									mFragmentList.clear();
									mTitleList.clear();
									AllAppFragment allAppFragment = null;
									// Each fragment receives its position as "index" and its menu
									// entry as "menu"; for example, three menu entries give three
									// fragments whose tab titles come from getText.
									for (int i = 0; i < listAllMenu.size(); i++) {
										Bundle bundle = new Bundle();
										bundle.putInt("index", i);
										bundle.putParcelable("menu", (Parcelable) listAllMenu.get(i));
										allAppFragment = new AllAppFragment();
										allAppFragment.setArguments(bundle);
										mFragmentList.add(allAppFragment);
										mTitleList.add(listAllMenu.get(i).getText());
									}
									mTabsAdapter = new TabsAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
									mViewPager.setAdapter(mTabsAdapter);
									// Up to four pages on each side of the visible one are kept
									// alive, so switching among nearby tabs does not recreate
									// their fragments.
									mViewPager.setOffscreenPageLimit(4);
									mTabLayout.setupWithViewPager(mViewPager);
									mTabLayout.setTabsFromPagerAdapter(mTabsAdapter);
									isFirstLoad = false;
								} else {
									// The existing fragments are not rebuilt; the new list is sent
									// out as an UpdateAppFragmentEvent instead.
									EventBus.getDefault().post(new UpdateAppFragmentEvent(listAllMenu));
								}
							}
						});
					} else {
						// A false result gives the same failure view as an unparseable response.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mTextPrompt.setText("加载失败，请重试");
								mProbar.setVisibility(View.GONE);
								mLayoutRetry.setVisibility(View.VISIBLE);
								isFirstLoad = true;
							}
						});
					}
				}

				@Override
				public void networkError() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mTextPrompt.setText("加载失败，请重试");
							mLayoutRetry.setVisibility(View.VISIBLE);
							mProbar.setVisibility(View.GONE);
							isFirstLoad = true;
						}
					});
				}

				@Override
				public void networkConttionTimeOut() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mTextPrompt.setText("加载失败，请重试");
							mLayoutRetry.setVisibility(View.VISIBLE);
							mProbar.setVisibility(View.GONE);
							isFirstLoad = true;
						}
					});
				}
			});
		} else {
			// Offline, the message comes from the networkerror string resource rather than the
			// fixed retry text.
			mTextPrompt.setText(R.string.networkerror);
			mLayoutRetry.setVisibility(View.VISIBLE);
			mProbar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_all_app_btn_retry:
			// Retry always uses FLAG_FIRST, so the progress bar is shown again.
			getMenu(FLAG_FIRST);
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_all_app;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateAppFragmentEvent event) {

	}

	/**
	 * Triggers a quiet reload on the main thread; when tabs already exist, the result is passed on
	 * as an UpdateAppFragmentEvent.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateAppRecyclerEvent event) {
		getMenu(FLAG_REFRESH);
	}

}
