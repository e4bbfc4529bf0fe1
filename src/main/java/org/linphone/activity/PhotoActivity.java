/*
 * Shows a list of images from the intent in a full-screen pager with a page counter, a back
 * button, and either a download or a delete button. onCreate reads the "page", "imgs", "flag" and
 * "type" extras before building the views, because initView uses them. Delete posts an
 * UpdateGoodsPicsEvent so the screen that opened this one can drop the same image, then removes it
 * here. Download runs an AsyncTask that saves the file and asks the media scanner to index it. The
 * activity is registered with EventBus and reports onResume and onPause to MobclickAgent.
 */
package org.linphone.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.PhotoPagerAdapter;
import org.linphone.beans.ImgsBean;
import org.linphone.event.UpdateGoodsPicsEvent;
import org.linphone.mode.Globle;
import org.linphone.ui.MyViewPager;
import org.linphone.utils.HttpUtils;
import org.linphone.utils.MD5Utils;
import org.linphone.utils.ToastUtils;

/**
 * 大图展示
 */
public class PhotoActivity extends AppCompatActivity
        implements View.OnClickListener{

    /**
     * Passed as the "flag" extra by callers that want deletion instead of download.
     */
    public static final int FLAG_GOODS = 1;//显示删除按钮，隐藏下载按钮
    public static final String IMGS = "imgs";
    public static final int TYPE_SHOW = 11;
    public static final int TYPE_MS = 12;

    private ImageView mBtnBack,mBtnDownload,mBtnDelete;
    private TextView mTextPage;
    private MyViewPager mViewPager;
    private PhotoPagerAdapter mAdapter;
    private ArrayList<ImgsBean> listAllImgs;
    private int flag;//默认-1可以下载，等于FLAG_GOODS时只能删除
    private int type;//删除事件中回传的类型
    /**
     * imgPosition starts at 0 and changes only in onPageSelected.
     */
    private int imgPosition,page;//viewpager当前位置和打开时位置
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        EventBus.getDefault().register(this);

        // Missing extras fall back to page 0, flag -1 and type -1.
        page = getIntent().getIntExtra("page", 0);
        listAllImgs = getIntent().getParcelableArrayListExtra(IMGS);
        flag = getIntent().getIntExtra("flag",-1);
        type = getIntent().getIntExtra("type",-1);
        initView();
        initEvent();
    }

    private void initView(){
        mTextPage= (TextView) findViewById(R.id.activity_photo_text_page);
        mBtnBack= (ImageView) findViewById(R.id.activity_photo_btn_back);
        mBtnDownload= (ImageView) findViewById(R.id.activity_photo_btn_download);
        mBtnDelete= (ImageView) findViewById(R.id.activity_photo_btn_delete);
        if (flag == FLAG_GOODS){
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnDownload.setVisibility(View.GONE);
        }
        // With a null or empty list, the pager and counter are never set up and mViewPager stays
        // null, but the buttons are still wired.
        if (listAllImgs != null && listAllImgs.size() != 0){
            // The counter starts at "1/n" before setCurrentItem(page) runs; the listener is
            // attached first so it can update the text when the page changes.
            mTextPage.setText("1/"+listAllImgs.size());
            mViewPager= (MyViewPager) findViewById(R.id.activity_photo_viewpager);
            mAdapter = new PhotoPagerAdapter(PhotoActivity.this,listAllImgs);
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int p, float _float, int i1) {
                }
                @Override
                public void onPageSelected(int p) {
                    imgPosition = p;
                    // The display is 1-based: with p = 2 and five images, the text is "3/5".
                    mTextPage.setText(String.valueOf(p+1)+"/"+ listAllImgs.size());
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            mViewPager.setCurrentItem(page);
        }
        mBtnBack.setOnClickListener(this);
        mBtnDownload.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
    }

    private void initEvent(){

    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(UpdateGoodsPicsEvent event){

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_photo_btn_back:
                finish();
                break;
            case R.id.activity_photo_btn_delete:
                // The event carries the index of the image as shown before removal, so receivers
                // must remove the same index from a list in the same order.
                EventBus.getDefault().post(new UpdateGoodsPicsEvent(type,imgPosition));
                listAllImgs.remove(imgPosition);
                mAdapter.notifyDataSetChanged();
                if (listAllImgs.size() > 0){
                    // After removal, imgPosition is kept. Deleting index 1 of 3 shows "2/2".
                    mTextPage.setText(String.valueOf(imgPosition + 1)
                            + "/" + listAllImgs.size());
                } else{
                    // Removing the last image closes the screen.
                    finish();
                }
                break;
            case R.id.activity_photo_btn_download://下载
                savePicture(imgPosition);
                break;
        }
    }

    /**
     * 图片下载直接保存
     */
    private void savePicture(int p){
        // The button stays disabled until onPostExecute runs, so only one download can run at a
        // time.
        mBtnDownload.setClickable(false);
        ToastUtils.showToast(this,"开始下载...");
        // The file name is the MD5 of the current milliseconds plus ".jpg", so each save gets a
        // new name.
        new LoadImageAsync(MD5Utils.encrypt(""+ System.currentTimeMillis() )+".jpg").execute(listAllImgs.get(p).getImg());
    }

    private class LoadImageAsync extends AsyncTask<String, Integer, Boolean> {
        String fileName;
        public LoadImageAsync(String fileName){
            this.fileName = fileName;
        }
        @Override
        protected Boolean doInBackground(String... params) {
            // Runs off the main thread; params[0] is the image URL or path of the selected
            // ImgsBean.
            return HttpUtils.downloadFile(Globle.getFileSavePath(getApplicationContext(), 4081),
                    fileName,params[0]);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            mBtnDownload.setClickable(true);
            if (result){
                // The scan broadcast uses the same folder and file name as the download, so the
                // saved image becomes visible to other apps.
                Intent intentScan=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intentScan.setData(Uri.fromFile(new File(Globle.getFileSavePath(getApplicationContext(), 4081),fileName)));//获取完整文件名包括路径
                sendBroadcast(intentScan);
                ToastUtils.showToast(PhotoActivity.this,"保存成功");
            }else{
                ToastUtils.showToast(PhotoActivity.this,"保存失败");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        EventBus.getDefault().unregister(this);
    }
}
