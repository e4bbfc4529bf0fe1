/*
 * Shows the detail of one entry whose id arrives in the jcid intent extra. onCreate stops with an
 * error prompt and finish when the id is empty; otherwise it binds the views and requests the
 * entry through Globle_Tc, keeping the first list element in mBean. The callback fills the text
 * views and shows each image section, loaded by Glide, only when its image string is longer than
 * 32 characters. Tapping either image opens PhotoActivity with a one-item list holding that image.
 */
package org.linphone.activity.tc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.PhotoActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.tc.TcJcrzBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.utils.LtBaseUtils;

public class TcSrrzDetailActivity extends BaseActivity implements View.OnClickListener{
    private String mId;
    private TextView mTextCph,mTextBz,mTextJrsj,mTextCqsj;
    private LinearLayout mLayoutBz,mLayoutJr,mLayoutCq;
    private ImageView mImgJr,mImgCq;
    /**
     * Set by the load callback and read by onClick to get the image for the tapped view.
     */
    private TcJcrzBean mBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_srrz_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("详情");
        mId = getIntent().getStringExtra("jcid");
        // The return after finish keeps initView and initEvent from running with no id.
        if (TextUtils.isEmpty(mId)){
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextCph = (TextView) findViewById(R.id.activity_tc_srrz_detail_text_cph);
        mTextBz = (TextView) findViewById(R.id.activity_tc_srrz_detail_text_bz);
        mTextJrsj = (TextView) findViewById(R.id.activity_tc_srrz_detail_text_jrsj);
        mTextCqsj = (TextView) findViewById(R.id.activity_tc_srrz_detail_text_cqsj);

        mLayoutJr = (LinearLayout) findViewById(R.id.activity_tc_srrz_detail_layout_jr);
        mLayoutCq = (LinearLayout) findViewById(R.id.activity_tc_srrz_detail_layout_cq);
        mLayoutBz = (LinearLayout) findViewById(R.id.activity_tc_srrz_detail_layout_bz);

        mImgJr = (ImageView) findViewById(R.id.activity_tc_srrz_detail_img_jr);
        mImgJr.setOnClickListener(this);
        mImgCq = (ImageView) findViewById(R.id.activity_tc_srrz_detail_img_cq);
        mImgCq.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        jcrz_20220725(mId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_tc_srrz_detail_img_cq:
                // PhotoActivity receives images as a parcelable ArrayList of ImgsBean under the
                // "imgs" key, so the single image is wrapped in a one-element list.
                Intent it = new Intent(this, PhotoActivity.class);
                ArrayList<ImgsBean> lstImg = new ArrayList<>();
                ImgsBean bean = new ImgsBean();
                bean.setImg(mBean.getCqimg());
                lstImg.add(bean);
                it.putParcelableArrayListExtra("imgs",lstImg);
                startActivity(it);
                break;
            case R.id.activity_tc_srrz_detail_img_jr:
                Intent it1 = new Intent(this, PhotoActivity.class);
                ArrayList<ImgsBean> lstImg1 = new ArrayList<>();
                ImgsBean bean1 = new ImgsBean();
                bean1.setImg(mBean.getJrimg());
                lstImg1.add(bean1);
                it1.putParcelableArrayListExtra("imgs",lstImg1);
                startActivity(it1);
                break;
        }
    }


    private void jcrz_20220725(String id){
        if (NetworkUtils.isConnected()){
            Globle_Tc.jcrz_20220725(getApplicationContext(), id, new NormalDataCallbackListener<List<TcJcrzBean>>() {
                @Override
                public void onSuccess(String msg, List<TcJcrzBean> list) {
                    // Only the first element is used; it is stored before the UI work is posted,
                    // so the runnable and later clicks read the same bean.
                    mBean = list.get(0);
                    TcSrrzDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTextCph.setText(mBean.getCph());
                            mTextJrsj.setText(mBean.getJrsj());
                            mTextCqsj.setText(mBean.getCqsj());
                            // With an empty value the text view keeps whatever the layout gives
                            // it.
                            if (!TextUtils.isEmpty(mBean.getBz())){
                                mTextBz.setText(mBean.getBz());
                            }
                            // A value of 32 characters or fewer leaves the section at its layout
                            // visibility and loads nothing; a longer one makes it visible and lets
                            // Glide load it into mImgJr.
                            if (!TextUtils.isEmpty(mBean.getJrimg()) && mBean.getJrimg().length()>32){
                                mLayoutJr.setVisibility(View.VISIBLE);
                                Glide.with(TcSrrzDetailActivity.this)
                                        .load(mBean.getJrimg())
                                        .into(mImgJr);
                            }
                            // Same length rule for the second image and its section.
                            if (!TextUtils.isEmpty(mBean.getCqimg()) && mBean.getCqimg().length()>32){
                                mLayoutCq.setVisibility(View.VISIBLE);
                                Glide.with(TcSrrzDetailActivity.this)
                                        .load(mBean.getCqimg())
                                        .into(mImgCq);
                            }
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    TcSrrzDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(error);
                            // A failed load closes the screen, since there is nothing to show.
                            finish();
                        }
                    });

                }
            });
        }else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }
}
