package org.linphone.event;

/**
 * A charging order was placed or failed; msg is the server's answer.
 */
public class UpdateRechargeStatusEvent {
    private String msg;

    /**
     * msg carries the server's text both on success and on failure.
     */
    public UpdateRechargeStatusEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
