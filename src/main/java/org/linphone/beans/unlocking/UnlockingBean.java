/*
 * Holds one record of twenty-nine fields, twelve ints and seventeen strings, with a getter and
 * setter for each, and copies it through an Android Parcel. The Parcel constructor and
 * writeToParcel must list the fields in the same order with the same int or string type, and
 * CREATOR hands platform unmarshalling to that constructor. serlx is the only field whose starting
 * value differs from Java's default.
 */
package org.linphone.beans.unlocking;

import android.os.Parcel;
import android.os.Parcelable;

public class UnlockingBean implements Parcelable {

    private int num;
    /**
     * Named ID in upper case, so its accessors are getID and setID rather than getId and setId as
     * in the other beans.
     */
    private int ID;
    private String zdh;
    private String azsj;
    private int xqid;
    private int ldid;
    private int mdid;
    private int sfdm;
    private String xqm;
    private String ldm;
    private String mdm;
    private int yzid;
    private String zyzid;
    private String dqsj;
    private int tjcy;
    private int sfky;
    private int sfsq;
    /**
     * Starts at -1 instead of 0, so an instance from the no-arg constructor returns -1 from
     * getSerlx until setSerlx is called.
     */
    private int serlx = -1;
    /**
     * zt is an int here, while the other beans hold zt as a String.
     */
    private int zt;
    private String title;
    private String content;
    private String av;
    private String facesb;
    private String qyid;
    private String ba;
    private String username;
    private String sbid;
    private String lx;
    /**
     * unlock_key is the last field and is written and read last, so it is the slot a new field
     * would follow.
     */
    private String unlock_key;

    /**
     * Public no-arg constructor for building and filling an instance with setters; serlx still
     * gets its -1 initializer.
     */
    public UnlockingBean() {
    }

    /**
     * The serlx initializer runs before this body and is then overwritten by the eighteenth value
     * read, so a parceled instance keeps whatever serlx it had, -1 included. Reads must follow
     * writeToParcel's order exactly; moving one line shifts every later field.
     */
    protected UnlockingBean(Parcel in) {
        this.num = in.readInt();
        this.ID = in.readInt();
        this.zdh = in.readString();
        this.azsj = in.readString();
        this.xqid = in.readInt();
        this.ldid = in.readInt();
        this.mdid = in.readInt();
        this.sfdm = in.readInt();
        this.xqm = in.readString();
        this.ldm = in.readString();
        this.mdm = in.readString();
        this.yzid = in.readInt();
        this.zyzid = in.readString();
        this.dqsj = in.readString();
        this.tjcy = in.readInt();
        this.sfky = in.readInt();
        this.sfsq = in.readInt();
        this.serlx = in.readInt();
        this.zt = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.av = in.readString();
        this.facesb = in.readString();
        this.qyid = in.readString();
        this.ba = in.readString();
        this.username = in.readString();
        this.sbid = in.readString();
        this.lx = in.readString();
        this.unlock_key = in.readString();
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getZdh() {
        return zdh;
    }

    public void setZdh(String zdh) {
        this.zdh = zdh;
    }

    public String getAzsj() {
        return azsj;
    }

    public void setAzsj(String azsj) {
        this.azsj = azsj;
    }

    public int getXqid() {
        return xqid;
    }

    public void setXqid(int xqid) {
        this.xqid = xqid;
    }

    public int getLdid() {
        return ldid;
    }

    public void setLdid(int ldid) {
        this.ldid = ldid;
    }

    public int getMdid() {
        return mdid;
    }

    public void setMdid(int mdid) {
        this.mdid = mdid;
    }

    public int getSfdm() {
        return sfdm;
    }

    public void setSfdm(int sfdm) {
        this.sfdm = sfdm;
    }

    public String getXqm() {
        return xqm;
    }

    public void setXqm(String xqm) {
        this.xqm = xqm;
    }

    public String getLdm() {
        return ldm;
    }

    public void setLdm(String ldm) {
        this.ldm = ldm;
    }

    public String getMdm() {
        return mdm;
    }

    public void setMdm(String mdm) {
        this.mdm = mdm;
    }

    public int getYzid() {
        return yzid;
    }

    public void setYzid(int yzid) {
        this.yzid = yzid;
    }

    public String getZyzid() {
        return zyzid;
    }

    public void setZyzid(String zyzid) {
        this.zyzid = zyzid;
    }

    public String getDqsj() {
        return dqsj;
    }

    public void setDqsj(String dqsj) {
        this.dqsj = dqsj;
    }

    public int getTjcy() {
        return tjcy;
    }

    public void setTjcy(int tjcy) {
        this.tjcy = tjcy;
    }

    public int getSfky() {
        return sfky;
    }

    public void setSfky(int sfky) {
        this.sfky = sfky;
    }

    public int getSfsq() {
        return sfsq;
    }

    public void setSfsq(int sfsq) {
        this.sfsq = sfsq;
    }

    public int getSerlx() {
        return serlx;
    }

    public void setSerlx(int serlx) {
        this.serlx = serlx;
    }

    public int getZt() {
        return zt;
    }

    public void setZt(int zt) {
        this.zt = zt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public String getFacesb() {
        return facesb;
    }

    public void setFacesb(String facesb) {
        this.facesb = facesb;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public String getBa() {
        return ba;
    }

    public void setBa(String ba) {
        this.ba = ba;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSbid() {
        return sbid;
    }

    public void setSbid(String sbid) {
        this.sbid = sbid;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getUnlock_key() {
        return unlock_key;
    }

    public void setUnlock_key(String unlock_key) {
        this.unlock_key = unlock_key;
    }


    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twenty-nine values positionally in the same order the Parcel constructor reads
     * them. Adding a field means adding it at the same position in both methods, with the same int
     * or string call. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
        dest.writeInt(this.ID);
        dest.writeString(this.zdh);
        dest.writeString(this.azsj);
        dest.writeInt(this.xqid);
        dest.writeInt(this.ldid);
        dest.writeInt(this.mdid);
        dest.writeInt(this.sfdm);
        dest.writeString(this.xqm);
        dest.writeString(this.ldm);
        dest.writeString(this.mdm);
        dest.writeInt(this.yzid);
        dest.writeString(this.zyzid);
        dest.writeString(this.dqsj);
        dest.writeInt(this.tjcy);
        dest.writeInt(this.sfky);
        dest.writeInt(this.sfsq);
        dest.writeInt(this.serlx);
        dest.writeInt(this.zt);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.av);
        dest.writeString(this.facesb);
        dest.writeString(this.qyid);
        dest.writeString(this.ba);
        dest.writeString(this.username);
        dest.writeString(this.sbid);
        dest.writeString(this.lx);
        dest.writeString(this.unlock_key);
    }

    /**
     * Static field Android looks up by name; createFromParcel delegates to the protected
     * constructor, and newArray returns an array of size null slots.
     */
    public static final Creator<UnlockingBean> CREATOR = new Creator<UnlockingBean>() {
        @Override
        public UnlockingBean createFromParcel(Parcel source) {
            return new UnlockingBean(source);
        }

        @Override
        public UnlockingBean[] newArray(int size) {
            return new UnlockingBean[size];
        }
    };
}
