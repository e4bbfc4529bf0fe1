/*
 * Fills a ListView-style list of ClientBean rows using the view-holder pattern. getView inflates a
 * row only when no recycled view is offered, and stores the looked-up child views in a ViewHolder
 * kept as the row's tag. Recycled rows reuse that holder and are refilled from the bean at the
 * same position.
 */
package org.linphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.oa.ClientBean;

public class ClientsManagementListAdapter extends BaseAdapter {

    private Context context;
    private List<ClientBean> list;

    public ClientsManagementListAdapter(Context context, List<ClientBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, because the count and every row
        // read it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.clients_management_recycler_item, parent, false);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.clients_management_recycler_item_text_name);
            holder.mLayoutMore = (LinearLayout) convertView.findViewById(R.id.clients_management_recycler_item_layout_more);
            holder.mKh = (TextView) convertView.findViewById(R.id.clients_management_recycler_item_text_kh);
            holder.mPhone = (TextView) convertView.findViewById(R.id.clients_management_recycler_item_text_phone);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set in the branch above, so the cast is
            // valid for views this adapter created.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mName.setText(list.get(position).getDwmc());

        // The extra line is shown when either the name or the phone is non-null and non-empty.
        // Otherwise it is hidden.
        if ((list.get(position).getXm() != null && !list.get(position).getXm().isEmpty()) || (list.get(position).getLxdh() != null && !list.get(position).getLxdh().isEmpty())) {
            holder.mLayoutMore.setVisibility(View.VISIBLE);
            if (list.get(position).getXm() != null && !list.get(position).getXm().isEmpty()) {
                holder.mKh.setText(list.get(position).getXm());
            } else {
                // Clearing to "" matters because a recycled row may still show the previous bean's
                // name.
                holder.mKh.setText("");
            }
            if (list.get(position).getLxdh() != null && !list.get(position).getLxdh().isEmpty()) {
                holder.mPhone.setText(list.get(position).getLxdh());
            } else {
                // Same reason: without this, the phone from a previously bound row would stay
                // visible.
                holder.mPhone.setText("");
            }

        } else {
            holder.mLayoutMore.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView mName;
        private LinearLayout mLayoutMore;
        private TextView mKh;
        private TextView mPhone;
    }
}
