/*
 * Holds a response made of a return code, a message and a list of JsonBean records, and lets both
 * levels travel through an Android Parcel. Each class writes its fields in writeToParcel and reads
 * them back in its protected Parcel constructor, which its CREATOR calls. The outer writeList and
 * readList pass each JsonBean through that same pair. The writes and reads must match exactly in
 * order and type, because a Parcel carries no field names and one shift misreads every later
 * value.
 */
package com.example.litiangpsw_android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GuiJiDianBean implements Parcelable {
    /**
     * Android looks up this static field to rebuild instances. createFromParcel hands off to the
     * Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<GuiJiDianBean> CREATOR = new Creator<GuiJiDianBean>() {
        @Override
        public GuiJiDianBean createFromParcel(Parcel in) {
            return new GuiJiDianBean(in);
        }

        @Override
        public GuiJiDianBean[] newArray(int size) {
            return new GuiJiDianBean[size];
        }
    };

    private String retun_code;
    private String retun_msg;
    /**
     * Can be null on an instance built with the default constructor. After a Parcel round trip it
     * is never null, because the Parcel constructor always creates a list.
     */
    private List<JsonBean> json;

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

    public List<JsonBean> getJson() {
        return json;
    }

    public void setJson(List<JsonBean> json) {
        this.json = json;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the code, then the message, then the list, which is the order the Parcel
        // constructor reads them.
        dest.writeString(this.retun_code);
        dest.writeString(this.retun_msg);
        // writeList stores each element together with its class name. A null list is written as
        // length -1 and comes back as an empty list.
        dest.writeList(this.json);
    }

    public GuiJiDianBean() {
    }

    protected GuiJiDianBean(Parcel in) {
        this.retun_code = in.readString();
        this.retun_msg = in.readString();
        // readList appends into an existing list rather than returning a new one, so the list must
        // be created first.
        this.json = new ArrayList<JsonBean>();
        // JsonBean's class loader lets the Parcel resolve each element's stored class name. Each
        // element is then rebuilt by JsonBean.CREATOR.
        in.readList(this.json, JsonBean.class.getClassLoader());
    }

    /**
     * One record in the list. It is Parcelable itself so that the outer writeList can store it,
     * and it carries fifteen fields of the types int, double and String.
     */
    public static class JsonBean implements Parcelable {
        public static final Creator<JsonBean> CREATOR = new Creator<JsonBean>() {
            @Override
            public JsonBean createFromParcel(Parcel in) {
                return new JsonBean(in);
            }

            @Override
            public JsonBean[] newArray(int size) {
                return new JsonBean[size];
            }
        };

        private int positionID;
        private int carID;
        private String gpsTime;
        private int pointed;
        private double lo;
        private double la;
        private int speed;
        private int direction;
        private int mileage;
        private String status;
        private String alarm;
        private int alarmHandle;
        private double glo;
        private double gla;
        private String p;

        public int getPositionID() {
            return positionID;
        }

        public void setPositionID(int positionID) {
            this.positionID = positionID;
        }

        public int getCarID() {
            return carID;
        }

        public void setCarID(int carID) {
            this.carID = carID;
        }

        public String getGpsTime() {
            return gpsTime;
        }

        public void setGpsTime(String gpsTime) {
            this.gpsTime = gpsTime;
        }

        public int getPointed() {
            return pointed;
        }

        public void setPointed(int pointed) {
            this.pointed = pointed;
        }

        public double getLo() {
            return lo;
        }

        public void setLo(double lo) {
            this.lo = lo;
        }

        public double getLa() {
            return la;
        }

        public void setLa(double la) {
            this.la = la;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public int getMileage() {
            return mileage;
        }

        public void setMileage(int mileage) {
            this.mileage = mileage;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAlarm() {
            return alarm;
        }

        public void setAlarm(String alarm) {
            this.alarm = alarm;
        }

        public int getAlarmHandle() {
            return alarmHandle;
        }

        public void setAlarmHandle(int alarmHandle) {
            this.alarmHandle = alarmHandle;
        }

        public double getGlo() {
            return glo;
        }

        public void setGlo(double glo) {
            this.glo = glo;
        }

        public double getGla() {
            return gla;
        }

        public void setGla(double gla) {
            this.gla = gla;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes fifteen values in a fixed sequence: int, int, String, int, double, double,
            // int, int, int, String, String, int, double, double, String. A new field must go at
            // the same position here and in the Parcel constructor.
            dest.writeInt(this.positionID);
            dest.writeInt(this.carID);
            dest.writeString(this.gpsTime);
            dest.writeInt(this.pointed);
            dest.writeDouble(this.lo);
            dest.writeDouble(this.la);
            dest.writeInt(this.speed);
            dest.writeInt(this.direction);
            dest.writeInt(this.mileage);
            dest.writeString(this.status);
            dest.writeString(this.alarm);
            dest.writeInt(this.alarmHandle);
            dest.writeDouble(this.glo);
            dest.writeDouble(this.gla);
            dest.writeString(this.p);
        }

        public JsonBean() {
        }

        protected JsonBean(Parcel in) {
            // Reads in the same sequence that writeToParcel wrote. Reading a double where an int
            // was written would take eight bytes instead of four and misalign everything after it.
            this.positionID = in.readInt();
            this.carID = in.readInt();
            this.gpsTime = in.readString();
            this.pointed = in.readInt();
            this.lo = in.readDouble();
            this.la = in.readDouble();
            this.speed = in.readInt();
            this.direction = in.readInt();
            this.mileage = in.readInt();
            this.status = in.readString();
            this.alarm = in.readString();
            this.alarmHandle = in.readInt();
            this.glo = in.readDouble();
            this.gla = in.readDouble();
            this.p = in.readString();
        }
    }
}
