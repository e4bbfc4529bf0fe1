/*
 * Holds five public string fields, each with a getter and setter that assign straight to the
 * field. Writing a field directly and calling its setter therefore have the same effect. The
 * setter parameters differ from the capitalised field names only in case, so they assign without
 * this. Every field is null until assigned.
 */
package com.example.litiangpsw_android.bean;

public class YzmBean {
    public String AutoID;
    public String Mobile;
    public String SMSContent;
    public String SMSStates;
    public String SMSendTime;

    public String getSMSendTime() {
        return SMSendTime;
    }

    public void setSMSendTime(String sMSendTime) {
        SMSendTime = sMSendTime;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }


    public String getAutoID() {
        return AutoID;
    }

    public void setAutoID(String autoID) {
        AutoID = autoID;
    }


    public String getSMSContent() {
        return SMSContent;
    }

    public void setSMSContent(String sMSContent) {
        SMSContent = sMSContent;
    }

    public String getSMSStates() {
        return SMSStates;
    }

    public void setSMSStates(String sMSStates) {
        SMSStates = sMSStates;
    }
}
