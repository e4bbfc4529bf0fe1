/*
 * Renders one row per attendance statistics record: the person's real name, one coloured text line
 * per entry in the record's kqlst list, and a remind button. The constructor reads the locally
 * stored user once, so the remind button appears only on rows that have an entry containing "未打卡"
 * and belong to someone else. Tapping the button reports the row's current adapter position to the
 * listener set through setOnItemClickToSendListener.
 */
package org.linphone.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.UserBean;
import org.linphone.beans.oa.StatisticsBean;
import org.linphone.mode.Globle_Mode;

public class StatisticsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<StatisticsBean> list;
    private LayoutInflater mInflater;
    private OnItemClickToSendListener mListener;
    /**
     * Stays empty when no local user is stored, so the comparison in onBindViewHolder then treats
     * every row with a non-empty username as another user's.
     */
    private String mUserName = "";

    public StatisticsAdapter(Context context, List<StatisticsBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);

        UserBean userBean = Globle_Mode.getLocalUser(context);
        if (userBean != null){
            mUserName = userBean.getUsername();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_statistics_recycler_item,parent,false);
        return new ViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder1){

            ViewHolder1 holder1 = (ViewHolder1) holder;

            holder1.mName.setText(list.get(position).getRealname());

            // Rows are recycled, so lines added for an earlier record must be cleared first;
            // without this, entry lines would pile up across binds.
            holder1.mLayout.removeAllViews();

            // Becomes true at the first entry whose text contains the marker and is never reset
            // inside the loop.
            boolean noPunchin = false;

            for (StatisticsBean.KqlstBean k : list.get(position).getKqlst()) {

                // Inflated with a null parent, so the item layout's own root layout params are not
                // applied; the view is attached by addView below.
                View layout = mInflater.inflate(R.layout.statistics_recycler_item_layout_item,null);
                TextView text = layout.findViewById(R.id.statistics_recycler_item_layout_item_text_content);
                text.setText(k.getMs());

                if (k.getMs().contains("未打卡")){
                    text.setTextColor(ContextCompat.getColor(context,R.color.colorJ));
                    if (!noPunchin){
                        noPunchin = true;
                    }
                }else {
                    text.setTextColor(ContextCompat.getColor(context,R.color.orange));
                }
                holder1.mLayout.addView(layout);

            }


            // Example: a colleague's row with one entry containing "未打卡" shows the button, while
            // the same row for the signed-in user, or a row with no such entry, hides it. Both
            // branches set visibility because a reused holder may carry the previous row's state.
            if (noPunchin && !list.get(position).getUsername().equals(mUserName)){
                holder1.mBtnRemind.setVisibility(View.VISIBLE);
            }else {
                holder1.mBtnRemind.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the name, the container for entry lines and the remind button, and listens to the
     * button itself, reading the adapter's listener at click time so a listener set after binding
     * still takes effect.
     */
    private class ViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mName,mBtnRemind;
        LinearLayout mLayout;

        public ViewHolder1(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View v) {
            mLayout = v.findViewById(R.id.statistics_recycler_item_layout);
            mName = v.findViewById(R.id.statistics_recycler_item_name);
            mBtnRemind = v.findViewById(R.id.statistics_recycler_item_btn_remind);

            mBtnRemind.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null){
                // Reports the position at click time rather than at bind time, so the listener
                // indexes the adapter's current list.
                mListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface OnItemClickToSendListener {
        void onItemClick(int position);
    }

    public void setOnItemClickToSendListener(OnItemClickToSendListener listener) {
        this.mListener = listener;
    }

}
