/*
 * Shows the shop "mine" page: the local user's name and avatar, the balance, the collection count,
 * five order-state badges, a browsing-history grid and a manage button whose target depends on the
 * server's isSj flag. All server data comes from one request, my_shop, run when the view is
 * created, on pull-to-refresh, each time the hidden fragment is shown again, and on two EventBus
 * events. The isLoading flag drops calls while a request is in flight, and the callbacks clear it.
 * Results are applied on the UI thread. The view registers on the default EventBus in onCreateView
 * and unregisters in onDestroyView, so events are received only while a view exists.
 */
package org.linphone.activity.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.WebActivity;
import org.linphone.activity.WechatPayActivity;
import org.linphone.activity.shop.ShopCollectActivity;
import org.linphone.activity.shop.ShopGoodsDetailActivity;
import org.linphone.activity.shop.ShopManageActivity;
import org.linphone.activity.shop.ShopOrderActivity;
import org.linphone.activity.shop.ShopOrderDfhActivity;
import org.linphone.activity.shop.ShopOrderDfkActivity;
import org.linphone.activity.shop.ShopOrderDshActivity;
import org.linphone.activity.shop.ShopOrderThActivity;
import org.linphone.activity.shop.ShopOrderYshActivity;
import org.linphone.activity.shop.ShopSettingActivity;
import org.linphone.adapter.shop.HistoryAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.UserBean;
import org.linphone.beans.shop.MineBean;
import org.linphone.event.UpdateShopMineEvent;
import org.linphone.event.UpdateWxpayCallbackEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Shop;
import org.linphone.ui.CircleImageView;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

public class MineFragment extends BaseFragmentV4 implements View.OnClickListener{
    private View mView;
    private TextView mTextName;
    private CircleImageView mImgIcon;
    private TextView mTextJe;       //余额
    private TextView mTextCollect;  //收藏

    private FrameLayout mBtnDfk;
    private TextView mIndexDfk;
    private FrameLayout mBtnDfh;
    private TextView mIndexDfh;
    private FrameLayout mBtnDsh;
    private TextView mIndexDsh;
    private FrameLayout mBtnYsh;
    private TextView mIndexYsh;
    private FrameLayout mBtnTh;
    private TextView mIndexTh;
    private LinearLayout mBtnJe;
    private LinearLayout mBtnCollect;

    private CardView mLayoutHistory;
    private RecyclerView mReyclerView;

    private TextView mBtnSetting;
    private TextView mBtnManage;
    private TextView mBtnAllOrder;

    private RefreshLayout mRefreshLayout;

    /**
     * The same instance is given to HistoryAdapter, so my_shop clears and refills it rather than
     * replacing it.
     */
    private List<MineBean.DataBean> mHistoryList = new ArrayList<>();
    private HistoryAdapter mAdapter;
    /**
     * Shop data from the last successful response; until then it is null and the manage button
     * does nothing when isSj is true.
     */
    private MineBean.ShopBean shopBean;

    /**
     * Chooses where the manage button leads; false until a response sets it, so the default target
     * is ShopManageActivity.
     */
    private boolean isSj = false;
    /**
     * Set just before a request starts and cleared in both callbacks; while true, every other
     * my_shop call returns at once.
     */
    private boolean isLoading = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shop_mine,container,false);
        // Registration happens before initEvent so the subscriber methods are live from the first
        // request onward; it is paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
        return mView;
    }

    private void initView(){
        mTextName = mView.findViewById(R.id.fragment_shop_mine_text_name);
        mImgIcon = mView.findViewById(R.id.fragment_shop_mine_img_icon);
        mTextJe = mView.findViewById(R.id.fragment_shop_mine_text_je);
        mTextCollect = mView.findViewById(R.id.fragment_shop_mine_text_collect);
        mIndexDfk = mView.findViewById(R.id.fragment_shop_mine_index_dfk);
        mIndexDfh = mView.findViewById(R.id.fragment_shop_mine_index_dfh);
        mIndexDsh = mView.findViewById(R.id.fragment_shop_mine_index_dsh);
        mIndexYsh = mView.findViewById(R.id.fragment_shop_mine_index_ysh);
        mIndexTh = mView.findViewById(R.id.fragment_shop_mine_index_th);


        mLayoutHistory = mView.findViewById(R.id.fragment_shop_mine_layout_history);

        mBtnSetting = mView.findViewById(R.id.fragment_shop_mine_btn_setting);
        mBtnSetting.setOnClickListener(this);
        mBtnManage = mView.findViewById(R.id.fragment_shop_mine_btn_manage);
        mBtnManage.setOnClickListener(this);
        mBtnJe = mView.findViewById(R.id.fragment_shop_mine_btn_je);
        mBtnJe.setOnClickListener(this);
        mBtnCollect = mView.findViewById(R.id.fragment_shop_mine_btn_collect);
        mBtnCollect.setOnClickListener(this);
        mBtnAllOrder = mView.findViewById(R.id.fragment_shop_mine_btn_all_order);
        mBtnAllOrder.setOnClickListener(this);
        mBtnDfk = mView.findViewById(R.id.fragment_shop_mine_btn_dfk);
        mBtnDfk.setOnClickListener(this);
        mBtnDfh = mView.findViewById(R.id.fragment_shop_mine_btn_dfh);
        mBtnDfh.setOnClickListener(this);
        mBtnDsh = mView.findViewById(R.id.fragment_shop_mine_btn_dsh);
        mBtnDsh.setOnClickListener(this);
        mBtnYsh = mView.findViewById(R.id.fragment_shop_mine_btn_ysh);
        mBtnYsh.setOnClickListener(this);
        mBtnTh = mView.findViewById(R.id.fragment_shop_mine_btn_th);
        mBtnTh.setOnClickListener(this);

        mRefreshLayout = (RefreshLayout)mView.findViewById(R.id.fragment_shop_mine_refreshlayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        // If a request is already running, this refresh call is dropped, and the running request's
        // callback finishes the header.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> my_shop());

        mReyclerView = mView.findViewById(R.id.fragment_shop_mine_recycler_view);
        GridLayoutManager layout = new GridLayoutManager(getActivity(),2);
        mReyclerView.setLayoutManager(layout);
        mAdapter = new HistoryAdapter(getActivity(),mHistoryList);
        mReyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), ShopGoodsDetailActivity.class);
            intent.putExtra("id", mHistoryList.get(position).getId());
            startActivity(intent);
        });
    }

    private void initEvent(){
        // With no stored local user, the name and avatar keep whatever the layout shows.
        UserBean userBean = Globle_Mode.getLocalUser(getActivity());
        if(userBean != null){
            mTextName.setText(userBean.getUsername());
            Glide.with(getActivity()).load(userBean.getIco()).into(mImgIcon);
        }
        my_shop();
    }
    @Override
    public void onClick(View v) {
        // Each button opens its own screen. The ShopOrderTh and ShopOrderYsh screens also get a
        // fixed "state" string extra; the manage button depends on isSj.
        switch (v.getId()){
            case R.id.fragment_shop_mine_btn_all_order:
                startActivity(new Intent(getActivity(),ShopOrderActivity.class));
                break;
            case R.id.fragment_shop_mine_btn_collect:
                startActivity(new Intent(getActivity(),ShopCollectActivity.class));
                break;
            case R.id.fragment_shop_mine_btn_dfh:
                startActivity(new Intent(getActivity(),ShopOrderDfhActivity.class));
                break;
            case R.id.fragment_shop_mine_btn_dfk:
                startActivity(new Intent(getActivity(),ShopOrderDfkActivity.class));
                break;
            case R.id.fragment_shop_mine_btn_dsh:
                startActivity(new Intent(getActivity(),ShopOrderDshActivity.class));
                break;
            case R.id.fragment_shop_mine_btn_je:
                startActivity(new Intent(getActivity(), WechatPayActivity.class));
                break;
            case R.id.fragment_shop_mine_btn_manage:
                // When isSj is true, the shop URL is passed to WebActivity in a Bundle stored
                // under "url_data" with the key "url". Otherwise the ShopManageActivity screen
                // opens.
                if(isSj){
                    if(shopBean != null){
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url",shopBean.getUrl());
                        intent.putExtra("url_data",bundle);
                        startActivity(intent);
                    }
                }else{
                    startActivity(new Intent(getActivity(),ShopManageActivity.class));
                }
                break;
            case R.id.fragment_shop_mine_btn_setting:
                startActivity(new Intent(getActivity(),ShopSettingActivity.class));
                break;
            case R.id.fragment_shop_mine_btn_th:
                Intent intent2 = new Intent(getActivity(),ShopOrderThActivity.class);
                intent2.putExtra("state","退货");
                startActivity(intent2);
                break;
            case R.id.fragment_shop_mine_btn_ysh:
                Intent intent3 = new Intent(getActivity(),ShopOrderYshActivity.class);
                intent3.putExtra("state","已收货");
                startActivity(intent3);
                break;
            default:
                break;
        }
    }
    /**
     * Fetches the whole mine page. It returns at once when there is no activity, a request is
     * already running, or the device is offline; in the offline case the refresh header is
     * finished.
     */
    private void my_shop(){
        if(getActivity() == null)return;
        if(isLoading)return;
        if(!NetUtils.isConnected(getActivity())){
            mRefreshLayout.finishRefresh();
            LtBaseUtils.showNetBreakPrompt();
            return;
        }
        isLoading = true;
        Globle_Shop.my_shop_2(getActivity(), new NormalDataCallbackListener<MineBean>() {
            @Override
            public void onSuccess(String resultCode, MineBean data) {
                // Cleared on the callback's thread before the UI work is posted, so a new my_shop
                // call can start straight away.
                isLoading = false;

                // The history list is swapped in the posted block, where the adapter is
                // notified.
                if(getActivity() != null){
                    getActivity().runOnUiThread(() -> {
                        mHistoryList.clear();
                        mHistoryList.addAll(data.getData());
                        mRefreshLayout.finishRefresh();
                        // The manage button becomes visible only after a successful load, once
                        // isSj, set next, decides its target.
                        mBtnManage.setVisibility(View.VISIBLE);
                        isSj = data.isSj();
                        // The history card shows only when the response had at least one item; an
                        // empty list hides it.
                        if(mHistoryList.size() > 0){
                              mLayoutHistory.setVisibility(View.VISIBLE);
                        }else{
                            mLayoutHistory.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();

                        // The balance string is parsed as a double and formatted with a ¥ prefix,
                        // e.g. "12.5" gives "¥" plus formatMoney(12.5).
                        mTextJe.setText("¥" + LtBaseUtils.formatMoney(Double.valueOf(data.getDqye())));
                        mTextCollect.setText(data.getSpsc());

                        shopBean = data.getShop();

                        // Each order count comes as a string, and only the exact text "0" hides
                        // its badge; any other value, such as "3", shows the badge with that text.
                        // The same rule holds for the five states.
                        if(data.getDfk().equals("0")){
                           mIndexDfk.setVisibility(View.GONE);
                        }else{
                            mIndexDfk.setVisibility(View.VISIBLE);
                            mIndexDfk.setText(data.getDfk());
                        }
                        if(data.getDfh().equals("0")){
                            mIndexDfh.setVisibility(View.GONE);
                        }else{
                            mIndexDfh.setVisibility(View.VISIBLE);
                            mIndexDfh.setText(data.getDfh());
                        }
                        if(data.getDsh().equals("0")){
                            mIndexDsh.setVisibility(View.GONE);
                        }else{
                            mIndexDsh.setVisibility(View.VISIBLE);
                            mIndexDsh.setText(data.getDsh());
                        }
                        if(data.getYsh().equals("0")){
                            mIndexYsh.setVisibility(View.GONE);
                        }else{
                            mIndexYsh.setVisibility(View.VISIBLE);
                            mIndexYsh.setText(data.getYsh());
                        }
                        if(data.getTh().equals("0")){
                            mIndexTh.setVisibility(View.GONE);
                        }else{
                            mIndexTh.setVisibility(View.VISIBLE);
                            mIndexTh.setText(data.getTh());
                        }
                    });
                }
            }
            @Override
            public void onError(String msg) {
                isLoading = false;
                if(getActivity() != null){
                    getActivity().runOnUiThread(() -> {
                        // Finishes the pull-to-refresh header and shows the server message; the
                        // page keeps its last data.
                        mRefreshLayout.finishRefresh();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time a hide/show switch makes this fragment visible again; the isLoading
        // guard absorbs overlapping calls.
        if(!hidden){
            my_shop();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWxpayCallbackEvent event){
        // Only a result code of 0 triggers a reload, so the balance and order counts refresh after
        // a successful payment.
        if(event.getResultCode() == 0){
            my_shop();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateShopMineEvent event){
        // Any UpdateShopMineEvent reloads the whole page, whatever the event carries.
        my_shop();
    }
}
