package org.linphone.beans;

/**
 * A picture in an editing grid: flag 1 is one already on the server (with its id, del as in
 * ImgsBean), flag 0 one picked on the phone; pic is its path or address, thumb its thumbnail.
 */
public class PicsBean {
    private Integer id;
    private String pic;
    private String thumb;
    private int flag;
    private String del;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }
}
