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

    /**
     * One slice of the usage chart: its name, its count (value), its share in percent (percent,
     * e.g. 37.5) and its colour as "#RRGGBB".
     */
    public static class BtBean {

        private String name;
        private int value;
        /**
         * A percentage, not a fraction: 37.5 means 37.5%. Divide by 100 for a value from 0 to 1.
         */
        private float percent;
        /**
         * "#RRGGBB" is a form Color.parseColor accepts.
         */
        private String color;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public float getPercent() {
            return percent;
        }

        public String getColor() {
            return color;
        }
    }
}
