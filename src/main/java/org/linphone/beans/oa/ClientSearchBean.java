package org.linphone.beans.oa;

/**
 * A client found by name (khgl_search).
 */
public class ClientSearchBean {
    /**
     * id identifies the client. dwmc is the text shown.
     */
    private int id;
    private String dwmc;

    public int getId() {
        return id;
    }

    public String getDwmc() {
        return dwmc;
    }
}
