package org.linphone.beans.fcw;

/**
 * 端口数量: a number of agent ports that can be bought.
 */
public class DuanKouNumberBean {
    /**
     * An int, so a reply without port reads as 0, not null.
     */
    private int port;

    public int getPort() {
        return port;
    }
}
