/*
 * Sends the remote command chosen in a spinner to one vehicle passed in through the Intent.
 * initData fills in the plate, the safety phone number and the command types from
 * Globle.getdyddtype. onDydd asks for confirmation and then turns the clicked dialog into a
 * progress view while Car_Mode.duanYouDuanDian sends the command with the logged-in user's
 * credentials. Callbacks are posted to handler and end in a success or error dialog, or in a
 * toast. The button is disabled while a dialog or request is active and re-enabled on each
 * outcome.
 */
package com.example.litiangpsw_android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.litiangpsw_android.base.BaseActivity;
import com.example.litiangpsw_android.bean.BaseCarBean;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Car_Mode;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

/**
 * 进行断油断电的页面
 */
public class Activity_DuanYouDuanDian extends BaseActivity {

    /**
     * Intent extra key for the Parcelable BaseCarBean, prefixed with the class name so it cannot
     * clash with other extras.
     */
    public static final String CARDATAKEY = Activity_DuanYouDuanDian.class.getName()+"carbean";
    private BaseCarBean carBean;
    /** 车牌号 */
    private TextView txt_cph;
    /** 安全电话号 */
    private TextView txt_aqdh;
    /** 指令类型 */
    private Spinner spinner_Type;
    private LinearLayout layout_alert;
    private LinearLayout layout_aqdh;
    private LinearLayout layout_zt;
    private LinearLayout layout_type;
    private Handler handler;
    private SweetAlertDialog dialog;
    private TextView txt_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duan_you_duan_dian);
        // initView has to run first, because initData writes into the views that it looks up.
        initView();
        initData();
        // Main-looper handler used by each Car_Mode callback, so dialogs, toasts and the button
        // are only changed on the UI thread.
        handler = new Handler(this.getMainLooper());
    }

    /**
     * 初始化信息
     */
    private void initData(){
        Intent intent = getIntent();
        carBean = (BaseCarBean) intent.getParcelableExtra(CARDATAKEY);
        // Without a car there is nothing to send a command to, so the page closes at once and no
        // views are filled.
        if(carBean ==null ){
            finish();
            return;
        }
        txt_aqdh.setText(carBean.getTel());
        // The spinner holds SpinnerExt items; onDydd casts the selected item back to SpinnerExt
        // and sends its value as the command type.
        ArrayAdapter<SpinnerExt> typearr = Globle.getdyddtype(this);
        spinner_Type.setAdapter(typearr);
        txt_cph.setText(carBean.getCarNO());
    }



    private void initView() {
        layout_alert = (LinearLayout) findViewById(R.id.activity_duan_you_dian_dian_alert);
        layout_aqdh = (LinearLayout) findViewById(R.id.activity_duan_you_dian_dian_aqdhlayout);
        layout_type = (LinearLayout) findViewById(R.id.activity_duan_you_dian_dian_lxlayout);
        layout_zt = (LinearLayout) findViewById(R.id.activity_duan_you_dian_dian_ztlayout);
        txt_aqdh = (TextView) findViewById(R.id.activity_duan_you_dian_dian_aqdh);
        txt_cph = (TextView) findViewById(R.id.activity_duan_you_dian_dian_zt);
        spinner_Type = (Spinner)findViewById(R.id.activity_duan_you_dian_dian_lx);
        txt_bt = (TextView) findViewById(R.id.activity_duan_you_dian_dian_bt);

    }

    /**
     * 关闭页面
     * @param view
     */
    public void finshActivity(View view) {
        finish();
    }


    public void onDydd(View view){
        // Disabled so a second tap cannot open another confirmation; the dismiss and cancel
        // listeners below turn it back on.
        txt_bt.setEnabled(false);

        String type = ((SpinnerExt)spinner_Type.getSelectedItem()).getValue();
        dialog = new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE);
        // The title places the selected type value between two string resources, so the user
        // confirms that exact command.
        dialog.setTitleText(getString(R.string.areyousure) + type + getString(R.string.caozuoma));
        dialog.setConfirmText(getString(R.string.yes));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.showCancelButton(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Activity_DuanYouDuanDian.this.txt_bt.setEnabled(true);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Activity_DuanYouDuanDian.this.txt_bt.setEnabled(true);
                dialog.dismiss();
            }
        });
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(final SweetAlertDialog sweetAlertDialog) {
                //确定进行断油断电操作
                UserBean userBean = Globle.getUser(Activity_DuanYouDuanDian.this.getApplicationContext());
                // If there is no logged-in user or no car, the page closes instead of sending a
                // command without credentials.
                if (userBean == null || carBean == null) {
                    Activity_DuanYouDuanDian.this.finish();
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The clicked dialog is reused as a progress indicator in the app's main colour,
                // so the user keeps seeing a single dialog from confirmation to result.
                sweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.getProgressHelper().setBarColor(LiTianUtil.getContentColor(Activity_DuanYouDuanDian.this,R.color.zhu));
                sweetAlertDialog.setTitleText(Activity_DuanYouDuanDian.this.getString(R.string.zhengzaichaozuoqingshaohou));
                sweetAlertDialog.setContentText("");
                sweetAlertDialog.show();
                // Sends the user name, password, car id, plate, the user's phone and the chosen
                // type. The listener gets either a success flag with a server message, a network
                // error or a timeout.
                Car_Mode.duanYouDuanDian(Activity_DuanYouDuanDian.this.getApplicationContext(),
                        userBean.getUserName(), userBean.getPassword(),
                        carBean.getCarID(),carBean.getCarNO(),userBean.getTel(),type,
                        new Car_Mode.onDuanYouDuanDianListener() {
                            @Override
                            public void onDuanYouDuanDian(final boolean sucess, final String backMsg) {
                                Activity_DuanYouDuanDian.this.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A page closed meanwhile has no window to show the
                                        // result on.
                                        if (Activity_DuanYouDuanDian.this.isFinishing() || Activity_DuanYouDuanDian.this.isDestroyed()) {
                                            return;
                                        }
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }

                                        txt_bt.setEnabled(true);
                                        // Success and failure differ only in the dialog type. Both
                                        // show the server message as content, with an empty title
                                        // and a single confirm button.
                                        if(sucess){
                                            sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                            sweetAlertDialog.setContentText(backMsg);
                                            sweetAlertDialog.setTitleText("");
                                            sweetAlertDialog.setConfirmText(Activity_DuanYouDuanDian.this.getString(R.string.yes));
                                            sweetAlertDialog.showCancelButton(false);
                                            sweetAlertDialog.show();
                                        }else {
                                            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                            sweetAlertDialog.setContentText(backMsg);
                                            sweetAlertDialog.setTitleText("");
                                            sweetAlertDialog.setConfirmText(Activity_DuanYouDuanDian.this.getString(R.string.yes));
                                            sweetAlertDialog.showCancelButton(false);
                                            sweetAlertDialog.show();
                                        }
                                        // Replaces the confirm listener, so pressing confirm now
                                        // only closes the result dialog and does not send the
                                        // command again.
                                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });

                                    }
                                });
                            }

                            @Override
                            public void netWorkErr() {
                                // A network error or a timeout drops the dialog and reports
                                // through a toast instead. The button is re-enabled so the user
                                // can retry.
                                Activity_DuanYouDuanDian.this.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        txt_bt.setEnabled(true);
                                        LiTianUtil.showToast(Activity_DuanYouDuanDian.this.getApplication(), Activity_DuanYouDuanDian.this.getString(R.string.networderror), Toast.LENGTH_SHORT);
                                    }
                                });
                            }

                            @Override
                            public void netConnectTimeOut() {
                                Activity_DuanYouDuanDian.this.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        txt_bt.setEnabled(true);
                                        LiTianUtil.showToast(Activity_DuanYouDuanDian.this.getApplication(), Activity_DuanYouDuanDian.this.getString(R.string.conntionout), Toast.LENGTH_SHORT);
                                    }
                                });
                            }
                        });
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Dialogs are dismissed when the page leaves the foreground, and again on destroy, so none
        // stays attached to a window that is closing.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
