/*
 * Shows the photos of one record in a swipeable pager and lets the user save the photo on screen
 * to storage. onCreate reads the "id" extra; when it is not -1, kd_d_img fetches the record and
 * decodes each non-empty base64 photo field into a Bitmap appended to imgsList. It then installs
 * PhotoPagerAdapter on the UI thread, along with a page listener that keeps imgPosition and the
 * "n/total" label in step. The download button passes the bitmap at imgPosition to LoadImageAsync,
 * which writes a PNG off the main thread and then asks the media scanner to index it. onDestroy
 * cancels a pending save and recycles every bitmap in imgsList.
 */
package org.linphone.activity.kd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.linphone.beans.kd.KdPointImgsBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Kd;
import org.linphone.ui.MyViewPager;
import org.linphone.utils.FileUtils;
import org.linphone.utils.HttpUtils;
import org.linphone.utils.MD5Utils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * 展示图片
 */

public class KdBitmapsActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressBar mProbar;
    private TextView mTextPage;
    private ImageView mBtnBack, mBtnDownload;
    private MyViewPager mViewPager;

    /**
     * Record id from the "id" extra; -1 means none was passed, and then no fetch is made.
     */
    private int mId;
    private Bitmap mDownloadBitmap;
    /**
     * Bitmaps in field order zp1, zp2, zp3; this list is both the adapter's data and the download
     * source, and readers check entries for null before use.
     */
    private List<Bitmap> imgsList = new ArrayList<>();

    /**
     * Zero-based index of the visible page; only onPageSelected changes it, so it stays 0 until
     * the user swipes.
     */
    private int imgPosition = 0;
    private PhotoPagerAdapter mAdapter;
    /**
     * Latest save task, kept so onDestroy can cancel it.
     */
    private LoadImageAsync loadImageAsync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kd_bitmaps);

        mId = getIntent().getIntExtra("id", -1);

        initView();
        initEvent();
    }

    private void initView() {
        mProbar = (ProgressBar) findViewById(R.id.activity_kd_bitmaps_probar);
        mTextPage = (TextView) findViewById(R.id.activity_kd_bitmaps_text_page);
        mBtnBack = (ImageView) findViewById(R.id.activity_kd_bitmaps_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnDownload = (ImageView) findViewById(R.id.activity_kd_bitmaps_btn_download);
        mBtnDownload.setOnClickListener(this);
        mViewPager = (MyViewPager) findViewById(R.id.activity_kd_bitmaps_viewpager);
    }

    private void initEvent() {
        if (mId != -1) {
            kd_d_img(mId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_kd_bitmaps_btn_back:
                finish();
                break;
            case R.id.activity_kd_bitmaps_btn_download:
                // Before the fetch completes, or when all three fields were empty, the list is
                // empty and the button does nothing.
                if (imgsList.size() > 0) {
                    mDownloadBitmap = imgsList.get(imgPosition);
                    if (mDownloadBitmap != null) {
                        ToastUtils.showToast(getApplicationContext(), "开始下载...");
                        // The file name is the MD5 of the current time in milliseconds plus
                        // ".png", so presses at different milliseconds write separate files
                        // instead of overwriting one.
                        loadImageAsync = new LoadImageAsync(MD5Utils.encrypt(System.currentTimeMillis() + "") + ".png");
                        loadImageAsync.execute(mDownloadBitmap);
                    }
                }
                break;
        }
    }

    /**
     * Both steps build the path from the same Globle.getFileSavePath call and fileName, so the
     * scanned file is the one just written; onPostExecute runs on the UI thread and reports the
     * outcome with a toast.
     */
    private class LoadImageAsync extends AsyncTask<Bitmap, Integer, Boolean> {

        private String fileName = "";

        public LoadImageAsync(String fileName) {
            this.fileName = fileName;
        }

        @Override
        protected Boolean doInBackground(Bitmap... params) {
            FileUtils fu = new FileUtils();
            // Only the first bitmap passed to execute is saved; the result is whatever saveBitmap
            // reports.
            return fu.saveBitmap(Globle.getFileSavePath(getApplicationContext(), 4081), fileName, params[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // The scan broadcast makes the new file visible to gallery apps without waiting
                // for a full media rescan.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(Globle.getFileSavePath(getApplicationContext(), 4081), fileName));
                intent.setData(uri);
                sendBroadcast(intent);

                ToastUtils.showToast(KdBitmapsActivity.this, "保存成功");
            } else {
                ToastUtils.showToast(KdBitmapsActivity.this, "保存失败");
            }
        }
    }

    private void kd_d_img(int id) {
        // When offline, only a network-break toast is shown and the progress bar is left as it is.
        if (NetUtils.isConnected(getApplicationContext())) {

            Globle_Kd.kd_d_img(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<KdPointImgsBean>() {
                @Override
                public void onSuccess(String msg, KdPointImgsBean data) {

                    // Each field is added only if non-null and non-empty, so page order follows
                    // field order; for example, an empty zp1 with zp2 and zp3 set gives two pages,
                    // with zp2 at index 0.
                    if (data.getZp1() != null && !data.getZp1().equals("")) {
                        imgsList.add(HttpUtils.base64ToBitmap(data.getZp1()));
                    }
                    if (data.getZp2() != null && !data.getZp2().equals("")) {
                        imgsList.add(HttpUtils.base64ToBitmap(data.getZp2()));
                    }
                    if (data.getZp3() != null && !data.getZp3().equals("")) {
                        imgsList.add(HttpUtils.base64ToBitmap(data.getZp3()));
                    }

                    // Decoding happens on the callback's thread, but views may be touched only on
                    // the UI thread, so all view updates are posted here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no images the adapter is never set and only the progress bar is
                            // hidden.
                            if (imgsList != null && imgsList.size() != 0) {
                                mTextPage.setText("1/" + imgsList.size());
                                mAdapter = new PhotoPagerAdapter();
                                mViewPager.setAdapter(mAdapter);
                                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrollStateChanged(int arg0) {

                                    }

                                    @Override
                                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                                    }

                                    @Override
                                    public void onPageSelected(int arg0) {

                                        // arg0 is zero-based, so the second of three pages shows
                                        // "2/3".
                                        imgPosition = arg0;
                                        mTextPage.setText(String.valueOf(arg0 + 1) + "/" + imgsList.size());
                                    }

                                });
                            }
                            mProbar.setVisibility(View.GONE);
                        }
                    });


                }

                @Override
                public void onError(final String msg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mProbar.setVisibility(View.GONE);
                            ToastUtils.showToast(getApplicationContext(), msg);

                        }
                    });

                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * One page per imgsList entry; the inflated page view is itself the key object, which is why
     * isViewFromObject compares identity.
     */
    public class PhotoPagerAdapter extends PagerAdapter { // 实现ViewPager适配器

        @Override
        public int getCount() { // 获得size
            return imgsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { // 销毁Item
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) { // 这个方法用来解决notifyDataSetChanged()方法不能刷新子视图
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so all pages are rebuilt.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 实例化Item

            // Inflated without attaching, because the view is added to the container explicitly
            // below.
            View parentView = LayoutInflater.from(KdBitmapsActivity.this).inflate(R.layout.photo_pager_item, container, false);

            final ProgressBar proBar = (ProgressBar) parentView.findViewById(R.id.photo_pager_probar);
            PhotoView imgMap = (PhotoView) parentView.findViewById(R.id.photo_pager_layout_img);

            // The bitmap is re-encoded as a lossless PNG so Glide can load it from a byte array; a
            // null bitmap leaves the array empty.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap = imgsList.get(position);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            }
            byte[] bytes = baos.toByteArray();

            Glide.with(KdBitmapsActivity.this).load(bytes).listener(new RequestListener<byte[], GlideDrawable>() {
                @Override
                public boolean onException(Exception e, byte[] model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Returning false lets Glide go on with its default failure handling; the
                    // page's spinner is hidden only on success.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, byte[] model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    proBar.setVisibility(View.GONE);
                    // Returning false lets Glide put the drawable into the PhotoView itself.
                    return false;
                }
            }).into(imgMap);

            container.addView(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return parentView;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is called in onResume and onPause as a pair to time the page
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadImageAsync != null) {
            // cancel(true) may interrupt the save in progress; clearing the field prevents any
            // later use of the task.
            loadImageAsync.cancel(true);
            loadImageAsync = null;
        }

        // The pages show Glide-decoded copies made from the PNG bytes, not these objects, so
        // recycling them frees their pixel memory without affecting what was drawn.
        for (Bitmap bitmap : imgsList) {

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        System.gc();

    }

}
