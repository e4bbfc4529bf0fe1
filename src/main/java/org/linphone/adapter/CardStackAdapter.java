/*
 * Shows RechargeVipBean records as a stack of colored cards through the card-stack library's
 * StackAdapter. The library calls onCreateView to inflate list_card_item into a
 * ColorItemViewHolder. It then calls bindView, which passes each record and its position to that
 * holder's onBind. When a card opens or closes it calls onItemExpand on the holder.
 */
package org.linphone.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.loopeer.cardstack.CardStackView;
import com.loopeer.cardstack.StackAdapter;

import org.linphone.beans.unlocking.RechargeVipBean;

public class CardStackAdapter extends StackAdapter<RechargeVipBean> {

    public CardStackAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(RechargeVipBean data, int position, CardStackView.ViewHolder holder) {
        // Only ColorItemViewHolder instances are bound; any other holder type is left as it is.
        if (holder instanceof ColorItemViewHolder) {
            ColorItemViewHolder h = (ColorItemViewHolder) holder;
            h.onBind(data, position);
        }
    }

    @Override
    protected CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.list_card_item, parent, false);
        return new ColorItemViewHolder(view);
    }

    /**
     * Returning the layout id as the view type gives every position the same type, which matches
     * the single layout that onCreateView inflates.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.list_card_item;
    }

    static class ColorItemViewHolder extends CardStackView.ViewHolder {
        View mLayout;
        View mContainerContent;
        TextView mTextTitle;
        TextView mTextHour;
        TextView mTextEndate;
        TextView mTextNo;

        public ColorItemViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.frame_list_card_item);
            mContainerContent = view.findViewById(R.id.container_list_content);
            mTextTitle = (TextView) view.findViewById(R.id.text_list_card_text_title);
            mTextHour = (TextView) view.findViewById(R.id.text_list_card_text_hour);
            mTextEndate = (TextView) view.findViewById(R.id.text_list_card_text_endate);
            mTextNo = (TextView) view.findViewById(R.id.text_list_card_text_no);
        }

        /**
         * The flag only switches the content area between VISIBLE and GONE; no animation runs
         * here.
         */
        @Override
        public void onItemExpand(boolean animate) {
            mContainerContent.setVisibility(animate ? View.VISIBLE : View.GONE);
        }

        public void onBind(RechargeVipBean data, int position) {
            // SRC_IN keeps the background drawable's shape and alpha but replaces its color with
            // the record's color, so getColor must return a color resource id.
            mLayout.getBackground().setColorFilter(ContextCompat.getColor(getContext(), data.getColor()), PorterDuff.Mode.SRC_IN);
            // Positions start at zero, so the first card reads "1、" followed by the getQymc text.
            mTextTitle.setText((position + 1) + "、" + data.getQymc());
            mTextHour.setText(data.getDiff());
            mTextEndate.setText(data.getEndate());
            mTextNo.setText(data.getCarno());
        }
    }
}
