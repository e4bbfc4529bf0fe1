/*
 * Shows KqAddressBean locations through a plain BaseAdapter using the same row layout and fallback
 * text as the BaseQuickAdapter version. It keeps the caller's list reference and reads from it on
 * each count and bind.
 */
package org.linphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.oa.KqAddressBean;

public class OutworkLocationSettingListAdapter extends BaseAdapter {

    private Context context;
    private List<KqAddressBean> list;

    public OutworkLocationSettingListAdapter(Context context,List<KqAddressBean> list){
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A new row is inflated and its two TextViews are found only when convertView is null.
        // Otherwise the holder stored in the tag is reused.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.outwork_location_setting_recycler_item,parent,false);
            vh = new ViewHolder();
            vh.mTextTitle = convertView.findViewById(R.id.outwork_location_setting_recycler_item_text_title);
            vh.mTextAddr = convertView.findViewById(R.id.outwork_location_setting_recycler_item_text_addr);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A null title shows 未知 in place of the title.
        vh.mTextTitle.setText(list.get(position).getTitle() == null ? "未知" : list.get(position).getTitle());
        // The address is checked only for emptiness, so a null address is not allowed here. An
        // empty address shows 未知.
        vh.mTextAddr.setText(list.get(position).getAddress().isEmpty() ? "未知" : list.get(position).getAddress());
        return convertView;
    }

    private class ViewHolder{
        private TextView mTextTitle;
        private TextView mTextAddr;
    }
}
