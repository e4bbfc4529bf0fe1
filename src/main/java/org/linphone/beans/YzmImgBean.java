package org.linphone.beans;

/**
 * The picture captcha of the registration: img is the picture in Base64.
 */
public class YzmImgBean {
    /**
     * Base64 text; decode it into bytes before showing it as a picture.
     */
    private String img;

    public String getImg() {
        return img;
    }
}
