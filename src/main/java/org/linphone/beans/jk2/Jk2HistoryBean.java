/*
 * A recording entry that the adapter shows as a level-1 row under an hour header; checked is the
 * one field a caller can change, to mark rows for selection.
 */
package org.linphone.beans.jk2;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 监控2系统的一条录像记录(gbjk_Reclst),分组列表里的二级条目
 */
public class Jk2HistoryBean implements MultiItemEntity {

    private int id;
    private String recfile;
    private String rectime;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getRecfile() {
        return recfile;
    }

    public String getRectime() {
        return rectime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns 1, which must differ from the 0 that JkLevelItem0 returns. The adapter picks the row
     * layout by this number.
     */
    @Override
    public int getItemType() {
        return 1;//JkTestAdapter.TYPE_LEVEL_1
    }
}
