package org.linphone.beans.shop;

import java.util.List;

/**
 * A top-level goods type of the category screen with its child types (arr); select marks the one
 * chosen in the left list.
 */
public class GoodsTypeBean {
    private String mc;
    /**
     * Defaults to false after parsing. The screen must set it on the chosen type and clear it on
     * the one chosen before.
     */
    private boolean select;
    private List<ArrBean> arr;

    public String getMc() {
        return mc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<ArrBean> getArr() {
        return arr;
    }

    public static class ArrBean {
        private int id;
        private String mc;
        private String img;

        public int getId() {
            return id;
        }

        public String getMc() {
            return mc;
        }

        public String getImg() {
            return img;
        }
    }
}
