/*
 * Receives the SDK's callbacks: onCreate and onNewIntent pass the launching intent to the API
 * object, which calls back onResp. A pay result is posted on the default EventBus as an
 * UpdateWxpayCallbackEvent, and a user cancel posts an UpdateWxpayCancelEvent after it; the
 * activity finishes on every response.
 */
package com.example.ltlinphone.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.event.UpdateWxpayCancelEvent;

/**
 * WeChat returns the result of a payment to this activity of the app's package. It hands the
 * result to the screens that wait for it (UpdateWxpayCallbackEvent, resultCode = WeChat's errCode,
 * 0 paid) and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when this activity instance
        // is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            UpdateWxpayCallbackEvent event = new UpdateWxpayCallbackEvent();
            event.setResultCode(resp.errCode);
            event.setMsg(resp.errStr);
            // Only a PayResp carries extData; other response types leave it unset.
            if (resp instanceof PayResp) {
                event.setExtData(((PayResp) resp).extData);
            }
            EventBus.getDefault().post(event);
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                EventBus.getDefault().post(new UpdateWxpayCancelEvent());
            }
        }
        // Finishes on every response type, not only pay results.
        finish();
    }
}
