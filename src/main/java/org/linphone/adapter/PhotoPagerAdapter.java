/*
 * Serves a ViewPager of zoomable PhotoView pages, one per ImgsBean. Each page shows a progress bar
 * that is hidden once Glide has loaded the image. instantiateItem inflates and adds a page,
 * destroyItem removes it, and isViewFromObject relies on the page view itself being the key.
 */
package org.linphone.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.ltlinphone.R;

import java.util.ArrayList;

import org.linphone.beans.ImgsBean;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<ImgsBean> list;

    public PhotoPagerAdapter(Context context, ArrayList<ImgsBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned for this position.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_pager_item,container,false);

        final ProgressBar proBar = view.findViewById(R.id.photo_pager_probar);
        PhotoView photoView = view.findViewById(R.id.photo_pager_layout_img);
        // Both listener callbacks return false, so Glide keeps its normal handling of success and
        // failure.
        Glide.with(context).load(list.get(position).getImg()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // A failed load leaves the progress bar showing, since only success hides
                        // it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Hiding the bar does not consume the event, so the image is still set
                        // into photoView.
                        proBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(photoView);
        // The returned view doubles as the page key; isViewFromObject compares it by reference.
        container.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }


    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE forces every page to be rebuilt after notifyDataSetChanged,
        // rather than kept.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
