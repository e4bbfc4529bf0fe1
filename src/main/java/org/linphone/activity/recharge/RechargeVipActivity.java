/*
 * Shows the user's purchased VIP items as a stack of coloured cards. initData copies the "data"
 * list from the intent and gives each bean a colour from TEST_DATAS in turn. initView wires the
 * CardStackView to a CardStackAdapter. initEvent shows the empty message when there are no items
 * and hands the list to the adapter after a delay. onCreate calls them in that order, so the
 * colours are set before the adapter receives the beans.
 */
package org.linphone.activity.recharge;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.loopeer.cardstack.CardStackView;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.CardStackAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.unlocking.RechargeVipBean;

/**
 *用户VIP状态界面
 *
 */

public class RechargeVipActivity extends BaseActivity implements CardStackView.ItemExpendListener{

    private List<RechargeVipBean> mVipsList;

    /**
     * Colours are assigned cyclically by index modulo the array length. With six items, items 4
     * and 5 get colorB and teal again.
     */
    public static Integer[] TEST_DATAS = new Integer[]{
            R.color.colorB,
            R.color.teal,
            R.color.colorK,
            R.color.colorD
    };

    private CardStackView mStackView;
    private CardStackAdapter mStackAdapter;
    private TextView mTextNone;

    {
        mVipsList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_vip;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("已购");
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        List<RechargeVipBean> vipBeans = getIntent().getParcelableArrayListExtra("data");
        // A missing or empty extra leaves the list empty, which later triggers the empty view.
        if (vipBeans!=null&&vipBeans.size()>0) {
            mVipsList.addAll(vipBeans);
        }
        for (int i = 0; i < mVipsList.size(); i++) {
            mVipsList.get(i).setColor(TEST_DATAS[i % TEST_DATAS.length]);
        }
    }

    @Override
    public void initView() {
        mTextNone = (TextView) findViewById(R.id.activity_recharge_vip_text_none);
        mStackView = (CardStackView) findViewById(R.id.activity_recharge_vip_csv);
        mStackView.setItemExpendListener(this);
        mStackAdapter = new CardStackAdapter(this);
        mStackView.setAdapter(mStackAdapter);
    }
    @Override
    public void initEvent() {
        if (mVipsList.size() == 0)showEmptyView();
        // Posted even when the list is empty. The adapter receives the list 200 ms later on the
        // main looper, after initView has created mStackAdapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mStackAdapter.updateData(mVipsList);
            }
        }, 200);
    }

    /**
     * Hides the card stack and shows the "none" text in its place.
     */
    private void showEmptyView() {
        mTextNone.setVisibility(View.VISIBLE);
        mStackView.setVisibility(View.GONE);
    }

    @Override
    public void onItemExpend(boolean expend) {

    }
}
