/*
 * Shows the account tab: either a header with avatar, nickname and ID for a logged-in user or a
 * not-logged-in panel, plus rows that open other screens. onCreateView binds the views and click
 * listeners through initView, and onResume calls initEvent each time to choose the header from the
 * current login state. That order ensures the views exist before initEvent touches them. Every
 * click goes through the single onClick switch, and most branches first call Globle_Mode.isLogin
 * with true and stop when it returns false.
 */
package org.linphone.fragment.tab;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import org.linphone.activity.CallbackActivity;
import org.linphone.activity.CompanyManageActivity;
import org.linphone.activity.CustomerServiceActivity;
import org.linphone.activity.HuyouSettingActivity;
import org.linphone.activity.PersonalInfoActivity;
import org.linphone.activity.ShareActivity;
import org.linphone.activity.WechatAttentionActivity;
import org.linphone.activity.WechatPayActivity;
import org.linphone.activity.fcw.FcwManageActivity;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.UserBean;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.niv.NiceImageView;

/**
 * Acts as its own click listener for every row and button registered in initView.
 */
public class MineFragment extends BaseFragmentV4 implements View.OnClickListener {
    private View mView;
    private RelativeLayout mLayoutMine;   //已登录
    private RelativeLayout mLayoutNoLogin;   //未登录
    private RelativeLayout mLayoutCz;   //充值
    private RelativeLayout mLayoutManager;   //管理
    private RelativeLayout mLayoutFcwManage;  //发财王管理
    private RelativeLayout mLayoutSettings;   //设置
    private RelativeLayout mLayoutCallback;   //回拨设置
    private RelativeLayout mLayoutShare;
    private RelativeLayout mLayoutCode;
    private TextView mBtnLogin;   //登录
    private TextView mBtnKf;
    private NiceImageView mImgIcon;
    private TextView mTextUsername;
    private TextView mTextNickname;
    /**
     * Filled in initEvent from the locally stored user and read only there.
     */
    private UserBean mUserBean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mine, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mLayoutMine = (RelativeLayout) mView.findViewById(R.id.fragment_mine_layout_mine);
        mLayoutMine.setOnClickListener(this);
        // The not-logged-in panel gets no listener; logging in goes through mBtnLogin inside it.
        mLayoutNoLogin = (RelativeLayout) mView.findViewById(R.id.fragment_mine_layout_no_login);
        mLayoutCz = (RelativeLayout) mView.findViewById(R.id.fragment_mine_layout_cz);
        mLayoutCz.setOnClickListener(this);
        mLayoutManager = (RelativeLayout) mView.findViewById(R.id.fragment_mine_layout_manager);
        mLayoutManager.setOnClickListener(this);
        mLayoutFcwManage = (RelativeLayout) mView.findViewById(R.id.fragment_mine_layout_fcw_manager);
        mLayoutFcwManage.setOnClickListener(this);
        mLayoutSettings = (RelativeLayout) mView.findViewById(R.id.fragment_mine_layout_settings);
        mLayoutSettings.setOnClickListener(this);
        mLayoutCallback = (RelativeLayout) mView.findViewById(R.id.fragment_mine_layout_callback);
        mLayoutCallback.setOnClickListener(this);
        mLayoutShare = (RelativeLayout) mView.findViewById(R.id.fragment_mine_layout_share);
        mLayoutShare.setOnClickListener(this);
        mLayoutCode = (RelativeLayout) mView.findViewById(R.id.fragment_mine_layout_code);
        mLayoutCode.setOnClickListener(this);
        mBtnLogin = (TextView) mView.findViewById(R.id.fragment_mine_btn_login);
        mBtnLogin.setOnClickListener(this);
        mImgIcon = (NiceImageView) mView.findViewById(R.id.fragment_mine_img_icon);
        mTextNickname = (TextView) mView.findViewById(R.id.fragment_mine_text_nickname);
        mTextUsername = (TextView) mView.findViewById(R.id.fragment_mine_text_username);
        mBtnKf = (TextView) mView.findViewById(R.id.fragment_mine_btn_call);
        mBtnKf.setOnClickListener(this);
    }

    /**
     * Runs on every resume, so coming back from login or from editing personal info refreshes the
     * header. It calls isLogin with false here, while the click branches call it with true.
     */
    private void initEvent() {
        if (Globle_Mode.isLogin(getActivity(), false)) {
            mLayoutMine.setVisibility(View.VISIBLE);
            mLayoutNoLogin.setVisibility(View.GONE);

            mUserBean = Globle_Mode.getLocalUser(getActivity());
            // When the login check passes but no local user is stored, the header becomes visible
            // without its avatar and texts being set here.
            if (mUserBean != null) {
                //加载头像
                Glide.with(this).load(mUserBean.getIco()).into(mImgIcon);
                //如果昵称为空  为匿名
                String nickName = mUserBean.getNc();
                // An empty or null nickname shows "匿名", so the header never shows a blank name.
                mTextNickname.setText(TextUtils.isEmpty(nickName) ? "匿名" : nickName);
                // For username "1001" the text reads "ID:1001".
                mTextUsername.setText("ID:" + mUserBean.getUsername());
            }
        } else {
            mLayoutMine.setVisibility(View.GONE);
            mLayoutNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_mine_layout_mine:  //个人信息
                if (!Globle_Mode.isLogin(getActivity(), true))
                    return;
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                // On Lollipop and later, the avatar view is passed as a shared element under the
                // name "iv_icon"; older versions start the screen with no transition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                            Pair.create((View) mImgIcon, "iv_icon"));
                    startActivity(intent, optionsCompat.toBundle());
                } else {
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_btn_call: //客服
                // Customer service opens with no login check.
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
            case R.id.fragment_mine_layout_cz:  //充值
                if (!Globle_Mode.isLogin(getActivity(), true))
                    return;
                startActivity(new Intent(getActivity(), WechatPayActivity.class));
                break;
            case R.id.fragment_mine_layout_manager:
                if (!Globle_Mode.isLogin(getActivity(), true))
                    return;
                Intent intentManager = new Intent(getActivity(), CompanyManageActivity.class);
                startActivity(intentManager);
                break;
            case R.id.fragment_mine_layout_fcw_manager: //发财王管理
                if (!Globle_Mode.isLogin(getActivity(), true))
                    return;
                startActivity(new Intent(getActivity(), FcwManageActivity.class));
                break;
            case R.id.fragment_mine_layout_share:
                // Share opens with no login check.
                Intent mIntent = new Intent(getActivity(), ShareActivity.class);
                startActivity(mIntent);
                break;
            case R.id.fragment_mine_layout_callback://回拨设置
                if (!Globle_Mode.isLogin(getActivity(), true))
                    return;
                startActivity(new Intent(getActivity(), CallbackActivity.class));
                break;
            case R.id.fragment_mine_layout_settings://设置
                if (!Globle_Mode.isLogin(getActivity(), true))
                    return;
                startActivity(new Intent(getActivity(), HuyouSettingActivity.class));
                break;

            case R.id.fragment_mine_layout_code://关注公众号
                if (!Globle_Mode.isLogin(getActivity(), true))
                    return;
                startActivity(new Intent(getActivity(), WechatAttentionActivity.class));
                break;
            case R.id.fragment_mine_btn_login:  //登录按钮
                // The result is ignored; the button depends only on what isLogin does when called
                // with true.
                Globle_Mode.isLogin(getActivity(), true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initEvent is run here rather than in onCreateView so the header matches the login state
        // each time the tab returns to the foreground.
        initEvent();
    }
}
