/*
 * Gson fills the fields from the server's reply; there are only getters, so the object is
 * read-only after parsing.
 */
package org.linphone.beans;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat payment order as the server returns it, the fields of WeChat's PayReq.
 */
public class WpBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
