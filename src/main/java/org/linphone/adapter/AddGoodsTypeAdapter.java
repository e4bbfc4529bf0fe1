/*
 * Lists goods types as buttons, each labelled with its bean's getMc value. A button tap is passed
 * to the registered OnGoodsTypeClickListener as the row's current adapter position, and the caller
 * maps that position back into the same list.
 */
package org.linphone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.shop.GoodTypeBean;

public class AddGoodsTypeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GoodTypeBean> list;
    /**
     * Set through setOnGoodsTypeClickListener. onClick calls it without checking it, so it must be
     * set before any button can be tapped.
     */
    private OnGoodsTypeClickListener listener;

    public AddGoodsTypeAdapter(Context context, List<GoodTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_goods_type_adapter_item, parent, false);
        return new ViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates ViewHolder1, so this check passes for every row.
        if (holder instanceof ViewHolder1) {
            ((ViewHolder1) holder).mBtn.setText(list.get(position).getMc());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnGoodsTypeClickListener(OnGoodsTypeClickListener onGoodsTypeClickListener) {
        this.listener = onGoodsTypeClickListener;
    }

    public interface OnGoodsTypeClickListener {
        void onClick(int position);
    }

    private class ViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button mBtn;

        public ViewHolder1(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View view) {
            mBtn = (Button) view.findViewById(R.id.add_goods_type_adapter_item_btn);
            mBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position even after inserts or removals
            // without a full rebind. During a pending removal it can be RecyclerView.NO_POSITION
            // (-1).
            listener.onClick(getAdapterPosition());
        }
    }
}
