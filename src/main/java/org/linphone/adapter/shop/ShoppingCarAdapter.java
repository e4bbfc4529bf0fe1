/*
 * Binds cart rows and keeps the cart fragment in step with the ticks. Each bind fills name, price,
 * quantity and the optional package name, and registers add, reduce, delete, content, package-name
 * and count as child clicks. It also sets up the row's checkbox. A checkbox change writes isSelect
 * back to the bean and asks the fragment to redraw count and total. The fragment's select-all box
 * is then set from a scan of every row.
 */
package org.linphone.adapter.shop;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.activity.shop.fragment.ShoppingCarFragment;
import org.linphone.beans.shop.ShoppingCarBean;
import org.linphone.utils.LtBaseUtils;

/**
 * 购物车的适配器. Ticking a row updates the fragment's count, total and select-all box; a row
 * whose package is disabled (flag not 1) can't be ticked. Price is the package's when it has one.
 */
public class ShoppingCarAdapter extends BaseQuickAdapter<ShoppingCarBean.SjBean.CarsBean, BaseViewHolder> {
    private Context context;
    /**
     * Target of the tick callbacks: displayCount, displayTotal and refreshCheckbox are called on
     * it from the checkbox listener.
     */
    private ShoppingCarFragment fragment;

    public ShoppingCarAdapter(Context context, ShoppingCarFragment fragment, @Nullable List<ShoppingCarBean.SjBean.CarsBean> data) {
        super(R.layout.shop_car_item, data);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCarBean.SjBean.CarsBean item) {
        // Same price rule as the order confirmation: tcid 0 uses jg, otherwise tcjg. The package
        // name view is hidden when tcid is 0.
        double jg = item.getTcid() == 0 ? item.getJg() : item.getTcjg();
        helper.setText(R.id.shop_car_item_text_mc, item.getMc())
                .setText(R.id.shop_car_item_text_jg, "￥" + LtBaseUtils.formatMoney(jg))
                .setText(R.id.shop_car_item_text_count, String.valueOf(item.getSl()))
                .setText(R.id.shop_car_item_text_tcmc, item.getTcid() == 0 ? "" : "【" + item.getTcmc() + "】")
                .setVisible(R.id.shop_car_item_text_tcmc, item.getTcid() != 0)
                .addOnClickListener(R.id.shop_car_item_btn_add)
                .addOnClickListener(R.id.shop_car_item_btn_reduce)
                .addOnClickListener(R.id.shop_car_item_btn_delete)
                .addOnClickListener(R.id.shop_car_item_layout_content)
                .addOnClickListener(R.id.shop_car_item_text_tcmc)
                .addOnClickListener(R.id.shop_car_item_text_count);
        Glide.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.shop_car_item_img));

        TextView reduce = helper.getView(R.id.shop_car_item_btn_reduce);
        // Quantity can't be reduced below 1. At sl 1 the reduce button is disabled and drawn in
        // colorE; at sl 2 or more it is enabled and drawn in black_2.
        reduce.setEnabled(item.getSl() > 1);
        reduce.setTextColor(ContextCompat.getColor(context, item.getSl() > 1 ? R.color.black_2 : R.color.colorE));

        CheckBox checkBox = helper.getView(R.id.shop_car_item_checkbox);
        // A row without a package (tcid 0) can always be ticked. A package row can be ticked only
        // when flag is 1.
        checkBox.setEnabled(item.getTcid() == 0 || item.getFlag() == 1);
        // The listener is cleared before setChecked. Otherwise restoring a recycled row's tick
        // would fire the listener left by the previous row and change that other bean's selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelect());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setSelect(isChecked);
            fragment.displayCount();
            fragment.displayTotal();
            boolean all = true;
            // Select-all is true only if every row in getData() is selected, including rows whose
            // checkbox is disabled. An empty list leaves it true.
            for (ShoppingCarBean.SjBean.CarsBean bean : getData()) {
                if (!bean.isSelect()) {
                    all = false;
                    break;
                }
            }
            fragment.refreshCheckbox(all);
        });
    }
}
