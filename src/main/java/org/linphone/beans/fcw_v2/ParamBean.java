/*
 * Carries four Strings, lx, jl, xq and id, that stay non-null when set through this class: each
 * starts as "" and each setter turns null or empty input into "". It implements Parcelable, so the
 * four values can travel in a Parcel and be rebuilt through CREATOR.
 */
package org.linphone.beans.fcw_v2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ParamBean implements Parcelable {
    private String lx="";
    private String jl="";
    private String xq="";
    private String id="";

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        // TextUtils.isEmpty is true for both null and a zero-length String. So setLx(null) leaves
        // getLx() returning "", while setLx(" ") keeps the single space.
        if (TextUtils.isEmpty(lx)){
            this.lx="";
        }else {
            this.lx = lx;
        }

    }

    public String getJl() {
        return jl;
    }

    public void setJl(String jl) {
        if (TextUtils.isEmpty(jl)){
            this.jl="";
        }else {
            this.jl = jl;
        }
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        if (TextUtils.isEmpty(xq)){
            this.xq="";
        }else {
            this.xq = xq;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        if (TextUtils.isEmpty(id)){
            this.id="";
        }else {
            this.id = id;
        }
    }

    public ParamBean() {
    }

    /**
     * Reads the four Strings in the order writeToParcel writes them. Because the written fields
     * are never null, the values read back are not null either.
     */
    protected ParamBean(Parcel in) {
        lx = in.readString();
        jl = in.readString();
        xq = in.readString();
        id = in.readString();
    }

    public static final Creator<ParamBean> CREATOR = new Creator<ParamBean>() {
        @Override
        public ParamBean createFromParcel(Parcel in) {
            return new ParamBean(in);
        }

        @Override
        public ParamBean[] newArray(int size) {
            return new ParamBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lx);
        dest.writeString(jl);
        dest.writeString(xq);
        dest.writeString(id);
    }
}
