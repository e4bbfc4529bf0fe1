/*
 * Shows one job posting, loaded by the id passed in the launching Intent, in text views and a
 * fixed Baidu map preview, and offers actions on it. onCreate checks the id, initView builds the
 * views and the map, and initEvent starts the fetch through Globle_Rcw.zpzx_ck. The loaded bean is
 * kept in mBean. The click handler and the map tap both return early while it is null, so no
 * action runs until the fetch succeeds. Network callbacks switch to the UI thread with
 * runOnUiThread before they touch views or the progress dialog, and the map view's lifecycle is
 * forwarded from onResume, onPause and onDestroy.
 */
package org.linphone.activity.rcw;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.RcwEmployBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * One onClick method serves the two rows and three buttons that initView registers with this
 * listener.
 */
public class RcwEmployDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown when each network request starts, and dismissed in both the success and the error
     * callback of that request.
     */
    private ProbarDialog mProbarDialog;

    private TextView mTextZwmc;
    private TextView mTextNlyq;//年龄要求
    private TextView mTextGzjy;//经验要求
    private TextView mTextSxwh;//学历要求
    private TextView mTextYxfw;
    private TextView mTextZprs;
    private TextView mTextFbsj;//发布时间
    private TextView mTextZwyq;
    private TextView mTextQymc;
    private TextView mTextGsgm;//规模
    private TextView mTextGsxz;//性质
    private TextView mTextQylx;//类型
    private TextView mTextFldy;//福利待遇
    private TextView mTextLxr;//联系人
    private TextView mTextLxrGsmc;//联系人所属公司名称

    /**
     * Tapping either row opens another detail screen, and both pass the same getQybh value under
     * the extra "id".
     */
    private RelativeLayout mLayoutLxr, mLayoutQy;

    private ImageView mBtnCollect;
    private Button mBtnTd, mBtnCall;

    /**
     * Read from the "id" extra. The value -1 marks a missing extra and makes onCreate close the
     * screen.
     */
    private int mId;
    /**
     * Stays null until the success callback of zpzx_ck assigns it. The application and collect
     * requests read their ids from it, and they are reached only after that check.
     */
    private RcwEmployBean mBean;
    private FrameLayout mLayoutMapView;
    /**
     * Built in code from BaiduMapOptions rather than taken from the layout, then added to
     * mLayoutMapView. mBaiduMap is its controller, used for the camera, the marker and tap
     * handling.
     */
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_employ_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("招聘详情");

        mId = getIntent().getIntExtra("id", -1);
        // Returning right after finish skips initView and initEvent, so mMapView stays null. This
        // is why the lifecycle overrides null-check it.
        if (mId == -1) {
            ToastUtils.showToast(getApplicationContext(), "详情获取失败");
            finish();
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        // Created before initEvent runs, because zpzx_ck shows this dialog right away.
        mProbarDialog = new ProbarDialog(this);

        mTextZwmc = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_zwmc);
        mTextNlyq = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_nlyq);
        mTextGzjy = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_gzjy);
        mTextSxwh = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_sxwh);
        mTextYxfw = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_yxfw);
        mTextZprs = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_zprs);
        mTextFbsj = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_fbsj);
        mTextZwyq = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_zwyq);
        mTextQymc = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_qymc);
        mTextGsgm = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_gsgm);
        mTextGsxz = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_gsxz);
        mTextQylx = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_qylx);
        mTextFldy = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_fldy);
        mTextLxr = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_lxr);
        mTextLxrGsmc = (TextView) findViewById(R.id.activity_rcw_employ_detail_text_lxr_gsmc);

        mLayoutLxr = (RelativeLayout) findViewById(R.id.activity_rcw_employ_detail_layout_lxr);
        mLayoutLxr.setOnClickListener(this);
        mLayoutQy = (RelativeLayout) findViewById(R.id.activity_rcw_employ_detail_layout_qy);
        mLayoutQy.setOnClickListener(this);

        mBtnCollect = (ImageView) findViewById(R.id.activity_rcw_employ_detail_btn_collect);
        mBtnCollect.setOnClickListener(this);
        mBtnTd = (Button) findViewById(R.id.activity_rcw_employ_detail_btn_td);
        mBtnTd.setOnClickListener(this);
        mBtnCall = (Button) findViewById(R.id.activity_rcw_employ_detail_btn_call);
        mBtnCall.setOnClickListener(this);

        mLayoutMapView = (FrameLayout) findViewById(R.id.activity_rcw_employ_detail_layout_mapview);
        // With rotation, dragging and zoom all disabled, the map is a static preview. Only a tap
        // reacts to the user, and it opens RcwMapActivity.
        BaiduMapOptions options = new BaiduMapOptions();
        options.rotateGesturesEnabled(false);//禁止旋转地图
        options.scrollGesturesEnabled(false);//禁止拖拽地图
        options.zoomControlsEnabled(false);//隐藏缩放按钮控制
        options.zoomGesturesEnabled(false);//禁止缩放手势
        mMapView = new MapView(this, options);
        // MATCH_PARENT in both directions makes the map fill the frame it is added to.
        mMapView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        mLayoutMapView.addView(mMapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap before the data has loaded is ignored, because the names and coordinates
                // come from mBean.
                if (mBean == null) {
                    return;
                }
                Intent intent = new Intent(RcwEmployDetailActivity.this, RcwMapActivity.class);
                // Passes getQymc, getTxdz, getLa and getLo under the keys s1, s2, la and lo.
                intent.putExtra("s1", mBean.getQymc());
                intent.putExtra("s2", mBean.getTxdz());
                intent.putExtra("la", mBean.getLa());
                intent.putExtra("lo", mBean.getLo());
                startActivity(intent);
            }

            // Taps on points of interest are ignored on purpose, leaving this method empty.
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });
    }

    @Override
    public void initEvent() {
        // Runs once from onCreate after initView, so the views and dialog the fetch callback uses
        // already exist.
        zpzx_ck(mId);
    }

    @Override
    public void onClick(View v) {
        // Every tap is ignored until the fetch has filled mBean, because each branch below reads
        // from it.
        if (mBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.activity_rcw_employ_detail_layout_qy:
                Intent intent1 = new Intent(this, RcwQyDetailActivity.class);
                intent1.putExtra("id", mBean.getQybh());
                startActivity(intent1);
                break;
            case R.id.activity_rcw_employ_detail_layout_lxr:
                Intent intent2 = new Intent(this, RcwHRDetailActivity.class);
                intent2.putExtra("id", mBean.getQybh());
                startActivity(intent2);
                break;
            case R.id.activity_rcw_employ_detail_btn_collect:
                // The request is sent only when getSfsc is not "1". After a successful collect the
                // value becomes "1" and the button is hidden.
                if (!mBean.getSfsc().equals("1")) {
                    ypsc_gr_zwsc(mBean.getQybh(), mBean.getId());
                }
                break;
            case R.id.activity_rcw_employ_detail_btn_call:
                // Declared final so the anonymous dialog callback can capture it.
                final String lxdh = mBean.getLxdh();
                // A null or empty number shows a toast instead of the confirmation dialog.
                if (!TextUtils.isEmpty(lxdh)) {
                    new MaterialDialog.Builder(this)
                            .title("立即沟通")
                            .content("是否要拨打对方电话？")
                            .positiveText("拨打")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // ACTION_DIAL only opens the dialer with the number filled in.
                                    // It does not place the call, so no call permission is
                                    // involved.
                                    Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + lxdh));
                                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(it);
                                }
                            })
                            .negativeText("取消")
                            .negativeColorRes(R.color.text_color_hint)
                            .build()
                            .show();

                } else {
                    ToastUtils.showToast(getApplicationContext(), "联系电话不存在");
                }
                break;
            case R.id.activity_rcw_employ_detail_btn_td:
                // The input field has a hint, no prefilled text (null), and allowEmptyInput set to
                // true. The message may therefore be blank, and pressing the positive button
                // delivers it to onInput.
                new MaterialDialog.Builder(this)
                        .title("投递简历")
                        .content("将向招聘企业投递您的简历")
                        .positiveText("确定")
                        .input("给企业留言...", null, true, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // Sends the application with whatever text was typed, including an
                                // empty string.
                                ypsc_gr_gzsq(input.toString());
                            }
                        })
                        .negativeText("取消")
                        .negativeColorRes(R.color.text_color_hint)
                        .build()
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * 查看招聘详情
     */
    private void zpzx_ck(int zwbh) {
        // When offline, only a toast appears. The dialog is never shown, and the screen stays open
        // with empty views.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            Globle_Rcw.zpzx_ck(getApplicationContext(), String.valueOf(zwbh), new NormalDataCallbackListener<RcwEmployBean>() {
                @Override
                public void onSuccess(String s, RcwEmployBean rcwEmployBean) {
                    // A null result only dismisses the dialog, leaving mBean and the views unchanged.
                    if (rcwEmployBean == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbarDialog.dismiss();
                            }
                        });
                        return;
                    }
                    // Assigned on the callback's thread before the UI work is posted. The runnable
                    // reads the fields through mBean.
                    mBean = rcwEmployBean;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mTextZwmc.setText(mBean.getZwmc());
                            // Each of these lines adds a label in front of the raw value. For
                            // example, getNlyq returning "25" is shown as "年龄:25".
                            mTextNlyq.setText("年龄:" + mBean.getNlyq());
                            mTextGzjy.setText("工作经验:" + mBean.getGzjy());
                            mTextSxwh.setText("学历要求:" + mBean.getSxwh());
                            mTextZprs.setText("招聘人数:" + mBean.getZprs());
                            // The value sits between a label and a unit. For example, getYxfw
                            // returning "5000" is shown as "薪资:5000元/月".
                            mTextYxfw.setText("薪资:" + mBean.getYxfw() + "元/月");
                            mTextFbsj.setText(mBean.getFbsj());
                            mTextZwyq.setText(mBean.getZwyq());

                            mTextQymc.setText(mBean.getQymc());
                            mTextGsgm.setText("规模:" + mBean.getGsgm());
                            mTextQylx.setText(mBean.getQylx());
                            mTextFldy.setText(mBean.getFldy());

                            mTextLxr.setText(mBean.getLxr());
                            // The company name followed by "/HRM", for example "ABC" becomes
                            // "ABC/HRM".
                            mTextLxrGsmc.setText(mBean.getQymc() + "/HRM");

                            // Passing true hides the collect button when the post is already
                            // marked "1".
                            showBtnCollect(mBean.getSfsc().equals("1"));//是否收藏

                            // 设置地图
                            LatLng latLng = new LatLng(mBean.getLa(), mBean.getLo());
                            // Centers the camera on the post's coordinates at zoom level 15.
                            // Because gestures are disabled, the user cannot change this view.
                            MapStatus.Builder builder1 = new MapStatus.Builder();
                            builder1.target(latLng);
                            builder1.zoom(15);//缩放级别
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_red_point);
                            MarkerOptions markerOptions1 = new MarkerOptions().position(latLng).icon(bitmapDescriptor)
                                    .draggable(true).flat(true);
                            // Each success adds one more overlay. The fetch runs once per
                            // onCreate, so the map ends up with a single marker.
                            mBaiduMap.addOverlay(markerOptions1);
                        }
                    });
                }

                @Override
                public void onError(final String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), s);
                            finish();
                        }
                    });
                }
            });
        } else {
            // With no connection, no request is made and the progress dialog is never shown.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 投递简历
     */
    private void ypsc_gr_gzsq(String jlnr) {
        // Reached only from the application dialog, which opens after mBean is set, so reading
        // mBean here does not meet null.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // Sends getQybh, getId and the message text, each as a string.
            Globle_Rcw.ypsc_gr_gzsq(getApplicationContext(), String.valueOf(mBean.getQybh()),
                    String.valueOf(mBean.getId()), jlnr, new NormalDataCallbackListener<Object>() {
                        @Override
                        public void onSuccess(final String s, Object o) {
                            // Success and failure both only dismiss the dialog and toast the
                            // server's message s. No local state changes, so the same post can be
                            // applied to again.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProbarDialog.dismiss();
                                    ToastUtils.showToast(getApplicationContext(), s);
                                }
                            });
                        }

                        @Override
                        public void onError(final String s) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProbarDialog.dismiss();
                                    ToastUtils.showToast(getApplicationContext(), s);
                                }
                            });
                        }
                    });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 收藏职位
     */
    private void ypsc_gr_zwsc(int qybh, int zwbh) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbarDialog.show();
            // The third value is sent as an empty string, next to the two ids converted to
            // strings.
            Globle_Rcw.ypsc_gr_zwsc(getApplicationContext(), String.valueOf(qybh), String.valueOf(zwbh), "", new
                    NormalDataCallbackListener<Object>() {
                        @Override
                        public void onSuccess(final String s, Object o) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProbarDialog.dismiss();
                                    // Marking the bean locally means a later tap on the collect
                                    // button skips the request without fetching the post again.
                                    mBean.setSfsc("1");
                                    showBtnCollect(true);
                                    ToastUtils.showToast(getApplicationContext(), s);
                                }
                            });
                        }

                        @Override
                        public void onError(final String s) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProbarDialog.dismiss();
                                    ToastUtils.showToast(getApplicationContext(), s);
                                }
                            });
                        }
                    });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * True hides the button and false shows it. Callers pass whether the post is already
     * collected, so a collected post has no collect button.
     */
    private void showBtnCollect(boolean visible) {
        if (visible) {
            mBtnCollect.setVisibility(View.GONE);
        } else {
            mBtnCollect.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the case where onCreate finished the screen before initView
        // created the map view.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            // Pauses the map view in step with the activity, with the same null check as onResume.
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            // Releases the map view's resources when the activity is destroyed. It is skipped if
            // the map view was never built.
            mMapView.onDestroy();
        }
    }
}
