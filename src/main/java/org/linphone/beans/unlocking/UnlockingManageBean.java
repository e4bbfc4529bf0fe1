/*
 * Holds one record with six String fields and two lists, cy and am, and flattens the whole tree
 * into an Android Parcel so it can be rebuilt elsewhere. A Parcel is read back by position with no
 * field names, so in each class writeToParcel and the Parcel constructor must walk the fields in
 * the same order. The outer object writes its lists as typed lists, while CyBean writes its md
 * list as a generic list, so the two kinds of list come back differently when null. Each class
 * exposes a CREATOR that the reading side uses to call its protected Parcel constructor.
 */
package org.linphone.beans.unlocking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UnlockingManageBean implements Parcelable {


    private String id;
    private String xqid;
    private String ldid;
    private String fh;
    private String xqm;
    private String tjcy;
    /**
     * cy and am stay null until set, and their getters return the stored list instance rather than
     * a copy.
     */
    private List<CyBean> cy;
    private List<AmBean> am;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXqid() {
        return xqid;
    }

    public void setXqid(String xqid) {
        this.xqid = xqid;
    }

    public String getLdid() {
        return ldid;
    }

    public void setLdid(String ldid) {
        this.ldid = ldid;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
    }

    public String getXqm() {
        return xqm;
    }

    public void setXqm(String xqm) {
        this.xqm = xqm;
    }

    public String getTjcy() {
        return tjcy;
    }

    public void setTjcy(String tjcy) {
        this.tjcy = tjcy;
    }

    public List<CyBean> getCy() {
        return cy;
    }

    public void setCy(List<CyBean> cy) {
        this.cy = cy;
    }

    public List<AmBean> getAm() {
        return am;
    }

    public void setAm(List<AmBean> am) {
        this.am = am;
    }

    /**
     * Static nested class, so it can be created and unparcelled without an enclosing
     * UnlockingManageBean.
     */
    public static class CyBean implements Parcelable {

        private String yzid;
        private String lxr;
        private String lxdh;
        private List<MdBean> md;

        public String getYzid() {
            return yzid;
        }

        public void setYzid(String yzid) {
            this.yzid = yzid;
        }

        public String getLxr() {
            return lxr;
        }

        public void setLxr(String lxr) {
            this.lxr = lxr;
        }

        public String getLxdh() {
            return lxdh;
        }

        public void setLxdh(String lxdh) {
            this.lxdh = lxdh;
        }

        public List<MdBean> getMd() {
            return md;
        }

        public void setMd(List<MdBean> md) {
            this.md = md;
        }


        /**
         * Returns 0 because no file descriptors are written into the flattened contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.yzid);
            dest.writeString(this.lxr);
            dest.writeString(this.lxdh);
            // writeList writes the element count and then each element together with its class
            // name, so readList can rebuild MdBean objects without being handed a CREATOR; a null
            // md is written as a count of -1.
            dest.writeList(this.md);

        }

        public CyBean() {
        }

        /**
         * Protected, so rebuilding normally goes through CREATOR.
         */
        protected CyBean(Parcel in) {
            this.yzid = in.readString();
            this.lxr = in.readString();
            this.lxdh = in.readString();
            // A fresh list is created before readList fills it, so md is never null after
            // unparcelling: a null md written as count -1 adds no elements and comes back as an
            // empty list, while a list of 3 comes back with 3 new MdBean objects.
            this.md = new ArrayList<MdBean>();
            // The MdBean class loader lets the Parcel resolve the class name stored with each
            // element; with a loader that cannot see MdBean, resolving the element class fails.
            in.readList(this.md, MdBean.class.getClassLoader());
        }

        /**
         * Parcelable needs a public static field named exactly CREATOR; the outer class's
         * createTypedArrayList uses it to rebuild each element, and newArray only allocates an
         * array of nulls of the given size.
         */
        public static final Parcelable.Creator<CyBean> CREATOR = new Parcelable.Creator<CyBean>() {
            @Override
            public CyBean createFromParcel(Parcel source) {
                return new CyBean(source);
            }

            @Override
            public CyBean[] newArray(int size) {
                return new CyBean[size];
            }
        };

        /**
         * Static class nested inside CyBean that carries an isChecked flag and a retun_code and
         * retun_msg pair alongside its other fields.
         */
        public static class MdBean implements Parcelable {

            private int yzadd;
            private String bz;
            private String mdm;
            private String xqm;
            private int sqid;
            private int id;
            private boolean isChecked;
            private String content;
            private String retun_code;
            private String retun_msg;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getYzadd() {
                return yzadd;
            }

            public void setYzadd(int yzadd) {
                this.yzadd = yzadd;
            }

            public String getBz() {
                return bz;
            }

            public void setBz(String bz) {
                this.bz = bz;
            }

            public String getMdm() {
                return mdm;
            }

            public void setMdm(String mdm) {
                this.mdm = mdm;
            }

            public String getXqm() {
                return xqm;
            }

            public void setXqm(String xqm) {
                this.xqm = xqm;
            }

            public int getSqid() {
                return sqid;
            }

            public void setSqid(int sqid) {
                this.sqid = sqid;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Parcel order differs from declaration order: the ints id, yzadd and sqid go
                // first, then bz, mdm, xqm, the flag, content, retun_code and retun_msg;
                // MdBean(Parcel) must mirror this sequence, not the field list.
                dest.writeInt(this.id);
                dest.writeInt(this.yzadd);
                dest.writeInt(this.sqid);
                dest.writeString(this.bz);
                dest.writeString(this.mdm);
                dest.writeString(this.xqm);
                // The boolean travels as one byte, 1 for true and 0 for false; the reader treats
                // any nonzero byte as true, so the flag survives the round trip.
                dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
                dest.writeString(this.content);
                dest.writeString(this.retun_code);
                dest.writeString(this.retun_msg);
            }

            public MdBean() {
            }

            protected MdBean(Parcel in) {
                // Reads in the order writeToParcel wrote; a new field must be inserted at the same
                // position on both sides.
                this.id = in.readInt();
                this.yzadd = in.readInt();
                this.sqid = in.readInt();
                this.bz = in.readString();
                this.mdm = in.readString();
                this.xqm = in.readString();
                this.isChecked = in.readByte() != 0;
                this.content = in.readString();
                this.retun_code = in.readString();
                this.retun_msg = in.readString();
            }

            public static final Parcelable.Creator<MdBean> CREATOR = new Parcelable.Creator<MdBean>() {
                @Override
                public MdBean createFromParcel(Parcel source) {
                    return new MdBean(source);
                }

                @Override
                public MdBean[] newArray(int size) {
                    return new MdBean[size];
                }
            };
        }
    }

    /**
     * Static element type of the am list with the same flag and code and message pair as MdBean
     * but fewer fields, flattened as id, mdm, bz, flag, content, retun_code, retun_msg.
     */
    public static class AmBean implements Parcelable {

        private int id;
        private String mdm;
        private String bz;
        private boolean isChecked;
        private String content;
        private String retun_code;
        private String retun_msg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMdm() {
            return mdm;
        }

        public void setMdm(String mdm) {
            this.mdm = mdm;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.mdm);
            dest.writeString(this.bz);
            // Uses the same one-byte encoding of isChecked as MdBean, read back with != 0.
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            dest.writeString(this.content);
            dest.writeString(this.retun_code);
            dest.writeString(this.retun_msg);
        }

        public AmBean() {
        }

        protected AmBean(Parcel in) {
            this.id = in.readInt();
            this.mdm = in.readString();
            this.bz = in.readString();
            this.isChecked = in.readByte() != 0;
            this.content = in.readString();
            this.retun_code = in.readString();
            this.retun_msg = in.readString();
        }

        public static final Parcelable.Creator<AmBean> CREATOR = new Parcelable.Creator<AmBean>() {
            @Override
            public AmBean createFromParcel(Parcel source) {
                return new AmBean(source);
            }

            @Override
            public AmBean[] newArray(int size) {
                return new AmBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.xqid);
        dest.writeString(this.ldid);
        dest.writeString(this.fh);
        dest.writeString(this.xqm);
        dest.writeString(this.tjcy);
        // A typed list writes a count and each element's contents with no class names, so reading
        // needs the element's CREATOR; a null list writes a count of -1.
        dest.writeTypedList(this.cy);
        dest.writeTypedList(this.am);
    }

    public UnlockingManageBean() {
    }

    protected UnlockingManageBean(Parcel in) {
        this.id = in.readString();
        this.xqid = in.readString();
        this.ldid = in.readString();
        this.fh = in.readString();
        this.xqm = in.readString();
        this.tjcy = in.readString();
        // createTypedArrayList returns null when it reads the -1 count, so unlike CyBean.md, a
        // null cy or am stays null after unparcelling and an empty list stays empty.
        this.cy = in.createTypedArrayList(CyBean.CREATOR);
        this.am = in.createTypedArrayList(AmBean.CREATOR);
    }

    /**
     * Android's Parcelable machinery finds this field by name to rebuild an UnlockingManageBean
     * from a Parcel; it delegates to the protected constructor.
     */
    public static final Parcelable.Creator<UnlockingManageBean> CREATOR = new Parcelable.Creator<UnlockingManageBean>() {
        @Override
        public UnlockingManageBean createFromParcel(Parcel source) {
            return new UnlockingManageBean(source);
        }

        @Override
        public UnlockingManageBean[] newArray(int size) {
            return new UnlockingManageBean[size];
        }
    };
}
