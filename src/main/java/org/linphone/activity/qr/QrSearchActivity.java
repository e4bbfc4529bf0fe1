/*
 * Shows a back button next to a MaterialSearchBar. The back button is hidden while the bar is in
 * its search state, shown again when the bar leaves that state, and closes the screen when tapped.
 */
package org.linphone.activity.qr;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.ltlinphone.R;
import com.mancj.materialsearchbar.MaterialSearchBar;

import org.linphone.base.BaseActivity2;

/**
 * 二维码搜索界面
 */
public class QrSearchActivity extends BaseActivity2 implements View.OnClickListener {

    private ImageView mBtnBack;
    private MaterialSearchBar mSearchBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView sets up both the back button's listener and the search bar's action listener.
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_search;
    }

    @Override
    public void initView() {
        mBtnBack = findViewById(R.id.activity_qr_search_btn_back);
        mBtnBack.setOnClickListener(this);
        mSearchBar = findViewById(R.id.activity_qr_search_searchbar);

        mSearchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {
                // Visibility follows the search state that the bar reports, so the back button
                // appears only while the bar is not searching.
                if (enabled) {
                    // 打开搜索
                    mBtnBack.setVisibility(View.GONE);
                } else {
                    mBtnBack.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSearchConfirmed(CharSequence text) {

            }

            @Override
            public void onButtonClicked(int buttonCode) {

            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_qr_search_btn_back:
                // 返回
                finish();
                break;
        }
    }
}
