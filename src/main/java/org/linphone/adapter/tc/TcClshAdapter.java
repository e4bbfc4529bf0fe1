/*
 * Binds TcShrzBean records to tc_clsh_item rows for review. It fills the text fields, hides the
 * note row when getBz is empty, and formats getNr by getLx as TcClsbAdapter does. It also gives
 * each row a nested three-column grid of getImgs through PhotoAdapter2. The pass/reject action bar
 * is shown only for items whose getZt is "待审核", and taps on those two buttons reach the base
 * adapter's child-click listener.
 */
package org.linphone.adapter.tc;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.adapter.PhotoAdapter2;
import org.linphone.beans.tc.TcShrzBean;

public class TcClshAdapter extends BaseQuickAdapter<TcShrzBean, BaseViewHolder> {
    public TcClshAdapter(@Nullable List<TcShrzBean> data) {
        super(R.layout.tc_clsh_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TcShrzBean item) {
        // Unlike TcClsbAdapter, getNr is not set in this chain. Only the getLx branches below
        // write the nr text.
        helper.setText(R.id.tc_clsh_item_text_id,item.getId()+"")
                .setText(R.id.tc_clsh_item_text_mc,item.getMc())
                .setText(R.id.tc_clsh_item_text_dqsj,item.getDqsj())
                .setText(R.id.tc_clsh_item_text_zt,item.getZt())
                .setText(R.id.tc_clsh_item_text_bz,item.getBz())
                .setText(R.id.tc_clsh_item_text_tjr,item.getTjr())
                .setText(R.id.tc_clsh_item_text_addtime,item.getAddtime())
                .addOnClickListener(R.id.tc_clsh_item_btn_pass)
                .addOnClickListener(R.id.tc_clsh_item_btn_reject)
        ;

        // BaseViewHolder.setVisible switches between VISIBLE and INVISIBLE. A hidden note row
        // therefore still takes up its space.
        helper.setVisible(R.id.tc_clsh_item_layout_bz,!TextUtils.isEmpty(item.getBz()));


        // A getLx of 1 shows getNr as it is, along with the dqsj row. A getLx of 2 hides the dqsj
        // row and formats getNr below. Any other getLx writes neither the type label nor the nr
        // text.
        if(item.getLx()==1){
            //车辆
            helper.setText(R.id.tc_clsh_item_text_lx,"车辆")
                    .setBackgroundRes(R.id.tc_clsh_item_text_lx,R.drawable.bg_border_lightgrey)
                    .setText(R.id.tc_clsh_item_text_nr,item.getNr())
                    .setVisible(R.id.tc_clsh_item_layout_dqsj,true)
            ;
        }else if(item.getLx()==2){
            //公司
            helper.setText(R.id.tc_clsh_item_text_lx,"公司")
                    .setBackgroundRes(R.id.tc_clsh_item_text_lx,R.drawable.bg_border_grey)
                    .setVisible(R.id.tc_clsh_item_layout_dqsj,false)
                    .setText(R.id.tc_clsh_item_text_nr,"")
            ;
            //处理折扣
            String[] strings = item.getNr().split("\\*");
            // A company getNr of "A*0.8" is shown as "A  折扣:0.8". Anything that does not split
            // into exactly two parts leaves the text empty.
            if(strings.length==2){
                helper.setText(R.id.tc_clsh_item_text_nr,strings[0]+"  折扣:"+strings[1]);
            }
        }

        //绑定图片列表
        RecyclerView recyclerView=helper.getView(R.id.tc_clsh_item_rv);
        // A new layout manager and a new PhotoAdapter2 are created on every bind. This makes the
        // nested grid show the current item's images rather than those of the item the recycled
        // row held before.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        recyclerView.setAdapter(new PhotoAdapter2(mContext,item.getImgs()));

        // Only "待审核" shows the divider and the action layout. "通过", "不通过" and every other value
        // hide both, so decided items offer no buttons. Note that pending is orange and the
        // default is grey here, the reverse of TcClsbAdapter.
        switch (item.getZt()){
            case "通过":
                helper.setTextColor(R.id.tc_clsh_item_text_zt, ColorUtils.getColor(R.color.green))
                        .setBackgroundRes(R.id.tc_clsh_item_text_zt,R.drawable.bg_border_green)
                .setVisible(R.id.tc_clsh_item_line,false)
                .setVisible(R.id.tc_clsh_item_layout_action,false)
                ;
                break;
            case "不通过":
                helper.setTextColor(R.id.tc_clsh_item_text_zt, ColorUtils.getColor(R.color.text_color_red))
                        .setBackgroundRes(R.id.tc_clsh_item_text_zt,R.drawable.bg_border_red)
                        .setVisible(R.id.tc_clsh_item_line,false)
                        .setVisible(R.id.tc_clsh_item_layout_action,false)
                ;
                break;
            case "待审核":
                helper.setTextColor(R.id.tc_clsh_item_text_zt, ColorUtils.getColor(R.color.orange))
                        .setBackgroundRes(R.id.tc_clsh_item_text_zt,R.drawable.bg_border_orange)
                        .setVisible(R.id.tc_clsh_item_line,true)
                        .setVisible(R.id.tc_clsh_item_layout_action,true)
                ;
                break;
            default:
                helper.setTextColor(R.id.tc_clsh_item_text_zt, ColorUtils.getColor(R.color.main_grey))
                        .setBackgroundRes(R.id.tc_clsh_item_text_zt,R.drawable.bg_border_grey)
                        .setVisible(R.id.tc_clsh_item_line,false)
                        .setVisible(R.id.tc_clsh_item_layout_action,false)
                ;
        }
    }

}
