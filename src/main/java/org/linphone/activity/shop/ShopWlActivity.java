/*
 * Shows a logistics timeline in a NodeProgressView. onCreate sets the title, finds the view, then
 * fills a fixed list and attaches an adapter over it. The layout comes from getLayoutId.
 */
package org.linphone.activity.shop;

import android.os.Bundle;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseOrangeActivity;
import org.linphone.ui.npv.LogisticsData;
import org.linphone.ui.npv.NodeProgressAdapter;
import org.linphone.ui.npv.NodeProgressView;

/**
 * 物流定位Ac
 */
public class ShopWlActivity extends BaseOrangeActivity {
    private NodeProgressView mNodeProgressView;

    private List<LogisticsData> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("物流信息");
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mNodeProgressView = (NodeProgressView)findViewById(R.id.activity_shop_wl_npv);
    }

    @Override
    public void initEvent() {
        // Builds twelve entries: one first entry, ten identical middle ones and one last entry,
        // all with fixed time and place text.
        mList.add(new LogisticsData().setTime("2015-6-28 15:15:13").setContext("福建省泉州市"));
        for (int i = 0; i < 10; i++) {
            mList.add(new LogisticsData().setTime("2016-6-28 15:15:13").setContext("福建省泉州市"));
        }
        mList.add(new LogisticsData().setTime("2020-6-28 15:15:13").setContext("福建省泉州市"));

        // The adapter reads mList directly, so getCount and getData always reflect the same list.
        mNodeProgressView.setNodeProgressAdapter(new NodeProgressAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public List<LogisticsData> getData() {
                return mList;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gpsw_wl;
    }
}
