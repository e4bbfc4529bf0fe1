/*
 * Turns a list of emoticon bitmaps into grid cells. getView inflates a cell only when the grid
 * offers no view to reuse, and it stores the cell's ImageView as the view's tag so that recycled
 * cells skip the lookup.
 */
package org.linphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.ltlinphone.R;

import java.util.List;

/**
 * GridView adapter of the emoticons: one bitmap a cell, in the order of the list.
 */
public class BiaoQingAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's list itself, not a copy, so later changes to it show once the grid is
     * told to refresh.
     */
    private List<Bitmap> list;

    public BiaoQingAdapter(Context context, List<Bitmap> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so item 3 has id 3 and ids move whenever the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView mImg;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.biaoqing_item, parent, false);
            mImg = convertView.findViewById(R.id.biaoqing_item_img);
            // The tag must stay the ImageView, because the else branch casts it back on every
            // reuse.
            convertView.setTag(mImg);
        } else {
            mImg = (ImageView) convertView.getTag();
        }
        mImg.setImageBitmap(list.get(position));
        return convertView;
    }
}
