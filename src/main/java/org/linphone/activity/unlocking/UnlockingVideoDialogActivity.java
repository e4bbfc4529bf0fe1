/*
 * Plays the camera stream given in the "url" extra inside a dialog-styled screen, and closes at
 * once when that extra is empty. onCreate sets up a NodePlayer over the layout's player view.
 * onResume starts it, onPause pauses it, and onDestroy stops and releases it. Player events drive
 * the progress bar and a failure prompt.
 */
package org.linphone.activity.unlocking;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.example.ltlinphone.R;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import org.linphone.utils.ToastUtils;

/**
 * 门禁视频：以对话框形式播放门口摄像头的视频流（"url"）。
 */
public class UnlockingVideoDialogActivity extends AppCompatActivity implements NodePlayerDelegate {
    private NodePlayer mPlayer;
    private ProgressBar mProbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlocking_video_dialog);
        String url = getIntent().getStringExtra("url");
        // With no url the screen finishes before mPlayer is created, which is why every lifecycle
        // method checks it for null.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(getApplicationContext(), "暂无视频");
            finish();
            return;
        }
        mProbar = findViewById(R.id.activity_unlocking_video_dialog_probar);
        findViewById(R.id.activity_unlocking_video_dialog_btn_close).setOnClickListener(v -> finish());
        NodePlayerView playerView = findViewById(R.id.activity_unlocking_video_dialog_playerview);
        playerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleToFill);
        // The player is fully set up here, but playback begins only when onResume calls start.
        mPlayer = new NodePlayer(this);
        mPlayer.setPlayerView(playerView);
        mPlayer.setMaxBufferTime(1000);
        mPlayer.setRtspTransport("tcp");
        mPlayer.setNodePlayerDelegate(this);
        mPlayer.setInputUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after a pause, so returning to the screen resumes the stream.
        if (mPlayer != null) mPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) mPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            // The player is stopped before it is released, and it is not touched again once the
            // activity ends.
            mPlayer.stop();
            mPlayer.release();
        }
    }

    // 播放器事件不一定在主线程：1000 连接中，1001 连接成功，1002 连接失败，1003 重连中
    @Override
    public void onEventCallback(NodePlayer player, int event, String msg) {
        // A failure hides the bar and prompts but leaves the dialog open; any code other than the
        // four listed changes nothing.
        runOnUiThread(() -> {
            switch (event) {
                case 1000:
                case 1003:
                    mProbar.setVisibility(View.VISIBLE);
                    break;
                case 1001:
                    mProbar.setVisibility(View.GONE);
                    break;
                case 1002:
                    mProbar.setVisibility(View.GONE);
                    ToastUtils.showToast(getApplicationContext(), "播放失败");
                    break;
            }
        });
    }
}
