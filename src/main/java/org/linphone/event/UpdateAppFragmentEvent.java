package org.linphone.event;

import org.linphone.beans.oa.AllAppBean;

import java.util.List;

/**
 * The full app menu was loaded again; the app pages show this list.
 */
public class UpdateAppFragmentEvent {
    /**
     * Stored as given, not copied, so every receiver sees the same list.
     */
    private List<AllAppBean.MenuBean> list;

    public UpdateAppFragmentEvent(List<AllAppBean.MenuBean> list) {
        this.list = list;
    }

    public List<AllAppBean.MenuBean> getList() {
        return list;
    }
}
