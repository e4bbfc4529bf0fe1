/*
 * Marks option buttons as selected or unselected, using each view's tag as its Boolean selected
 * flag. As a click listener, onClick flips the tag and swaps between the colorA/white selected
 * colours and the colorE/colorD unselected ones. setFangYuanPeiZhi presets a list of buttons from
 * a slash-separated string, marking as selected each button whose text equals one of the parts.
 */
package org.linphone.inteface;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;

public class FangYuanPeizhiGloble implements View.OnClickListener {

    private Context context;

    public FangYuanPeizhiGloble(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The view must already carry a Boolean tag: a null tag fails on unboxing and any other
        // type fails the cast.
        boolean flag = (boolean) view.getTag();
        TextView tv = (TextView) view;
        if (flag) {
            tv.setTag(false);
            tv.setBackgroundResource(R.color.colorE);
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorD));
        } else {
            tv.setTag(true);
            tv.setBackgroundResource(R.color.colorA);
            tv.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    public static void setFangYuanPeiZhi(String _peizhi, ArrayList<Button> buttonArrayList, Context context) {
        if (_peizhi == null || _peizhi.equals("")) { return; }
        // For example "A/B" with buttons labelled A and C selects only A; B matches nothing and is
        // skipped, each part stops at the first button with equal text, and buttons not named keep
        // their current state.
        String[] cfs = _peizhi.split("\\/");
        for (String s : cfs) {
            for (int i = 0; i < buttonArrayList.size(); i++) {
                if (buttonArrayList.get(i).getText().toString().equals(s)) {
                    buttonArrayList.get(i).setTag(true);
                    buttonArrayList.get(i).setBackgroundResource(R.color.colorA);
                    buttonArrayList.get(i).setTextColor(ContextCompat.getColor(context, R.color.white));
                    break;
                }
            }
        }
    }
}
