package org.linphone.event;

/**
 * A picture was deleted in the picture viewer: type tells the list it belongs to, position its
 * place there.
 */
public class UpdateGoodsPicsEvent {
    private int type;
    private int position;

    /**
     * position indexes the list that type names, so both must refer to the same list.
     */
    public UpdateGoodsPicsEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
