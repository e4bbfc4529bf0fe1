/*
 * Holds a detail record as thirty-two fields, each with a matching getter and setter. Unlike
 * CzCsBean it is not Parcelable, so it cannot be written into a Parcel as it stands. All fields
 * are public, so callers may read or write them directly, and the accessors add no checks or side
 * effects. The numeric fields sn and id are long; every other field is a String.
 */
package org.linphone.beans.fcw;

public class CzCsDetailsBean {

    /**
     * String fields default to null until assigned; nothing here fills in defaults.
     */
    public String email;
    public String jg;
    public String imgid;
    public String add;
    public String zhdjsj;
    public String zjym;
    public String sLT;
    public String date;
    public String yea;
    /**
     * Name is capitalised unlike its neighbours, and its accessors are getName and setName.
     */
    public String Name;
    public String zjid;
    public String mj;
    public String fw;
    public String zcc;
    public String corporation;
    public String website;
    public String fypz;
    public String szc;
    public String meno;
    /**
     * sn and id are primitive long, so an unset value reads as 0 rather than null.
     */
    public long sn;
    public String type;
    public String zhb;
    public String phone;
    public String sfzj;
    public String imuser;
    public String imstate;
    public String title;
    public String lx;
    /**
     * id is long here but int in CzCsBean; copying it into CzCsBean.setId needs an explicit cast,
     * which keeps only the low 32 bits, so values outside the int range change.
     */
    public long id;
    public String jgdw;
    public String tx;
    public String xq;

    /**
     * jgdw, tx, title, lx and xq share names and the String type with fields of CzCsBean, so their
     * values can be copied across without conversion.
     */
    public String getJgdw() {
        return jgdw;
    }

    public void setJgdw(String jgdw) {
        this.jgdw = jgdw;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public String getZhdjsj() {
        return zhdjsj;
    }

    public void setZhdjsj(String zhdjsj) {
        this.zhdjsj = zhdjsj;
    }

    public String getZjym() {
        return zjym;
    }

    public void setZjym(String zjym) {
        this.zjym = zjym;
    }

    /**
     * The accessor names follow the field sLT as written, giving getsLT and setsLT with a
     * lower-case s.
     */
    public String getsLT() {
        return sLT;
    }

    public void setsLT(String sLT) {
        this.sLT = sLT;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getYea() {
        return yea;
    }

    public void setYea(String yea) {
        this.yea = yea;
    }

    public String getName() {
        return Name;
    }

    /**
     * The parameter is the lower-case name, so the field Name can be assigned without this.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getZjid() {
        return zjid;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getFw() {
        return fw;
    }

    public void setFw(String fw) {
        this.fw = fw;
    }

    public String getZcc() {
        return zcc;
    }

    public void setZcc(String zcc) {
        this.zcc = zcc;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getFypz() {
        return fypz;
    }

    public void setFypz(String fypz) {
        this.fypz = fypz;
    }

    public String getSzc() {
        return szc;
    }

    public void setSzc(String szc) {
        this.szc = szc;
    }

    public String getMeno() {
        return meno;
    }

    public void setMeno(String meno) {
        this.meno = meno;
    }

    public long getSn() {
        return sn;
    }

    public void setSn(long sn) {
        this.sn = sn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZhb() {
        return zhb;
    }

    public void setZhb(String zhb) {
        this.zhb = zhb;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSfzj() {
        return sfzj;
    }

    public void setSfzj(String sfzj) {
        this.sfzj = sfzj;
    }

    public String getImuser() {
        return imuser;
    }

    public void setImuser(String imuser) {
        this.imuser = imuser;
    }

    public String getImstate() {
        return imstate;
    }

    public void setImstate(String imstate) {
        this.imstate = imstate;
    }
}
