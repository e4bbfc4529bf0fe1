/*
 * The activity previews the back camera through a NodePublisher bound to a NodeCameraView, and the
 * start button starts or stops publishing to the fixed output URL. Publisher events arrive in
 * onEventCallback and are passed on as empty messages to the handler, which updates isStart and
 * morphs the start button between a square label and a round icon. The screenshot button asks the
 * publisher for a frame and hands it to a LoadImageAsync task, which writes a PNG in the
 * background, then requests a media scan and shows a toast. The click handler, the handler, the
 * capture callback, the task and onDestroy all share isStart and mBitmap.
 */
package org.linphone.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cn.nodemedia.NodeCameraView;
import cn.nodemedia.NodePublisher;
import cn.nodemedia.NodePublisherDelegate;

import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.linphone.mode.Globle;
import org.linphone.ui.morphingbutton.MorphingButton;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.FileUtils;
import org.linphone.utils.MD5Utils;
import org.linphone.utils.ToastUtils;

public class NodePublisherActivity extends AppCompatActivity implements View.OnClickListener, NodePublisherDelegate {

    //推流地址
    private static final String streamUrl = "rtmp://172.19.19.44:1935/live/101";

    /**
     * Created and configured in initView, then stopped and released in onDestroy; every button
     * action goes through it.
     */
    private NodePublisher nodePublisher;
    private NodeCameraView pushSurface;

    private MorphingButton mBtnStart;
    private ImageView mBtnSwitch;
    private ImageView mBtnScreenshot;
    //标识直播状态
    private boolean isStart = false;

    private LoadImageAsync loadImageAsync;
    /**
     * Gates screenshots one at a time: a captured frame is kept only while this is null, and
     * LoadImageAsync or onDestroy recycles it and resets it to null.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_publisher);

        // Full Screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // initView has to run after setContentView, because it looks up the camera view and
        // buttons in that layout.
        initView();
        initEvent();
    }
    //推流事件回调
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Event 2001 sets isStart and morphs to the round dark-red close icon. Events 2002,
            // 2004 and 2005 clear isStart and animate back to the square label over 500 ms. All
            // other event codes are ignored.
            switch (msg.what) {
                case 2001:
                    isStart = true;
                    morphToFailure();
                    break;
                case 2002:
                case 2004:
                case 2005:
                    isStart = false;
                    morphToSquare(500);
                    break;
            }
        }
    };

    private void initView() {
        pushSurface = (NodeCameraView) findViewById(R.id.activity_node_publisher_camera_view);
        // The publisher is given its delegate, output URL, camera view and encoding options before
        // startPreview, so the preview is already running with these settings.
        nodePublisher = new NodePublisher(this, "YOUR_NODE_MEDIA_LICENSE_KEY");
        // Registered event callback
        nodePublisher.setNodePublisherDelegate(this);

        nodePublisher.setOutputUrl(streamUrl);

        nodePublisher.setCameraPreview(pushSurface, Camera.CameraInfo.CAMERA_FACING_BACK, true);

        // Video publishing mode
        nodePublisher.setPublishType(0);
        //设置画面参数
        nodePublisher.setVideoParam(1, 15, 500000,0,false);

        // Key frame interval
        nodePublisher.setKeyFrameInterval(1);
        //自动对焦
        nodePublisher.setAutoFocus(true);
        // Audio parameters
        nodePublisher.setAudioParam(32000, 1, 44100);

        // The switch of ambient noise suppression function
        nodePublisher.setDenoiseEnable(true);

        // Hardware encoding
        nodePublisher.setHwEnable(true);

        // Beauty level
        nodePublisher.setBeautyLevel(0);

        // Auto-reconnect wait timeout
        nodePublisher.setAutoReconnectWaitTimeout(-1);

        //开始预览
        nodePublisher.startPreview();

        mBtnStart = (MorphingButton) findViewById(R.id.activity_node_publisher_btn_start);
        // A duration of 0 applies the square style at once, so the button shows its idle label
        // without an opening animation.
        morphToSquare(0);
        mBtnStart.setOnClickListener(this);
        mBtnSwitch = (ImageView) findViewById(R.id.activity_node_publisher_btn_switch);
        mBtnSwitch.setOnClickListener(this);
        mBtnScreenshot = (ImageView) findViewById(R.id.activity_node_publisher_btn_screenshot);
        mBtnScreenshot.setOnClickListener(this);
    }


    private void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_node_publisher_btn_start: {
                // isStart flips as soon as the button is tapped, before any publisher event
                // arrives. The handler can later overwrite it from event codes, so a later tap
                // acts on whichever value was set last.
                if (isStart) {
                    isStart = false;
                    nodePublisher.stop();
                } else {
                    isStart = true;
                    nodePublisher.start();
                }
                break;
            }
            case R.id.activity_node_publisher_btn_screenshot: {
                nodePublisher.capturePicture(new NodePublisher.CapturePictureListener() {
                    @Override
                    public void onCaptureCallback(Bitmap bitmap) {
                        // If an earlier capture is still waiting to be saved, mBitmap is non-null
                        // and this frame is dropped.
                        if (mBitmap == null) {
                            mBitmap = bitmap;
                            // The file name is the MD5 of the current time in milliseconds,
                            // written as a decimal string, with ".png" added.
                            loadImageAsync = new LoadImageAsync(MD5Utils.encrypt(System.currentTimeMillis() + "") + ".png");
                            loadImageAsync.execute(mBitmap);
                        }
                    }
                });
                break;
            }
            case R.id.activity_node_publisher_btn_switch: {
                nodePublisher.switchCamera();
                break;
            }
        }
    }

    @Override
    public void onEventCallback(NodePublisher streamer, int event, String msg) {
        //push stream callback
        handler.sendEmptyMessage(event);
    }

    private void morphToSquare(int duration) {
        // With 8 dp corners on a 100×56 dp box this stays a rounded rectangle, unlike the 56 dp
        // circles of the other two styles.
        MorphingButton.Params square = MorphingButton.Params.create()
                .duration(duration)
                .cornerRadius(DimenUtils.dp2px(getApplicationContext(), 8.0F))
                .width(DimenUtils.dp2px(getApplicationContext(), 100.0F))
                .height(DimenUtils.dp2px(getApplicationContext(), 56.0F))
                .color(ContextCompat.getColor(getApplicationContext(), R.color.white))
                .colorPressed(ContextCompat.getColor(getApplicationContext(), R.color.colorF))
                .text("开始");
        mBtnStart.morph(square);
    }

    private void morphToSuccess() {
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(500)
                .cornerRadius(DimenUtils.dp2px(getApplicationContext(), 56.0F))
                .width(DimenUtils.dp2px(getApplicationContext(), 56.0F))
                .height(DimenUtils.dp2px(getApplicationContext(), 56.0F))
                .color(ContextCompat.getColor(getApplicationContext(), R.color.colorL))
                .colorPressed(ContextCompat.getColor(getApplicationContext(), R.color.green))
                .icon(R.drawable.ic_done_white);

        mBtnStart.morph(circle);
    }

    private void morphToFailure() {
        // A corner radius equal to the 56 dp width and height makes the button a circle.
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(500)
                .cornerRadius(DimenUtils.dp2px(getApplicationContext(), 56.0F))
                .width(DimenUtils.dp2px(getApplicationContext(), 56.0F))
                .height(DimenUtils.dp2px(getApplicationContext(), 56.0F))
                .color(ContextCompat.getColor(getApplicationContext(), R.color.darkred))
                .colorPressed(ContextCompat.getColor(getApplicationContext(), R.color.lightred_2))
                .icon(R.drawable.ic_close_white);

        mBtnStart.morph(circle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics needs onResume and onPause called in pairs to track the page session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Recycle the pending capture unless its save task is still writing it, and cancel that task
        // before releasing the publisher; the task's own cleanup checks isRecycled, so a double
        // recycle is avoided.
        boolean saving = loadImageAsync != null && loadImageAsync.getStatus() == AsyncTask.Status.RUNNING;
        if (!saving && mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (loadImageAsync != null) {
            loadImageAsync.cancel(true);
            loadImageAsync = null;
        }
        // The preview and the stream are stopped before release frees the publisher, and all of
        // this happens before super.onDestroy.
        nodePublisher.stopPreview();
        nodePublisher.stop();
        nodePublisher.release();
        super.onDestroy();
    }

    /**
     * Saves one bitmap to the screenshot directory on a background thread, then reports the result
     * on the UI thread.
     */
    private class LoadImageAsync extends AsyncTask<Bitmap, Integer, Boolean> {
        private String fileName;

        public LoadImageAsync(String fileName) {
            this.fileName = fileName;
        }

        @Override
        protected Boolean doInBackground(Bitmap... params) {
            // 4081: screenshot save directory type
            return new FileUtils().saveBitmap(Globle.getFileSavePath(getApplicationContext(), 4081), fileName, params[0]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The path is built the same way as in doInBackground, so the media scan targets
                // the file that was just written.
                Uri uri = Uri.fromFile(new File(Globle.getFileSavePath(getApplicationContext(), 4081), fileName));
                intent.setData(uri);
                NodePublisherActivity.this.sendBroadcast(intent);
                ToastUtils.showToast(NodePublisherActivity.this, "截图成功");
            } else {
                ToastUtils.showToast(NodePublisherActivity.this, "截图失败");
            }
            // The bitmap is recycled whether the save worked or not, and clearing the field lets
            // the next screenshot through. If the task was cancelled, AsyncTask does not call
            // onPostExecute, so this cleanup is skipped.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
        }
    }
}
