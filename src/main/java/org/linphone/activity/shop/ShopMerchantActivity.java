/*
 * Merchant detail page that shows the merchant's hot-selling goods in a two-column staggered grid.
 * A header scrolls with the grid and holds the merchant name, description, item count and a back
 * button. The merchant id, name and description arrive as the extras "sjid", "sjmc" and "sjms"; an
 * empty id shows an error prompt and closes the page at once. onCreate runs initView, which builds
 * the adapter and finds the header views, and then initBar and initEvent, which need those views.
 * initEvent fills the header and starts the spxx_hot request, whose result replaces the shared
 * list and refreshes the grid.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.shop.HotGoodsAdapter;
import org.linphone.beans.shop.HotGoodsBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

/**
 * 作用 商户详情
 */
public class ShopMerchantActivity extends AppCompatActivity implements View.OnClickListener {
    private HotGoodsAdapter mAdapter;
    /**
     * Same list instance the adapter was built with, so updates change it in place rather than
     * replacing it.
     */
    private List<HotGoodsBean> mGoodsList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private View mHeaderView;
    private ImageView mBtnHome;
    private ImageView mBtnMore;
    private TextView mTextCount;
    private TextView mTextSjmc;
    private TextView mTextSjms;

    private String sjid;
    private String sjmc;
    private String sjms;
    /**
     * Comes from the "flag" extra, default 0. With 0 the button shows a back arrow and only
     * finishes; any other value shows a home icon that returns to ShopMainActivity's home tab.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.BaseOrangeTheme);
        setContentView(R.layout.activity_shop_merchant);

        sjid = getIntent().getStringExtra("sjid");
        // Returning right after finish skips initView and the request, since there is no merchant
        // to load.
        if (TextUtils.isEmpty(sjid)) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }

        sjmc = getIntent().getStringExtra("sjmc");
        sjms = getIntent().getStringExtra("sjms");
        flag = getIntent().getIntExtra("flag", 0);

        initView();
        initBar();
        initEvent();
    }

    private void initBar() {
        if (flag != 0) {
            mBtnHome.setImageResource(R.drawable.ic_home_white);
        } else {
            mBtnHome.setImageResource(R.drawable.ic_arrow_left_white);
        }
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_shop_merchant_recycler_view);
        // Two columns. GAP_HANDLING_NONE stops the layout manager from moving items to close gaps
        // between uneven columns.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new HotGoodsAdapter(this, mGoodsList);
        // The header is inflated without a parent and handed to the adapter, so it scrolls as the
        // top row of the grid. setHeaderViewAsFlow(false) is applied before the adapter is
        // attached to the RecyclerView.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.merchant_header_view, null);
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.setHeaderViewAsFlow(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, ShopGoodsDetailActivity.class);
            // Reads the clicked goods from mGoodsList by the given position and passes its id as
            // the "id" extra.
            intent.putExtra("id", mGoodsList.get(position).getId());
            startActivity(intent);
        });

        // The bar buttons and texts live inside the header view, so they are looked up there and
        // not in the activity layout. initBar and initEvent depend on these fields being set here.
        mBtnHome = (ImageView) mHeaderView.findViewById(R.id.activity_shop_merchant_btn_back);
        mBtnHome.setOnClickListener(this);
        mBtnMore = (ImageView) mHeaderView.findViewById(R.id.activity_shop_merchant_btn_more);
        mBtnMore.setOnClickListener(this);
        mTextCount = (TextView) mHeaderView.findViewById(R.id.activity_shop_merchant_text_count);
        mTextSjmc = (TextView) mHeaderView.findViewById(R.id.activity_shop_merchant_text_sjmc);
        mTextSjms = (TextView) mHeaderView.findViewById(R.id.activity_shop_merchant_text_sjms);
    }

    private void initEvent() {
        mTextSjmc.setText(sjmc);
        mTextSjms.setText(sjms);
        spxx_hot(sjid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_shop_merchant_btn_back:
                if (flag == 0) {
                    finish();
                } else {
                    // A non-zero flag opens the shop main screen with "which" set to 0, the home
                    // tab, and closes this page.
                    Intent intent = new Intent(this, ShopMainActivity.class);
                    intent.putExtra("which", 0);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /*
     * 获取商户热销商品
     */
    private void spxx_hot(String id) {
        // Offline, only the network prompt shows, so the grid stays empty and the count keeps its
        // layout text.
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Shop.spxx_hot(getApplicationContext(), id, new NormalDataCallbackListener<List<HotGoodsBean>>() {
                @Override
                public void onSuccess(String msg, List<HotGoodsBean> norList) {
                    // The list is changed on the UI thread, right before the adapter is
                    // notified, so a layout pass never reads a size that does not match it.
                    runOnUiThread(() -> {
                        mGoodsList.clear();
                        mGoodsList.addAll(norList);
                        // The count is read from the list after replacement; for example, 5 goods
                        // gives "共5件商品".
                        mTextCount.setText(String.format("共%1$d件商品", mGoodsList.size()));
                        mAdapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onError(final String msg) {
                    // Errors only show the message; the list and the count keep their previous
                    // contents.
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
    protected void onResume() {
        super.onResume();
        // Reports resume and pause to the Umeng analytics agent, paired across onResume and
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
