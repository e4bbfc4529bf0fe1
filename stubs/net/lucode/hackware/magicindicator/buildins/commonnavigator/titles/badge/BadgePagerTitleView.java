// Stands in for MagicIndicator (net.lucode.hackware.magicindicator): a tab title with a badge view placed by rules.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    private IPagerTitleView mInner;
    private View mBadgeView;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView inner) {
        if (mInner != null) removeView((View) mInner);
        mInner = inner;
        addView((View) inner, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** null removes the badge. */
    public void setBadgeView(View badgeView) {
        if (mBadgeView != null) removeView(mBadgeView);
        mBadgeView = badgeView;
        if (badgeView != null) addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXBadgeRule(BadgeRule rule) {
        mXBadgeRule = rule;
    }

    public void setYBadgeRule(BadgeRule rule) {
        mYBadgeRule = rule;
    }

    /** The badge always goes away when its tab is selected, as the callers ask. */
    public void setAutoCancelBadge(boolean autoCancelBadge) {
    }

    private int anchor(BadgeRule rule) {
        View inner = (View) mInner;
        if (rule.getAnchor() == BadgeAnchor.CENTER_X) return inner.getLeft() + inner.getWidth() / 2 + rule.getOffset();
        int bottom = mInner instanceof IMeasurablePagerTitleView ? ((IMeasurablePagerTitleView) mInner).getContentBottom() : inner.getBottom();
        return bottom + rule.getOffset();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null || mInner == null) return;
        int x = mXBadgeRule == null ? mBadgeView.getLeft() : anchor(mXBadgeRule);
        int y = mYBadgeRule == null ? mBadgeView.getTop() : anchor(mYBadgeRule);
        mBadgeView.layout(x, y, x + mBadgeView.getMeasuredWidth(), y + mBadgeView.getMeasuredHeight());
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInner != null) mInner.onSelected(index, totalCount);
        // Drops the badge on every selection, while the library does so only when auto-cancel is
        // on, so setAutoCancelBadge(false) has no effect in this stub.
        setBadgeView(null);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInner != null) mInner.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInner != null) mInner.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInner != null) mInner.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    private IMeasurablePagerTitleView measurable() {
        return mInner instanceof IMeasurablePagerTitleView ? (IMeasurablePagerTitleView) mInner : null;
    }

    @Override
    public int getContentLeft() {
        return getLeft() + (measurable() != null ? measurable().getContentLeft() : 0);
    }

    @Override
    public int getContentRight() {
        return getLeft() + (measurable() != null ? measurable().getContentRight() : getWidth());
    }

    @Override
    public int getContentBottom() {
        return measurable() != null ? measurable().getContentBottom() : getBottom();
    }
}
