/*
 * Shows ImgsBean images in a RecyclerView, loading each one with Glide into a clickable image
 * view. Tapping an image starts PhotoActivity with the tapped position as "page" and the whole
 * list as "imgs", so the viewer receives every image, not just the one tapped.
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

public class PhotoAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<ImgsBean> list;

    public PhotoAdapter(Context context,ArrayList<ImgsBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_recycler_item_recycler_item,parent,false);
        return new ViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type is ever created, so this check always passes; it just guards the
        // cast.
        if (holder instanceof ViewHolder1){
            ViewHolder1 holder1 = (ViewHolder1) holder;
            Glide.with(context).load(list.get(position).getImg()).into(holder1.mImg);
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
            mImg = view.findViewById(R.id.message_recycler_item_recycler_item_img);
            // The holder is its own click listener and is set once at creation. Each click
            // therefore reads the holder's position at the moment of the tap.
            mImg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.message_recycler_item_recycler_item_img:
                    Intent intent = new Intent(PhotoAdapter.this.context,PhotoActivity.class);
                    // getAdapterPosition() can return RecyclerView.NO_POSITION (-1) while an item
                    // is being removed or a layout is pending.
                    intent.putExtra("page",getAdapterPosition());
                    // putParcelableArrayListExtra needs an ArrayList of Parcelable items, which is
                    // why the field is typed ArrayList.
                    intent.putParcelableArrayListExtra("imgs",list);
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
