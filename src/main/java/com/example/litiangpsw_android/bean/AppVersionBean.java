/*
 * Holds a version string, its message text and a download URL. Each field has a getter and a
 * setter, with no parsing or checking.
 */
package com.example.litiangpsw_android.bean;

public class AppVersionBean {
    private String verSion;
    private String verSionMessage;
    private String verDownUrl;
    
    public String getVerSion() {
        return verSion;
    }
    public void setVerSion(String verSion) {
        this.verSion = verSion;
    }
    public String getVerSionMessage() {
        return verSionMessage;
    }
    public String getVerDownUrl() {
        return verDownUrl;
    }
    public void setVerDownUrl(String verDownUrl) {
        this.verDownUrl = verDownUrl;
    }
    public void setVerSionMessage(String verSionMessage) {
        this.verSionMessage = verSionMessage;
    }
    
}
