package org.linphone.beans.oa;

/**
 * A member of a group: the name shown and the avatar address.
 */
public class GroupMemberBean {
    private String qname;
    /**
     * ico is the avatar's address, not image data.
     */
    private String ico;

    public String getQname() {
        return qname;
    }

    public String getIco() {
        return ico;
    }
}
