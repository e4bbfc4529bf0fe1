/*
 * Pairs a picture's url with an id; only the id can be changed after filling.
 */
package org.linphone.beans.sp;

/**
 * 审批单的一张图片
 */
public class SpTpBean {

    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }
}
