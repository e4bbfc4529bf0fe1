package org.linphone.beans.fcw_v2;

/**
 * 小区 suggestion: name is the text shown, xq the estate, dq its district.
 */
public class FyxqBean {
    /**
     * An int, so a reply without id reads as 0 rather than null.
     */
    private int id;
    private String name;
    private String xq;
    private String dq;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getXq() {
        return xq;
    }

    public String getDq() {
        return dq;
    }
}
