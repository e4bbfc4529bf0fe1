/*
 * Binds a list of CaiWuBean records to rows of adapter_caiwujilu_item, each showing czsj, czlx,
 * zfje and bz. Each row also gets one of two icons, picked by whether czlx equals the chognzhi
 * string resource. Inflated rows are reused through a ViewHolder kept in the view tag, and
 * getCount reports a null or empty list to the OnNoDataListener.
 */
package com.example.litiangpsw_android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.litiangpsw_android.bean.CaiWuBean;
import com.example.ltlinphone.R;

import java.util.ArrayList;

/**缴费记录数组
 */
public class Adapter_CaiWu extends BaseAdapter {
    private ArrayList<CaiWuBean> dataList;
    /**
     * Called from getCount without a null check, so it must be set before the adapter is attached
     * whenever the list can be null or empty.
     */
    private OnNoDataListener onNoDataListener;
    public Adapter_CaiWu(ArrayList<CaiWuBean> dataList){
        this.dataList = dataList;
    }

    public void setOnNoDataListener(OnNoDataListener onNoDataListener) {
        this.onNoDataListener = onNoDataListener;
    }

    public ArrayList<CaiWuBean> getDataList() {
        return dataList;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards so the list view redraws from
     * the new data.
     */
    public void setDataList(ArrayList<CaiWuBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Fires on every getCount call that sees no data, not once per change, so the listener can
        // run several times for one empty list.
        if (dataList == null || dataList.size()==0){
            onNoDataListener.onNoData();
        }
        return dataList!=null?dataList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return dataList!=null?dataList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row gets a holder from bindView, which stores it as the view's tag; a recycled row
        // fetches that same holder back.
        if (convertView == null){
            viewHolder = new ViewHolder();
             convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_caiwujilu_item,null);
             viewHolder.bindView(convertView);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CaiWuBean caiWuBean = dataList.get(position);
        String czlx = caiWuBean.getCzlx();
        viewHolder.txt_Date.setText(caiWuBean.getCzsj());
        viewHolder.txt_Type.setText(czlx);
        viewHolder.txt_Moner.setText(caiWuBean.getZfje());
        viewHolder.txt_Explain.setText(caiWuBean.getBz());

        // A null czlx, or any text other than the chognzhi string, gets the second icon.
        if (czlx != null && !czlx.equals("") && czlx.equals(parent.getContext().getString(R.string.chognzhi))){
            viewHolder.img_InOrOut.setImageResource(R.drawable.caiwujilu_activity_sr_ico);
        }else {
            viewHolder.img_InOrOut.setImageResource(R.drawable.caiwujilu_activity_zc_ico);
        }

        return convertView;
    }

   public class ViewHolder{
        private TextView txt_Date;
        private TextView txt_Type;
        private TextView txt_Moner;
        private TextView txt_Explain;
        private ImageView img_InOrOut;

       /**
        * Looks up the five row views once and stores this holder as the tag, so getView can reuse
        * the row without searching again.
        */
       public void bindView(View convertView) {
            txt_Date = (TextView) convertView.findViewById(R.id.adapter_caiwujilu_item_rq);
            txt_Type = (TextView) convertView.findViewById(R.id.adapter_caiwujilu_item_tyoe);
            txt_Moner = (TextView) convertView.findViewById(R.id.adapter_caiwujilu_item_je);
            txt_Explain = (TextView) convertView.findViewById(R.id.adapter_caiwujilu_item_sm);
            img_InOrOut = (ImageView) convertView.findViewById(R.id.adapter_caiwujilu_item_inorout);
           convertView.setTag(this);
       }
   }
}
