/*
 * Groups a list of IotDeviceBean entries with a list of AdBean entries behind plain accessors. The
 * setters keep the list references they are given, so the caller and this holder share the same
 * list objects.
 */
package org.linphone.beans.iot;

import java.util.List;

import org.linphone.beans.fcw_v2.AdBean;

public class IotMainBean {

    private List<IotDeviceBean> devicelst;
    private List<AdBean> advlst;

    public List<IotDeviceBean> getDevicelst() {
        return devicelst;
    }

    public void setDevicelst(List<IotDeviceBean> devicelst) {
        this.devicelst = devicelst;
    }

    public List<AdBean> getAdvlst() {
        return advlst;
    }

    public void setAdvlst(List<AdBean> advlst) {
        this.advlst = advlst;
    }
}
