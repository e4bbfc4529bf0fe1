/*
 * Shows a paged, pull-to-refresh list of FriendsCircleBean posts under a header for the local
 * user, and lets the user like, comment on and delete posts and change the cover image. Each
 * network call goes through Globle_Mode, and its callback changes listAllMessage, the same list
 * FriendsCircleAdapter draws from, then calls notifyDataSetChanged. itemPosition is set when a
 * post's comment button is tapped, and it ties the popup menu, the send button and the like and
 * comment callbacks to that one post. EventBus subscribers, registered in onCreate and
 * unregistered in onDestroy, apply deletions, likes and comments carried by events to the list. A
 * layout listener added in onResume and removed in onPause measures the soft keyboard so the
 * emoticon grid can take the same height.
 */
package org.linphone.activity.friends;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.BiaoQingAdapter;
import org.linphone.adapter.FriendsCircleAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.MenuItem;
import org.linphone.beans.UserBean;
import org.linphone.beans.friends.FriendBean;
import org.linphone.beans.friends.FriendsCircleBean;
import org.linphone.beans.oa.AddressBean;
import org.linphone.event.UpdateFriendsCircleDelEvent;
import org.linphone.event.UpdateFriendsCircleDzEvent;
import org.linphone.event.UpdateFriendsCirclePlEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.AnimatedGifDrawable;
import org.linphone.ui.AnimatedImageSpan;
import org.linphone.ui.EmoticonUtil;
import org.linphone.ui.ForceClickImageView;
import org.linphone.ui.MenuDialog;
import org.linphone.ui.MenuHorizontalPopupWindow;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.SPUtils;
import org.linphone.utils.ToastUtils;
import org.linphone.utils.VideoFrameImageLoader;

/**
 * 好友圈
 */

public class FriendsCircleActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request codes that let onActivityResult tell apart three flows: a picked cover image, a
     * newly added post and a returned crop of the cover.
     */
    private final int REQUEST_IMG = 0x8883;//选择图片
    private final int REQUEST_ADD = 0x8882;
    private final int CROP_IMG_REQUEST = 0x1111; //修改图片

    private SwipeRefreshLayout mRefreshLayout;//下拉刷新
    private FriendsCircleAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private EditText mEditContent;
    private ImageView mBtnBiaoqing;//表情
    private Button mBtnSend;//发送
    private LinearLayout mLayoutSend;//菜单栏
    private GridView mGridView;

    private MenuHorizontalPopupWindow mPopPl;//评论

    private ArrayList<AnimatedImageSpan> gifList;
    private BiaoQingAdapter biaoQingAdapter;//表情适配器

    private MenuDialog mMenuDialog;

    private ImageView mImgBg;//相册封面

    /**
     * Index into listAllMessage. Only the comment-button case writes it. initPopWin, the send
     * button, pyqpj_add and pyqpj_del all read it, so they act on the post whose comment button
     * was tapped last.
     */
    private int itemPosition;//选中的条目
    /**
     * Set by initPopWin to the id of the current user's like on the selected post, and passed to
     * pyqpj_del when the "取消" item is chosen.
     */
    private String dzId;//点赞的相对应id

    private InputMethodManager imm;
    /**
     * Loaded from SPUtils under "keyboard_height" in handleKeyboardHeight and compared with fresh
     * measurements in the layout listener. A value of 0 means no height has been stored yet.
     */
    private int keyboardHeight;//键盘高度

    private final int PAGE_SIZE = 15;//页面大小

    /**
     * This same instance is handed to FriendsCircleAdapter, so each change made to it here needs a
     * notifyDataSetChanged before the list on screen matches.
     */
    private List<FriendsCircleBean> listAllMessage = new ArrayList<>();
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * The 1-based page most recently requested. onRefresh and a successful add reset it to 1,
     * load-more raises it, and pyq_lstFailed may step it back.
     */
    private int pageIndex = 1;//页数
    /**
     * False while a pyq_lst request is in flight. The load-more listener checks it before asking
     * for the next page.
     */
    private boolean isLoadFinish = true;

    /**
     * The crop destination. It is created when the picked image arrives and read again when the
     * crop result arrives, so it must live across both results.
     */
    private File fileImage;

    /**
     * Makes the first layout pass record its height difference as the closed-keyboard baseline
     * instead of treating it as a keyboard change.
     */
    private boolean isFirstEnter = true; //是否第一次进入
    /**
     * Stays true until one keyboard height has been stored and applied to the grid during this
     * activity's life.
     */
    private boolean isFirstSet = true; //是否是首次设置键盘高度

    /**
     * The baseline height difference from the first layout pass. Later passes compare against it
     * to tell whether the keyboard is open.
     */
    private int distance = 0;
    private VideoFrameImageLoader mVfil;
    /**
     * Holds one entry per post, in list order, and is rebuilt after each successful load. It is
     * cleared and refilled, never reassigned, so the reference given to the VideoFrameImageLoader
     * constructor stays the list that gets updated.
     */
    private List<String> videoUrls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("好友圈");

        EventBus.getDefault().register(this);

        // initView must run before initEvent, because initEvent loads into mImgBg and pyq_lst
        // drives mRefreshLayout and mAdapter, and initView creates all three.
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        // The toolbar gets a 56dp-wide camera button with 12dp padding. It opens
        // AddFriendsCircleActivity for REQUEST_ADD, and a RESULT_OK answer reloads page 1 in
        // onActivityResult.
        LinearLayout.LayoutParams foll = new LinearLayout.LayoutParams(
                DimenUtils.dp2px(getApplicationContext(), 56), ViewGroup.LayoutParams.MATCH_PARENT
        );

        ImageView iv = new ImageView(this);
        iv.setLayoutParams(foll);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageResource(R.drawable.ic_camera_blue);

        int padding = DimenUtils.dp2px(getApplicationContext(), 12);
        iv.setPadding(padding, padding, padding, padding);

        iv.setBackgroundResource(R.drawable.btn_trans_selector);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新增好友圈
                Intent intent = new Intent(FriendsCircleActivity.this, AddFriendsCircleActivity.class);
                startActivityForResult(intent, REQUEST_ADD);
            }
        });
        getToolBar().setCustomView(iv);
    }

    @Override
    public void initView() {

        // A one-item menu shown from the cover image. Choosing the item opens the image selector
        // in single mode with the camera allowed, and the pick comes back as REQUEST_IMG.
        mMenuDialog = new MenuDialog(this)
                .addItem("更换相册封面")
                .setOnItemClickListener(new MenuDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, String content) {
                        switch (content) {
                            case "更换相册封面": {
                                MultiImageSelector.create()
                                        .showCamera(true)
                                        .single()
                                        .start(FriendsCircleActivity.this, REQUEST_IMG);
                            }
                            break;
                        }
                    }
                }).builde();

        mEditContent = (EditText) findViewById(R.id.activity_friends_circle_edit_content);
        mLayoutSend = (LinearLayout) findViewById(R.id.activity_friends_circle_layout_send);

        mBtnSend = (Button) findViewById(R.id.activity_friends_circle_btn_send);
        mBtnSend.setOnClickListener(this);

        mBtnBiaoqing = (ImageView) findViewById(R.id.activity_friends_circle_btn_biaoqing);
        mBtnBiaoqing.setOnClickListener(this);

        imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_visiting_clients_refresh_layout);
        // Sets the refresh spinner's end position 36dp from the top, converted to pixels with the
        // display metrics.
        mRefreshLayout.setProgressViewOffset(true, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources()
                        .getDisplayMetrics()));
        mRefreshLayout.setColorSchemeResources(R.color.colorA);
        mRefreshLayout.setOnRefreshListener(this);


        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only while the comment box holds text, so an empty
                // comment can't be sent through it. hideEditAndInput clears the text and so also
                // disables the button.
                if (s.length() == 0) {
                    mBtnSend.setEnabled(false);
                } else {
                    mBtnSend.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mGridView = (GridView) findViewById(R.id.activity_friends_circle_gridview);
        //初始化表情gridview
        AssetManager asset = getResources().getAssets();
        // Every file under assets/emoticon becomes a bitmap for the grid and an AnimatedImageSpan
        // in gifList, in the same order. Grid position i, gifList entry i and
        // EmoticonUtil.emoticonData[i] are matched by index. If listing or opening an asset
        // throws, the grid gets no adapter and gifList is null or only partly filled.
        try {
            String[] emoArray = asset.list("emoticon");

            ArrayList<Bitmap> bit_list = new ArrayList<Bitmap>();

            gifList = new ArrayList<AnimatedImageSpan>();

            for (int i = 0; i < emoArray.length; i++) {
                InputStream in = asset.open("emoticon/" + emoArray[i]);
                Bitmap bit = BitmapFactory.decodeStream(in);
                // The stream is closed as soon as its bitmap is decoded, so at most one asset
                // stream is open at a time.
                in.close();
                bit_list.add(bit);

                AnimatedGifDrawable gifDrawable = new AnimatedGifDrawable(getApplicationContext(), bit, null);

                AnimatedImageSpan gifSpan = new AnimatedImageSpan(gifDrawable);

                gifList.add(gifSpan);
            }

            biaoQingAdapter = new BiaoQingAdapter(this, bit_list);
            mGridView.setAdapter(biaoQingAdapter);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Puts the chosen emoticon's code at the cursor. The text is split at the
                // selection start, the code goes between the two halves, and the whole string is
                // parsed again into spans. The cursor then moves 4 past its old place, so with the
                // cursor at 1 in "ab" it ends at 5.
                int index = mEditContent.getSelectionStart();
                String oldCon = mEditContent.getText().toString();
                String leftCon = oldCon.substring(0, index);
                String rightCon = oldCon.substring(index, mEditContent.getText().toString().length());
                mEditContent.setText(EmoticonUtil.parse(getApplicationContext(), leftCon + EmoticonUtil.emoticonData[position] + rightCon, gifList));
                mEditContent.setSelection(index + 4);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_friends_circle_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The loader receives the RecyclerView and videoUrls. The adapter receives gifList to draw
        // emoticons in post text, and mVfil for video frames.
        mVfil = new VideoFrameImageLoader(this, mRecyclerView, videoUrls);
        mAdapter = new FriendsCircleAdapter(this, listAllMessage, gifList, mVfil);

        // The header shows the local user's signature (an empty string when it has none), nickname
        // and avatar. Taps on the avatar and on the cover both go to this activity's onClick.
        View headerView = getLayoutInflater().inflate(R.layout.friends_circle_recycler_header_view, null);

        TextView headerText_Name = (TextView) headerView.findViewById(R.id.friends_circle_recycler_header_text_name);

        TextView headerText_qm = (TextView) headerView.findViewById(R.id.friends_circle_recycler_header_view_text_qm);

        ForceClickImageView mImgHeader = (ForceClickImageView) headerView.findViewById(R.id.friends_circle_recycler_header_img_icon);
        mImgHeader.setOnClickListener(this);

        mImgBg = (ImageView) headerView.findViewById(R.id.friends_circle_recycler_header_img_bg);
        mImgBg.setOnClickListener(this);

        headerText_qm.setText(TextUtils.isEmpty(getLocalUser().getQm()) ? "" : getLocalUser().getQm());

        headerText_Name.setText(getLocalUser().getNc());

        Glide.with(this).load(getLocalUser().getIco()).error(R.drawable.avatar).into(mImgHeader);

        mAdapter.addHeaderView(headerView);
        mAdapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(mAdapter);

        // position is used directly as an index into listAllMessage for every child view handled
        // below.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.friends_circle_recycler_item_layout_root: {
                        // Tapping a post's body closes the comment bar, the emoticon grid, the
                        // keyboard and any open like/comment popup.
                        hideEditAndInput();

                        if (mPopPl != null && mPopPl.isShowing()) {
                            mPopPl.dismiss();
                        }
                    }
                    break;
                    case R.id.friends_circle_recycler_item_icon://进入用户详情
                    case R.id.friends_circle_recycler_item_text_name: {
                        Intent intent = new Intent(FriendsCircleActivity.this, FriendDetailActivity.class);
                        intent.putExtra("isLoadById", true);
                        intent.putExtra("hyhy", listAllMessage.get(position).getUsername());
                        startActivity(intent);
                    }
                    break;
                    // A second tap while the popup is showing only closes it. Otherwise the popup
                    // is rebuilt each time, because whether it offers like or unlike depends on
                    // the selected post.
                    case R.id.friends_circle_recycler_item_btn_comment: {
                        mEditContent.setVisibility(View.VISIBLE);
                        itemPosition = position;

                        if (mPopPl != null && mPopPl.isShowing()) {
                            mPopPl.dismiss();
                            return;
                        }

                        initPopWin();

                        mPopPl.show(view);
                    }
                    break;
                    // The post id is read when the dialog is confirmed. On success pyq_del posts a
                    // delete event, and this activity's subscriber removes the post from the list.
                    case R.id.friends_circle_recycler_item_btn_delete: //删除
                        new MaterialDialog.Builder(FriendsCircleActivity.this)
                                .title("删除")
                                .content("确定要删除该条？")
                                .negativeText("取消")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        String id = listAllMessage.get(position).getId();

                                        pyq_del(id);
                                    }
                                })
                                .build().show();
                        break;
                    // Builds an AddressBean from the post's wz, la and lo values and passes it to
                    // FriendLocationActivity for the map.
                    case R.id.friends_circle_recycler_item_text_address: {//地图
                        Intent intent = new Intent(FriendsCircleActivity.this, FriendLocationActivity.class);

                        AddressBean address = new AddressBean();

                        address.setAddress(listAllMessage.get(position).getWz());
                        address.setLa(listAllMessage.get(position).getLa());
                        address.setLo(listAllMessage.get(position).getLo());

                        intent.putExtra("address", address);
                        startActivity(intent);
                    }
                    break;
                    // The player opens only when the post's av value is not null, and that value
                    // is passed as the "URL" extra.
                    case R.id.friends_circle_recycler_item_img_video://播放
                        if (listAllMessage.get(position).getAv() != null) {
                            Intent mintent = new Intent(FriendsCircleActivity.this, Activity_PlayVideo.class);
                            mintent.putExtra("URL", listAllMessage.get(position).getAv());
                            startActivity(mintent);
                        }
                        break;
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isLoadFinish blocks a second page request while one is in flight. pageIndex is
                // incremented before the call. It is rolled back if the request fails, but not if
                // it returns nothing.
                if (isLoadFinish) {
                    mVfil.setIsLoading(true);
                    pyq_lst(++pageIndex);
                }
            }
        }, mRecyclerView);

        // Any change of scroll state hides the input bar and keyboard. The popup is dismissed only
        // when dragging starts.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                hideEditAndInput();

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (mPopPl != null && mPopPl.isShowing()) {
                        mPopPl.dismiss();
                    }
                }

                super.onScrollStateChanged(recyclerView, newState);
            }

        });
    }

    /**
     * 弹出评论
     */
    private void initPopWin() {
        // Scans the selected post's like list for an entry whose username equals the current
        // user's. If more than one matches, dzId keeps the last one, and gone becomes 1 on any
        // match. getDz() must not return null here. Both menus put the comment item at position 1,
        // and that item focuses the box and shows the input bar.
        String hyhy = getUsername();

        int gone = 0;

        for (FriendsCircleBean.DzBean db : listAllMessage.get(itemPosition).getDz()) {
            if (db.getUsername().equals(hyhy)) {
                dzId = String.valueOf(db.getId());
                gone = 1;
            }
        }

        if (gone != 0) {//点过赞
            mPopPl = new MenuHorizontalPopupWindow(this)
                    .addItem(new MenuItem(R.drawable.ic_heart_white_full, "取消"))
                    .addItem(new MenuItem(R.drawable.ic_comment_white, "评论"))
                    .setOnItemClickListener(new MenuHorizontalPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            switch (position) {
                                case 0://删除点赞
                                    pyqpj_del(dzId);
                                    break;
                                case 1: //显示编辑框
                                {
                                    mEditContent.requestFocus();
                                    showEditAndInput();
                                }
                                break;
                            }
                        }
                    }).builde();
        } else {//未点赞
            mPopPl = new MenuHorizontalPopupWindow(this)
                    .addItem(new MenuItem(R.drawable.ic_heart_white, "点赞"))
                    .addItem(new MenuItem(R.drawable.ic_comment_white, "评论"))
                    .setOnItemClickListener(new MenuHorizontalPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            switch (position) {
                                case 0://点赞
                                    // A like is sent as pjlx "0" with empty content, for the post
                                    // at itemPosition.
                                    pyqpj_add(listAllMessage.get(itemPosition).getId(), "0", "");
                                    break;
                                case 1: //显示编辑框
                                {
                                    mEditContent.requestFocus();
                                    showEditAndInput();
                                }
                                break;
                            }
                        }
                    }).builde();
        }
    }

    @Override
    public void initEvent() {

        // The cover is loaded from the user's fmico value only when it is non-empty, and then the
        // first page is requested.
        if (!TextUtils.isEmpty(getLocalUser().getFmico())) {
            Glide.with(FriendsCircleActivity.this).load(getLocalUser().getFmico()).into(mImgBg);
        }
        pyq_lst(pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_circle;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_friends_circle_btn_biaoqing: {
                // Decides before the grid is switched whether the keyboard is up. If the grid was
                // hidden, it is shown and an open keyboard is hidden. If the grid was shown, it is
                // hidden, the keyboard is toggled, and the button icon follows whether the
                // keyboard was open before the toggle.
                boolean isInput = this.isSoftShowing();

                if (mGridView.getVisibility() == View.GONE) {
                    mGridView.setVisibility(View.VISIBLE);

                    if (isInput) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } else {
                    mGridView.setVisibility(View.GONE);

                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    if (isInput) {
                        mBtnBiaoqing.setImageResource(R.drawable.btn_biaoqing_selector);
                    } else {
                        mBtnBiaoqing.setImageResource(R.drawable.btn_chat_keyboard_selector);
                    }
                }
            }
            break;
            case R.id.activity_friends_circle_btn_send: //评论
                // Sends the box's text as a pjlx "1" comment on the post at itemPosition. The text
                // watcher only enables this button once the box holds text.
                pyqpj_add(listAllMessage.get(itemPosition).getId(), "1", mEditContent.getText().toString());
                break;
            case R.id.friends_circle_recycler_header_img_icon: {//进入个人信息
                // Builds a FriendBean from the local user for PersonalFriendsCircleActivity. The
                // nickname goes into bz and the username into hyhy.
                UserBean mUser = getLocalUser();

                Intent intent = new Intent(FriendsCircleActivity.this, PersonalFriendsCircleActivity.class);

                FriendBean friend = new FriendBean();

                friend.setBz(mUser.getNc());
                friend.setQm(mUser.getQm());
                friend.setIco(mUser.getIco());
                friend.setHyhy(mUser.getUsername());
                friend.setFmico(mUser.getFmico());

                Logger.v("getFmico = " + mUser.getFmico());

                intent.putExtra("data", friend);
                startActivity(intent);
            }
            break;
            case R.id.friends_circle_recycler_header_img_bg: {//更改背景
                mMenuDialog.show();
            }
            break;
        }
    }


    @Override
    public void onRefresh() {

        // A refresh always starts again at page 1. The callback then replaces the list contents
        // instead of appending to them.
        pageIndex = 1;

        pyq_lst(pageIndex);

    }

    /**
     * 好友圈列表
     *
     * @param PageIndex 页数
     */
    private void pyq_lst(final int PageIndex) {
        // When there is no connection, a toast is shown and the failure path runs at once, so the
        // spinner stops and a load-more is marked failed without a request.
        if (NetUtils.isConnected(getApplicationContext())) {

            isLoadFinish = false;

            // This check reads the pageIndex field, not the PageIndex argument. It shows the
            // spinner only while the field is 1.
            if (pageIndex == 1) {
                mRefreshLayout.setRefreshing(true);
            }

            Globle_Mode.pyq_lst(getApplicationContext(), PAGE_SIZE, PageIndex, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, String json) {
                    // The flag is reset on every outcome, including a failed response, so paging
                    // can always be retried. When isOk is false the refresh spinner is stopped and
                    // a failed load-more is marked as failed.
                    isLoadFinish = true;

                    if (isOk) {

                        Gson gson = new Gson();
                        // The JSON is parsed inside the callback as a list of posts, before the
                        // work moves to the UI thread to change listAllMessage.
                        final List<FriendsCircleBean> list = gson.fromJson(json, new TypeToken<List<FriendsCircleBean>>() {
                        }.getType());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                mVfil.setIsLoading(false);

                                if (pageIndex == 1) {
                                    mRefreshLayout.setRefreshing(false);
                                }

                                // With a non-empty result, page 1 replaces the list and later
                                // pages append to it. videoUrls is rebuilt from the whole list,
                                // with " " standing for a post that has no video so the indexes
                                // stay aligned. A null or empty result leaves the list as it is
                                // and calls loadMoreEnd, even for page 1.
                                if (list != null && list.size() > 0) {
                                    if (PageIndex == 1) {//第一页
                                        listAllMessage.clear();
                                    }

                                    listAllMessage.addAll(list);
                                    videoUrls.clear();
                                    for (FriendsCircleBean friendsCircleBean : listAllMessage) {
                                        if (TextUtils.isEmpty(friendsCircleBean.getAv())) {
                                            videoUrls.add(" ");
                                        } else {
                                            videoUrls.add(friendsCircleBean.getAv());
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();

                                    // Every page number this class requests is at least 1, so each
                                    // non-empty result calls loadMoreComplete and lets the adapter
                                    // fire the next load-more.
                                    if (PageIndex >= 1) {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd();
                                }

                            }
                        });
                    } else {
                        pyq_lstFailed(PageIndex);
                    }
                }

                @Override
                public void networkError() {
                    isLoadFinish = true;

                    pyq_lstFailed(PageIndex);

                }

                @Override
                public void networkConttionTimeOut() {
                    isLoadFinish = true;

                    pyq_lstFailed(PageIndex);
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            pyq_lstFailed(PageIndex);
        }
    }

    /**
     * Always stops the video loader and the spinner. After a failed later page, pageIndex steps
     * back only while it still equals the failed page. If page 3 fails while pageIndex is 3, it
     * becomes 2 and the next load-more asks for page 3 again. If a refresh has already reset it to
     * 1, it stays 1.
     */
    private void pyq_lstFailed(final int PageIndex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVfil.setIsLoading(false);
                mRefreshLayout.setRefreshing(false);
                if (PageIndex > 1) {
                    if (pageIndex == PageIndex) {
                        pageIndex--;
                    }
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 评论 点赞
     *
     * @param itemId 内容ID
     * @param pjlx   评论类型  0：点赞  1：评论
     * @param pjnr   评论内容
     */
    private void pyqpj_add(String itemId, final String pjlx, final String pjnr) {
        // When the call succeeds, the response body is read as the new entry's id with
        // Integer.valueOf, so a body that is not a number throws NumberFormatException on the UI
        // thread. Network errors and timeouts do nothing.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.pyqpj_add(getApplicationContext(), itemId, pjlx, pjnr, new BaseDataCallbackListener() {
                @Override
                public void callBack(final boolean isScess, final String json) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isScess) {
                                // A comment closes the input bar and adds a PlBean to the selected
                                // post. Its bz is the nickname, or the username when the nickname
                                // is empty. Any other pjlx adds a like entry built the same way.
                                if (pjlx.equals("1")) {//评论
                                    hideEditAndInput();

                                    FriendsCircleBean.PlBean comment = new FriendsCircleBean.PlBean();

                                    comment.setId(Integer.valueOf(json));//评论ID
                                    comment.setBz(TextUtils.isEmpty(getLocalUser().getNc()) ? getUsername() : getLocalUser().getNc());
                                    comment.setNc(getLocalUser().getNc());
                                    comment.setUsername(getUsername());
                                    comment.setPjnr(pjnr);

                                    listAllMessage.get(itemPosition).getPl().add(comment);

                                    mEditContent.setText("");//清除编辑框
                                } else {//点赞
                                    FriendsCircleBean.DzBean praise = new FriendsCircleBean.DzBean();

                                    praise.setId(Integer.valueOf(json));
                                    praise.setBz(TextUtils.isEmpty(getLocalUser().getNc()) ? getUsername() : getLocalUser().getNc());
                                    praise.setNc(getLocalUser().getNc());
                                    praise.setUsername(getUsername());

                                    listAllMessage.get(itemPosition).getDz().add(praise);
                                }

                                mAdapter.notifyDataSetChanged();
                            } else {
                                // On failure the response text is shown as a toast, and the list
                                // stays unchanged.
                                ToastUtils.showToast(getApplicationContext(), json);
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


    /**
     * 删除点赞/评论
     *
     * @param Id 评论ID
     */
    private void pyqpj_del(String Id) {
        // On success every like on the selected post whose username matches the current user is
        // removed, whatever id was sent. Network errors and timeouts do nothing.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.pyqpj_del(getApplicationContext(), Id, new BaseDataCallbackListener() {
                @Override
                public void callBack(final boolean isScess, final String json) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isScess) {
                                Iterator<FriendsCircleBean.DzBean> iterator = listAllMessage.get(itemPosition).getDz().iterator();
                                while (iterator.hasNext()) {
                                    FriendsCircleBean.DzBean db = iterator.next();
                                    if (db.getUsername().equals(getUsername())) {
                                        iterator.remove();
                                    }
                                }

                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(getApplicationContext(), json);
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

    /**
     * 修改资料
     */
    private void UserInfo_Upd(ArrayList<String> imgPath) {
        // Uploads the cropped cover with the stored username and password. On success the response
        // text becomes the local user's fmico value. The image on screen has already been loaded
        // from the local file.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.UserInfo_Upd(getApplicationContext(),
                    getLocalUser().getUsername(),
                    getLocalUser().getPassword(),
                    null,
                    imgPath,
                    "",
                    "",
                    "",
                    "",
                    new BaseDataCallbackListener() {
                        @Override
                        public void callBack(boolean success, final String json) {
                            if (success) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getLocalUser().setFmico(json);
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

    /**
     * 删除朋友圈
     *
     * @param Id id
     */
    private void pyq_del(final String Id) {
        // On success this method posts an UpdateFriendsCircleDelEvent instead of changing the list
        // itself, and the subscriber in this activity removes the post.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.pyq_del(getApplicationContext(), Id, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isScess, String json) {
                    if (isScess) {
                        EventBus.getDefault().post(new UpdateFriendsCircleDelEvent(Id));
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

    /**
     * 隐藏编辑框、表情、键盘
     */
    private void hideEditAndInput() {
        // Clearing the text also disables the send button through the text watcher. onStop,
        // onDestroy, scrolling and a tap on a post body all call this.
        mLayoutSend.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);
        mEditContent.setText("");
        imm.hideSoftInputFromWindow(mEditContent.getWindowToken(), 0);
    }

    /**
     * 显示编辑框、键盘
     */
    private void showEditAndInput() {
        // Does not focus the box, so callers call requestFocus first, as both popup menus do.
        mLayoutSend.setVisibility(View.VISIBLE);
        imm.showSoftInput(mEditContent, 0);
    }

    /**
     * 判断键盘是否弹出
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Any gap between the decor view's height and the visible frame's bottom counts as an open
        // keyboard. A decor of 1920 px with a bottom of 1100 px gives 820, which returns true. A
        // bottom of 1920 px returns false.
        return screenHeight - rect.bottom != 0;
    }

    private void handleKeyboardHeight() {
        // Sizes the grid to the last stored keyboard height, or to 206dp when none is stored, so
        // the grid can stand in for the keyboard before a new measurement exists.
        keyboardHeight = (int) SPUtils.get(getApplicationContext(), "keyboard_height", 0);//获得上次的键盘高度
        LinearLayout.LayoutParams params = null;

        if (keyboardHeight == 0) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(getApplicationContext(), 206));
            mGridView.setLayoutParams(params);
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
            mGridView.setLayoutParams(params);
        }
    }

    private void addVirtualKeyboardVisiblityListener() {
        // This listener runs on every global layout of the decor view, so it compares each pass
        // with the baseline instead of waiting for a single keyboard event.
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // 获得屏幕整体的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int visibleHeight = r.bottom - r.top;
                // heightDifference is how much of the root view is not covered by the visible frame. With the
                // keyboard closed it is the system bars' share, and with it open it is bars plus
                // keyboard. For example, a 1920 px root with a visible frame from 72 to 1100 gives
                // heightDifference = 1920 - 1028 = 892.
                int heightDifference = screenHeight - visibleHeight;

                if (isFirstEnter) {
                    distance = heightDifference;//得到差值
                    isFirstEnter = false;
                } else {
                    // When the grid is visible and the difference is above the baseline, the
                    // keyboard is also open and the emoticon icon is shown. Otherwise the keyboard
                    // icon is shown. With the grid hidden, the icon is always the emoticon one.
                    if (mGridView.getVisibility() == View.VISIBLE) {
                        if (heightDifference > distance) {
                            mBtnBiaoqing.setImageResource(R.drawable.btn_biaoqing_selector);
                        } else {
                            mBtnBiaoqing.setImageResource(R.drawable.btn_chat_keyboard_selector);
                        }
                    } else {
                        mBtnBiaoqing.setImageResource(R.drawable.btn_biaoqing_selector);
                    }
                }

                if (isFirstSet) {
                    if (distance != heightDifference) {
                        // The keyboard height is the difference beyond the baseline. With a
                        // baseline of 72 and heightDifference = 892, the grid gets 820 px, so switching between
                        // keyboard and grid does not shift the layout.
                        int Keyboard = heightDifference - distance;

                        // Skips the measurement when it equals the stored height, or when a
                        // nonzero stored height is larger and the new value is under 300 px. With
                        // 820 stored, 250 is ignored and 900 is stored and applied. After such a
                        // skip isFirstSet stays true, so later layouts try again.
                        if (keyboardHeight == Keyboard || keyboardHeight != 0 && keyboardHeight > Keyboard && Keyboard < 300) {
                            return;
                        }

                        //存入键盘高度
                        SPUtils.put(getApplicationContext(), "keyboard_height", Keyboard);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Keyboard);
                        mGridView.setLayoutParams(params);

                        isFirstSet = false;
                    }
                }
            }
        };

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * 注册键盘高度监听
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The grid is sized from the stored height before the listener is added. A fresh
        // measurement made by the listener can then replace that size.
        handleKeyboardHeight();
        addVirtualKeyboardVisiblityListener();
    }

    /**
     * 移除键盘高度监听
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed only on API 16 and above, where removeOnGlobalLayoutListener
        // exists. Each onResume adds a new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        hideEditAndInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // TEXT_STATE is static in FriendsCircleAdapter, so it is cleared here and is not carried
        // into the next instance of this screen.
        FriendsCircleAdapter.TEXT_STATE.clear();

        EventBus.getDefault().unregister(this);

        hideEditAndInput();

        // Cancels the loader's work so nothing from it runs after the screen is gone.
        mVfil.cancelTask();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers are handled, so a cancelled pick, crop or add leaves everything
        // as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD://添加好友圈
                    pageIndex = 1;
                    pyq_lst(pageIndex);
                    break;
                case REQUEST_IMG://图片
                    // The selector returns paths under "select_result", and single mode uses the
                    // first one. The picked image is cropped to a 1:1 square of at most 600 x 600
                    // into a time-stamped JPEG in the cache directory.
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");
                    String s = result.get(0);
                    Uri sourceUri = Uri.fromFile(new File(s));

                    fileImage = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");

                    Uri destinationUri = Uri.fromFile(fileImage);

                    UCrop.Options options = new UCrop.Options();
                    options.setDimmedLayerColor(ContextCompat.getColor(this, R.color.transparent));

                    UCrop.of(sourceUri, destinationUri)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(600, 600)
                            .withOptions(options)
                            .start(FriendsCircleActivity.this, CROP_IMG_REQUEST);
                    break;
                case CROP_IMG_REQUEST://获取修改封面地址成功
                    // The crop is shown and uploaded only when the file from the previous step
                    // exists.
                    if (fileImage != null && fileImage.exists()) {
                        Glide.with(FriendsCircleActivity.this).load(fileImage.getAbsolutePath()).into(mImgBg);

                        ArrayList<String> list = new ArrayList<>();
                        list.add(fileImage.getAbsolutePath());
                        UserInfo_Upd(list);
                    }
                    break;
            }
        }
    }

    /**
     * 删除朋友圈事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendsCircleDelEvent event) {
        // Removes every post whose id equals the event's id and notifies the adapter after each
        // removal. An id not in the list changes nothing.
        Iterator<FriendsCircleBean> iterator = listAllMessage.iterator();
        while (iterator.hasNext()) {
            FriendsCircleBean result = iterator.next();
            if (result.getId().equals(event.getId())) {
                iterator.remove();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 点赞事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendsCircleDzEvent event) {
        // When the flag is 7456, the like whose id matches the event's DzBean is removed from the
        // post with the event's id. Any other flag appends the event's DzBean to that post's
        // likes.
        if (event.getFlag() == 7456) {
            for (FriendsCircleBean result : listAllMessage) {
                if (result.getId().equals(event.getId())) {

                    Iterator<FriendsCircleBean.DzBean> iterator = result.getDz().iterator();
                    while (iterator.hasNext()) {
                        FriendsCircleBean.DzBean db = iterator.next();
                        if (db.getId() == event.getDb().getId()) {
                            iterator.remove();

                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else {
            for (FriendsCircleBean result : listAllMessage) {
                if (result.getId().equals(event.getId())) {
                    result.getDz().add(event.getDb());

                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 评论事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendsCirclePlEvent event) {
        // When the flag is 7556, the comment whose id matches the event's PlBean is removed from
        // the post with the event's id. Any other flag appends the event's PlBean to that post's
        // comments.
        if (event.getFlag() == 7556) {
            for (FriendsCircleBean result : listAllMessage) {
                if (result.getId().equals(event.getId())) {
                    Iterator<FriendsCircleBean.PlBean> iterator = result.getPl().iterator();
                    while (iterator.hasNext()) {
                        FriendsCircleBean.PlBean pl = iterator.next();
                        if (pl.getId() == event.getPb().getId()) {
                            iterator.remove();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else {
            for (FriendsCircleBean result : listAllMessage) {
                if (result.getId().equals(event.getId())) {
                    result.getPl().add(event.getPb());

                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
