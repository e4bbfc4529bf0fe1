/*
 * Shows one camera's live stream and its recorded clips, switching between an X5 WebView for the
 * live channel and a KSY texture player for recordings. onCreate checks the intent extras,
 * initView wires the views, timer and players, and initEvent asks for the device status. Only an
 * online device starts the 20-second command loop that fetches and loads the live URL and, when
 * mHf is "1", the recording list for the chosen day. That list is sorted newest first into
 * mSrcList and grouped into hourly headers in mList for the adapter, while a clip to play arrives
 * as an UpdateJk2HistoryEvent that switches to the player. mPosition, mUrl, mRecUrl, isWeb,
 * isSound and isDownloading are shared by the click handlers, network callbacks and lifecycle
 * methods, and a played recording can be downloaded to local storage.
 */
package org.linphone.activity.jk2;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.ltlinphone.R;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.jk.JkCalendarActivity;
import org.linphone.activity.jk.JkFullscreenActivity;
import org.linphone.adapter.jk2.JkTestAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.jk.JkCmdResultBean;
import org.linphone.beans.jk2.Jk2HistoryBean;
import org.linphone.beans.jk2.JkLevelItem0;
import org.linphone.event.UpdateJk2HistoryEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Jk;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.lt.LtDatePicker;
import org.linphone.ui.lt.timeview.utils.DateUtils;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * State below is shared by UI handlers and by network and download callbacks, which switch to the
 * UI thread with runOnUiThread before touching views.
 */
public class Jk2HistoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for JkCalendarActivity; onActivityResult matches it to copy the returned year,
     * month and day into the date picker.
     */
    public static final int REQUEST_CODE_DATE = 0x28;
    /**
     * Device number from the "id" extra, sent as a string to the status query and to every SxtCmd
     * call; -1 means the extra was missing.
     */
    private int mId;
    /**
     * Camera code from the "sxtbh" extra; it keys every recording-list request.
     */
    private String mSxtbh;
    /**
     * From the "isMind" extra; when true the share action is built, FileDownloader is set up in
     * onCreate, and the adapter gets the same flag.
     */
    private boolean isMind;
    /**
     * The "hf" extra; only the value "1" shows the date picker and recording list once the device
     * is online.
     */
    private String mHf;
    /**
     * The "lxts" extra, forwarded unchanged to JkCalendarActivity; -1 means the extra was missing.
     */
    private int mLxts;

    private ProbarDialog mProbarDialog;

    private WebView mWebView;//视频控件
    private FrameLayout mLayoutContainer;//全屏控件容器
    /**
     * Non-null only while the WebView's fullscreen view is attached; onKeyUp checks it to leave
     * fullscreen instead of finishing.
     */
    private View customView;
    private FrameLayout mLayoutVv;
    private KSYTextureView mVideoView;
    /**
     * Player handed over in the prepared callback; it stays null until the first recording is
     * prepared, so the sound button changes no volume before that.
     */
    private IMediaPlayer mMediaPlayer;

    private FrameLayout mLayoutVideo;
    private LinearLayout mLayoutProbar;
    /**
     * Replay and next controls, shown again when a clip ends outside continuous mode.
     */
    private LinearLayout mLayoutControl;
    /**
     * Overlay controls that showControlView reveals and hideControlViewDelay fades out.
     */
    private LinearLayout mLayoutControl2;
    private ImageView mBtnSound;//静音/解除静音
    private ImageView mBtnFullscreen;//全屏播放
    private ImageView mBtnNext;//连续播放
    private ImageView mBtnRepeat;//重新播放当前录像
    private TextView mBtnReturn;//返回直播
    private ProgressBar mProgressBar;

    private ImageView mBtnDownload;//下载视频

    private LtDatePicker mDatePicker;
    private RecyclerView mRecyclerView;
    private JkTestAdapter mAdapter;

    /**
     * Index into mSrcList, not into the grouped mList; since mSrcList is newest first, a smaller
     * index means a later recording.
     */
    private int mPosition = 0;//当前播放的视频位置
    /**
     * Recordings of the chosen day as returned by the server, re-sorted newest first by
     * handleData.
     */
    private List<Jk2HistoryBean> mSrcList = new ArrayList<>();//原始列表数据
    /**
     * Hour headers, each holding that hour's clips as sub-items; this is the list the adapter
     * shows.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();//分组列表数据
    /**
     * Whether recordings play with volume; applied in every prepared callback, so the choice
     * carries over to the next clip.
     */
    private boolean isSound = false;//声音 默认不播放
    /**
     * When true, each finished clip starts the one recorded after it.
     */
    private boolean isContinue = false;//是否连续播放
    /**
     * True while the live WebView is shown; decides what onResume and onPause do with the two
     * players.
     */
    private boolean isWeb = true;//是否使用web通道播放
    /**
     * Drives the 20-second command loop; nulled in onDestroy so a late onFinish cannot restart it.
     */
    private CountDownTimer mTimer;
    /**
     * Command type sent with every SxtCmd call.
     */
    private String mCmdlx = "play";
    /**
     * Live-channel URL last loaded into the WebView; empty until the first SxtCmd success, and
     * also the only origin allowed to get page permissions.
     */
    private String mUrl = "";
    /**
     * Address of the recording last given to the player; while it is empty the fullscreen button
     * refuses to open.
     */
    private String mRecUrl;
    private Jk2HistoryBean mCurrentVideo;//当前播放的视频
    /**
     * Allows one download at a time; set when saveVideo starts and cleared on completion, error or
     * any early exit.
     */
    private boolean isDownloading = false;//是否正在下载
    private boolean isReload = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jk2_history;
    }

    /**
     * Reads and checks the launch extras before any view is touched; if id or lxts is -1, or sxtbh
     * or hf is empty, it shows a toast and finishes without calling initView, so the rest of the
     * class can rely on these values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        // Registered here and unregistered in onDestroy; onEvent receives clips to play only
        // between the two.
        EventBus.getDefault().register(this);
        mId = getIntent().getIntExtra("id",-1);
        mSxtbh = getIntent().getStringExtra("sxtbh");
        isMind = getIntent().getBooleanExtra("isMind", false);
        mHf = getIntent().getStringExtra("hf");
        mLxts = getIntent().getIntExtra("lxts",-1);
        if (mId == -1 || TextUtils.isEmpty(mSxtbh) || TextUtils.isEmpty(mHf) || mLxts == -1){
            ToastUtils.showToast(getApplicationContext(),"数据异常");
            finish();
            return;
        }

        getToolBar().setTitle("");

        // Prepares FileDownloader, which saveVideo uses through getImpl; done only when isMind is
        // true.
        if (isMind){
            //初始化FileDowloader
            FileDownloader.setup(this);
        }

        initView();
        initEvent();

    }

    /**
     * 定制标题栏
     */
    private void initBar(){
        // With isMind set, a text button in the toolbar opens Jk2ShareActivity with this device
        // number as "jkid"; the navigation listener is set either way and goes through exit, so a
        // running download asks for confirmation first.
        if (isMind){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;

            TextView textView = new TextView(this);
            textView.setLayoutParams(params);
            // Padding is 8dp horizontally and half that vertically, e.g. 16px and 8px at a density
            // of 2.
            int horizontalPadding = DimenUtils.dp2px(getApplicationContext(),8);
            int verticalPadding = horizontalPadding/2;
            textView.setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);
            textView.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorA));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            textView.setBackgroundResource(R.drawable.btn_trans_selector);
            textView.setText("分享");
            //点击事件
            textView.setOnClickListener((view)->{//分享
                Intent intent = new Intent(Jk2HistoryActivity.this,Jk2ShareActivity.class);
                intent.putExtra("jkid",mId);
                startActivity(intent);
            });
            getToolBar().setCustomView(textView);
        }
        //标题栏返回按钮监听
        getToolBar().setNavigationOnClickListener((v)->{
            exit();
        });
    }

    /**
     * Looks up and wires every view; it must run before initEvent because the network callbacks
     * use mDatePicker, mRecyclerView, mWebView and mTimer.
     */
    @Override
    public void initView() {

        mProbarDialog = new ProbarDialog(Jk2HistoryActivity.this);

        mLayoutVv = findViewById(R.id.activity_jk2_history_layout_vv);
        // Tapping the player area shows the overlay controls and schedules their fade-out.
        mLayoutVv.setOnClickListener(this);
        mLayoutProbar = findViewById(R.id.activity_jk2_history_layout_probar);
        mLayoutControl = findViewById(R.id.activity_jk2_history_layout_control);
        mLayoutControl2 = findViewById(R.id.activity_jk2_history_layout_control2);
        mBtnRepeat = findViewById(R.id.activity_jk2_history_btn_repeat);
        mBtnRepeat.setOnClickListener(this);
        mBtnNext = findViewById(R.id.activity_jk2_history_btn_next);
        mBtnNext.setOnClickListener(this);
        mBtnReturn = findViewById(R.id.activity_jk2_history_btn_return);
        mBtnReturn.setOnClickListener(this);
        mProgressBar = findViewById(R.id.activity_jk2_history_progressbar);

        mLayoutVideo = findViewById(R.id.activity_jk2_history_layout_video);
        ViewGroup.LayoutParams params = mLayoutVideo.getLayoutParams();
        //使用屏幕宽度
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Height is 16:9 of the screen width, e.g. 1080px wide gives 1080 * 9 / 16 = 607px after
        // integer division.
        params.height = displayMetrics.widthPixels * 9 / 16;
        mLayoutVideo.setLayoutParams(params);

        mBtnSound = findViewById(R.id.activity_jk2_history_btn_sound);
        mBtnSound.setOnClickListener(this);
        mBtnFullscreen = findViewById(R.id.activity_jk2_history_btn_fullscreen);
        mBtnFullscreen.setOnClickListener(this);

        //下载按钮
        mBtnDownload = findViewById(R.id.activity_jk2_history_btn_download);
        mBtnDownload.setOnClickListener(this);

        //视频区域的WebView及其容器
        mLayoutContainer = findViewById(R.id.activity_jk_test_layout_container);
        mWebView = findViewById(R.id.activity_jk_test_webview);
        WebSettings webSettings = mWebView.getSettings();
        if (webSettings!=null){//非空设置
            webSettings.setJavaScriptEnabled(true);//设置加载JS
            webSettings.setPluginsEnabled(true);
            webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//不缩放，以适应屏幕自适应大小
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAppCacheEnabled(false);
        }
        // A plain client keeps page navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient(){

            // X5 hands over the page's own fullscreen view here; it is moved into mLayoutContainer
            // and the screen orientation is flipped.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                showCustomView(view);//全屏播放
                super.onShowCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
                super.onHideCustomView();
            }

            @Override
            public void onPermissionRequest(PermissionRequest permissionRequest) {
                // Grants the page's requested resources only when the requesting origin matches
                // mUrl by scheme, host and port; everything else, including any request before
                // mUrl is known, is denied.
                if (isSameOrigin(permissionRequest.getOrigin(), mUrl)){
                    permissionRequest.grant(permissionRequest.getResources());
                } else {
                    permissionRequest.deny();
                }
            }
        });

        //开始一个20s的计时器，每20s一次信息交互
        mTimer = new CountDownTimer(1000 * 20, 1000 * 20) {//20s一次交互
            @Override
            public void onTick(long l) {
                SxtCmd(mId,mCmdlx);
            }

            @Override
            public void onFinish() {//完成后重新计时
                if (mTimer!=null){
                    mTimer.start();
                }
            }
        };

        //视频播放相关
        mVideoView = findViewById(R.id.activity_jk2_history_vv);
        mVideoView.setBufferTimeMax(20);
        mVideoView.setTimeout(5,30);
        //缓存大小
        mVideoView.setBufferSize(100);
        //准备就绪
        mVideoView.setOnPreparedListener((iMediaPlayer)->{
            // Fires after prepareAsync in playVideo or onResume; it hides the spinner, keeps the
            // player for later volume changes and applies the current isSound.
            mLayoutProbar.setVisibility(View.GONE);
            this.mMediaPlayer = iMediaPlayer;
            //根据视频比例调整尺寸
            if (mVideoView!=null){
                mVideoView.setVideoScalingMode(1);
                mVideoView.start();
            }
            if (isSound){//有声则解除静音
                mMediaPlayer.setVolume(1.0f,1.0f);
            } else {
                mMediaPlayer.setVolume(0.0f,0.0f);
            }
        });
        //播放完成
        mVideoView.setOnCompletionListener(iMediaPlayer -> {
            // In continuous mode the clip recorded after the current one starts; otherwise the
            // replay and next controls come back.
            if (isContinue){//连续播放
                playNext(mPosition);
            } else {//否则显示控制区域
                mLayoutControl.setVisibility(View.VISIBLE);
                mLayoutProbar.setVisibility(View.GONE);
            }
        });

        //日期选择器
        mDatePicker = findViewById(R.id.activity_jk2_history_datepicker);
        // A new date stops the current clip and reloads the list from the start of that day.
        mDatePicker.setOnDateChangeListener((calendar)->{//设置日期监听
            //停止视频播放
            stopVideo();
            //重新请求记录列表
            gbjk_Reclst(mSxtbh,getStartTime(calendar));
        });
        //跳转日期查询页面
        mDatePicker.setOnDateClickListener((view)->{//点击监听
            // Opens the calendar page with lxts; the chosen date comes back through
            // onActivityResult.
            Intent intent = new Intent(Jk2HistoryActivity.this,JkCalendarActivity.class);
            intent.putExtra("lxts",mLxts);
            startActivityForResult(intent,REQUEST_CODE_DATE);
        });

        //分组列表
        mRecyclerView = findViewById(R.id.activity_jk2_history_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Jk2HistoryActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        //分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(Jk2HistoryActivity.this,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration_thin));
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Starts the network flow; nothing else loads until the status reply arrives.
     */
    @Override
    public void initEvent() {
        //查询设备状态
        jk_sb_upzt(mId);
    }

    /**
     * Dispatches every registered view by its id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_jk2_history_layout_vv:
                showControlView();
                hideControlViewDelay();
                break;
            case R.id.activity_jk2_history_btn_fullscreen://全屏播放
                // mRecUrl is set only once playVideo has run, so an empty value means no recording
                // has been chosen yet.
                if (!TextUtils.isEmpty(mRecUrl)){//确保已选择视频
                    showVvFullscreen();
                } else {
                    ToastUtils.showToast(getApplicationContext(),"请选择录像");
                }
                break;
            case R.id.activity_jk2_history_btn_sound:
                // The tag holds the current state: "1" means sound on, so a tap mutes and flips it
                // to "0", and the reverse.
                if (mBtnSound.getTag().equals("1")){//静音
                    if (mMediaPlayer!=null){
                        isSound = false;
                        mMediaPlayer.setVolume(0f,0f);
                    }
                    mBtnSound.setImageResource(R.drawable.ic_volume_off);
                    mBtnSound.setTag("0");
                } else {
                    if (mMediaPlayer!=null){
                        isSound = true;
                        mMediaPlayer.setVolume(1.0f,1.0f);
                    }
                    mBtnSound.setImageResource(R.drawable.ic_volume_up);
                    mBtnSound.setTag("1");
                }
                break;
            case R.id.activity_jk2_history_btn_repeat:
                // Replays the clip at mPosition; the size check keeps get from failing on an empty
                // list.
                if (mSrcList.size() > 0){//重新播放当前录像
                    playVideo(mSrcList.get(mPosition));
                } else {
                    ToastUtils.showToast(getApplicationContext(),"没有录像");
                }
                break;
            case R.id.activity_jk2_history_btn_next:
                // Turns on continuous mode, which stays on until onEvent delivers a new clip, and
                // moves to the clip after the current one.
                isContinue = true;
                playNext(mPosition);
                break;
            case R.id.activity_jk2_history_btn_return://返回直播通道，播放webrtc
                // Leaves recordings and goes back to the live WebView.
                stopVideo();
                switchVideoMode(true);
                break;

            case R.id.activity_jk2_history_btn_download:
                // Asks before downloading; saveVideo returns quietly if nothing has been played
                // yet, since mCurrentVideo is then null.
                new MaterialDialog.Builder(Jk2HistoryActivity.this)
                        .title("保存")
                        .content("确定要下载该段视频吗？")
                        .positiveText("确定")
                        .onPositive(((dialog, which) -> saveVideo(mBtnDownload,mCurrentVideo)))
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .build().show();
                break;
        }
    }

    /**
     * 查询设备运行状态
     */
    private void jk_sb_upzt(int gbbh){
        // Asks the server whether the device is online. A reply of "在线" starts the timer, sends
        // the first command at once and, when mHf is "1", loads today's recordings; any other
        // status text is shown in a warning popup whose callback closes the page. An error closes
        // the page after a toast, while no network only shows a toast and leaves the page open
        // without a stream.
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Jk.jk_sb_upzt(getApplicationContext(), String.valueOf(gbbh), new NormalDataCallbackListener<String>() {
                @Override
                public void onSuccess(String message, String data) {
                    runOnUiThread(()->{
                        if (data.equals("在线")){
                            //开始计时
                            if (mTimer!=null){
                                mTimer.start();
                            }
                            //与web端进行交互
                            SxtCmd(mId,mCmdlx);
                            // Only "1" enables the history views; for any other value the
                            // recording list is never requested.
                            if (mHf.equals("1")){//该设备有历史分组
                                mDatePicker.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                //默认查询当天
                                String startTime = getStartTime(Calendar.getInstance(Locale.CHINA));
                                //查询录像列表
                                gbjk_Reclst(mSxtbh,startTime);
                            } else {//没有历史分组
                                mDatePicker.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            new StatusPopupWindow(Jk2HistoryActivity.this).setType(StatusPopupWindow.Type.POP_TYPE_WARNING)
                                            .setContentText(data)
                                    .setCallback(()->finish())
                                    .showPopupWindow();
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(()->{
                        ToastUtils.showToast(getApplicationContext(),message);
                        finish();
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 获取历史录像列表
     */
    private void gbjk_Reclst(String sxtbh,String startTime){
        // Fetches one camera's recordings from startTime on, with a progress dialog dismissed on
        // both outcomes. handleData runs before runOnUiThread, so mSrcList and mList are rebuilt
        // outside the UI block, and then a fresh adapter is built over mList.
        if (NetUtils.isConnected(getApplicationContext())){
            mProbarDialog.show();
            Globle_Jk.gbjk_Reclst(getApplicationContext(), sxtbh, startTime, new NormalDataCallbackListener<List<Jk2HistoryBean>>() {
                @Override
                public void onSuccess(String message, List<Jk2HistoryBean> list) {
                    handleData(list);
                    //更新adapter
                    runOnUiThread(()->{
                        mProbarDialog.dismiss();
                        mAdapter = new JkTestAdapter(mList);
                        mAdapter.setMind(isMind);
                        mRecyclerView.setAdapter(mAdapter);
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(()->{
                        mProbarDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(),message);
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());//提示网络断开
        }

    }

    /**
     * 与后台web交互
     */
    private void SxtCmd(int gbbh,String cmdlx){
        // Sends a command for the device and reads the live WebRTC URL from the reply. The WebView
        // reloads only when the URL is first received or differs from mUrl, so the 20-second
        // repeats leave a running stream alone. Errors only show a toast and the timer keeps
        // trying.
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Jk.SxtCmd(getApplicationContext(), String.valueOf(gbbh), cmdlx, new NormalDataCallbackListener<JkCmdResultBean>() {
                @Override
                public void onSuccess(String message, JkCmdResultBean data) {
                    String url = data.getWebrtcurl();
                    runOnUiThread(()->{
                        if (TextUtils.isEmpty(mUrl)){
                            mUrl = url;
                            mWebView.loadUrl(mUrl);
                        } else {
                            if (!mUrl.equals(url)){
                                mUrl = url;
                                mWebView.loadUrl(mUrl);
                            }
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(()->{
                        ToastUtils.showToast(getApplicationContext(),message);
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());//提示网络断开
        }
    }

    /**
     * 判断请求来源是否与视频通道地址同源
     */
    private boolean isSameOrigin(Uri origin, String url){
        // A null origin or an unknown mUrl never matches, so requests before the first command
        // reply are denied.
        if (origin == null || TextUtils.isEmpty(url)){
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = target.getHost();
        // Scheme and host compare case-insensitively; a URL lacking either cannot match.
        if (scheme == null || host == null
                || !scheme.equalsIgnoreCase(origin.getScheme())
                || !host.equalsIgnoreCase(origin.getHost())){
            return false;
        }
        // Ports compare after defaults are filled in, so an https origin with no written port
        // equals an https mUrl that states port 443.
        return getEffectivePort(target) == getEffectivePort(origin);
    }

    private int getEffectivePort(Uri uri){
        // -1 is what Uri.getPort returns when no port is written; http and https get their
        // default, while other schemes keep -1, so two portless URLs of such a scheme still
        // compare equal.
        int port = uri.getPort();
        if (port == -1){
            String scheme = uri.getScheme();
            if ("https".equalsIgnoreCase(scheme)){
                return 443;
            } else if ("http".equalsIgnoreCase(scheme)){
                return 80;
            }
        }
        return port;
    }

    /**
     * 获取查询开始时间
     */
    private String getStartTime(Calendar calendar){
        // Keeps only the calendar's date as yyyy-MM-dd and appends " 00:00:01", one second after
        // midnight; the calendar's time of day is ignored.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(calendar.getTime())+" 00:00:01";//0时0分1秒
    }

    /**
     * 网络数据处理并加入到分组中
     */
    private void handleData(List<Jk2HistoryBean> list){
        // Replaces mSrcList with the reply, sorts it newest first and rebuilds mList as hour
        // headers holding that hour's clips, newest hour first to match the sort.
        mSrcList.clear();
        mSrcList.addAll(list);

        //对时间进行重新排序  时间大的靠前
        Collections.sort(this.mSrcList,(a,b)->{
            try {
                long time1 = DateUtils.getTimestamp(a.getRectime());
                long time2 = DateUtils.getTimestamp(b.getRectime());
                return (int) -(time1-time2);//大的排前面，需要乘以负一
            } catch (Exception e){
                e.printStackTrace();
            }
            return 0;
        });

        //根据时间分组
        mList.clear();
        // isToday compares the current moment with the picker's selected day; for today only hours
        // up to the current one get headers.
        if (isToday(Calendar.getInstance(Locale.CHINA))){//如果是今天 从现在向前推到0
            //当前时间
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            // Example: at 14:20 h is 14, so 15 headers are added, "14:00" at index 0 down to
            // "0:00" at index 14.
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            //分组
            for (int i = h ; i >= 0 ;i--){
                JkLevelItem0 item = new JkLevelItem0(i+":00");
                mList.add(item);
            }
            //录像归纳
            for (int i = 0; i < mSrcList.size() ; i++){
                Jk2HistoryBean bean = mSrcList.get(i);
                try {
                    long timestamp = DateUtils.getTimestamp(bean.getRectime());
                    long todayZero = DateUtils.getTodayZero(timestamp);
                    // The offset from getTodayZero divided by ONE_HOUR is the hour; a clip at
                    // 09:30 gives 9 and goes under header 14 - 9 = 5, "9:00". A clip in a later
                    // hour than h is left out, and one whose time fails to parse is skipped.
                    int index = (int) ((timestamp - todayZero)/DateUtils.ONE_HOUR);//当前录像属于一天中的小时是几
                    if (index <= h){
                        ((JkLevelItem0)mList.get(h - index)).addSubItem(bean);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {//如果不是今天 从23:00分到0点
            //分组
            for (int i = 23 ; i >= 0 ;i--){
                // Other days always get 24 headers, "23:00" at index 0 down to "0:00" at index 23.
                JkLevelItem0 item = new JkLevelItem0(i+":00");
                mList.add(item);
            }
            //录像归纳
            for (int i = 0; i < this.mSrcList.size() ; i++){
                Jk2HistoryBean bean = mSrcList.get(i);
                try {
                    long timestamp = DateUtils.getTimestamp(bean.getRectime());
                    long todayZero = DateUtils.getTodayZero(timestamp);
                    // A clip of hour index lands under header 23 - index, e.g. 09:30 goes to index
                    // 14.
                    int index = (int) ((timestamp - todayZero)/DateUtils.ONE_HOUR);//当前录像属于一天中的小时是几
                    ((JkLevelItem0)mList.get(23 - index)).addSubItem(bean);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 是不是当天时间
     */
    private boolean isToday(Calendar calendar){
        // True when the given calendar and the picker's calendar fall on the same year and day of
        // year; the time of day plays no part.
        Calendar calendar1 = mDatePicker.getCalendar();
        int year = calendar.get(Calendar.YEAR);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int year1 = calendar1.get(Calendar.YEAR);
        int dayOfYear1 = calendar1.get(Calendar.DAY_OF_YEAR);
        return year == year1 && dayOfYear == dayOfYear1;
    }

    /**
     * 播放指定视频
     */
    private void playVideo(Jk2HistoryBean bean){
        // Updates mCurrentVideo, mPosition and mRecUrl even when the recording address is empty,
        // but only starts loading when it is not; the prepared listener then hides the spinner and
        // starts playback. The overlay controls are shown first and fade out after the delay in
        // hideControlViewDelay.
        if (bean!=null){
            showControlView();
            hideControlViewDelay();
            mCurrentVideo = bean;
            // If the id is missing from mSrcList the position falls back to 0.
            mPosition = getPositionById(bean.getId());
            mRecUrl = bean.getRecfile();
            if (!TextUtils.isEmpty(mRecUrl)){//url不为空
                mLayoutProbar.setVisibility(View.VISIBLE);
                mLayoutControl.setVisibility(View.GONE);
                // The player is stopped and reset so the previous source is cleared before
                // setDataSource.
                stopVideo();//先停止播放
                try {
                    mVideoView.reset();
                    mVideoView.setDataSource(mRecUrl);
                    mVideoView.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 停止视频播放
     */
    private void stopVideo(){
        // Stops only a clip that is playing; a paused or preparing player is left as is.
        if (mVideoView.isPlaying()){
            mVideoView.stop();
        }
    }

    /**
     * 播放下一个
     */
    private void playNext(int position){
        // Because mSrcList is newest first, the clip recorded after the one at position sits at
        // position - 1. Example: with clips at indexes 0 to 4 and position 3, index 2 is played,
        // mPosition becomes 2 and its row is highlighted. At position 0, the newest clip, or with
        // fewer than two clips nothing happens, so continuous playback ends there.
        if (this.mSrcList.size() > 1){
            if (position > 0){//如果不是第一个
                playVideo(mSrcList.get(position - 1));//播放下一个
                int id = mSrcList.get(mPosition).getId();
                checkedView(id);
            }
        }
    }

    /**
     * 选中指定id对应的项目
     */
    private void checkedView(int id){
        // Scans mList for the first clip row (item type 1) with this id, sets its checked flag
        // and, if its row view is currently bound, recolours its title and icon directly. Rows off
        // screen only get the flag; rows checked earlier are not cleared here.
        int index = - 1;
        for (int i = 0 ;i < mList.size() ; i++){
            if (mList.get(i).getItemType() == 1){
                Jk2HistoryBean bean = (Jk2HistoryBean) mList.get(i);
                if (bean.getId() == id){
                    bean.setChecked(true);
                    index = i;
                    break;
                }
            }
        }
        if (index != - 1){//说明找到了
            TextView textView = (TextView) mAdapter.getViewByPosition(mRecyclerView,index,R.id.jk_test_item_text_title);
            if (textView!=null){
                textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_videocam_blue),
                        null,null,null);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorA));
            }
        }
    }


    /**
     * 根据id返回position
     */
    private int getPositionById(int id){
        // Linear search by id; returns 0 when the id is absent or the list is empty, so callers
        // cannot tell a miss from the first clip.
        int position = 0;
        for (int i = 0; i < this.mSrcList.size() ; i++){
            if (mSrcList.get(i).getId() == id){
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 显示自定义View
     */
    private void showCustomView(View view){
        // Flips the orientation through fullScreen, hides the toolbar and the WebView, and shows
        // the page's fullscreen view in mLayoutContainer; customView records that this mode is
        // active.
        fullScreen();//旋转
        getToolBar().hide();//标题栏隐藏
        mWebView.setVisibility(View.GONE);
        mLayoutContainer.setVisibility(View.VISIBLE);
        //添加
        mLayoutContainer.addView(view);
        this.customView = view;
    }

    private void hideCustomView(){
        // Reverses showCustomView: fullScreen flips the orientation back, the toolbar and WebView
        // return and the container is emptied; clearing customView lets the back key finish the
        // page again.
        fullScreen();//还原
        getToolBar().show();//标题栏显示
        mWebView.setVisibility(View.VISIBLE);
        mLayoutContainer.setVisibility(View.GONE);
        mLayoutContainer.removeAllViews();
        customView = null;
    }

    /**
     * 旋转屏幕
     */
    private void fullScreen(){
        // Toggles on the current configuration: portrait goes to landscape with the fullscreen
        // window flag, anything else goes back to portrait and clears the flag. Each call flips,
        // so showCustomView and hideCustomView have to come in pairs.
        if (this.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){//切换全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 全屏播放录像
     */
    private void showVvFullscreen(){
        // Stops the inline player and hands the recording address and sound state ("1" or "0") to
        // JkFullscreenActivity; on return, onResume prepares mRecUrl again because isWeb is false.
        if (mVideoView.isPlaying()){
            mVideoView.stop();
        }
        Intent intent = new Intent(Jk2HistoryActivity.this,JkFullscreenActivity.class);
        intent.putExtra("url",mRecUrl);
        intent.putExtra("sound",isSound?"1":"0");
        startActivity(intent);
    }

    /**
     * 切换播放模式  web和vv
     */
    private void switchVideoMode(boolean isWeb){
        // True shows the live WebView and reloads mUrl, hiding the return and download buttons;
        // false shows the player area and both buttons and loads an empty URL into the WebView.
        this.isWeb = isWeb;
        if (this.isWeb){
            mLayoutVv.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(mUrl);
            mBtnReturn.setVisibility(View.GONE);
            mBtnDownload.setVisibility(View.GONE);
        } else {
            mLayoutVv.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            mWebView.loadUrl("");
            mBtnReturn.setVisibility(View.VISIBLE);
            mBtnDownload.setVisibility(View.VISIBLE);
        }
    }



    //下载录像
    private void saveVideo(View view,Jk2HistoryBean bean){
        // Downloads the bean's recfile to a per-user file in the app's save folder, one download
        // at a time. The button is disabled and dimmed while busy and restored on every exit path:
        // folder failure, an existing file, an empty name, completion or error; an existing file
        // also hides the button.
        if (bean == null){
            return;
        }
        if (isDownloading){
            ToastUtils.showToast(getApplicationContext(),"已有录像正在下载，请等待...");
        } else {
            isDownloading = true;//开始下载
            //禁用下载按钮
            view.setEnabled(false);
            view.setAlpha(0.3f);
            ToastUtils.showToast(Jk2HistoryActivity.this,"开始下载,请稍候...");
            String path = Globle.getFileSavePath(getApplicationContext(), 4085);
            File dir = new File(path);
            // The folder is created on demand; if that fails the download is abandoned and the
            // button restored.
            if (!dir.exists()){
                if (!dir.mkdirs()){
                    ToastUtils.showToast(getApplicationContext(),"创建文件夹失败，请确认是否已获得读写权限");
                    isDownloading = false;
                    view.setEnabled(true);
                    view.setAlpha(1);
                    return;
                }
            }

            // getFileName returns an empty string when rectime cannot be parsed, so such clips are
            // refused.
            if (!TextUtils.isEmpty(getFileName(bean))){
                File file = new File(dir,getFileName(bean));//要下载保存的文件
                if (!file.exists()){//文件不存在，下载
                    FileDownloader.getImpl()
                            .create(bean.getRecfile())
                            .setPath(file.getAbsolutePath())
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    runOnUiThread(()->{
                                        mProgressBar.setVisibility(View.VISIBLE);
                                        // The long cast keeps soFarBytes * 100 from overflowing
                                        // int: 30,000,000 of 60,000,000 bytes gives 3,000,000,000
                                        // / 60,000,000 = 50. A total of 0 or less leaves the bar
                                        // unchanged.
                                        if (totalBytes > 0){
                                            mProgressBar.setProgress((int) ((long) soFarBytes * 100 / totalBytes));
                                        }
                                    });
                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    runOnUiThread(()->{
                                        isDownloading = false;//下载完成
                                        mProgressBar.setVisibility(View.INVISIBLE);
                                        new StatusPopupWindow(Jk2HistoryActivity.this)
                                                .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                                                .setContentText("下载完成，已保存到相册")
                                                .showPopupWindow();
                                        //重新启动媒体扫描
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        // A media-scan broadcast for the saved file makes it
                                        // visible to the device's media store.
                                        Uri uri = Uri.fromFile(file);
                                        intent.setData(uri);
                                        sendBroadcast(intent);
                                        //启用下载按钮
                                        view.setEnabled(true);
                                        view.setAlpha(1);
                                    });

                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    runOnUiThread(()->{
                                        isDownloading = false;//下载结束
                                        mProgressBar.setVisibility(View.INVISIBLE);
                                        ToastUtils.showToast(getApplicationContext(),"下载失败:"+e.toString());
                                        //启用下载按钮
                                        view.setEnabled(true);
                                        view.setAlpha(1);
                                    });

                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {
                                }
                            }).start();
                } else {
                    isDownloading = false;
                    view.setEnabled(true);
                    view.setAlpha(1);
                    view.setVisibility(View.GONE);
                    ToastUtils.showToast(getApplicationContext(),"已下载过");
                }
            } else {
                isDownloading = false;
                view.setEnabled(true);
                view.setAlpha(1);
                ToastUtils.showToast(getApplicationContext(),"录像数据异常，下载失败");
            }
        }
    }

    /**
     * Turns rectime from yyyy-MM-dd HH:mm:ss into the 14 digits yyyyMMddHHmmss and returns
     * getUsername() + "_" + digits + ".mp4"; any failure, including a null rectime, yields an
     * empty string.
     */
    private String getFileName(Jk2HistoryBean bean){
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = format.parse(bean.getRectime());
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String fileName = format1.format(date);
            if (!TextUtils.isEmpty(fileName)) {
                return getUsername() + "_" + fileName + ".mp4";
            }
        } catch (Exception e){

        }
        return "";
    }

    /**
     * 显示控制栏
     */
    private void showControlView(){
        // Resets alpha as well as visibility, because a finished fade leaves alpha at 0.
        mLayoutControl2.setAlpha(1);
        mLayoutControl2.setVisibility(View.VISIBLE);
    }

    /**
     * 延迟隐藏控制栏
     */
    private void hideControlViewDelay(){
        // After 3 seconds fades mLayoutControl2 to transparent over 1 second and then hides it;
        // each call posts its own delayed fade. new Handler() binds to the calling thread's
        // looper, so this has to be called on the UI thread.
        new Handler().postDelayed(()->{
            mLayoutControl2.animate()
                    .alphaBy(1.0f)
                    .alpha(0f)
                    .setDuration(1000)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mLayoutControl2.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        },3000);
    }

    private void exit(){
        // While a download runs, asks before closing; otherwise closes at once.
        if (isDownloading){
            new MaterialDialog.Builder(Jk2HistoryActivity.this)
                    .title("退出")
                    .content("文件下载中，是否现在退出？")
                    .positiveText("退出")
                    .onPositive(((dialog, which) -> finish()))
                    .negativeText("取消")
                    .negativeColorRes(R.color.text_color_hint)
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Resumes whichever player isWeb selects: the live page is reloaded once mUrl is known, and
     * the recording player is reset and prepared again with mRecUrl, so playback restarts through
     * the prepared listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isWeb){
            if (mWebView!=null){
                if (!TextUtils.isEmpty(mUrl)){
                    mWebView.loadUrl(mUrl);
                }
            }
        } else {//KSY
            //重新播放
            try {
                mVideoView.reset();
                mVideoView.setDataSource(mRecUrl);
                mVideoView.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The WebView gets an empty URL in both modes; in player mode the clip is also paused, and
     * onResume prepares it anew.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView!=null){
            mWebView.loadUrl("");
        }
        if (!isWeb){
            mVideoView.pause();
        }
    }

    /**
     * Unregisters from EventBus, tears down the WebView and releases the player; nulling mTimer
     * keeps onFinish from restarting it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWebView!=null){
            mWebView.stopLoading();
            mWebView.destroy();
        }
        if (mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
        if (mVideoView!=null){
            mVideoView.release();
            mVideoView = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exit();
    }

    /**
     * The back key is consumed here: it leaves the WebView's fullscreen view if one is shown,
     * otherwise it finishes the page.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                if (customView!=null){
                    hideCustomView();
                } else {
                    finish();
                }
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Copies the year, month and day chosen in JkCalendarActivity into the date picker; a
     * cancelled result or null data leaves the date unchanged, and missing extras default to 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode){
            case REQUEST_CODE_DATE://日期选择
                if (resultCode == RESULT_OK){
                    if (data != null){
                        int year = data.getIntExtra("year",0);
                        int month = data.getIntExtra("month",0);
                        int day = data.getIntExtra("day",0);
                        mDatePicker.setDate(year,month,day);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 监听EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateJk2HistoryEvent event){
        // Delivered on the main thread: switches to player mode, turns continuous playback off and
        // plays the event's clip; playVideo ignores a null bean.
        switchVideoMode(false);//播放历史，切换播放器模式
        isContinue = false;
        playVideo(event.getBean());
    }
}
