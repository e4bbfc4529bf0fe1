package org.linphone.ui.pay;

/**
 * One payment method of a PayListView: icon, name, a line of description and whether it is
 * the chosen one.
 */
public class PayListBean {

    /**
     * iconRes is a drawable resource id. Only checked can change after construction.
     */
    private int iconRes;
    private String title;
    private String descrip;
    private boolean checked;

    public PayListBean(int iconRes, String title, String descrip, boolean checked) {
        this.iconRes = iconRes;
        this.title = title;
        this.descrip = descrip;
        this.checked = checked;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescrip() {
        return descrip;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
