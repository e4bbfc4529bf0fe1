package org.linphone.event;

/**
 * A number was taken off the move-car code blacklist; the call log shows its rows as not blocked.
 */
public class UpdateQrBlacklistEvent {
    private String mobile;

    /**
     * mobile is the unblocked number matched against the call log rows.
     */
    public UpdateQrBlacklistEvent(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
