/*
 * Screen titled 邀请列表 that lists invitation entries of type RcwYpBean vertically with divider
 * lines, using RcwInviteAdapter over mList.
 */
package org.linphone.activity.rcw;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.rcw.RcwInviteAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.rcw.RcwYpBean;

public class RcwInviteListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private RcwInviteAdapter mAdapter;
    /**
     * The adapter is built over this list, so entries added to it and followed by a notify call
     * become rows.
     */
    private List<RcwYpBean> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_invite_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("邀请列表");
        initView();
        initEvent();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_rcw_invite_list_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The divider is drawn between rows using the line_decoration drawable, matching the
        // vertical layout manager.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mAdapter = new RcwInviteAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }
}
