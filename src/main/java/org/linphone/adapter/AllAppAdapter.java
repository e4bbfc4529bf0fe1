/*
 * Shows menu entries as an icon, a title and a count badge, and opens a screen when an entry is
 * tapped. The tap is routed by the entry's display text. Fixed labels start a set activity, and
 * two of them first require GPS, offering the location settings in a dialog when it is off. Any
 * label not listed opens WebActivity with the entry's URL. skipActivity passes the entry's
 * sub-items along, so those target screens read them from the "sub" extra.
 */
package org.linphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.WebActivity;
import org.linphone.activity.jk.JkMainActivity;
import org.linphone.activity.kd.KdManageActivity;
import org.linphone.activity.kd.KdPointMapOldActivity;
import org.linphone.activity.oa.AttendanceActivity;
import org.linphone.activity.oa.ClientsManagementActivity;
import org.linphone.activity.oa.EmployeeLocationActivity;
import org.linphone.activity.oa.MessageActivity;
import org.linphone.activity.oa.VisitingClientsActivity;
import org.linphone.activity.shop.ShopListActivity;
import org.linphone.beans.oa.AllAppBean;
import org.linphone.utils.LocationUtils;

public class AllAppAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Menu entries in display order; holder positions index straight into this list.
     */
    private List<AllAppBean.MenuBean.ItemBean> list;

    public AllAppAdapter(Context context, List<AllAppBean.MenuBean.ItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.all_app_recycler_view_item, parent, false);
        return new ViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder1) {
            ViewHolder1 viewHolder1 = (ViewHolder1) holder;
            Glide.with(context).load(list.get(position).getIco()).into(((ViewHolder1) holder).mIcon);
            viewHolder1.mTitle.setText(list.get(position).getText());
            // getNum is parsed as an integer. Zero hides the badge, and any other value shows the
            // raw string, e.g. "3" shows a badge reading 3.
            if (Integer.valueOf(list.get(position).getNum()) != 0) {
                viewHolder1.mIndex.setVisibility(View.VISIBLE);
                viewHolder1.mIndex.setText(list.get(position).getNum());
            } else {
                // GONE rather than INVISIBLE, so the hidden badge takes no space. Both branches
                // set visibility because holders are reused between rows.
                viewHolder1.mIndex.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 跳转activity，把数据交给下一个activity处理
     */
    private void skipActivity(Class<?> Clz, int position) {
        Intent intent = new Intent(context, Clz);
        // The sub list is copied into a new ArrayList because putParcelableArrayListExtra takes an
        // ArrayList of Parcelable items.
        intent.putParcelableArrayListExtra("sub", new ArrayList<>(list.get(position).getSub()));
        context.startActivity(intent);
    }

    /**
     * Holds one row's views and handles taps on the row layout.
     */
    private class ViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout mLayout;
        private ImageView mIcon;
        private TextView mTitle;
        private TextView mIndex;

        public ViewHolder1(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View view) {
            mLayout = (RelativeLayout) view.findViewById(R.id.all_app_recycler_item_layout);
            mIcon = (ImageView) view.findViewById(R.id.all_app_recycler_item_icon);
            mTitle = (TextView) view.findViewById(R.id.all_app_recycler_item_text_title);
            mIndex = (TextView) view.findViewById(R.id.all_app_recycler_item_text_index);

            // Only the whole row layout listens for clicks, which is why onClick handles just that
            // one id.
            mLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.all_app_recycler_item_layout:
                    // Dispatch keys on the exact label text, so any label not matched below falls
                    // through to the default web page.
                    String text = list.get(getAdapterPosition()).getText();
                    switch (text) {
                        case "拜访客户":
                            skipActivity(VisitingClientsActivity.class, getAdapterPosition());
                            break;
                        case "客户管理":
                            skipActivity(ClientsManagementActivity.class, getAdapterPosition());
                            break;
                        case "员工位置":
                            // Both employee location and attendance check GPS first. When it is
                            // off the user gets the settings prompt instead of the screen.
                            if (LocationUtils.isGpsEnabled(context.getApplicationContext())) {
                                skipActivity(EmployeeLocationActivity.class, getAdapterPosition());
                            } else {
                                promptLocationNotOpenDialog();
                            }
                            break;
                        case "考勤":
                            if (LocationUtils.isGpsEnabled(context.getApplicationContext())) {
                                skipActivity(AttendanceActivity.class, getAdapterPosition());
                            } else {
                                promptLocationNotOpenDialog();
                            }
                            break;
                        case "通知":
                            skipActivity(MessageActivity.class, getAdapterPosition());
                            break;
                        case "仓管系统":
                            // Opens the entry's URL in WebActivity like the default branch, but
                            // also sets the isCangguan flag in the url_data bundle.
                            Intent intent1 = new Intent(context, WebActivity.class);
                            Bundle b1 = new Bundle();
                            b1.putString("url", list.get(getAdapterPosition()).getUrl());
                            b1.putBoolean("isCangguan", true);
                            intent1.putExtra("url_data", b1);
                            context.startActivity(intent1);
                            break;
                        case "宽带工单":
                            // The broadband order, broadband coverage and video monitoring screens
                            // start with no extras, unlike the skipActivity entries, which carry
                            // their sub-items.
                            Intent intent2 = new Intent(context, KdManageActivity.class);
                            context.startActivity(intent2);
                            break;
                        case "宽带覆盖":
                            Intent intent3 = new Intent(context, KdPointMapOldActivity.class);
                            context.startActivity(intent3);
                            break;
                        case "商城管理":
                            skipActivity(ShopListActivity.class, getAdapterPosition());
                            break;
                        case "视频监控":
                            Intent intent5 = new Intent(context, JkMainActivity.class);
                            context.startActivity(intent5);
                            break;
                        // Any other label opens its URL in WebActivity under the "url" key of the
                        // url_data bundle.
                        default:
                            Intent intent = new Intent(context, WebActivity.class);
                            Bundle b = new Bundle();
                            b.putString("url", list.get(getAdapterPosition()).getUrl());
                            intent.putExtra("url_data", b);
                            context.startActivity(intent);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Builds and shows a two-button dialog. Only the positive button has a callback, which opens
     * the system location settings, and the negative button has none.
     */
    private void promptLocationNotOpenDialog() {
        MaterialDialog.Builder notOpenBuilder = new MaterialDialog.Builder(context)
                .title("提示").content("定位未开启，请开启后重试")
                .positiveText("开启").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        LocationUtils.openGpsSettings(context.getApplicationContext());
                    }
                });
        MaterialDialog notOpenDialog = notOpenBuilder.build();
        notOpenDialog.show();
    }
}
