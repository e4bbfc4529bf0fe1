/*
 * Keeps the parent's row binding and checked-row colouring, and only overrides the row factory so
 * the text is centred both ways instead of only vertically.
 */
package org.linphone.ui.ddm;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

/**
 * DropDownMenu rows with the text centred.
 */
public class GirdDropDownAdapter extends ListDropDownAdapter {

    public GirdDropDownAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected TextView createItemView() {
        TextView textView = super.createItemView();
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
