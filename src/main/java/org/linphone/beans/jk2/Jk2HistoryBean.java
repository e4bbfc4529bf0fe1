package org.linphone.beans.jk2;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 监控2系统的一条录像记录(gbjk_Reclst),分组列表里的二级条目
 */
public class Jk2HistoryBean implements MultiItemEntity {

    private int id;
    private String stream;
    private String recfile;
    private String rectime;
    private String recip;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getRecfile() {
        return recfile;
    }

    public void setRecfile(String recfile) {
        this.recfile = recfile;
    }

    public String getRectime() {
        return rectime;
    }

    public void setRectime(String rectime) {
        this.rectime = rectime;
    }

    public String getRecip() {
        return recip;
    }

    public void setRecip(String recip) {
        this.recip = recip;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return 1;//JkTestAdapter.TYPE_LEVEL_1
    }
}
