/*
 * Ties a row view to one holder through the view's tag: bind inflates a new row when none is
 * recycled, otherwise returns the holder stored on the recycled view, and getView caches each
 * child found by id.
 */
package com.example.litiangpsw_android.ui;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用列表项持有者：按 id 缓存子控件
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mItemView;

    private ViewHolder(View itemView) {
        mItemView = itemView;
        itemView.setTag(this);
    }

    public static ViewHolder bind(View convertView, ViewGroup parent, int layoutRes) {
        if (convertView == null) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getItemView() {
        return mItemView;
    }

    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mItemView.findViewById(id);
            // An id that finds nothing is stored as null, which reads as a miss, so findViewById
            // runs again on the next call for that id.
            mViews.put(id, view);
        }
        return view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }
}
