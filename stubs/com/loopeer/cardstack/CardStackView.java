// Stands in for com.loopeer.cardstack.CardStackView (overlapping cards; a tapped card expands, the others stack below it).
package com.loopeer.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class CardStackView extends ScrollView {

    public interface ItemExpendListener {
        void onItemExpend(boolean expend);
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View view) {
            itemView = view;
        }

        public Context getContext() {
            return itemView.getContext();
        }

        /** Called with true when this card opens and false when it closes. */
        public void onItemExpand(boolean b) {
        }
    }

    private final Stack mStack;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private StackAdapter<?> mAdapter;
    private ItemExpendListener mListener;
    private int mSelected = -1;

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStack = new Stack(context);
        addView(mStack, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(StackAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        refresh();
    }

    public void setItemExpendListener(ItemExpendListener listener) {
        mListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void refresh() {
        mStack.removeAllViews();
        mHolders.clear();
        mSelected = -1;
        StackAdapter adapter = mAdapter;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final int position = i;
            ViewHolder holder = adapter.onCreateView(mStack, adapter.getItemViewType(i));
            adapter.bindView(adapter.getItem(i), i, holder);
            holder.onItemExpand(false);
            holder.itemView.setOnClickListener(v -> toggle(position));
            mHolders.add(holder);
            mStack.addView(holder.itemView);
        }
    }

    /**
     * The cards jump to their new places at once, with no animation, while the library animates
     * them when a card opens or closes.
     */
    private void toggle(int position) {
        boolean expand = mSelected != position;
        if (mSelected >= 0) {
            mHolders.get(mSelected).onItemExpand(false);
        }
        mSelected = expand ? position : -1;
        if (expand) {
            mHolders.get(position).onItemExpand(true);
        }
        mStack.requestLayout();
        scrollTo(0, 0);
        if (mListener != null) {
            mListener.onItemExpend(expand);
        }
    }

    /** Lays the cards out overlapping: each shows its top part; an open card shows whole, the rest below it. */
    private class Stack extends ViewGroup {
        private final int mGap;
        private final int mCollapsedGap;

        Stack(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            mGap = (int) (60 * density);
            mCollapsedGap = (int) (12 * density);
        }

        private int top(int index) {
            if (mSelected < 0) {
                return index * mGap;
            }
            if (index == mSelected) {
                return 0;
            }
            return getChildAt(mSelected).getMeasuredHeight() + (index < mSelected ? index : index - 1) * mCollapsedGap;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams lp = child.getLayoutParams();
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            for (int i = 0; i < getChildCount(); i++) {
                height = Math.max(height, top(i) + getChildAt(i).getMeasuredHeight());
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int top = top(i);
                child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }
}
