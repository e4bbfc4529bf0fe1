package org.linphone.beans.fcw_v2;

/**
 * 小区 suggestion: name is the text shown, xq the estate, dq its district.
 */
public class FyxqBean {
    private int id;
    private String name;
    private String xq;
    private String dq;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getDq() {
        return dq;
    }

    public void setDq(String dq) {
        this.dq = dq;
    }
}
