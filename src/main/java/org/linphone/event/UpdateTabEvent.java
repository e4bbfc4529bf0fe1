package org.linphone.event;

/**
 * Asks the launcher to switch to the bottom tab at this position.
 */
public class UpdateTabEvent {
    private int position;

    /**
     * position indexes the launcher's bottom tabs; it is not range-checked here.
     */
    public UpdateTabEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
