package org.linphone.beans.kd;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One broadband package type; the picker shows mc.
 */
public class NetTypeBean implements IPickerViewData {
    private int id;
    private String mc;

    public int getId() {
        return id;
    }

    public String getMc() {
        return mc;
    }

    @Override
    public String getPickerViewText() {
        return mc;
    }
}
