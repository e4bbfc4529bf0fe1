package org.linphone.beans.shop;

/**
 * A saved search word of the shop (table shop_ssls): its row id, the word and its type.
 */
public class ShopSearchHistoryBean {
    /**
     * The row id in shop_ssls. It has a setter and no getter.
     */
    private int id;
    private String key;
    private String type;

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }
}
