/*
 * Plain data holder for one record with an id, fybh, several string fields and three double values
 * (xsj, cbj, yj), plus a selection flag exposed through Android's Checkable interface. The
 * accessors only store and return values and compute or check nothing, so unset strings stay null
 * and unset numbers stay 0.
 */
package org.linphone.beans.qr;

import android.widget.Checkable;

public class QrCwBean implements Checkable {
    /**
     * Selection state is kept apart from the record data and starts false, so a new bean is
     * unselected until setChecked(true) is called.
     */
    private boolean checked = false;
    private int id;

    /**
     * Unset int and double fields read as 0, so a stored zero cannot be told apart from a value
     * that was never set.
     */
    private int fybh;
    private String sj;
    private String faburen;
    private String chren;
    private double xsj;
    private double cbj;
    private String ejfc;
    private double yj;
    private String yjtx;
    private String ejtx;
    private String lylx;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFybh() {
        return fybh;
    }

    public void setFybh(int fybh) {
        this.fybh = fybh;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getFaburen() {
        return faburen;
    }

    public void setFaburen(String faburen) {
        this.faburen = faburen;
    }

    public String getChren() {
        return chren;
    }

    public void setChren(String chren) {
        this.chren = chren;
    }

    public double getXsj() {
        return xsj;
    }

    public void setXsj(double xsj) {
        this.xsj = xsj;
    }

    public double getCbj() {
        return cbj;
    }

    public void setCbj(double cbj) {
        this.cbj = cbj;
    }

    public String getEjfc() {
        return ejfc;
    }

    public void setEjfc(String ejfc) {
        this.ejfc = ejfc;
    }

    public double getYj() {
        return yj;
    }

    public void setYj(double yj) {
        this.yj = yj;
    }

    public String getYjtx() {
        return yjtx;
    }

    public void setYjtx(String yjtx) {
        this.yjtx = yjtx;
    }

    public String getEjtx() {
        return ejtx;
    }

    public void setEjtx(String ejtx) {
        this.ejtx = ejtx;
    }

    public String getLylx() {
        return lylx;
    }

    public void setLylx(String lylx) {
        this.lylx = lylx;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Leaves the checked flag as it is, so selection changes only through setChecked and a call to
     * toggle() has no visible effect.
     */
    @Override
    public void toggle() {

    }
}
