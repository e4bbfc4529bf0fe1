/*
 * Renders visiting-client records as cards showing the customer, zjrz text, publisher, time and
 * address labels, a horizontal photo strip, and edit and complete buttons whose clicks reach the
 * base adapter's child-click listener. Visibility of both buttons and of the hs label is set from
 * the record on every bind.
 */
package org.linphone.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.beans.oa.VisitingClientsBean;

public class VisitingClientsAdapter extends BaseQuickAdapter<VisitingClientsBean,BaseViewHolder> {

    public VisitingClientsAdapter(@Nullable List<VisitingClientsBean> data) {
        super(R.layout.visiting_clients_recycler_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitingClientsBean item) {

        helper.setText(R.id.visiting_clients_recycler_item_text_title,item.getCustomer())
                .setText(R.id.visiting_clients_recycler_item_text_content,item.getZjrz())
                .setText(R.id.visiting_clients_recycler_item_text_name,"发布人："+item.getRealname())
                .setText(R.id.visiting_clients_recycler_item_text_time,"时间："+item.getBfsj())
                .setText(R.id.visiting_clients_recycler_item_text_address,"地点："+item.getLxdz())
                .addOnClickListener(R.id.visiting_clients_recycler_item_btn_edit)
                .addOnClickListener(R.id.visiting_clients_recycler_item_btn_complete);

        RecyclerView recyclerView = helper.getView(R.id.visiting_clients_recycler_item_recycler);
        // A new layout manager and PhotoAdapter are created on each bind, replacing whatever the
        // recycled row showed before.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false));
        // getImgs() is cast to the raw ArrayList type, so at runtime it must be an ArrayList or a
        // ClassCastException is thrown.
        recyclerView.setAdapter(new PhotoAdapter(mContext, (ArrayList) item.getImgs()));

        helper.setVisible(R.id.visiting_clients_recycler_item_btn_edit,item.getEdit());
        // The complete button is hidden only when sfwc is exactly "1"; any other value shows it.
        if (item.getSfwc().equals("1")){
            helper.setVisible(R.id.visiting_clients_recycler_item_btn_complete,false);
        }else {
            helper.setVisible(R.id.visiting_clients_recycler_item_btn_complete,true);
        }

        // The hs label is hidden and cleared when hs is null or empty, otherwise shown with its
        // prefix; e.g. hs "2" displays "耗时：2".
        if (TextUtils.isEmpty(item.getHs())){
            helper.setVisible(R.id.visiting_clients_recycler_item_text_hs, false)
                    .setText(R.id.visiting_clients_recycler_item_text_hs,"");
        }else {
            helper.setVisible(R.id.visiting_clients_recycler_item_text_hs, true)
                    .setText(R.id.visiting_clients_recycler_item_text_hs,"耗时："+item.getHs());
        }

    }

}
