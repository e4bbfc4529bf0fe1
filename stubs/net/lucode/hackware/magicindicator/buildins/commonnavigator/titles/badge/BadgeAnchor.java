// Stands in for MagicIndicator (net.lucode.hackware.magicindicator): what a badge is placed against.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    /** the horizontal centre of the tab */
    CENTER_X,
    /** the bottom of the tab's text */
    CONTENT_BOTTOM
}
