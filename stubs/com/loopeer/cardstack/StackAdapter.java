// Stands in for com.loopeer.cardstack.StackAdapter (the data and card views of a CardStackView).
package com.loopeer.cardstack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class StackAdapter<T> {

    private final LayoutInflater mInflater;
    private final List<T> mData = new ArrayList<>();
    private CardStackView mView;

    public StackAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    void attach(CardStackView view) {
        mView = view;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    /** Replaces the cards with one for each item. */
    public void updateData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        if (mView != null) {
            mView.refresh();
        }
    }

    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public int getItemViewType(int position) {
        return 0;
    }

    protected abstract CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    public abstract void bindView(T data, int position, CardStackView.ViewHolder holder);
}
