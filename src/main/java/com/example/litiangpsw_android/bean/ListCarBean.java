/*
 * Describes one vehicle as a Parcelable whose fields are mostly strings, and resolves an address
 * for its position through the Globle helpers with a callback. The CREATOR rebuilds an instance by
 * calling setters in the same order that writeToParcel writes the fields, including those declared
 * in BaseCarBean. getNewBaiDuAddress queues listeners in onGetBaiDuAddresses while isQingQiuzhong
 * marks a lookup as in flight. When the result arrives, it stores the address, empties the queue
 * and notifies the waiting listeners. The selection flag, the error counter and the lookup state
 * are not parcelled, so a rebuilt instance starts with their defaults.
 */
package com.example.litiangpsw_android.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.example.litiangpsw_android.mode.Globle;

import java.util.ArrayList;

public class ListCarBean extends BaseCarBean implements Parcelable {
    /**
     * There is no Parcel constructor: createFromParcel fills an empty instance through setters.
     * Each readString pairs with the writeString at the same position in writeToParcel, so the two
     * sequences must change together.
     */
    public static final Creator<ListCarBean> CREATOR = new Creator<ListCarBean>() {
        @Override
        public ListCarBean createFromParcel(Parcel in) {
            ListCarBean listCarBean = new ListCarBean();
            listCarBean.setUid(in.readString());
            listCarBean.setPwd(in.readString());
            listCarBean.setNc(in.readString());
            listCarBean.setCarID(in.readString());
            listCarBean.setCarNO(in.readString());
            listCarBean.setLa(in.readString());
            listCarBean.setLo(in.readString());
            listCarBean.setSpeed(in.readString());
            listCarBean.setOverServiceTime(in.readString());
            listCarBean.setStatus(in.readString());
            listCarBean.setGpsdiff(in.readString());
            listCarBean.setAddress(in.readString());
            listCarBean.setSfky(in.readString());
            listCarBean.setTel(in.readString());
            listCarBean.setDirection(in.readString());
            listCarBean.setGpsTime(in.readString());
            listCarBean.setSimTime(in.readString());
            listCarBean.setJoinTime(in.readString());
            listCarBean.setPointed(in.readString());
            listCarBean.setTldate(in.readString());
            listCarBean.setDqye(in.readString());
            listCarBean.setMachineNO(in.readString());
            listCarBean.setXhzt(in.readString());
            listCarBean.setBaidu(in.readString());
            listCarBean.setXhqd(in.readString());
            listCarBean.setZdsl(in.readString());
            listCarBean.setBaiduAddress(in.readString());
            listCarBean.setBaiduAddressLa(in.readString());
            listCarBean.setBaiduAddressLo(in.readString());
            // The boolean travels as one byte, and any non-zero value reads back as true, matching
            // the 1 or 0 that writeToParcel writes.
            listCarBean.setExpire(in.readByte() != 0);
            listCarBean.setIco(in.readString());
            listCarBean.setPla(in.readString());
            listCarBean.setPlo(in.readString());
            return listCarBean;
        }

        @Override
        public ListCarBean[] newArray(int size) {
            return new ListCarBean[size];
        }
    };
    private String uid;
    private String pwd;
    private String nc;
    private String overServiceTime;
    private String gpsdiff;
    private String address;
    private String sfky;
    /**
     * Starts as an empty string, so getJoinTime returns "" until it is set. A Parcel round trip
     * carries over whatever value was set, including null.
     */
    private String joinTime = "";
    private String direction;
    private String gpsTime;
    private String simTime;
    private String tldate;
    private String dqye;
    /**
     * Public, so it can be changed without setBaidu. Its value picks the path in
     * getNewBaiDuAddress: empty or "0" skips the lookup, "1" calls jwdJxAddr_bd, and any other
     * value calls jwdJxAddr.
     */
    public String baidu;
    private String xhzt;
    private String xhqd;
    private String ico;
    private String zdsl;
    private String baiduAddress;
    private String baiduAddressLa;
    private String baiduAddressLo;
    private String pointed;
    /**
     * Counts failed address lookups. Only the failure branch of the callback increments it, and
     * this class neither resets nor parcels it.
     */
    public int baiduAddressErrInt = 0;

    /**
     * Not written to the Parcel, so it reads back as false.
     */
    private boolean isSelect = false;
    private boolean isExpire = false;

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getXhqd() {
        return xhqd;
    }

    public void setXhqd(String zxhqd) {
        this.xhqd = zxhqd;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getBaidu() {
        return baidu;
    }

    public void setBaidu(String baidu) {
        this.baidu = baidu;
    }

    public String getXhzt() {
        return xhzt;
    }

    public void setXhzt(String xhzt) {
        this.xhzt = xhzt;
    }

    public String getMachineNO() {
        return machineNO;
    }

    public void setMachineNO(String machineNO) {
        this.machineNO = machineNO;
    }

    public String getDqye() {
        return dqye;
    }

    public void setDqye(String dqye) {
        this.dqye = dqye;
    }

    public String getTldate() {
        return tldate;
    }

    public void setTldate(String tldate) {
        this.tldate = tldate;
    }

    public String getSimTime() {
        return simTime;
    }

    public void setSimTime(String simTime) {
        this.simTime = simTime;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getPointed() {
        return pointed;
    }

    public void setPointed(String pointed) {
        this.pointed = pointed;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBaiduAddressLa() {
        return baiduAddressLa;
    }

    public void setBaiduAddressLa(String baiduAddressLa) {
        this.baiduAddressLa = baiduAddressLa;
    }

    public String getBaiduAddressLo() {
        return baiduAddressLo;
    }

    public void setBaiduAddressLo(String baiduAddressLo) {
        this.baiduAddressLo = baiduAddressLo;
    }

    public String getBaiduAddress() {
        return baiduAddress;
    }

    public void setBaiduAddress(String baiduAddress) {
        this.baiduAddress = baiduAddress;
    }

    public String getSfky() {
        return sfky;
    }

    public void setSfky(String sfky) {
        this.sfky = sfky;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGpsdiff() {
        return gpsdiff;
    }

    public void setGpsdiff(String gpsdiff) {
        this.gpsdiff = gpsdiff;
    }

    public String getCarNO() {
        return carNO;
    }

    public void setCarNO(String carNO) {
        this.carNO = carNO;
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getOverServiceTime() {
        return overServiceTime;
    }

    public void setOverServiceTime(String overServiceTime) {
        this.overServiceTime = overServiceTime;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNc() {
        return nc;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public String getZdsl() {
        return zdsl;
    }

    public void setZdsl(String zdsl) {
        this.zdsl = zdsl;
    }

    /**
     * Listeners waiting on the current lookup. They are removed when the callbacks fire, so a
     * later call only notifies its own listeners.
     */
    ArrayList<onGetBaiDuAddress> onGetBaiDuAddresses = new ArrayList<>();

    /**
     * True from the start of a lookup until its callback runs. While it is true, further calls
     * only queue their listener.
     */
    private boolean isQingQiuzhong = false;

    /**
     * 获取百度地址，结果通过回调通知
     */
    public void getNewBaiDuAddress(final Context context, onGetBaiDuAddress baiDuAddress) {
        // A call made while a lookup is pending starts no new request. Its listener joins the list
        // that the pending callback copies, so it receives the same result.
        if (isQingQiuzhong) {
            onGetBaiDuAddresses.add(baiDuAddress);
            return;
        }
        // Locks on the caller's context object, so calls that pass the same context run this block
        // one at a time.
        synchronized (context) {
            // The listener is queued before the branch so that both the immediate answer and the
            // later callback find it in the list.
            onGetBaiDuAddresses.add(baiDuAddress);
            isQingQiuzhong = true;
            // With no value, or "0", there is nothing to look up. The flag clears at once, the
            // address becomes a fixed placeholder string, and each queued listener is told success
            // with an empty address. For example, baidu "0" with two queued listeners gives two
            // calls of onGetBaiduAddress(true, "").
            if (TextUtils.isEmpty(baidu) || baidu.equals("0")) {
                isQingQiuzhong = false;
                setBaiduAddress("未知");
                // The listeners are copied and the shared list cleared before notifying. A
                // listener that calls getNewBaiDuAddress again therefore lands in the new, empty
                // list and is not reached by this loop.
                ArrayList<onGetBaiDuAddress> listeners = new ArrayList<>(onGetBaiDuAddresses);
                onGetBaiDuAddresses.clear();
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onGetBaiduAddress(true, "");
                }
            } else {
                Globle.OnGetAddress callBack = new Globle.OnGetAddress() {
                    @Override
                    public void onGetAddress(boolean isSecces, String address, String la, String lo) {
                        // Cleared before any listener is notified, so a listener may start a fresh
                        // lookup from inside its callback.
                        isQingQiuzhong = false;

                        if (isSecces) {
                            Log.e(context.getPackageName(), "获取到百度服务器数据");
                            setBaiduAddress(address);
                            // Stores the la and lo values as they are when the result arrives. If
                            // they changed while the request was pending, these are the new
                            // values, not the ones that were sent.
                            setBaiduAddressLa(getLa());
                            setBaiduAddressLo(getLo());
                            ArrayList<onGetBaiDuAddress> listeners = new ArrayList<>(onGetBaiDuAddresses);
                            onGetBaiDuAddresses.clear();
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).onGetBaiduAddress(true, address);
                            }
                        } else {
                            Log.e(context.getPackageName(), "获取百度地址失败");
                            // On failure the address becomes an empty string rather than the
                            // placeholder, and the error count rises by one, for example from 0 to
                            // 1 after the first failed lookup.
                            setBaiduAddress("");
                            baiduAddressErrInt++;
                            ArrayList<onGetBaiDuAddress> listeners = new ArrayList<>(onGetBaiDuAddresses);
                            onGetBaiDuAddresses.clear();
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).onGetBaiduAddress(false, "");
                            }
                        }
                    }
                };
                // "1" sends only la and lo, while every other value that reaches here also passes
                // pla and plo to jwdJxAddr. Both paths receive the same callback.
                if (baidu.equals("1")) {
                    Globle.jwdJxAddr_bd(context, la, lo, callBack);
                } else {
                    Globle.jwdJxAddr(context, la, lo, pla, plo, callBack);
                }
            }
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 33 values, 32 strings and one byte, in the order the CREATOR reads them. Fields
     * declared in BaseCarBean, such as carID, la, lo and tel, are included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(pwd);
        dest.writeString(nc);
        dest.writeString(carID);
        dest.writeString(carNO);
        dest.writeString(la);
        dest.writeString(lo);
        dest.writeString(speed);
        dest.writeString(overServiceTime);
        dest.writeString(status);
        dest.writeString(gpsdiff);
        dest.writeString(address);
        dest.writeString(sfky);
        dest.writeString(tel);
        dest.writeString(direction);
        dest.writeString(gpsTime);
        dest.writeString(simTime);
        dest.writeString(joinTime);
        dest.writeString(pointed);
        dest.writeString(tldate);
        dest.writeString(dqye);
        dest.writeString(machineNO);
        dest.writeString(xhzt);
        dest.writeString(baidu);
        dest.writeString(xhqd);
        dest.writeString(zdsl);
        dest.writeString(baiduAddress);
        dest.writeString(baiduAddressLa);
        dest.writeString(baiduAddressLo);
        dest.writeByte((byte) (isExpire ? 1 : 0));
        dest.writeString(ico);
        dest.writeString(pla);
        dest.writeString(plo);
    }

    /**
     * Receives the outcome of getNewBaiDuAddress. On success it gets true and the address, when no
     * lookup was needed it gets true and an empty string, and on failure it gets false and an
     * empty string.
     */
    public interface onGetBaiDuAddress {
        void onGetBaiduAddress(boolean isSeccess, String baiduaddress);
    }
}
