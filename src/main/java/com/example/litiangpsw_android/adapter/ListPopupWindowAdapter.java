/*
 * Supplies rows for a popup list of SimpleUserBean entries, each showing a username and a delete
 * icon. Rows are recycled through a ViewHolder kept in the view's tag. A tap on a row's delete
 * icon passes that row's username to the listener registered through setOnItemClickListener.
 */
package com.example.litiangpsw_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.litiangpsw_android.utils.SimpleUserBean;
import com.example.ltlinphone.R;

import java.util.ArrayList;

public class ListPopupWindowAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<SimpleUserBean> mArrayList;

    
    /**
     * The list is kept by reference, so later changes to it appear once the caller notifies the
     * adapter.
     */
    public ListPopupWindowAdapter(Context context, ArrayList<SimpleUserBean> arrayList) {
        this.mArrayList = arrayList;
        this.mContext = context;
    }
    
    @Override
    public int getCount() {
        if(mArrayList==null){
            return 0;
        }
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mArrayList == null)
            return null;
        return mArrayList.get(position);
        
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not follow its user when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View root;
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Inflating against parent with attachToRoot false applies the layout's params without
            // adding the row to the parent.
            root = LayoutInflater.from(mContext).inflate(R.layout.gpsw_popwin_item, parent, false);
            holder.textName = (TextView) root.findViewById(R.id.gpsw_popwin_item_text_name);
            holder.btnDel = (ImageView) root.findViewById(R.id.gpsw_popwin_item_btn_del);
            root.setTag(holder);
        }else{
            root = convertView;
            holder = (ViewHolder) root.getTag();
        }
        if (mArrayList != null) {
            String username = mArrayList.get(position).getUsername();
            if(holder.textName!=null){
                holder.textName.setText(username);
            }
            // A new listener is set on every bind so that it captures this position's username. A
            // listener kept from a recycled row would report the earlier name.
            holder.btnDel.setOnClickListener(v -> {
                // With no listener registered, the tap does nothing. mListener is read at click
                // time, so it can be set or replaced after rows are already shown.
                if(mListener!=null){
                    mListener.onClick(username);
                }
            });
        }
        return root;
    }
    
    private class ViewHolder{
        TextView textName;
        ImageView btnDel;
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(String username);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

}
