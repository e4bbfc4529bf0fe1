package org.linphone.ui.lt.timeview.bean;

import java.util.ArrayList;
import java.util.List;

import org.linphone.beans.jk2.Jk2HistoryBean;

/**
 * One hour of the day on the record time view: its index (0 to 23), its label and the records
 * that started in it.
 */
public class HourBean {

    /**
     * Hour index 0 to 23, as set by the caller; nothing here checks the range.
     */
    private int position;
    private String desc;
    /**
     * Never null. It starts empty, and records keep the order of add calls.
     */
    private final List<Jk2HistoryBean> list = new ArrayList<>();

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void add(Jk2HistoryBean bean) {
        list.add(bean);
    }
}
