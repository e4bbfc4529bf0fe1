/*
 * Pages through ImgsBean images in a ViewPager. Each page is a zoomable PhotoView that Glide fills
 * while a progress bar is shown. Pages are created in instantiateItem, matched to the pager by
 * view identity and removed in destroyItem.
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

import java.util.List;

import org.linphone.beans.ImgsBean;

import uk.co.senab.photoview.PhotoView;

public class PhotoPager2Adapter extends PagerAdapter {
    private Context context;
    private List<ImgsBean> list;

    public PhotoPager2Adapter(Context context,List<ImgsBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_pager_item_2,container,false);

        final ProgressBar proBar = view.findViewById(R.id.photo_pager_item_2_probar);
        PhotoView photoView = view.findViewById(R.id.photo_pager_item_2_img);
        // The listener only tracks loading state. Both callbacks return false, so Glide still
        // handles the result itself.
        Glide.with(context).load(list.get(position).getImg()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // On failure the progress bar stays visible, because only onResourceReady hides
                // it.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // The bar is hidden when the image arrives. Returning false lets Glide still put
                // the image into photoView.
                proBar.setVisibility(View.GONE);
                return false;
            }
        }).into(photoView);
        // The page must be added to the container here and returned as the key. isViewFromObject
        // then matches it by reference.
        container.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // any list change is shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
