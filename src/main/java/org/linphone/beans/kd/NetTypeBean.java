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

    public void setId(int id) {
        this.id = id;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    @Override
    public String getPickerViewText() {
        return mc;
    }
}
