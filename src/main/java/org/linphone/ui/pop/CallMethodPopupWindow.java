/*
 * Popup offering two choices for calling a number. The normal button sends an ACTION_CALL tel:
 * intent through the stored activity and then closes the popup. The other button only closes it.
 * The three-argument constructor stores the activity and number that the normal button's click
 * handler reads later. The popup fades in and out through the base class's alpha animation.
 */
package org.linphone.ui.pop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.ui.basepop.basepopup.BasePopupWindow;

/**
 *  发起呼叫
 */
public class CallMethodPopupWindow extends BasePopupWindow {

    private View mView;
    private AppCompatActivity mActivity;
    private String mNumber;
    private String mName;
    private TextView mBtnNormal;
    private TextView mBtnHuyou;

    public CallMethodPopupWindow(Context context) {
        super(context);
    }

    public CallMethodPopupWindow(AppCompatActivity activity, String number, String name) {
        super(activity);
        mActivity = activity;
        mNumber = number;
        mName = name;
    }

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.popwin_call_method_layout);
        mBtnNormal = (TextView) mView.findViewById(R.id.popwin_call_method_layout_text_normal);
        mBtnNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call straight away instead of opening the dialer, and
                // Android requires the CALL_PHONE permission for it.
                Intent intent=new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+mNumber));
                mActivity.startActivity(intent);
                dismiss();
            }
        });
        // This button has no action of its own beyond closing the popup.
        mBtnHuyou = (TextView) mView.findViewById(R.id.popwin_call_method_layout_text_huyou);
        mBtnHuyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return mView;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The boolean picks the direction, true for the show fade and false for the dismiss fade.
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

}
