/*
 * Shows ListCarBean vehicles as rows with plate, status icon, start time, location and speed, with
 * a multi-select mode and an optional renewal link per row. Each row's ViewHolder keeps the bean
 * it currently shows, so its click and check listeners, attached once per inflated view, act on
 * that bean. Selection lives in each bean's select flag, and getSelectCar collects it. Missing
 * addresses are fetched through the bean's getNewBaiDuAddress, and the results are posted to a
 * main-looper Handler that retries or calls notifyDataSetChanged. The next getView then reads the
 * stored address, or shows a fallback after five failures.
 */
package com.example.litiangpsw_android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.litiangpsw_android.bean.ListCarBean;
import com.example.litiangpsw_android.ui.Activity_CarXuFei;
import com.example.litianlibray.LiTianUtil;
import com.example.ltlinphone.R;

import java.util.ArrayList;

public class Adapter_CarList extends BaseAdapter {
    private ArrayList<ListCarBean> dataList;
    /**
     * Multi-select mode; getView reads it for checkbox visibility and row clickability, and the
     * row click listener reads it before toggling.
     */
    private boolean isShowDuoXuan = false;
    /**
     * Whether the renewal text txt_djxf is shown on the rows.
     */
    private boolean isShowXufei = false;
    private Context context;

    public Adapter_CarList(Context content, ArrayList<ListCarBean> dataList){
        this.dataList = dataList;
        this.context = content;
        // Bound to the context's main looper so address callbacks are handled on the UI thread
        // before the adapter is refreshed.
        this.handler = new Handler(content.getMainLooper());
    }
    public boolean isShowDuoXuan() {
        return isShowDuoXuan;
    }
    private Handler handler;
    /**
     * 设置是否显示续费
     */
    public void setShowXuFei(boolean isShow) {
        this.isShowXufei = isShow;
        // Redraws visible rows so getView applies the new txt_djxf visibility.
        notifyDataSetChanged();
    }

    public ArrayList<ListCarBean> getDataList() {
        return dataList;
    }

    /**
     * Replaces the reference without notifying; the caller must call notifyDataSetChanged.
     */
    public void setDataList(ArrayList<ListCarBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null?0:dataList.size();
    }
    /**
     * 获取选中的车辆
     * @return
     */
    public ArrayList<ListCarBean> getSelectCar(){
        // Returns null when there is no list at all, but an empty list when the list exists and
        // nothing is selected.
        if (dataList == null){
            return null;
        }
        ArrayList<ListCarBean> arrayList = new ArrayList<>();
        for (int i=0; i<this.dataList.size(); i++){
            ListCarBean listCarBean = this.dataList.get(i);
            if (listCarBean.isSelect()){
                arrayList.add(listCarBean);
            }
        }

        return arrayList;
    }
    @Override
    public Object getItem(int position) {
        return dataList == null?null:dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**切换多选显示，关闭时清除所有选中
     */
    public void isShowDuoXuan(boolean isDuoXuan) {
        // With no list the call is ignored, and the mode flag stays as it was.
        if (dataList == null)
            return;
        // Only a real change of mode redraws; asking for the current mode returns at once.
        if (isDuoXuan){
            if (isShowDuoXuan){
                return;
            }else {
                this.isShowDuoXuan = true;
                notifyDataSetChanged();
            }
        }else {
            if (!isShowDuoXuan){
                return;
            }else {
                this.isShowDuoXuan = false;

                // Clearing every bean's select flag when leaving multi-select means getSelectCar
                // returns an empty list afterwards and rows come back unchecked.
                for (int i=0; i<dataList.size(); i++){
                    ListCarBean listCarBean = dataList.get(i);
                    listCarBean.setSelect(false);
                }

                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            // Views are looked up once per inflated row. initEvent attaches listeners only here,
            // and they read the holder's listCarBean at event time.
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_car_list_item,null);
            viewHolder.txt_djxf = (TextView) convertView.findViewById(R.id.activity_car_list_item_djxf);
            viewHolder.lin_layout = (LinearLayout) convertView.findViewById(R.id.activity_car_list_item_layout);
            viewHolder.txt_cph = (TextView) convertView.findViewById(R.id.activity_car_list_item_cph);
            viewHolder.txt_qdsj = (TextView) convertView.findViewById(R.id.activity_car_list_item_qdsj);
            viewHolder.txt_weizhi = (TextView) convertView.findViewById(R.id.activity_car_list_item_wz);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.activity_car_list_item_wzpro);
            viewHolder.txt_gls = (TextView) convertView.findViewById(R.id.activity_car_list_item_jrgl);
            viewHolder.lin_gls = (LinearLayout) convertView.findViewById(R.id.activity_car_list_item_glslayout);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.activity_car_list_item_check);
            viewHolder.txt_gls_qian = (TextView) convertView.findViewById(R.id.activity_car_list_item_jrglqian);
            viewHolder.txt_gls_hou = (TextView) convertView.findViewById(R.id.activity_car_list_item_jrglhou);
            viewHolder.img_weizhi = (ImageView) convertView.findViewById(R.id.activity_car_list_item_wzimg);
            viewHolder.initEvent();
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ListCarBean listCarBean = dataList.get(position);
        // Must be set before any setChecked below. setChecked fires the checked listener, which
        // writes into listCarBean, so binding the new bean first keeps a recycled row from writing
        // into the bean it showed before.
        viewHolder.listCarBean = listCarBean;

        viewHolder.txt_cph.setText(listCarBean.getCarNO());
        //是否显示续费入口
        if (isShowXufei){
            viewHolder.txt_djxf.setVisibility(View.VISIBLE);
        }else {
            viewHolder.txt_djxf.setVisibility(View.GONE);
        }

        // This branch returns early, skipping the icon, address, speed and multi-select handling.
        // It also hides the checkbox and clears the bean's select flag, so a bound car of this
        // kind is not left selected.
        if (listCarBean.getSfky().equals("0")){
            //车辆是否可用（0表示不可用，即终端到期）
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.txt_qdsj.setVisibility(View.GONE);
            //启动时间GONE
            viewHolder.lin_gls.setVisibility(View.GONE);
            viewHolder.txt_weizhi.setText(listCarBean.getOverServiceTime());//服务到期时间
            viewHolder.checkBox.setVisibility(View.GONE); // checkBox隐藏
            viewHolder.checkBox.setChecked(false);// checkBox不选择
            viewHolder.listCarBean.setSelect(false);// 0：不可用的车辆 是不能被选中的
            viewHolder.lin_layout.setClickable(false);

            // Removes any status icon a recycled row still carried from a usable car.
            viewHolder.txt_cph.setCompoundDrawables(null,null,null,null);
            return convertView;
        }else {
            // Restores views that the early-return branch hides on a recycled row. The checkbox
            // visibility set here is provisional; the multi-select block at the end decides it.
            viewHolder.txt_qdsj.setVisibility(View.VISIBLE);
            //启动时间VISIBLE
            viewHolder.txt_gls.setVisibility(View.VISIBLE);
            viewHolder.lin_gls.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setVisibility(View.VISIBLE); // checkBox显示
        }

        int ico = 0;
        // A missing or non-numeric ico leaves 0, which picks the generic signal icon, and any
        // value outside 1 to 5 gets that same generic icon. For example, "abc" and "7" both show
        // xinhao_no_ico when getXhqd matches the wuxinhao string.
        try {
            ico = Integer.parseInt(listCarBean.getIco());//1：汽车，2：个人，3：电动车，4：货车，5：动物
        }catch (Exception e){e.printStackTrace();}
        // Three icon families are chosen by getXhqd: equal to the wuxinhao string, equal to the
        // xhqdqd string, or anything else.
        if (listCarBean.getXhqd().equals(context.getString(R.string.wuxinhao))){
            //无信号
            Drawable drawableA =  null;
            if (ico == 3){
                drawableA = ContextCompat.getDrawable(context, R.drawable.ddc_hui_ico);
            }else if (ico ==1){
                //车辆图标：灰色
                drawableA = ContextCompat.getDrawable(context, R.drawable.qiche_hui_ico);
            }else if (ico == 0){
                //车辆图标：灰色
                drawableA = ContextCompat.getDrawable(context, R.drawable.xinhao_no_ico);
            }else if (ico == 2){
                //车辆图标：灰色
                drawableA = ContextCompat.getDrawable(context, R.drawable.geren_hui_ico);
            }else if (ico == 4){
                //车辆图标：灰色
                drawableA = ContextCompat.getDrawable(context, R.drawable.huoche_hui_ico);
            }else if (ico == 5) {
                //车辆图标：灰色
                drawableA = ContextCompat.getDrawable(context, R.drawable.animal_gray_ico);
            }else {
                //车辆图标：灰色
                drawableA = ContextCompat.getDrawable(context, R.drawable.xinhao_no_ico);
            }
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum size first.
            drawableA.setBounds(0, 0, drawableA.getMinimumWidth(), drawableA.getMinimumHeight());
            viewHolder.txt_cph.setCompoundDrawables(drawableA, null, null, null);
        }else {
            Drawable leftDrawable = null;
            if (listCarBean.getXhqd().equals(LiTianUtil.getContentString(context, R.string.xhqdqd))) {
                if (ico == 3){
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.ddc_red_ico);
                }else if (ico ==1){
                    //车辆图标：红色
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.qiche_red_ico);
                }else if (ico ==0){
                    //车辆图标：红色
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.xinhao_xsz_ico);
                }else if (ico == 2){
                    //车辆图标：红色
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.geren_red_ico);
                }
                else if (ico == 4){
                    //车辆图标：红色
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.huoche_red_ico);
                }
                else if (ico == 5) {
                    //车辆图标：红色
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.animal_red_ico);
                }
                else {
                    //车辆图标：红色
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.xinhao_xsz_ico);
                }
                viewHolder.txt_gls_hou.setTextColor(LiTianUtil.getContentColor(context,R.color.font_2));
            } else {
                if (ico == 3){
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.ddc_ico);
                }else if (ico ==1){
                    //车辆图标：绿色
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.qiche_ico);
                }else if (ico ==0){
                    //车辆图标：绿色
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.xinhao_yes_ico);
                }else if (ico == 2){
                    //车辆图标：绿色
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.geren_ico);
                }else if (ico == 4){
                    //车辆图标：绿色
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.huoche);
                }
                else if (ico == 5) {
                    //车辆图标：绿色
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.animal_ico);
                }
                else {
                    //车辆图标：绿色
                    leftDrawable = ContextCompat.getDrawable(context, R.drawable.xinhao_yes_ico);
                }
                viewHolder.txt_gls_hou.setTextColor(LiTianUtil.getContentColor(context,R.color.font_2));
            }
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            viewHolder.txt_cph.setCompoundDrawables(leftDrawable, null, null, null);

            // Resets the text colours and the location icon for rows that are not in the wuxinhao
            // state.
            viewHolder.txt_cph.setTextColor(LiTianUtil.getContentColor(context, R.color.font_2));
            viewHolder.img_weizhi.setImageResource(R.drawable.weizhi_ico);
            viewHolder.txt_weizhi.setTextColor(LiTianUtil.getContentColor(context, R.color.font_2));
            viewHolder.txt_qdsj.setTextColor(LiTianUtil.getContentColor(context, R.color.font_2));
            viewHolder.txt_gls_qian.setTextColor(LiTianUtil.getContentColor(context, R.color.font_2));
        }

        //启动时间
        String qidongshijian = listCarBean.getGpsdiff();
        // An empty or missing gpsdiff hides the start-time text, even though the usable branch
        // made it visible.
        if (qidongshijian == null || qidongshijian.equals("")){
            viewHolder.txt_qdsj.setVisibility(View.GONE);
        }else {
            viewHolder.txt_qdsj.setText(listCarBean.getGpsdiff());
            viewHolder.txt_qdsj.setVisibility(View.VISIBLE);
        }
        /*
         * 服务到期时显示"服务费到期"，
         * 否则显示已有地址，没有地址时在失败次数内重新获取
         */
        if (listCarBean.isExpire()){
            viewHolder.txt_weizhi.setText(R.string.fuwufeidaoqi);
        }else {
            if (listCarBean.getBaiduAddress() != null && !listCarBean.getBaiduAddress().equals("")) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.txt_weizhi.setText(listCarBean.getBaiduAddress());
            }else {
                //去百度api取CarAddress
                if (listCarBean.baiduAddressErrInt < 5){
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.txt_weizhi.setText("");
                    getCarBaiduAddress(context, listCarBean);
                }else {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.txt_weizhi.setText(R.string.weizhi);
                }
            }
        }

        viewHolder.txt_gls.setText(listCarBean.getSpeed());

        // Final checkbox state. setChecked here also fires the checked listener, which writes the
        // same value back into the bean.
        if (isShowDuoXuan){
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.lin_layout.setClickable(true);
            if (listCarBean.isSelect()){
                viewHolder.checkBox.setChecked(true);
            }else {
                viewHolder.checkBox.setChecked(false);
            }
        }else {
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.checkBox.setChecked(false);
            viewHolder.lin_layout.setClickable(false);
        }
        return convertView;
    }
    /**
     * The callback is posted to the main-looper handler before it touches the adapter. On success
     * the list is redrawn so getView picks up the new address. On failure it retries at once while
     * baiduAddressErrInt is below 5; at 5 or more it redraws so getView shows the fallback text.
     * This class only reads baiduAddressErrInt, so the retries stop only when that count is raised
     * elsewhere.
     */
    public void getCarBaiduAddress(final Context context, final ListCarBean listCarBean) {

        listCarBean.getNewBaiDuAddress(context, (state, address) -> {
            handler.post(() -> {
                if (state){
                    notifyDataSetChanged();
                }else
                if (listCarBean.baiduAddressErrInt < 5){
                    getCarBaiduAddress(context, listCarBean);
                }else {
                    notifyDataSetChanged();
                }
            });
        });


    }
    /**
     * Holds one row's views plus the bean the row currently shows; it is stored as the row view's
     * tag.
     */
    class ViewHolder{
        //续费的点击区域
        private TextView txt_djxf;
        //车牌号
        private TextView txt_cph;
        //启动时间
        private TextView txt_qdsj;
        //位置
        private TextView txt_weizhi;
        //速度
        private TextView txt_gls;
        /**
         * Container for the speed line, hidden for cars in the early-return branch.
         */
        private LinearLayout lin_gls;
        //多选
        private CheckBox checkBox;
        //最外层布局用于checkbox点击事件
        private LinearLayout lin_layout;
        //多选所选的数据
        private ListCarBean listCarBean;
        //位置进度条
        private ProgressBar progressBar;
        //请求地址次数
        private int qingqiuDizhiSum = 0;

        //已经行驶gls 千米
        private TextView txt_gls_qian;
        //已经行驶gls 米
        private TextView txt_gls_hou;
        //位置小图片
        private ImageView img_weizhi;

        /**
         * Called once per inflated row, so each listener outlives many bindings and reads
         * listCarBean at event time instead of holding one bean.
         */
        private void initEvent(){
            if (lin_layout != null)
                lin_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored outside multi-select, where getView also makes the row
                        // unclickable. Toggling the checkbox fires its checked listener, which
                        // stores the new state in the bean.
                        if (isShowDuoXuan){
                            if (checkBox.isChecked()){
                                checkBox.setChecked(false);
                            }else {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                });
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Also runs for setChecked calls made while binding, not only for user taps.
                    listCarBean.setSelect(isChecked);
                }
            });

            txt_djxf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens Activity_CarXuFei with the current bean under CARDATAKEY; if no bean
                    // is set, the tap does nothing.
                    if (listCarBean != null){
                        Intent intentCarXuFei = new Intent(context, Activity_CarXuFei.class);
                        intentCarXuFei.putExtra(Activity_CarXuFei.CARDATAKEY,listCarBean);
                        context.startActivity(intentCarXuFei);
                    }
                }
            });
        }
    }
}
