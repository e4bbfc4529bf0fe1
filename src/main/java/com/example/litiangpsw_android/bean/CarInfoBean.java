/*
 * Holds a car's service details as plain Strings: start and end dates, the nameid value, service
 * and contract types, the interruption reason and the GPS serial. Each field has a getter and a
 * setter and nothing more. No parsing happens here, so dates stay in whatever format they were set
 * with.
 */
package com.example.litiangpsw_android.bean;

/***车辆详情的bean类*/
public class CarInfoBean {
    /**服务开始日期 yyyyMMdd*/
    private String fromtime;
    /**服务结束日期 yyyyMMdd*/
    private String totime;
    /**创建时间 yyyyMMdd*/
    private String nameid;
    /**服务类型*/
    private String serlx;
    /**中断原因*/
    private String zt;
    /**GPS商定义的车辆编号*/
    private String gpssn;
    /**合约类型*/
    private String hylx; 
    
    public String getFromtime() {
        return fromtime;
    }
    public void setFromtime(String fromtime) {
        this.fromtime = fromtime;
    }
    public String getTotime() {
        return totime;
    }
    public void setTotime(String totime) {
        this.totime = totime;
    }
    public String getSerlx() {
        return serlx;
    }
    public void setSerlx(String serlx) {
        this.serlx = serlx;
    }
    public String getNameid() {
        return nameid;
    }
    public void setNameid(String nameid) {
        this.nameid = nameid;
    }
    public String getHylx() {
        return hylx;
    }
    public void setHylx(String hylx) {
        this.hylx = hylx;
    }
    
    public String getZt() {
        return zt;
    }
    public void setZt(String zt) {
        this.zt = zt;
    }
    public String getGpssn() {
        return gpssn;
    }
    public void setGpssn(String gpssn) {
        this.gpssn = gpssn;
    }
    
    
}
