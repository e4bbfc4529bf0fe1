/*
 * Lets the user enter a licence plate on a popup plate keyboard and send a manual gate-open
 * request for the device whose id arrives in the "id" extra. The keyboard controller enables the
 * confirm button only while the plate is complete. Confirming sends the id, the plate and a fixed
 * remark through Globle_Tc.sdkz_20220725. Success closes the screen; failure keeps it open so the
 * user can retry.
 */
package org.linphone.activity.tc;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

import org.linphone.base.BaseActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.utils.LtBaseUtils;

public class TcOpenActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtnConfirm;
    private InputView mInputView;
    private Button mBtnChange;

    private int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("手动开闸");

        // Defaults to 0 when the extra is missing, and 0 is treated as invalid, so the screen
        // closes before any views are created.
        mId=getIntent().getIntExtra("id",0);
        if (mId==0){
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_open;
    }

    @Override
    public void initView() {
        mInputView=findViewById(R.id.activity_tc_open_inputview);
        mBtnChange=findViewById(R.id.activity_tc_open_btn_change);
        mBtnConfirm=findViewById(R.id.activity_tc_open_btn_confirm);
        mBtnConfirm.setOnClickListener(this);

        PopupKeyboard popupKeyboard=new PopupKeyboard(this);
        popupKeyboard.attach(mInputView,this);
        // The lock-type proxy ties mBtnChange to the keyboard's number mode. The override
        // recolours it green in number mode and blue otherwise, after the default handling.
        popupKeyboard.getController().setDebugEnabled(true)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(mBtnChange){

                    @Override
                    public void onNumberTypeChanged(boolean numberType) {
                        super.onNumberTypeChanged(numberType);

                        if (numberType){
                            mBtnChange.setBackground(ContextCompat.getDrawable(TcOpenActivity.this,R.drawable.btn_green_selector));
                        }else {
                            mBtnChange.setBackground(ContextCompat.getDrawable(TcOpenActivity.this,R.drawable.btn_blue_selector));
                        }
                    }
                })
                .addOnInputChangedListener(new OnInputChangedListener() {
                    @Override
                    public void onChanged(String number, boolean isCompleted) {
                        // The confirm button follows completeness on every change, so an
                        // incomplete plate can never be submitted.
                        mBtnConfirm.setEnabled(isCompleted);
                    }

                    @Override
                    public void onCompleted(String number, boolean isAutoCompleted) {

                        // Only a completion the user finished by hand hides the keyboard. An
                        // automatic completion leaves it open.
                        if (!isAutoCompleted){
                            popupKeyboard.dismiss(TcOpenActivity.this);
                        }
                    }
                });

        // 显示省份简称
        popupKeyboard.getKeyboardEngine().setLocalProvinceName("福建省");

        // Focuses the first plate field so typing starts there with the keyboard attached.
        mInputView.performFirstFieldView();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_tc_open_btn_confirm:
                String number=mInputView.getNumber();
                // The id is sent as a string, and the remark is a fixed text that marks the
                // request as a manual open with a typed plate.
                sdkz_20220725(""+mId,number,"Andoird端手动开闸(输入车牌)");
                break;
        }
    }

    /*
     * 停车平台手动开闸
     * @编号
     * */
    private void sdkz_20220725(String id,String code,String remark){
        if (NetworkUtils.isConnected()){
            // Disabled while the request runs to block duplicate sends. Both callbacks re-enable
            // it.
            mBtnConfirm.setEnabled(false);
            Globle_Tc.sdkz_20220725(getApplicationContext(), id, code, remark, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object o) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnConfirm.setEnabled(true);
                            LtBaseUtils.showPrompt(msg);
                            // Closes the screen after a successful open. On error it stays, so the
                            // typed plate can be sent again.
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String msg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnConfirm.setEnabled(true);
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });

        }else {
            // Without a connection no request is made and the button state is left as it was.
            LtBaseUtils.showNetBreakPrompt();
        }
    }

}
