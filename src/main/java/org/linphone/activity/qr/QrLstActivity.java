/*
 * Shows the QR list for the chren and sj passed in the intent, and lets the user filter it locally
 * and act on single rows. ewm_lst_dl loads the full server result into mRawList and copies it into
 * mList, the list the adapter draws. search rebuilds mList from mRawList using the text in mKey
 * and the two status filters mFyzt and mEjtx, so filtering never goes back to the server. The
 * radio group and the search bar only change those three fields and call search. A confirmed press
 * on a row's qr_lst_item_btn_js calls ewm_ejjs, and its success reloads the whole list from the
 * server.
 */
package org.linphone.activity.qr;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.qr.QrLstAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.qr.QrInfoBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ewm;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.LtBaseUtils;

/**
 * 二维码列表
 */
public class QrLstActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBtnBack;

    private TextView mTextCount;
    private RadioGroup mRg;
    private RadioButton mRbQb;
    private RefreshLayout mRefreshLayout;
    private MaterialSearchBar mSearchBar;
    private RecyclerView mRv;
    private QrLstAdapter mAdapter;
    /**
     * Unfiltered copy of the last server result. search reads only this list, so nothing can be
     * shown by a filter until ewm_lst_dl has filled it.
     */
    private List<QrInfoBean> mRawList = new ArrayList<>();
    /**
     * The list the adapter was built with. It is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the same object, and row positions in click handlers index this
     * filtered list.
     */
    private List<QrInfoBean> mList = new ArrayList<>();
    private ProbarDialog mProbarDialog;

    private String mChren;
    private String mSj;
    /**
     * Starts as an empty string while mFyzt and mEjtx start as null. search tests all three with
     * TextUtils.isEmpty, so null and empty both mean no filter.
     */
    private String mKey = "";
    private String mFyzt;
    private String mEjtx;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_lst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("挪车码").hide();

        mChren = getIntent().getStringExtra("chren");
        mSj = getIntent().getStringExtra("sj");
        // Both extras must be non-empty, otherwise the screen shows an error and closes. The
        // return keeps initView and initEvent from running on a finishing activity.
        if (TextUtils.isEmpty(mChren) || TextUtils.isEmpty(mSj)) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        mBtnBack = (ImageView) findViewById(R.id.activity_qr_lst_btn_back);
        mBtnBack.setOnClickListener(this);
        mTextCount = (TextView) findViewById(R.id.activity_qr_lst_text_count);

        mRg = (RadioGroup) findViewById(R.id.activity_qr_lst_rg);
        mRbQb = (RadioButton) findViewById(R.id.activity_qr_lst_rb_qb);
        mRg.setOnCheckedChangeListener((group, checkedId) -> {
            // Only a user press runs a search, so programmatic checks such as
            // mRbQb.setChecked(true) below and in ewm_lst_dl do not filter. The call below happens
            // before mAdapter is assigned, and search calls notifyDataSetChanged on it.
            if (findViewById(checkedId).isPressed()) {
                // Each button sets at most one of the two status filters and clears the other, so
                // the status filters never combine, while the text key in mKey is kept. For
                // example, rb_wjs sets mEjtx and clears mFyzt.
                switch (checkedId) {
                    case R.id.activity_qr_lst_rb_qb:
                        mFyzt = "";
                        mEjtx = "";
                        search(mKey, mFyzt, mEjtx);
                        break;
                    case R.id.activity_qr_lst_rb_wjh:
                        mFyzt = "未激活";
                        mEjtx = "";
                        search(mKey, mFyzt, mEjtx);
                        break;
                    case R.id.activity_qr_lst_rb_yjh:
                        mFyzt = "已激活";
                        mEjtx = "";
                        search(mKey, mFyzt, mEjtx);
                        break;
                    case R.id.activity_qr_lst_rb_wjs:
                        mFyzt = "";
                        mEjtx = "未结算";
                        search(mKey, mFyzt, mEjtx);
                        break;
                    case R.id.activity_qr_lst_rb_yjs:
                        mFyzt = "";
                        mEjtx = "已结算";
                        search(mKey, mFyzt, mEjtx);
                        break;
                }
            }
        });
        mRbQb.setChecked(true);

        mRefreshLayout = (RefreshLayout) findViewById(R.id.activity_qr_lst_refresh_layout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh asks the server again rather than re-filtering. Every branch of
            // ewm_lst_dl stops the spinner: success, error and no network.
            ewm_lst_dl(mChren);
        });

        mSearchBar = (MaterialSearchBar) findViewById(R.id.activity_qr_lst_searchbar);
        mSearchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every text change against the local copy, with no network
                // call.
                mKey = s.toString();
                search(mKey, mFyzt, mEjtx);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // While the search bar is open the back button is hidden. Closing the bar clears
                // the key and re-runs the filter, so only the status filters remain.
                if (enabled) {
                    mBtnBack.setVisibility(View.GONE);
                } else {//取消查找
                    mBtnBack.setVisibility(View.VISIBLE);
                    mKey = "";
                    search(mKey, mFyzt, mEjtx);
                }
            }

            @Override
            public void onSearchConfirmed(CharSequence text) {

            }

            @Override
            public void onButtonClicked(int buttonCode) {

            }
        });

        mRv = (RecyclerView) findViewById(R.id.activity_qr_lst_rv);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.line_decoration);
        itemDecoration.setDrawable(drawable);
        mRv.addItemDecoration(itemDecoration);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QrLstAdapter(mList);
        mAdapter.setSj(getUsername());
        mRv.setAdapter(mAdapter);
        // position indexes mList, the filtered list the adapter draws, so the id sent is that of
        // the row pressed. The list is read when the confirm button is tapped, not when the dialog
        // opens.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.qr_lst_item_btn_js:
                    SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText("提示");
                    dialog.setContentText("确定要结算吗？");
                    dialog.setCancelText("取消");
                    dialog.setConfirmText("确定");
                    dialog.setConfirmClickListener(sweetAlertDialog -> {
                        dialog.dismiss();
                        ewm_ejjs(mList.get(position).getId() + "");
                    });
                    dialog.show();
                    break;
            }
        });
    }

    @Override
    public void initEvent() {
        ewm_lst_dl(mChren);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_qr_lst_btn_back:
                finish();
                break;
        }
    }

    /**
     * Reloads the list for chren from the server and replaces both lists with the full result. The
     * status filters are cleared; the key stays in mKey, but the view shows everything.
     */
    private void ewm_lst_dl(String chren) {
        // With no network nothing is requested: a prompt is shown, any pull-to-refresh is stopped,
        // and both lists stay as they are.
        if (NetworkUtils.isConnected()) {
            Globle_Ewm.ewm_lst_dl(getApplicationContext(), chren, new NormalDataCallbackListener<List<QrInfoBean>>() {
                @Override
                public void onSuccess(String message, List<QrInfoBean> bean) {
                    runOnUiThread(() -> {
                        // The lists are filled on the UI thread, just before the adapter is
                        // notified.
                        mRawList.clear();
                        mRawList.addAll(bean);
                        mList.clear();
                        mList.addAll(bean);
                        mRefreshLayout.finishRefresh();
                        mFyzt = "";
                        mEjtx = "";
                        // This check is programmatic, so the radio listener's isPressed guard
                        // skips it and no search runs; the lists already hold the full result.
                        mRbQb.setChecked(true);

                        mAdapter.notifyDataSetChanged();
                        if (mList.size() == 0) {
                            mAdapter.setEmptyView(R.layout.empty_view_3, mRv);
                        }
                        // The counter shows the size of mList, and search updates it the same way
                        // after each filter.
                        mTextCount.setText("" + mList.size());
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(() -> {
                        mRefreshLayout.finishRefresh();
                        LtBaseUtils.showErrorPrompt(error);
                        // Any load error closes the screen. This includes a failed pull-to-refresh
                        // and the reload that follows a successful ewm_ejjs.
                        finish();
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Sends the request for one item id while the progress dialog is shown. On success it shows
     * the server message and calls ewm_lst_dl, which resets the filters so every row shows. On
     * error it only dismisses the dialog and shows the error, leaving the list unchanged.
     */
    private void ewm_ejjs(String id) {
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            Globle_Ewm.ewm_ejjs(getApplicationContext(), id, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object bean) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(message);
                        ewm_lst_dl(mChren);
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(error);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Rebuilds mList from mRawList, keeping a bean only when it passes every non-empty filter: key
     * must occur anywhere in the text of getFybh(), fyzt must equal getFyzt(), and ejtx must equal
     * getEjtx(). For example, key "12" keeps a bean whose fybh is "3125" and drops one with
     * "4521". With ejtx also set, the kept bean needs an equal ejtx as well. Null or empty
     * arguments switch their filter off, so search(key, null, null) applies only the key.
     */
    private void search(String key, String fyzt, String ejtx) {
        mList.clear();
        for (QrInfoBean bean : mRawList) {
            boolean ok = true;
            // Prefixing with "" gives text even when getFybh() returns null, which becomes the
            // word null, or a non-string value. This way contains never runs on null.
            String fybh = "" + bean.getFybh();
            if (!TextUtils.isEmpty(key)) {
                if (ok && !fybh.contains(key)) {
                    ok = false;
                }
            }
            if (!TextUtils.isEmpty(fyzt)) {
                // getFyzt() is called on the bean, so a null fyzt throws once that filter is
                // active; a null ejtx just fails its filter.
                if (ok && !bean.getFyzt().equals(fyzt)) {
                    ok = false;
                }
            }
            if (!TextUtils.isEmpty(ejtx)) {
                if (ok && !ejtx.equals(bean.getEjtx())) {
                    ok = false;
                }
            }
            if (ok) {
                mList.add(bean);
            }
        }
        mTextCount.setText("" + mList.size());
        mAdapter.notifyDataSetChanged();

        if (mList.size() == 0) {
            mAdapter.setEmptyView(R.layout.empty_view_3, mRv);
        }
    }
}
