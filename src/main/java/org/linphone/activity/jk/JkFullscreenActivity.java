/*
 * Plays a stream URL full screen with NodePlayer and keeps the screen on. The intent supplies
 * "url" and "sound"; a sound value of "0" keeps audio off, and any other non-empty value turns it
 * on. Playback starts in onResume, pauses in onPause, and the player is released in onDestroy.
 * Player events arrive in onEventCallback and are passed as message codes to MyHandler. On the
 * main thread, MyHandler shows or hides the loading bar or toasts a failure.
 */
package org.linphone.activity.jk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.linphone.utils.ToastUtils;

public class JkFullscreenActivity extends AppCompatActivity implements NodePlayerDelegate, View.OnClickListener {
    private LinearLayout mLayoutProbar;
    private ImageView mBtnBack;
    private NodePlayer mPlayer;
    private NodePlayerView mPlayerView;
    private String mUrl;
    /**
     * Audio flag from the intent; showSoundView compares it with "0".
     */
    private String mSound;

    /**
     * Created only after both extras have passed their checks; onEventCallback needs it to be set
     * before the player can report events.
     */
    private MyHandler mHandler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置全屏主题
        setTheme(R.style.FullScreenTheme);
        setContentView(R.layout.activity_jk_fullscreen);

        mUrl = getIntent().getStringExtra("url");
        mSound = getIntent().getStringExtra("sound");
        // A missing URL or sound flag closes the screen. A missing sound flag also skips the
        // setup below, so showSoundView never reads a null mSound.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
        }
        if (TextUtils.isEmpty(mSound)) {
            finish();
            return;
        }
        mHandler = new MyHandler(this);
        initView();
        initEvent();
    }

    public void initView() {
        mLayoutProbar = findViewById(R.id.activity_jk_fullscreen_layout_probar);
        mBtnBack = findViewById(R.id.activity_jk_fullscreen_btn_back);
        mBtnBack.setOnClickListener(this);

        mPlayerView = findViewById(R.id.activity_jk_fullscreen_playerview);
        // Stretches the video to fill the view, whatever the stream's aspect ratio.
        mPlayerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill);

        mPlayer = new NodePlayer(this);
        mPlayer.setPlayerView(mPlayerView);
        // Hardware decoding is on, and audio stays off until showSoundView applies the sound flag.
        // The maximum buffer time is 2000, and RTSP runs over TCP.
        mPlayer.setHWEnable(true);
        mPlayer.setAudioEnable(false);
        mPlayer.setMaxBufferTime(2000);
        mPlayer.setRtspTransport("tcp");
        // The delegate is set here, before onResume calls start(), so the first events already
        // reach onEventCallback.
        mPlayer.setNodePlayerDelegate(this);
    }

    public void initEvent() {
        // This only sets the source; nothing plays until onResume calls start().
        mPlayer.setInputUrl(mUrl);
        showSoundView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_jk_fullscreen_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void showSoundView() {
        // Any value other than "0", such as "1", enables audio.
        if (mSound.equals("0")) {
            mPlayer.setAudioEnable(false);
        } else {
            mPlayer.setAudioEnable(true);
        }
    }

    private void hideProbar() {
        mLayoutProbar.setVisibility(View.GONE);
    }

    private void showProbar() {
        mLayoutProbar.setVisibility(View.VISIBLE);
    }

    private void showError() {
        ToastUtils.showToast(getApplicationContext(), "播放失败");
    }

    // 播放器事件回调不在主线程，交给 mHandler 更新界面
    @Override
    public void onEventCallback(NodePlayer player, int event, String msg) {
        switch (event) {
            // Event codes map to handler messages: 1000 and 1003 show the loading bar (0), 1001
            // hides it (1), and 1002 reports failure (2). 1004 to 1006 and any other code are
            // ignored.
            case 1000:
                mHandler.obtainMessage(0).sendToTarget();
                break;
            case 1001:
                mHandler.obtainMessage(1).sendToTarget();
                break;
            case 1002:
                mHandler.obtainMessage(2).sendToTarget();
                break;
            case 1003:
                mHandler.obtainMessage(0).sendToTarget();
                break;
            case 1004:
            case 1005:
            case 1006:
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The null check covers the case where onCreate returned early and no player was built.
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            // After release the player must not be used again; this runs only once per activity.
            mPlayer.release();
        }
    }

    /**
     * Static, so the handler holds no implicit reference to the activity. It is created on the
     * main thread in onCreate, so its messages are handled there.
     */
    private static class MyHandler extends Handler {
        private WeakReference<JkFullscreenActivity> mReference;
        private JkFullscreenActivity mActivity;

        public MyHandler(JkFullscreenActivity activity) {
            mReference = new WeakReference<>(activity);
            mActivity = mReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops messages when no activity is held.
            if (mActivity == null) {
                return;
            }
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
                default:
                    break;
            }
        }
    }
}
