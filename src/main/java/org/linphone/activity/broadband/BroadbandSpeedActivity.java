/*
 * Runs a download speed test and shows the result. On open, and again whenever the network
 * connects, kd_upload1 fetches a test URL and a network label. Start downloads that URL in a
 * background task while NetWorkSpeedUtils posts speed samples to mHandler, which moves the
 * dashboard and records samples in speedList and maxSpeed. The run ends when the download finishes
 * or when the 15-second countdown fires, whichever comes first. Either way stopSpeedTest shows the
 * peak, deletes the downloaded files and reports the average and the peak through kd_upload2,
 * whose reply is shown as the result text.
 */
package org.linphone.activity.broadband;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.linphone.beans.kd.KdSpeedTest1Bean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Kd;
import org.linphone.receiver.NetReceiver;
import org.linphone.ui.dashboard.view.DashboardView;
import org.linphone.utils.DataCleanUtils;
import org.linphone.utils.HttpUtils;
import org.linphone.utils.MD5Utils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.NetWorkSpeedUtils;
import org.linphone.utils.ToastUtils;

public class BroadbandSpeedActivity extends AppCompatActivity implements View.OnClickListener, NetReceiver.NetworkListener {

    /**
     * Must stay in step with the 15 assigned to iCountDown in startCountDownTimer, since the timer
     * ticks once per 1000 ms over this span.
     */
    private static final int COUNT_DOWN_TIME = 15 * 1000; // 测速倒计时时间 15s

    private ImageView mBtnBack;
    private DashboardView mDashboardView;
    private Button mBtnStart;
    private RelativeLayout mLayoutResult;
    private TextView mTextDk, mTextDownloadSpeed, mTextIp;

    private CountDownTimer mCountDownTimer;

    /**
     * Set only by a successful kd_upload1 reply, so it can still be null if Start is pressed
     * before that reply arrives; startSpeedTest passes it to the download task unchecked.
     */
    private String mDownloadUrl;

    private NetReceiver mNetReceiver;

    private NetWorkSpeedUtils speedUtils; // 显示网速控制类

    private DownloadSpeedTestAsync speedTestAsync;

    /**
     * Highest rounded sample of the current run; reset to 0.0 at each start and shown as the final
     * figure by stopSpeedTest.
     */
    private double maxSpeed = 0.0;
    private int shownPercent = 0;

    /**
     * Every rounded sample of the current run, cleared at start and averaged in stopSpeedTest for
     * the report.
     */
    private List<Double> speedList = new ArrayList<>();

    /**
     * Seconds left in the countdown, decremented on each tick; onPostExecute treats a value above
     * 0 as meaning the timer is still running.
     */
    private int iCountDown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_broadband_speed);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        initView();
        initEvent();
        initReceiver();
    }

    public void initView() {
        mBtnBack = (ImageView) findViewById(R.id.activity_broadband_speed_btn_back);
        mBtnBack.setOnClickListener(this);

        mDashboardView = (DashboardView) findViewById(R.id.activity_broadband_speed_dashboard_view);

        mBtnStart = (Button) findViewById(R.id.activity_broadband_speed_btn_start);
        mBtnStart.setOnClickListener(this);

        mLayoutResult = (RelativeLayout) findViewById(R.id.activity_broadband_speed_layout_result);

        mTextDk = (TextView) findViewById(R.id.activity_broadband_speed_text_dk);

        mTextDownloadSpeed = (TextView) findViewById(R.id.activity_broadband_speed_text_download_speed);

        mTextIp = (TextView) findViewById(R.id.activity_broadband_speed_text_ip);
    }

    /**
     * Sweeps the dial up to 100 at 400 ms and back to 0 at 1150 ms as an intro animation, then
     * requests the test URL without waiting for the animation.
     */
    public void initEvent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDashboardView.setPercent(100, "0");
            }
        }, 400);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDashboardView.setPercent(0, "0");
            }
        }, 1150);

        kd_upload1();
    }

    /**
     * The receiver is unregistered in onDestroy; its connect callback is onNetConn.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetReceiver = new NetReceiver();
        mNetReceiver.setNetworkListener(this);
        registerReceiver(mNetReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_broadband_speed_btn_back:
                finish();
                break;
            case R.id.activity_broadband_speed_btn_start:
                if (NetUtils.isConnected(getApplicationContext())) {
                    if (NetUtils.isWifi(getApplicationContext())) {
                        startSpeedTest();
                    } else {
                        new MaterialDialog.Builder(this).title("非Wifi网络").content(
                                "当前处于非wifi网络环境下，继续使用可能产生流量，确定要测试吗？").positiveText(
                                "确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                startSpeedTest();
                            }
                        }).negativeText("取消").build().show();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), "网络未连接");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetConn() {
        kd_upload1();
    }

    private void kd_upload1() {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_upload1(getApplicationContext(), new NormalDataCallbackListener<KdSpeedTest1Bean>() {
                @Override
                public void onSuccess(String message, final KdSpeedTest1Bean kdSpeedTest1Bean) {
                    // The reply touches views, so it is applied through runOnUiThread; a null bean
                    // keeps the previous URL and label.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (kdSpeedTest1Bean != null) {
                                mDownloadUrl = kdSpeedTest1Bean.getUrl();
                                mTextIp.setText(kdSpeedTest1Bean.getNet());
                            }
                        }
                    });
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Sends both speeds as strings; on success the server message becomes the result text and the
     * result layout, hidden at start, is shown again.
     */
    private void kd_upload2(double averageSpeed, double maxSpeed) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Kd.kd_upload2(getApplicationContext(),
                    String.valueOf(averageSpeed), String.valueOf(maxSpeed), new NormalDataCallbackListener<Object>() {
                        @Override
                        public void onSuccess(final String message, Object o) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLayoutResult.setVisibility(View.VISIBLE);
                                    mTextDk.setText(message);
                                }
                            });
                        }

                        @Override
                        public void onError(final String error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(getApplicationContext(), error);
                                }
                            });
                        }
                    });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    private void startCountDownTimer() {
        iCountDown = 15;
        // The timer is created once and reused; cancelling before start restarts the full 15 s
        // instead of running two countdowns.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    iCountDown--;
                }

                @Override
                public void onFinish() {
                    // Cancelling the task stops AsyncTask from calling onPostExecute, so
                    // stopSpeedTest runs here only, not twice.
                    if (speedTestAsync != null && !speedTestAsync.isCancelled()) {
                        speedTestAsync.cancel(true);
                    }
                    stopSpeedTest();
                }
            };
        } else {
            mCountDownTimer.cancel();
        }
        mCountDownTimer.start();
    }

    private void startSpeedTest() {
        // The countdown starts before the download so a stalled download still ends after 15 s.
        startCountDownTimer(); // 开始倒计时

        mDashboardView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).start();
        mBtnStart.animate().scaleX(0.7f).scaleY(0.7f).setDuration(300).start();

        mDashboardView.setText("当前速度");
        mBtnStart.setText("取消");
        // The button stays disabled for the whole run; stopSpeedTest enables it again.
        mBtnStart.setEnabled(false);
        mLayoutResult.setVisibility(View.INVISIBLE);

        mTextDownloadSpeed.setText("0MB/S");

        speedList.clear();
        maxSpeed = 0.0;

        // A previous run's sampler is stopped before a new one replaces it, so only one feeds
        // mHandler.
        if (speedTestAsync != null) {
            speedUtils.stopShowNetSpeed();
        }
        // The file name is an MD5 of the current time, giving each run its own file;
        // deleteTestFile clears the whole folder afterwards.
        speedTestAsync = new DownloadSpeedTestAsync(MD5Utils.encrypt(System.currentTimeMillis() + ""));
        speedTestAsync.execute(mDownloadUrl);

        // The sampler is given mHandler, whose case 100 consumes the speed samples.
        speedUtils = new NetWorkSpeedUtils(this, mHandler);
        speedUtils.startShowNetSpeed();
    }

    /**
     * Reached from the timer's onFinish or from the task's onPostExecute; those paths guard each
     * other so it runs once per test.
     */
    private void stopSpeedTest() {
        mDashboardView.animate().scaleX(1f).scaleY(1.0f).setDuration(300).start();
        mBtnStart.animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(300).start();

        // The final figure shown is the peak sample, not the average.
        mTextDownloadSpeed.setText(maxSpeed + "MB/S");

        mBtnStart.setText("重新测速");
        mBtnStart.setEnabled(true);

        mDashboardView.setTextAndHide("测速结束");
        mDashboardView.setPercent(0, "0");

        if (speedUtils != null) {
            speedUtils.stopShowNetSpeed();
        }

        deleteTestFile();

        kd_upload2(getAverageSpeed(speedList), maxSpeed);
    }

    /**
     * Created as a field, so it is bound to the main thread's looper and may update views and the
     * shared speed fields directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    double cacheSpeed = Double.parseDouble(msg.obj.toString());
                    // A raw value of 10000 fills the dial. Example: 2560 gives percent 25 (25.6
                    // truncated) and speedMb 2560/1024 = 2.50.
                    int percent = (int) (cacheSpeed * 100 / 10000.0);
                    double speedMb = new BigDecimal(cacheSpeed / 1024d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    speedList.add(speedMb);

                    if (maxSpeed < speedMb) {
                        maxSpeed = speedMb;
                    }

                    // Values above 10000 would give percents over 100, so the dial is pinned at
                    // 100 while the label still shows the real speed.
                    if (percent > 100) {
                        shownPercent = 100;
                    } else {
                        shownPercent = percent;
                    }
                    mDashboardView.setPercent(shownPercent, speedMb + "");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * An empty list returns 0.0, as when no sample arrived before the run ended. Example: [1.0,
     * 2.0, 2.5] sums to 5.5, and 5.5/3 = 1.833 rounds half-up to 1.83.
     */
    private double getAverageSpeed(List<Double> list) {
        int size = list.size();
        if (size > 0) {
            double totalSpeed = 0.0;
            for (Double aDouble : list) {
                totalSpeed += aDouble;
            }
            return new BigDecimal(totalSpeed / list.size()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return 0.0;
    }

    private void deleteTestFile() {
        // Uses the same path key 4084 as the download task, so it clears the folder the test file
        // was written to.
        File file = new File(Globle.getFileSavePath(getApplicationContext(), 4084));
        if (file.exists()) {
            DataCleanUtils.deleteFilesByDirectory(file);
        }
    }

    private class DownloadSpeedTestAsync extends AsyncTask<String, Integer, Boolean> {

        String fileName;

        public DownloadSpeedTestAsync(String fileName) {
            this.fileName = fileName;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is mDownloadUrl from startSpeedTest; the returned Boolean is not read by
            // onPostExecute, so a failed download ends the test like a finished one.
            return HttpUtils.downloadFile(Globle.getFileSavePath(getApplicationContext(), 4084), fileName, params[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // A timer with seconds left is cancelled so its onFinish cannot call stopSpeedTest a
            // second time.
            if (mCountDownTimer != null && iCountDown > 0) {
                mCountDownTimer.cancel();
            }
            stopSpeedTest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mNetReceiver != null) {
            unregisterReceiver(mNetReceiver);
        }
        if (speedUtils != null) {
            speedUtils.stopShowNetSpeed();
        }
        if (speedTestAsync != null) {
            speedTestAsync.cancel(true);
        }
        deleteTestFile();
    }

    /**
     * Maps a speed to a bandwidth label in steps of 1.25, each worth 10 in the label (1.25 × 8 =
     * 10). Example: 3.0 falls in (2.5, 3.75] and gives the over-20M text; values above 12.5, and
     * negative values, fall to the last branch.
     */
    private String getResultString(double speedMb) {
        if (speedMb >= 0 && speedMb <= 1.25) {
            return "带宽小于10M，速度有些慢~";
        } else if (speedMb > 1.25 && speedMb <= 2.5) {
            return "带宽超过10M，速度还可以~";
        } else if (speedMb > 2.5 && speedMb <= 3.75) {
            return "带宽超过20M，速度很不错~";
        } else if (speedMb > 3.75 && speedMb <= 5) {
            return "带宽超过30M，速度相当不错~";
        } else if (speedMb > 5 && speedMb <= 6.25) {
            return "带宽超过40M，速度非常不错~";
        } else if (speedMb > 6.25 && speedMb <= 7.5) {
            return "带宽超过50M，速度很快~";
        } else if (speedMb > 7.5 && speedMb <= 8.75) {
            return "带宽超过60M，速度相当快~";
        } else if (speedMb > 8.75 && speedMb <= 10) {
            return "带宽超过70M，速度非常快~";
        } else if (speedMb > 10 && speedMb <= 11.25) {
            return "带宽超过80M，速度起飞了~";
        } else if (speedMb > 11.25 && speedMb <= 12.5) {
            return "带宽超过90M，速度像火箭~";
        } else {
            return "带宽超过100M，速度快到令人窒息~";
        }
    }
}
