package org.linphone.beans.fcw_v2;

import java.util.List;

/**
 * 人脸识别首页: ads and the number of faces (num).
 */
public class FaceSyBean {
    private List<AdBean> adv;
    /**
     * A count held as text; parse it before any arithmetic or comparison.
     */
    private String num;

    public List<AdBean> getAdv() {
        return adv;
    }

    public String getNum() {
        return num;
    }
}
