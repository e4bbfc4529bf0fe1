/*
 * Shows each XxSbptBean as a single text of ptmc and mrsc, registered as a child click so the
 * owner can act on the tapped plan.
 */
package org.linphone.adapter.xx;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.beans.xx.XxSbptBean;

/**
 * 香薰设备的喷香方案适配器,点击方案开始喷香
 */

public class XxSbptAdapter extends BaseQuickAdapter<XxSbptBean, BaseViewHolder> {

    public XxSbptAdapter(@Nullable List<XxSbptBean> data) {
        super(R.layout.xx_sbpt_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XxSbptBean item) {
        // Two lines in one view: ptmc "A" and mrsc 10 give "A\n10分钟".
        helper.setText(R.id.xx_sbpt_item_text, item.getPtmc() + "\n" + item.getMrsc() + "分钟")
                .addOnClickListener(R.id.xx_sbpt_item_text);
    }
}
