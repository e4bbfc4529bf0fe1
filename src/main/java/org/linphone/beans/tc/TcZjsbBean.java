/*
 * Holds one record of twenty-one fields, one int and twenty strings, with a getter and setter for
 * each, and copies it through an Android Parcel. writeToParcel and the Parcel constructor walk the
 * fields in one fixed order, and CREATOR hands the platform that constructor when it unmarshals an
 * instance. No field is checked, converted or derived, and any string may be null.
 */
package org.linphone.beans.tc;

import android.os.Parcel;
import android.os.Parcelable;

public class TcZjsbBean implements Parcelable {

    /**
     * The only int field, carried with writeInt and readInt; every other field here travels as a
     * string.
     */
    private int id;
    private String qyid;
    private String ip;
    private String lx;
    private String logo1;
    private String logo2;
    private String logo3;
    private String logo4;
    private String zt;
    private String adddate;
    private String addres;
    private String mac;
    private String uid;
    private String ljxj;
    private String km;
    private String led_ip;
    private String jdq_ip;
    /**
     * The port fields are strings, not ints, so they pass through the Parcel with writeString and
     * any caller wanting a number must parse them.
     */
    private String led_port;
    private String jdq_port;
    private String jdq_lx;
    /**
     * tccid is a String here, while TccBean keeps its tccid as an int, so matching the two needs a
     * conversion.
     */
    private String tccid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getLogo1() {
        return logo1;
    }

    public void setLogo1(String logo1) {
        this.logo1 = logo1;
    }

    public String getLogo2() {
        return logo2;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
    }

    public String getLogo3() {
        return logo3;
    }

    public void setLogo3(String logo3) {
        this.logo3 = logo3;
    }

    public String getLogo4() {
        return logo4;
    }

    public void setLogo4(String logo4) {
        this.logo4 = logo4;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getAddres() {
        return addres;
    }

    public void setAddres(String addres) {
        this.addres = addres;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLjxj() {
        return ljxj;
    }

    public void setLjxj(String ljxj) {
        this.ljxj = ljxj;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getLed_ip() {
        return led_ip;
    }

    public void setLed_ip(String led_ip) {
        this.led_ip = led_ip;
    }

    public String getJdq_ip() {
        return jdq_ip;
    }

    public void setJdq_ip(String jdq_ip) {
        this.jdq_ip = jdq_ip;
    }

    public String getLed_port() {
        return led_port;
    }

    public void setLed_port(String led_port) {
        this.led_port = led_port;
    }

    public String getJdq_port() {
        return jdq_port;
    }

    public void setJdq_port(String jdq_port) {
        this.jdq_port = jdq_port;
    }

    public String getJdq_lx() {
        return jdq_lx;
    }

    public void setJdq_lx(String jdq_lx) {
        this.jdq_lx = jdq_lx;
    }

    public String getTccid() {
        return tccid;
    }

    public void setTccid(String tccid) {
        this.tccid = tccid;
    }


    /**
     * Returns 0 because no field is a file descriptor, so no CONTENTS_FILE_DESCRIPTOR flag is
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel stores values by position only, with no names or count, so this order is the format:
     * the Parcel constructor must read the same types in the same order. Swapping ip and lx here
     * alone would load the ip value into lx on the other side. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.qyid);
        dest.writeString(this.ip);
        dest.writeString(this.lx);
        dest.writeString(this.logo1);
        dest.writeString(this.logo2);
        dest.writeString(this.logo3);
        dest.writeString(this.logo4);
        dest.writeString(this.zt);
        dest.writeString(this.adddate);
        dest.writeString(this.addres);
        dest.writeString(this.mac);
        dest.writeString(this.uid);
        dest.writeString(this.ljxj);
        dest.writeString(this.km);
        dest.writeString(this.led_ip);
        dest.writeString(this.jdq_ip);
        dest.writeString(this.led_port);
        dest.writeString(this.jdq_port);
        dest.writeString(this.jdq_lx);
        dest.writeString(this.tccid);
    }

    /**
     * Reads the fields in writeToParcel's order; readString returns null wherever null was
     * written. Because this constructor is declared, Java adds no default constructor, so code
     * outside this package and its subclasses obtains instances only through CREATOR.
     */
    protected TcZjsbBean(Parcel in) {
        this.id = in.readInt();
        this.qyid = in.readString();
        this.ip = in.readString();
        this.lx = in.readString();
        this.logo1 = in.readString();
        this.logo2 = in.readString();
        this.logo3 = in.readString();
        this.logo4 = in.readString();
        this.zt = in.readString();
        this.adddate = in.readString();
        this.addres = in.readString();
        this.mac = in.readString();
        this.uid = in.readString();
        this.ljxj = in.readString();
        this.km = in.readString();
        this.led_ip = in.readString();
        this.jdq_ip = in.readString();
        this.led_port = in.readString();
        this.jdq_port = in.readString();
        this.jdq_lx = in.readString();
        this.tccid = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel defers to
     * the protected Parcel constructor.
     */
    public static final Creator<TcZjsbBean> CREATOR = new Creator<TcZjsbBean>() {
        @Override
        public TcZjsbBean createFromParcel(Parcel source) {
            return new TcZjsbBean(source);
        }

        // Returns an array of size null slots for the platform to fill.
        @Override
        public TcZjsbBean[] newArray(int size) {
            return new TcZjsbBean[size];
        }
    };
}
