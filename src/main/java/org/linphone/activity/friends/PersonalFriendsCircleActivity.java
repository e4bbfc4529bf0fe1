/*
 * Shows one friend's moments feed: a header with the friend's nickname, signature, avatar and
 * cover image, then a list of posts fetched from the network 15 at a time. initEvent reads the
 * friend from the launching intent, both from onCreate and from onNewIntent; showView fills the
 * header and requests page 1, and the adapter's load-more listener requests later pages. Each page
 * that arrives is tagged so that only the first post of a calendar day shows its date. Posts are
 * deleted and likes and comments added or removed through EventBus events handled on the main
 * thread, so the activity registers in onCreate and unregisters in onDestroy.
 */
package org.linphone.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.PersonalFriendsCircleAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.friends.FriendBean;
import org.linphone.beans.friends.FriendsCircleBean;
import org.linphone.event.UpdateFriendsCircleDelEvent;
import org.linphone.event.UpdateFriendsCircleDzEvent;
import org.linphone.event.UpdateFriendsCirclePlEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ForceClickImageView;
import org.linphone.utils.NetUtils;
import org.linphone.utils.TimeFormatUtils;
import org.linphone.utils.ToastUtils;

/**
 * 个人朋友圈
 */
public class PersonalFriendsCircleActivity extends BaseActivity {

    private TextView mTextHeaderName;   //昵称
    private TextView mTextHeaderQm;  //签名
    private ForceClickImageView mImgHeaderIcon;
    private ImageView mImgHeaderImgBg;  //顶部背景图片

    /**
     * Friend whose feed is shown; null until initEvent runs. Its hyhy value keys every page
     * request and the avatar click.
     */
    private FriendBean mBean;

    private RecyclerView mRecyclerView;
    private PersonalFriendsCircleAdapter mAdapter;  //适配器

    private final int PAGE_SIZE = 15; //每页显示的数据
    /**
     * One-based page number; showView resets it to 1, and a page-1 response clears the list before
     * adding.
     */
    private int pageIndex; //页数
    private List<FriendsCircleBean> listAllMessage = new ArrayList<>(); //显示的所有数据
    /**
     * Cleared while a request is in flight so load-more cannot start a second one; every callback
     * path sets it back to true.
     */
    private boolean isLoadFinish = true;        // 当前网络请求状态(上一次是否请求完成)
    /**
     * Decides whether the next load-more asks for a new page or retries the current one.
     */
    private boolean isLoadSuccess = true;       //网络数据是否请求成功
    /**
     * Date of the last post tagged to show its date. It is kept across pages so a day that spans
     * two pages shows its date only once.
     */
    private String fbsj = null;       //时间

    //region 生命周期及其他初始化

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_friends_circle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed before the three @Subscribe handlers below receive anything.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.activity_personal_friends_circle_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given listAllMessage itself; the code below changes that list and then
        // calls notifyDataSetChanged.
        mAdapter = new PersonalFriendsCircleAdapter(listAllMessage);
        View headerView = getLayoutInflater().inflate(R.layout.friends_circle_recycler_header_view,
                null);
        mTextHeaderName = headerView.findViewById(R.id.friends_circle_recycler_header_text_name);
        mTextHeaderQm = headerView.findViewById(R.id.friends_circle_recycler_header_view_text_qm);
        mImgHeaderIcon = headerView.findViewById(R.id.friends_circle_recycler_header_img_icon);
        mImgHeaderImgBg = headerView.findViewById(R.id.friends_circle_recycler_header_img_bg);
        mImgHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalFriendsCircleActivity.this, FriendDetailActivity.class);
                intent.putExtra("isLoadById", true);
                // mBean is read at click time, so after onNewIntent switches friends the click
                // opens the new friend.
                intent.putExtra("hyhy", mBean.getHyhy());
                startActivity(intent);
            }
        });
        mAdapter.addHeaderView(headerView);
        mAdapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(mAdapter);

        //给item子控件设置点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.activity_personal_friends_circle_item_text_content_only:
                        //只有文字没有图片的布局的点击事件
                        Intent intent_only_text = new Intent(PersonalFriendsCircleActivity.this,
                                FriendsCircleDetailActivity.class);
                        // position is used directly as an index into listAllMessage.
                        intent_only_text.putExtra("data", (Parcelable) listAllMessage.get(position));
                        startActivity(intent_only_text);
                        break;
                    case R.id.activity_personal_friends_circle_item_layout_content:
                        //图片的布局  跳转
                        Intent intent = new Intent(PersonalFriendsCircleActivity.this, FriendsCirclePhotoActivity.class);
                        intent.putExtra("data", (Parcelable) listAllMessage.get(position));
                        startActivity(intent);
                        break;
                }
            }
        });

        //设置加载更多的监听
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 2 succeeds, so the next scroll asks for page 3; if page 3 fails,
                // isLoadSuccess is false and the next scroll asks for page 3 again.
                if (isLoadFinish) {
                    if (isLoadSuccess) {
                        pageIndex++;
                        pyq_lst(mBean.getHyhy(), pageIndex);
                    } else {
                        pyq_lst(mBean.getHyhy(), pageIndex);
                    }
                }
            }
        }, mRecyclerView);
    }

    @Override
    public void initEvent() {
        // getHyhy is called on this bean in the else branch, so a later intent must carry a
        // friend.
        FriendBean bean = getIntent().getParcelableExtra("data");
        // On the first call, take the friend. On later calls, reload only when a different friend
        // arrives; the same friend keeps its current list and page.
        if (null == mBean) {
            mBean = bean;
            showView();
        } else {
            if (!bean.getHyhy().equals(mBean.getHyhy())) {
                mBean = bean;
                showView();
            }
        }
    }

    private void showView() {
        if (null != mBean) {
            //设置顶部数据
            mTextHeaderName.setText(TextUtils.isEmpty(mBean.getNc()) ? "" : mBean.getNc());
            mTextHeaderQm.setText(TextUtils.isEmpty(mBean.getQm()) ? "" : mBean.getQm());
            Glide.with(this).load(mBean.getIco())
                    .error(R.drawable.avatar).into(mImgHeaderIcon);
            if (!TextUtils.isEmpty(mBean.getFmico())) {
                Glide.with(this).load(mBean.getFmico()).into(mImgHeaderImgBg);
            }
            // The toolbar shows bz, empty when null, while the header shows nc.
            getToolBar().setTitle(null == mBean.getBz() ? "" : mBean.getBz());

            // Resetting to 1 makes the response clear the previous friend's posts.
            pageIndex = 1;
            pyq_lst(mBean.getHyhy(), pageIndex);    //初始化数据之后从网络端获取数据并且显示出来
        }
    }
    //endregion

    //region 发送请求

    /**
     * 加载该好友的朋友圈
     */
    private void pyq_lst(String hyhy, int pno) {
        if (NetUtils.isConnected(getApplicationContext())) {
            isLoadFinish = false;
            Globle_Mode.pyq_lst_dyh(getApplicationContext(), hyhy, PAGE_SIZE, pno, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isSussess, String data) {
                    isLoadFinish = true;
                    if (isSussess) {
                        isLoadSuccess = true;
                        // The response body is parsed as a JSON array of posts.
                        final List<FriendsCircleBean> list = new Gson().fromJson(data,
                                new TypeToken<List<FriendsCircleBean>>() {
                                }.getType());
                        // Example: dates D1, D1, D2 are tagged true, false, true; if the next page
                        // starts with D2 it gets false, because fbsj still holds D2.
                        for (FriendsCircleBean db : list) {
                            String bfsj = TimeFormatUtils.parseFbsjToYYMMDD(db.getFbsj());
                            if (fbsj != null && fbsj.equals(bfsj)) {
                                db.setShowDate("false");
                            } else {
                                fbsj = bfsj;
                                db.setShowDate("true");
                            }
                        }
                        // List changes and adapter calls are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Page 1 replaces the content instead of appending, so a friend
                                // switch does not mix two feeds.
                                if (pageIndex == 1) {
                                    listAllMessage.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                // An empty page means there is nothing more; loadMoreEnd stops
                                // further load-more requests.
                                if (list.size() > 0) {
                                    listAllMessage.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                    if (pageIndex >= 1) {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    //数据全部加载完毕
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        });
                    } else {
                        isLoadSuccess = false;
                        showLoadFail();
                    }
                }

                @Override
                public void networkError() {
                    isLoadFinish = true;
                    isLoadSuccess = false;
                    showLoadFail();
                }

                @Override
                public void networkConttionTimeOut() {
                    isLoadFinish = true;
                    isLoadSuccess = false;
                    showLoadFail();
                }
            });
        }else {
            // When offline, isLoadFinish was never cleared, so the next load-more retries the same
            // page.
            ToastUtils.showNetBreakToast(getApplicationContext());
            isLoadSuccess = false;
            showLoadFail();
        }

    }

    /**
     * Called from network callbacks, so loadMoreFail is posted to the UI thread.
     */
    private void showLoadFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.loadMoreFail();
            }
        });
    }

    //endregion

    //region 事件监听
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, the getIntent call in initEvent would still return the original
        // intent's extras.
        setIntent(intent);
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 删除朋友圈消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendsCircleDelEvent event) {
        // Removes the first post with a matching id; the break right after remove stops the
        // iteration from touching the changed list.
        for (FriendsCircleBean db : listAllMessage) {
            if (db.getId().equals(event.getId())) {
                listAllMessage.remove(db);
                break;
            }
        }

        // Date flags are rebuilt from scratch. Example: after D1(true) and D1(false), deleting the
        // first post leaves a D1 post with no date unless it is set back to true.
        fbsj = null;
        for (FriendsCircleBean db : listAllMessage) {
            String bfsj = TimeFormatUtils.parseFbsjToYYMMDD(db.getFbsj());
            if (fbsj != null && fbsj.equals(bfsj)) {
                db.setShowDate("false");
            } else {
                fbsj = bfsj;
                db.setShowDate("true");
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendsCircleDzEvent event) {
        // This flag value selects removing a like; any other value adds one.
        if (event.getFlag() == 7456) {
            //取消点赞
            for (FriendsCircleBean db : listAllMessage) {
                if (db.getId().equals(event.getId())) {
                    for (FriendsCircleBean.DzBean b : db.getDz()) {
                        // Likes are matched by id with ==. The break ends the inner loop after a
                        // removal, while the outer loop keeps scanning every post.
                        if (b.getId() == event.getDb().getId()) {
                            db.getDz().remove(b);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else {
            for (FriendsCircleBean db : listAllMessage) {
                if (db.getId().equals(event.getId())) {
                    // The like is added to every post whose id matches.
                    db.getDz().add(event.getDb());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendsCirclePlEvent event) {
        // This flag value selects deleting a comment; any other value adds one.
        if (event.getFlag() == 7556) {
            //删除评论
            for (FriendsCircleBean db : listAllMessage) {
                if (db.getId().equals(event.getId())) {
                    for (FriendsCircleBean.PlBean b : db.getPl()) {
                        // Comments are matched by id with ==, and the loop breaks after the
                        // removal as with likes above.
                        if (b.getId() == event.getPb().getId()) {
                            db.getPl().remove(b);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else {
            for (FriendsCircleBean db : listAllMessage) {
                if (db.getId().equals(event.getId())) {
                    // The comment is added to every post whose id matches.
                    db.getPl().add(event.getPb());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    //endregion

}
