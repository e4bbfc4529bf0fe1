/*
 * Holds one video entry of two ints and thirteen strings and makes it Parcelable. writeToParcel
 * writes the fields in declaration order, with id first and lxts between adddate and lxdqsj. The
 * Parcel constructor reads them back in that same order. CREATOR connects the two so the framework
 * can rebuild instances and arrays. The accessors store and return values unchanged, with no
 * checks.
 */
package org.linphone.beans.jk;

import android.os.Parcel;
import android.os.Parcelable;

public class JkVideoBean implements Parcelable {

    private int id;
    private String username;
    private String name;
    private String sxturl;
    private String lxjurl;
    private String hfurl;
    private String adddate;
    /**
     * lxts is an int, so the Parcel code writes and reads it with writeInt and readInt at its own
     * position. Moving it relative to the neighbouring strings in only one of the two methods
     * would misread every field after it.
     */
    private int lxts;
    private String lxdqsj;
    private String sbdqsj;
    private String hf;
    private String sound;
    private String sxt_bh;
    private String sxt_ip;
    private String sxtjt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSxturl() {
        return sxturl;
    }

    public void setSxturl(String sxturl) {
        this.sxturl = sxturl;
    }

    public String getLxjurl() {
        return lxjurl;
    }

    public void setLxjurl(String lxjurl) {
        this.lxjurl = lxjurl;
    }

    public String getHfurl() {
        return hfurl;
    }

    public void setHfurl(String hfurl) {
        this.hfurl = hfurl;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public int getLxts() {
        return lxts;
    }

    public void setLxts(int lxts) {
        this.lxts = lxts;
    }

    public String getLxdqsj() {
        return lxdqsj;
    }

    public void setLxdqsj(String lxdqsj) {
        this.lxdqsj = lxdqsj;
    }

    public String getSbdqsj() {
        return sbdqsj;
    }

    public void setSbdqsj(String sbdqsj) {
        this.sbdqsj = sbdqsj;
    }

    public String getHf() {
        return hf;
    }

    public void setHf(String hf) {
        this.hf = hf;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getSxt_bh() {
        return sxt_bh;
    }

    public void setSxt_bh(String sxt_bh) {
        this.sxt_bh = sxt_bh;
    }

    public String getSxt_ip() {
        return sxt_ip;
    }

    public void setSxt_ip(String sxt_ip) {
        this.sxt_ip = sxt_ip;
    }

    public String getSxtjt() {
        return sxtjt;
    }

    public void setSxtjt(String sxtjt) {
        this.sxtjt = sxtjt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.username);
        dest.writeString(this.name);
        dest.writeString(this.sxturl);
        dest.writeString(this.lxjurl);
        dest.writeString(this.hfurl);
        dest.writeString(this.adddate);
        dest.writeInt(this.lxts);
        dest.writeString(this.lxdqsj);
        dest.writeString(this.sbdqsj);
        dest.writeString(this.hf);
        dest.writeString(this.sound);
        dest.writeString(this.sxt_bh);
        dest.writeString(this.sxt_ip);
        dest.writeString(this.sxtjt);
    }

    /**
     * Leaves id and lxts at 0 and every string at null, to be filled through the setters.
     */
    public JkVideoBean() {
    }

    /**
     * Mirrors writeToParcel exactly. It is protected so that outside code gets instances from a
     * Parcel through CREATOR.
     */
    protected JkVideoBean(Parcel in) {
        this.id = in.readInt();
        this.username = in.readString();
        this.name = in.readString();
        this.sxturl = in.readString();
        this.lxjurl = in.readString();
        this.hfurl = in.readString();
        this.adddate = in.readString();
        this.lxts = in.readInt();
        this.lxdqsj = in.readString();
        this.sbdqsj = in.readString();
        this.hf = in.readString();
        this.sound = in.readString();
        this.sxt_bh = in.readString();
        this.sxt_ip = in.readString();
        this.sxtjt = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Parcelable.Creator<JkVideoBean> CREATOR = new Parcelable.Creator<JkVideoBean>() {
        @Override
        public JkVideoBean createFromParcel(Parcel source) {
            return new JkVideoBean(source);
        }

        @Override
        public JkVideoBean[] newArray(int size) {
            return new JkVideoBean[size];
        }
    };
}
