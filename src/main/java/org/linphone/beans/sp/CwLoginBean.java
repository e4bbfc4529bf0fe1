/*
 * Holds one record of 15 fields, read and written only through plain getters and setters that do
 * no checking, copying or conversion. ID is the only primitive field, so a new instance reads ID
 * as 0 and every other field as null until its setter runs. Any reflection-based mapper that fills
 * this bean by field or accessor name depends on those names exactly as written, including the
 * Chinese identifiers.
 */
package org.linphone.beans.sp;

public class CwLoginBean {

    /**
     * The int ID cannot be null, so 0 is what callers see when no value was ever set; they cannot
     * tell that apart from a real 0.
     */
    private int ID;
    private String 姓名;
    /**
     * Kept as a plain String field with a getter that returns it unchanged.
     */
    private String 密码;
    private String 性别;
    private String 邮箱;
    private String 电话;
    private String QQ;
    private String 备注;
    private String 权限;
    private String ip;
    private String gljb;
    private String czqx;
    private String sfxs;
    private String gh;
    private String addtime;

    /**
     * Each accessor pair below touches only its own field, so the setters can run in any order and
     * no field depends on another.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String get姓名() {
        return 姓名;
    }

    public void set姓名(String 姓名) {
        this.姓名 = 姓名;
    }

    public String get密码() {
        return 密码;
    }

    public void set密码(String 密码) {
        this.密码 = 密码;
    }

    public String get性别() {
        return 性别;
    }

    public void set性别(String 性别) {
        this.性别 = 性别;
    }

    public String get邮箱() {
        return 邮箱;
    }

    public void set邮箱(String 邮箱) {
        this.邮箱 = 邮箱;
    }

    public String get电话() {
        return 电话;
    }

    public void set电话(String 电话) {
        this.电话 = 电话;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String get备注() {
        return 备注;
    }

    public void set备注(String 备注) {
        this.备注 = 备注;
    }

    public String get权限() {
        return 权限;
    }

    public void set权限(String 权限) {
        this.权限 = 权限;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGljb() {
        return gljb;
    }

    public void setGljb(String gljb) {
        this.gljb = gljb;
    }

    public String getCzqx() {
        return czqx;
    }

    public void setCzqx(String czqx) {
        this.czqx = czqx;
    }

    public String getSfxs() {
        return sfxs;
    }

    public void setSfxs(String sfxs) {
        this.sfxs = sfxs;
    }

    public String getGh() {
        return gh;
    }

    public void setGh(String gh) {
        this.gh = gh;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
