package org.linphone.event;

import org.linphone.beans.LoginState;

/**
 * The login state changed (logged in, logged out, or a login is asked for).
 */
public class UpdateLoginEvent {
    private LoginState state;

    /**
     * state is stored as given; null is not rejected here.
     */
    public UpdateLoginEvent(LoginState state) {
        this.state = state;
    }

    public LoginState getState() {
        return state;
    }
}
