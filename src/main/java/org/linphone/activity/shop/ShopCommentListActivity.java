/*
 * Shows the reviews for one item in a paged list with four filter tabs. The item id arrives as the
 * int extra "spid". A tab click resets the page to 1, stores its filter string in type and calls
 * sppj_Lst, and load-more calls the same method with the next page. sppj_Lst fetches one page
 * through Globle_Shop and, on the UI thread, either replaces or extends the list, refreshes the
 * count labels and sets the adapter's load-more state. The tab handler, the load-more listener and
 * the callbacks all share type and mIndex, so those two fields must always describe the last page
 * requested.
 */
package org.linphone.activity.shop;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.shop.ShopCommentListAdapter;
import org.linphone.base.BaseOrangeActivity;
import org.linphone.beans.shop.ShopCommentsBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Shop;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class ShopCommentListActivity extends BaseOrangeActivity implements View.OnClickListener{

    /**
     * Item id sent with every page request; it stays 0 if the starting intent has no "spid" extra.
     */
    private int spid;

    private LinearLayout mBtnAll;
    private TextView mTextAll;
    private TextView mTextPromptAll;
    private LinearLayout mBtnHp;
    private TextView mTextHp;
    private TextView mTextPromptHp;
    private LinearLayout mBtnZp;
    private TextView mTextZp;
    private TextView mTextPromptZp;
    private LinearLayout mBtnCp;
    private TextView mTextCp;
    private TextView mTextPromptCp;
    /**
     * Both label lists are filled in the same tab order: the all tab first, then the three
     * filters. That order lets a single index from resetSelectView address the matching prompt and
     * count label.
     */
    private List<TextView> promptTextList = new ArrayList<>();
    private List<TextView> countTextList = new ArrayList<>();
    private TextView mTextPromptNone;

    private RecyclerView mRecyclerView;
    private ShopCommentListAdapter mAdapter;
    /**
     * Backing list shared with the adapter. It is changed only in the success callback on the UI
     * thread, and every change is followed by notifyDataSetChanged.
     */
    private List<ShopCommentsBean.DataBean> commentsList = new ArrayList<>();

    /**
     * Filter value sent with each request. The empty string means all reviews, and it is also the
     * only case in which the total count label is updated.
     */
    private String type = "";
    /**
     * Page 1 is the first page. Each tab switch resets it to 1, and load-more increments it before
     * sending.
     */
    private int mIndex = 1;  //分页页数

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_comment_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("商品评价");

        spid = getIntent().getIntExtra("spid",0);

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextPromptNone = findViewById(R.id.activity_shop_comment_list_text_prompt_none);
        mTextPromptAll = findViewById(R.id.activity_shop_comment_list_text_prompt_all);
        mTextAll = findViewById(R.id.activity_shop_comment_list_text_all);
        mTextPromptHp = findViewById(R.id.activity_shop_comment_list_text_prompt_hp);
        mTextHp = findViewById(R.id.activity_shop_comment_list_text_hp);
        mTextPromptZp = findViewById(R.id.activity_shop_comment_list_text_prompt_zp);
        mTextZp = findViewById(R.id.activity_shop_comment_list_text_zp);
        mTextPromptCp = findViewById(R.id.activity_shop_comment_list_text_prompt_cp);
        mTextCp = findViewById(R.id.activity_shop_comment_list_text_cp);

        mBtnAll = findViewById(R.id.activity_shop_comment_list_btn_all);
        mBtnAll.setOnClickListener(this);
        mBtnHp = findViewById(R.id.activity_shop_comment_list_btn_hp);
        mBtnHp.setOnClickListener(this);
        mBtnZp = findViewById(R.id.activity_shop_comment_list_btn_zp);
        mBtnZp.setOnClickListener(this);
        mBtnCp = findViewById(R.id.activity_shop_comment_list_btn_cp);
        mBtnCp.setOnClickListener(this);

        // The add order here must match the positions 0 to 3 that onClick passes to
        // resetSelectView for each tab.
        promptTextList.add(mTextPromptAll);
        promptTextList.add(mTextPromptHp);
        promptTextList.add(mTextPromptZp);
        promptTextList.add(mTextPromptCp);

        countTextList.add(mTextAll);
        countTextList.add(mTextHp);
        countTextList.add(mTextZp);
        countTextList.add(mTextCp);

        mRecyclerView = findViewById(R.id.activity_shop_comment_list_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration1);
        mAdapter = new ShopCommentListAdapter(commentsList);
        mRecyclerView.setAdapter(mAdapter);

        // The index is bumped before the request is sent; if the request fails or the network is
        // down, the page number is stepped back, so the next load-more asks for that page again.
        mAdapter.setOnLoadMoreListener(() -> sppj_Lst(spid,type,++mIndex), mRecyclerView);
    }

    @Override
    public void initEvent() {
        // Highlights the all tab before the first request, which matches the empty starting
        // filter.
        resetSelectView(0);

        // Loads page 1 with no filter, since mIndex still holds its initial value of 1.
        sppj_Lst(spid,type,mIndex);
    }

    @Override
    public void onClick(View view) {
        // Every tab case runs the same steps in order: highlight by position, reset to page 1, set
        // the filter, then request. Resetting mIndex first matters because the success handler
        // clears the old list only when the page is 1.
        switch (view.getId()){
            case R.id.activity_shop_comment_list_btn_all:{
                resetSelectView(0);

                mIndex = 1;
                type = "";
                sppj_Lst(spid,type,mIndex);
                break;
            }
            case R.id.activity_shop_comment_list_btn_hp: {
                resetSelectView(1);

                mIndex = 1;
                type = "haoping";
                sppj_Lst(spid,type,mIndex);
                break;
            }
            case R.id.activity_shop_comment_list_btn_zp: {
                resetSelectView(2);

                mIndex = 1;
                type = "zhongping";
                sppj_Lst(spid,type,mIndex);
                break;
            }
            case R.id.activity_shop_comment_list_btn_cp: {
                resetSelectView(3);

                mIndex = 1;
                type = "chaping";
                sppj_Lst(spid,type,mIndex);
                break;
            }
            default:
                break;
        }
    }

    //商品评价列表
    private void sppj_Lst(int spid,String type,int current){
        // current is the page being fetched, and the callbacks use this captured value rather than
        // mIndex to choose between replacing and appending. Example: after two load-mores mIndex
        // is 3, so a reply for page 3 appends, while a reply for page 1 clears first.
        if(NetUtils.isConnected(getApplicationContext())){
            Globle_Shop.sppj_Lst(getApplicationContext(), String.valueOf(spid), type, String.valueOf(current), new NormalDataCallbackListener<ShopCommentsBean>() {
                @Override
                public void onSuccess(String message, ShopCommentsBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A first page replaces everything, so switching tabs never mixes
                            // reviews from two filters.
                            if(current == 1){
                                commentsList.clear();
                            }
                            // Runs on the UI thread before the notify below; a null page adds
                            // nothing.
                            if(bean.getData() != null){
                                commentsList.addAll(bean.getData());
                            }

                            // The total count is shown only for unfiltered requests, while the
                            // three filter counts are refreshed from every reply.
                            if(type.equals("")){
                                mTextAll.setText(bean.getCount());
                            }
                            mTextHp.setText(bean.getHaoping());
                            mTextZp.setText(bean.getZhongping());
                            mTextCp.setText(bean.getChaping());

                            // The empty-state text depends on the whole accumulated list, not just
                            // this page, so an empty later page leaves it hidden.
                            if(commentsList.size() > 0){
                                mTextPromptNone.setVisibility(View.GONE);
                            }else{
                                mTextPromptNone.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();

                            // A non-empty page ends the current load-more and turns load-more off
                            // when the items don't fill the screen. An empty or null page marks
                            // the end, so the adapter stops asking for more.
                            if(bean.getData() != null && bean.getData().size() > 0){
                                mAdapter.loadMoreComplete();
                                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            }else {
                                mAdapter.loadMoreEnd();;
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only load-more requests, with a page above 1, touch paging state.
                            // The page is stepped back only if mIndex still equals the failed
                            // page, so a tab switch that meanwhile reset mIndex to 1 is kept.
                            // Example: a failed page 3 with mIndex 3 sets it to 2. A failed page 1
                            // only shows the toast.
                            if(current > 1){
                                if(mIndex == current){
                                    mIndex = current - 1;
                                }
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getApplicationContext(),msg);
                        }
                    });
                }
            });
        }else{
            ToastUtils.showNetBreakToast(getApplicationContext());
            // This branch runs synchronously, right after the load-more increment, so mIndex is
            // set back without comparing it first.
            if(current > 1){
                mIndex = current - 1;
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Colours the label pair at pos orange and every other pair grey. Positions 0 to 3 follow the
     * list order built in initView, and a pos outside that range greys every tab.
     */
    private void resetSelectView(int pos){
        for (int i = 0; i < promptTextList.size(); i++) {
            if(i == pos){
                promptTextList.get(i).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
                countTextList.get(i).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
            }else{
                promptTextList.get(i).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
                countTextList.get(i).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorD));
            }
        }
    }

}
