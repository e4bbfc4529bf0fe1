/*
 * Records a video from the default camera while a button is held down and returns the saved MP4
 * path to the caller. onCreate opens the camera, and initView sets the focus mode, the preview
 * size and the preview view height. initEvent wires the button so that pressing starts the preview
 * and MediaRecorder, and releasing stops both, sets the result and finishes. The camera, the
 * recorder and the current output file are shared fields. isRecording keeps stopRecordingVideo
 * from acting when no recording began, and onDestroy releases the camera.
 */
package org.linphone.activity.friends;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.linphone.ui.CameraPreview;
import org.linphone.ui.MyCamPara;

/**
 * 视频
 */
public class ActivityVideoLuZhi extends AppCompatActivity {

    private CameraPreview cameraPreview;
    private Button bt;
    private Camera camera;
    private MediaRecorder videoMediaRecorder;
    /**
     * Output file of the current recording. It is set just before prepare and reset to null when
     * starting fails or stop throws, so the caller then receives RESULT_CANCELED instead of a
     * path.
     */
    private File soundFile;

    private Handler handler;
    /**
     * True only between a successful start() and stopRecordingVideo, so a failed or skipped start
     * leaves the recorder alone on release.
     */
    private boolean isRecording = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_lu_zhi);
        // Camera.open() with no argument opens the first back-facing camera; it must be open
        // before initView, which configures it.
        camera = Camera.open();

        initView();
        initEvent();
        handler = new Handler(getMainLooper());
        // One recorder per activity instance; stopRecordingVideo releases and nulls it, and the
        // activity finishes right after.
        if (videoMediaRecorder == null)
            videoMediaRecorder = new MediaRecorder();
    }

    private void initView() {
        try {
            cameraPreview = (CameraPreview) findViewById(R.id.video_lu_zhi_camerapreview);
            bt = (Button) findViewById(R.id.activity_video_lu_zhi_bt);
            cameraPreview.setZOrderOnTop(true);
            cameraPreview.setCamera(camera);
            // Rotates the preview 90 degrees for portrait, so the camera's width runs along the
            // screen's height and its height along the screen's width; the size arithmetic below
            // relies on this.
            camera.setDisplayOrientation(90);

            Camera.Parameters parameters = camera.getParameters();
            List<String> listBack = parameters.getSupportedFocusModes();
            String continuousFocusMode = null;
            // Continuous-video focus is used only if the camera lists it; otherwise the camera's
            // current focus mode is kept.
            for (String mode : listBack) {
                if (mode != null && mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    continuousFocusMode = mode;
                    break;
                }
            }
            if (continuousFocusMode != null)
                parameters.setFocusMode(continuousFocusMode);

            cameraPreview.setZOrderOnTop(true);
            cameraPreview.setCamera(camera);

            //设置分辩率 根据屏幕分辩率来设置
            Display display = this.getWindowManager().getDefaultDisplay();

            android.view.ViewGroup.LayoutParams previewParams = this.cameraPreview.getLayoutParams();
            int camH = previewParams.height;
            int w = display.getWidth();//获取屏幕宽度

            List<Camera.Size> supportedVideoSizes = parameters.getSupportedPreviewSizes();//获取相机支持的分辩率
            Camera.Size newSize1 = parameters.getPreviewSize();//获取默认 当前分辩率
            // camH is the preview view's layout height as set in the layout, and the preview size
            // is chosen from the supported list based on it.
            Camera.Size newSize = MyCamPara.getInstance().getPreviewSize(supportedVideoSizes, camH);

            int newCamH = 0;
            // Because of the rotation, the camera height is compared against the screen width, and
            // the same pixel difference is applied to the camera width to get the view height.
            // Example: a 1280x720 size on a 1080-wide screen gives cha 360; since 720 is not above
            // 1080, newCamH = 1280 + 360 = 1640.
            int cha = Math.abs(newSize.height - w);
            if (newSize.height > w) {//说明手机分辩率 height小于相机分辩率的height
                newCamH = newSize.width - cha;//不变形可观看区域
            } else {//说明手机分辩率 height不小于相机分辩率的height
                newCamH = newSize.width + cha;//不变形可观看区域
            }

            previewParams.height = newCamH;

            cameraPreview.setLayoutParams(previewParams);
            // Parameters take effect only at setParameters below; anything thrown before it skips
            // it and shows the error as a long toast.
            parameters.setPreviewSize(newSize.width, newSize.height);

            camera.setParameters(parameters);
        } catch (Exception e) {
            LiTianUtil.showToast(getApplication(), "错误" + e.toString(), Toast.LENGTH_LONG);
        }

    }

    private void initEvent() {
        bt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press and release map to start and stop, so the recording lasts exactly as long
                // as the button is held.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startPreview();
                        startRecordingVideo();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The recorder stops before the preview; stopRecordingVideo relocks the
                        // camera, and soundFile then tells whether a usable file exists.
                        stopRecordingVideo();
                        cameraPreview.setZOrderOnTop(false);
                        stopPreview();
                        Intent intent = new Intent();
                        if (soundFile != null) {
                            intent.putExtra("file", soundFile.getAbsolutePath());
                            setResult(RESULT_OK, intent);
                        } else {
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                        break;

                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }

        });
    }

    public void stopRecordingVideo() {
        if (!isRecording)
            return;
        if (videoMediaRecorder != null) {
            // MediaRecorder.stop() throws a RuntimeException when no valid data was recorded, for
            // example on a very short press; the partial file is then deleted and the result
            // becomes canceled.
            try {
                videoMediaRecorder.stop();  // stop the recording
            } catch (RuntimeException e) {
                if (soundFile != null)
                    soundFile.delete();
                soundFile = null;
            }
            // reset then release frees the recorder; nulling it makes a second call skip this
            // block.
            videoMediaRecorder.reset(); // clear recorder configuration
            videoMediaRecorder.release(); // release the recorder object
            videoMediaRecorder = null;
        }
        // The camera was unlocked for the recorder in startRecordingVideo and must be relocked
        // before this activity uses it again.
        camera.lock();        // lock camera for later use
        isRecording = false;
    }

    public void startPreview() {
        if (camera != null)
            camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null)
            camera.stopPreview();
    }

    public void startRecordingVideo() {
        // Without mounted external storage nothing starts: isRecording stays false and soundFile
        // stays null, so the release reports RESULT_CANCELED.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        try {
            // MediaRecorder needs this order: unlock and attach the camera, set the sources, then
            // the output format, then the encoders and bit rate, then the output file and preview
            // surface, then prepare and start. Calling a setter out of order throws
            // IllegalStateException.
            camera.unlock();
            videoMediaRecorder.setCamera(camera);
            // Step 2: Set sources
            videoMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            //设置采音器
            videoMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置输出格式
            videoMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //设置视频编码格式
            videoMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
            //设置音频编码
            videoMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Requests 100 * 1024 * 1024 = 104,857,600 bits per second.
            videoMediaRecorder.setVideoEncodingBitRate(100 * 1024 * 1024);

            //根据时间戳生成文件名
            Calendar now = Calendar.getInstance();
            // The folder name joins year, zero-based Calendar.MONTH and day of month with no
            // separators or padding, and the directory is created if absent.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/LtPhone/video/"
                    + now.get(Calendar.YEAR) + now.get(Calendar.MONTH) + now.get(Calendar.DAY_OF_MONTH));
            if (!file.exists()) {//目录不存在 创建相应的目录
                file.mkdirs();
            }
            // The file name joins hour, minute, second and millisecond, also unpadded, with an
            // .mp4 extension.
            soundFile = new File(file, "/" + now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) + now.get(Calendar.MILLISECOND) + ".mp4");
            videoMediaRecorder.setOutputFile(soundFile.getAbsolutePath());
            // Records into the same surface the preview shows, so the camera image stays visible
            // while recording.
            videoMediaRecorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());

            // 准备、开始
            videoMediaRecorder.prepare();
            videoMediaRecorder.start();
            isRecording = true;
        } catch (Exception e) {
            // On any failure the recorder returns to its idle state, the camera is relocked and
            // soundFile is cleared; isRecording stays false, so the later stop call does nothing.
            e.printStackTrace();
            videoMediaRecorder.reset();
            if (camera != null)
                camera.lock();
            soundFile = null;
        }
    }

    /**
     * Picks the supported preview size whose height is closest to camH, applies it to cam and
     * returns the matching view height, or -1 if the camera lists no sizes.
     */
    public int getHeshiPreviewSize(Camera cam, int camH, int w) {
        // 相机参数
        Camera.Parameters parameters = cam.getParameters();

        // 支持的预览分辨率
        List<Camera.Size> videoSizeList = parameters.getSupportedPreviewSizes();
        this.getWindowManager();

        // 相机预览区域
        android.view.ViewGroup.LayoutParams previewParams = this.cameraPreview.getLayoutParams();

        int camDiffHeight = -1;
        int index = 0;
        int resultIndex = -1;
        // 获取高度最接近camH的预览分辨率
        for (Camera.Size items : videoSizeList) {
            // The first size seeds the best difference, and only a strictly smaller one replaces
            // it, so ties keep the earliest. Example: camH 720 and heights 480, 720, 1080 give
            // differences 240, 0, 360 and resultIndex 1.
            int tempDiffHeight = Math.abs(items.height - camH);
            if (resultIndex == -1) {
                resultIndex = index;
                camDiffHeight = tempDiffHeight;
            }
            if (camDiffHeight > tempDiffHeight) { // 获取最接近的camH的resultIndex
                camDiffHeight = tempDiffHeight;
                resultIndex = index;
            }
            index++;
        }
        if (resultIndex == -1)
            return -1;//没有找到匹配 分辩率
        //获取最接近分辩率 并设置分辩率
        Camera.Size size = videoSizeList.get(resultIndex);

        // Same width adjustment as in initView, but measured against camH: size 1280x720 with camH
        // 800 gives cha 80 and newCamH 1280 + 80 = 1360.
        int cha = Math.abs(size.height - camH);
        int newCamH = 0;
        if (size.height > camH) {//说明手机分辩率 h小于相机分辩率的h
            newCamH = size.width - cha;
        } else {//说明手机分辩率 h不小于相机分辩率的h
            newCamH = size.width + cha;
        }
        // previewParams are reapplied unchanged; newCamH is only shown in a toast and returned.
        cameraPreview.setLayoutParams(previewParams);
        LiTianUtil.showToast(this, "w:" + camH + " newCamH:" + newCamH, Toast.LENGTH_LONG);
        parameters.setPreviewSize(size.width, size.height);
        cam.setParameters(parameters);
        return newCamH;
    }


    @Override
    protected void onDestroy() {
        // Releases the camera opened in onCreate so it can be opened again elsewhere.
        if (camera != null)
            camera.release();
        super.onDestroy();
    }


}
