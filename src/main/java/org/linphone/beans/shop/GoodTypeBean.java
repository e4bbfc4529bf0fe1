package org.linphone.beans.shop;

import java.util.List;

/**
 * A goods type for adding goods: its name and its child types (arr, with their ids).
 */
public class GoodTypeBean {
    private String mc;
    private List<ArrBean> arr;

    public String getMc() {
        return mc;
    }

    public List<ArrBean> getArr() {
        return arr;
    }

    /**
     * Same shape as GoodsTypeBean.ArrBean without img. The two are separate classes and cannot be
     * passed for each other.
     */
    public static class ArrBean {
        private int id;
        private String mc;

        public int getId() {
            return id;
        }

        public String getMc() {
            return mc;
        }
    }
}
