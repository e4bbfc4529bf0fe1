/*
 * Popup that inflates fragment_chat_list_pop_layout and returns it as-is, with no listeners of its
 * own, using the base class's default scale animation when it appears.
 */
package org.linphone.ui.pop;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.example.ltlinphone.R;

import org.linphone.ui.basepop.basepopup.BasePopupWindow;

public class ListPopupWindow extends BasePopupWindow {

    private View mView;

    public ListPopupWindow(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.fragment_chat_list_pop_layout);

        return mView;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(true);
    }
}
