/*
 * Groups five lists of NormalValueBean under fixed names so they can be read and written together.
 * Each setter stores the list reference it is given without copying it, so later changes to that
 * list show through the getter. Lists stay null until set, and callers iterating them need a null
 * check.
 */
package org.linphone.beans.sp;

import java.util.List;

import org.linphone.beans.rcw.NormalValueBean;

public class SpConfigBean {

    /**
     * All five fields share the same element type, so a list passed to the wrong setter compiles
     * and only goes wrong at use.
     */
    private List<NormalValueBean> spdlx;
    private List<NormalValueBean> spxlx;
    private List<NormalValueBean> dept;
    private List<NormalValueBean> name;
    private List<NormalValueBean> kpqk;

    public List<NormalValueBean> getSpdlx() {
        return spdlx;
    }

    public void setSpdlx(List<NormalValueBean> spdlx) {
        this.spdlx = spdlx;
    }

    public List<NormalValueBean> getSpxlx() {
        return spxlx;
    }

    public void setSpxlx(List<NormalValueBean> spxlx) {
        this.spxlx = spxlx;
    }

    public List<NormalValueBean> getDept() {
        return dept;
    }

    public void setDept(List<NormalValueBean> dept) {
        this.dept = dept;
    }

    public List<NormalValueBean> getName() {
        return name;
    }

    public void setName(List<NormalValueBean> name) {
        this.name = name;
    }

    public List<NormalValueBean> getKpqk() {
        return kpqk;
    }

    public void setKpqk(List<NormalValueBean> kpqk) {
        this.kpqk = kpqk;
    }

}
