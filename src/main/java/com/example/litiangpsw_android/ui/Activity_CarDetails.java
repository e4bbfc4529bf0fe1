/*
 * Shows one vehicle's detail screen and sends the user on to that vehicle's other screens, each
 * getting the same BaseCarBean that arrived in the launching Intent. Each button handler starts
 * the matching activity, marking the query type where needed, or closes the screen. Sharing runs
 * as a chain of calls. First carts fetches the choice of durations and shows them in a dialog.
 * Then addCarfx registers the share with the chosen duration and a random verifier. Last, showFx
 * opens a share board whose link carries the returned id and that verifier.
 */
package com.example.litiangpsw_android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.BaseCarBean;
import com.example.litiangpsw_android.bean.DaysBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.ltlinphone.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.MD5Utils;

/**
 * 车辆的详情
 */
public class Activity_CarDetails extends BaseActivity {

    /**
     * The extra key is this class's fully qualified name followed by "carBean". Callers must put a
     * Parcelable BaseCarBean under exactly this key.
     */
    public static final String CARDATEKEY = Activity_CarDetails.class.getName() + "carBean";
    private BaseCarBean carBean;
    /**
     * mDaysList and mList are filled together in the same order, so a position in the dialog's
     * text list picks the DaysBean at that same position.
     */
    private List<DaysBean> mDaysList = new ArrayList<>();
    private List<String> mList = new ArrayList<>();

    /**
     * The layout's buttons call the public View-taking methods below, so the layout must be set
     * before initData reads the vehicle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardetails);
        initData();
    }

    /**
     * 车辆的设置
     *
     * @param view
     */
    public void onCarSetting(View view) {
        Intent intent = new Intent(this, Activity_CarSetting.class);
        // The vehicle goes out under the setting screen's own key constant, not under CARDATEKEY.
        intent.putExtra(Activity_CarSetting.CARBEANKET, carBean);
        startActivity(intent);
    }

    public void onCarJk(View view) {
        finish();
    }

    /**
     * With no vehicle in the Intent, the screen is finished. The per-action handlers below also
     * check for null and return early, so they never launch a screen with a null vehicle.
     */
    private void initData() {
        carBean = getIntent().getParcelableExtra(CARDATEKEY);
        if (carBean == null) {
            finish();
        }
    }

    public void finshActivity(View view) {
        finish();
    }

    /**
     * 里程统计
     *
     * @param view
     */
    public void onLiChengTongJi(View view) {
        if (carBean == null) return;
        Intent intent = new Intent(this, Activity_DataTimeSelect.class);
        intent.putExtra(Activity_DataTimeSelect.CARBEANKEY, carBean);
        // Query type 1 opens the date picker for mileage statistics; track playback below sends 0
        // to the same screen.
        intent.putExtra(Activity_DataTimeSelect.QURTYTYPEKEY, 1);
        startActivity(intent);
    }

    /**
     * 轨迹回放
     */
    public void onGuiJiHuiFang(View view) {
        if (carBean == null) return;
        Intent intent = new Intent(this, Activity_DataTimeSelect.class);
        intent.putExtra(Activity_DataTimeSelect.CARBEANKEY, carBean);
        intent.putExtra(Activity_DataTimeSelect.QURTYTYPEKEY, 0);
        startActivity(intent);
    }

    /**
     * 车辆对应的短信
     */
    public void onMessage(View view) {
        if (carBean == null) return;
        Intent intent = new Intent(this, Activity_CarMessage.class);
        intent.putExtra(Activity_CarMessage.CARDATEKEY, carBean);
        startActivity(intent);
    }

    /**
     * 车辆续费
     */
    public void onCarXuFei(View view) {
        if (carBean == null) return;
        Intent intent = new Intent(this, Activity_CarXuFei.class);
        intent.putExtra(Activity_CarXuFei.CARDATAKEY, carBean);
        startActivity(intent);
    }

    public void duanYouDuanDian(View view) {
        if (carBean == null) return;
        // When configBean is null, the tap only shows the missing-config prompt and asks for the
        // config to be refreshed. openDuanYouDuanDian is reached only on a later tap, once
        // configBean is set and a stored user exists.
        if (Globle_Mode.configBean != null) {
            UserBean user = Globle.getUser(getApplicationContext());
            // With no stored user, the tap silently does nothing.
            if (user == null)
                return;
            Globle.openDuanYouDuanDian(this, carBean.getCarID(), carBean.getMachineNO(), user);
        } else {
            Globle_Mode.onConfiNull(getApplicationContext());
            Globle_Mode.upConfig();
        }
    }

    /**
     * 车辆的分享
     *
     * @param view
     */
    public void clickShare(View view) {
        carts();
    }

    private void carts() {
        // Without a connection, no request is made and only the network-broken prompt is shown.
        // The same check guards addCarfx.
        if (NetworkUtils.isConnected()) {
            Globle_Mode.carts(new NormalDataCallbackListener<List<DaysBean>>() {
                @Override
                public void onSuccess(String status, final List<DaysBean> data) {
                    // Both lists are cleared before they are refilled, so tapping share again does
                    // not add a second copy of every duration.
                    mDaysList.clear();
                    mDaysList.addAll(data);
                    mList.clear();
                    for (DaysBean bean : data) {
                        mList.add(bean.getText());
                    }
                    // runOnUiThread posts the dialog to the main thread, or runs it at once if the
                    // callback is already there. The dialog must be built on that thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MaterialDialog dialog = new MaterialDialog.Builder(Activity_CarDetails.this)
                                    .title("选择分享时长")
                                    .items(mList)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                            // which is the tapped row's index. Tapping the third
                                            // row gives which = 2, so mDaysList.get(2) supplies
                                            // the value for the duration whose text was shown
                                            // third.
                                            final DaysBean daysBean = mDaysList.get(which);
                                            final String carShenHuoDate = daysBean.getVal();
                                            // unguessable verifier for the shared link
                                            final String seed = String.valueOf(new SecureRandom().nextLong());
                                            // The same verifier string is sent to the server in
                                            // addCarfx and later put into the shared link by
                                            // showFx, so both hold the same value.
                                            final String verifier = MD5Utils.encrypt(seed);
                                            // The duration value from getVal is passed on
                                            // unchanged as the time argument.
                                            addCarfx(carBean.getCarID(), carBean.getCarNO(), String.valueOf(carShenHuoDate), verifier);
                                        }
                                    })
                                    .build();
                            dialog.show();
                        }
                    });
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(error);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    private void addCarfx(String carId, String carNO, final String time, final String verifier) {
        if (NetworkUtils.isConnected()) {
            Globle_Mode.addCarfx(carId, carNO, time, verifier, new NormalDataCallbackListener<String>() {
                @Override
                public void onSuccess(String status, final String data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server's returned data is used as the share id in the link, next
                            // to the verifier created for this share.
                            showFx(data, verifier);
                        }
                    });
                }

                // Both the request error and the missing connection are reported only by a prompt;
                // nothing is shared.
                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(error);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    private void showFx(String mname, String verifier) {
        // The link is built by plain string concatenation, so the id and the verifier appear in
        // the query string exactly as given.
        final String url = "http://www.tracking.example/Wap/wy/gps_map.aspx?fxid=" + mname + "&verifier=" + verifier;
        final String carNo = carBean.getCarNO();
        // The share board offers two targets. SMS sends plain text; the other target gets a web
        // card.
        new ShareAction(Activity_CarDetails.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // For SMS, the message is the plate in square brackets followed straight
                        // by the link. For a plate "A123" it reads "[A123]" and then the URL, with
                        // no space between them.
                        if (share_media == SHARE_MEDIA.SMS) {
                            new ShareAction(Activity_CarDetails.this).withText("[" + carNo + "]" + url)
                                    .setPlatform(share_media)
                                    .share();
                        } else {
                            // For the web card, the link is the target, the plate is the
                            // description and the launcher icon is the thumbnail.
                            UMWeb web = new UMWeb(url);
                            web.setTitle("实时位置分享");//标题
                            web.setThumb(new UMImage(Activity_CarDetails.this, R.mipmap.ic_launcher));  //缩略图
                            web.setDescription(carNo);//描述
                            new ShareAction(Activity_CarDetails.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        // Success, failure and cancel each show their own prompt;
                                        // the start of a share is ignored.
                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            LtBaseUtils.showPrompt("分享成功");
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            LtBaseUtils.showErrorPrompt("分享失败");
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            LtBaseUtils.showErrorPrompt("取消分享");
                                        }
                                    })
                                    .share();
                        }
                    }
                }).open();

    }

}
