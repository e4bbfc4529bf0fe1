package org.linphone.beans.fcw_v2;

/**
 * 积分价格: a points package (name) and what it costs (jg); checked marks the chosen one.
 */
public class JfjgBean {
    private int id;
    private String name;
    /**
     * A double, so sums pick up binary rounding: 0.1 + 0.2 gives 0.30000000000000004. Round or
     * format before showing a total.
     */
    private double jg;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getJg() {
        return jg;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
