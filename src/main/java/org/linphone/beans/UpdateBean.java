/*
 * Holds app update details for Android and iOS as plain String fields with getters and setters.
 * Nothing is parsed or validated, so values such as AndroidVer, buildcode or isUpdate reach
 * callers as raw text or null.
 */
package org.linphone.beans;

public class UpdateBean {

    private String iupdate;
    private String AndroidVer;
    private String isUpdate;

    public String getIosUrl() {
        return IosUrl;
    }

    /**
     * The parameter differs from the field IosUrl only by case, so the bare assignment targets the
     * field; setAndroidApk and setAndroidVer work the same way.
     */
    public void setIosUrl(String iosUrl) {
        IosUrl = iosUrl;
    }

    /**
     * Declared after its accessors; with no field initializers in the class, this placement has no
     * effect.
     */
    private String IosUrl;
    private String buildcode;
    private String aupdate;
    private String datenum;
    private String AndroidApk;

    public String getBuildcode() {
        return buildcode;
    }

    public void setBuildcode(String buildcode) {
        this.buildcode = buildcode;
    }

    public String getAupdate() {
        return aupdate;
    }

    public void setAupdate(String aupdate) {
        this.aupdate = aupdate;
    }

    public String getDatenum() {
        return datenum;
    }

    public void setDatenum(String datenum) {
        this.datenum = datenum;
    }

    public String getAndroidApk() {
        return AndroidApk;
    }

    public void setAndroidApk(String androidApk) {
        AndroidApk = androidApk;
    }

    public String getIupdate() {
        return iupdate;
    }

    public void setIupdate(String iupdate) {
        this.iupdate = iupdate;
    }

    public String getAndroidVer() {
        return AndroidVer;
    }

    public void setAndroidVer(String androidVer) {
        AndroidVer = androidVer;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }
}
