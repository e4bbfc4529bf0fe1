/*
 * Shows a Baidu street panorama for a coordinate pair passed in the starting Intent. onCreate
 * makes sure the application-wide BMapManager exists, inflates the PanoramaView, reads the "la"
 * and "lo" extras, starts the load and shows a progress dialog. The PanoramaViewListener then
 * closes that dialog when the load or the description ends. On an error it swaps in a warning
 * dialog whose confirm button closes the screen. The lifecycle methods pass pause, resume and
 * destroy on to the view.
 */
package com.example.litiangpsw_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

import org.linphone.base.BaseApplication;
import org.linphone.utils.ToastUtils;

public class Activity_Panorama extends BaseActivity{
    /**
     * Stays null if onCreate throws before the view is looked up, which is why every lifecycle
     * method checks it first.
     */
    private PanoramaView panoramaView;
    /**
     * Holds the progress dialog at first and, after a load error, the warning dialog; each
     * listener callback dismisses whichever one is current.
     */
    SweetAlertDialog sweetAlertDialog;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        try {
            BaseApplication app = (BaseApplication) this.getApplication();
            // The manager is stored on the application and created only once, before
            // setContentView, so later panorama screens reuse the same instance.
            if (app.mBMapManager == null) {
                app.mBMapManager = new BMapManager(app);
                app.mBMapManager.init(new BaseApplication.MyGeneralListener());
            }
            setContentView(R.layout.activity_panorama);
            panoramaView = (PanoramaView) findViewById(R.id.activity_panorama_panoramaview);
            // 显示室内外连接的状态。
            panoramaView.setShowTopoLink(true);
            //  设置全景图加载的清晰度
            panoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionHigh);

            Intent intent = getIntent();
            // A missing extra comes back as the -1.0 default and is treated as invalid; a real
            // value of exactly -1.0 is rejected the same way.
            double la = intent.getDoubleExtra("la", -1.0f);
            double lo = intent.getDoubleExtra("lo", -1.0f);
            if (la == -1.0f || lo == -1.0f) {
                // finish() only schedules the close, so the toast still appears; the return keeps
                // setPanorama from running with the sentinel value.
                finish();
                ToastUtils.showToast(getApplicationContext(), "数据异常");
                return;
            }
            // lo is passed before la.
            panoramaView.setPanorama(lo, la);
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(LiTianUtil.getContentColor(this, R.color.zhu));
            sweetAlertDialog.setTitleText(getString(R.string.jiazaizhongqingshaohou));
            // The dialog is cancelable, so back can hide it while the panorama keeps loading.
            sweetAlertDialog.setCancelable(true);
            sweetAlertDialog.show();

            panoramaView.setPanoramaViewListener(new PanoramaViewListener() {
                /**
                 * 加载全景图开始
                 */
                @Override
                public void onLoadPanoramaBegin() {
                }

                /**
                 * 加载全景图结束
                 */
                @Override
                public void onLoadPanoramaEnd(String s) {
                    if (sweetAlertDialog != null) {
                        sweetAlertDialog.dismiss();
                    }
                }

                /**
                 * 加载全景图失败
                 */
                @Override
                public void onLoadPanoramaError(final String s) {
                    // The warning dialog is built inside a Runnable posted to the main-looper
                    // handler, so the dialog work runs on the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sweetAlertDialog = new SweetAlertDialog(Activity_Panorama.this,SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText(getString(R.string.gaididuanmeiyouquanjingxinxi)+"  "+s);
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // The parameter shadows the field, so this dismisses the
                                    // clicked warning dialog; the screen finishes in either case.
                                    if (sweetAlertDialog != null) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                    Activity_Panorama.this.finish();
                                }
                            });
                            sweetAlertDialog.show();
                        }
                    });

                    // post() only queues the Runnable, so this dismiss runs first and closes the
                    // progress dialog; the warning dialog is assigned to the field afterwards.
                    if (sweetAlertDialog != null) {
                        sweetAlertDialog.dismiss();
                    }
                }

                /**
                 * 自定义的Marker点击事件回调接口
                 */
                @Override
                public void onCustomMarkerClick(String s) {
                }

                /**
                 * 全景图中心位置变化结束
                 */
                @Override
                public void onMoveEnd() {
                }

                /**
                 * 全景图中心位置变化开始
                 */
                @Override
                public void onMoveStart() {
                }

                /**
                 * 描述信息加载结束
                 */
                @Override
                public void onDescriptionLoadEnd(String s) {
                    // The description callback also closes the progress dialog, so whichever of
                    // the two end callbacks arrives first ends the loading display.
                    if (sweetAlertDialog != null) {
                        sweetAlertDialog.dismiss();
                    }
                }

                /**
                 * 描述信息：用于处理全景图图像获取失败等情况
                 */
                @Override
                public void onMessage(String s, int i) {
                }
            });
        } catch (Exception e) {
            // Any exception during setup is shown as the no-panorama message followed by the
            // exception text, and the activity stays open.
            LiTianUtil.showToast(getApplication(), getString(R.string.gaididuanmeiyouquanjingxinxi) + e.toString(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Has the View-parameter signature that Android uses for XML onClick handlers.
     */
    public void finshActivity(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (panoramaView != null) {
            panoramaView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (panoramaView != null) {
            panoramaView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (panoramaView != null) {
            // The view is destroyed before super.onDestroy() runs.
            panoramaView.destroy();
        }
        super.onDestroy();
    }
}
