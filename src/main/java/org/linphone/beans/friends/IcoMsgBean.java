/*
 * Plain holder of four String values exposed through getters and setters, with no further logic;
 * unlike FriendBean and FriendsCircleBean it does not implement Parcelable.
 */
package org.linphone.beans.friends;

public class IcoMsgBean {

    private String pyq;

    private String pyqico;

    private String num;

    private String fmico;

    public String getPyq() {
        return pyq;
    }

    public void setPyq(String pyq) {
        this.pyq = pyq;
    }

    public String getPyqico() {
        return pyqico;
    }

    public void setPyqico(String pyqico) {
        this.pyqico = pyqico;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getFmico() {
        return fmico;
    }

    public void setFmico(String fmico) {
        this.fmico = fmico;
    }
}
