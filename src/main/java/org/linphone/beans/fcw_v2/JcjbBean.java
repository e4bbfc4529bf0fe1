/*
 * A selectable reason whose checked flag is the only thing a caller can change.
 */
package org.linphone.beans.fcw_v2;

/**
 * 纠错/举报理由; checked marks the chosen one.
 */
public class JcjbBean {
    private int id;
    private String name;
    /**
     * checked starts false, so nothing is chosen until setChecked(true) is called.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
