/*
 * Lists QrDlBean entries loaded by Globle_Ewm.ewm_dl_lst, filtered by the search bar's text
 * (mName) and the current username (mSj). Each load replaces mList completely. mNum is set to 1 on
 * refresh, on any search-text change and when the search closes, and no load-more is wired, so
 * only page 1 is ever requested. Row buttons open navigation, QrLstActivity, QrFxActivity or
 * QrPhotoActivity with values from the tapped bean, and a long press offers edit or the 结算 screen.
 * A RESULT_OK from the add or edit screen reloads the list with the current filter.
 */
package org.linphone.activity.qr;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.litianlibray.LiTianAlertDialog;
import com.example.ltlinphone.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.linphone.activity.BdGuideActivity;
import org.linphone.adapter.qr.QrDlAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.qr.QrDlBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ewm;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.LtBaseUtils;

/**
 * 分销商列表界面
 */
public class QrDlActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for QrAddDlActivity; onActivityResult treats both the same way and reloads.
     */
    private static final int REQUEST_EDIT = 2116;
    private static final int REQUEST_ADD = 2117;

    private ImageView mBtnBack;
    private TextView mBtnAdd;
    private MaterialSearchBar mSearchBar;
    private RecyclerView mRv;

    private QrDlAdapter mAdapter;
    private List<QrDlBean> mList = new ArrayList<>();

    /**
     * Search filter sent as the name parameter; the empty string means no filter.
     */
    private String mName = "";
    /**
     * Set once from getUsername() in onCreate and sent with every list request.
     */
    private String mSj = "";
    /**
     * Page number sent with requests; every assignment sets it to 1 and nothing increments it, so
     * each request asks for page 1.
     */
    private int mNum = 1;
    private RefreshLayout mRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_dl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default toolbar is hidden because the layout supplies its own back and add buttons.
        getToolBar().setTitle("分销商").hide();

        mSj = getUsername();

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mBtnAdd = findViewById(R.id.activity_qr_dl_btn_add);
        mBtnAdd.setOnClickListener(this);
        mBtnBack = findViewById(R.id.activity_qr_dl_btn_back);
        mBtnBack.setOnClickListener(this);

        // 集成刷新框架
        mRefreshLayout = findViewById(R.id.activity_qr_dl_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);//dp
        // Pull-to-refresh reloads page 1 with the current search text.
        mRefreshLayout.setOnRefreshListener(layout -> {
            mNum = 1;
            ewm_dl_lst(mName, mSj, mNum);
        });

        mSearchBar = findViewById(R.id.activity_qr_dl_searchbar);
        mSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change resets to page 1 and sends a request with the new text at
                // once, with no delay between keystrokes.
                mNum = 1;
                mName = s.toString();
                ewm_dl_lst(mName, mSj, mNum);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // While searching, back and add are hidden; closing the search clears mName and
                // reloads the unfiltered list.
                if (enabled) {
                    mBtnBack.setVisibility(View.GONE);
                    mBtnAdd.setVisibility(View.GONE);
                } else {
                    mBtnBack.setVisibility(View.VISIBLE);
                    mBtnAdd.setVisibility(View.VISIBLE);
                    mNum = 1;
                    mName = "";
                    ewm_dl_lst(mName, mSj, mNum);
                }
            }

            @Override
            public void onSearchConfirmed(CharSequence text) {

            }

            @Override
            public void onButtonClicked(int buttonCode) {

            }
        });

        mRv = findViewById(R.id.activity_qr_dl_rv);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRv.addItemDecoration(decoration);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QrDlAdapter(mList);
        mRv.setAdapter(mAdapter);

        // Each button reads fields from mList at the tapped position; the "chren" extra carries
        // that row's getUsername().
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.qr_dl_item_btn_dh:
                    dh(mList.get(position).getLa(), mList.get(position).getLo(), mList.get(position).getAddress());
                    break;
                case R.id.qr_dl_item_btn_ewm:
                    Intent intent0 = new Intent(this, QrLstActivity.class);
                    intent0.putExtra("chren", mList.get(position).getUsername());
                    intent0.putExtra("sj", mList.get(position).getSj());
                    startActivity(intent0);
                    break;
                case R.id.qr_dl_item_btn_fx:
                    Intent intent1 = new Intent(this, QrFxActivity.class);
                    intent1.putExtra("chren", mList.get(position).getUsername());
                    startActivity(intent1);
                    break;
                case R.id.qr_dl_item_btn_photo:
                    Intent intent2 = new Intent(this, QrPhotoActivity.class);
                    intent2.putExtra("id", mList.get(position).getId());
                    startActivity(intent2);
                    break;
            }
        });

        // The chooser handler switches on the item text, so the two labels added here must equal
        // the case strings below.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            ArrayList<String> nameArray = new ArrayList<>();
            nameArray.add("编辑");
            nameArray.add("结算");

            new LiTianAlertDialog(QrDlActivity.this).showSelectAlertDialog(nameArray, (item, which) -> {
                switch (item) {
                    case "编辑":
                        // Editing, like adding, opens QrAddDlActivity only when
                        // Globle_Mode.hasPermissions reports fine-location permission; the whole
                        // bean goes in the "bean" extra.
                        if (Globle_Mode.hasPermissions(QrDlActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                            Intent intent = new Intent(this, QrAddDlActivity.class);
                            intent.putExtra("bean", mList.get(position));
                            startActivityForResult(intent, REQUEST_EDIT);
                        }
                        break;
                    case "结算":
                        Intent intent2 = new Intent(this, QrJsActivity.class);
                        intent2.putExtra("chren", mList.get(position).getUsername());
                        intent2.putExtra("sj", mList.get(position).getSj());
                        startActivity(intent2);
                        break;
                }
            });
            // Returning false reports the long click as not consumed.
            return false;
        });
    }

    @Override
    public void initEvent() {
        ewm_dl_lst(mName, mSj, mNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_qr_dl_btn_add:
                if (Globle_Mode.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                    Intent intent = new Intent(this, QrAddDlActivity.class);
                    startActivityForResult(intent, REQUEST_ADD);
                }
                break;
            case R.id.activity_qr_dl_btn_back:
                finish();
                break;
        }
    }

    /**
     * 代理商列表查询接口
     */
    private void ewm_dl_lst(String name, String sj, int num) {
        if (NetworkUtils.isConnected()) {
            // The page number is sent as a decimal string.
            Globle_Ewm.ewm_dl_lst(getApplicationContext(), name, sj, num + "", new NormalDataCallbackListener<List<QrDlBean>>() {
                @Override
                public void onSuccess(String info, List<QrDlBean> list) {
                    runOnUiThread(() -> {
                        // Clear-then-fill means the list always mirrors the latest response with
                        // no appending.
                        mList.clear();
                        mList.addAll(list);
                        mRefreshLayout.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty response installs empty_view_3 as the adapter's empty view
                        // inside mRv.
                        if (mList.size() == 0) {
                            mAdapter.setEmptyView(R.layout.empty_view_3, mRv);
                        }
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(() -> {
                        // Any request error shows its message and closes the whole screen,
                        // including errors from a refresh or a search.
                        LtBaseUtils.showErrorPrompt(errorMessage);
                        finish();
                    });
                }
            });
        } else {
            // Offline, no request is sent; the refresh spinner is stopped so a pull-to-refresh
            // does not keep spinning.
            LtBaseUtils.showNetBreakPrompt();
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * 启动导航页面
     */
    private void dh(double la, double lo, String address) {
        // Coordinates of exactly 0.0 count as unset; e.g. la 0.0 with any lo shows the 参数异常 prompt
        // instead of opening BdGuideActivity.
        if (la != 0.0 && lo != 0.0 && !TextUtils.isEmpty(address)) {
            Intent intent = new Intent(this, BdGuideActivity.class);
            intent.putExtra("cLa", la);
            intent.putExtra("cLo", lo);
            intent.putExtra("cAddr", address);
            startActivity(intent);
        } else {
            LtBaseUtils.showErrorPrompt("参数异常");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens leave the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD:
                case REQUEST_EDIT:
                    // The reload keeps the current search text, so an added or edited entry
                    // appears only if it matches the filter.
                    ewm_dl_lst(mName, mSj, mNum);
                    break;
            }
        }
    }
}
