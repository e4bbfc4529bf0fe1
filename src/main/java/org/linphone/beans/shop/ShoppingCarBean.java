/*
 * Models a three-level structure: the outer bean holds sl, total and a list of SjBean, each SjBean
 * holds a sjusername and a list of CarsBean, and each CarsBean is a flat record. All access is
 * through plain getters and setters that store or return values directly. Only CarsBean implements
 * Parcelable, so single CarsBean entries or lists of them can be written to a Parcel, while the
 * two outer levels cannot be written that way. CarsBean also parcels isSelect and flag along with
 * the rest, so that state is kept when an entry is written and read back.
 */
package org.linphone.beans.shop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShoppingCarBean {

    private String username;
    /**
     * sl and total are Strings at this level, while CarsBean.sl is an int, so values summed from
     * entries must be converted before they are compared with these.
     */
    private String sl;
    private String total;
    /**
     * sj is null until setSj runs, and getSj hands back the stored list rather than a new one.
     */
    private List<SjBean> sj;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<SjBean> getSj() {
        return sj;
    }

    public void setSj(List<SjBean> sj) {
        this.sj = sj;
    }

    /**
     * Groups entries under one sjusername; nothing here checks that each CarsBean in cars carries
     * the same sjusername value as its group.
     */
    public static class SjBean {

        private String sjusername;
        /**
         * cars is null until setCars runs, so loops over getCars must allow for null.
         */
        private List<CarsBean> cars;

        public String getSjusername() {
            return sjusername;
        }

        public void setSjusername(String sjusername) {
            this.sjusername = sjusername;
        }

        public List<CarsBean> getCars() {
            return cars;
        }

        public void setCars(List<CarsBean> cars) {
            this.cars = cars;
        }

        /**
         * A flat record with many fields, including id, id1 and id2, and username, username1 and
         * username2, which are separately stored values; no accessor links or copies one into
         * another. It implements Parcelable through writeToParcel, the Parcel constructor and
         * CREATOR, and these three must stay in lockstep.
         */
        public static class CarsBean implements Parcelable {

            private int id;
            private String username;
            private int spid;
            private int sl;
            private String adddate;
            private String sjusername;
            private int id1;
            private String mc;
            private String title;
            private String wbms;
            private int kc;
            private String username1;
            private int lx;
            private double jg;
            private int sffx;
            private int fxbl;
            private int xl;
            private int rq;
            private int gmcp;
            private int jmf;
            private String yf;
            /**
             * sh is a String here, whereas HotGoodsBean declares sh as Object, so data moved
             * between the two needs a conversion.
             */
            private String sh;
            private String sxj;
            private int id2;
            private String pictype;
            private String fid;
            private String img;
            private String sl1;
            private String sl2;
            private String sl3;
            private String sl4;
            private String date;
            private String username2;
            /**
             * isSelect starts false and changes only through setSelect; because the accessor pair
             * is named isSelect and setSelect, tools that derive property names from accessors see
             * a property called select.
             */
            private boolean isSelect;
            private int tcid;
            private float tcjg;

            /**
             * getFlag and setFlag appear before the flag field is declared; Java resolves members
             * regardless of textual order, so this compiles and behaves as usual.
             */
            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            /**
             * flag defaults to 0, is written last in writeToParcel and is read last in the Parcel
             * constructor.
             */
            private int flag;

            public String getTcmc() {
                return tcmc;
            }

            public void setTcmc(String tcmc) {
                this.tcmc = tcmc;
            }

            /**
             * tcmc is declared after its accessors and, in the Parcel, comes after tcjg rather
             * than in declaration order.
             */
            private String tcmc;


            public int getTcid() {
                return tcid;
            }

            public void setTcid(int tcid) {
                this.tcid = tcid;
            }

            public float getTcjg() {
                return tcjg;
            }

            public void setTcjg(float tcjg) {
                this.tcjg = tcjg;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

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

            public int getSpid() {
                return spid;
            }

            public void setSpid(int spid) {
                this.spid = spid;
            }

            public int getSl() {
                return sl;
            }

            public void setSl(int sl) {
                this.sl = sl;
            }

            public String getAdddate() {
                return adddate;
            }

            public void setAdddate(String adddate) {
                this.adddate = adddate;
            }

            public String getSjusername() {
                return sjusername;
            }

            public void setSjusername(String sjusername) {
                this.sjusername = sjusername;
            }

            public int getId1() {
                return id1;
            }

            public void setId1(int id1) {
                this.id1 = id1;
            }

            public String getMc() {
                return mc;
            }

            public void setMc(String mc) {
                this.mc = mc;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWbms() {
                return wbms;
            }

            public void setWbms(String wbms) {
                this.wbms = wbms;
            }

            public int getKc() {
                return kc;
            }

            public void setKc(int kc) {
                this.kc = kc;
            }

            public String getUsername1() {
                return username1;
            }

            public void setUsername1(String username1) {
                this.username1 = username1;
            }

            public int getLx() {
                return lx;
            }

            public void setLx(int lx) {
                this.lx = lx;
            }

            public double getJg() {
                return jg;
            }

            public void setJg(double jg) {
                this.jg = jg;
            }

            public int getSffx() {
                return sffx;
            }

            public void setSffx(int sffx) {
                this.sffx = sffx;
            }

            public int getFxbl() {
                return fxbl;
            }

            public void setFxbl(int fxbl) {
                this.fxbl = fxbl;
            }

            public int getXl() {
                return xl;
            }

            public void setXl(int xl) {
                this.xl = xl;
            }

            public int getRq() {
                return rq;
            }

            public void setRq(int rq) {
                this.rq = rq;
            }

            public int getGmcp() {
                return gmcp;
            }

            public void setGmcp(int gmcp) {
                this.gmcp = gmcp;
            }

            public int getJmf() {
                return jmf;
            }

            public void setJmf(int jmf) {
                this.jmf = jmf;
            }

            public String getYf() {
                return yf;
            }

            public void setYf(String yf) {
                this.yf = yf;
            }

            public String getSh() {
                return sh;
            }

            public void setSh(String sh) {
                this.sh = sh;
            }

            public String getSxj() {
                return sxj;
            }

            public void setSxj(String sxj) {
                this.sxj = sxj;
            }

            public int getId2() {
                return id2;
            }

            public void setId2(int id2) {
                this.id2 = id2;
            }

            public String getPictype() {
                return pictype;
            }

            public void setPictype(String pictype) {
                this.pictype = pictype;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getSl1() {
                return sl1;
            }

            public void setSl1(String sl1) {
                this.sl1 = sl1;
            }

            public String getSl2() {
                return sl2;
            }

            public void setSl2(String sl2) {
                this.sl2 = sl2;
            }

            public String getSl3() {
                return sl3;
            }

            public void setSl3(String sl3) {
                this.sl3 = sl3;
            }

            public String getSl4() {
                return sl4;
            }

            public void setSl4(String sl4) {
                this.sl4 = sl4;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getUsername2() {
                return username2;
            }

            public void setUsername2(String username2) {
                this.username2 = username2;
            }

            /**
             * Returns 0 since no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes 38 values in a fixed order whose tail differs from the declaration order:
             * isSelect, tcid, tcjg, tcmc, then flag. The Parcel constructor must read the same
             * sequence, because values are consumed by position; moving one write without the
             * matching read gives every later field the wrong value.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.username);
                dest.writeInt(this.spid);
                dest.writeInt(this.sl);
                dest.writeString(this.adddate);
                dest.writeString(this.sjusername);
                dest.writeInt(this.id1);
                dest.writeString(this.mc);
                dest.writeString(this.title);
                dest.writeString(this.wbms);
                dest.writeInt(this.kc);
                dest.writeString(this.username1);
                dest.writeInt(this.lx);
                // jg goes out as a double and must be read with readDouble; a float read would
                // take fewer bytes and shift every later field.
                dest.writeDouble(this.jg);
                dest.writeInt(this.sffx);
                dest.writeInt(this.fxbl);
                dest.writeInt(this.xl);
                dest.writeInt(this.rq);
                dest.writeInt(this.gmcp);
                dest.writeInt(this.jmf);
                dest.writeString(this.yf);
                dest.writeString(this.sh);
                dest.writeString(this.sxj);
                dest.writeInt(this.id2);
                dest.writeString(this.pictype);
                dest.writeString(this.fid);
                dest.writeString(this.img);
                dest.writeString(this.sl1);
                dest.writeString(this.sl2);
                dest.writeString(this.sl3);
                dest.writeString(this.sl4);
                dest.writeString(this.date);
                dest.writeString(this.username2);
                // The boolean is stored as a single byte, 1 for true and 0 for false, which the
                // constructor turns back into a boolean with a nonzero test.
                dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
                dest.writeInt(this.tcid);
                dest.writeFloat(this.tcjg);
                dest.writeString(this.tcmc);
                dest.writeInt(this.flag);
            }

            /**
             * Leaves every int at 0, jg at 0.0, tcjg at 0.0f, isSelect false and every String
             * null.
             */
            public CarsBean() {
            }

            /**
             * Reads back exactly what writeToParcel wrote, in the same order and with the same
             * types; for example, tcid is read as an int, then tcjg as a float, then tcmc as a
             * String, then flag as an int.
             */
            protected CarsBean(Parcel in) {
                this.id = in.readInt();
                this.username = in.readString();
                this.spid = in.readInt();
                this.sl = in.readInt();
                this.adddate = in.readString();
                this.sjusername = in.readString();
                this.id1 = in.readInt();
                this.mc = in.readString();
                this.title = in.readString();
                this.wbms = in.readString();
                this.kc = in.readInt();
                this.username1 = in.readString();
                this.lx = in.readInt();
                this.jg = in.readDouble();
                this.sffx = in.readInt();
                this.fxbl = in.readInt();
                this.xl = in.readInt();
                this.rq = in.readInt();
                this.gmcp = in.readInt();
                this.jmf = in.readInt();
                this.yf = in.readString();
                this.sh = in.readString();
                this.sxj = in.readString();
                this.id2 = in.readInt();
                this.pictype = in.readString();
                this.fid = in.readString();
                this.img = in.readString();
                this.sl1 = in.readString();
                this.sl2 = in.readString();
                this.sl3 = in.readString();
                this.sl4 = in.readString();
                this.date = in.readString();
                this.username2 = in.readString();
                // Any nonzero byte maps to true, so a written 1 restores true and a written 0
                // restores false.
                this.isSelect = in.readByte() != 0;
                this.tcid = in.readInt();
                this.tcjg = in.readFloat();
                this.tcmc = in.readString();
                this.flag = in.readInt();
            }

            /**
             * The framework finds this factory through the exact name CREATOR on a public static
             * final field; createFromParcel delegates to the protected constructor, so the
             * ordering rule applies to every instance built from a Parcel.
             */
            public static final Creator<CarsBean> CREATOR = new Creator<CarsBean>() {
                @Override
                public CarsBean createFromParcel(Parcel source) {
                    return new CarsBean(source);
                }

                // Returns an array of the given size filled with nulls, used when a Parcel holds
                // an array of CarsBean.
                @Override
                public CarsBean[] newArray(int size) {
                    return new CarsBean[size];
                }
            };
        }
    }
}
