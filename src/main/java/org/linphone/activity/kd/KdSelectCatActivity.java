/*
 * Lets the user pick a device from a server-side list and hands its ontsn back to the screen that
 * opened this one. On start the whole list is loaded with an empty filter. Confirming a search, or
 * tapping the search button, reloads the list with the typed text as a fuzzy filter. Closing the
 * search bar clears the filter and reloads everything. Every reload goes through kd_sb_lst_2,
 * which refills the list the adapter shows, so row clicks read the same data that is on screen.
 */
package org.linphone.activity.kd;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.kd.KdSelectCatAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.kd.DeviceBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.utils.LtBaseUtils;

public class KdSelectCatActivity extends BaseActivity implements View.OnClickListener {

    private MaterialSearchBar mSearchBar;
    private ImageView mBtnBack;
    private TextView mBtnSearch;
    private RecyclerView mRv;
    /**
     * The adapter is built on this same list object, so reloads must change it in place with clear
     * and addAll; assigning a new list would leave the adapter showing old rows.
     */
    private List<DeviceBean> mList = new ArrayList<>();
    private KdSelectCatAdapter mAdapter;

    /**
     * The current search filter; an empty string means no filter, which is the state at start and
     * after the search bar closes.
     */
    private String mOntsn = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is hidden because the layout has its own back and search buttons.
        getToolBar().setTitle("光猫列表").hide();
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mBtnBack = findViewById(R.id.activity_kd_select_cat_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnSearch = findViewById(R.id.activity_kd_select_cat_btn_search);
        mBtnSearch.setOnClickListener(this);
        mSearchBar = findViewById(R.id.activity_kd_select_cat_searchbar);
        mSearchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // While the search bar is open, the search button takes the back button's place.
                if (enabled) {
                    mBtnBack.setVisibility(View.GONE);
                    mBtnSearch.setVisibility(View.VISIBLE);
                } else {
                    mBtnBack.setVisibility(View.VISIBLE);
                    mBtnSearch.setVisibility(View.GONE);
                    // Leaving search mode drops the filter and reloads the full list.
                    mOntsn = "";
                    kd_sb_lst_2(mOntsn);
                }
            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
                mOntsn = text.toString();
                kd_sb_lst_2(mOntsn);
            }

            @Override
            public void onButtonClicked(int buttonCode) {

            }
        });

        mRv = findViewById(R.id.activity_kd_select_cat_rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        DividerItemDecoration decor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.line_decoration_thin));
        mRv.addItemDecoration(decor);

        mAdapter = new KdSelectCatAdapter(mList);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter,view,position)->{
            //发送选择信息
            setResult(RESULT_OK,getIntent().putExtra("ontsn",mList.get(position).getOntsn1()));
            finish();
        });
    }

    @Override
    public void initEvent() {
        kd_sb_lst_2(mOntsn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.activity_kd_select_cat_btn_back:
                finish();
                break;
            //搜索
            case R.id.activity_kd_select_cat_btn_search:
                // Uses whatever text is in the bar now, the same as confirming from the keyboard.
                mOntsn = mSearchBar.getText();
                kd_sb_lst_2(mOntsn);
                break;
            default:
                break;
        }
    }

    /**
     * 设备列表（搜索）
     *
     * @param id 模糊搜索内容，可为空
     */
    private void kd_sb_lst_2(String id) {
        // When offline only a prompt is shown, and the current list stays as it is.
        if (NetworkUtils.isConnected()) {
            Globle_Kd.kd_sb_lst_2(getApplicationContext(), id, new NormalDataCallbackListener<List<DeviceBean>>() {
                @Override
                public void onSuccess(String code, List<DeviceBean> list) {
                    // The list and adapter are changed on the UI thread only, since this callback
                    // can arrive on another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.clear();
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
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
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_select_cat;
    }
}
