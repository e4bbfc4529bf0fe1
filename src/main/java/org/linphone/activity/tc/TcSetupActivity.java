/*
 * Shows and edits the settings of one record picked by the qyid and tccid intent extras. On start
 * it fetches the current values through Globle_Tc.tc_setup, fills the text views and four
 * switches, makes them visible and enables the two clickable rows. Each switch sends its own flag
 * through qtsz_upd, which carries five setting slots and gets empty strings for the slots not
 * being changed. The two rows open numeric input dialogs that call kysl_upd or qtsz_upd. Network
 * callbacks use runOnUiThread before touching views, and each request is skipped with a prompt
 * when NetworkUtils reports no connection.
 */
package org.linphone.activity.tc;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import org.linphone.base.BaseActivity;
import org.linphone.beans.tc.TcSetupBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.utils.LtBaseUtils;

public class TcSetupActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout mBtnKysl,mBtnWjcjljg;
    private TextView mTextKysl,mTextWjcjljg,mTextCwsl;
    private SwitchCompat mSwitchWcwkz,mSwitchCfjc,mSwitchWjcjlsfkz,mSwitchLskj;
    /**
     * Read once in onCreate and passed unchanged to every request this screen makes.
     */
    private String mQyid,mTccid;
    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_setup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("设置");
        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextCwsl = (TextView) findViewById(R.id.activity_tc_setup_text_cwsl);
        mTextKysl = (TextView) findViewById(R.id.activity_tc_setup_text_kysl);
        mBtnKysl = (RelativeLayout) findViewById(R.id.activity_tc_setup_layout_kysl);
        mBtnKysl.setOnClickListener(this);

        mTextWjcjljg = (TextView) findViewById(R.id.activity_tc_setup_text_wjcjljg);
        mBtnWjcjljg = (RelativeLayout) findViewById(R.id.activity_tc_setup_layout_wjcjljg);
        mBtnWjcjljg.setOnClickListener(this);

        mSwitchWcwkz = (SwitchCompat) findViewById(R.id.activity_tc_setup_switch_wcwkz);
        // setChecked in tc_setup also fires this listener; only a user touch leaves the button
        // pressed, so loading the values does not send them straight back as updates.
        mSwitchWcwkz.setOnCheckedChangeListener((button, isChecked) -> {
            if (button.isPressed()) {
                // The flag goes in the first of the five setting slots as "1" for on or "0" for
                // off, with the other four left empty.
                qtsz_upd(mQyid,mTccid,isChecked?"1":"0","","","","");
            }
        });

        mSwitchCfjc = (SwitchCompat) findViewById(R.id.activity_tc_setup_switch_cfjc);
        mSwitchCfjc.setOnCheckedChangeListener((button, isChecked) -> {
            if (button.isPressed()) {
                // Same pattern as above, with the flag in the second slot.
                qtsz_upd(mQyid,mTccid,"",isChecked?"1":"0","","","");
            }
        });

        mSwitchWjcjlsfkz = (SwitchCompat) findViewById(R.id.activity_tc_setup_switch_wjcjlsfkz);
        mSwitchWjcjlsfkz.setOnCheckedChangeListener((button, isChecked) -> {
            if (button.isPressed()) {
                // Same pattern, with the flag in the third slot.
                qtsz_upd(mQyid,mTccid,"","",isChecked?"1":"0","","");
            }
        });

        mSwitchLskj = (SwitchCompat) findViewById(R.id.activity_tc_setup_switch_lskj);
        mSwitchLskj.setOnCheckedChangeListener((button, isChecked) -> {
            if (button.isPressed()) {
                // The flag goes in the fifth slot; the fourth slot is the price value set from the
                // wjcjljg dialog.
                qtsz_upd(mQyid,mTccid,"","","","",isChecked?"1":"0");
            }
        });
    }


    @Override
    public void initEvent() {
        // Runs after initView, so the views and listeners exist before the load callback fills
        // them.
        tc_setup(mQyid,mTccid);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_tc_setup_layout_kysl:
                // The bound comes from the text that tc_setup displayed and is captured by the
                // dialog callback below.
                int cwsl = Integer.parseInt(mTextCwsl.getText().toString());
                new MaterialDialog.Builder(this)
                        .title("车位数量")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .inputRange(1, 3)
                        .input("请输入剩余车位数量", "", false, (dialog, sequence) -> {
                            // inputRange(1, 3) limits the entry to one to three digits; with cwsl
                            // 50, an entry of 30 is sent through kysl_upd, while 60 only shows the
                            // error prompt and sends nothing.
                            if (Integer.parseInt(sequence.toString())<=cwsl){
                                kysl_upd(mTccid,sequence.toString());
                            }else {
                                LtBaseUtils.showErrorPrompt("数值不能超过总车位数");
                            }
                        })
                        .show();
                break;
            case R.id.activity_tc_setup_layout_wjcjljg:
                new MaterialDialog.Builder(this)
                        .title("默认收费价格")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .inputRange(1, 3)
                        .input("请输入价格(单位:元)", "", false, (dialog, sequence) -> {
                            // The entry goes in the fourth slot and the other slots stay empty; on
                            // success qtsz_upd copies it into mTextWjcjljg because it is not
                            // empty.
                            qtsz_upd(mQyid,mTccid,"","","",sequence.toString(),"");
                        })
                        .show();
                break;
        }
    }



    /**
     * Loads the current values; the views are filled inside runOnUiThread because the callback
     * thread is not assumed to be the UI thread.
     */
    private void tc_setup(String qyid,String tccid){
        if (NetworkUtils.isConnected()){
            Globle_Tc.tc_setup(getApplicationContext(), qyid, tccid, new NormalDataCallbackListener<TcSetupBean>() {
                @Override
                public void onSuccess(String msg, TcSetupBean o) {
                    TcSetupActivity.this.runOnUiThread(() -> {
                        mBtnKysl.setEnabled(true);
                        mBtnWjcjljg.setEnabled(true);

                        mTextCwsl.setVisibility(View.VISIBLE);
                        mTextKysl.setVisibility(View.VISIBLE);
                        mSwitchWcwkz.setVisibility(View.VISIBLE);
                        mSwitchCfjc.setVisibility(View.VISIBLE);
                        mSwitchWjcjlsfkz.setVisibility(View.VISIBLE);
                        mSwitchLskj.setVisibility(View.VISIBLE);

                        mTextCwsl.setText(o.getCwsl());
                        mTextKysl.setText(o.getKysl());
                        // A flag turns the switch on only when it equals "1"; any other string
                        // leaves it off.
                        mSwitchWcwkz.setChecked(o.getWcwkz().equals("1"));
                        mSwitchCfjc.setChecked(o.getCfjc().equals("1"));
                        mSwitchWjcjlsfkz.setChecked(o.getWjcjlsfkz().equals("1"));
                        mSwitchLskj.setChecked(o.getLskj().equals("1"));
                        mTextWjcjljg.setText(o.getWjcjljg());
                    });
                }

                @Override
                public void onError(String error) {
                    TcSetupActivity.this.runOnUiThread(() -> {
                        LtBaseUtils.showPrompt(error);
                        // On failure the screen closes instead of staying open without loaded
                        // values.
                        finish();
                    });
                }
            });
        }else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    private void cwsl_upd(String tccid,String cwsl){
        if (NetworkUtils.isConnected()){
            Globle_Tc.cwsl_upd(getApplicationContext(), tccid, cwsl, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object o) {
                    TcSetupActivity.this.runOnUiThread(() -> {
                        mTextCwsl.setText(cwsl);
                        LtBaseUtils.showPrompt(msg);
                    });
                }

                @Override
                public void onError(String error) {
                    TcSetupActivity.this.runOnUiThread(() -> LtBaseUtils.showPrompt(error));
                }
            });
        }else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * The label is changed only after the server reports success, so a failed update leaves the
     * old value shown.
     */
    private void kysl_upd(String tccid,String kysl){
        if (NetworkUtils.isConnected()){
            Globle_Tc.kysl_upd(getApplicationContext(), tccid, kysl, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object o) {
                    TcSetupActivity.this.runOnUiThread(() -> {
                        mTextKysl.setText(kysl);
                        LtBaseUtils.showPrompt(msg);
                    });
                }

                @Override
                public void onError(String error) {
                    TcSetupActivity.this.runOnUiThread(() -> LtBaseUtils.showPrompt(error));
                }
            });
        }else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    private void qtsz_upd(String qyid,String tccid,String wcwkz,String cfjc,String wjc,String wjcjljg,String lskj){
        if (NetworkUtils.isConnected()){
            Globle_Tc.qtsz_upd(getApplicationContext(),qyid, tccid,wcwkz,cfjc,wjc,wjcjljg,lskj,new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object o) {
                    TcSetupActivity.this.runOnUiThread(() -> {
                        LtBaseUtils.showPrompt(msg);
                        // Only the price dialog passes a non-empty wjcjljg; switch updates pass an
                        // empty one, so the price label is left as it is.
                        if (!TextUtils.isEmpty(wjcjljg)){
                            mTextWjcjljg.setText(wjcjljg);
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    // Failures use the error style of prompt, while successes above show the
                    // returned message with showPrompt.
                    TcSetupActivity.this.runOnUiThread(() -> LtBaseUtils.showErrorPrompt(error));
                }
            });
        }else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

}
