package org.linphone.beans.rcw.dao;

import java.util.Date;

import io.realm.RealmObject;

/**
 * A search of the recruitment search screen, kept in Realm: the text, the value searched (the
 * same text), the kind (找工作 or 找人才) and when.
 */
public class RcwSearchRecord extends RealmObject {
    /**
     * No constructor is declared, so the implicit public no-argument one that Realm needs stays
     * available. Adding any constructor means adding that one too.
     */
    private String text;
    /**
     * Holds the same text as text. It has a setter but no getter here, so it is read through its
     * field name.
     */
    private String val;
    private String lx;
    private Date date;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
