/*
 * Loads a menu list from Globle_Ys.Menu once, when the screen is created, and shows it in a
 * vertical RecyclerView through YsHomeAdapter. The adapter is built around mMenuList itself, so
 * the success callback refills that same list and notifies the adapter instead of creating a new
 * one. An error or a missing connection only shows a prompt, and the list stays as it was, which
 * is empty on the first load.
 */
package org.linphone.activity.ys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.YsHomeAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.HomeMenuBean2;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ys;
import org.linphone.utils.LtBaseUtils;

public class YsHomeActivity extends BaseActivity {

    /**
     * Shared with the adapter; replace its contents, never the reference, or the adapter goes on
     * showing the old list.
     */
    private List<HomeMenuBean2.MBean> mMenuList = new ArrayList<>();

    private RecyclerView mRv;
    private YsHomeAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ys_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("找医生");

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mRv = (RecyclerView) findViewById(R.id.activity_ys_home_rv);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(mLinearLayoutManager);
        mAdapter = new YsHomeAdapter(this, mMenuList);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        // Runs after initView, so the adapter already exists before any result can arrive.
        menu();
    }

    private void menu() {
        if (NetworkUtils.isConnected()) {
            Globle_Ys.Menu(getApplicationContext(), new NormalDataCallbackListener<List<HomeMenuBean2.MBean>>() {
                @Override
                public void onSuccess(String msg, List<HomeMenuBean2.MBean> result) {
                    // The list is changed on the UI thread together with the notify, so the
                    // adapter never sees data it was not told about.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clear followed by addAll replaces the entries instead of appending,
                            // so a repeated load does not duplicate them.
                            mMenuList.clear();
                            mMenuList.addAll(result);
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
}
