/*
 * Wraps a single list of XxsbBean devices, read through getDevicelst.
 */
package org.linphone.beans.xx;

import java.util.List;

/**
 * 香薰首页:我的和共享给我的设备
 */
public class XxHomeBean {

    private List<XxsbBean> devicelst;

    public List<XxsbBean> getDevicelst() {
        return devicelst;
    }
}
