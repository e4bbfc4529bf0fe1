/*
 * Carries seven String fields, each stored and returned as is through a getter and setter pair
 * with no checks. The accessors appear in a different order from the fields, which has no effect.
 * None of the values, adddate and fksj included, is parsed, so any text or null passes through.
 */
package org.linphone.beans.unlocking;

public class WySharedInfoBean {
    private String title;
    private String name;
    private String fksx;
    private String fkxm;
    private String adddate;
    private String fksj;
    private String bahs;

    public String getFksj() {
        return fksj;
    }

    public void setFksj(String fksj) {
        this.fksj = fksj;
    }

    public String getBahs() {
        return bahs;
    }

    public void setBahs(String bahs) {
        this.bahs = bahs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getFkxm() {
        return fkxm;
    }

    public void setFkxm(String fkxm) {
        this.fkxm = fkxm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFksx() {
        return fksx;
    }

    public void setFksx(String fksx) {
        this.fksx = fksx;
    }
}
