/*
 * Backs a list of ListCarBean rows. getView inflates a row or reuses a recycled one, binds the
 * bean for that position to the row's holder, and the holder paints the plate, the expiry text and
 * the button's visibility. Each holder attaches its click listeners once, when its row is created.
 * Those listeners read whichever bean the holder holds at click time, so a recycled row acts on
 * its current position. The button opens Activity_CarXuFei and the row layout opens
 * CarInfoActivity, each with the bean as an extra. A day count taken from the expiry text hides
 * the button, and blocks its click, once it exceeds 60.
 */
package com.example.litiangpsw_android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.litiangpsw_android.bean.ListCarBean;
import com.example.litiangpsw_android.ui.Activity_CarXuFei;
import com.example.litiangpsw_android.ui.CarInfoActivity;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.linphone.utils.TimeFormatUtils;

public class Adapter_XuFeiList extends BaseAdapter {
    
    /**
     * Backing list. It may be null, which getCount reports as zero rows. setDataList only swaps
     * the reference, so the caller still has to call notifyDataSetChanged.
     */
    ArrayList<ListCarBean> dataList;
    
    /**
     * Used to inflate rows, look up strings and colours, and start activities from row clicks.
     */
    private Context context;

    public ArrayList<ListCarBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<ListCarBean> dataList) {
        this.dataList = dataList;
    }

    public Adapter_XuFeiList(Context context, ArrayList<ListCarBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    
    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so getView is never asked for a
        // position in a list that is absent.
        if(dataList==null||dataList.size()==0){
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View root;
        Adapter_XuFeiListViewHolder holder;
        // A new row inflates the layout, caches its child views in a holder, wires the listeners
        // and stores the holder in the tag. A recycled row takes its holder back from that tag.
        if (convertView == null) {
            holder = new Adapter_XuFeiListViewHolder();
            
            root = LayoutInflater.from(context).inflate(R.layout.activity_xu_fei_car_list_item, null);
            holder.lin_cph = (LinearLayout) root.findViewById(R.id.activity_xu_fei_list_item_cph_lin);
            holder.txt_cph = (TextView) root.findViewById(R.id.activity_xu_fei_list_item_cph_txt);
            holder.txt_dqsj = (TextView) root.findViewById(R.id.activity_xu_fei_list_item_dqsj);
            holder.bt_xf=(Button) root.findViewById(R.id.activity_xu_fei_list_item_xfbt);
            holder.lin_XfLayout=(LinearLayout) root.findViewById(R.id.activity_xu_fei_list_item_xflayout);
            // This must run after the findViewById calls, because initEvent skips wiring any of
            // bt_xf or lin_XfLayout that is still null.
            holder.initEvent();
            
            root.setTag(holder);
        } else {
            root = convertView;
            holder = (Adapter_XuFeiListViewHolder) root.getTag();
        }
        // The bean is reassigned on every call, recycled rows included, before paddingData reads
        // it. The click listeners read this same field.
        holder.listCarBean = dataList.get(position);
        holder.paddingData();
        return root;
    }

    /**
     * Caches one row's child views together with the bean currently bound to it. There is one
     * instance per inflated row, kept in that row's tag.
     */
    class Adapter_XuFeiListViewHolder {
        
        LinearLayout lin_cph;
        TextView txt_cph;
        TextView txt_dqsj;
        Button bt_xf;
        LinearLayout lin_XfLayout;
        ListCarBean listCarBean;

        public void paddingData() {
            // The plate turns red and gets the khydq text appended when the expiry text contains
            // the mode_fuwufeidaoqi string or sfky equals "0". Otherwise it shows plain in font_2.
            // Both branches set the colour and the text, so a recycled row never keeps the
            // previous row's red.
            if(listCarBean.getOverServiceTime().contains(context.getString(R.string.mode_fuwufeidaoqi))||listCarBean.getSfky().equals("0")){
                txt_cph.setTextColor(LiTianUtil.getContentColor(context, R.color.biaozhunhong));
                txt_cph.setText(listCarBean.getCarNO()+context.getString(R.string.khydq));
            }else{
                txt_cph.setTextColor(LiTianUtil.getContentColor(context, R.color.font_2));
                txt_cph.setText(listCarBean.getCarNO());
            }
            txt_dqsj.setText(listCarBean.getOverServiceTime());
            // The limit works on days past expiry. Expiry 61 days ago gives 61 and hides the
            // button. Exactly 60 days ago gives 60 and keeps it visible. A future expiry gives a
            // negative count and keeps it visible too.
            if(getDaysOfOverTime(listCarBean.getOverServiceTime())>60){
                bt_xf.setVisibility(View.GONE);
            }else{
                bt_xf.setVisibility(View.VISIBLE);
            }
        }
        public void initEvent() {
            if(bt_xf!=null){
                bt_xf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the same 60-day limit as paddingData again at click time, against
                        // the holder's current bean.
                        if(listCarBean!=null&&getDaysOfOverTime(listCarBean.getOverServiceTime())<=60){
                            Intent intent = new Intent(context, Activity_CarXuFei.class);
                            intent.putExtra(Activity_CarXuFei.CARDATAKEY, listCarBean);
                            context.startActivity(intent);
                        }
                    }
                });
            }
            if(lin_XfLayout!=null){
                lin_XfLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The details screen opens for any bound bean, whatever its expiry.
                        if(listCarBean!=null){
                            Intent intent = new Intent(context, CarInfoActivity.class);
                            intent.putExtra(CarInfoActivity.CARDATAKEY, listCarBean);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
        /**
         * Returns whole days from the expiry date to now: positive after expiry, negative before
         * it. It removes the literal prefix from the text, trims it and parses it as yyyy-MM-dd.
         * The division by 86,400,000 ms truncates toward zero, so 36 hours after expiry counts as
         * 1 and 36 hours before counts as -1.
         */
        private int getDaysOfOverTime(String overTime) {
            String dqsj=overTime.replace("服务费到期", "").trim();
            Date d=TimeFormatUtils.strToDate("yyyy-MM-dd", dqsj);
            // The locale only picks the calendar. getTime returns the current instant either way.
            Date d0 = Calendar.getInstance(Locale.CHINA).getTime();
            long days = (d0.getTime() - d.getTime()) / (24 * 60 * 60 * 1000);
            return (int)days;
        }
    }
}
