/*
 * Lists the user's delivery addresses and lets them delete, edit, add or set one as the default,
 * using EventBus to keep screens in step. Changes go through Globle_Shop. After a delete the
 * activity posts an UpdateShopAddressEvent, and because the activity is itself registered, its own
 * onEvent receives that post and reloads the list. When opened with flag 1, tapping a row posts
 * that address and closes the screen. Setting a default also posts and closes, whatever the flag.
 * Registration starts in onCreate and ends in onDestroy.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.shop.DeliveryAddressAdapter;
import org.linphone.base.BaseOrangeActivity;
import org.linphone.beans.shop.DeliveryAddressBean;
import org.linphone.event.UpdateShopAddressEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

public class ShopDeliveryAddressActivity extends BaseOrangeActivity implements View.OnClickListener{

    /**
     * Read from the "flag" extra, and -1 when absent. Only the value 1 turns a row tap into a
     * selection.
     */
    private int flag;

    private TextView mBtnAdd;

    private RecyclerView mRecyclerView;
    private DeliveryAddressAdapter mAdapter;
    /**
     * Backing list shared with the adapter. The positions reported by the click listeners index
     * into it, so it must match what the adapter shows.
     */
    private List<DeliveryAddressBean> addrList = new ArrayList<>();

    private ProbarDialog mProbarDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_delivery_address;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("收货人信息");
        // Registers before the first load, so events posted from this screen or from the add/edit
        // screen reach onEvent while the activity lives.
        EventBus.getDefault().register(this);

        flag = getIntent().getIntExtra("flag",-1);

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        mBtnAdd = findViewById(R.id.activity_shop_delivery_address_btn_add);
        mBtnAdd.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.activity_shop_delivery_address_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new DeliveryAddressAdapter(addrList);
        mRecyclerView.setAdapter(mAdapter);

        //删除，点击修改
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position comes from the adapter and is used at once to read addrList. The three
            // child views handled are the delete button, the edit button and the row body.
            switch (view.getId()){
                //删除
                case R.id.delivery_address_recycler_view_btn_delete: {
                    // The id is turned into a string because sjrdz_Del compares it with
                    // String.valueOf of each item's id.
                    final String delId = String.valueOf(addrList.get(position).getId());
                    new MaterialDialog.Builder(this)
                            .title("删除")
                            .content("确定要删除该收货地址吗？")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The id is read when the dialog opens, so a list reload
                                    // before confirmation does not change which item is deleted.
                                    sjrdz_Del(delId);
                                }
                            })
                            .negativeText("取消")
                            .negativeColorRes(R.color.hint_grey)
                            .build()
                            .show();
                    break;
                }
                //点击修改
                case R.id.delivery_address_recycler_view_btn_edit: {
                    // Opens the same screen as the add button but also passes the bean under
                    // "data". Any reload afterwards depends on an event reaching onEvent.
                    Intent intent = new Intent(this,ShopAddAddressActivity.class);
                    intent.putExtra("data",addrList.get(position));
                    startActivity(intent);
                    break;
                }
                case R.id.delivery_address_recycler_view_layout_content: {
                    // A row tap does nothing unless flag is 1. The posted event carries an
                    // address, which onEvent ignores, so no reload starts before finish.
                    if(flag == 1){
                        //eventbus传数据
                        EventBus.getDefault().post(new UpdateShopAddressEvent("添加",addrList.get(position)));
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        });
        //切换默认地址
        mAdapter.setOnCheckedChangeListener((buttonView, isChecked, position) -> {
            // Only the checked transition sends a request, and unchecking is ignored. On success
            // the address is posted and the screen closes.
            if(isChecked){
                sjrdz_setDefault(addrList.get(position).getId(),addrList.get(position));
            }
        });

    }

    @Override
    public void initEvent() {
        // An empty keyword loads the full list, and onEvent uses the same call to reload.
        sjrdz_Lst("");
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.activity_shop_delivery_address_btn_add){
            Intent intent = new Intent(this,ShopAddAddressActivity.class);
            startActivity(intent);
        }
    }


    //收件人地址查询
    private void sjrdz_Lst(String keyword){
        if(NetUtils.isConnected(getApplicationContext())){
            // The progress dialog is dismissed in both callbacks. When offline it is never shown.
            mProbarDialog.show();

            Globle_Shop.sjrdz_Lst(getApplicationContext(), keyword, new NormalDataCallbackListener<List<DeliveryAddressBean>>() {
                @Override
                public void onSuccess(String message, List<DeliveryAddressBean> list) {
                    runOnUiThread(() -> {
                        // Runs on the UI thread and replaces the whole list; a null list makes
                        // addAll throw.
                        addrList.clear();
                        addrList.addAll(list);
                        mProbarDialog.dismiss();
                        mAdapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        }else{
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    //收件人地址删除
    private void sjrdz_Del(final String id){
        if(NetUtils.isConnected(getApplicationContext())){
            Globle_Shop.sjrdz_Del(getApplicationContext(), id, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    runOnUiThread(() -> {
                        // Removes the first item whose id, as a string, equals the deleted id.
                        // Breaking right after remove stops the iterator from advancing over a
                        // list that was changed outside it. If nothing matches, adb stays null and
                        // that null is posted.
                        DeliveryAddressBean adb = null;
                        Iterator<DeliveryAddressBean> iterator = addrList.iterator();
                        while (iterator.hasNext()){
                            DeliveryAddressBean item = iterator.next();
                            if(String.valueOf(item.getId()).equals(id)){
                                adb = item;
                                addrList.remove(adb);
                                break;
                            }
                        }
                        //eventbus传数据
                        EventBus.getDefault().post(new UpdateShopAddressEvent("删除",adb));

                        // The delete event posted above also reaches this activity's onEvent,
                        // which reloads the list from the server. The local removal only updates
                        // the view until that reply arrives.
                        LtBaseUtils.showPrompt("删除成功");
                        mAdapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        }else{
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    //设置收件人地址为默认地址
    private void sjrdz_setDefault(int id,DeliveryAddressBean db){
        if(NetUtils.isConnected(getApplicationContext())){
            // The id is sent to the server, and the bean is what gets posted on success.
            Globle_Shop.sjrdz_setDefault(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //eventbus传数据
                            EventBus.getDefault().post(new UpdateShopAddressEvent("添加",db));

                            // Closes even when the screen was not opened for selection, that is,
                            // when flag is not 1.
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        }else{
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can call sjrdz_Lst, which shows a dialog and later
     * updates the adapter. Events this activity posts itself also arrive here: the delete post
     * triggers a reload, while the address-carrying posts from selection and from setting a
     * default do not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateShopAddressEvent event) {
        //添加事件不带地址或其他事件时，重新拉取收货地址数据
        if(event.getFlag().equals("添加")){
            if(event.getAddress() == null){
                //编辑和添加,重新拉取数据
                sjrdz_Lst("");
            }
        }else{
            sjrdz_Lst("");
        }
    }

}
