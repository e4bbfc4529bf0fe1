package org.linphone.beans;

/**
 * Tracks which of the three layout states the collapsing toolbar is in.
 */
public enum CollapsingToolbarLayoutState {
    EXPANDED,//展开
    COLLAPSED,//折叠
    INTERNEDIATE//中间状态
}
