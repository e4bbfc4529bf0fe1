package org.linphone.event;

/**
 * The result of a payment: resultCode 0 is paid (WeChat's errCode: -1 failed, -2 cancelled), msg
 * its text, extData the tag that the payer gave the request.
 */
public class UpdateWxpayCallbackEvent {
    private int resultCode;
    private String msg;
    private String extData;

    /**
     * Fields are set one by one; an unset resultCode reads 0, which means paid, so set it first.
     */
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
