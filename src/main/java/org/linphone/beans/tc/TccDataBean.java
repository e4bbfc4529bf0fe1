package org.linphone.beans.tc;

import java.util.List;

/**
 * The chart data of one car park (tcc_data): the slices of its space usage.
 */
public class TccDataBean {

    private List<BtBean> bt;

    public List<BtBean> getBt() {
        return bt;
    }

    public void setBt(List<BtBean> bt) {
        this.bt = bt;
    }

    /**
     * One slice of the usage chart: its name, its count (value), its share in percent (percent,
     * e.g. 37.5) and its colour as "#RRGGBB".
     */
    public static class BtBean {

        private String name;
        private int value;
        private float percent;
        private String color;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
