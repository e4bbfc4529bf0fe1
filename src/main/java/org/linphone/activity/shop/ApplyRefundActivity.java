/*
 * Lets a user request a return or exchange for one order line item, whose id arrives in the
 * launching intent under "id". The reason sent is either one of three fixed choices picked in a
 * spinner or, when the text box is not empty, the typed text. Submitting calls
 * Globle_Shop.ddmxsq_add. On success it posts an UpdateShopOrderStateEvent, shows a toast and
 * closes the screen, while an error or no connection only shows a toast. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package org.linphone.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.base.BaseOrangeActivity;
import org.linphone.beans.SpinnerExt;
import org.linphone.event.UpdateShopOrderStateEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.mode.Globle_Shop;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 申请退换
 */

public class ApplyRefundActivity extends BaseOrangeActivity implements View.OnClickListener {

    private int ddmxid;
    /**
     * Reason that will be sent: the spinner sets it on each selection, and at submit non-empty
     * typed text overwrites it.
     */
    private String sqbz;

    private Spinner mSpinner;
    private ArrayAdapter<SpinnerExt> mAdapter;
    private ArrayList<String> valList = new ArrayList<>();

    private EditText mEditBz;
    private TextView mBtnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申请退换");
        EventBus.getDefault().register(this);
        // Falls back to 0 when the extra is absent, and that 0 is then sent as the item id.
        ddmxid = getIntent().getIntExtra("id", 0);
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    public void initView() {
        mEditBz = (EditText) findViewById(R.id.activity_apply_refund_edit_bz);
        mBtnSubmit = (TextView) findViewById(R.id.activity_apply_refund_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        valList.add("不想要了");
        valList.add("买错了");
        valList.add("实物差距太大");
        mSpinner = (Spinner) findViewById(R.id.activity_apply_refund_spinner);
        // The same list is passed as both labels and values, so each entry's value is its own
        // display text.
        mAdapter = Globle_Fcw.getSpinnerAdapter(this, valList, valList);
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes valList directly because the adapter was built from this
                // list in the same order.
                sqbz = valList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_apply_refund_btn_submit) {
            // Typed text wins over the spinner: with "买错了" selected and "破损" typed, "破损" is sent,
            // while an empty box keeps "买错了".
            if (!TextUtils.isEmpty(mEditBz.getText().toString())) {
                sqbz = mEditBz.getText().toString();
            }
            ddmxsq_add(ddmxid, sqbz);
        }
    }

    private void ddmxsq_add(int id, String bz) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Shop.ddmxsq_add(getApplicationContext(), String.valueOf(id), bz, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object value) {
                    // The toast, event post and finish are run through runOnUiThread, which runs
                    // them at once if already on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "已提交申请");
                            // Posted before finish so that order screens subscribed to this event
                            // can refresh the item's state.
                            EventBus.getDefault().post(new UpdateShopOrderStateEvent());
                            finish();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateShopOrderStateEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the finished activity is no longer held as a
        // subscriber.
        EventBus.getDefault().unregister(this);
    }
}
