package org.linphone.beans.fcw;

/**
 * A row of the local search history (sousuoLs): the keyword and what was searched.
 */
public class Ssls_Bean {
    /**
     * Row id of the history table; it stays 0 on a bean made in code until setId is called.
     */
    private int id;
    private String key;
    private String ssType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSsType() {
        return ssType;
    }

    public void setSsType(String ssType) {
        this.ssType = ssType;
    }
}
