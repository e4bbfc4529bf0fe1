/*
 * Shows one friends-circle post, received as a FriendsCircleBean under the Intent extra "data",
 * and lets the viewer add or remove a Dz entry, post a comment with emoticons, open the author's
 * profile, location or video, or delete the post. mBean is the shared state: initView binds lists
 * and adapters to it, initEvent fills the header views from it, and server callbacks and EventBus
 * handlers change its getDz() and getPl() lists and then refresh the views. Each server call goes
 * through Globle_Mode and, on success, posts an event that this same activity receives on the main
 * thread, so most list changes land in the onEvent methods. A global layout listener measures the
 * soft keyboard so that the emoticon grid can take its height.
 */
package org.linphone.activity.friends;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.BiaoQingAdapter;
import org.linphone.adapter.CommentsAdapter;
import org.linphone.adapter.PhotoAdapter2;
import org.linphone.base.BaseActivity;
import org.linphone.beans.MenuItem;
import org.linphone.beans.UserBean;
import org.linphone.beans.friends.FriendsCircleBean;
import org.linphone.beans.oa.AddressBean;
import org.linphone.event.UpdateFriendsCircleDelEvent;
import org.linphone.event.UpdateFriendsCircleDzEvent;
import org.linphone.event.UpdateFriendsCirclePlEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.AnimatedGifDrawable;
import org.linphone.ui.AnimatedImageSpan;
import org.linphone.ui.ClickShowMoreLayout;
import org.linphone.ui.EmoticonUtil;
import org.linphone.ui.ForceClickImageView;
import org.linphone.ui.MenuHorizontalPopupWindow;
import org.linphone.ui.praiselist.PraiseListView;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.FileManager;
import org.linphone.utils.NetUtils;
import org.linphone.utils.SPUtils;
import org.linphone.utils.TimeFormatUtils;
import org.linphone.utils.ToastUtils;
import org.linphone.utils.VideoFrameImageLoader;

public class FriendsCircleDetailActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_circle_detail;
    }

    private PraiseListView mPraiseListView;
    private TextView mTextName,mTextDate,mTextAddress,mBtnDelete;
    private ClickShowMoreLayout mTextContent;
    private RelativeLayout mLayoutVideo;
    private ImageView mImgVideo, mBtnComment,mBtnBiaoqing;
    private Button mBtnSend;
    private EditText mEditComment;
    private GridView mGridView;
    /**
     * Id of the current user's entry in mBean.getDz(), set by initPopWin's scan and sent to
     * pyqpj_del by the popup's first item; if several entries match, the last one wins.
     */
    private String dzId;
    private LinearLayout mLayoutComment, mLayoutRoot;
    /**
     * The first global layout pass stores the window's baseline height difference in distance,
     * before any keyboard is up; later passes subtract it to get the keyboard height.
     */
    private boolean isFirstEnter = true;
    /**
     * Stays true until a measured keyboard height has been stored and applied to the grid once, so
     * that happens at most once per instance.
     */
    private boolean isFirstSet = true;
    private int distance = 0;
    private RecyclerView mCommentRecycler, mPhotoRecycler;

    private ScrollView mScrollView;
    private ForceClickImageView mImgIcon;


    private CommentsAdapter mCommentAdapter;
    private PhotoAdapter2 mPhotoAdapter;

    /**
     * Changed in place by the server callbacks and the onEvent handlers; the praise list and
     * comment adapter are refreshed from its lists after each change.
     */
    private FriendsCircleBean mBean;
    private InputMethodManager imm;
    private MenuHorizontalPopupWindow mPop;
    private UserBean mUserBean;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    /**
     * Keyboard height in pixels loaded by handleKeyboardHeight; 0 means none has been stored yet.
     */
    private int keyboardHeight;

    private BiaoQingAdapter biaoQingAdapter;

    /**
     * One span per emoticon asset, in the same order as the grid's bitmaps; EmoticonUtil.parse
     * receives it to turn inserted codes into images.
     */
    private ArrayList<AnimatedImageSpan> gifList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolBar().setTitle("详情");
        // Registration must come before any server call so that the events posted by pyq_del,
        // pyqpj_add and pyqpj_del reach this instance; onDestroy undoes it.
        EventBus.getDefault().register(this);

        mBean = getIntent().getParcelableExtra("data");

        // initView runs before initEvent because initEvent writes into the views it looks up;
        // initView reads mBean's lists directly, while initEvent checks mBean for null.
        initView();

        initEvent();
    }

    @Override
    public void initView() {

        // The local user decides whether the delete button shows and supplies the name on entries
        // this screen adds.
        mUserBean = Globle_Mode.getLocalUser(getApplicationContext());

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mTextContent =  findViewById(R.id.activity_friends_circle_detail_text_content);
        mLayoutVideo = findViewById(R.id.activity_friends_circle_detail_layout_video);
        mTextDate = findViewById(R.id.activity_friends_circle_detail_text_date);
        mEditComment = findViewById(R.id.activity_friends_circle_detail_edit_content);
        mLayoutComment = findViewById(R.id.activity_friends_circle_detail_layout_comment);
        mLayoutRoot = findViewById(R.id.activity_friends_circle_detail_layout_root);
        mLayoutRoot.setOnClickListener(this);

        mTextName = findViewById(R.id.activity_friends_circle_detail_text_name);
        mTextName.setOnClickListener(this);
        mImgIcon = findViewById(R.id.activity_friends_circle_detail_img_icon);
        mImgIcon.setOnClickListener(this);
        mTextAddress = findViewById(R.id.activity_friends_circle_detail_text_address);
        mTextAddress.setOnClickListener(this);
        mImgVideo = findViewById(R.id.activity_friends_circle_detail_img_video);
        mImgVideo.setOnClickListener(this);
        mBtnComment = findViewById(R.id.activity_friends_circle_detail_btn_comment);
        mBtnComment.setOnClickListener(this);

        mBtnSend = findViewById(R.id.activity_friends_circle_detail_btn_send);
        mBtnSend.setOnClickListener(this);
        mBtnDelete = findViewById(R.id.activity_friends_circle_detail_btn_delete);
        mBtnDelete.setOnClickListener(this);

        mScrollView = findViewById(R.id.activity_friends_circle_detail_scrollview);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves the scroll gestures to the scroll view itself.
                // Touching down also dismisses the emoticon grid.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    mGridView.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // Focusing the input closes the emoticon grid so that the grid and the keyboard do not
        // stay open together.
        mEditComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mGridView.setVisibility(View.GONE);
                }
            }
        });


        mPraiseListView = findViewById(R.id.activity_friends_circle_detail_list_praise);
        mPraiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes mBean.getDz(), the same list passed to setDatas; onEvent
                // calls setDatas again after each change so positions stay in step.
                Intent intent = new Intent(FriendsCircleDetailActivity.this,FriendDetailActivity.class);
                intent.putExtra("isLoadById",true);
                intent.putExtra("hyhy",mBean.getDz().get(position).getUsername());
                startActivity(intent);
            }
        });
        mPraiseListView.setDatas(mBean.getDz());

        mCommentRecycler = findViewById(R.id.activity_friends_circle_detail_recycler_comment);
        // Turning off vertical scrolling leaves the whole list to scroll with mScrollView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mCommentRecycler.setLayoutManager(linearLayoutManager);
        mCommentAdapter = new CommentsAdapter(this,mBean.getId(),mBean.getPl());
        mCommentRecycler.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(FriendsCircleDetailActivity.this,FriendDetailActivity.class);
                intent.putExtra("isLoadById",true);
                // The position indexes mBean.getPl(), the list the comment adapter was built from.
                intent.putExtra("hyhy",mBean.getPl().get(position).getUsername());
                startActivity(intent);
            }
        });


        mPhotoRecycler = findViewById(R.id.activity_friends_circle_detail_recycler_view);
        // Three columns, also without its own scrolling, so the photos scroll with the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mPhotoRecycler.setLayoutManager(gridLayoutManager);
        mPhotoAdapter = new PhotoAdapter2(this, (ArrayList) mBean.getImgs());
        mPhotoRecycler.setAdapter(mPhotoAdapter);

        mEditComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The send button is enabled exactly while the field holds at least one character,
                // so an empty field cannot be sent with it.
                if (s.toString().length() > 0){
                    mBtnSend.setEnabled(true);
                }else{
                    mBtnSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBtnBiaoqing = findViewById(R.id.activity_friends_circle_detail_btn_biaoqing);
        mBtnBiaoqing.setOnClickListener(this);
        mGridView = findViewById(R.id.activity_friends_circle_detail_gridview);
        try {
            AssetManager am = getResources().getAssets();
            // Each file under the emoticon assets folder becomes one grid bitmap and one span; an
            // IOException stops the loop, leaves the grid without an adapter and keeps only the
            // spans already built.
            String[] files = am.list("emoticon");

            ArrayList<Bitmap> emoticon = new ArrayList<Bitmap>();
            gifList = new ArrayList<>();
            for (int i = 0; i < files.length; i++){
                InputStream in = am.open("emoticon/" + files[i]);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                emoticon.add(bitmap);
                AnimatedGifDrawable gifDrawable = new AnimatedGifDrawable(getApplicationContext(),bitmap,null);
                AnimatedImageSpan gifSpan = new AnimatedImageSpan(gifDrawable);
                gifList.add(gifSpan);
            }

            biaoQingAdapter = new BiaoQingAdapter(this,emoticon);
            mGridView.setAdapter(biaoQingAdapter);

        } catch (IOException e) {
            e.printStackTrace();
        }

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int selectStart = mEditComment.getSelectionStart();// 获取光标的位置
                String text = mEditComment.getText().toString();

                // The code is spliced in at the cursor and the whole text is parsed again, so
                // codes already in the field are turned back into images as well.
                mEditComment.setText(EmoticonUtil.parse(getApplicationContext(),
                        text.substring(0, selectStart) + EmoticonUtil.emoticonData[position] + text.substring
                                (selectStart, mEditComment.getText().toString().length()),gifList));
                // The cursor moves four characters past where it was, for example from 3 to 7,
                // which lands just after the inserted code only when that code is four characters
                // long.
                mEditComment.setSelection(selectStart + 4);
            }
        });


    }

    @Override
    public void initEvent() {

        if (mBean != null){

            // The date view is set twice below; the formatted value from converToSimpleStrData is
            // the one that stays.
            Glide.with(this).load(mBean.getIco()).into(mImgIcon);
            mTextName.setText(mBean.getBz());
            mTextContent.setText(mBean.getNr());
            mTextDate.setText(mBean.getFbsj());
            // TextUtils.isEmpty covers both null and "", so either one hides the address.
            if (TextUtils.isEmpty(mBean.getWz())){
                mTextAddress.setVisibility(View.GONE);
            }else{
                mTextAddress.setText(mBean.getWz());
                mTextAddress.setVisibility(View.VISIBLE);
            }

            mTextDate.setText(TimeFormatUtils.converToSimpleStrData(mBean.getFbsj()));

            // A null or empty image list hides the photo grid; otherwise it keeps its layout
            // visibility.
            if (mBean.getImgs() == null || mBean.getImgs().size() == 0){
                mPhotoRecycler.setVisibility(View.GONE);
            }


            if (TextUtils.isEmpty(mBean.getAv())){
                mLayoutVideo.setVisibility(View.GONE);
            }else{

                FileManager fileManager = new FileManager(this);
                // A frame already stored under the formatted video URL is shown at once, with no
                // network access.
                if (fileManager.isFileExists(VideoFrameImageLoader.formatVideoUrl(mBean.getAv()))){
                    Bitmap cacheBitmap = fileManager.getBitmap(VideoFrameImageLoader.formatVideoUrl(mBean.getAv()));
                    mImgVideo.setImageBitmap(cacheBitmap);
                }else{
                    // Otherwise the first sync frame is fetched off the main thread, and
                    // onPostExecute sets it on the UI thread; a null result leaves the thumbnail
                    // blank.
                    new AsyncTask<String, Integer, Bitmap>(){

                        @Override
                        protected Bitmap doInBackground(String... params) {

                            try {
                                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                // An empty header map selects the remote-URL overload of
                                // setDataSource.
                                Map headers = new HashMap();
                                mediaMetadataRetriever.setDataSource(params[0], headers);
                                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC); //retrieve the first sync frame of the video

                                mediaMetadataRetriever.release();
                                return bitmap;
                            } catch (Throwable throwable) {
                                // A failed frame fetch yields a null bitmap, leaving the
                                // thumbnail empty.
                                return null;
                            }
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {

                            mImgVideo.setImageBitmap(bitmap);

                        }

                        // rethrows any throwable unchecked
                        private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
                            throw (T) throwable;
                        }
                    }.execute(mBean.getAv());
                }

                mLayoutVideo.setVisibility(View.VISIBLE);
            }

            // The comment area shows when either list has entries, and the praise list only when
            // Dz has some; for example, two Pl entries and no Dz entries show the area without the
            // praise list.
            if ((mBean.getPl() != null && mBean.getPl().size() > 0) || (mBean.getDz() != null && mBean.getDz().size() > 0)){
                mPraiseListView.setVisibility(mBean.getDz().size() == 0 ? View.GONE : View.VISIBLE);
                mLayoutComment.setVisibility(View.VISIBLE);
            }else{
                mLayoutComment.setVisibility(View.GONE);
            }

            // The delete button shows only when the post's username equals the local user's.
            if (mBean.getUsername().equals(mUserBean.getUsername())){
                mBtnDelete.setVisibility(View.VISIBLE);
            }else{
                mBtnDelete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.activity_friends_circle_detail_btn_biaoqing:

                // The keyboard state is read before anything changes, so the else branch can pick
                // the icon from the state that existed before the toggle.
                boolean isShowing = isSoftShowing();
                if (mGridView.getVisibility() == View.GONE){
                    mGridView.setVisibility(View.VISIBLE);
                    if (isShowing){
                        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                    }
                }else{

                    mEditComment.requestFocus();
                    mGridView.setVisibility(View.GONE);
                    // toggleSoftInput flips the keyboard: if it was up, it closes and the emoticon
                    // icon is shown; if it was down, it opens and the keyboard icon is shown.
                    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

                    if (isShowing){
                        mBtnBiaoqing.setImageResource(R.drawable.btn_biaoqing_selector);
                    }else{
                        mBtnBiaoqing.setImageResource(R.drawable.btn_chat_keyboard_selector);
                    }

                }


                break;
            case R.id.activity_friends_circle_detail_btn_delete:
                // Only the positive button calls pyq_del; the negative button just dismisses.
                new MaterialDialog.Builder(this)
                        .title("删除")
                        .content("确定要删除吗？")
                        .negativeText("取消")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                pyq_del(mBean.getId());
                            }
                        }).build().show();
                break;
            case R.id.activity_friends_circle_detail_btn_comment:

                // The popup is rebuilt on every tap so its first item matches whether the current
                // user is in the Dz list right now.
                initPopWin();
                if (!mPop.isShowing())
                mPop.show(v);
                break;
            // Tapping the background closes both the emoticon grid and the keyboard.
            case R.id.activity_friends_circle_detail_layout_root:
                mGridView.setVisibility(View.GONE);
                hideEditAndInput();
                break;
            case R.id.activity_friends_circle_detail_img_icon:
            case R.id.activity_friends_circle_detail_text_name:
                Intent intent = new Intent(this,FriendDetailActivity.class);
                intent.putExtra("isLoadById",true);
                intent.putExtra("hyhy",mBean.getUsername());
                startActivity(intent);
                break;
            case R.id.activity_friends_circle_detail_text_address:
                Intent intent1 = new Intent(this,FriendLocationActivity.class);
                // The location screen gets the post's wz, la and lo in one AddressBean.
                AddressBean addressBean = new AddressBean();
                addressBean.setAddress(mBean.getWz());
                addressBean.setLa(mBean.getLa());
                addressBean.setLo(mBean.getLo());
                intent1.putExtra("address",addressBean);
                startActivity(intent1);
                break;
            case R.id.activity_friends_circle_detail_img_video:
                Intent intent2 = new Intent(this,Activity_PlayVideo.class);
                intent2.putExtra("URL",mBean.getAv());
                startActivity(intent2);
                break;

            case R.id.activity_friends_circle_detail_btn_send:

                // Type "1" takes the PlBean branch in pyqpj_add; the popup's first item sends "0"
                // with empty content.
                pyqpj_add(mBean.getId(),"1",mEditComment.getText().toString());
                break;

            default:
                break;
        }

    }


    /**
     * Sends a new entry to the server when online; pjlx "1" builds a PlBean from the input text,
     * any other value builds a DzBean, and the bean reaches the lists through an EventBus event.
     */
    private void pyqpj_add(String id,String pjlx,String content){

        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Mode.pyqpj_add(getApplicationContext(), id, pjlx, content, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, final String msg) {


                    // The callback may run off the main thread, so all view work is posted to the
                    // UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isOk){

                                if (pjlx.equals("1")){
                                    mGridView.setVisibility(View.GONE);
                                    hideEditAndInput();
                                    FriendsCircleBean.PlBean plBean = new FriendsCircleBean.PlBean();
                                    // msg carries the new entry's id on success; Integer.valueOf
                                    // throws NumberFormatException if it is not numeric.
                                    plBean.setId(Integer.valueOf(msg));
                                    // The shown name is nc when set and falls back to the username
                                    // when it is empty or null.
                                    plBean.setBz(TextUtils.isEmpty(mUserBean.getNc()) ? mUserBean.getUsername() :
                                            mUserBean.getNc());
                                    plBean.setNc(TextUtils.isEmpty(mUserBean.getNc()) ? mUserBean.getUsername() :
                                            mUserBean.getNc());
                                    plBean.setUsername(mUserBean.getUsername());
                                    // The text is read before the field is cleared just below.
                                    plBean.setPjnr(mEditComment.getText().toString());

                                    mEditComment.setText("");

                                    // This activity's own Pl handler receives this and appends
                                    // plBean, because 7557 is not 7556, the removal flag.
                                    EventBus.getDefault().post(new UpdateFriendsCirclePlEvent(7557,mBean.getId(),plBean));
                                }else{
                                    FriendsCircleBean.DzBean dzBean = new FriendsCircleBean.DzBean();
                                    dzBean.setId(Integer.valueOf(msg));
                                    dzBean.setBz(TextUtils.isEmpty(mUserBean.getNc()) ? mUserBean.getUsername() :
                                            mUserBean.getNc());
                                    dzBean.setNc(TextUtils.isEmpty(mUserBean.getNc()) ? mUserBean.getUsername() :
                                            mUserBean.getNc());
                                    dzBean.setUsername(mUserBean.getUsername());

                                    // 7457 is not 7456, so the Dz handler appends dzBean and shows
                                    // the praise list and comment area.
                                    EventBus.getDefault().post(new UpdateFriendsCircleDzEvent(7457,mBean.getId(),dzBean));
                                }

                            }else{
                                // On failure the server message is shown as a toast; the timeout
                                // and network error callbacks do nothing.
                                ToastUtils.showToast(getApplicationContext(),msg);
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
        }else{
            // When offline no request is made and only the network toast appears.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }

    }

    /**
     * Asks the server to delete the post; on success it posts a delete event, which the MAIN-mode
     * subscriber below delivers on the main thread even though this callback does not switch
     * threads. A failed delete shows nothing.
     */
    private void pyq_del(final String id){
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Mode.pyq_del(getApplicationContext(), id, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, String msg) {
                    if (isOk){
                        EventBus.getDefault().post(new UpdateFriendsCircleDelEvent(id));
                    }
                }

                @Override
                public void networkConttionTimeOut() {

                }

                @Override
                public void networkError() {

                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }

    }

    /**
     * Removes an entry on the server; only the flag string used by the popup leads to a local
     * change, and the local id inside the callback shadows the parameter.
     */
    private void pyqpj_del(final String flag, final String id){

        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Mode.pyqpj_del(getApplicationContext(), id, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, final String msg) {


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (isOk){
                                if (flag.equals("点赞")){
                                    int id = 0;
                                    // Every Dz entry whose username equals getUsername() is
                                    // removed from mBean, and id keeps the last removed id, or 0
                                    // if none matched.
                                    Iterator<FriendsCircleBean.DzBean> iterator = mBean.getDz().iterator();
                                    while (iterator.hasNext()){
                                        FriendsCircleBean.DzBean p = iterator.next();
                                        if (p.getUsername().equals(getUsername())){
                                            id = p.getId();
                                            iterator.remove();
                                        }
                                    }
                                    FriendsCircleBean.DzBean bean = new FriendsCircleBean.DzBean();
                                    bean.setId(id);
                                    // The list has already been trimmed, so the 7456 handler only
                                    // redraws from mBean; this bean carries just the id.
                                    EventBus.getDefault().post(new UpdateFriendsCircleDzEvent(7456,mBean.getId(),bean));
                                }
                            }else{
                                ToastUtils.showToast(getApplicationContext(),msg);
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
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
        }

    }

    /**
     * Clearing focus first keeps the input from getting the keyboard back right after it is
     * hidden.
     */
    private void hideEditAndInput() {
        mEditComment.clearFocus();
        imm.hideSoftInputFromWindow(mEditComment.getWindowToken(), 0);
    }

    /**
     * toggleSoftInput opens the keyboard when it is down, but closes it if it is already up.
     */
    private void showEditAndInput() {
        mEditComment.requestFocus();
        mEditComment.setFocusableInTouchMode(true);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Builds the popup for the current Dz state: if the current user has an entry, item 0 removes
     * it with dzId, otherwise item 0 adds one; item 1 opens the input in both cases.
     */
    private void initPopWin(){

        String username = getUsername();
        boolean isPraise = false;
        // The loop does not stop at the first match, so dzId ends up with the last matching
        // entry's id.
        for (FriendsCircleBean.DzBean b : mBean.getDz()){
            if (b.getUsername().equals(username)){
                isPraise = true;
                dzId = String.valueOf(b.getId());
            }
        }

        if (isPraise){
            mPop = new MenuHorizontalPopupWindow(this)
                    .addItem(new MenuItem(R.drawable.ic_heart_white_full, "取消"))
                    .addItem(new MenuItem(R.drawable.ic_comment_white, "评论"))
                    .setOnItemClickListener(new MenuHorizontalPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            switch (position){
                                case 0:
                                    pyqpj_del("点赞",dzId);
                                    break;
                                case 1:
                                    showEditAndInput();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).builde();
        }else{
            mPop = new MenuHorizontalPopupWindow(this)
                    .addItem(new MenuItem(R.drawable.ic_heart_white, "点赞"))
                    .addItem(new MenuItem(R.drawable.ic_comment_white, "评论"))
                    .setOnItemClickListener(new MenuHorizontalPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            switch (position){
                                case 0:
                                    // Type "0" takes the DzBean branch in pyqpj_add, so empty
                                    // content is enough.
                                    pyqpj_add(mBean.getId(),"0","");
                                    break;
                                case 1:
                                    mEditComment.requestFocus();
                                    showEditAndInput();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).builde();
        }


        mPop.setFocusable(true);

    }

    /**
     * Any gap between the decor view's height and the visible frame's bottom counts as a shown
     * keyboard; for example, height 1920 with bottom 1100 returns true, and bottom 1920 returns
     * false.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();

        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight - rect.bottom != 0;
    }



    /**
     * Sizes the emoticon grid before any measuring: 206dp when no height is stored, otherwise the
     * stored pixel height, so the grid matches the keyboard it replaces.
     */
    private void handleKeyboardHeight(){
        keyboardHeight = (int)SPUtils.get(getApplicationContext(),"keyboard_height",0);

        if (keyboardHeight == 0){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(getApplicationContext(),206));
            mGridView.setLayoutParams(params);
        }else{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,keyboardHeight);
            mGridView.setLayoutParams(params);
        }

    }

    /**
     * Runs on every layout pass of the window, keeps the emoticon button icon in step with the
     * keyboard, and stores the first keyboard height it measures.
     */
    private void addVirtualKeyboardVisiblityListener() {
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                FriendsCircleDetailActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHight = FriendsCircleDetailActivity.this.getWindow().getDecorView().getRootView().getHeight();
                // For example, with a root height of 1920 and a visible frame from 72 to 1920, the
                // difference is 72; with the keyboard up and the bottom at 1100 it becomes 892, so
                // the keyboard height is 892 - 72 = 820.
                int heightDifference = screenHight - (r.bottom - r.top);
                // the first layout pass records the height difference without a keyboard
                if (isFirstEnter) {
                    distance = heightDifference;
                    isFirstEnter = false;
                } else if (mGridView.getVisibility() == View.VISIBLE) {
                    // While the grid is visible, a difference above the baseline means the
                    // keyboard is also up, which picks the emoticon icon; otherwise the keyboard
                    // icon is shown.
                    if (heightDifference > distance) {
                        mBtnBiaoqing.setImageResource(R.drawable.btn_biaoqing_selector);
                    } else {
                        mBtnBiaoqing.setImageResource(R.drawable.btn_chat_keyboard_selector);
                    }
                } else {
                    mBtnBiaoqing.setImageResource(R.drawable.btn_biaoqing_selector);
                }

                if (isFirstSet) {
                    if (distance != heightDifference) {
                        int keyboardHeightNew = heightDifference - distance;
                        if (keyboardHeight != keyboardHeightNew) {
                            // A smaller reading under 300 is ignored when a larger height is
                            // already stored; for example, stored 820 and new 150 returns early
                            // and keeps 820, while new 850 replaces it.
                            if (keyboardHeight != 0 && keyboardHeight > keyboardHeightNew && keyboardHeightNew < 300) {
                                return;
                            }
                            // The new height is saved for later visits, applied to the grid at
                            // once, and isFirstSet is cleared so later passes do not resize it
                            // again.
                            SPUtils.put(getApplicationContext(), "keyboard_height", keyboardHeightNew);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,keyboardHeightNew);
                            mGridView.setLayoutParams(params);

                            isFirstSet = false;
                        }
                    }
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored height is applied before the listener starts, so the grid has a size even
        // before the keyboard is measured on this visit.
        handleKeyboardHeight();
        addVirtualKeyboardVisiblityListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so no events reach this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendsCircleDelEvent event){
        ToastUtils.showToast(getApplicationContext(),"删除成功");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendsCircleDzEvent event){


        // For 7456 the entry was already removed from mBean in pyqpj_del, so only the views are
        // redrawn; the comment area hides when both lists are empty.
        if (event.getFlag() == 7456){

            mPraiseListView.setDatas(mBean.getDz());

            if (mBean.getDz().size() == 0){
                mPraiseListView.setVisibility(View.GONE);

                if (mBean.getPl().size() == 0){
                    mLayoutComment.setVisibility(View.GONE);
                }
            }
        }else{
            // Other flags append the event's bean, so the praise list and comment area must be
            // shown again even if they were hidden.
            mBean.getDz().add(event.getDb());
            mPraiseListView.setDatas(mBean.getDz());
            mPraiseListView.setVisibility(View.VISIBLE);
            mLayoutComment.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFriendsCirclePlEvent event){

        // For 7556 every Pl entry with the event's id is removed; other flags append the event's
        // bean, and the adapter is notified after each change.
        if (event.getFlag() == 7556){
            Iterator<FriendsCircleBean.PlBean> iterator = mBean.getPl().iterator();
            while (iterator.hasNext()){
                FriendsCircleBean.PlBean b = iterator.next();
                if (b.getId() == event.getPb().getId()){
                    iterator.remove();
                    mCommentAdapter.notifyDataSetChanged();
                }
            }
        }else{
            mBean.getPl().add(event.getPb());
            mCommentAdapter.notifyDataSetChanged();
        }

    }
}
