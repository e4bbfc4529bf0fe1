/*
 * Binds each KdOrderBean to a kd_task_recycler_item row and gives each row a strip of tappable
 * menu tags. The tag labels depend on getZt(), getGdlx(), getSmrz() and getTv(). convert fills the
 * text fields and setter names, styles the row by state, and builds the label list. It then
 * installs a TagFlowLayout adapter and click handler that share that same list. A tag click
 * reaches the OnBottomMenuClickListener as the label text plus the row's current adapter position,
 * while the call button goes to the base adapter's item-child click listener.
 */
package org.linphone.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.linphone.beans.kd.KdOrderBean;

public class KdTaskAdapter extends BaseQuickAdapter<KdOrderBean, BaseViewHolder> {
    /**
     * Used only to get a LayoutInflater for the tag views.
     */
    private Activity mActivity;
    /**
     * Read at click time rather than bind time, so a listener set after rows are bound still
     * receives clicks; while it is null, tag clicks are dropped.
     */
    private OnBottomMenuClickListener mListener;
    public KdTaskAdapter(Activity context, @Nullable List<KdOrderBean> data) {
        super(R.layout.kd_task_recycler_item, data);
        this.mActivity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, KdOrderBean item) {
        helper.setText(R.id.kd_task_recycler_item_text_add_time, item.getAdddate())
                .setText(R.id.kd_task_recycler_item_text_client_name, item.getLxr())
                .setText(R.id.kd_task_recycler_item_text_client_phone, item.getLxdh())
                .setText(R.id.kd_task_recycler_item_text_address, item.getLxdz())
                .setText(R.id.kd_task_recycler_item_text_pd_time, item.getPddate())
                .setText(R.id.kd_task_recycler_item_text_remark, item.getBz())
                .setText(R.id.kd_task_recycler_item_text_complete_time, item.getWcdate())
                .addOnClickListener(R.id.kd_task_recycler_item_btn_call)
        ;
        // Same setter rule as the order list: one non-blank name alone, or both joined by three
        // spaces; both blank clears the text. Null getAzl() or getAzg() throws.
        if(TextUtils.isEmpty(item.getAzl().trim()) || TextUtils.isEmpty(item.getAzg().trim())){
            helper.setText(R.id.kd_task_recycler_item_text_setter, "");
            if(!TextUtils.isEmpty(item.getAzl().trim())){
                helper.setText(R.id.kd_task_recycler_item_text_setter, item.getAzl());
            }
            if(!TextUtils.isEmpty(item.getAzg().trim())){
                helper.setText(R.id.kd_task_recycler_item_text_setter, item.getAzg());
            }
        }else{
            helper.setText(R.id.kd_task_recycler_item_text_setter, item.getAzl()+"   "+item.getAzg());
        }
        helper.setText(R.id.kd_task_recycler_item_text_lx, item.getGdlx());
        // getTv() equal to "0" selects the 设备 label and also suppresses the 绑定机顶盒 entry further
        // down. Any other value, such as "1", shows 机顶盒 and allows that entry. getTv() must be
        // non-null.
        boolean tv = item.getTv().equals("0")? true:false;
        if(tv){
            helper.setText(R.id.kd_task_recycler_item_text_tv, "设备");
        }else{
            helper.setText(R.id.kd_task_recycler_item_text_tv, "机顶盒");
        }
        // A fresh list is built per bind. The click lambda and the TagAdapter both capture it, so
        // a tag's position indexes the label that tag displays.
        List<String> menuData = new ArrayList<>();
        switch (item.getZt()){
            case "已完成":
                // Only 已完成 shows the kd section with getUsername() and getPwd(). The other states
                // write empty strings there, so a reused row does not show an earlier order's
                // account.
                helper.setBackgroundColor(R.id.kd_task_recycler_item_layout_top, ContextCompat.getColor(mContext, R.color.green))
                        .setTextColor(R.id.kd_task_recycler_item_text_lx, ContextCompat.getColor(mContext, R.color.green))
                        .setVisible(R.id.kd_task_recycler_item_line, true)
                        .setVisible(R.id.kd_task_recycler_item_layout_setter, true)
                        .setVisible(R.id.kd_task_recycler_item_layout_pd_time, true)
                        .setVisible(R.id.kd_task_recycler_item_layout_complete_time, true)
                        .setVisible(R.id.kd_task_recycler_item_layout_kd, true)
                        .setText(R.id.kd_task_recycler_item_text_account, item.getUsername())
                        .setText(R.id.kd_task_recycler_item_text_pwd, item.getPwd())
                ;
                // Completed orders get these four tags whatever their type.
                menuData.add("标签打印");
                menuData.add("更换光猫");
                menuData.add("修改AP");
                menuData.add("查看");
                break;
            // These two states leave the list empty, so the flow layout shows no tags.
            case "提交中":
            case "受理中":
                helper.setBackgroundColor(R.id.kd_task_recycler_item_layout_top, ContextCompat.getColor(mContext, R.color.orange))
                        .setTextColor(R.id.kd_task_recycler_item_text_lx, ContextCompat.getColor(mContext, R.color.orange))
                        .setVisible(R.id.kd_task_recycler_item_line, false)
                        .setVisible(R.id.kd_task_recycler_item_layout_setter, false)
                        .setVisible(R.id.kd_task_recycler_item_layout_pd_time, false)
                        .setVisible(R.id.kd_task_recycler_item_layout_complete_time, false)
                        .setVisible(R.id.kd_task_recycler_item_layout_kd, false)
                        .setText(R.id.kd_task_recycler_item_text_account, "")
                        .setText(R.id.kd_task_recycler_item_text_pwd, "")
                ;
                menuData.clear();
                break;
            case "派单中":
                helper.setBackgroundColor(R.id.kd_task_recycler_item_layout_top, ContextCompat.getColor(mContext, R.color.colorA))
                        .setTextColor(R.id.kd_task_recycler_item_text_lx, ContextCompat.getColor(mContext, R.color.colorA))
                        .setVisible(R.id.kd_task_recycler_item_line, true)
                        .setVisible(R.id.kd_task_recycler_item_layout_setter, true)
                        .setVisible(R.id.kd_task_recycler_item_layout_pd_time, true)
                        .setVisible(R.id.kd_task_recycler_item_layout_complete_time, false)
                        .setVisible(R.id.kd_task_recycler_item_layout_kd, false)
                        .setText(R.id.kd_task_recycler_item_text_account, "")
                        .setText(R.id.kd_task_recycler_item_text_pwd, "")
                ;
                // Example: a 安装 order with getSmrz() "0" and getTv() "1" gets 实名认证, 标签打印, 绑定机顶盒
                // and 绑定光猫. With getSmrz() "1" and getTv() "0" it gets only 标签打印 and 绑定光猫. Any
                // type other than 安装 or 维修 gets only 标签打印. getGdlx() and getSmrz() must be
                // non-null here.
                switch (item.getGdlx()){
                    case "安装":
                        if(!item.getSmrz().equals("1")){
                            menuData.add("实名认证");
                        }
                        menuData.add("标签打印");
                        if(!tv){
                            menuData.add("绑定机顶盒");
                        }
                        menuData.add("绑定光猫");
                        break;
                    case "维修":
                        if(!item.getSmrz().equals("1")){
                            menuData.add("实名认证");
                        }
                        menuData.add("标签打印");
                        menuData.add("维修完单");
                        menuData.add("更换光猫");
                        menuData.add("修改AP");
                        menuData.add("查看");
                        break;
                        default:
                            menuData.add("标签打印");
                }
                break;
            // Unknown states show the setter section but leave the list empty, so no tags appear.
            default:
                helper.setBackgroundColor(R.id.kd_task_recycler_item_layout_top, ContextCompat.getColor(mContext, R.color.lightred))
                        .setTextColor(R.id.kd_task_recycler_item_text_lx, ContextCompat.getColor(mContext, R.color.lightred))
                        .setVisible(R.id.kd_task_recycler_item_line, false)
                        .setVisible(R.id.kd_task_recycler_item_layout_setter, true)
                        .setVisible(R.id.kd_task_recycler_item_layout_pd_time, false)
                        .setVisible(R.id.kd_task_recycler_item_layout_complete_time, false)
                        .setVisible(R.id.kd_task_recycler_item_layout_kd, false)
                        .setText(R.id.kd_task_recycler_item_text_account, "")
                        .setText(R.id.kd_task_recycler_item_text_pwd, "")
                ;
                menuData.clear();
        }
        TagFlowLayout mFlowLayout = helper.getView(R.id.kd_task_recycler_item_flowlayout);
        // Set again on every bind, so a reused flow layout reports through the current row's
        // menuData. getAdapterPosition() is read at click time and can be RecyclerView.NO_POSITION
        // (-1) while the row is being removed.
        mFlowLayout.setOnTagClickListener((view, position, parent) -> {
            if(mListener != null){
                mListener.OnClick(menuData.get(position), helper.getAdapterPosition());
            }
            return false;
        });
        mFlowLayout.setAdapter(new TagAdapter<String>(menuData) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with the flow layout as parent so the tag gets its layout params, but
                // not attached, because the returned view is handed back to TagFlowLayout to
                // place.
                TextView tv = (TextView) mActivity.getLayoutInflater().inflate(R.layout.kd_task_flow_item, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });
    }
    /**
     * Receives the tapped tag's label and the row's adapter position; the label text, not an
     * index, tells which action was chosen.
     */
    public interface OnBottomMenuClickListener{
        void OnClick(String tag, int position);
    }
    /**
     * Can be called before or after rows are bound, and passing null stops tag clicks from being
     * forwarded.
     */
    public void setOnBottomMenuClickListener(OnBottomMenuClickListener listener){
        this.mListener = listener;
    }
}
