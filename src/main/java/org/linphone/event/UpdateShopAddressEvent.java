package org.linphone.event;

import org.linphone.beans.shop.DeliveryAddressBean;

/**
 * A delivery address changed: flag "添加" (added or chosen; address null when the list must
 * reload), "删除" or "编辑", with the address concerned.
 */
public class UpdateShopAddressEvent {
    /**
     * flag is compared as text, so the Chinese words must match exactly; with 添加, address may be
     * null.
     */
    private String flag;
    private DeliveryAddressBean address;

    public UpdateShopAddressEvent(String flag, DeliveryAddressBean address) {
        this.flag = flag;
        this.address = address;
    }

    public String getFlag() {
        return flag;
    }

    public DeliveryAddressBean getAddress() {
        return address;
    }
}
