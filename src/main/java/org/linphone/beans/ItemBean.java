package org.linphone.beans;

/**
 * A title and its value, as sent with the property filter reply.
 */
public class ItemBean {
    /**
     * Nothing in this class assigns either field.
     */
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
