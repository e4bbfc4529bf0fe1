/*
 * Shows a four-column grid menu for one car park, built from intent extras. 车辆信息 is always
 * present, while 车辆申报 and 公司申报 appear only when the "clsb" and "gssb" extras equal 1. initView
 * creates the adapter over mMenuList before initEvent fills that list, so initEvent must end with
 * notifyDataSetChanged. A tap maps the item's title to a screen and forwards the car park's "qyid"
 * and "tccid".
 */
package org.linphone.activity.tc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.AppListAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.MenuItem;

/**
 * 优惠车辆: the discounted-vehicle menu of one car park. Vehicle and company declarations are offered
 * only where the car park allows them (extras "clsb" and "gssb" equal to 1).
 */
public class TcYhclActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private AppListAdapter mAdapter;
    /**
     * Shared with the adapter: items added here show up only after the adapter is notified.
     */
    private List<MenuItem> mMenuList = new ArrayList<>();
    private String mQyid;
    private String mTccid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");
        getToolBar().setTitle(getIntent().getStringExtra("mc") + " 优惠车辆");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_yhcl;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_tc_yhcl_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new AppListAdapter(this, mMenuList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = null;
            // The switch is keyed on the menu titles, so a title changed in initEvent must be
            // changed here as well. An unmatched title leaves intent null, and nothing opens.
            switch (mMenuList.get(position).getTitle()) {
                case "车辆信息":
                    intent = new Intent(this, TcClxxActivity.class);
                    break;
                case "车辆申报":
                    intent = new Intent(this, TcClsbActivity.class);
                    break;
                case "公司申报":
                    intent = new Intent(this, TcAddGssbActivity.class);
                    break;
            }
            // Every opened screen gets the same two ids, so each one works on this car park.
            if (intent != null) {
                intent.putExtra("qyid", mQyid);
                intent.putExtra("tccid", mTccid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initEvent() {
        mMenuList.add(new MenuItem(R.drawable.ic_tc_zccl, "车辆信息", false));
        // A missing extra reads as 0, so the item stays hidden unless the caller passes exactly 1.
        if (getIntent().getIntExtra("clsb", 0) == 1) {
            mMenuList.add(new MenuItem(R.drawable.ic_tc_yhtc, "车辆申报", false));
        }
        if (getIntent().getIntExtra("gssb", 0) == 1) {
            mMenuList.add(new MenuItem(R.drawable.ic_tc_sblb, "公司申报", false));
        }
        // Needed because the list was filled after the adapter was attached in initView.
        mAdapter.notifyDataSetChanged();
    }
}
