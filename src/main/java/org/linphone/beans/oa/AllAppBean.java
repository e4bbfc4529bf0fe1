/*
 * Holds the office menu as a three-level tree: the top object keeps the company and page data and
 * a list of groups, each group a list of entries, and each entry a list of sub-entries. The top
 * object is not Parcelable, so only single groups travel between screens. Each group writes its
 * entries into its own parcel, and each entry writes its sub-entries, through the nested CREATORs.
 * At every level, reading must follow the writing order field by field.
 */
package org.linphone.beans.oa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The office menu (method "menu"): the company (qyid "0" when none, qymc), the header title, the
 * company registration page (reg) and the menu groups, each a tab of entries with sub-entries.
 */
public class AllAppBean {
    private String qyid;
    private String qymc;
    private String title;
    private String reg;
    /**
     * getMenu returns this same list object, not a copy, so a caller that edits it edits the bean.
     */
    private List<MenuBean> menu;

    public String getQyid() {
        return qyid;
    }

    public String getQymc() {
        return qymc;
    }

    public String getTitle() {
        return title;
    }

    public String getReg() {
        return reg;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    /**
     * A menu group: its tab text and its entries. Parcelable, handed to a tab's fragment.
     */
    public static class MenuBean implements Parcelable {
        private String text;
        /**
         * Written with writeTypedList and rebuilt with createTypedArrayList(ItemBean.CREATOR). A
         * null list is written as -1 and comes back null, while an empty list comes back empty.
         */
        private List<ItemBean> item;

        public String getText() {
            return text;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        /**
         * An entry: icon address, title text (which picks its screen), web address, badge count
         * (an integer text) and its sub-entries.
         */
        public static class ItemBean implements Parcelable {
            private String ico;
            private String text;
            private String url;
            private String num;
            /**
             * Sub-entries are written inside the entry's parcel after num, so one group parcel
             * carries the whole subtree below it.
             */
            private List<SubBean> sub;

            public String getIco() {
                return ico;
            }

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }

            public String getNum() {
                return num;
            }

            public List<SubBean> getSub() {
                return sub;
            }

            /**
             * A sub-entry: an action of the entry's screen (text) and its web address.
             */
            public static class SubBean implements Parcelable {
                private String text;
                private String url;

                public String getText() {
                    return text;
                }

                /**
                 * setText is the only setter in the tree, so a sub-entry's label is the one value
                 * that can change after parsing; url stays as received.
                 */
                public void setText(String text) {
                    this.text = text;
                }

                public String getUrl() {
                    return url;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The Parcel constructor below reads these two strings back in this order, so
                    // a new field must be added at the same place in both.
                    dest.writeString(this.text);
                    dest.writeString(this.url);
                }

                /**
                 * SubBean is the only class in the tree with a public no-argument constructor;
                 * ItemBean and MenuBean can be built here only from a Parcel.
                 */
                public SubBean() {
                }

                protected SubBean(Parcel in) {
                    this.text = in.readString();
                    this.url = in.readString();
                }

                public static final Creator<SubBean> CREATOR = new Creator<SubBean>() {
                    @Override
                    public SubBean createFromParcel(Parcel source) {
                        return new SubBean(source);
                    }

                    @Override
                    public SubBean[] newArray(int size) {
                        return new SubBean[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is ico, text, url, num, then the sub list, and the constructor reads
                // in that order. Swapping two reads, for example ico and text, would put the icon
                // address into the title with no error, because both are strings.
                dest.writeString(this.ico);
                dest.writeString(this.text);
                dest.writeString(this.url);
                dest.writeString(this.num);
                dest.writeTypedList(this.sub);
            }

            protected ItemBean(Parcel in) {
                this.ico = in.readString();
                this.text = in.readString();
                this.url = in.readString();
                this.num = in.readString();
                this.sub = in.createTypedArrayList(SubBean.CREATOR);
            }

            public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
                @Override
                public ItemBean createFromParcel(Parcel source) {
                    return new ItemBean(source);
                }

                @Override
                public ItemBean[] newArray(int size) {
                    return new ItemBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A group parcel is its tab text followed by the whole entry list, so reading one back
            // rebuilds every entry and sub-entry it holds.
            dest.writeString(this.text);
            dest.writeTypedList(this.item);
        }

        protected MenuBean(Parcel in) {
            this.text = in.readString();
            this.item = in.createTypedArrayList(ItemBean.CREATOR);
        }

        public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
            @Override
            public MenuBean createFromParcel(Parcel source) {
                return new MenuBean(source);
            }

            @Override
            public MenuBean[] newArray(int size) {
                return new MenuBean[size];
            }
        };
    }
}
