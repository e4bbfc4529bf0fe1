/*
 * Plays a camera's RTMP stream for the id passed in the launching intent, asking the server for
 * the stream URL through Globle_Jk.SxtCmd with the "play" command. onCreate checks the id,
 * initView builds the NodePlayer and a repeating 20-second timer, and initEvent sends the first
 * request; later timer ticks send it again. Each successful reply is compared with mUrl, so
 * playback restarts only when the URL changes. mUrl is shared by the replies, showError and
 * onResume. Player events are posted through MyHandler to the activity's UI methods.
 */
package org.linphone.activity.jk2;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import com.example.ltlinphone.R;

import java.lang.ref.WeakReference;

import org.linphone.base.BaseActivity;
import org.linphone.beans.jk.JkCmdResultBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Jk;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class JkTestActivity extends BaseActivity implements NodePlayerDelegate {


    /**
     * Camera id from the intent extra "id"; -1 means the extra is absent, and onCreate then
     * finishes the activity.
     */
    private int mId;
    private String mCmdlx = "play";
    private MyHandler mHandler;
    private NodePlayer mPlayer;
    private NodePlayerView mPlayerView;
    /**
     * URL currently given to the player; empty means nothing is playing yet, so the next reply
     * starts playback and onResume does not start the player.
     */
    private String mUrl = "";

    private CountDownTimer mTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getToolBar().setTitle("监控测试");
        mId = getIntent().getIntExtra("id", -1);
        if (mId == -1) {
            ToastUtils.showToast(this.getApplicationContext(), "数据异常");
            finish();
            // The return is needed because finish() does not stop onCreate; without it the
            // handler, player and timer would still be created for an invalid id.
            return;
        }
        mHandler = new MyHandler(this);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mPlayerView = (NodePlayerView) findViewById(R.id.activity_jk_test_playerview);
        mPlayerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill);
        mPlayer = new NodePlayer(this);
        //设置视频输出视图
        mPlayer.setPlayerView(mPlayerView);
        // Hardware decoding is on and audio is off, so the stream plays as silent video.
        mPlayer.setHWEnable(true);
        mPlayer.setAudioEnable(false);
        //设置状态监听
        mPlayer.setNodePlayerDelegate(this);

        // Duration and tick interval are both 20000 ms, so each run gives one tick that re-sends
        // the command. onFinish restarts the timer, so a request goes out about every 20 seconds
        // until onDestroy cancels it.
        mTimer = new CountDownTimer(20000L, 20000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                SxtCmd(mId, mCmdlx);
            }

            @Override
            public void onFinish() {
                mTimer.start();
            }
        };
        mTimer.start();
    }

    @Override
    public void initEvent() {
        // The first request is sent at once, without waiting for a timer tick.
        SxtCmd(mId, mCmdlx);
    }


    private void SxtCmd(int id, String cmdlx) {
        // Without a connection no request is made and only the network toast is shown; the next
        // timer tick tries again.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Jk.SxtCmd(getApplicationContext(), String.valueOf(id), cmdlx, new NormalDataCallbackListener<JkCmdResultBean>() {
                @Override
                public void onSuccess(String msg, JkCmdResultBean responseObj) {
                    final String rtmpurl = responseObj.getRtmpurl();
                    // The toast and player calls are posted with runOnUiThread so they run on the
                    // UI thread whichever thread delivers the reply.
                    runOnUiThread(() -> {
                        ToastUtils.showToast(getApplicationContext(), "url:" + rtmpurl);
                        // Example: with mUrl empty, reply "a" starts "a"; a second "a" changes
                        // nothing; a reply "b" switches the input to "b" and starts again.
                        if (TextUtils.isEmpty(mUrl)) {
                            mUrl = rtmpurl;
                            mPlayer.setInputUrl(rtmpurl);
                            mPlayer.start();
                        } else if (!mUrl.equals(rtmpurl)) {
                            mUrl = rtmpurl;
                            mPlayer.setInputUrl(rtmpurl);
                            mPlayer.start();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> ToastUtils.showToast(getApplicationContext(), msg));
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //全屏幕显示切换
    private void fullScreen() {
        // Requests the orientation opposite to the current one; any non-portrait value, including
        // undefined, switches to portrait.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void showProbar() {

    }

    private void hideProbar() {

    }

    private void showError() {
        // The stream is stopped before the toast, and mUrl is cleared, so a later command returning
        // the same URL will restart playback.
        mPlayer.stop();
        mUrl = "";
        ToastUtils.showToast(getApplicationContext(), "播放失败,请重试");
    }

    // Player events are forwarded to the UI thread through mHandler
    @Override
    public void onEventCallback(NodePlayer player, int event, String msg) {
        // Codes 1000 and 1003 post what 0 (showProbar), 1001 posts 1 (hideProbar) and 1002 posts 2
        // (showError); 1004 to 1006 and any other code do nothing.
        switch (event) {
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
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets the fullscreen flag and portrait clears it. The two flags are swapped
        // together so they never both apply.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when a URL is known; before the first reply, or after showError clears
        // mUrl, the player has no input to start.
        if (mPlayer != null && !TextUtils.isEmpty(mUrl)) {
            mPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks here and in onDestroy cover the early finish in onCreate, where initView
        // never ran.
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
        if (mTimer != null) {
            mTimer.cancel();
        }
    }


    /**
     * Turns message codes 0, 1 and 2 from onEventCallback into calls on the activity.
     */
    private static class MyHandler extends Handler {

        private WeakReference<JkTestActivity> mReference;
        private JkTestActivity mActivity;

        public MyHandler(JkTestActivity activity) {
            this.mReference = new WeakReference<>(activity);
            mActivity = mReference.get();
        }

        @Override
        public void handleMessage(Message msg) {

            // Unknown what values, and a null activity, are ignored.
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
                    default:
                        break;
                }

            }
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain activity_jk_test_playerview, which initView looks up and casts
        // to NodePlayerView.
        return R.layout.activity_jk_test;
    }
}
