/*
 * A BaseAdapter over a list whose rows all use one layout: getView reuses or inflates a row
 * through ViewHolder, then hands that holder and the item at the position to the subclass's
 * bindView.
 */
package com.example.litiangpsw_android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.litiangpsw_android.ui.ViewHolder;

import java.util.List;

/**
 * 下拉框适配器，子类在 bindView 中填充每一项
 */
public abstract class Adapter_MySpinner<T> extends BaseAdapter {
    private List<T> mData;
    private int mLayoutRes;

    public Adapter_MySpinner(List<T> data, int layoutRes) {
        this.mData = data;
        this.mLayoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView brings back its own holder, so child lookups cached on it are
        // reused.
        ViewHolder holder = ViewHolder.bind(convertView, parent, mLayoutRes);
        bindView(holder, getItem(position));
        return holder.getItemView();
    }

    public abstract void bindView(ViewHolder holder, T obj);
}
