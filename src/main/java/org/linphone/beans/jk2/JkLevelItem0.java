/*
 * A level-0 header row holding the recordings of one hour. The expandable base class keeps its
 * sub-items, typed Jk2HistoryBean, and lets the row open and close.
 */
package org.linphone.beans.jk2;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 录像分组列表的一级条目:一个小时("13:00"),下挂该小时内的录像
 */
public class JkLevelItem0 extends AbstractExpandableItem<Jk2HistoryBean> implements MultiItemEntity {

    private String title;

    public JkLevelItem0(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns 0, the header type. It must stay distinct from Jk2HistoryBean's 1, or headers and
     * recordings share one layout.
     */
    @Override
    public int getItemType() {
        return 0;//JkTestAdapter.TYPE_LEVEL_0
    }
}
