/*
 * Holds eight values, all stored as Strings behind plain getters and setters with no checks. Each
 * reads null until set, and any number in them must be parsed by the caller.
 */
package org.linphone.beans.fcw_v2;

public class ScbdhBean {
    /**
     * scb is a String here, although ScbRecordBean and JfRecordBean keep a field of the same name
     * as a double, so moving the value between them needs parsing.
     */
    private String scb;
    private String dqye;
    private String dqjf;
    private String tx;
    private String txsm;
    private String jfgs;
    private String txgs;
    private String yfbfy;

    public String getScb() {
        return scb;
    }

    public void setScb(String scb) {
        this.scb = scb;
    }

    public String getDqye() {
        return dqye;
    }

    public void setDqye(String dqye) {
        this.dqye = dqye;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public String getDqjf() {
        return dqjf;
    }

    public void setDqjf(String dqjf) {
        this.dqjf = dqjf;
    }

    public String getTxsm() {
        return txsm;
    }

    public void setTxsm(String txsm) {
        this.txsm = txsm;
    }

    public String getYfbfy() {
        return yfbfy;
    }

    public void setYfbfy(String yfbfy) {
        this.yfbfy = yfbfy;
    }

    public String getJfgs() {
        return jfgs;
    }

    public void setJfgs(String jfgs) {
        this.jfgs = jfgs;
    }

    public String getTxgs() {
        return txgs;
    }

    public void setTxgs(String txgs) {
        this.txgs = txgs;
    }
}
