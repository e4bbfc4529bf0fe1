package org.linphone.beans;

import org.linphone.beans.oa.AllAppBean;

import java.util.ArrayList;

/**
 * An entry of the user's app menu: icon address (ico), title, the text that names its screen,
 * the web address (url) and its sub-entries (sub).
 */
public class MenuBean {
    private String ico;
    private String title;
    private String text;
    private String url;
    /**
     * It shares MenuItem's sub type, so entries pass on without conversion.
     */
    private ArrayList<AllAppBean.MenuBean.ItemBean.SubBean> sub;

    public String getIco() {
        return ico;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<AllAppBean.MenuBean.ItemBean.SubBean> getSub() {
        return sub;
    }
}
