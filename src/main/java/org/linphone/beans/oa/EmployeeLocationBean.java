package org.linphone.beans.oa;

import java.util.List;

/**
 * A department (GetBm) with its employees (yg), each with the time and place last reported.
 * show and checked are set on the phone: whether the department is offered in the picker and
 * whether an employee is picked.
 */
public class EmployeeLocationBean {
    private int id;
    private String bmmc;
    private List<YgBean> yg;
    /**
     * show is local state and stays false until set. It decides whether the department is offered
     * in the picker.
     */
    private boolean show;

    public int getId() {
        return id;
    }

    public String getBmmc() {
        return bmmc;
    }

    public List<YgBean> getYg() {
        return yg;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public static class YgBean {
        private String username;
        private String realname;
        /**
         * dwtime is kept as text, exactly as reported.
         */
        private String dwtime;
        private String address;
        /**
         * These are primitive doubles, so an employee with no reported place reads 0.0 for both.
         */
        private double la;
        private double lo;
        /**
         * checked is local state and stays false until set. It marks the employee as picked.
         */
        private boolean checked;

        public String getUsername() {
            return username;
        }

        public String getRealname() {
            return realname;
        }

        public String getDwtime() {
            return dwtime;
        }

        public String getAddress() {
            return address;
        }

        public double getLa() {
            return la;
        }

        public double getLo() {
            return lo;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
