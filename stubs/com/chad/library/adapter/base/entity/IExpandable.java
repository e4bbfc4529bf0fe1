// Stands in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library): an item whose sub items the adapter expands and collapses.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
