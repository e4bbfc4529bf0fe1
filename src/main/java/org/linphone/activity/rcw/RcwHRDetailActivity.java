/*
 * Shows one company's contact and its posted positions, looked up by the int "id" extra. onCreate
 * rejects a missing id, then initView wires the views and initEvent calls qyxx_ck to fetch the
 * company record through Globle_Rcw. The position groups in the result are flattened into mList,
 * which backs the adapter. Tapping a row opens RcwEmployDetailActivity with that row's id, and the
 * back image is handled by this class's own onClick.
 */
package org.linphone.activity.rcw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.rcw.RcwEmployAdapter;
import org.linphone.base.BaseActivity2;
import org.linphone.beans.rcw.RcwEmployBean;
import org.linphone.beans.rcw.RcwQyInfoBean;
import org.linphone.beans.rcw.RcwZpzxBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Rcw;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class RcwHRDetailActivity extends BaseActivity2 implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private RcwEmployAdapter mAdapter;
    /**
     * Backing list for mAdapter, changed in place by qyxx_ck and read by position in item clicks.
     */
    private List<RcwEmployBean> mList = new ArrayList<>();
    private ImageView mBtnBack;
    private TextView mTextNone,mTextLxr,mTextZw,mTextQymc;
    private ProbarDialog mProbarDialog;

    private int mId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcw_hr_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the default for an absent extra and is treated as invalid, so the activity
        // finishes before any view setup or request.
        mId = getIntent().getIntExtra("id", -1);
        if (mId == -1){
            ToastUtils.showToast(getApplicationContext(),"数据出错");
            finish();
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public void initEvent() {
        // qyxx_ck's parameter is named index, but it receives this company id.
        qyxx_ck(mId);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mTextNone = (TextView) findViewById(R.id.activity_rcw_hr_detail_text_none);
        mTextLxr = (TextView) findViewById(R.id.activity_rcw_hr_detail_text_lxr);
        mTextZw = (TextView) findViewById(R.id.activity_rcw_hr_detail_text_zw);
        mTextQymc = (TextView) findViewById(R.id.activity_rcw_hr_detail_text_qymc);
        mBtnBack = (ImageView) findViewById(R.id.activity_rcw_hr_detail_btn_back);
        // The activity itself is the click listener, and onClick filters by view id.
        mBtnBack.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_rcw_hr_detail_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration_thin));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mAdapter = new RcwEmployAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RcwHRDetailActivity.this, RcwEmployDetailActivity.class);
                intent.putExtra("id", mList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_rcw_hr_detail_btn_back){
            finish();
        }
    }

    /**
     * 获取企业信息及招聘职位
     */
    private void qyxx_ck(int index){
        if (NetUtils.isConnected(getApplicationContext())){
            // The dialog is shown only when a request is actually sent; every callback path
            // dismisses it.
            mProbarDialog.show();
            Globle_Rcw.qyxx_ck(getApplicationContext(), String.valueOf(index), new NormalDataCallbackListener<RcwQyInfoBean>() {
                @Override
                public void onSuccess(String msg, final RcwQyInfoBean bean) {
                    // A null result only dismisses the dialog and returns, leaving the views untouched.
                    if (bean == null){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProbarDialog.dismiss();
                            }
                        });
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first means a repeated call replaces the rows instead of
                            // doubling them.
                            mList.clear();
                            // Every group's list is appended in order; for example, groups holding
                            // 3 and 2 positions give 5 rows, the first group's rows on top.
                            for (RcwZpzxBean zpzx : bean.getZpzx()){
                                mList.addAll(zpzx.getList());
                            }
                            mProbarDialog.dismiss();
                            mTextLxr.setText(bean.getQyxx().getLxr());
                            // The position label is the fixed text 人事, not a value from the
                            // result.
                            mTextZw.setText("人事");
                            mTextQymc.setText(bean.getQyxx().getQymc());
                            mAdapter.notifyDataSetChanged();
                            // An empty result hides the list and shows the empty-state text
                            // instead; the else branch restores both for a non-empty one.
                            if (mList.size() == 0){
                                mRecyclerView.setVisibility(View.GONE);
                                mTextNone.setVisibility(View.VISIBLE);
                            }else{
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mTextNone.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(),error);
                            // An error toasts and closes the screen, so no half-filled page stays
                            // open.
                            finish();
                        }
                    });
                }
            });
        }else {
            // When offline, no dialog or request happens; the views keep their layout defaults and
            // the screen stays open.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }
}
