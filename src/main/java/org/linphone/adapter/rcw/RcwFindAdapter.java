/*
 * Fills rcw_find_item rows from RcwFindBean records. The job and salary-range fields are always
 * written. Six optional text fields are each shown with a fixed label when present and blanked
 * otherwise. The birth month from getCsny is parsed to a Date and passed to DateUtils.getAge to
 * show an age.
 */
package org.linphone.adapter.rcw;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.linphone.beans.rcw.RcwFindBean;
import org.linphone.utils.DateUtils;

public class RcwFindAdapter extends BaseQuickAdapter<RcwFindBean, BaseViewHolder> {

    public RcwFindAdapter(@Nullable List<RcwFindBean> data) {
        super(R.layout.rcw_find_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RcwFindBean bean) {
        // The range is joined with a hyphen, so getQwxz1 "3000" and getQwxz2 "5000" show as the
        // label followed by 3000-5000.
        helper.setText(R.id.rcw_find_item_text_qzgw, bean.getQzgw())
                .setText(R.id.rcw_find_item_text_qwxz, "期望薪资:" + bean.getQwxz1() + "-" + bean.getQwxz2());

        // Each optional field writes an empty string when missing instead of leaving the view
        // alone. BaseQuickAdapter reuses row views, so stale text from another item would
        // otherwise remain.
        String xm = bean.getXm();
        if (!TextUtils.isEmpty(xm)) {
            helper.setText(R.id.rcw_find_item_text_xm, "姓名:" + xm);
        } else {
            helper.setText(R.id.rcw_find_item_text_xm, "");
        }
        String zgxl = bean.getZgxl();
        if (!TextUtils.isEmpty(zgxl)) {
            helper.setText(R.id.rcw_find_item_text_zgxl, "学历:" + zgxl);
        } else {
            helper.setText(R.id.rcw_find_item_text_zgxl, "");
        }

        String sxzy = bean.getSxzy();
        if (!TextUtils.isEmpty(sxzy)) {
            helper.setText(R.id.rcw_find_item_text_sxzy, "专业:" + sxzy);
        } else {
            helper.setText(R.id.rcw_find_item_text_sxzy, "");
        }

        String jg = bean.getJg();
        if (!TextUtils.isEmpty(jg)) {
            helper.setText(R.id.rcw_find_item_text_jg, "籍贯:" + jg);
        } else {
            helper.setText(R.id.rcw_find_item_text_jg, "");
        }

        String gzjy = bean.getGzjy();
        if (!TextUtils.isEmpty(gzjy)) {
            // Unlike the other optional fields, this text also gets a unit suffix after the value.
            helper.setText(R.id.rcw_find_item_text_gzjy, "工作经验:" + gzjy + "年");
        } else {
            helper.setText(R.id.rcw_find_item_text_gzjy, "");
        }
        String xszd = bean.getXszd();
        if (!TextUtils.isEmpty(xszd)) {
            helper.setText(R.id.rcw_find_item_text_xszd, "现居地:" + xszd);
        } else {
            helper.setText(R.id.rcw_find_item_text_xszd, "");
        }

        String csny = bean.getCsny();
        if (!TextUtils.isEmpty(csny)) {
            try {
                // A new formatter per bind means no formatter state is shared. parse reads from
                // the start of the text, so "1990-05" and "1990-05-12" both parse as May 1990.
                // "1990/05" throws, and the catch below blanks the age.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
                Date date = format.parse(csny);
                helper.setText(R.id.rcw_find_item_text_nl, "年龄:" + DateUtils.getAge(date));
            }catch (Exception e){
                e.printStackTrace();
                helper.setText(R.id.rcw_find_item_text_nl, "");
            }
        } else {
            helper.setText(R.id.rcw_find_item_text_nl, "");
        }
    }
}
