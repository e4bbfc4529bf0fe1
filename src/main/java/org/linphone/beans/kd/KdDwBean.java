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

    public String getValue() {
        return value;
    }

    public String getFgdk() {
        return fgdk;
    }

    /**
     * The picker shows only this text; value and fgdk are read from the chosen item afterwards.
     */
    @Override
    public String getPickerViewText() {
        return text;
    }
}
