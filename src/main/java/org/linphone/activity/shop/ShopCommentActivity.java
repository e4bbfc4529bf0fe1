/*
 * Lets the user grade one product with one of three levels and a text, and sends the grade to the
 * shop service. onCreate reads the product id and leaves at once when it is missing. initView
 * wires the submit button, which checks the text, maps the checked radio button to a level and
 * calls sppj_Add. sppj_Add posts the grade and closes the screen only on success.
 */
package org.linphone.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.base.BaseOrangeActivity;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

/**
 * 商品评价: grades a received product (好评, 中评 or 差评) with a text; "id" is the product.
 */
public class ShopCommentActivity extends BaseOrangeActivity {
    /**
     * Product id from the "id" extra; -1 means the extra was absent.
     */
    private int spid;
    private RadioGroup mRadioGroup;
    private EditText mEditPjnr;
    private TextView mBtnSubmit;
    private ProbarDialog mProbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_comment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("评价商品");
        // The -1 default marks a missing extra, and the screen then finishes before initView, so
        // no view is wired and nothing can be sent.
        spid = getIntent().getIntExtra("id", -1);
        if (spid == -1) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }
        initView();
    }

    @Override
    public void initView() {
        mProbar = new ProbarDialog(this);
        mRadioGroup = findViewById(R.id.activity_shop_comment_radio_group);
        mEditPjnr = findViewById(R.id.activity_shop_comment_edit_pjnr);
        mBtnSubmit = findViewById(R.id.activity_shop_comment_btn_submit);
        mBtnSubmit.setOnClickListener(v -> {
            // The text is trimmed first, so input made only of spaces counts as empty and is
            // refused.
            String pjnr = mEditPjnr.getText().toString().trim();
            if (TextUtils.isEmpty(pjnr)) {
                LtBaseUtils.showErrorPrompt("请输入评价内容");
                return;
            }
            String pjdj;
            // Only the 中评 and 差评 buttons are matched, so any other id, including -1 when nothing
            // is checked, falls to 好评.
            switch (mRadioGroup.getCheckedRadioButtonId()) {
                case R.id.activity_shop_comment_radio_zp:
                    pjdj = "中评";
                    break;
                case R.id.activity_shop_comment_radio_cp:
                    pjdj = "差评";
                    break;
                default:
                    pjdj = "好评";
                    break;
            }
            sppj_Add(pjnr, pjdj);
        });
    }

    /**
     * 商品评论添加
     */
    private void sppj_Add(String pjnr, String pjdj) {
        // Offline, nothing is sent and the progress dialog is never shown, so it never needs
        // dismissing on this path.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.show();
            Globle_Shop.sppj_Add(getApplicationContext(), String.valueOf(spid), pjnr, pjdj, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String prompt, Object data) {
                    // Dialog and prompt work is moved to the UI thread. On success the screen
                    // closes; on error it stays open so the user can submit again.
                    runOnUiThread(() -> {
                        mProbar.dismiss();
                        LtBaseUtils.showPrompt("评价成功");
                        finish();
                    });
                }

                @Override
                public void onError(String prompt) {
                    runOnUiThread(() -> {
                        mProbar.dismiss();
                        LtBaseUtils.showErrorPrompt(prompt);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }
}
