package org.linphone.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.TabsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.fragment.PhoneLoginFragment;
import org.linphone.fragment.VipLoginFragment;

/**
 * 登录: two tabs, the phone login (register by SMS code, then log in) and the member login with
 * account and password. Each fragment opens LinphoneActivity and closes this screen on success.
 */
public class LoginActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("登录");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        mTabLayout = findViewById(R.id.activity_login_tablayout);
        mViewPager = findViewById(R.id.activity_login_viewpager);
    }

    @Override
    public void initEvent() {
        // Each title is added right after its fragment, so entry i of titleList names the tab for
        // entry i of fragmentList.
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        fragmentList.add(new PhoneLoginFragment());
        titleList.add("手机号登录");
        fragmentList.add(new VipLoginFragment());
        titleList.add("会员登录");
        mViewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), fragmentList, titleList));
        // The tabs are built from the pager's adapter, so this call must come after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
