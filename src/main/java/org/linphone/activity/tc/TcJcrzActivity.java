/*
 * Loads records page by page for the qyid and tccid from the intent, filtered by the search-bar
 * text held in mCph. Every list load goes through jcrz_lst_20220725: page 1 replaces the rows,
 * later pages are appended, and mRequestSeq lets only the newest request change the list.
 * Pull-to-refresh, each search keystroke, closing the search and returning from the add screen all
 * reset mNum to 1 before a load; the adapter's load-more callback raises it. A long press on a row
 * that has a cid and no zfje lets the user set a charge. The charge is sent to the server and then
 * written into that row in place.
 */
package org.linphone.activity.tc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.litianlibray.LiTianAlertDialog;
import com.example.ltlinphone.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.tc.TcJcrzAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.tc.TcJcrzBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.utils.LtBaseUtils;

public class TcJcrzActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mBtnBack;
    private TextView mBtnAdd;
    private RefreshLayout mRefreshLayout;
    private MaterialSearchBar mSearchBar;
    private RecyclerView mRv;
    private TcJcrzAdapter mAdapter;
    private List<TcJcrzBean> mList = new ArrayList<>();
    /**
     * mCph is the search text sent with each list request; mLx and both date arguments are passed
     * empty in the calls here.
     */
    private String mQyid,mTccid,mLx = "",mCph = "";
    /**
     * mNum is the page number of the latest list request and starts at 1.
     */
    private int mNum = 1;
    /**
     * This is false while a request is in flight and blocks further load-more steps. It is set
     * back to true when the reply, success or error, comes back.
     */
    private boolean isLoadFinish = true;
    //最近一次列表请求的序号，只有它的回复会被显示
    private int mRequestSeq = 0;
    /**
     * Request code for the add screen; only a RESULT_OK reply with this code reloads the list.
     */
    private final static int REQUEST_ADD = 818;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is hidden because this layout supplies its own back button and search bar.
        getToolBar().setTitle("进出记录").hide();
        mQyid = getIntent().getStringExtra("qyid");
        mTccid = getIntent().getStringExtra("tccid");
        initView();initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_jcrz;
    }

    @Override
    public void initView() {

        mBtnBack = (ImageView) findViewById(R.id.activity_tc_jcrz_btn_back);
        mBtnBack.setOnClickListener(this);

        mBtnAdd = (TextView) findViewById(R.id.activity_tc_jcrz_btn_add);
        mBtnAdd.setOnClickListener(this);

        mRefreshLayout = (RefreshLayout) findViewById(R.id.activity_tc_jcrz_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh starts again at page 1 with the current search text, and the reply to page
            // 1 clears the old rows first.
            mNum = 1;
            jcrz_lst_20220725(mQyid, mTccid, mLx, "", "", mCph, mNum);
        });

        mSearchBar = (MaterialSearchBar) findViewById(R.id.activity_tc_jcrz_searchbar);
        mSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke sends a new page-1 request. Only the reply to the latest
                // request is shown, so a slow reply for older text is dropped.
                mCph = charSequence.toString();
                mNum = 1;
                jcrz_lst_20220725(mQyid, mTccid, mLx, "", "", mCph, mNum);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mSearchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // Opening the search hides the back button. Closing it shows the button again,
                // drops the filter text and reloads page 1.
                if (enabled){
                    mBtnBack.setVisibility(View.GONE);
                }else{
                    mBtnBack.setVisibility(View.VISIBLE);
                    mCph = "";
                    mNum = 1;
                    jcrz_lst_20220725(mQyid, mTccid, mLx, "", "", mCph, mNum);
                }
            }
            @Override
            public void onSearchConfirmed(CharSequence text) {
            }
            @Override
            public void onButtonClicked(int buttonCode) { }
        });


        mRv = (RecyclerView) findViewById(R.id.activity_tc_jcrz_rv);
        //设置分隔线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration. VERTICAL);
        //自定义分割线
        divider.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(divider);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TcJcrzAdapter(mList);
        mRv.setAdapter(mAdapter);

        // Tapping a row opens the detail screen, passing the row's id as a string under "jcid".
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent i = new Intent(TcJcrzActivity.this,TcSrrzDetailActivity.class);
            i.putExtra("jcid",""+mList.get(position).getId());
            startActivity(i);
        });

        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // The charge option is offered only for a row whose cid is set and whose zfje is
            // empty.
            if ((!TextUtils.isEmpty(mList.get(position).getCid())) && (TextUtils.isEmpty(mList.get(position).getZfje()))){
                ArrayList<String> list = new ArrayList<>();
                list.add("收费设置");
                new LiTianAlertDialog(TcJcrzActivity.this).showSelectAlertDialog(list, (type, which) -> {
                    switch (type){
                        case "收费设置":
                            // The input accepts digits only and one to three characters, so
                            // amounts range from 0 to 999 before the check below.
                            new MaterialDialog.Builder(TcJcrzActivity.this)
                                    .title("收费设置")
                                    .content("设置当前车辆收费价格，单位:元")
                                    .inputType(InputType.TYPE_CLASS_NUMBER)
                                    .inputRange(1, 3)
                                    .input("请输入金额", "", false, (dialog, input) -> {
                                        String total = input.toString();
                                        // Input such as "0" or "000" parses to zero and gets an
                                        // error prompt; "15" is sent as the new total for this
                                        // row.
                                        if (Double.parseDouble(total) > 0){
                                            jcrz_total_upd(mQyid,mTccid,""+mList.get(position).getId(),total,mList.get(position));
                                        }else{
                                            LtBaseUtils.showErrorPrompt("不能为0，请重新设置");
                                        }
                                    }).show();
                            break;
                    }
                });
            }
            // The long press is consumed only when the charge option is offered.
            return (!TextUtils.isEmpty(mList.get(position).getCid())) && (TextUtils.isEmpty(mList.get(position).getZfje()));
        });

        mAdapter.setOnLoadMoreListener(() -> {
            if (isLoadFinish){
                // The page number goes up before the request. A failed page is stepped back, so
                // the next attempt asks for it again.
                mNum++;
                jcrz_lst_20220725(mQyid, mTccid, mLx, "", "", mCph, mNum);
            }
        },mRv);

    }

    @Override
    public void initEvent() {
        jcrz_lst_20220725(mQyid, mTccid, mLx, "", "", mCph, mNum);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_tc_jcrz_btn_add:
                Intent intent = new Intent(TcJcrzActivity.this,TcAddJcrzActivity.class);
                intent.putExtra("qyid",mQyid);
                intent.putExtra("tccid",mTccid);
                startActivityForResult(intent,REQUEST_ADD);
                break;
            case R.id.activity_tc_jcrz_btn_back:
                finish();
                break;
        }
    }

    /**
     * Sends one list request for page num. When offline it shows a prompt, stops the spinner,
     * steps mNum back for a later page and marks load-more as failed. It does not change
     * mRequestSeq in that case, so a reply already in flight can still apply.
     */
    private void jcrz_lst_20220725(String qyid,String tccid,String lx,String date1,String date2,String cph,int num){
        if (NetworkUtils.isConnected()) {
            isLoadFinish = false;
            // The counter is raised before sending. If requests 5 and 6 are both in flight, only
            // the reply to request 6 passes the checks below.
            final int seq = ++mRequestSeq;
            Globle_Tc.jcrz_lst_20220725(getApplicationContext(), qyid, tccid, lx, date1, date2, cph, ""+num, new NormalDataCallbackListener<List<TcJcrzBean>>() {
                @Override
                public void onSuccess(String msg, List<TcJcrzBean> list) {
                    runOnUiThread(() -> {
                        if (seq != mRequestSeq) return;
                        // A reply for page 1 replaces the rows; a reply for any later page is
                        // appended to them.
                        if (num == 1){
                            mList.clear();
                        }
                        mList.addAll(list);
                        isLoadFinish = true;
                        mRefreshLayout.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // A non-empty page ends the loading state and turns load-more off if the
                        // rows do not fill the list view. An empty page marks the end, so no
                        // further page is requested.
                        if (list.size() > 0){
                            mAdapter.loadMoreComplete();
                            mAdapter.disableLoadMoreIfNotFullPage(mRv);
                        }else{
                            mAdapter.loadMoreEnd();
                        }
                    });
                }
                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        if (seq != mRequestSeq) return;
                        isLoadFinish = true;
                        mRefreshLayout.finishRefresh();
                        // A failed page 1 leaves mNum at 1 and keeps the rows already shown. For a
                        // later page, mNum goes back, for example from 4 to 3.
                        if (num > 1) {
                            mNum = num - 1;
                            mAdapter.loadMoreFail();
                        }
                        LtBaseUtils.showPrompt(msg);
                    });
                }
            });
        }else{
            LtBaseUtils.showNetBreakPrompt();
            mRefreshLayout.finishRefresh();
            if (num > 1) {
                mNum = num - 1;
            }
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Sends a new total for one record. On success it calls setTotal on the given item and redraws
     * the list without reloading it. On error or when offline it only shows a prompt.
     */
    private void jcrz_total_upd(String qyid, String tccid, String jcid, String total, TcJcrzBean item){
        if (NetworkUtils.isConnected()) {
            Globle_Tc.jcrz_total_upd(getApplicationContext(), qyid, tccid, jcid, total, new NormalDataCallbackListener<Object>(){
                @Override
                public void onSuccess(String msg, Object object) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            item.setTotal(total);
                            mAdapter.notifyDataSetChanged();
                            LtBaseUtils.showPrompt(msg);
                        }
                    });
                }
                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        }else{
            LtBaseUtils.showNetBreakPrompt();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a record is added, the list is reloaded from page 1 with the current search text.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD){
            mNum = 1;
            jcrz_lst_20220725(mQyid, mTccid, mLx, "", "", mCph, mNum);
        }
    }
}
