/*
 * Plays a live camera stream for the JkVideoBean passed in the "bean" intent extra, using a
 * NodePlayer that draws into a NodePlayerView. onCreate reads the bean and then calls initView,
 * which builds and configures the player and wires the buttons. It then calls initEvent, which
 * gives the player the bean's Sxturl and sets audio from the bean's sound flag. This order matters
 * because initEvent uses the player that initView creates. Player events reach onEventCallback and
 * are forwarded as codes 0, 1 and 2 to MyHandler, which shows the wait bar, hides it or reports
 * failure.
 */
package org.linphone.activity.jk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import com.example.ltlinphone.R;

import java.lang.ref.WeakReference;

import org.linphone.base.BaseActivity;
import org.linphone.beans.jk.JkVideoBean;
import org.linphone.utils.ToastUtils;

/**
 * 视频监控播放页面
 */
public class JkPlayerActivity extends BaseActivity implements NodePlayerDelegate, View.OnClickListener {

    /**
     * Carries player events over to view changes; it is created in onCreate before initView
     * registers this activity as the player delegate.
     */
    private MyHandler mHandler;

    private JkVideoBean mBean;

    private NodePlayer mPlayer;
    private NodePlayerView mPlayerView;

    private LinearLayout mLayoutProbar;

    private ImageView mBtnGo;
    private ImageView mBtnStart;
    private ImageView mBtnSound;
    private ImageView mBtnFullscreen;
    private TextView mBtnRepeat;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jk_player;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 要求屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 获取数据
        mBean = this.getIntent().getParcelableExtra("bean");
        // Without a bean there is nothing to play, and returning here skips initView, so mPlayer
        // stays null; that is why the lifecycle methods below check it.
        if (mBean == null) {
            // 数据为空,则销毁当前页面
            finish();
            return;
        }
        getToolBar().setTitle(mBean.getName());
        mHandler = new MyHandler(this);
        // 初始化View
        initView();
        // 初始化点击等事件
        initEvent();
    }

    @Override
    public void initView() {
        mLayoutProbar = (LinearLayout) findViewById(R.id.activity_jk_player_layout_probar);
        mBtnGo = (ImageView) findViewById(R.id.activity_jk_player_btn_go);
        mBtnGo.setOnClickListener(this);
        mBtnStart = (ImageView) findViewById(R.id.activity_jk_player_btn_start);
        mBtnStart.setOnClickListener(this);
        mBtnSound = (ImageView) findViewById(R.id.activity_jk_player_btn_voice);
        mBtnSound.setOnClickListener(this);
        mBtnFullscreen = (ImageView) findViewById(R.id.activity_jk_player_btn_fullscreen);
        mBtnFullscreen.setOnClickListener(this);
        mBtnRepeat = (TextView) findViewById(R.id.activity_jk_player_btn_repeat);
        mBtnRepeat.setOnClickListener(this);
        // 初始化播放控件
        mPlayerView = (NodePlayerView) findViewById(R.id.activity_jk_player_node_view);
        // 初始化播放核心
        mPlayerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill);
        // Player setup: hardware decoding on, a maximum buffer time of 2000, RTSP over UDP, and
        // this activity as the event delegate; the stream URL is set later in initEvent.
        mPlayer = new NodePlayer(this);
        mPlayer.setPlayerView(mPlayerView);
        mPlayer.setHWEnable(true);
        // 设置视频的最大缓冲时间
        mPlayer.setMaxBufferTime(2000);
        mPlayer.setRtspTransport("udp");
        mPlayer.setNodePlayerDelegate(this);
    }

    @Override
    public void initEvent() {
        mPlayer.setInputUrl(mBean.getSxturl());
        showSoundView();
    }

    @Override
    public void onClick(View v) {
        // The start button's tag holds its state: "1" means paused with the play icon shown, so a
        // tap starts playback, hides the go overlay, shows the pause icon and stores "2"; any
        // other tag pauses and stores "1".
        switch (v.getId()) {
            case R.id.activity_jk_player_btn_start:// 暂停/播放
                if (v.getTag().equals("1")) {
                    mPlayer.start();
                    mBtnGo.setVisibility(View.GONE);
                    mBtnStart.setImageResource(R.drawable.ic_pause_white);
                    mBtnStart.setTag("2");
                } else {
                    mPlayer.pause();
                    mBtnGo.setVisibility(View.VISIBLE);
                    mBtnStart.setImageResource(R.drawable.ic_play_white);
                    mBtnStart.setTag("1");
                }
                break;
            // The centre go button only starts playback, hides itself and swaps the start button
            // to its pause icon.
            case R.id.activity_jk_player_btn_go:// 播放
                mPlayer.start();
                mBtnGo.setVisibility(View.GONE);
                mBtnStart.setImageResource(R.drawable.ic_pause_white);
                break;
            // Sound tag "1" means audio is on, so a tap mutes and stores "2"; any other tag
            // enables audio and stores "1".
            case R.id.activity_jk_player_btn_voice:// 静音/取消静音
                if (v.getTag().equals("1")) {
                    mPlayer.setAudioEnable(false);
                    mBtnSound.setImageResource(R.drawable.ic_volume_off_white);
                    mBtnSound.setTag("2");
                } else {
                    mPlayer.setAudioEnable(true);
                    mBtnSound.setImageResource(R.drawable.ic_volume_up_white);
                    mBtnSound.setTag("1");
                }
                break;
            case R.id.activity_jk_player_btn_fullscreen:// 全屏
                ToastUtils.showToast(getApplicationContext(), "全屏");
                break;
            // Opens recorded playback for the same camera by passing the same bean on.
            case R.id.activity_jk_player_btn_repeat:// 录像

                Intent intent = new Intent(this, JkRepeatActivity.class);
                intent.putExtra("bean", mBean);
                startActivity(intent);

                break;
        }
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
        // Stops the player only if it reports that it is playing, then asks the user to retry.
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        ToastUtils.showToast(getApplicationContext(), "播放失败,请重试");
    }

    // 显示声音开关按钮
    private void showSoundView() {
        // A sound value of "0" hides the toggle and mutes the player; any other value shows the
        // toggle and enables audio.
        if (mBean.getSound().equals("0")) {
            mBtnSound.setVisibility(View.INVISIBLE);
            mPlayer.setAudioEnable(false);
        } else {
            mBtnSound.setVisibility(View.VISIBLE);
            mPlayer.setAudioEnable(true);
        }
    }

    @Override
    public void onEventCallback(NodePlayer player, int event, String msg) {
        // Maps player events to handler codes: 1000 (connecting) and 1003 (reconnecting) both send
        // 0 to show the wait bar, 1001 sends 1 to hide it, and 1002 sends 2 for the failure path.
        // Events 1004 to 1006 and any other event are ignored. Posting through the handler runs
        // the view work on the thread that created it in onCreate.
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
        // mPlayer is null here if onCreate finished early for a missing bean.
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

    /**
     * Built with the default constructor in onCreate, so it handles messages on the main thread's
     * looper; codes 0, 1 and 2 call showProbar, hideProbar and showError, and other codes do
     * nothing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<JkPlayerActivity> mReference;
        private JkPlayerActivity mActivity;

        public MyHandler(JkPlayerActivity activity) {
            mReference = new WeakReference<>(activity);
            mActivity = mReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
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
