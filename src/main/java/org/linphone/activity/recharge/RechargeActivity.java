/*
 * Drives one charging point reached through a scanned code. onCreate registers with EventBus and
 * takes the text after "id=" in the "id" extra as the point id; without one, it closes. wy_cdlx
 * loads the point's state and the purchasable charge types into typeList, which the toolbar button
 * and the payment prompts pass to RechargePayActivity. Submit either starts charging through
 * wy_cd_add or, when the remaining time reads "0", offers to pay. A successful WeChat pay event
 * reloads the state. Any UpdateRechargeStatusEvent, including ones this class posts itself,
 * finishes the activity.
 */
package org.linphone.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.base.BaseActivity;
import org.linphone.beans.unlocking.RechargeTypeBean;
import org.linphone.event.UpdateRechargeStatusEvent;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Cd;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 充电界面
 */

public class RechargeActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTextTitle,mTextNumber,mTextTime;
    private TextView mBtnSubmit;
    private ProgressBar mProbar;
    private String id;
    private ProbarDialog mProbarDialog;
    /**
     * Shared by all three routes to RechargePayActivity. Its contents are replaced on each load,
     * and it stays empty until the first load succeeds.
     */
    private ArrayList<RechargeTypeBean.CdlxBean> typeList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // String.split drops trailing empty strings. "x?id=42" gives ["x?", "42"] and id "42",
        // while "x?id=" gives ["x?"], so it takes the failure branch.
        String[] split = getIntent().getStringExtra("id").split("id=");
        if (split.length>1){
            id = split[1];
            // The toolbar, views and loading are set up only for a valid id; otherwise the
            // activity finishes without them.
            initBar();
            initView();
            initEvent();
        }else {
            ToastUtils.showToast(getApplicationContext(),"验证失败,该二维码不存在");
            finish();
        }
    }

    private void initBar() {
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity=Gravity.CENTER_VERTICAL;
        TextView view=new TextView(this);
        view.setLayoutParams(layoutParams);
        int padding= DimenUtils.dp2px(this,8);
        // 8dp of horizontal padding and half that vertically. For example, at a 2x density that is
        // 16px by 8px.
        view.setPadding(padding,padding/2,padding,padding/2);
        view.setTextColor(ContextCompat.getColor(this,R.color.white));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        view.setText("购买时长");
        view.setBackgroundResource(R.drawable.btn_trans_selector);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RechargeActivity.this,RechargePayActivity.class);
                intent.putExtra("id",id);
                intent.putParcelableArrayListExtra("type",typeList);
                startActivity(intent);
            }
        });

        getToolBar().setTitle("充电").setCustomView(view);
    }

    @Override
    public void initView() {
        mProbarDialog=new ProbarDialog(this);

        mProbar= (ProgressBar) findViewById(R.id.activity_recharge_probar);
        mTextTitle= (TextView) findViewById(R.id.activity_recharge_text_title);
        mTextNumber= (TextView) findViewById(R.id.activity_recharge_text_number);
        mTextTime= (TextView) findViewById(R.id.activity_recharge_text_time);
        mBtnSubmit= (TextView) findViewById(R.id.activity_recharge_btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        wy_cdlx(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_recharge_btn_submit:
                // This compares the displayed remaining time, which is set from getDiff on load.
                // Only the exact text "0" counts as used up. The button is hidden until a load
                // succeeds, so this text always comes from the server.
                if (mTextTime.getText().toString().equals("0")){
                    new MaterialDialog.Builder(this)
                            .title("提示")
                            .content("您的充电时长已用完，请充值后继续使用")
                            .positiveText("前往充值")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent intent=new Intent(RechargeActivity.this,RechargePayActivity.class);
                                    intent.putExtra("id",id);
                                    intent.putParcelableArrayListExtra("type",typeList);
                                    startActivity(intent);
                                }
                            })
                            .negativeText("取消")
                            .build().show();
                }else {
                    wy_cd_add(id);
                }
                break;
        }
    }

    /**
     * 【充电类型】
     *
     * @param id       二维码的id号
     */
    private void wy_cdlx(String id){
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.setVisibility(View.VISIBLE);
            // The submit button is hidden during loading, so it cannot act on stale or missing
            // data.
            mBtnSubmit.setVisibility(View.GONE);
            Globle_Cd.wy_cdlx(getApplicationContext(),id, new NormalDataCallbackListener<RechargeTypeBean>() {
                @Override
                public void onSuccess(final String msg, final RechargeTypeBean bean) {
                    // The list is refilled in place, so the same ArrayList instance is handed to
                    // later intents.
                    typeList.clear();
                    typeList.addAll(bean.getCdlx());
                    // Only the first type is pre-selected. With three types, the checked flags
                    // become true, false, false.
                    for (int i = 0; i < typeList.size(); i++) {
                        if (i==0){
                            typeList.get(i).setChecked(true);
                        }else {
                            typeList.get(i).setChecked(false);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                            mBtnSubmit.setVisibility(View.VISIBLE);
                            mTextTitle.setText(bean.getCdck().getMc());
                            mTextNumber.setText(bean.getCdck().getNum());
                            mTextTime.setText(bean.getCdck().getDiff());
                            mProbar.setVisibility(View.GONE);

                            // For a point the user has never paid for, the server message triggers
                            // an immediate jump to the payment screen, using the just-loaded
                            // types.
                            if (msg.equals("未购买过")){
                                Intent intent=new Intent(RechargeActivity.this,RechargePayActivity.class);
                                intent.putExtra("id",RechargeActivity.this.id);
                                intent.putParcelableArrayListExtra("type",typeList);
                                startActivity(intent);
                            }
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                            // A load failure posts its message as a status event and finishes.
                            // This activity's own subscriber also reacts to that event with
                            // finish().
                            EventBus.getDefault().post(new UpdateRechargeStatusEvent(msg));
                            finish();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 【增加充电】
     *
     * @param id       二维码的id号
     */
    private void wy_cd_add(String id){
        if (NetUtils.isConnected(getApplicationContext())){
            mProbarDialog.show();
            // The button is disabled so a second tap cannot send another add request while one is
            // pending.
            mBtnSubmit.setEnabled(false);
            Globle_Cd.wy_cd_add(getApplicationContext(), id, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String data, Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mBtnSubmit.setEnabled(true);
                            // A successful add does not show anything here. Posting this event
                            // reaches onEvent below, which finishes the activity, and passes the
                            // server message to any other subscriber.
                            EventBus.getDefault().post(new UpdateRechargeStatusEvent(data));
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(),msg);
                            // A failed add shows the server message and closes the screen.
                            finish();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy matches the register call in onCreate. It also runs when
        // onCreate finished early for an invalid id.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCallbackEvent event){
        // Only result code 0 reloads the charge state, so that the new remaining time and types
        // appear. Any other code is ignored.
        if (event.getResultCode()==0){
            wy_cdlx(id);  //更新充电状态
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRechargeStatusEvent event){
        // Every status event closes the screen, whatever message it carries.
        finish();
    }
}
