package org.linphone.ui.npv;

import java.util.List;

/**
 * Supplies the steps a NodeProgressView draws, newest first.
 */
public interface NodeProgressAdapter {

    /**
     * Must not exceed getData().size(), because NodeProgressView reads getData().get(i) for every
     * index below it.
     */
    int getCount();

    List<LogisticsData> getData();
}
