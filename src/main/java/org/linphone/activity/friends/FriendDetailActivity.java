/*
 * Shows a user's profile and, depending on whether the viewer is that user's friend, offers
 * remark, delete, chat, call, shop, short-number or add-friend actions. onCreate reads the intent
 * extras into mHyhy, mBean, isLoadById and isFriend, then initBar builds the toolbar menu,
 * initView binds the widgets and initEvent sets which buttons are visible and starts the network
 * requests. Every request goes through Globle_Mode with a BaseDataCallbackListener, and each
 * callback switches to the UI thread with runOnUiThread before touching views or the shared fields
 * mBean, listAllImg, isAllowAdd and isFriend. hytxl_info replaces mBean with server data and calls
 * showView, while hytxl_has can set isFriend and rerun initBar and initEvent. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package org.linphone.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.PhotoActivity;
import org.linphone.activity.shop.ShopMerchantActivity;
import org.linphone.adapter.FriendDetailAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.friends.FriendBean;
import org.linphone.beans.friends.FriendStatusBean;
import org.linphone.beans.shop.DetailInfoBean;
import org.linphone.event.UpdateFriendBzEvent;
import org.linphone.fragment.FriendsListFragment;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ForceClickImageView;
import org.linphone.ui.MenuBottomDialog;
import org.linphone.ui.MyLinearLayout;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * The widgets bound in initView that take a click listener all share the single onClick switch
 * below, keyed by view id.
 */
public class FriendDetailActivity extends BaseActivity implements View.OnClickListener {

    //查看其他用户时，传进来的字符串是id，需要请求数据才能拿到用户bean，查看好友时，传进来的便是bean
    private boolean isLoadById;
    /**
     * Account id of the profile being shown: the "hyhy" extra when loading by id, otherwise taken
     * from the passed bean. It is compared with getUsername() throughout to tell whether the
     * viewer is looking at their own profile.
     */
    private String mHyhy;
    /**
     * Defaults to true when the extra is absent, and hytxl_has can later set it to true once the
     * server reports the friendship.
     */
    private boolean isFriend;
    /**
     * Starts as the "friend" parcelable extra, which can be null in id mode, and is replaced by
     * the bean built in hytxl_info; handlers that need it show a wait toast while it is still
     * null.
     */
    private FriendBean mBean;

    private TextView mBtnAddFriend;
    private TextView mBtnRemark;
    private MyLinearLayout mLayoutFriendsCircle;
    private RecyclerView mRecyclerView;
    private TextView mBtnShortNumber;


    private FriendDetailAdapter mAdapter;
    /**
     * Backs mAdapter and is refilled in place by hytxl_info, so the adapter keeps the same list
     * reference and only needs notifyDataSetChanged.
     */
    private ArrayList<ImgsBean> listAllImg = new ArrayList<>();
    /**
     * Only created when viewing a friend other than oneself, so it stays null otherwise.
     */
    private MenuBottomDialog menuBottomDialog;

    private MaterialDialog mDialog;
    /**
     * Set only by hytxl_has; the add-friend click is ignored until the server reports the
     * non-friend status.
     */
    private boolean isAllowAdd = false;  //是否允许进行添加操作
    private ForceClickImageView mImgIcon;
    private TextView mTextName;
    private TextView mTextId;
    private TextView mTextNickname;
    private ImageView mImgSex;
    private LinearLayout mLayoutAddress;
    private TextView mTextAddress;
    private TextView mBtnChat;
    private TextView mBtnCall;
    private TextView mBtnShop2;
    private ImageView mBtnShop;


    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("详细资料");
        // Must be paired with the unregister in onDestroy; the empty @Subscribe method below lets
        // registration succeed, because EventBus rejects a subscriber class that has no @Subscribe
        // methods.
        EventBus.getDefault().register(this);
        //在EventBus中，当该事件的订阅者启动时，需要注册该事件
        isLoadById = getIntent().getBooleanExtra("isLoadById", false);
        // Read in both modes; in id mode it may be absent, and the null checks in onClick and
        // showView cover the time until hytxl_info returns.
        mBean = getIntent().getParcelableExtra("friend");
        if (isLoadById) {
            mHyhy = getIntent().getStringExtra("hyhy");
        } else {
            // Bean mode depends on the "friend" extra being present, since its id is taken
            // straight from it.
            mHyhy = mBean.getHyhy();
        }
        isFriend = getIntent().getBooleanExtra("isFriend", true);
        // initBar and initView must run before initEvent, because initEvent sets visibility on the
        // views bound in initView and starts requests whose callbacks write to them.
        initBar();
        initView();
        initEvent();
    }


    //初始化顶部
    private void initBar() {
        // The menu exists only for a friend who is not the viewer; mHyhy is the receiver of equals
        // here, so it has to be non-null by this point.
        if (isFriend && !mHyhy.equals(getUsername())) {
            menuBottomDialog = new MenuBottomDialog(FriendDetailActivity.this);
            menuBottomDialog.addItem(R.drawable.ic_edit_border_grey, "设置备注");
            menuBottomDialog.addItem(R.drawable.ic_delete_grey, "删除好友");
            menuBottomDialog.setOnItemMenuClickListener(new MenuBottomDialog.OnItemMenuClickListener() {
                @Override
                public void onItemClick(View view, String tag) {
                    // The tag is the label text given to addItem, so each case string must match
                    // its addItem label exactly or the item does nothing.
                    switch (tag) {
                        case "设置备注":
                            // In id mode the bean may still be loading, and the dialog needs its
                            // current bz as the prefill.
                            if (mBean == null) {
                                ToastUtils.showToast(getApplicationContext(), "等待加载");
                                break;
                            }
                            showBzDialog(mBean.getBz(), mHyhy);
                            break;
                        case "删除好友":
                            //先弹出警告框，询问是否真的要删除
                            new MaterialDialog
                                    .Builder(FriendDetailActivity.this)
                                    .title("删除")
                                    .content("确定要删除该好友吗？")
                                    .positiveText("确定")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Deletion only starts after the user confirms; the
                                            // negative button just closes the dialog.
                                            hytxl_del(mHyhy);
                                        }
                                    })
                                    .negativeText("取消")
                                    .show();
                            break;
                    }
                }
            });
            // build() runs once here, before the more icon can call show().
            menuBottomDialog.build();
            // A 30 x 56 dp slot, converted to pixels, holds the more icon in the toolbar.
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(DimenUtils.dp2px(getApplicationContext(), 30),
                    DimenUtils.dp2px(getApplicationContext(), 56));
            ImageView imgMore = new ImageView(FriendDetailActivity.this);
            imgMore.setImageDrawable(ContextCompat.getDrawable(FriendDetailActivity.this, R.drawable.ic_more_selector));
            imgMore.setLayoutParams(params);
            imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuBottomDialog.show();
                }
            });
            // initBar can run a second time from hytxl_has, which creates a fresh dialog and icon
            // and sets them again.
            getToolBar().setCustomView(imgMore);
        }
    }

    @Override
    public void initView() {
        // Every clickable widget bound here uses this activity as its listener, so each new id
        // also needs a case in onClick.
        mBtnCall = (TextView) findViewById(R.id.activity_friend_detail_btn_call);
        mBtnCall.setOnClickListener(this);
        mBtnChat = (TextView) findViewById(R.id.activity_friend_detail_btn_chat);
        mBtnChat.setOnClickListener(this);
        mBtnShop2 = (TextView) findViewById(R.id.activity_friend_detail_btn_shop2);
        mBtnShop2.setOnClickListener(this);
        mBtnAddFriend = (TextView) findViewById(R.id.activity_friend_detail_btn_add_friend);
        mBtnAddFriend.setOnClickListener(this);
        mBtnShop = (ImageView) findViewById(R.id.activity_friend_detail_btn_shop);
        mBtnShop.setOnClickListener(this);
        mImgIcon = (ForceClickImageView) findViewById(R.id.activity_friend_detail_img_icon);
        mImgIcon.setOnClickListener(this);
        mBtnRemark = (TextView) findViewById(R.id.activity_friend_detail_btn_remark);
        mBtnRemark.setOnClickListener(this);
        mLayoutFriendsCircle = (MyLinearLayout) findViewById(R.id.activity_friend_detail_layout_friend_circle);
        mLayoutFriendsCircle.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_friend_detail_recycler_view);
        // The image grid shows four columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter keeps the listAllImg reference, so later in-place changes followed by
        // notifyDataSetChanged refresh the grid.
        mAdapter = new FriendDetailAdapter(listAllImg);
        mRecyclerView.setAdapter(mAdapter);
        mBtnShortNumber = (TextView) findViewById(R.id.activity_friend_detail_btn_short_number);
        mBtnShortNumber.setOnClickListener(this);
        mTextName = (TextView) findViewById(R.id.activity_friend_detail_text_name);
        mTextId = (TextView) findViewById(R.id.activity_friend_detail_text_id);
        mTextNickname = (TextView) findViewById(R.id.activity_friend_detail_text_nickname);
        mTextAddress = (TextView) findViewById(R.id.activity_friend_detail_text_address);
        mImgSex = (ImageView) findViewById(R.id.activity_friend_detail_img_sex);
        mLayoutAddress = (LinearLayout) findViewById(R.id.activity_friend_detail_layout_address);
    }

    @Override
    public void initEvent() {
        // Three cases: a friend who is someone else gets the remark, chat, call and shop buttons;
        // viewing oneself hides them; a non-friend also has them hidden and, unless it is the
        // viewer, the server is asked for the friendship status.
        if (isFriend) {
            if (!mHyhy.equals(getUsername())) {
                mBtnRemark.setVisibility(View.VISIBLE);
                mBtnChat.setVisibility(View.VISIBLE);
                mBtnCall.setVisibility(View.VISIBLE);
                mBtnShop2.setVisibility(View.VISIBLE);
            } else {
                mBtnRemark.setVisibility(View.GONE);
                mBtnChat.setVisibility(View.GONE);
                //如果是查看自己的资料，视频无意义
                mBtnCall.setVisibility(View.GONE);
                mBtnShop2.setVisibility(View.GONE);
            }
        } else {
            mBtnRemark.setVisibility(View.GONE);
            mBtnChat.setVisibility(View.GONE);
            mBtnCall.setVisibility(View.GONE);
            mBtnShop2.setVisibility(View.GONE);
            // getUsername() is the receiver here, so a null mHyhy only makes the comparison false.
            if (!getUsername().equals(mHyhy)) {
                hytxl_has(mHyhy);
            }
        }
        if (!isLoadById) {  //如果不是由id进来的，则要用传进来的bean展示信息
            showView();
        }
        // The friend-circle entry stays disabled until hytxl_info succeeds and re-enables it, so
        // the circle screen gets the bean built from server data.
        mLayoutFriendsCircle.setEnabled(false);
        // Runs in every mode, including the rerun from hytxl_has, so the profile is fetched again
        // each time initEvent runs.
        hytxl_info(mHyhy);  //请求个人信息
    }

    /**
     * Renders mBean into the header views and does nothing while it is null.
     */
    private void showView() {
        if (mBean != null) {
            Glide.with(this).load(mBean.getIco()).into(mImgIcon);
            // The name line shows bz rather than nc; updateFriendRemark writes the same field when
            // the remark changes.
            mTextName.setText(mBean.getBz());
            // "男" selects the male icon, any other non-empty value the female one, and a null or
            // empty sex leaves the icon as it was.
            if (mBean.getSex() != null) {
                if (!mBean.getSex().isEmpty()) {
                    if (mBean.getSex().equals("男")) {
                        mImgSex.setImageResource(R.drawable.ic_male);
                    } else {
                        mImgSex.setImageResource(R.drawable.ic_female);
                    }
                }
            }
            mTextId.setText("账号：" + mHyhy);
            if (mHyhy.equals(getUsername())) {
                mBtnShortNumber.setVisibility(View.GONE);
            } else {
                // In id mode showView doesn't make the short-number button visible; there,
                // hytxl_has shows it only for the friend status, although its text and colour are
                // still set below.
                if (!isLoadById) {
                    mBtnShortNumber.setVisibility(View.VISIBLE);
                }
                // A null or empty xxh gives the green prompt; for example, xxh "12" gives the
                // orange button labelled with "短号:12".
                if (TextUtils.isEmpty(mBean.getXxh())) {
                    mBtnShortNumber.setText("设置短号");
                    mBtnShortNumber.setBackgroundResource(R.drawable.btn_green_selector);
                } else {
                    mBtnShortNumber.setText("短号:" + mBean.getXxh());
                    mBtnShortNumber.setBackgroundResource(R.drawable.btn_orange_selector);
                }
            }
            // A null nc and an empty nc both end up as the bare nickname label.
            if (mBean.getNc() != null) {
                if (!mBean.getNc().isEmpty()) {
                    mTextNickname.setText("昵称：" + mBean.getNc());
                } else {
                    mTextNickname.setText("昵称：");
                }
            } else {
                mTextNickname.setText("昵称：");
            }


            // The grid is refreshed only when there are images.
            if (listAllImg.size() != 0) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //添加好友
            case R.id.activity_friend_detail_btn_add_friend:
                // Taps do nothing until hytxl_has has set isAllowAdd for the non-friend status.
                if (isAllowAdd) {
                    // The true argument lets the verification message be empty, and hytxl_add is
                    // called with mHyhy as sjid and an empty xxh.
                    mDialog = new MaterialDialog.Builder(FriendDetailActivity.this)
                            .title("输入验证消息")
                            .input("请输入...", null, true, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    //请求该接口。
                                    hytxl_add(mHyhy, "", input.toString());
                                }
                            })
                            .negativeText("取消")
                            .build();
                    mDialog.show();
                }
                break;
            case R.id.activity_friend_detail_btn_remark:
                // return and break end the same way here, since nothing follows the switch.
                if (mBean == null) {
                    ToastUtils.showToast(getApplicationContext(), "等待加载");
                    return;
                }
                showBzDialog(mBean.getBz(), mHyhy);
                break;
            case R.id.activity_friend_detail_btn_shop:
            case R.id.activity_friend_detail_btn_shop2:
                // The shop opens only when Globle_Mode.getLocalUser returns a user, and it is
                // passed this profile's id as "sjid" with flag 1.
                if (Globle_Mode.getLocalUser(getApplicationContext()) != null) {
                    Intent intent = new Intent(FriendDetailActivity.this, ShopMerchantActivity.class);
                    intent.putExtra("sjid", mHyhy);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                }
                break;
            case R.id.activity_friend_detail_btn_short_number:
                showDhDialog(mHyhy);
                break;
            case R.id.activity_friend_detail_img_icon:
                if (mBean == null) {
                    ToastUtils.showToast(getApplicationContext(), "等待加载");
                    return;
                }
                // PhotoActivity gets a one-item image list built from the avatar URL.
                Intent intentPhoto = new Intent(FriendDetailActivity.this, PhotoActivity.class);
                ArrayList<ImgsBean> list = new ArrayList<>();
                ImgsBean bean = new ImgsBean();
                bean.setImg(mBean.getIco());
                list.add(bean);
                intentPhoto.putParcelableArrayListExtra("imgs", list);
                startActivity(intentPhoto);
                break;
            case R.id.activity_friend_detail_layout_friend_circle:
                if (mBean == null) {
                    ToastUtils.showToast(getApplicationContext(), "等待加载");
                    return;
                }
                // The circle screen receives the whole current bean, not only the id.
                Intent intent = new Intent(FriendDetailActivity.this, PersonalFriendsCircleActivity.class);
                intent.putExtra("data", mBean);
                startActivity(intent);
                break;
        }
    }

    //修改朋友备注的方法
    //修改list的信息并且通知界面更改
    private void updateFriendRemark(final String hyhy, final String bz) {
        // On success this sets FriendsListFragment.isAllowNetLoad, updates the bean and the name
        // line, and posts UpdateFriendBzEvent; a failure shows a toast, and network errors and
        // timeouts show nothing.
        if (NetUtils.isConnected(getApplicationContext()))
            Globle_Mode.hytxl_upd(getApplicationContext(), getUsername(), hyhy, bz, new BaseDataCallbackListener() {
                @Override
                public void callBack(final boolean isOk, final String data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isOk) {
                                FriendsListFragment.isAllowNetLoad = true;
                                // mBean is non-null here, because every path into showBzDialog
                                // checks it first.
                                mBean.setBz(bz);
                                mTextName.setText(bz);
                                //并且更新ListFragment中的内容
                                EventBus.getDefault().post(new UpdateFriendBzEvent());
                            } else {
                                ToastUtils.showToast(getApplicationContext(), "修改失败");
                            }
                        }
                    });
                }

                @Override
                public void networkError() {

                }

                @Override
                public void networkConttionTimeOut() {

                }

            });
        else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //删除好友的的方法
    private void hytxl_del(final String hyhy) {
        // On success this sets FriendsListFragment.isAllowNetLoad and closes the screen; a failure
        // shows a toast, and network errors and timeouts show nothing.
        if (NetUtils.isConnected(getApplicationContext()))
            Globle_Mode.hytxl_del(getApplicationContext(), getUsername(), hyhy, new BaseDataCallbackListener() {
                @Override
                public void callBack(final boolean isOk, final String data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isOk) {
                                FriendsListFragment.isAllowNetLoad = true;
                                FriendDetailActivity.this.finish();
                            } else {
                                ToastUtils.showToast(getApplicationContext(), "删除失败");
                            }
                        }
                    });
                }

                @Override
                public void networkError() {

                }

                @Override
                public void networkConttionTimeOut() {

                }

            });
        else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //请求用户的个人信息
    private void hytxl_info(String hyMy) {

        // A false resultFlag leaves the screen unchanged, and the JSON is parsed on the callback's
        // thread before switching to the UI thread.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.hytxl_info(getApplicationContext(), hyMy, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean resultFlag, String data) {

                    if (resultFlag) {
                        final DetailInfoBean dib = new Gson().fromJson(data, DetailInfoBean.class);
                        //此接口刷新联系人详情
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When the response has no img list, the previous images are kept
                                // instead of being cleared.
                                if (dib.getImg() != null) {
                                    listAllImg.clear();
                                    listAllImg.addAll(dib.getImg());
                                }
                                // A fresh bean is built from the nine response fields and replaces
                                // the one from the intent, so later clicks and showView use server
                                // data.
                                mBean = new FriendBean();
                                mBean.setNc(dib.getNc());
                                mBean.setHyhy(dib.getUsername());
                                mBean.setBz(dib.getBz());
                                mBean.setCity(dib.getCity());
                                mBean.setIco(dib.getIco());
                                mBean.setSex(dib.getSex());
                                mBean.setQm(dib.getQm());
                                mBean.setFmico(dib.getFmico());
                                mBean.setXxh(dib.getXxh());

                                // The friend circle is enabled only now, once mBean holds the
                                // server data.
                                mLayoutFriendsCircle.setEnabled(true);
                                //展示用户信息
                                showView();
                                // The address row uses cityName, while the bean stores city.
                                showAddressView(dib.getCityName());
                            }
                        });
                    }
                }

                @Override
                public void networkError() {

                }

                @Override
                public void networkConttionTimeOut() {

                }

            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //判断是不是好友的接口
    private void hytxl_has(final String hyMy) {

        // Only called from initEvent for a non-friend who is not the viewer.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.hytxl_has(getApplicationContext(), getUsername(), hyMy, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean resultFlag, String data) {
                    if (resultFlag) {
                        // An empty response does nothing, so the add button keeps its layout
                        // state.
                        if (!TextUtils.isEmpty(data)) {
                            final List<FriendStatusBean> list = new Gson().fromJson(data, new TypeToken<List<FriendStatusBean>>() {
                            }.getType());
                            //获取好友状态数据
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the first element is read; a msg that matches no case
                                    // leaves the UI as it is.
                                    switch (list.get(0).getMsg()) {
                                        case "非好友":
                                            isAllowAdd = true;
                                            mBtnAddFriend.setVisibility(View.VISIBLE);
                                            // Short numbers are hidden for anyone who is not a
                                            // friend.
                                            mBtnShortNumber.setVisibility(View.GONE);
                                            break;
                                        case "好友申请中":
                                            isAllowAdd = false;
                                            mBtnAddFriend.setVisibility(View.VISIBLE);
                                            // Disabled and isAllowAdd false, so taps on the
                                            // pending button do nothing.
                                            mBtnAddFriend.setEnabled(false);
                                            mBtnAddFriend.setText("申请中...");
                                            mBtnShortNumber.setVisibility(View.GONE);
                                            break;
                                        case "已是好友":
                                            isAllowAdd = false;
                                            // Setting isFriend before rerunning initBar and
                                            // initEvent shows the friend buttons and menu; with
                                            // isFriend now true, initEvent does not call hytxl_has
                                            // again, but it does call hytxl_info again.
                                            isFriend = true;
                                            mBtnShortNumber.setVisibility(View.VISIBLE);
                                            //已经变成好友后，再修改界面
                                            initBar();
                                            initEvent();
                                            break;
                                    }

                                }
                            });
                        }
                    }
                }

                @Override
                public void networkError() {

                }

                @Override
                public void networkConttionTimeOut() {

                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //添加好友，返回信息为已存在时不可以添加
    private void hytxl_add(final String sjid, final String xxh, final String yzxx) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // On success the screen closes; on failure, a response data of "已存在" gets its own
            // toast and anything else gets the general failure toast.
            Globle_Mode.hytxl_add(getApplicationContext(), getUsername(), sjid, xxh, yzxx, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, final String data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isOk) {
                                FriendDetailActivity.this.finish();
                            } else {
                                if (data.equals("已存在")) {
                                    ToastUtils.showToast(getApplicationContext(), "该好友已存在");
                                } else {
                                    ToastUtils.showToast(getApplicationContext(), "添加失败");
                                }
                            }
                        }
                    });
                }

                @Override
                public void networkError() {
                }

                @Override
                public void networkConttionTimeOut() {
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //添加短号的方法
    private void ksbh_add(final String zsh, final String xxh) {
        // Unlike the other requests, errors and timeouts show a failure toast, and a failure shows
        // the server's data text directly; when offline it does nothing.
        if (NetUtils.isConnected(getApplicationContext())) {
            // zsh is the profile id passed from showDhDialog.
            Globle_Mode.ksbh_add(getApplicationContext().getApplicationContext(), zsh, xxh, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, final String data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isOk) {
                                ToastUtils.showToast(getApplicationContext(), "设置成功");
                                // Only the button is updated; mBean's xxh keeps its old value
                                // until hytxl_info rebuilds the bean.
                                mBtnShortNumber.setText("短号:" + xxh);
                                mBtnShortNumber.setBackgroundResource(R.drawable.btn_orange_selector);
                            } else {
                                ToastUtils.showToast(getApplicationContext(), data);
                            }
                        }
                    });
                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "添加失败");
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "添加失败");
                        }
                    });
                }

            });
        }
    }

    private void showDhDialog(final String zsh) {

        // The input must be one or two digits and can't be empty, so ksbh_add gets values such as
        // 7 or 42.
        new MaterialDialog.Builder(this)
                .title("设置短号")
                .content("请输入短号,将允许使用该短号进行拨号")
                .inputRange(1, 2)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("长度1~2位", null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        ksbh_add(zsh, input.toString());
                    }
                })
                .negativeText("取消")
                .build()
                .show();

    }

    /**
     * The input is prefilled with the current bz and limited to 15 characters; a minimum of 0
     * means an empty remark can be saved too.
     */
    private void showBzDialog(final String oldBz, final String hyhy) {
        new MaterialDialog.Builder(this)
                .title("设置备注")
                .inputRange(0, 15)
                .input(null, oldBz, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        //请求更改备注的接口
                        updateFriendRemark(hyhy, input.toString());
                    }
                })
                .positiveText("保存")
                .build()
                .show();

    }

    /**
     * The address row and the divider line are shown or hidden together; a null or empty address
     * hides both.
     */
    private void showAddressView(String address) {
        if (!TextUtils.isEmpty(address)) {
            mLayoutAddress.setVisibility(View.VISIBLE);
            findViewById(R.id.activity_friend_detail_line_1).setVisibility(View.VISIBLE);
            mTextAddress.setText(address);
        } else {
            mLayoutAddress.setVisibility(View.GONE);
            findViewById(R.id.activity_friend_detail_line_1).setVisibility(View.GONE);
        }
    }


    /**
     * Empty handler: the activity receives the UpdateFriendBzEvent it posts itself and ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendBzEvent updateFriendBzEvent) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register in onCreate.
        super.onDestroy();
        //在 EventBus 中，当不需要订阅者接收事件时，需要反注册该事件
        EventBus.getDefault().unregister(this);
    }
}
