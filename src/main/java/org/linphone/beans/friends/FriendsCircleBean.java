/*
 * Models one feed entry together with its two kinds of nested records and its images, and makes
 * the whole tree Parcelable so it can be passed between Android components. The outer bean writes
 * thirteen strings, then the DzBean list, the PlBean list and the ImgsBean list, and its Parcel
 * constructor reads them back in that same sequence. DzBean and PlBean are self-contained
 * Parcelables with the same layout, an int id followed by six strings, and each supplies its own
 * CREATOR. Unmarshalling therefore depends on every nested type reading exactly what it wrote,
 * because all of them advance one shared Parcel cursor.
 */
package org.linphone.beans.friends;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.linphone.beans.ImgsBean;

public class FriendsCircleBean implements Parcelable {
    /**
     * Unlike in the nested beans, the identifier here is a String, so it is parceled with
     * writeString and readString.
     */
    private String id;
    private String username;
    private String nr;
    private String la;
    private String lo;
    private String wz;
    private String kqx;
    private String fbsj;
    private String ico;
    private String nc;
    private String bz;
    private String av;
    /**
     * A plain String like the others; it is included in the parcel, so a value set before sending
     * survives the transfer.
     */
    private String showDate;
    /**
     * The three list fields hold whatever List the setter received and the getters return that
     * same object; they are shared references, not copies, so changes the caller makes after
     * setDz, setPl or setImgs show through this bean.
     */
    private List<DzBean> dz;
    private List<PlBean> pl;
    private List<ImgsBean> imgs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public String getWz() {
        return wz;
    }

    public void setWz(String wz) {
        this.wz = wz;
    }

    public String getKqx() {
        return kqx;
    }

    public void setKqx(String kqx) {
        this.kqx = kqx;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getNc() {
        return nc;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public List<DzBean> getDz() {
        return dz;
    }

    public void setDz(List<DzBean> dz) {
        this.dz = dz;
    }

    public List<PlBean> getPl() {
        return pl;
    }

    public void setPl(List<PlBean> pl) {
        this.pl = pl;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    /**
     * Record type held in the dz list; it parcels an int id and then six strings in a fixed
     * sequence that its constructor must mirror.
     */
    public static class DzBean implements Parcelable {
        private int id;
        private String username;
        private String pjnr;
        private String retun_code;
        private String retun_msg;
        private String nc;
        private String bz;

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

        public String getPjnr() {
            return pjnr;
        }

        public void setPjnr(String pjnr) {
            this.pjnr = pjnr;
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

        public String getNc() {
            return nc;
        }

        public void setNc(String nc) {
            this.nc = nc;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here and in the Parcel constructor must stay identical, because this
            // object is written in the middle of the outer bean's parcel, and any mismatch leaves
            // the following elements and outer fields misaligned.
            dest.writeInt(this.id);
            dest.writeString(this.username);
            dest.writeString(this.pjnr);
            dest.writeString(this.retun_code);
            dest.writeString(this.retun_msg);
            dest.writeString(this.nc);
            dest.writeString(this.bz);
        }

        public DzBean() {
        }

        protected DzBean(Parcel in) {
            this.id = in.readInt();
            this.username = in.readString();
            this.pjnr = in.readString();
            this.retun_code = in.readString();
            this.retun_msg = in.readString();
            this.nc = in.readString();
            this.bz = in.readString();
        }

        /**
         * Looked up by the platform for DzBean; the outer readList resolves each element's class
         * through the class loader it is given, then reaches this creator to build the element.
         */
        public static final Creator<DzBean> CREATOR = new Creator<DzBean>() {
            @Override
            public DzBean createFromParcel(Parcel source) {
                return new DzBean(source);
            }

            @Override
            public DzBean[] newArray(int size) {
                return new DzBean[size];
            }
        };
    }

    /**
     * Record type held in the pl list; its fields and parcel layout match DzBean exactly, but it
     * is a separate class, so readList rebuilds each element as the type recorded when it was
     * written.
     */
    public static class PlBean implements Parcelable {
        private int id;
        private String username;
        private String pjnr;
        private String retun_code;
        private String retun_msg;
        private String nc;
        private String bz;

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

        public String getPjnr() {
            return pjnr;
        }

        public void setPjnr(String pjnr) {
            this.pjnr = pjnr;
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

        public String getNc() {
            return nc;
        }

        public void setNc(String nc) {
            this.nc = nc;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same int-then-six-strings sequence as the constructor below; keep the two in step
            // when adding a field.
            dest.writeInt(this.id);
            dest.writeString(this.username);
            dest.writeString(this.pjnr);
            dest.writeString(this.retun_code);
            dest.writeString(this.retun_msg);
            dest.writeString(this.nc);
            dest.writeString(this.bz);
        }

        public PlBean() {
        }

        protected PlBean(Parcel in) {
            this.id = in.readInt();
            this.username = in.readString();
            this.pjnr = in.readString();
            this.retun_code = in.readString();
            this.retun_msg = in.readString();
            this.nc = in.readString();
            this.bz = in.readString();
        }

        /**
         * Creator the platform uses for PlBean elements while the outer constructor reads the pl
         * list.
         */
        public static final Creator<PlBean> CREATOR = new Creator<PlBean>() {
            @Override
            public PlBean createFromParcel(Parcel source) {
                return new PlBean(source);
            }

            @Override
            public PlBean[] newArray(int size) {
                return new PlBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are carried; the nested beans report zero as well.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.nr);
        dest.writeString(this.la);
        dest.writeString(this.lo);
        dest.writeString(this.wz);
        dest.writeString(this.kqx);
        dest.writeString(this.fbsj);
        dest.writeString(this.ico);
        dest.writeString(this.nc);
        dest.writeString(this.bz);
        dest.writeString(this.av);
        dest.writeString(this.showDate);
        // writeList writes the element count and then each element through writeValue, which
        // records its type before its fields; for a list of 2 DzBean entries that is a count of 2
        // followed by two tagged DzBean records.
        dest.writeList(this.dz);
        dest.writeList(this.pl);
        // writeTypedList writes only the count and each element's fields, with no type tag, so the
        // reader must name the element type itself, which the constructor does with
        // ImgsBean.CREATOR.
        dest.writeTypedList(this.imgs);
    }

    public FriendsCircleBean() {
    }

    protected FriendsCircleBean(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.nr = in.readString();
        this.la = in.readString();
        this.lo = in.readString();
        this.wz = in.readString();
        this.kqx = in.readString();
        this.fbsj = in.readString();
        this.ico = in.readString();
        this.nc = in.readString();
        this.bz = in.readString();
        this.av = in.readString();
        this.showDate = in.readString();
        // readList appends into an existing list, so a fresh ArrayList has to be created first;
        // the class loader passed alongside lets the tagged elements be resolved back to DzBean.
        this.dz = new ArrayList<>();
        in.readList(this.dz, DzBean.class.getClassLoader());
        // Same step for the pl list, resolving elements through PlBean's class loader.
        this.pl = new ArrayList<PlBean>();
        in.readList(this.pl, PlBean.class.getClassLoader());
        // Untagged read that matches the writeTypedList call; createTypedArrayList builds the list
        // itself and uses ImgsBean.CREATOR for each element.
        this.imgs = in.createTypedArrayList(ImgsBean.CREATOR);
    }

    /**
     * Platform entry point for rebuilding a FriendsCircleBean; createFromParcel delegates to the
     * protected constructor, and newArray allocates an empty array of the given size.
     */
    public static final Creator<FriendsCircleBean> CREATOR = new Creator<FriendsCircleBean>() {
        @Override
        public FriendsCircleBean createFromParcel(Parcel source) {
            return new FriendsCircleBean(source);
        }

        @Override
        public FriendsCircleBean[] newArray(int size) {
            return new FriendsCircleBean[size];
        }
    };
}
