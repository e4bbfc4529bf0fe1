/*
 * Binds a held list of MessageBean records to a BaseAdapter, with one inflated row per position
 * showing that message's title, issuer and publish time. The constructor keeps the caller's list
 * reference, so later edits to that list appear in the rows once the adapter is refreshed.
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

import org.linphone.beans.oa.MessageBean;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<MessageBean> list;

    public MessageAdapter(Context context,List<MessageBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count reads the shared list directly, so the list must be non-null before the
        // adapter is attached.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Only a null convertView causes a new row to be inflated and its three TextViews to be
        // looked up. A recycled row gets its holder back from the view tag, which avoids repeating
        // findViewById.
        if (convertView == null){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_recyceler_item,parent,false);
            vh.mTitle = convertView.findViewById(R.id.message_recycler_item_text_title);
            vh.mIssuer = convertView.findViewById(R.id.message_recycler_item_text_issuer);
            vh.mTime = convertView.findViewById(R.id.message_recycler_item_text_time);

            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.mTitle.setText(list.get(position).getBt());
        // The issuer text carries a fixed label prefix before getFbr().
        vh.mIssuer.setText("发布人：" + list.get(position).getFbr());
        vh.mTime.setText(list.get(position).getFbsj());

        return convertView;
    }


    private class ViewHolder{
        private TextView mTitle;
        private TextView mIssuer;
        private TextView mTime;
    }
}
