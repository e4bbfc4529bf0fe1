/*
 * Holds a summary of counts together with a list of entries, each entry an instance of the nested
 * DataBean, with all access through plain getters and setters. The four summary values are
 * Strings, so callers must parse them before doing arithmetic. Nothing here checks them against
 * the size of data or against each other.
 */
package org.linphone.beans.shop;

import java.util.List;

public class ShopCommentsBean {

    private String count;
    private String chaping;
    private String haoping;
    private String zhongping;
    /**
     * data stays null until setData is called, and getData returns the stored list itself, so
     * changes made through it are seen by this object.
     */
    private List<DataBean> data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getChaping() {
        return chaping;
    }

    public void setChaping(String chaping) {
        this.chaping = chaping;
    }

    public String getHaoping() {
        return haoping;
    }

    public void setHaoping(String haoping) {
        this.haoping = haoping;
    }

    public String getZhongping() {
        return zhongping;
    }

    public void setZhongping(String zhongping) {
        this.zhongping = zhongping;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created without an outer ShopCommentsBean; splitting its
     * field declarations around getNum has no effect on behavior.
     */
    public static class DataBean {
        private int num;
        private int id;
        private int spid;
        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        private String username;
        private String pjnr;
        /**
         * pjdj is a String, not a number, so any ordering or numeric comparison of it is left to
         * callers.
         */
        private String pjdj;
        private String pjsj;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSpid() {
            return spid;
        }

        public void setSpid(int spid) {
            this.spid = spid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPjnr() {
            return pjnr;
        }

        public void setPjnr(String pjnr) {
            this.pjnr = pjnr;
        }

        public String getPjdj() {
            return pjdj;
        }

        public void setPjdj(String pjdj) {
            this.pjdj = pjdj;
        }

        public String getPjsj() {
            return pjsj;
        }

        public void setPjsj(String pjsj) {
            this.pjsj = pjsj;
        }
    }
}
