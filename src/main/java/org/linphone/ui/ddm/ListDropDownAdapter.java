/*
 * getView reuses a recycled TextView or makes one through createItemView, which subclasses
 * override for layout. It then sets the text and the colours by comparing the row with
 * mCheckItemPosition. setCheckItem moves the highlight and redraws.
 */
package org.linphone.ui.ddm;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.List;

/**
 * Rows of a DropDownMenu panel, one text each; the checked row shows in the accent colour.
 */
public class ListDropDownAdapter extends BaseAdapter {

    protected final Context mContext;
    private final List<String> mList;
    /**
     * The first row shows as checked until setCheckItem is called. A position outside the list
     * checks no row.
     */
    private int mCheckItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        mContext = context;
        // The list is kept by reference, so changes to it show after notifyDataSetChanged.
        mList = list;
    }

    public void setCheckItem(int position) {
        mCheckItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is assumed to be a TextView made by createItemView.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = createItemView();
        }
        textView.setText(mList.get(position));
        boolean checked = position == mCheckItemPosition;
        // Both colours are set on every bind, because a recycled row may still carry the other
        // state.
        textView.setTextColor(ContextCompat.getColor(mContext, checked ? R.color.colorA : R.color.colorD));
        textView.setBackgroundColor(ContextCompat.getColor(mContext, checked ? R.color.colorK : R.color.white));
        return textView;
    }

    protected TextView createItemView() {
        TextView textView = new TextView(mContext);
        // 12dp in px. At density 2 that is 24px top and bottom, and 48px left and right.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }
}
