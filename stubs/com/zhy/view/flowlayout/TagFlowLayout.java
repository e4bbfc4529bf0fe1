// Stands in for com.zhy.view.flowlayout.TagFlowLayout (a wrapping row of tags that can be selected).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Selected positions are not saved with the view state in this stub, unlike the library, which
 * restores them after the view is recreated.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mAdapter;
    private int mMaxSelect = -1;
    private final Set<Integer> mSelected = new HashSet<>();
    private OnSelectListener mSelectListener;
    private OnTagClickListener mTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        // The max_select attribute is not read here, so the limit starts at -1 (any number); the
        // library also takes it from XML.
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mTagClickListener = listener;
    }

    /** How many tags may be selected at once; -1 for any number. */
    public void setMaxSelectCount(int count) {
        // The current selection is kept even when it already exceeds the new limit, whereas the
        // library clears it.
        mMaxSelect = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelected);
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        mSelected.clear();
        Set<Integer> preChecked = mAdapter.getPreCheckedList();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            final TagView box = new TagView(getContext());
            box.setLayoutParams(tag.getLayoutParams() != null ? tag.getLayoutParams() : generateDefaultLayoutParams());
            tag.setDuplicateParentStateEnabled(true);
            box.addView(tag, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(box);
            if (preChecked.contains(i)) {
                setChecked(i, true);
            }
            box.setOnClickListener(v -> {
                toggle(position);
                if (mTagClickListener != null) {
                    mTagClickListener.onTagClick(box, position, this);
                }
            });
        }
    }

    private void toggle(int position) {
        if (mSelected.contains(position)) {
            setChecked(position, false);
        } else if (mMaxSelect == 1 && mSelected.size() == 1) {
            setChecked(mSelected.iterator().next(), false);
            setChecked(position, true);
        } else if (mMaxSelect < 0 || mSelected.size() < mMaxSelect) {
            setChecked(position, true);
        } else {
            return;
        }
        if (mSelectListener != null) {
            mSelectListener.onSelected(new HashSet<>(mSelected));
        }
    }

    private void setChecked(int position, boolean checked) {
        TagView box = (TagView) getChildAt(position);
        box.setChecked(checked);
        if (checked) {
            mSelected.add(position);
            mAdapter.onSelected(position, box.getChildAt(0));
        } else {
            mSelected.remove(position);
            mAdapter.unSelected(position, box.getChildAt(0));
        }
    }

    /** Holds one tag view and passes its checked state on to it (for state_checked selectors). */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return mChecked ? mergeDrawableStates(state, CHECKED) : state;
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked != checked) {
                mChecked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }
    }
}
