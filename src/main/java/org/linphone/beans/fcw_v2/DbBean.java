/*
 * A local search-history row with a setter for every field, so it can be built from stored values
 * and read back; id stays 0 until setId is called.
 */
package org.linphone.beans.fcw_v2;

/**
 * A row of the local search history (fcwv2search).
 */
public class DbBean {
    private int id;
    private String keyword;
    private String xqid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getXqid() {
        return xqid;
    }

    public void setXqid(String xqid) {
        this.xqid = xqid;
    }
}
