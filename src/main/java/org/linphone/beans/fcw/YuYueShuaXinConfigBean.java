/*
 * Plain holder for six values, with a getter and setter each, sharing the names jgsj, qssj, sxcs,
 * sxdqsj, yysxcs and gmyycs with UserFangYuanBean, although sxcs and yysxcs are ints here rather
 * than longs.
 */
package org.linphone.beans.fcw;

public class YuYueShuaXinConfigBean {

    private String jgsj;
    private String qssj;
    private int sxcs;
    private String sxdqsj;
    private int yysxcs;
    /**
     * Defaults to 0, unlike UserFangYuanBean's gmyycs, which starts at -2.
     */
    private int gmyycs;

    public int getGmyycs() {
        return gmyycs;
    }

    public void setGmyycs(int gmyycs) {
        this.gmyycs = gmyycs;
    }

    public String getSxdqsj() {
        return sxdqsj;
    }

    public void setSxdqsj(String sxdqsj) {
        this.sxdqsj = sxdqsj;
    }

    public String getJgsj() {
        return jgsj;
    }

    public void setJgsj(String jgsj) {
        this.jgsj = jgsj;
    }

    public String getQssj() {
        return qssj;
    }

    public void setQssj(String qssj) {
        this.qssj = qssj;
    }

    public int getSxcs() {
        return sxcs;
    }

    public void setSxcs(int sxcs) {
        this.sxcs = sxcs;
    }

    public int getYysxcs() {
        return yysxcs;
    }

    public void setYysxcs(int yysxcs) {
        this.yysxcs = yysxcs;
    }
}
