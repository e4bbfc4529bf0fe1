/*
 * Lets the user pick a 小区 by typing and choosing from server matches, then returns the choice to
 * the caller. Each text change of two or more trimmed characters starts a fuzzy search whose
 * results replace mList, the list the adapter displays; shorter text empties the list. Tapping a
 * match stores it in mBean and copies its getXq into the search box. Submit returns the typed text
 * as "key" and the stored match's getDq as "qy", with RESULT_OK.
 */
package org.linphone.activity.fcw;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw_v2.FyxqBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class AddressSelectActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtnSubmit;

    private EditText mEditSearch;

    private RecyclerView mRecyclerView;
    private AddressSelectAdapter mAdapter;
    private List<FyxqBean> mList = new ArrayList<>();
    /**
     * Set only when a row is tapped, and stays null if the user only types; its getDq becomes the
     * "qy" result.
     */
    private FyxqBean mBean;
    /**
     * Set in onDestroy, so a search response that arrives after the screen is gone does not touch
     * the list.
     */
    private boolean isStop = false;


    /**
     * 常规
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("选择小区");
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_select;
    }

    @Override
    public void initView() {
        mBtnSubmit = findViewById(R.id.activity_address_select_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mEditSearch = findViewById(R.id.xiaoqu_select_ed_xiaoqu);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed first, so " ab " searches "ab", while "a" clears the list
                // without a request.
                String s1 = s.toString().trim();
                if (s1.length() >= 2) {
                    fyxq(s1);
                } else {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }

                // Whitespace-only text also counts as empty and disables submit.
                if (TextUtils.isEmpty(s1)) {
                    mBtnSubmit.setEnabled(false);
                } else {
                    mBtnSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRecyclerView = findViewById(R.id.xiaoqu_select_list);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new AddressSelectAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mBean = mList.get(position);
                // The box gets getXq while the row shows getName; setText fires onTextChanged
                // again, which starts a new search on that text if it has two or more characters.
                mEditSearch.setText(mBean.getXq());
            }
        });

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_address_select_btn_submit) {
            Intent intent = new Intent();
            // "key" holds the untrimmed box text, not the trimmed search term.
            intent.putExtra("key", mEditSearch.getText().toString());
            // Without a tapped row the caller receives an empty "qy" rather than a missing extra.
            if (mBean != null) {
                intent.putExtra("qy", mBean.getDq());
            } else {
                intent.putExtra("qy", "");
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 模糊搜索小区
     */
    private void fyxq(String key) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.fyxq(getApplicationContext(), key, new NormalDataCallbackListener<List<FyxqBean>>() {
                @Override
                public void onSuccess(String code, List<FyxqBean> data) {
                    // The check runs on the callback's thread before anything is posted to the UI
                    // thread.
                    if (isStop) {
                        return;
                    }
                    // The list is changed in place, on the UI thread, because the adapter holds
                    // this same instance.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.clear();
                            mList.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    // On error only a toast appears, and the current matches stay listed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStop = true;
    }


    /**
     * Adapter
     */
    private class AddressSelectAdapter extends BaseQuickAdapter<FyxqBean, BaseViewHolder> {
        /**
         * It is bound to the activity's own mList, so notifyDataSetChanged reflects that list's
         * in-place changes.
         */
        public AddressSelectAdapter(@Nullable List<FyxqBean> data) {
            super(R.layout.recycler_text_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FyxqBean item) {
            // Each row shows the bean's name and hides the layout's icon.
            helper.setText(R.id.recycler_text_item_text, item.getName())
                    .setVisible(R.id.recycler_text_item_icon, false);
        }
    }
}
