/*
 * Binds MessageBean notices to rows showing a date, the message text, a type badge and an optional
 * map link, with a time icon only under the last row. The badge text and background come from the
 * first string resource that getCxLb contains. The map link appears only when lo and la parse to
 * distinct non-zero numbers, and tapping it opens Activity_XxTzmap with those coordinates. Rows
 * are recycled through a ViewHolder tag, and the holder's listener reads whichever bean was bound
 * last.
 */
package com.example.litiangpsw_android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.litiangpsw_android.bean.MessageBean;
import com.example.litiangpsw_android.ui.Activity_XxTzmap;
import com.example.ltlinphone.R;

import java.util.ArrayList;

/**消息界面适配器
 */
public class Adapter_Message extends BaseAdapter {
    private ArrayList<MessageBean> dataList;
    private Context context;
    public Adapter_Message(Context context, ArrayList<MessageBean> dataList){
        this.dataList = dataList;
        this.context = context;
    }

    public ArrayList<MessageBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<MessageBean> dataList) {
        // Replaces the reference without notifying; the caller must call notifyDataSetChanged.
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null?0:dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null, so code that needs a bean must use getDataList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            // No listener is attached here; initEvent runs on every bind instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_car_message_item, null);
            viewHolder.txt_data = (TextView) convertView.findViewById(R.id.activity_car_message_item_data);
            viewHolder.txt_messageType = (TextView) convertView.findViewById(R.id.activity_car_message_item_type);
            viewHolder.txt_cardMap = (TextView) convertView.findViewById(R.id.activity_car_message_item_cardmap);
            viewHolder.txt_context = (TextView) convertView.findViewById(R.id.activity_car_message_item_message);
            viewHolder.img_time = (ImageView) convertView.findViewById(R.id.activity_car_message_item_timeico);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageBean messageBean = dataList.get(position);
        String messageType = messageBean.getCxLb();
        String messageContexr = messageBean.getMsg();
        // Set before initEvent so the map listener, which reads this field at click time, uses the
        // bean shown now.
        viewHolder.messageBean = messageBean;
        viewHolder.initEvent();
        // The checks run in order with contains, so the first match wins: a type text containing
        // both the tzlx_cstx and tzlx_qdtz strings gets the chao badge. Text matching none of them
        // gets the tong badge.
        if (messageType.contains(context.getString(R.string.tzlx_cstx))){// 超速提醒
            viewHolder.txt_messageType.setText(context.getString(R.string.chao));
            viewHolder.txt_messageType.setBackgroundResource(R.drawable.shape_yuan_huang_background);
        }else if (messageType.contains(context.getString(R.string.tzlx_xhzd))){// 休眠自动断电
            viewHolder.txt_messageType.setText(context.getString(R.string.duan));
            viewHolder.txt_messageType.setBackgroundResource(R.drawable.shape_yuan_huang_background);
        }else if (messageType.contains(context.getString(R.string.tzlx_csjk))){// 超时监控
            viewHolder.txt_messageType.setText(context.getString(R.string.shi));
            viewHolder.txt_messageType.setBackgroundResource(R.drawable.shape_yuan_huang_background);
        }else if (messageType.contains(context.getString(R.string.tzlx_xhhf))){// 休眠恢复
            viewHolder.txt_messageType.setText(context.getString(R.string.hui));
            viewHolder.txt_messageType.setBackgroundResource(R.drawable.shape_yuan_huang_background);
        }else if (messageType.contains(context.getString(R.string.tzlx_xhtz))){// 休眠通知
            viewHolder.txt_messageType.setText(context.getString(R.string.xi));
            viewHolder.txt_messageType.setBackgroundResource(R.drawable.shape_yuan_huang_background);
        }else if (messageType.contains(context.getString(R.string.tzlx_qdtz))){// 启动通知
            viewHolder.txt_messageType.setText(context.getString(R.string.qi));
            viewHolder.txt_messageType.setBackgroundResource(R.drawable.shape_yuan_lv_background);
        }else if (messageType.contains(context.getString(R.string.tzlx_kqbj)) || messageType.contains(context.getString(R.string.tzlx_dzwl))){// 跨区报警,电子围栏
            viewHolder.txt_messageType.setText(context.getString(R.string.kua));
            viewHolder.txt_messageType.setBackgroundResource(R.drawable.shape_yuan_red_background);
        }else if (messageType.contains(context.getString(R.string.tzlx_ccbj)) || messageType.contains(context.getString(R.string.tzlx_dycc))|| messageType.contains(context.getString(R.string.tzlx_dpcc))){// 拆车报警
            viewHolder.txt_messageType.setText(context.getString(R.string.chai));
            viewHolder.txt_messageType.setBackgroundResource(R.drawable.shape_yuan_red_background);
        }
        else {// 其他通知
            viewHolder.txt_messageType.setText(context.getString(R.string.tong));
            viewHolder.txt_messageType.setBackgroundResource(R.drawable.shape_yuan_lv_background);
        }
        // Both coordinates must be numeric strings, since parseDouble throws otherwise.
        double shijianlo = Double.parseDouble(messageBean.getLo());
        double shijianla = Double.parseDouble(messageBean.getLa());
        // The link needs both values non-zero and different from each other. For example, lo 116.4
        // with la 39.9 shows it, while 0 with 39.9, or 30.5 with 30.5, hides it.
        if (shijianlo != 0 && shijianla != 0 && shijianlo != shijianla){
            viewHolder.txt_cardMap.setVisibility(View.VISIBLE);
        }else {
            viewHolder.txt_cardMap.setVisibility(View.GONE); // 隐藏查看地图
        }
        viewHolder.txt_data.setText(messageBean.getDate());
        viewHolder.txt_context.setText(messageContexr);
        //是否是最底端的item
        if (position == dataList.size()-1){
            viewHolder.img_time.setVisibility(View.VISIBLE);
        }else {
            viewHolder.img_time.setVisibility(View.GONE);
        }

        return convertView;
    }
    class ViewHolder{
        private TextView txt_data;
        private TextView txt_messageType;
        private TextView txt_cardMap;
        private TextView txt_context;
        private ImageView img_time0;
        private ImageView img_time;
        private MessageBean messageBean;
        /**
         * Becomes true only inside onClick, so the listener is re-attached on each bind until the
         * first tap on this holder, and not after that.
         */
        private boolean isevent = false;

        public void initEvent() {
            if (!isevent)
                txt_cardMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isevent = true;
                        // The coordinates are parsed again from the bean at tap time. This check
                        // requires only non-zero values, and a zero value hides the link instead
                        // of opening the map.
                        double shijianlo = Double.parseDouble(messageBean.getLo());
                        double shijianla = Double.parseDouble(messageBean.getLa());
                        if (shijianlo != 0 && shijianla != 0){
                            //地图显示位置
                            txt_cardMap.setVisibility(View.VISIBLE);
                            // Passes la and lo as doubles under the SHIJIANLA and SHIJIANLO keys.
                            Intent intentaccreditdetails = new Intent(context, Activity_XxTzmap.class);
                            intentaccreditdetails.putExtra(Activity_XxTzmap.SHIJIANLA, shijianla);
                            intentaccreditdetails.putExtra(Activity_XxTzmap.SHIJIANLO, shijianlo);
                            context.startActivity(intentaccreditdetails);
                        }else {
                            txt_cardMap.setVisibility(View.GONE);
                        }
                    }
                });
        }
    }

}
