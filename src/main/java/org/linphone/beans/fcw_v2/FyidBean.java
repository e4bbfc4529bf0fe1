package org.linphone.beans.fcw_v2;

/**
 * Id of a listing just published.
 */
public class FyidBean {
    /**
     * The id as text; null when the reply carries no id.
     */
    private String id;

    public String getId() {
        return id;
    }
}
