package org.linphone.beans;

/**
 * A payment asked for by a web page: the amount (total_fee), the body, the attach object passed
 * on as JSON, and the page (url) to load when the payment is done.
 */
public class WxDataBean {
    private String total_fee;
    private String body;
    /**
     * Declared as Object so Gson accepts any JSON shape here (object, list or plain value).
     */
    private Object attach;
    private String url;

    public String getTotal_fee() {
        return total_fee;
    }

    public String getBody() {
        return body;
    }

    public Object getAttach() {
        return attach;
    }

    public String getUrl() {
        return url;
    }
}
