/*
 * Shows an image whose URL comes from the "img" intent extra, loaded into the ImageView with
 * Glide. Only once the image is ready is the progress bar hidden and the close button shown. close
 * finishes the activity.
 */
package org.linphone.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.ltlinphone.R;

public class AdImageActivity extends Activity {
    private ImageView mImg, mBtnClose;
    private ProgressBar mProbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_image);
        // A transparent window background means only the layout's own views are drawn over
        // whatever is underneath.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        initView();
        initEvent();
    }

    private void initView() {
        mImg = findViewById(R.id.activity_ad_image_img);
        mProbar = findViewById(R.id.activity_ad_image_probar);
        mBtnClose = findViewById(R.id.activity_ad_image_btn_close);
    }

    private void initEvent() {
        String url = getIntent().getStringExtra("img");
        Glide.with(AdImageActivity.this)
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; the progress bar and
                        // close button are not touched on this path.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        mBtnClose.setVisibility(View.VISIBLE);
                        mProbar.setVisibility(View.GONE);
                        // Returning false lets Glide put the drawable into mImg itself.
                        return false;
                    }
                })
                .into(mImg);
    }

    /**
     * Being public and void with a single View parameter gives it the signature Android needs for
     * an onClick handler declared in layout XML.
     */
    public void close(View view) {
        finish();
    }
}
