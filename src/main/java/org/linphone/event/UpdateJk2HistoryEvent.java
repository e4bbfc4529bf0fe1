package org.linphone.event;

import org.linphone.beans.jk2.Jk2HistoryBean;

/**
 * A recording was picked in the camera's history list; the player plays it.
 */
public class UpdateJk2HistoryEvent {
    private Jk2HistoryBean bean;

    /**
     * The bean is kept as passed, not copied; later changes to it show here.
     */
    public UpdateJk2HistoryEvent(Jk2HistoryBean bean) {
        this.bean = bean;
    }

    public Jk2HistoryBean getBean() {
        return bean;
    }
}
