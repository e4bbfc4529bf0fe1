package org.linphone.beans.kd;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One fault reason of a repair order; the picker shows ms.
 */
public class KdTsBean implements IPickerViewData {
    private int id;
    private String ms;

    public int getId() {
        return id;
    }

    public String getMs() {
        return ms;
    }

    @Override
    public String getPickerViewText() {
        return ms;
    }
}
