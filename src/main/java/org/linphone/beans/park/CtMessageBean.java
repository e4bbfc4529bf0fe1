package org.linphone.beans.park;

/**
 * A parking message (PushMsgList): its title, text and time.
 */
public class CtMessageBean {

    private String title;
    private String content;
    /**
     * adddate is text and is shown as given.
     */
    private String adddate;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdddate() {
        return adddate;
    }
}
