/*
 * Carries ID card data between screens as a Parcelable: plain accessors for the text fields, and
 * the photo as raw bytes. writeToParcel and the Parcel constructor must list the fields in the
 * same order, because a Parcel is read back by position, not by name. CREATOR is what Android uses
 * to rebuild the bean from an Intent or Bundle. dn has a getter but no setter.
 */
package org.linphone.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What was read from an ID card (both sides and the photo in it), with the phone number of the
 * person it is checked for.
 */
public class IDCardBean implements Parcelable {
    private String phone;
    private String name;
    private String sex;
    private String ethnicity;
    private String birth;
    private String address;
    private String cardNo;
    private String authority;
    private String period;
    private String dn;
    /**
     * Stored and returned without copying, so changing the array after setAvatar also changes the
     * bean.
     */
    private byte[] avatar;

    /**
     * For callers that fill the bean through its setters.
     */
    public IDCardBean() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getDn() {
        return dn;
    }

    public byte[] getAvatar() {
        return avatar;
    }

    public void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor below field for field; a new field goes in at the
        // same place in both. writeString accepts null.
        dest.writeString(this.phone);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.ethnicity);
        dest.writeString(this.birth);
        dest.writeString(this.address);
        dest.writeString(this.cardNo);
        dest.writeString(this.authority);
        dest.writeString(this.period);
        dest.writeString(this.dn);
        // writeByteArray writes the length before the bytes; a null array is written as -1 and
        // comes back as null from createByteArray.
        dest.writeByteArray(this.avatar);
    }

    /**
     * Used through CREATOR when a bean is read from a Parcel.
     */
    protected IDCardBean(Parcel in) {
        this.phone = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.ethnicity = in.readString();
        this.birth = in.readString();
        this.address = in.readString();
        this.cardNo = in.readString();
        this.authority = in.readString();
        this.period = in.readString();
        this.dn = in.readString();
        this.avatar = in.createByteArray();
    }

    /**
     * Android looks this field up by the name CREATOR, so it has to stay public, static and final.
     */
    public static final Creator<IDCardBean> CREATOR = new Creator<IDCardBean>() {
        @Override
        public IDCardBean createFromParcel(Parcel source) {
            return new IDCardBean(source);
        }

        @Override
        public IDCardBean[] newArray(int size) {
            // Only allocates; the elements stay null until filled.
            return new IDCardBean[size];
        }
    };
}
