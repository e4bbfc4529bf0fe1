/*
 * Plays the stream whose address arrives in the "url" extra, full screen, on a KSYTextureView.
 * initView configures the player, sets the data source and prepares asynchronously, and the
 * prepared listener starts playback. onDestroy releases the player, and onBackCLick closes the
 * screen.
 */
package org.linphone.activity.jk2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.example.ltlinphone.R;
import com.ksyun.media.player.KSYTextureView;

/**
 * Rtmp播放全屏界面
 */
public class JkRtmpFullscreenActivity extends AppCompatActivity {
    private KSYTextureView mPlayerView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕长亮

        setTheme(R.style.FullScreenTheme);
        setContentView(R.layout.activity_jk_rtmp_fullscreen);

        mUrl = getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        mPlayerView = (KSYTextureView) findViewById(R.id.activity_jk_rtmp_fullscreen_playerview);
        mPlayerView.setBufferTimeMax(20);
        mPlayerView.setTimeout(5, 30);

        // Playback starts only after asynchronous preparation completes. The null check guards
        // against the view being absent when the callback runs.
        mPlayerView.setOnPreparedListener(iMediaPlayer -> {
            if (mPlayerView != null) {
                mPlayerView.setVideoScalingMode(0);
                mPlayerView.start();
            }
        });

        // If setting the source or preparing throws, the exception is only printed, so the screen
        // stays open without playback.
        try {
            mPlayerView.setDataSource(mUrl);
            mPlayerView.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here frees the player together with the activity.
        if (mPlayerView != null) {
            mPlayerView.release();
        }
    }

    public void onBackCLick(View view) {
        finish();
    }
}
