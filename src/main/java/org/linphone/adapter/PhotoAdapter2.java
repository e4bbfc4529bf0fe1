/*
 * Shows ImgsBean images for a friends-circle post in a RecyclerView, with Glide loading a small
 * thumbnail before each full image. Tapping a picture starts PhotoActivity with the tapped
 * position as "page" and the full list as "imgs".
 */
package org.linphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.util.ArrayList;

import org.linphone.activity.PhotoActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.ui.ForceClickImageView;

public class PhotoAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<ImgsBean> list;

    public PhotoAdapter2(Context context,ArrayList<ImgsBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses this one layout, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.friends_circle_item_recycler,parent,false);
        return new ViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder1){
            ViewHolder1 holder1 = (ViewHolder1) holder;
            // thumbnail(0.1f) first shows a copy at one tenth of the target size while the full
            // image loads.
            Glide.with(context).load(list.get(position).getImg()).thumbnail(0.1f).into(holder1.mImg);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class ViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ForceClickImageView mImg;

        public ViewHolder1(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View view){
            mImg = view.findViewById(R.id.friends_circle_item_recycler_photo);
            // The click listener is attached once per holder, not on every bind.
            mImg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.friends_circle_item_recycler_photo:
                    Intent intent = new Intent(context,PhotoActivity.class);
                    // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) if the item is no
                    // longer bound to a valid position.
                    intent.putExtra("page",getAdapterPosition());
                    intent.putParcelableArrayListExtra("imgs",list);
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
