/*
 * Builds a parking home screen with four tappable tiles that each open a parking activity, plus an
 * image banner filled from a network ad request. onCreateView inflates the layout, initView wires
 * the tiles and configures the banner, and initEvent starts the ad fetch. The fetch callback
 * refills the shared imgsList and hands it to the banner on the UI thread. onStart and onStop tie
 * the banner's automatic rotation to the fragment's visibility.
 */
package org.linphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.park.ParkAddGarageActivity;
import org.linphone.activity.park.ParkGarageActivity;
import org.linphone.activity.park.ParkMapActivity;
import org.linphone.activity.park.ParkOrderActivity;
import org.linphone.base.BaseFragment;
import org.linphone.beans.ImgsBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Park;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.listener.OnBannerListener;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class ParkHomeFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private LinearLayout mLayoutFindcar;
    private LinearLayout mLayoutGarage;
    private LinearLayout mLayoutAdd;
    private LinearLayout mLayoutOrder;

    private Banner mBanner;
    /**
     * Holds the latest ad list, which is cleared and refilled on each successful fetch and passed
     * to the banner; the image loader below depends on every item being an ImgsBean.
     */
    private List<ImgsBean> imgsList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initEvent, because the fetch callback uses mBanner and it has
        // to be assigned first.
        mView = inflater.inflate(R.layout.fragment_park_home, container, false);
        initView();
        initEvent();
        return mView;
    }

    private void initView() {
        mLayoutFindcar = (LinearLayout) mView.findViewById(R.id.findcar);
        mLayoutFindcar.setOnClickListener(this);
        mLayoutGarage = (LinearLayout) mView.findViewById(R.id.peoper);
        mLayoutGarage.setOnClickListener(this);
        mLayoutAdd = (LinearLayout) mView.findViewById(R.id.carwz);
        mLayoutAdd.setOnClickListener(this);
        mLayoutOrder = (LinearLayout) mView.findViewById(R.id.myorder);
        mLayoutOrder.setOnClickListener(this);

        mBanner = (Banner) mView.findViewById(R.id.fragment_park_home_banner);
        // Shows a numeric page indicator at the right, and each slide stays for 3000 ms, which is
        // three seconds, before the banner advances.
        mBanner.setBannerStyle(Banner.NUM_INDICATOR);
        mBanner.setIndicatorGravity(Banner.RIGHT);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setDelayTime(3000);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }
    private void initEvent(){
        AdvList();
    }

    private void AdvList() {
        // The request is made only when a connection is reported; otherwise a network toast is
        // shown and the banner keeps no images.
        if (NetUtils.isConnected(getActivity())){
            Globle_Park.AdvList(getActivity(), new NormalDataCallbackListener<List<ImgsBean>>() {
                @Override
                public void onSuccess(String message, List<ImgsBean> data) {
                    // The list is replaced rather than appended to, so repeated fetches do not
                    // duplicate slides; the banner itself is touched only inside runOnUiThread.
                    imgsList.clear();
                    imgsList.addAll(data);
                    // getActivity returns null once the fragment is detached, so the banner update
                    // is skipped if the reply arrives late.
                    if (getActivity()!=null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBanner.setImages(imgsList);
                                mBanner.start();
                            }
                        });
                    }



                }

                @Override
                public void onError(final String msg) {
                    if (getActivity()!=null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(getActivity(),msg);

                            }
                        });
                    }
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getActivity());
        }

    }

    @Override
    public void onClick(View view) {
        // Matches the four tile ids registered in initView, and a click from any other view does
        // nothing.
        switch (view.getId()){
            case R.id.findcar:
                startActivity(new Intent(getActivity(), ParkMapActivity.class));
                break;
            case R.id.peoper:
                startActivity(new Intent(getActivity(), ParkGarageActivity.class));
                break;
            case R.id.carwz:
                startActivity(new Intent(getActivity(), ParkAddGarageActivity.class));
                break;
            case R.id.myorder:
                startActivity(new Intent(getActivity(), ParkOrderActivity.class));
                break;
        }

    }
    @Override
    public void onStart() {
        //开始轮播
        super.onStart();
        // Rotation runs only while the fragment is started and pauses in onStop; mBanner is
        // already set because onCreateView runs before onStart.
        mBanner.startAutoPlay();//开始轮播
    }

    @Override
    public void onStop() {
        //结束轮播
        super.onStop();
        mBanner.stopAutoPlay();
    }
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner passes each element of the list given to setImages as path, so the cast
            // relies on imgsList holding ImgsBean items; FIT_XY stretches the image to fill the
            // view and ignores its aspect ratio.
            ImgsBean bean = (ImgsBean) path;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(bean.getImg()).into(imageView);
        }

    }
}
