/*
 * Plays the video at the URL passed in the URL extra in a VideoView with standard playback
 * controls, shows a progress bar until the player is prepared, and then loops playback.
 */
package org.linphone.activity.friends;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.example.ltlinphone.R;

public class Activity_PlayVideo extends AppCompatActivity {

    private VideoView videoView;
    private ProgressBar mProbar;
    /**
     * Extra key under which callers pass the address to play; Uri.parse reads it below.
     */
    public static final String URLKEY = "URL";
    public String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        url = getIntent().getStringExtra(URLKEY);
        // A missing or empty URL closes the screen before any view is looked up.
        if (url == null || url.equals("")) {
            finish();
            return;
        }
        initView();

        initEvent();
    }

    private void initView() {
        videoView = (VideoView) findViewById(R.id.activity_play_video_videoview);
        mProbar = (ProgressBar) findViewById(R.id.activity_play_video_probar);
    }


    private void initEvent() {
        videoView.setMediaController(new MediaController(this));
        Uri uri  = Uri.parse(url);
        videoView.setVideoURI(uri);
        videoView.start();
        // Once the player is prepared, the progress bar is hidden and playback starts and repeats
        // until the screen is left.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProbar.setVisibility(View.GONE);
                mp.start();
                // 循环播放
                mp.setLooping(true);
            }
        });
    }

}
