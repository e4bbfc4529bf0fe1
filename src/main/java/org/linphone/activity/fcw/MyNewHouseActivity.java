/*
 * Runs a two-step house publishing flow with two fragments in one container, only one of them
 * visible at a time. initView attaches both under the tags "add" and "to", with the second hidden.
 * next() and Back() swap which fragment is visible. The toolbar navigation and the system back key
 * both step back from the second fragment to the first before the activity closes.
 */
package org.linphone.activity.fcw;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.fragment.FcwAddNewHouseFragment;
import org.linphone.fragment.FcwToNewHouseFragment;

/**
 *
 * 我的楼盘
 */
public class MyNewHouseActivity extends BaseActivity {

	private FcwAddNewHouseFragment mAddFragment;
	private FcwToNewHouseFragment mToFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getToolBar().setTitle("发布楼盘")
				.setNavigationOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyNewHouseActivity.this.onFinish();
					}
				});
		initView();
		initEvent();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_new_house;
	}

	@Override
	public void initView() {
		// After the activity is recreated, the fragment manager restores the tagged fragments, so
		// they are looked up and reused first; adding new ones would stack duplicates in the
		// container.
		mAddFragment = (FcwAddNewHouseFragment) getSupportFragmentManager().findFragmentByTag("add");
		mToFragment = (FcwToNewHouseFragment) getSupportFragmentManager().findFragmentByTag("to");
		if (mAddFragment != null && mToFragment != null) {
			return;
		}
		mAddFragment = new FcwAddNewHouseFragment();
		mToFragment = new FcwToNewHouseFragment();
		FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
		ftTransaction.add(R.id.activity_fragment_content, mAddFragment, "add");
		ftTransaction.add(R.id.activity_fragment_content, mToFragment, "to");
		// The flow starts on the "add" step with the "to" fragment hidden.
		ftTransaction.hide(mToFragment);
		ftTransaction.show(mAddFragment);
		ftTransaction.commit();
	}

	@Override
	public void initEvent() {
	}

	/**
	 * Public so the first step can advance the flow; it uses the fields set in initView.
	 */
	public void next(){
		FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
		ftTransaction.hide(mAddFragment);
		ftTransaction.show(mToFragment);
		ftTransaction.commit();
	}

	public void Back(){
		FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
		ftTransaction.show(mAddFragment);
		ftTransaction.hide(mToFragment);
		ftTransaction.commit();
	}


	public void onFinish() {
		// A hidden add fragment means the second step is showing, so the toolbar goes back one
		// step instead of finishing.
		if (mAddFragment != null && mAddFragment.isHidden()) {
			Back();
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed(){
		// Same rule as onFinish, applied to the system back key.
		if (mAddFragment != null && mAddFragment.isHidden()) {
			Back();
		}else{
			super.onBackPressed();
		}
	}
}
