package org.linphone.beans.kd;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One core of an AP box cable: text shown, value sent as aplx, fgdk sent with it.
 */
public class KdDwBean implements IPickerViewData {
    private String text;
    private String value;
    private String fgdk;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFgdk() {
        return fgdk;
    }

    public void setFgdk(String fgdk) {
        this.fgdk = fgdk;
    }

    @Override
    public String getPickerViewText() {
        return text;
    }
}
