/*
 * A full-screen viewer for the images of one friends-circle post, which arrives as the "data"
 * intent extra, with like, comment, delete and save actions. The post's image list feeds a swiping
 * pager, and the selected index drives both the page label and which image is saved. Network
 * actions go through Globle_Mode callbacks and post EventBus events on success. This activity's
 * own subscribers receive those events, update the bean's like and comment lists and redraw the
 * counts, so local state changes only after the server confirms. onCreate must read the bean
 * before initDialog, initView and initEvent run, because all three read what it sets.
 */
package org.linphone.activity.friends;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.PhotoPager2Adapter;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.UserBean;
import org.linphone.beans.friends.FriendsCircleBean;
import org.linphone.event.UpdateFriendsCircleDelEvent;
import org.linphone.event.UpdateFriendsCircleDzEvent;
import org.linphone.event.UpdateFriendsCirclePlEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.MenuBottomDialog;
import org.linphone.ui.MyViewPager;
import org.linphone.utils.HttpUtils;
import org.linphone.utils.MD5Utils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class FriendsCirclePhotoActivity extends AppCompatActivity implements View.OnClickListener {
    private PhotoPager2Adapter mAdapter;
    private MyViewPager mViewPager;

    private FriendsCircleBean mBean;
    private TextView mTextDate, mTextPage, mTextContent;
    private UserBean mUserBean;

    private ImageView mBtnBack, mImgDz;
    private ImageView mBtnDownload;
    private TextView mTextDz, mTextDzCount, mTextPlCount;
    private LinearLayout mBtnDz, mBtnCommentDetail;
    private TextView mBtnPl;
    /**
     * True when the post author's username equals the local user's username; it decides whether
     * the delete menu item is added.
     */
    private boolean isSelf = false;
    /**
     * Whether the local user has liked this post. handleDzView only ever sets it to true; the
     * like-removal event handler is what resets it.
     */
    boolean isDz = false;

    private List<ImgsBean> listAllImgs;

    private MaterialDialog mCommentDialog;
    private MenuBottomDialog mBottomDialog;

    /**
     * Index of the image on screen. It stays 0 until the pager reports a selection, and the save
     * action downloads this entry.
     */
    private int imgPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.FullScreenTheme);
        setContentView(R.layout.activity_friends_circle_photo);
        EventBus.getDefault().register(this);

        mBean = getIntent().getParcelableExtra("data");
        if (mBean != null) {
            // equals is called on the post's username, so the bean must carry a non-null author
            // name.
            isSelf = mBean.getUsername().equals(Globle_Mode.getLocalUser(getApplicationContext()).getUsername());
            listAllImgs = mBean.getImgs();
        }

        initDialog();
        initView();
        initEvent();
    }

    /**
     * 初始化弹窗
     */
    private void initDialog() {
        mBottomDialog = new MenuBottomDialog(this);
        mBottomDialog.addItem(R.drawable.ic_download_black, "下载图片");
        // Only the author's own posts get the delete entry, so the "删除" case below is reachable
        // only when isSelf is true.
        if (isSelf)
            mBottomDialog.addItem(R.drawable.ic_delete_grey, "删除");
        mBottomDialog.setOnItemMenuClickListener(new MenuBottomDialog.OnItemMenuClickListener() {
            @Override
            public void onItemClick(View view, String item) {
                // The switch matches on the label text, so these case strings must stay identical
                // to the texts passed to addItem.
                switch (item) {
                    case "下载图片":
                        // The file name is the MD5 of the current time in milliseconds plus
                        // ".jpg", so repeated saves get distinct names unless two fall in the same
                        // millisecond.
                        new LoadImageAsync(MD5Utils.encrypt(System.currentTimeMillis() + "") + ".jpg").execute(listAllImgs.get(imgPosition).getImg());
                        break;
                    case "删除":
                        new MaterialDialog.Builder(FriendsCirclePhotoActivity.this)
                                .title("删除")
                                .content("确定要删除该条？")
                                .negativeText("取消")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Deletes the whole post by its id, not just the image. On
                                        // success the resulting delete event closes this screen.
                                        pyq_del(mBean.getId());

                                    }
                                })
                                .build()
                                .show();
                        break;
                }
            }
        });
        mBottomDialog.build();

        // Built once and reused for every comment. Input is accepted at 1 to 70 characters and is
        // submitted as pjlx "1" against the current post.
        mCommentDialog = new MaterialDialog.Builder(this)
                .title("评论")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRangeRes(1, 70, R.color.colorJ)
                .input("输入评论...", null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        pyqpj_add(mBean.getId(), "1", input.toString());
                    }
                })
                .negativeText("取消")
                .build();

    }

    /**
     * 初始化view
     */
    private void initView() {
        mUserBean = Globle_Mode.getLocalUser(getApplicationContext());
        mTextDate = (TextView) findViewById(R.id.activity_friends_circle_photo_text_date);
        mTextPage = (TextView) findViewById(R.id.activity_friends_circle_photo_text_page);
        mTextContent = (TextView) findViewById(R.id.activity_friends_circle_photo_text_content);
        mTextDzCount = (TextView) findViewById(R.id.activity_friends_circle_photo_text_dz_count);
        mTextPlCount = (TextView) findViewById(R.id.activity_friends_circle_photo_text_pl_count);
        mImgDz = (ImageView) findViewById(R.id.activity_friends_circle_photo_img_dz);
        mTextDz = (TextView) findViewById(R.id.activity_friends_circle_photo_text_dz);
        mBtnBack = (ImageView) findViewById(R.id.activity_friends_circle_photo_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnDownload = (ImageView) findViewById(R.id.activity_friends_circle_photo_btn_download);
        mBtnDownload.setOnClickListener(this);
        mBtnDz = (LinearLayout) findViewById(R.id.activity_friends_circle_photo_btn_dz);
        mBtnDz.setOnClickListener(this);
        mBtnPl = (TextView) findViewById(R.id.activity_friends_circle_photo_btn_pl);
        mBtnPl.setOnClickListener(this);
        mBtnCommentDetail = (LinearLayout) findViewById(R.id.activity_friends_circle_photo_btn_comment_detail);
        mBtnCommentDetail.setOnClickListener(this);

        // The pager is set up only when the post has images. With none, the page label keeps its
        // layout text and the save menu has nothing to index.
        if (listAllImgs != null && listAllImgs.size() != 0) {
            mTextPage.setText("1/" + listAllImgs.size());
            mViewPager = (MyViewPager) findViewById(R.id.activity_friends_circle_photo_viewpager);
            mAdapter = new PhotoPager2Adapter(this, listAllImgs);
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    imgPosition = position;
                    // The zero-based position becomes a one-based label; for example, position 2
                    // of 5 images shows "3/5".
                    mTextPage.setText(String.valueOf(position + 1) + "/" + listAllImgs.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        if (mBean != null) {
            mTextDate.setText(mBean.getFbsj());
            // An empty or null text hides the content view entirely rather than leaving a blank
            // line.
            if (TextUtils.isEmpty(mBean.getNr())) {
                mTextContent.setVisibility(View.GONE);
            } else {
                mTextContent.setText(mBean.getNr());
            }

            handleDzView();
            handlePlView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_friends_circle_photo_btn_back:
                finish();
                break;
            case R.id.activity_friends_circle_photo_btn_comment_detail:
                Intent intent = new Intent(this, FriendsCircleDetailActivity.class);
                intent.putExtra("data", mBean);
                startActivity(intent);
                break;
            case R.id.activity_friends_circle_photo_btn_download:
                mBottomDialog.show();
                break;
            case R.id.activity_friends_circle_photo_btn_dz:
                // The button toggles. If a like already exists, its server id is looked up and
                // deleted; otherwise a like is added with pjlx "0" and empty text.
                if (isDz) {
                    int id = getDzId();
                    // An id of 0 means no like by the local user was found in the bean, so no
                    // request is sent.
                    if (id == 0)
                        return;
                    pyqpj_del(id);//取消赞
                } else
                    pyqpj_add(mBean.getId(), "0", "");//点赞
                break;
            case R.id.activity_friends_circle_photo_btn_pl://评论
                mCommentDialog.show();
                break;

        }
    }

    /**
     * 评论、点赞
     *
     * @param pjlx 0点赞   1评论
     */
    private void pyqpj_add(String id, final String pjlx, final String pjnr) {
        // With no connection, only the offline toast is shown. Timeouts and network errors from
        // the call have empty handlers and leave the screen unchanged.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.pyqpj_add(getApplicationContext(), id, pjlx, pjnr, new BaseDataCallbackListener() {
                @Override
                public void callBack(final boolean isOk, final String msg) {
                    // The result is handled inside runOnUiThread because it builds toasts and
                    // reads view-related state, and the callback's thread is not guaranteed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isOk) {
                                //成功，把自己的数据添加到列表
                                if (pjlx.equals("1")) {
                                    //评论
                                    FriendsCircleBean.PlBean bean = new FriendsCircleBean.PlBean();
                                    // On success, msg is parsed as the id of the new record, so it
                                    // must be numeric text. That id is what a later removal
                                    // matches on.
                                    bean.setId(Integer.valueOf(msg));
                                    // The display name is the nickname, falling back to the
                                    // username when the nickname is empty; the same value fills
                                    // both Bz and Nc.
                                    bean.setBz(TextUtils.isEmpty(mUserBean.getNc()) ? mUserBean.getUsername() : mUserBean.getNc());
                                    bean.setNc(TextUtils.isEmpty(mUserBean.getNc()) ? mUserBean.getUsername() : mUserBean.getNc());
                                    bean.setUsername(mUserBean.getUsername());
                                    bean.setPjnr(pjnr);

                                    ToastUtils.showToast(getApplicationContext(), "评论成功");
                                    // Flag 7557 is not the removal flag 7556, so this activity's
                                    // comment handler appends the bean and refreshes the count.
                                    EventBus.getDefault().post(new UpdateFriendsCirclePlEvent(7557, mBean.getId(), bean));
                                } else {
                                    //点赞
                                    FriendsCircleBean.DzBean bean = new FriendsCircleBean.DzBean();
                                    bean.setId(Integer.valueOf(msg));
                                    bean.setBz(TextUtils.isEmpty(mUserBean.getNc()) ? mUserBean.getUsername() : mUserBean.getNc());
                                    bean.setNc(TextUtils.isEmpty(mUserBean.getNc()) ? mUserBean.getUsername() : mUserBean.getNc());
                                    bean.setUsername(mUserBean.getUsername());
                                    // Flag 7457 differs from 7456, so the like handler takes its
                                    // append branch, and handleDzView then finds the local
                                    // username and sets isDz.
                                    EventBus.getDefault().post(new UpdateFriendsCircleDzEvent(7457, mBean.getId(), bean));
                                }
                            } else {
                                ToastUtils.showToast(getApplicationContext(), msg);
                            }
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {

                }

                @Override
                public void networkError() {

                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 朋友圈删除
     */
    private void pyq_del(final String id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.pyq_del(getApplicationContext(), id, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, final String msg) {
                    if (isOk) {
                        // Posted directly from the callback. The subscribers use ThreadMode.MAIN,
                        // so delivery still happens on the main thread and finishes this activity.
                        // Only the failure toast needs runOnUiThread.
                        EventBus.getDefault().post(new UpdateFriendsCircleDelEvent(id));
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(getApplicationContext(), msg);
                            }
                        });

                    }
                }

                @Override
                public void networkConttionTimeOut() {

                }

                @Override
                public void networkError() {

                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void pyqpj_del(final int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.pyqpj_del(getApplicationContext(), String.valueOf(id), new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, final String msg) {
                    if (isOk) {
                        // Only the id is set because the removal handler matches likes by id
                        // alone.
                        FriendsCircleBean.DzBean bean = new FriendsCircleBean.DzBean();
                        bean.setId(id);
                        // Flag 7456 routes this to the removal branch of onEvent. When isOk is
                        // false, nothing is shown.
                        EventBus.getDefault().post(new UpdateFriendsCircleDzEvent(7456, mBean.getId(), bean));
                    }
                }

                @Override
                public void networkConttionTimeOut() {

                }

                @Override
                public void networkError() {

                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }


    private void handleDzView() {
        String username = mUserBean.getUsername();
        // Scans every like. Any like from the local username marks the post as liked.
        if (mBean.getDz() != null && mBean.getDz().size() > 0) {
            for (FriendsCircleBean.DzBean bean : mBean.getDz()) {
                if (bean.getUsername().equals(username)) {
                    isDz = true;
                }
            }
        }
        // Picks the filled heart with "取消" (cancel) when liked, and the outline heart with "赞"
        // (like) otherwise.
        if (isDz) {
            mImgDz.setImageResource(R.drawable.ic_heart_white_full);
            mTextDz.setText("取消");
        } else {
            mImgDz.setImageResource(R.drawable.ic_heart_white);
            mTextDz.setText("赞");
        }
        //设置点赞数
        if (mBean.getDz() != null && mBean.getDz().size() > 0) {
            // The count comes straight from the bean's list size, and an empty or missing list
            // shows blank text instead of 0.
            mTextDzCount.setText(mBean.getDz().size() + "");
        } else {
            mTextDzCount.setText("");
        }

    }

    private void handlePlView() {
        //设置评论数
        if (mBean.getPl() != null && mBean.getPl().size() > 0) {
            // Same rule as the like count: the list size, or blank text when there are no
            // comments.
            mTextPlCount.setText(mBean.getPl().size() + "");
        } else {
            mTextPlCount.setText("");
        }
    }

    /**
     * 获取自己是否点赞
     *
     * @return 如果点过赞，返回该条点赞id；
     * 如果没有点赞，返回0；
     */
    private int getDzId() {
        String username = mUserBean.getUsername();
        // 0 is the "not liked" sentinel that onClick checks. If several likes share the username,
        // the last one in the list wins.
        int dzId = 0;
        if (mBean.getDz() != null && mBean.getDz().size() > 0) {
            for (FriendsCircleBean.DzBean bean : mBean.getDz()) {
                if (bean.getUsername().equals(username)) {
                    dzId = bean.getId();
                }
            }
        }
        return dzId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendsCircleDelEvent event) {
        // Any post-deletion event closes the viewer, whatever post id it carries.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendsCircleDzEvent event) {
        // 7456 is the removal flag, posted by pyqpj_del; every other flag appends the event's
        // bean.
        if (event.getFlag() == 7456) {
            //删除
            isDz = false;
            for (FriendsCircleBean.DzBean bean : mBean.getDz()) {
                if (bean.getId() == event.getDb().getId()) {
                    mBean.getDz().remove(bean);
                    // Breaking right after remove ends the for-each before its iterator advances
                    // over the changed list.
                    break;
                }
            }
        } else {
            //添加
            mBean.getDz().add(event.getDb());
        }

        // Recomputes the liked state and the count from the updated list.
        handleDzView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendsCirclePlEvent event) {
        // 7556 is the removal flag for comments; any other flag, such as the 7557 posted after
        // adding a comment, appends the event's bean.
        if (event.getFlag() == 7556) {
            //删除
            for (FriendsCircleBean.PlBean bean : mBean.getPl()) {
                if (bean.getId() == event.getPb().getId()) {
                    // As with likes, the loop stops immediately after removing to avoid iterating
                    // over a modified list.
                    mBean.getPl().remove(bean);
                    break;
                }
            }
        } else {
            //添加
            mBean.getPl().add(event.getPb());
        }

        handlePlView();
    }

    /******************************************线程**************************************************/

    /**
     * 图片保存
     */
    private class LoadImageAsync extends AsyncTask<String, Integer, Boolean> {
        /**
         * The target file name chosen by the caller, used both for the download and for the
         * media-scan path.
         */
        String fileName;

        public LoadImageAsync(String fileName) {
            this.fileName = fileName;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Downloads the image URL given as the first parameter into the directory from
            // Globle.getFileSavePath with 4081, and returns downloadFile's success flag.
            return HttpUtils.downloadFile(Globle.getFileSavePath(getApplicationContext(), 4081), fileName, params[0]);
        }

        @Override
        protected void onPostExecute(Boolean isOk) {
            mBtnDownload.setClickable(true);
            if (isOk) {
                // Asks the media scanner to index the new file so it appears in gallery apps. The
                // path must be built the same way as in doInBackground.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(Globle.getFileSavePath(getApplicationContext(), 4081), fileName));
                intent.setData(uri);
                sendBroadcast(intent);

                ToastUtils.showToast(FriendsCirclePhotoActivity.this, "保存成功");
            } else {
                ToastUtils.showToast(FriendsCirclePhotoActivity.this, "保存失败");
            }
        }

    }
}
