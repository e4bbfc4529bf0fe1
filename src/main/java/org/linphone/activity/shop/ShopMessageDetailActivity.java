/*
 * Shows one shop message passed in by ShopMessageActivity under the key "bean". onCreate reads the
 * bean first. When it is missing, a failure popup is shown, finish runs from the popup's callback,
 * and neither view setup nor initEvent runs. Otherwise initEvent picks what to do from the message
 * type.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.ltlinphone.R;

import org.linphone.activity.WebActivity;
import org.linphone.base.BaseOrangeActivity;
import org.linphone.beans.shop.ShopMessageBean;
import org.linphone.ui.pop.StatusPopupWindow;

public class ShopMessageDetailActivity extends BaseOrangeActivity {

    private ShopMessageBean mBean;
    private TextView mTextTitle;
    private TextView mTextTime;
    private TextView mTextContent;
    private TextView mTextSrc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_message_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息详情");
        mBean = getIntent().getParcelableExtra("bean");
        if (mBean == null) {
            new StatusPopupWindow(this)
                    .setContentText("数据异常")
                    .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                    .setCallback(() -> {
                        finish();
                    })
                    .showPopupWindow();
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextTitle = (TextView) findViewById(R.id.activity_shop_message_detail_text_title);
        mTextTime = (TextView) findViewById(R.id.activity_shop_message_detail_text_time);
        mTextContent = (TextView) findViewById(R.id.activity_shop_message_detail_text_content);
        mTextSrc = (TextView) findViewById(R.id.activity_shop_message_detail_text_src);
    }

    @Override
    public void initEvent() {
        // Type "" or "normal" fills the title, time and content views. Type "web" instead opens
        // WebActivity with the message's web URL, stored under "url" in a Bundle that is passed as
        // the "url_data" extra. Any other type matches no case and leaves the views empty.
        switch (mBean.getType()) {
            case "":
            case "normal":
                mTextTitle.setText(mBean.getTitle());
                mTextTime.setText(mBean.getTime());
                mTextContent.setText(mBean.getContent());
                break;
            case "web":
                Intent intent=new Intent(this, WebActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("url",mBean.getWebUrl());
                intent.putExtra("url_data",bundle);
                startActivity(intent);
                break;
        }
    }

}
