package org.linphone.beans;

import org.linphone.beans.oa.AllAppBean;

import java.util.ArrayList;

/**
 * A row of a menu or an app grid: an icon (a drawable, or an address when isNet), a title, and for
 * app entries the text, address and sub-entries of its MenuBean; select marks the chosen row.
 */
public class MenuItem {
    private int iconResId;
    private String iconUrl;
    private String title;
    private String text;
    private String url;
    private boolean isNet;
    /**
     * False until setSelect marks the row.
     */
    private boolean select;
    private ArrayList<AllAppBean.MenuBean.ItemBean.SubBean> sub;

    /**
     * A local icon; isNet is false.
     */
    public MenuItem(int iconResId, String title) {
        this(iconResId, title, false);
    }

    /**
     * Only iconResId is set, so iconUrl stays null whatever isNet says.
     */
    public MenuItem(int iconResId, String title, boolean isNet) {
        this.iconResId = iconResId;
        this.title = title;
        this.isNet = isNet;
    }

    /**
     * Only iconUrl is set, so iconResId stays 0.
     */
    public MenuItem(String iconUrl, String title, boolean isNet) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.isNet = isNet;
    }

    /**
     * For app entries, which also carry their screen text, address and sub-entries.
     */
    public MenuItem(String iconUrl, String title, String text, String url, boolean isNet,
                    ArrayList<AllAppBean.MenuBean.ItemBean.SubBean> sub) {
        this(iconUrl, title, isNet);
        this.text = text;
        this.url = url;
        this.sub = sub;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getIconUrl() {
        return iconUrl;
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

    public boolean isNet() {
        return isNet;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ArrayList<AllAppBean.MenuBean.ItemBean.SubBean> getSub() {
        return sub;
    }
}
