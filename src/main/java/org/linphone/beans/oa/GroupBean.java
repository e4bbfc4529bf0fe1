/*
 * Plain holder for one int, qid, and four Strings, qm, cjuser, realname and baseqm, each with a
 * getter and setter and no other logic. Nothing is validated, so an unset qid reads 0 and unset
 * Strings read null.
 */
package org.linphone.beans.oa;

public class GroupBean {

    private int qid;
    private String qm;
    private String cjuser;
    private String realname;
    private String baseqm;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public String getQm() {
        return qm;
    }

    public void setQm(String qm) {
        this.qm = qm;
    }

    public String getCjuser() {
        return cjuser;
    }

    public void setCjuser(String cjuser) {
        this.cjuser = cjuser;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getBaseqm() {
        return baseqm;
    }

    public void setBaseqm(String baseqm) {
        this.baseqm = baseqm;
    }
}
