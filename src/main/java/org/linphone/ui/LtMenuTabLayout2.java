/*
 * A two-level filter menu: setTabs turns a list of category beans into a row of equal-width tabs,
 * and opening a tab shows a centre panel with a left list of that tab's groups and a right list
 * bound to the same group list. Tapping a left item scrolls the right list to the matching index.
 * When the right list stops scrolling, the left highlight moves to its topmost visible item. The
 * open tab is tracked in tabPosition, with -1 meaning closed. Reset rebuilds the working copy from
 * the raw data, and submit closes the menu and passes the listener a JSON map from each group's
 * field key to its checked child values.
 */
package org.linphone.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.linphone.adapter.fcw_v2.LeftAdapter;
import org.linphone.adapter.fcw_v2.RightAdapter;
import org.linphone.beans.fcw_v2.CzcstjBean;

/**
 * Description: 新的菜单选项
 * 菜单采用二级树形结构
 */
public class LtMenuTabLayout2 extends FrameLayout implements View.OnClickListener {


    /**
     * Receives the JSON string from obtainQueryJson each time the submit button is pressed.
     */
    public interface OnSubmitListener{
        void onSubmit(String json);
    }

    /**
     * May stay null; submit then only closes the menu.
     */
    private OnSubmitListener mListener;

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.mListener=listener;
    }

    private LinearLayout mLayoutTop;          // 头部按钮布局
    private LinearLayout mLayoutCenter;       // 中间选择布局
    private LinearLayout mLayoutBottom;       // 底部按钮布局
    private RecyclerView mRecyclerLeft;
    private RecyclerView mRecyclerRight;

    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;

    private TextView mBtnReset;
    private TextView mBtnSubmit;

    /**
     * Filled only by setTabs and never edited afterwards; resetData copies from it to restore the
     * starting state.
     */
    private ArrayList<CzcstjBean> mRawList = new ArrayList<CzcstjBean>();   // 原始JSON-list数据
    /**
     * Every adapter and obtainQueryJson read this list, and resetData refills it with clones of
     * the raw beans.
     */
    private ArrayList<CzcstjBean> mList =new ArrayList<CzcstjBean>();       // 显示数据,可以根据用户操作变化,但是不会影响原始JSON-list数据

    /**
     * Entry i is the tab tagged i, so changeCurrentTabView can match tabPosition to a view by
     * index.
     */
    private ArrayList<TextView> mTabViewList = new ArrayList<TextView>();   // Tab-View列表,方便变更tab-text颜色

    public LtMenuTabLayout2(Context context) {
        super(context);
        init();
    }

    public LtMenuTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LtMenuTabLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // ----------------------------------------------------------------------------------
    private void init() {
        // The layout is inflated with this view as root, so the findViewById calls below find its
        // children; every constructor runs init, so these containers are set before any other
        // method is called.
        LayoutInflater.from(getContext()).inflate(R.layout.menu_tab_layout_2, this);
        mLayoutTop = findViewById(R.id.menu_tab_layout_2_top);
        mLayoutCenter = findViewById(R.id.menu_tab_layout_2_center);
        mLayoutBottom = findViewById(R.id.menu_tab_layout_2_bottom);
    }

    /**
     * Expects a non-null list; addAll would throw otherwise. The tab row, the adapters and the
     * reset and submit listeners are all set up here, so this must run before the menu is used.
     */
    public void setTabs(List<CzcstjBean> list){
        mRawList.clear();
        mRawList.addAll(list);
        // The working copy is rebuilt before the tabs are built, so tab names and the first
        // adapters come from fresh clones.
        resetData(mRawList);
        mLayoutTop.removeAllViews();  // 清空布局,重新加载
        mTabViewList.clear();
        // With no data, the method returns before any adapter or button listener is created, so
        // only the empty tab row is left.
        if (mList == null || mList.size()<=0) {
            return;
        }
        // 头部tab循环创建TextView
        int selectPosition = 0;
        for (int i = 0; i < mList.size(); i++) {
            CzcstjBean bean = mList.get(i);

            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setText(bean.getName());
            tv.setClickable(true);
            tv.setBackgroundResource(R.drawable.check_border_selector);

            // Width 0 with weight 1 splits the row evenly; with 4 tabs, each gets a quarter of the
            // width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);

            // The index stored as the tag is read back in the default branch of onClick to choose
            // the tab to open.
            tv.setTag(i);
            tv.setOnClickListener(this);

            mLayoutTop.addView(tv, params);
            mTabViewList.add(tv);  // 存储按钮列表,便于变更文本颜色
        } // ./ for循环整个数据结构 创建头部TextView

        //---------------------------------------------------------------------------------------------------------------
        // 创建左右两侧的列表,初始显示第一个tab的数据
        mRecyclerLeft = findViewById(R.id.menu_tab_recycler_1);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerLeft.setLayoutManager(manager);
        // selectPosition is always 0 here, so both lists start on the first tab's groups until
        // open picks another.
        mLeftAdapter = new LeftAdapter(mList.get(selectPosition).getList());
        mRecyclerLeft.setAdapter(mLeftAdapter);
        mLeftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every check flag and then sets only the tapped one, so exactly one left
                // item is highlighted.
                List<CzcstjBean.ListBean> allLeftData = mLeftAdapter.getData();
                for (CzcstjBean.ListBean bean : allLeftData) {
                    bean.setIscheck("0");
                }
                // 设置当前选中
                allLeftData.get(position).setIscheck("1");
                mLeftAdapter.notifyDataSetChanged();
                mRecyclerRight.scrollToPosition(position);
                // 为了实现滑动到顶部，而非末尾--》 增加右边移动逻辑
                LinearLayoutManager layoutManager = (LinearLayoutManager)mRecyclerRight.getLayoutManager();
                // scrollToPosition only brings the item into view, often at the bottom edge; an
                // offset of 0 pins it to the top. Indexes match because both adapters are given
                // the same tab's group list.
                layoutManager.scrollToPositionWithOffset(position,0);
            }
        });

        mRecyclerRight = findViewById(R.id.menu_tab_recycler_2);
        final LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        mRecyclerRight.setLayoutManager(layoutManager2);
        mRightAdapter = new RightAdapter(mList.get(selectPosition).getList());
        mRecyclerRight.setAdapter(mRightAdapter);
        // 滚动展开右边的以后,对应的做选中左边的
        mRecyclerRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state is handled, so the left highlight is recomputed once per
                // scroll gesture, not on every frame.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:  // 静止
                        List<CzcstjBean.ListBean> allData = mLeftAdapter.getData();
                        for (CzcstjBean.ListBean bean : allData ) {
                            bean.setIscheck("0");
                        }
                        // 设置当前选中
                        int firstCompleteVisiableItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition(); // 最上面一个可见的item
                        allData.get(firstCompleteVisiableItemPosition).setIscheck("1");
                        mLeftAdapter.notifyDataSetChanged();
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        //---------------------------------------------------------------------------------------------------------------
        // 创建底部的 重置and提交按钮
        mBtnReset = findViewById(R.id.menu_tab_btn_reset);
        // Both bottom buttons share onClick with the tabs and are told apart by view id.
        mBtnReset.setOnClickListener(this);

        mBtnSubmit = findViewById(R.id.menu_tab_btn_submit);
        mBtnSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Tabs built in code have no id, so they always reach the default branch.
        switch (v.getId()) {
            case R.id.menu_tab_btn_reset:
                // Reset discards all edits by re-cloning the raw data, then shows the first tab.
                // refresh hands the adapters the new lists, so old check marks disappear.
                resetData(mRawList);
                open(0);
                break;
            case R.id.menu_tab_btn_submit:
                close();
                if (mListener != null) {
                    mListener.onSubmit(obtainQueryJson());
                }
                break;
            default: // 点击 头部tab的时候会进入定义
                // Tapping the open tab closes the menu; tapping any other tab switches to it.
                int position = (int)v.getTag();
                if (position == tabPosition) {
                    close();
                } else {
                    open(position);
                }
                break;
        }
    }


    /**
     * 获取当前选中项的查询Json<br>
     */
    public String obtainQueryJson() {
        // The map is keyed by each group's zdm value, so a later group with the same key
        // overwrites an earlier one. A group with no checked child still gets an entry with an
        // empty string.
        Map<String, String> map = new ArrayMap<String, String>();
        for (int i = 0; i < mList.size(); i++) {
            CzcstjBean bean = mList.get(i);
            List<CzcstjBean.ListBean> list = bean.getList();
            for (CzcstjBean.ListBean b : list) {
                StringBuilder sb = new StringBuilder();
                for (CzcstjBean.ListBean.ChildBean cb : b.getChild()) {
                    if (cb.getIscheck().equals("1")) {
                        sb.append(cb.getValue());
                        sb.append(",");
                    }
                }
                // Drops the trailing separator; for example, checked values a and b give "a,b,"
                // and then "a,b".
                if (sb.toString().endsWith(",")) {
                    sb = new StringBuilder(sb.substring(0, sb.length() - 1));
                }
                map.put(b.getZdm(), sb.toString());
            }
        }
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        return gson.toJson(map);
    }

    public void close() {
        hideMenuView();

        // -1 matches no tab index, so changeCurrentTabView gives every tab the unselected style.
        this.tabPosition = -1;  // 关闭
        changeCurrentTabView(tabPosition);
    }

    public void open(int position) {
        showMenuView();

        // position must be a valid index into mList, because refresh reads mList at that index.
        this.tabPosition = position;
        changeCurrentTabView(tabPosition); // 更变当前选中tab的样式
        refresh(tabPosition);             // 刷新选中后的数据
    }

    // 默认是关闭
    private int tabPosition = -1;

    public boolean isUnfold() {
        return tabPosition != -1;
    }

    /**
     * 变更当前的选中样式
     * @param position
     */
    private void changeCurrentTabView(int position) {
        // Returns early when setTabs has not built any tabs yet.
        if (mTabViewList.size() == 0) {
            return;
        }
        for (int i = 0; i < mTabViewList.size(); i++) {
            if (position == i) {
                mTabViewList.get(i).setTextAppearance(getContext(),R.style.tab_text_select_style);
            } else {
                mTabViewList.get(i).setTextAppearance(getContext(),R.style.tab_text_no_select_style);
            }
        }
    }

    /**
     * Checks only that mList has entries; when it does, setTabs has already created both adapters.
     */
    private void refresh(int position) {
        if (mList.size() > 0) {
            mLeftAdapter.setNewData(mList.get(position).getList());
            mRightAdapter.setNewData(mList.get(position).getList());
        }
    }

    // 状态恢复初始
    private void resetData(ArrayList<CzcstjBean> tempList) {
        // Cleared first, so repeated resets replace the list instead of appending to it.
        mList.clear();
        for (CzcstjBean bean : tempList) {
            // 重置数据
            mList.add((CzcstjBean)bean.clone());
        }
    }

    private void showMenuView() {
        mLayoutCenter.setVisibility(VISIBLE);
        mLayoutBottom.setVisibility(VISIBLE);
    }

    private void hideMenuView() {
        // GONE removes the panels from layout, so the view shrinks back to the tab row.
        mLayoutCenter.setVisibility(GONE);
        mLayoutBottom.setVisibility(GONE);
    }
}
