/*
 * A plain ListView adapter over UnlockingManageBean.CyBean items. It keeps the list it was given,
 * not a copy, so the caller's changes show after notifyDataSetChanged. getView inflates
 * unlocking_members_manage_item only when no recycled row is passed in, then writes lxr and lxdh
 * into the row's two text views.
 */
package org.linphone.adapter.unlocking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.unlocking.UnlockingManageBean;

/**
 * Members of one home (name and phone) for the swipe-to-delete list.
 */
public class UnlockingMembersManageAdapter extends BaseAdapter {
    private Context context;
    private List<UnlockingManageBean.CyBean> list;

    public UnlockingMembersManageAdapter(Context context, List<UnlockingManageBean.CyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView can be set up before the data arrives;
        // getItem and getView are only asked for positions below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when an item above it is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false: the row takes the parent's layout params and the ListView
            // adds it itself. A recycled row is reused as it is, and both texts below are always
            // overwritten, so nothing stale remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.unlocking_members_manage_item, parent, false);
        }
        UnlockingManageBean.CyBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.unlocking_members_manage_item_text_name)).setText(bean.getLxr());
        ((TextView) convertView.findViewById(R.id.unlocking_members_manage_item_text_phone)).setText(bean.getLxdh());
        return convertView;
    }
}
