/*
 * Extends the base car record with GPS, signal, direction, time and map-address fields, and
 * replaces the parcel layout with its own. writeToParcel and CREATOR handle 26 values: all ten
 * inherited fields and all sixteen of its own. Of these, 25 are strings and one is the int
 * baiduAddressErrInt, which starts at 0. The overridden base accessors read and write the same
 * inherited fields as BaseCarBean's do.
 */
package com.example.litiangpsw_android.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** car bean extends from BaseCarBean,for display  all car location */
public class CarBean extends BaseCarBean implements Parcelable {
    
    /**GPS转换前纬度*/                        public String la1;
    /**GPS转换前经度*/                        public String lo1;
    /**加密信息*/                               public String pointed;
    /**车类型划分，一级子目录的id*/                  public String serlx;
    /**上次到SIM卡开始日期*/                    public String simTime;
    /**版本*/                                  public String panel;
    /**信号强度*/                                public String xhqd;
    /**车辆GPS采集时间*/                         public String gpsTime;
    /**车辆POS入库时间*/                         public String tldate;
    /**百度坐标*/                               public String baidu;
    /**车头方向(角度数)*/                        public String direction;
    /**GPS信息有效性标示*/                       public String gpsdiff;
    /**地址信息*/                               public String baiduAddress;
    /**百度地址信息获取错误标示0-初始状态;1-获取成功;2-将要获取;3-获取中;*/ 
    public int baiduAddressErrInt=0;
    /**
     * These are stored and parcelled as given. Nothing in this class fills them from other fields
     * or checks them against baiduAddressErrInt.
     */
    public String baiduAddressLa;
    public String baiduAddressLo;
   
    
    
    
    
    /**
     * Like the other overrides in this class, this uses the same inherited field as the base
     * accessor, so callers see no change.
     */
    @Override
    public String getMachineNO() {
        return machineNO;
    }
    public String getXhqd() {
        return xhqd;
    }
    public void setXhqd(String xhqd) {
        this.xhqd = xhqd;
    }
    @Override
    public void setMachineNO(String machineNO) {
        this.machineNO = machineNO;
    }
    public String getBaiduAddressLa() {
        return baiduAddressLa;
    }
    
    
    public String getLa1() {
        return la1;
    }
    public void setLa1(String la1) {
        this.la1 = la1;
    }
    public String getLo1() {
        return lo1;
    }
    public void setLo1(String lo1) {
        this.lo1 = lo1;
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
    /**
     * This is the only accessor pair that is not a String. The setter stores any int without
     * checking it.
     */
    public int getBaiduAddressErrInt() {
        return baiduAddressErrInt;
    }
    public void setBaiduAddressErrInt(int baiduAddressErrInt) {
        this.baiduAddressErrInt = baiduAddressErrInt;
    }
    public String getBaiduAddress() {
        return baiduAddress;
    }
    public void setBaiduAddress(String baiduAddress) {
        this.baiduAddress = baiduAddress;
    }
   
    @Override
    public String getTel() {
        return tel;
    }
    @Override
    public void setTel(String tel) {
        this.tel = tel;
    }
    public String getPointed() {
        return pointed;
    }
    public void setPointed(String pointed) {
        this.pointed = pointed;
    }
    @Override
    public String getCarID() {
        return carID;
    }
    @Override
    public void setCarID(String carID) {
        this.carID = carID;
    }
    @Override
    public String getLa() {
        return la;
    }
    @Override
    public void setLa(String la) {
        this.la = la;
    }
    public String getBaidu() {
        return baidu;
    }
    public void setBaidu(String baidu) {
        this.baidu = baidu;
    }
    @Override
    public String getSpeed() {
        return speed;
    }
    @Override
    public void setSpeed(String speed) {
        this.speed = speed;
    }
    @Override
    public String getLo() {
        return lo;
    }
    @Override
    public void setLo(String lo) {
        this.lo = lo;
    }
    @Override
    public String getCarNO() {
        return carNO;
    }
    public String getPanel() {
        return panel;
    }
    public void setPanel(String panel) {
        this.panel = panel;
    }
    @Override
    public void setCarNO(String carNO) {
        this.carNO = carNO;
    }
    public String getGpsTime() {
        return gpsTime;
    }
    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }
    @Override
    public String getStatus() {
        return status;
    }
    @Override
    public void setStatus(String status) {
        this.status = status;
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
    
    public String getSerlx() {
        return serlx;
    }
    public void setSerlx(String serlx) {
        this.serlx = serlx;
    }
    public String getDirection() {
        return direction;
    }
    public void setDirection(String direction) {
        this.direction = direction;
    }
    public String getGpsdiff() {
        return gpsdiff;
    }
    public void setGpsdiff(String gpsdiff) {
        this.gpsdiff = gpsdiff;
    }
    
    /**
     * Zero content flags, as in the base class.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes its whole layout itself instead of calling super.writeToParcel, so the inherited
     * fields sit in a different order from BaseCarBean's. After carID and carNO come direction,
     * gpsdiff and so on. A CarBean parcel must therefore be read by CarBean.CREATOR.
     * BaseCarBean.CREATOR would put direction into la, gpsdiff into lo, and so on down the list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carID);
        dest.writeString(carNO);
        dest.writeString(direction);
        dest.writeString(gpsdiff);
        dest.writeString(gpsTime);
        dest.writeString(la);
        dest.writeString(lo);
        dest.writeString(la1);
        dest.writeString(lo1);
        dest.writeString(pointed);
        dest.writeString(serlx);
        dest.writeString(simTime);
        dest.writeString(speed);
        dest.writeString(status);
        dest.writeString(tldate);
        dest.writeString(xhqd);
        dest.writeString(tel);
        dest.writeString(panel);
        dest.writeString(machineNO);
        dest.writeString(baiduAddress);
        // The only int, written between baiduAddress and baiduAddressLa. The reader must call
        // readInt at the same point, or every later field shifts by one.
        dest.writeInt(baiduAddressErrInt);
        dest.writeString(baiduAddressLa);
        dest.writeString(baiduAddressLo);
        dest.writeString(baidu);
        dest.writeString(pla);
        dest.writeString(plo);
        
    }
    /**
     * This static field hides BaseCarBean.CREATOR. When a parcel is read by class name, CarBean
     * instances therefore get this reader.
     */
    public static final Parcelable.Creator<CarBean> CREATOR = new Parcelable.Creator<CarBean>() {  
        @Override  
        public CarBean createFromParcel(Parcel source) {  
            // Mirrors writeToParcel read for read. For example, the 21st read is the readInt for
            // baiduAddressErrInt, after 20 strings ending with baiduAddress.
            CarBean car = new CarBean();  
            car.setCarID(source.readString());
            car.setCarNO(source.readString());
            car.setDirection(source.readString());
            car.setGpsdiff(source.readString());
            car.setGpsTime(source.readString());
            car.setLa(source.readString());
            car.setLo(source.readString());
            car.setLa1(source.readString());
            car.setLo1(source.readString());
            car.setPointed(source.readString());
            car.setSerlx(source.readString());
            car.setSimTime(source.readString());
            car.setSpeed(source.readString());
            car.setStatus(source.readString());
            car.setTldate(source.readString());
            car.setXhqd(source.readString());
            car.setTel(source.readString());
            car.setPanel(source.readString());
            car.setMachineNO(source.readString());
            car.setBaiduAddress(source.readString());
            car.setBaiduAddressErrInt(source.readInt());
            car.setBaiduAddressLa(source.readString());
            car.setBaiduAddressLo(source.readString());
            car.setBaidu(source.readString());
            car.setPla(source.readString());
            car.setPlo(source.readString());
            return car;
        }  
        @Override  
        public CarBean[] newArray(int size) {  
            return new CarBean[size]; 
        }  
    };  
}
