package org.linphone.beans.fcw_v2;

/**
 * 提现记录: amount (txje) to the Alipay account (txzh), state (zt) and date.
 */
public class TxRecordBean {
    /**
     * The amount as text, shown as received; parse it before summing withdrawals.
     */
    private String txje;
    private String txzh;
    private String zt;
    private String adddate;

    public String getTxje() {
        return txje;
    }

    public String getTxzh() {
        return txzh;
    }

    public String getZt() {
        return zt;
    }

    public String getAdddate() {
        return adddate;
    }
}
