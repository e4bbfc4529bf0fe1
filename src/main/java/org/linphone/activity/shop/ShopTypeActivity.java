/*
 * Shows a paged list of HotGoodsBean items fetched through Globle_Shop.spxx_Lst and filtered by
 * the splx and mc intent extras. Four header buttons pick the sort key, and a repeated tap flips
 * the direction. Tapping an item opens ShopGoodsDetailActivity, and the search text opens
 * ShopSearchActivity. The fields mIndex, sort, Asc, splx and mc are the shared state read by every
 * request, and typeList is the list the adapter renders. initView must run before initData, and
 * initEvent sends the first request.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.shop.ShopTypeAdapter;
import org.linphone.beans.shop.HotGoodsBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 商品分类列表Ac
 */
public class ShopTypeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Handed to the adapter once and never reassigned, so clear and addAll in the reply change
     * what the RecyclerView shows in place.
     */
    private List<HotGoodsBean> typeList = new ArrayList<>();

    private ShopTypeAdapter mAdapter;

    private LinearLayout mProbar;
    private TextView mTextPromptNone;

    private ImageView mBtnBack;
    private TextView mBtnSearch;

    private LinearLayout mBtnMr;
    private LinearLayout mBtnXl;
    private LinearLayout mBtnRq;
    private LinearLayout mBtnJg;

    private RecyclerView mRecyclerView;

    /**
     * Index (0 to 3) of the button whose highlight handleOldView resets on the next switch. It
     * starts at 0, matching the default button.
     */
    private int oldSelectPosition;
    /**
     * Sort direction sent as "true" or "false" via String.valueOf. It is flipped on a repeated tap
     * and reset to true when another button is chosen.
     */
    private boolean Asc = true;
    /**
     * 1-based page of the latest request. When it is 1, a reply replaces typeList instead of being
     * appended to it.
     */
    private int mIndex = 1;
    /**
     * Key sent with every request, chosen from four fixed strings by selectPosition.
     */
    private String sort = "id";
    /**
     * Currently selected button (0 to 3). A tap that matches it toggles Asc instead of switching
     * buttons.
     */
    private int selectPosition = 0;

    /**
     * Both are normalized to "" when the extra is missing, so requests never carry null for them.
     */
    private String splx;
    private String mc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.BaseOrangeTheme);
        setContentView(R.layout.activity_shop_type);
        // initData writes mc into mBtnSearch, so the views must already be bound here.
        initView();
        initData(getIntent());
        initEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new extras.
        setIntent(intent);
        initData(intent);
        // Reset so the reply to the new query replaces the old list rather than being appended as
        // a further page.
        mIndex = 1;
        initEvent();
    }

    private void initData(Intent intent){
        splx = intent.getStringExtra("splx");
        if (TextUtils.isEmpty(splx))
            splx = "";
        mc = intent.getStringExtra("mc");
        if (TextUtils.isEmpty(mc))
            mc = "";
        else
            mBtnSearch.setText(mc);
    }

    public void initView() {
        mProbar = (LinearLayout) findViewById(R.id.activity_shop_type_probar);

        mTextPromptNone = (TextView) findViewById(R.id.activity_shop_type_text_prompt_none);

        mBtnBack = (ImageView) findViewById(R.id.activity_shop_type_btn_back);
        mBtnBack.setOnClickListener(this);

        mBtnSearch = (TextView) this.findViewById(R.id.activity_shop_type_btn_search);
        mBtnSearch.setOnClickListener(this);

        mBtnMr = (LinearLayout) findViewById(R.id.activity_shop_type_btn_mr);
        mBtnMr.setOnClickListener(this);

        mBtnXl = (LinearLayout) findViewById(R.id.activity_shop_type_btn_xl);
        mBtnXl.setOnClickListener(this);

        mBtnRq = (LinearLayout) findViewById(R.id.activity_shop_type_btn_rq);
        mBtnRq.setOnClickListener(this);

        mBtnJg = (LinearLayout) findViewById(R.id.activity_shop_type_btn_jg);
        mBtnJg.setOnClickListener(this);

        mRecyclerView =(RecyclerView)findViewById(R.id.activity_shop_type_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(manager);
        // The adapter is given typeList itself, which is why the list must only be mutated, never
        // swapped.
        mAdapter = new ShopTypeAdapter(this, typeList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ShopTypeActivity.this, ShopGoodsDetailActivity.class);
                // The tapped item's id is passed to the detail screen as the "id" extra.
                intent.putExtra("id", typeList.get(position).getId());
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request. A failed request steps it back, so
                // the next attempt asks for the same page again.
                spxx_Lst("", ++mIndex, splx, mc, sort, Asc);
            }
        }, mRecyclerView);
    }

    /**
     * Sets the default button's arrow from Asc and requests page mIndex with the current filter
     * and sort. On first create mIndex is 1, so the list starts fresh.
     */
    public void initEvent() {
        // 默认
        handleSortView(0, Asc);
        spxx_Lst("", mIndex, splx, mc, sort, Asc);
    }

    @Override
    public void onClick(View v) {
        // Sort buttons map to positions 0 to 3, the same indices used by selectPosition,
        // handleSelectView and handleSortView.
        switch (v.getId()) {
            case R.id.activity_shop_type_btn_back:
                finish();
                break;
            case R.id.activity_shop_type_btn_mr:
                selectPosition(0);
                break;
            case R.id.activity_shop_type_btn_xl:
                selectPosition(1);
                break;
            case R.id.activity_shop_type_btn_rq:
                selectPosition(2);
                break;
            case R.id.activity_shop_type_btn_jg:
                selectPosition(3);
                break;
            case R.id.activity_shop_type_btn_search:
                Intent intent = new Intent(this, ShopSearchActivity.class);
                // The current mc is passed on so the search screen can start from it. It is
                // omitted when empty.
                if (!TextUtils.isEmpty(mc))
                    intent.putExtra("mc", mc);
                startActivity(intent);
                break;
        }
    }

    /**
     * Converts page and asc to strings and calls the shop list service. Callers here always pass
     * "" for code. Without a connection, no request is sent and only the rollback below runs.
     */
    private void spxx_Lst(String code, int page, String splx, String mc, String sort, boolean asc) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The full progress bar is used only for the first page. Later pages rely on the
            // adapter's load-more footer.
            if (mIndex == 1) mProbar.setVisibility(View.VISIBLE);
            Globle_Shop.spxx_Lst(getApplicationContext(), code, String.valueOf(page), splx, mc, sort,
                    String.valueOf(asc), new NormalDataCallbackListener<List<HotGoodsBean>>() {
                        @Override
                        public void onSuccess(String code, List<HotGoodsBean> model) {
                            // View and list updates are run through runOnUiThread, since the
                            // adapter and views must only be touched on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The shared list is changed here on the UI thread, before the
                                    // notify. mIndex is read at reply time, so a late reply for an
                                    // older page can still clear the list if a reset to 1 happened
                                    // in between.
                                    if (mIndex == 1) typeList.clear();
                                    typeList.addAll(model);
                                    mProbar.setVisibility(View.GONE);
                                    mAdapter.loadMoreComplete();
                                    // An empty list after page 1 shows the empty prompt and stops
                                    // load-more. Otherwise load-more ends when a page comes back
                                    // empty, and is turned off when the first page does not fill
                                    // the screen.
                                    if (typeList.size() == 0) {
                                        mTextPromptNone.setVisibility(View.VISIBLE);
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mTextPromptNone.setVisibility(View.GONE);
                                        if (model.isEmpty())
                                            mAdapter.loadMoreEnd();
                                        else
                                            mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void onError(String meg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProbar.setVisibility(View.GONE);
                                    // Page 1 has no load-more state to undo, so it only gets the
                                    // toast. For a later page, mIndex is stepped back only if it
                                    // still equals page. For example, if page 3 fails with mIndex
                                    // at 3, mIndex becomes 2, but if a sort tap has meanwhile
                                    // reset mIndex to 1, it stays 1.
                                    if (page > 1) {
                                        if (mIndex == page) mIndex = page - 1;
                                        mAdapter.loadMoreFail();
                                    }
                                    ToastUtils.showToast(getApplicationContext(), meg);
                                }
                            });
                        }
                    });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
            // No request is in flight here, so the page is stepped back unconditionally and the
            // footer shows the failure state.
            if (page > 1) {
                mIndex = page - 1;
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Every tap restarts at page 1. For example, tapping button 1 while 0 is selected sets sort to
     * "xl", Asc to true and moves the highlight; tapping 1 again sets Asc to false and shows the
     * up arrow.
     */
    private void selectPosition(int position) {
        mIndex = 1;
        switch (position) {
            case 0:
                sort = "id";
                break;
            case 1:
                sort = "xl";
                break;
            case 2:
                sort = "rq";
                break;
            case 3:
                sort = "jg";
                break;
        }
        // Same button: only the arrow changes. Different button: text colour and arrow both move.
        if (position == selectPosition) {
            Asc = !Asc;
            handleSortView(position, Asc);
        } else {
            Asc = true;
            selectPosition = position;
            handleSelectView(selectPosition);
        }
        spxx_Lst("", mIndex, splx, mc, sort, Asc);
    }

    /**
     * Clears the previous highlight first, then records the new position so the next call knows
     * which button to reset. The arrow is set to the red down icon, matching the Asc = true that
     * the caller has just set.
     */
    private void handleSelectView(int position) {
        handleOldView();
        oldSelectPosition = position;

        TextView raidoText = null;
        ImageView raidoImg = null;
        switch (oldSelectPosition) {
            case 0:
                raidoText = (TextView) findViewById(R.id.activity_shop_type_raido_text_mr);
                raidoImg = (ImageView) findViewById(R.id.activity_shop_type_raido_img_mr);
                break;
            case 1:
                raidoText = (TextView) findViewById(R.id.activity_shop_type_raido_text_xl);
                raidoImg = (ImageView) findViewById(R.id.activity_shop_type_raido_img_xl);
                break;
            case 2:
                raidoText = (TextView) findViewById(R.id.activity_shop_type_raido_text_rq);
                raidoImg = (ImageView) findViewById(R.id.activity_shop_type_raido_img_rq);
                break;
            case 3:
                raidoText = (TextView) findViewById(R.id.activity_shop_type_raido_text_jg);
                raidoImg = (ImageView) findViewById(R.id.activity_shop_type_raido_img_jg);
                break;
        }
        if (raidoText != null)
            raidoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
        if (raidoImg != null)
            raidoImg.setImageResource(R.drawable.ic_arrow_drop_down_red);
    }

    /**
     * Returns the button at oldSelectPosition to black text and the plain arrow. Any other index
     * leaves both views null and changes nothing.
     */
    private void handleOldView() {
        TextView raidoText = null;
        ImageView raidoImg = null;
        switch (oldSelectPosition) {
            case 0:
                raidoText = (TextView) findViewById(R.id.activity_shop_type_raido_text_mr);
                raidoImg = (ImageView) findViewById(R.id.activity_shop_type_raido_img_mr);
                break;
            case 1:
                raidoText = (TextView) findViewById(R.id.activity_shop_type_raido_text_xl);
                raidoImg = (ImageView) findViewById(R.id.activity_shop_type_raido_img_xl);
                break;
            case 2:
                raidoText = (TextView) findViewById(R.id.activity_shop_type_raido_text_rq);
                raidoImg = (ImageView) findViewById(R.id.activity_shop_type_raido_img_rq);
                break;
            case 3:
                raidoText = (TextView) findViewById(R.id.activity_shop_type_raido_text_jg);
                raidoImg = (ImageView) findViewById(R.id.activity_shop_type_raido_img_jg);
                break;
        }
        if (raidoText != null)
            raidoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_2));
        if (raidoImg != null)
            raidoImg.setImageResource(R.drawable.ic_arrow_drop_down);
    }

    /**
     * Changes only the arrow image, red down for ascending and red up for descending, and leaves
     * the text colour alone. A position outside 0 to 3 has no effect.
     */
    private void handleSortView(int position, boolean asc) {
        ImageView raidoImg = null;
        switch (position) {
            case 0:
                raidoImg = (ImageView) findViewById(R.id.activity_shop_type_raido_img_mr);
                break;
            case 1:
                raidoImg = (ImageView) findViewById(R.id.activity_shop_type_raido_img_xl);
                break;
            case 2:
                raidoImg = (ImageView) findViewById(R.id.activity_shop_type_raido_img_rq);
                break;
            case 3:
                raidoImg = (ImageView) findViewById(R.id.activity_shop_type_raido_img_jg);
                break;
        }
        if (raidoImg != null) {
            if (asc)
                raidoImg.setImageResource(R.drawable.ic_arrow_drop_down_red);
            else
                raidoImg.setImageResource(R.drawable.ic_arrow_drop_up_red);
        }
    }
}
