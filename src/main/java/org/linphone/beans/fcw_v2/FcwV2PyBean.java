/*
 * Groups an int count with a list of FcwV2DetailBean records and a list of AdBean entries. The
 * lists are stored and returned as passed.
 */
package org.linphone.beans.fcw_v2;

import java.util.List;

public class FcwV2PyBean {

    /**
     * Nothing here ties num to list.size(), so it can differ from the number of records held.
     */
    private int num;
    private List<FcwV2DetailBean> list;
    private List<AdBean> adv;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<FcwV2DetailBean> getList() {
        return list;
    }

    public void setList(List<FcwV2DetailBean> list) {
        this.list = list;
    }

    public List<AdBean> getAdv() {
        return adv;
    }

    public void setAdv(List<AdBean> adv) {
        this.adv = adv;
    }
}
