/*
 * Feeds a list of MenuItem entries to an AdapterView, showing each entry as an icon and a title
 * from main_account_menu_item. getView reuses a recycled row when one is given. It finds the row's
 * two child views once and keeps them in a ViewHolder stored as the row's tag.
 */
package org.linphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.MenuItem;

public class MainAccountMenuAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference rather than copied, so changes the caller makes show once the view
     * refreshes; the item id is simply the position.
     */
    private List<MenuItem> list;

    public MainAccountMenuAdapter(Context context, List<MenuItem> list) {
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
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // attached. Otherwise the saved holder avoids repeated findViewById lookups.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.main_account_menu_item, parent, false);
            holder.mIcon = convertView.findViewById(R.id.main_account_menu_item_icon);
            holder.mTitle = convertView.findViewById(R.id.main_account_menu_item_title);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mIcon.setImageResource(list.get(position).getIconResId());
        holder.mTitle.setText(list.get(position).getTitle());
        return convertView;
    }

    private class ViewHolder{
        private ImageView mIcon;
        private TextView mTitle;
    }
}
