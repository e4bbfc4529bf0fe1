/*
 * Holds an AdvBean list and a MenuItem list; the setters keep the caller's list reference without
 * copying, and both lists read null until set.
 */
package org.linphone.beans;

import java.util.List;

public class HomeMenuBean {

    private List<AdvBean> advsList;
    private List<MenuItem> appsList;

    public List<AdvBean> getAdvsList() {
        return advsList;
    }

    public void setAdvsList(List<AdvBean> advsList) {
        this.advsList = advsList;
    }

    public List<MenuItem> getAppsList() {
        return appsList;
    }

    public void setAppsList(List<MenuItem> appsList) {
        this.appsList = appsList;
    }

}
