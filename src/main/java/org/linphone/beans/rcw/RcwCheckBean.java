/*
 * Holds two flags that stay false until set; the class has no parcel support and no other logic.
 */
package org.linphone.beans.rcw;

public class RcwCheckBean {
    private boolean qzz;//是否有曝光权重
    private boolean qyxx;//是否有企业信息

    public boolean isQzz() {
        return qzz;
    }

    public void setQzz(boolean qzz) {
        this.qzz = qzz;
    }

    public boolean isQyxx() {
        return qyxx;
    }

    public void setQyxx(boolean qyxx) {
        this.qyxx = qyxx;
    }
}
