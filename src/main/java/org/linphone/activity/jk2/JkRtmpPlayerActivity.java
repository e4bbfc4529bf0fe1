/*
 * Plays a camera's live RTMP stream and, when history is allowed, the camera's recordings for a
 * chosen day. At start the activity asks the server for the device status. If the device is
 * online, it starts a 20-second poll that sends the play command and takes the live URL from each
 * reply. The date picker loads the recording list for a day, and handleData groups that list under
 * hourly headers for the RecyclerView. An UpdateJk2HistoryEvent switches playback to one
 * recording, and when that recording ends the player moves on to the next newer one. The return
 * button goes back to the live URL, and the timer and the player are released in onDestroy.
 */
package org.linphone.activity.jk2;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.ltlinphone.R;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.jk.JkCalendarActivity;
import org.linphone.adapter.jk2.JkTestAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.jk.JkCmdResultBean;
import org.linphone.beans.jk2.Jk2HistoryBean;
import org.linphone.beans.jk2.JkLevelItem0;
import org.linphone.event.UpdateJk2HistoryEvent;
import org.linphone.inteface.IPlayerAction;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Jk;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.lt.LtDatePicker;
import org.linphone.ui.lt.timeview.utils.DateUtils;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class JkRtmpPlayerActivity extends BaseActivity implements IPlayerAction, View.OnClickListener {
    /**
     * Request code used when the calendar screen is opened for a result from the date picker.
     */
    public static final int REQUEST_CODE_DATE = 0x28;

    private CountDownTimer mTimer;
    private int mId;
    private String mSxtbh;
    /**
     * When true, initBar adds a share button to the toolbar.
     */
    private boolean isMind;
    /**
     * Only the value "1" shows the date picker and recording list and loads the recordings.
     */
    private String mHf;
    /**
     * Passed on to the calendar screen as "lxts"; -1 means it was missing.
     */
    private int mLxts;
    /**
     * Latest live URL from the play command; it stays empty until the first successful poll.
     */
    private String mUrl;
    private String mRecUrl;
    private KSYMediaPlayer ksyMediaPlayer;
    private LinearLayout mLayoutProbar;
    private FrameLayout mLayoutVideo;
    private SurfaceView mVideoSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private TextView mBtnReturn;
    private ImageView mBtnSound;
    private ImageView mBtnFullscreen;
    private ProbarDialog mProbarDialog;
    private LtDatePicker mDatePicker;
    private RecyclerView mRecyclerView;
    /**
     * Recordings for the selected day, sorted newest first by handleData; mPosition indexes this
     * list.
     */
    private List<Jk2HistoryBean> mSrcList = new ArrayList<>();
    /**
     * Hour headers shown by the adapter, each holding its recordings as sub-items.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private JkTestAdapter mAdapter;
    /**
     * Index in mSrcList of the recording now playing; the completion listener moves it toward 0.
     */
    private int mPosition = 0;
    private boolean isLive = true;
    /**
     * Command type sent by every poll to SxtCmd.
     */
    private String mCmdlx = "play";

    @Override
    public int getLayoutId() {
        return R.layout.activity_jk_rtmp_player;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        getToolBar().setTitle("");
        // All four extras are required; a missing int reads as -1 and a missing string as null,
        // and either case triggers the check below.
        mId = getIntent().getIntExtra("id", -1);
        mSxtbh = getIntent().getStringExtra("sxtbh");
        isMind = getIntent().getBooleanExtra("isMind", false);
        mHf = getIntent().getStringExtra("hf");
        mLxts = getIntent().getIntExtra("lxts", -1);
        if (mId == -1 || TextUtils.isEmpty(mSxtbh) || TextUtils.isEmpty(mHf) || mLxts == -1) {
            ToastUtils.showToast(getApplicationContext(), "数据异常");
            finish();
            // Returning here skips initView, so no player or timer is created for a rejected
            // intent.
            return;
        }
        initBar();
        initView();
        initEvent();
    }

    private void initBar() {
        // The text button is built in code because it exists only for this mode.
        if (isMind) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            TextView toolBarRightTv = new TextView(this);
            toolBarRightTv.setLayoutParams(layoutParams);
            int padding = DimenUtils.dp2px(getApplicationContext(), 8);
            toolBarRightTv.setPadding(padding, padding / 2, padding, padding / 2);
            toolBarRightTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
            toolBarRightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            toolBarRightTv.setBackgroundResource(R.drawable.btn_trans_selector);
            toolBarRightTv.setText("分享");
            toolBarRightTv.setOnClickListener(view -> {
                Intent intent = new Intent(JkRtmpPlayerActivity.this, Jk2ShareActivity.class);
                intent.putExtra("jkid", mId);
                startActivity(intent);
            });
            getToolBar().setCustomView(toolBarRightTv);
        }
    }

    @Override
    public void initView() {
        // The player must exist before the views that call into it are set up.
        initPlayer();
        mProbarDialog = new ProbarDialog(this);
        mLayoutProbar = findViewById(R.id.activity_jk_rtmp_player_layout_probar);
        mBtnReturn = findViewById(R.id.activity_jk_rtmp_player_btn_return);
        mBtnReturn.setOnClickListener(this);
        mLayoutVideo = findViewById(R.id.activity_jk_rtmp_player_layout_video);
        ViewGroup.LayoutParams layoutParams = mLayoutVideo.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Keeps a 16:9 video area at full screen width; for example, a width of 1080 px gives
        // 1080*9/16 = 607 px, since integer division drops the fraction.
        layoutParams.height = dm.widthPixels * 9 / 16;
        mLayoutVideo.setLayoutParams(layoutParams);
        mBtnSound = findViewById(R.id.activity_jk_rtmp_player_btn_sound);
        mBtnSound.setOnClickListener(this);
        mBtnFullscreen = findViewById(R.id.activity_jk_rtmp_player_btn_fullscreen);
        mBtnFullscreen.setOnClickListener(this);
        mDatePicker = findViewById(R.id.activity_jk_rtmp_player_datepicker);
        mDatePicker.setOnDateChangeListener(calendar -> {
            // Stopping first means the old recording does not keep playing while the new day's
            // list loads.
            stopPlayer();
            gbjk_Reclst(mSxtbh, getStartTime(calendar));
        });
        mDatePicker.setOnDateClickListener(view -> {
            Intent intent = new Intent(JkRtmpPlayerActivity.this, JkCalendarActivity.class);
            intent.putExtra("lxts", mLxts);
            startActivityForResult(intent, REQUEST_CODE_DATE);
        });
        mRecyclerView = findViewById(R.id.activity_jk_rtmp_player_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration_thin));
        mRecyclerView.addItemDecoration(itemDecoration);
        // The interval equals the duration, and onFinish restarts the timer, so the play command
        // is resent about every 20 seconds until onDestroy cancels it.
        mTimer = new CountDownTimer(20 * 1000, 20 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                SxtCmd(mId, mCmdlx);
            }

            @Override
            public void onFinish() {
                mTimer.start();
            }
        };
    }

    @Override
    public void initEvent() {
        // Playback starts only after the status check succeeds, so nothing plays for an offline
        // device.
        jk_sb_upzt(mId);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_jk_rtmp_player_btn_return:
                // The return button leaves recording mode, hides itself and reloads the last live
                // URL.
                switchVideoMode(true);
                resetUrl(mUrl);
                break;
            case R.id.activity_jk_rtmp_player_btn_sound:
                // The tag stores the mute state: "0" means muted and "1" means sound on. If sound
                // is on now, the button mutes, and the reverse.
                boolean vulume = !mBtnSound.getTag().equals("0");
                setVolume(vulume);
                if (vulume) {
                    mBtnSound.setImageResource(R.drawable.ic_volume_off);
                    mBtnSound.setTag("0");
                } else {
                    mBtnSound.setImageResource(R.drawable.ic_volume_up);
                    mBtnSound.setTag("1");
                }
                break;
            case R.id.activity_jk_rtmp_player_btn_fullscreen:
                setFullscreen(true);
                break;
            default:
                break;
        }
    }


    @Override
    public void initPlayer() {
        // The player is created once here; resetUrl later swaps sources on this same instance
        // instead of building a new one.
        ksyMediaPlayer = new KSYMediaPlayer.Builder(this).build();
        // Caps the player's buffer at 2.0, which keeps live latency short.
        ksyMediaPlayer.setBufferTimeMax(2.0f);
        ksyMediaPlayer.setOnPreparedListener(mp -> {
            // Applies the current mute state before starting, so a reload keeps the choice the
            // user made.
            setVolume(mBtnSound.getTag().equals("0"));
            mLayoutProbar.setVisibility(View.GONE);
            // The player may have been released between preparing and this callback.
            if (ksyMediaPlayer != null) {
                ksyMediaPlayer.setVideoScalingMode(0);
                ksyMediaPlayer.start();
            }
        });
        ksyMediaPlayer.setOnCompletionListener(mp -> {
            // Auto-advance applies only to recordings and only when the day has more than one.
            // Because mSrcList is sorted newest first, decreasing mPosition plays the next later
            // recording. At index 0 playback simply stops.
            if (!isLive && mSrcList.size() > 1) {
                if (mPosition > 0) {
                    mPosition--;
                    mRecUrl = mSrcList.get(mPosition).getRecfile();
                    resetUrl(mRecUrl);
                    checkedView(mSrcList.get(mPosition).getId());
                }
            }
        });
        // Returning false leaves error and info handling to the player's defaults.
        ksyMediaPlayer.setOnErrorListener((mp, what, extra) -> false);
        ksyMediaPlayer.setOnInfoListener((mp, what, extra) -> false);
        ksyMediaPlayer.setOnVideoSizeChangedListener((mp, width, height, sar_num, sar_den) -> {

        });
        ksyMediaPlayer.setOnSeekCompleteListener(mp -> {

        });
        mVideoSurfaceView = findViewById(R.id.activity_jk_rtmp_player_sv);
        mSurfaceHolder = mVideoSurfaceView.getHolder();
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (ksyMediaPlayer != null) {
                    // The player draws only while a surface exists; it is attached here and
                    // detached in surfaceDestroyed so it never renders to a surface that is gone.
                    ksyMediaPlayer.setDisplay(holder);
                    ksyMediaPlayer.setScreenOnWhilePlaying(true);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceholder) {
                if (ksyMediaPlayer != null) {
                    ksyMediaPlayer.setDisplay(null);
                }
            }
        });
    }

    @Override
    public void startPlayer(String url) {
        try {
            // Used only for the first URL; later changes go through resetUrl. An IOException is
            // only logged, so the progress bar stays visible.
            ksyMediaPlayer.setDataSource(url);
            ksyMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetUrl(String newUrl) {
        if (ksyMediaPlayer != null) {
            // Replaces the source on the prepared player, and the prepared listener then starts it
            // again.
            ksyMediaPlayer.reload(newUrl, true);
        }
    }

    @Override
    public void stopPlayer() {
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.stop();
        }
    }

    @Override
    public void pausePlayer() {
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.pause();
        }
    }

    @Override
    public void releasePlayer() {
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.release();
            // Clearing the field makes every later null check skip the released player.
            ksyMediaPlayer = null;
        }
    }

    @Override
    public void setVolume(boolean sound) {
        // true means mute. There is no null check here, so this must not run after releasePlayer.
        if (sound) {
            ksyMediaPlayer.setVolume(0.0f, 0.0f);
        } else {
            ksyMediaPlayer.setVolume(1.0f, 1.0f);
        }
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            Intent intent = new Intent(this, JkRtmpFullscreenActivity.class);
            // The fullscreen screen gets whichever stream is playing now, plus the mute tag, so it
            // can continue with the same state.
            intent.putExtra("url", isLive ? mUrl : mRecUrl);
            intent.putExtra("sound", mBtnSound.getTag().equals("0") ? "0" : "1");
            startActivity(intent);
        }
    }

    private void jk_sb_upzt(int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Jk.jk_sb_upzt(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<String>() {
                @Override
                public void onSuccess(String message, String status) {
                    runOnUiThread(() -> {
                        // Only the exact status text "在线" counts as online; any other text is
                        // shown in a warning popup that finishes the activity when it closes.
                        if (status.equals("在线")) {
                            mTimer.start();
                            SxtCmd(mId, mCmdlx);
                            if (mHf.equals("1")){
                                mDatePicker.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                // The first load always uses the current day, built from a
                                // Chinese-locale calendar.
                                gbjk_Reclst(mSxtbh, getStartTime(Calendar.getInstance(Locale.CHINA)));
                            } else {
                                mDatePicker.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            new StatusPopupWindow(JkRtmpPlayerActivity.this)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_WARNING)
                                    .setContentText(status)
                                    .setCallback(() -> {
                                        finish();
                                    })
                                    .showPopupWindow();
                        }
                    });
                }

                @Override
                public void onError(String errMsg) {
                    runOnUiThread(() -> {
                        ToastUtils.showToast(getApplicationContext(), errMsg);
                        // A failed status request closes the screen, while having no network only
                        // shows a toast and leaves the screen open.
                        finish();
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void gbjk_Reclst(String sxtbh, String startTime) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The dialog is dismissed on both success and error, so it cannot stay on screen.
            mProbarDialog.show();
            Globle_Jk.gbjk_Reclst(getApplicationContext(), sxtbh, startTime, new NormalDataCallbackListener<List<Jk2HistoryBean>>() {
                @Override
                public void onSuccess(String message, List<Jk2HistoryBean> data) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        // This changes mSrcList and mList, which the adapter reads, so it runs on
                        // the UI thread.
                        handleData(data);
                        // A new adapter is set on each load, and checkedView reads mAdapter
                        // afterwards.
                        mAdapter = new JkTestAdapter(mList);
                        mRecyclerView.setAdapter(mAdapter);
                    });
                }

                @Override
                public void onError(String errMsg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), errMsg);
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void SxtCmd(int id, String cmdlx) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Jk.SxtCmd(getApplicationContext(), String.valueOf(id), cmdlx, new NormalDataCallbackListener<JkCmdResultBean>() {
                @Override
                public void onSuccess(String message, JkCmdResultBean data) {
                    // The reply is read off the UI thread; only the view and player work below
                    // runs on the UI thread.
                    String rtmpurl = data.getRtmpurl();
                    runOnUiThread(() -> {
                        // The first URL starts the player. Later polls reload only when the server
                        // returns a different URL, so an unchanged stream keeps playing without
                        // interruption; while a recording plays, the new URL is only kept for the
                        // return to live.
                        if (TextUtils.isEmpty(mUrl)){
                            mUrl = rtmpurl;
                            mLayoutProbar.setVisibility(View.VISIBLE);
                            startPlayer(mUrl);
                        } else {
                            if (!mUrl.equals(rtmpurl)) {
                                mUrl = rtmpurl;
                                if (isLive) {
                                    mLayoutProbar.setVisibility(View.VISIBLE);
                                    resetUrl(mUrl);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(String errMsg) {
                    runOnUiThread(() -> ToastUtils.showToast(getApplicationContext(), errMsg));
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private String getStartTime(Calendar calendar) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The date is formatted as yyyy-MM-dd and the fixed time " 00:00:01" is appended, so the
        // query always starts at the beginning of the chosen day.
        return simpleDateFormat.format(calendar.getTime()) + " 00:00:01";
    }

    private void handleData(List<Jk2HistoryBean> list) {
        mSrcList.clear();
        mSrcList.addAll(list);
        // Sorted newest first. A time that fails to parse compares as equal, so that pair stays in
        // its current order.
        Collections.sort(mSrcList, (o1, o2) -> {
            long t1;
            long t2;
            try {
                t1 = DateUtils.getTimestamp(o1.getRectime());
                t2 = DateUtils.getTimestamp(o2.getRectime());
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            return (int) -(t1 - t2);
        });
        mList.clear();
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Compares the real current date with the picker's date. For today, headers run only from
        // the current hour down to 0; for example, at hour 14 there are 15 headers, index 0 is
        // "14:00" and index 14 is "0:00".
        if (isToday(calendar)) {
            for (int i = hour; i >= 0; i--) {
                JkLevelItem0 jkLevelItem0 = new JkLevelItem0(i + ":00");
                mList.add(jkLevelItem0);
            }
            for (int i = 0; i < mSrcList.size(); i++) {
                Jk2HistoryBean bean = mSrcList.get(i);
                try {
                    long timestamp = DateUtils.getTimestamp(bean.getRectime());
                    long todayZero = DateUtils.getTodayZero(timestamp);
                    // Hour of day of the recording, found from its offset from the start of that
                    // day; for example, 9:30 gives 9.
                    int position = (int) ((timestamp - todayZero) / DateUtils.ONE_HOUR);
                    // Recordings later than the current hour have no header and are left out; a
                    // 9:30 recording at hour 14 goes under index 14 - 9 = 5, "9:00".
                    if (position <= hour) {
                        JkLevelItem0 jkLevelItem0 = (JkLevelItem0) mList.get(hour - position);
                        jkLevelItem0.addSubItem(bean);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any other day gets all 24 headers, with "23:00" at index 0, so hour h maps to index
            // 23 - h.
            for (int i = 23; i >= 0; i--) {
                JkLevelItem0 jkLevelItem0 = new JkLevelItem0(i + ":00");
                mList.add(jkLevelItem0);
            }
            for (int i = 0; i < mSrcList.size(); i++) {
                Jk2HistoryBean bean = mSrcList.get(i);
                try {
                    long timestamp = DateUtils.getTimestamp(bean.getRectime());
                    long todayZero = DateUtils.getTodayZero(timestamp);
                    int position = (int) ((timestamp - todayZero) / DateUtils.ONE_HOUR);
                    JkLevelItem0 jkLevelItem0 = (JkLevelItem0) mList.get(23 - position);
                    jkLevelItem0.addSubItem(bean);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean isToday(Calendar today) {
        // Only the year and day of year are compared, so the time of day is ignored.
        Calendar calendar = mDatePicker.getCalendar();
        int todayYear = today.get(Calendar.YEAR);
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int tempYear = calendar.get(Calendar.YEAR);
        int tempDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        return todayYear == tempYear && todayDayOfYear == tempDayOfYear;
    }

    private void checkedView(int id) {
        int position = -1;
        for (int i = 0; i < mList.size(); i++) {
            // Entries of item type 1 are recordings. The first one with the id is marked checked,
            // and the loop stops there.
            if (mList.get(i).getItemType() == 1) {
                Jk2HistoryBean bean = (Jk2HistoryBean) mList.get(i);
                if (bean.getId() == id) {
                    bean.setChecked(true);
                    position = i;
                    break;
                }
            }
        }
        if (position != -1) {
            // The row is restyled directly only if the adapter has a view for it; the null check
            // covers a row with no view.
            TextView textView = (TextView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.jk_test_item_text_title);
            if (textView != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_videocam_blue), null, null, null);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
            }
        }
    }


    /**
     * ************************************* 功能切换 **************************************************
     */
    private void switchVideoMode(boolean isLive) {
        // Sets the field, not the parameter, and shows the return button only in recording mode.
        this.isLive = isLive;
        if (isLive) {
            mBtnReturn.setVisibility(View.GONE);
        } else {
            mBtnReturn.setVisibility(View.VISIBLE);
        }
    }

    private int getPositionById(int id) {
        // An id that is not found gives 0, the newest recording, so auto-advance then has nowhere
        // later to go.
        int position = 0;
        for (int i = 0; i < mSrcList.size(); i++){
            if (mSrcList.get(i).getId() == id){
                position = i;
                break;
            }
        }
        return position;
    }


    /**************************************** Activity 生命周期的事件的处理 **********************************************/

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only if the player has a source that can be played, so a screen with no stream
        // yet stays idle.
        if (ksyMediaPlayer != null && ksyMediaPlayer.isPlayable()) {
            ksyMediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player before the timer is cancelled; a poll reply that arrives later finds
        // ksyMediaPlayer null in resetUrl.
        releasePlayer();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /*****************************************  EventBus 相关 *********************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateJk2HistoryEvent event){
        // Delivered on the main thread. It switches to recording mode and stores the index for
        // auto-advance, then reloads the recording; the live poll keeps updating mUrl but does not
        // reload while isLive is false.
        switchVideoMode(false);
        mPosition = getPositionById(event.getBean().getId());
        mRecUrl = event.getBean().getRecfile();
        resetUrl(mRecUrl);
    }
}
