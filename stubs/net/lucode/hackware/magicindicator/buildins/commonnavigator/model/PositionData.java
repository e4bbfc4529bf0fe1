// Stands in for MagicIndicator (net.lucode.hackware.magicindicator): left and right of one tab and of its content.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft, mRight;
    public int mContentLeft, mContentRight;

    public int width() {
        return mRight - mLeft;
    }
}
