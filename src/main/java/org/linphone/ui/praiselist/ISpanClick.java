/*
 * Callback that receives the integer index of a clicked piece of text.
 */
package org.linphone.ui.praiselist;

public interface ISpanClick {
    /**
     * 文字被点击
     */
    void onClick(int index);
}
