package org.linphone.beans.fcw_v2;

import java.util.List;

/**
 * 房产首页: ads (gg) and one page of listings (czcs).
 */
public class FcwHomeBean {
    private List<AdBean> gg;
    /**
     * Gson leaves this null, not empty, when the reply leaves the list out.
     */
    private List<FcwV2DetailBean> czcs;

    public List<AdBean> getGg() {
        return gg;
    }

    public List<FcwV2DetailBean> getCzcs() {
        return czcs;
    }
}
