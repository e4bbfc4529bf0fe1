/*
 * Holds one record of ids, names and a retun_code/retun_msg pair, and can be written to and
 * rebuilt from an Android Parcel wherever a Parcelable is expected. writeToParcel and the Parcel
 * constructor must stay in step: both walk the twelve fields in the same order with matching int
 * or String calls. CREATOR is the entry point Android uses to reach that constructor.
 */
package org.linphone.beans.oa;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunityBean implements Parcelable {
    private int id;
    private String xqm;
    private int sf;
    private int cs;
    private int qy;
    private String username;
    private String qyid;
    private String ProvinceName;
    private String CityName;
    private String DistrictName;
    private String retun_code;
    private String retun_msg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getXqm() {
        return xqm;
    }

    public void setXqm(String xqm) {
        this.xqm = xqm;
    }

    public int getSf() {
        return sf;
    }

    public void setSf(int sf) {
        this.sf = sf;
    }

    public int getCs() {
        return cs;
    }

    public void setCs(int cs) {
        this.cs = cs;
    }

    public int getQy() {
        return qy;
    }

    public void setQy(int qy) {
        this.qy = qy;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String DistrictName) {
        this.DistrictName = DistrictName;
    }

    public String getRetun_code() {
        return retun_code;
    }

    public void setRetun_code(String retun_code) {
        this.retun_code = retun_code;
    }

    public String getRetun_msg() {
        return retun_msg;
    }

    public void setRetun_msg(String retun_msg) {
        this.retun_msg = retun_msg;
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ints with writeInt and Strings with writeString in declaration order. Adding,
     * removing or reordering a line here without the same change in the constructor below shifts
     * every later read onto the wrong field. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.xqm);
        dest.writeInt(this.sf);
        dest.writeInt(this.cs);
        dest.writeInt(this.qy);
        dest.writeString(this.username);
        dest.writeString(this.qyid);
        dest.writeString(this.ProvinceName);
        dest.writeString(this.CityName);
        dest.writeString(this.DistrictName);
        dest.writeString(this.retun_code);
        dest.writeString(this.retun_msg);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument one, which callers building the bean by hand need.
     */
    public CommunityBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, and a null String
     * written there comes back as null.
     */
    protected CommunityBean(Parcel in) {
        this.id = in.readInt();
        this.xqm = in.readString();
        this.sf = in.readInt();
        this.cs = in.readInt();
        this.qy = in.readInt();
        this.username = in.readString();
        this.qyid = in.readString();
        this.ProvinceName = in.readString();
        this.CityName = in.readString();
        this.DistrictName = in.readString();
        this.retun_code = in.readString();
        this.retun_msg = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparceling. newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Parcelable.Creator<CommunityBean> CREATOR = new Parcelable.Creator<CommunityBean>() {
        @Override
        public CommunityBean createFromParcel(Parcel source) {
            return new CommunityBean(source);
        }

        @Override
        public CommunityBean[] newArray(int size) {
            return new CommunityBean[size];
        }
    };
}
