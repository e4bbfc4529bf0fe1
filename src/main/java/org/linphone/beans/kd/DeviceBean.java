/*
 * Holds two strings, ontsn1 and ontsn2, and implements the picker library's IPickerViewData so
 * that a picker shows ontsn1 as the row text.
 */
package org.linphone.beans.kd;

import com.contrarywind.interfaces.IPickerViewData;

public class DeviceBean implements IPickerViewData {

    private String ontsn1;
    private String ontsn2;

    public String getOntsn1() {
        return ontsn1;
    }

    public void setOntsn1(String ontsn1) {
        this.ontsn1 = ontsn1;
    }

    public String getOntsn2() {
        return ontsn2;
    }

    public void setOntsn2(String ontsn2) {
        this.ontsn2 = ontsn2;
    }

    @Override
    public String getPickerViewText() {
        return ontsn1;
    }
}
