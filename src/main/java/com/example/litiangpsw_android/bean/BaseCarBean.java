/*
 * Base car record: ten public String fields, each also reachable through a getter and setter,
 * passed between Android components as a Parcelable. writeToParcel and CREATOR handle the fields
 * in the same fixed order. Nothing else ties a written parcel to its reader, because every entry
 * is a plain string with no name or tag. Subclasses such as CarBean define their own parcel layout
 * and their own CREATOR.
 */
package com.example.litiangpsw_android.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** car bean base class 车辆信息基类,用于所有的车辆信息类继承 */
public class BaseCarBean implements Parcelable {
    /**车划分用户子目录的id*/                                public String carID;
    /**车牌*/	                            public String carNO;
    /**纬度*/	                            public String la;
    /**经度*/	                            public String lo;
    /**车速*/	                            public String speed;
    /**状态*/                                public String status;
    /**机器号*/                              public String machineNO;
    /**电话*/                                public String tel;
    /**转换后的纬度*/                            public String pla;
    /**转换后的经度*/                            public String plo;
    
    public String getTel() {
        return tel;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }
    public String getMachineNO() {
        return machineNO;
    }
    public void setMachineNO(String machineNO) {
        this.machineNO = machineNO;
    }
    public String getCarID() {
        return carID;
    }
    public void setCarID(String carID) {
        this.carID = carID;
    }
    public String getCarNO() {
        return carNO;
    }
    public void setCarNO(String carNO) {
        this.carNO = carNO;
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
    public String getSpeed() {
        return speed;
    }
    public void setSpeed(String speed) {
        this.speed = speed;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getPla() {
        return pla;
    }
    public void setPla(String pla) {
        this.pla = pla;
    }
    public String getPlo() {
        return plo;
    }
    public void setPlo(String plo) {
        this.plo = plo;
    }
    /**
     * No file descriptors or other special objects are written, so the content flags are zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carID);
        dest.writeString(carNO);
        dest.writeString(la);
        dest.writeString(lo);
        dest.writeString(speed);
        dest.writeString(status);
        dest.writeString(machineNO);
        dest.writeString(tel);
        dest.writeString(pla);
        dest.writeString(plo);
    }
    /**
     * Rebuilds a bean by reading the strings back in exactly the order they were written. Reading
     * out of order would shift values into the wrong fields without any error, since every entry
     * is a string.
     */
    public static final Parcelable.Creator<BaseCarBean> CREATOR = new Parcelable.Creator<BaseCarBean>() {  
        @Override  
        public BaseCarBean createFromParcel(Parcel source) {  
            BaseCarBean car = new BaseCarBean();  
            car.setCarID(source.readString());
            car.setCarNO(source.readString());
            car.setLa(source.readString());
            car.setLo(source.readString());
            car.setSpeed(source.readString());
            car.setStatus(source.readString());
            car.setMachineNO(source.readString());
            car.setTel(source.readString());
            car.setPla(source.readString());
            car.setPlo(source.readString());
            return car;
        }  
        @Override  
        public BaseCarBean[] newArray(int size) {  
            return new BaseCarBean[size];
        }
    };  
    
}
