/*
 * Holds a filter tree of three levels: a named tab, its groups and each group's options, each
 * group and option with a text check mark. clone builds a new tree node by node rather than
 * sharing lists, so marks set on a copy's ListBean or ChildBean never reach the source. Strings
 * are shared between copies, which is harmless because String is immutable.
 */
package org.linphone.beans.fcw_v2;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件: a tab (name) holding groups (ListBean, keyed by zdm), each with checkable options
 * (ChildBean). clone() copies the whole tree, so checks made on a clone leave the original as it was.
 */
public class CzcstjBean implements Cloneable {
    private String name;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * clone builds a fresh bean and never calls super.clone. It returns Object, so a caller must
     * cast the result back to CzcstjBean.
     */
    @Override
    public Object clone() {
        CzcstjBean bean = new CzcstjBean();
        bean.name = name;
        // The copy always gets a list, even when the source list is null. A source with list ==
        // null therefore clones to an empty list, and a loop over getList() on the copy never
        // needs a null check.
        bean.list = new ArrayList<>();
        if (list != null) {
            for (ListBean listBean : list) {
                bean.list.add(listBean.copy());
            }
        }
        return bean;
    }

    public static class ListBean {
        private String name;
        private String value;
        private String zdm;
        /**
         * A group starts unchecked as "0" until setIscheck changes it. Options start the same way.
         */
        private String ischeck = "0";
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getZdm() {
            return zdm;
        }

        public String getIscheck() {
            return ischeck;
        }

        public void setIscheck(String ischeck) {
            this.ischeck = ischeck;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * copy has package access and is used only by clone here. It copies name, value, zdm and
         * ischeck, then rebuilds child one ChildBean at a time. A null child becomes an empty
         * list, just as at the tab level.
         */
        ListBean copy() {
            ListBean bean = new ListBean();
            bean.name = name;
            bean.value = value;
            bean.zdm = zdm;
            bean.ischeck = ischeck;
            bean.child = new ArrayList<>();
            if (child != null) {
                for (ChildBean childBean : child) {
                    // A new ChildBean is made for each option, so toggling ischeck on a cloned
                    // option leaves the original option's "0" or "1" untouched.
                    ChildBean c = new ChildBean();
                    c.title = childBean.title;
                    c.value = childBean.value;
                    c.ischeck = childBean.ischeck;
                    bean.child.add(c);
                }
            }
            return bean;
        }

        public static class ChildBean {
            private String title;
            private String value;
            private String ischeck = "0";

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }

            public String getIscheck() {
                return ischeck;
            }

            public void setIscheck(String ischeck) {
                this.ischeck = ischeck;
            }
        }
    }
}
