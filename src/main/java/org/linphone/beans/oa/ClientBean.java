/*
 * Holds one client record and passes it between screens as a Parcel: writeToParcel writes id, the
 * five strings and the two coordinates in a fixed order, and the protected constructor reads them
 * back in that same order through CREATOR.
 */
package org.linphone.beans.oa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A client of the company (khgl_lst, khgl_load): contact person xm, phone lxdh, company name dwmc,
 * address lxdz, its position, and the real name of the account manager.
 */
public class ClientBean implements Parcelable {
    /**
     * There is no public constructor; the protected Parcel constructor is the only one.
     */
    private int id;
    private String xm;
    private String lxdh;
    private String dwmc;
    private String lxdz;
    private String realname;
    /**
     * Primitive doubles, so they default to 0.0 and are never null; a client whose position was
     * never set carries 0,0 through the parcel.
     */
    private double la;
    private double lo;

    public int getId() {
        return id;
    }

    public String getXm() {
        return xm;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getLxdz() {
        return lxdz;
    }

    public String getRealname() {
        return realname;
    }

    public double getLa() {
        return la;
    }

    public double getLo() {
        return lo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readInt, readString and readDouble must meet these values in exactly this slot order;
        // one slot out of step shifts every later field.
        dest.writeInt(this.id);
        dest.writeString(this.xm);
        dest.writeString(this.lxdh);
        dest.writeString(this.dwmc);
        dest.writeString(this.lxdz);
        dest.writeString(this.realname);
        dest.writeDouble(this.la);
        dest.writeDouble(this.lo);
    }

    protected ClientBean(Parcel in) {
        this.id = in.readInt();
        this.xm = in.readString();
        this.lxdh = in.readString();
        this.dwmc = in.readString();
        this.lxdz = in.readString();
        this.realname = in.readString();
        this.la = in.readDouble();
        this.lo = in.readDouble();
    }

    public static final Creator<ClientBean> CREATOR = new Creator<ClientBean>() {
        @Override
        public ClientBean createFromParcel(Parcel source) {
            return new ClientBean(source);
        }

        @Override
        public ClientBean[] newArray(int size) {
            return new ClientBean[size];
        }
    };
}
