/*
 * Holds the system configuration: web page addresses for help, vehicle settings, fuel and power
 * cut-off and display, the newest version name and installer address, plus the home menu and ad
 * lists. It has getters only, so nothing in this class sets its fields, and any field never filled
 * reads as null.
 */
package com.example.litiangpsw_android.bean;

import java.util.List;

/**
 * 系统配置（GpsKey）：网页地址、版本信息、首页菜单和广告
 */
public class ConfigBean {
    /**帮助中心网址*/
    private String help;
    /**车辆设置网址*/
    private String carset;
    /**断油断电网址*/
    private String dydd;
    /**显示设置*/
    private String xs;
    /**最新版本号*/
    private String verName;
    /**最新安装包地址*/
    private String apk;
    /**
     * Entries for the home menu, each with text, color, image and link.
     */
    private List<MenuBean> menu;
    private List<AdvBean> adv;

    public String getHelp() {
        return help;
    }

    public String getCarset() {
        return carset;
    }

    public String getDydd() {
        return dydd;
    }

    public String getXs() {
        return xs;
    }

    public String getVerName() {
        return verName;
    }

    public String getApk() {
        return apk;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public List<AdvBean> getAdv() {
        return adv;
    }

    /**首页菜单*/
    public static class MenuBean {
        /**
         * Label, color, image address and link of one menu entry, all kept as text.
         */
        private String txt;
        private String color;
        private String img;
        private String url;

        public String getTxt() {
            return txt;
        }

        public String getColor() {
            return color;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }

    /**首页广告*/
    public static class AdvBean {
        /**
         * Image address and link of one home ad.
         */
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
