// Stands in for MagicIndicator (net.lucode.hackware.magicindicator): a tab title that tells where its content (text) sits.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentRight();

    int getContentBottom();
}
