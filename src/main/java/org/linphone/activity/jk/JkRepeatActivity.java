/*
 * Plays recorded footage for the JkVideoBean in the "bean" extra, from a chosen time up to the end
 * of that day. mCalendar holds the selected date and time and is the shared state. getUrl turns it
 * into the bean's Hfurl plus a starttime/endtime query, and showDateView mirrors it into the time
 * ruler, the date text and the next-day button. The day buttons and a finished ruler drag change
 * mCalendar and replay at once through playVideo, while the date-picker result only sets the new
 * URL for onResume to start. Player events pass through MyHandler to show the wait bar, hide it or
 * report failure.
 */
package org.linphone.activity.jk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import com.example.ltlinphone.R;
import com.hdl.timeruler.TimeRulerView;
import com.hdl.timeruler.bean.OnBarMoveListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.linphone.base.BaseActivity;
import org.linphone.beans.jk.JkVideoBean;
import org.linphone.utils.ToastUtils;

/**
 * 录像回放
 */
public class JkRepeatActivity extends BaseActivity implements NodePlayerDelegate, View.OnClickListener {

    /**
     * Request code that identifies the JkCalendarActivity result in onActivityResult.
     */
    public static final int REQUEST_CODE_DATE = 40;

    private JkVideoBean mBean;

    private MyHandler mHandler;

    /**
     * Selected playback date and time; every URL, the ruler position and the date text derive from
     * it.
     */
    private Calendar mCalendar;
    private NodePlayer mPlayer;
    private NodePlayerView mPlayerView;

    private LinearLayout mLayoutProbar;

    /**
     * Shows the URL last built by playVideo or by the date-picker result.
     */
    private TextView mText;
    private TextView mTextDate;

    private TimeRulerView mTimeRulerView;

    private ImageView mBtnDateAdd;
    private ImageView mBtnDateReduce;

    private LinearLayout mBtnDate;

    private ImageView mBtnSound;
    private ImageView mBtnFullscreen;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jk_repeat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 要求屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getToolBar().setTitle("录像回放");

        // 获取数据
        mBean = this.getIntent().getParcelableExtra("bean");
        // Without a bean there is no playback URL; returning skips initView, so mPlayer stays
        // null, which the lifecycle methods check.
        if (mBean == null) {
            // 数据为空,则销毁当前页面
            finish();
            return;
        }

        mHandler = new MyHandler(this);

        // 初始化View
        initView();

        // 初始化点击事件
        initEvent();
    }

    @Override
    public void initView() {
        mLayoutProbar = (LinearLayout) findViewById(R.id.activity_jk_repeat_layout_probar);
        mText = (TextView) findViewById(R.id.activity_jk_repeat_text);
        mBtnDateAdd = (ImageView) findViewById(R.id.activity_jk_repeat_btn_date_add);
        mBtnDateAdd.setOnClickListener(this);
        mBtnDateReduce = (ImageView) findViewById(R.id.activity_jk_repeat_btn_date_reduce);
        mBtnDateReduce.setOnClickListener(this);
        mBtnDate = (LinearLayout) findViewById(R.id.activity_jk_repeat_btn_date);
        mBtnDate.setOnClickListener(this);
        mTextDate = (TextView) findViewById(R.id.activity_jk_repeat_text_date);
        mBtnSound = (ImageView) findViewById(R.id.activity_jk_repeat_btn_sound);
        mBtnSound.setOnClickListener(this);
        mBtnFullscreen = (ImageView) findViewById(R.id.activity_jk_repeat_btn_fullscreen);
        mBtnFullscreen.setOnClickListener(this);

        // 初始化播放控件
        mPlayerView = (NodePlayerView) findViewById(R.id.activity_jk_repeat_node_view);

        // 初始化播放核心
        mPlayerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill);
        // Set up like the live player, but with RTSP over TCP and audio off at the start;
        // showSoundView only sets the toggle's visibility, so sound stays off until the toggle is
        // tapped.
        mPlayer = new NodePlayer(this);
        mPlayer.setPlayerView(mPlayerView);
        mPlayer.setHWEnable(true);
        // 先关闭声音
        mPlayer.setAudioEnable(false);
        // 设置视频的最大缓冲时间
        mPlayer.setMaxBufferTime(2000);
        mPlayer.setRtspTransport("tcp");
        mPlayer.setNodePlayerDelegate(this);

        mTimeRulerView = (TimeRulerView) findViewById(R.id.activity_jk_repeat_timerulerview);
        mTimeRulerView.openMove();
        mTimeRulerView.setOnBarMoveListener(new OnBarMoveListener() {
            @Override
            public void onBarMoveFinish(long currentTimeMillis) {
                // Copies only the hour, minute and second of the ruler time into mCalendar and
                // keeps its date. For example, a ruler time of 13:45:20 sets 13, 45 and 20, and
                // playVideo then replays from that time on the same day.
                Date date = new Date(currentTimeMillis);
                SimpleDateFormat simpleDateFormatH = new SimpleDateFormat("HH", Locale.CHINA);
                mCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(simpleDateFormatH.format(date)));
                SimpleDateFormat simpleDateFormatM = new SimpleDateFormat("mm", Locale.CHINA);
                mCalendar.set(Calendar.MINUTE, Integer.valueOf(simpleDateFormatM.format(date)));
                SimpleDateFormat simpleDateFormatS = new SimpleDateFormat("ss", Locale.CHINA);
                mCalendar.set(Calendar.SECOND, Integer.valueOf(simpleDateFormatS.format(date)));
                // 播放视频
                playVideo();
            }

            // The other ruler callbacks are left empty, so only a finished drag changes playback.
            @Override
            public void onDragBar(boolean drag, long currentTimeMillis) {

            }

            @Override
            public void onMoveExceedStartTime() {

            }

            @Override
            public void onMoveExceedEndTime() {

            }

            @Override
            public void onBarMoving(long currentTimeMillis) {

            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }
        });
    }

    @Override
    public void initEvent() {

        // Playback starts ten minutes before now, so just after midnight it lands on the previous
        // day. mCalendar must exist before any ruler callback, because onBarMoveFinish writes into
        // it.
        mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.MINUTE, -10);

        // 显示当前日期
        showDateView();
        // 设置播放地址
        mPlayer.setInputUrl(getUrl());
        // 显示声音按钮
        showSoundView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Moves one day forward or back and keeps the time of day, then refreshes the date
            // views and replays at once.
            case R.id.activity_jk_repeat_btn_date_add:// 增加时间
                mCalendar.add(Calendar.DAY_OF_MONTH, 1);
                showDateView();
                // 播放视频
                playVideo();
                break;
            case R.id.activity_jk_repeat_btn_date_reduce:// 降低时间
                mCalendar.add(Calendar.DAY_OF_MONTH, -1);
                showDateView();
                // 播放视频
                playVideo();
                break;
            case R.id.activity_jk_repeat_btn_date:// 更改日期
                // Stops playback before opening the picker and passes the bean's Lxts; the chosen
                // date comes back in onActivityResult under REQUEST_CODE_DATE.
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }

                Intent intent = new Intent(this, JkCalendarActivity.class);
                intent.putExtra("lxts", mBean.getLxts());
                startActivityForResult(intent, REQUEST_CODE_DATE);
                break;
            case R.id.activity_jk_repeat_btn_fullscreen:// 全屏
                // Stops playback here and gives the full-screen page the current URL and sound
                // flag, so it plays the same segment.
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }

                Intent intent1 = new Intent(this, JkFullscreenActivity.class);
                intent1.putExtra("url", getUrl());
                intent1.putExtra("sound", mBean.getSound());
                startActivity(intent1);
                break;
            case R.id.activity_jk_repeat_btn_sound:// 声音开关
                // Sound tag "1" means audio is on, so a tap mutes and stores "2"; any other tag
                // enables audio and stores "1".
                if (mBtnSound.getTag().equals("1")) {
                    mPlayer.setAudioEnable(false);
                    mBtnSound.setImageResource(R.drawable.ic_volume_off);
                    mBtnSound.setTag("2");
                } else {
                    mPlayer.setAudioEnable(true);
                    mBtnSound.setImageResource(R.drawable.ic_volume_up);
                    mBtnSound.setTag("1");
                }
                break;
        }
    }

    // 播放视频
    private void playVideo() {
        // Stops the current stream first so the new URL replaces it, shows the URL, then starts
        // again.
        mPlayer.stop();
        String url = getUrl();
        mText.setText(url);
        // 设置播放地址
        mPlayer.setInputUrl(url);
        // 开始播放
        mPlayer.start();
    }

    // 显示当前的日期
    private void showDateView() {
        showDateText();
        showDateBtn();
    }

    // 根据mCalendar显示日期文字
    private void showDateText() {
        mTimeRulerView.setCurrentTimeMillis(mCalendar.getTimeInMillis());
        mTimeRulerView.onZoom(2f, mCalendar.getTimeInMillis());
        // Calendar.MONTH is zero-based, hence the +1; for example, MONTH 2 and day 7 display as
        // 3月7日.
        String str = (mCalendar.get(Calendar.MONTH) + 1) + "月" + mCalendar.get(Calendar.DAY_OF_MONTH) + "日";
        mTextDate.setText(str);
    }

    // 根据当前mCalendar的日期显示前往按钮是否显示
    private void showDateBtn() {
        // Compares the yyyyMMdd strings for now and for mCalendar; when they match, the next-day
        // button is hidden so it cannot step past today.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String simple1 = simpleDateFormat.format(System.currentTimeMillis());
        String simple2 = simpleDateFormat.format(mCalendar.getTimeInMillis());
        if (simple1.equals(simple2)) {
            mBtnDateAdd.setVisibility(View.INVISIBLE);
        } else {
            mBtnDateAdd.setVisibility(View.VISIBLE);
        }
    }

    // 显示声音开关按钮
    private void showSoundView() {
        if (mBean.getSound().equals("0")) {
            mBtnSound.setVisibility(View.INVISIBLE);
        } else {
            mBtnSound.setVisibility(View.VISIBLE);
        }
    }

    private String getCurrentTimeStr() {
        // Gives the time on a 24-hour clock: 09:05:30 becomes 090530.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss", Locale.CHINA);
        return simpleDateFormat.format(mCalendar.getTimeInMillis());
    }

    private String getCurrentDateStr() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return simpleDateFormat.format(mCalendar.getTimeInMillis());
    }

    // 根据当前设置的日期和时间获取URL
    private String getUrl() {
        // The request covers from the selected time to 23:59:59 of the same day. For example, at
        // 09:05:30 on day D the query is ?starttime=Dt090530z&endtime=Dt235959z, with D in
        // yyyyMMdd form.
        String date = getCurrentDateStr();
        String time = getCurrentTimeStr();
        return mBean.getHfurl() + "?starttime=" + date + "t" + time + "z&endtime=" + date + "t235959z";
    }

    // 隐藏等待的进度条
    private void hideProbar() {
        mLayoutProbar.setVisibility(View.GONE);
    }

    // 显示等待的进度条
    private void showProbar() {
        mLayoutProbar.setVisibility(View.VISIBLE);
    }

    // 显示播放失败
    private void showError() {
        // Stops the player without checking isPlaying, then asks the user to retry.
        mPlayer.stop();
        ToastUtils.showToast(getApplicationContext(), "播放失败,请重试");
    }

    @Override
    public void onEventCallback(NodePlayer player, int event, String msg) {
        // Event 1000 (connecting) and 1003 (reconnecting) send 0 to show the wait bar, 1001 sends
        // 1 to hide it, and 1002 sends 2 for the failure path; other events are ignored. The
        // handler moves the view work onto the main thread.
        switch (event) {
            case 1000:
                // 开始连接视频
                mHandler.obtainMessage(0).sendToTarget();
                break;
            case 1001:
                // 连接成功
                mHandler.obtainMessage(1).sendToTarget();
                break;
            case 1002:
                // 播放失败
                mHandler.obtainMessage(2).sendToTarget();
                break;
            case 1003:
                // 视频重新连接
                mHandler.obtainMessage(0).sendToTarget();
                break;
            case 1004:
            case 1005:
            case 1006:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also starts a URL set in onActivityResult, which Android delivers before onResume
        // when the picker closes. mPlayer is null if onCreate finished early.
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Replaces the date with the picked year, month and day and keeps the time. The picker's
        // month is 1-based, so 3 becomes MONTH 2. A missing extra reads as 0, and a month of 0
        // becomes MONTH -1, which a lenient Calendar rolls back to December of the year before.
        // The URL is only set here; onResume starts it.
        if (requestCode == REQUEST_CODE_DATE && resultCode == RESULT_OK) {
            if (data != null) {
                int year = data.getIntExtra("year", 0);
                mCalendar.set(Calendar.YEAR, year);
                int month = data.getIntExtra("month", 0);
                mCalendar.set(Calendar.MONTH, month - 1);
                int day = data.getIntExtra("day", 0);
                mCalendar.set(Calendar.DAY_OF_MONTH, day);
                showDateView();
                String url = getUrl();
                mText.setText(url);
                // 设置播放地址
                mPlayer.setInputUrl(url);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static class MyHandler extends Handler {

        private WeakReference<JkRepeatActivity> mReference;
        private JkRepeatActivity mActivity;

        public MyHandler(JkRepeatActivity activity) {
            mReference = new WeakReference<>(activity);
            mActivity = mReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Built in onCreate, so it runs on the main looper; codes 0, 1 and 2 call showProbar,
            // hideProbar and showError, and other codes are ignored.
            if (mActivity != null) {
                switch (msg.what) {
                    case 0:
                        mActivity.showProbar();
                        break;
                    case 1:
                        mActivity.hideProbar();
                        break;
                    case 2:
                        mActivity.showError();
                        break;
                }
            }
        }
    }

}
