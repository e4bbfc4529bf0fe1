/*
 * Holds a response with an int retun_code, a message, grouped menu entries and a list of AdBean
 * ads. Each MBean group pairs a text label with its own MenuBean list, so menu data nests two
 * levels: menu, then each group's data.
 */
package org.linphone.beans;

import java.util.List;

import org.linphone.beans.fcw_v2.AdBean;

public class HomeMenuBean2 {

    /**
     * An int here, whereas UserBean keeps retun_code as a String; when never set it reads 0.
     */
    private int retun_code;
    private String retun_msg;
    private List<MBean> menu;
    private List<AdBean> adv;

    public int getRetun_code() {
        return retun_code;
    }

    public void setRetun_code(int retun_code) {
        this.retun_code = retun_code;
    }

    public String getRetun_msg() {
        return retun_msg;
    }

    public void setRetun_msg(String retun_msg) {
        this.retun_msg = retun_msg;
    }

    public List<MBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MBean> menu) {
        this.menu = menu;
    }

    public List<AdBean> getAdv() {
        return adv;
    }

    public void setAdv(List<AdBean> adv) {
        this.adv = adv;
    }

    /**
     * Static, so groups can be created without an outer HomeMenuBean2 instance.
     */
    public static class MBean {

        private String text;
        private List<MenuBean> data;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<MenuBean> getData() {
            return data;
        }

        public void setData(List<MenuBean> data) {
            this.data = data;
        }

    }
}
