/*
 * Drop-down filter menu. setTabs keeps a raw copy and a cloned working list of CzcstjBean, builds
 * one equal-width tab per entry, and wires two RecyclerViews that show the open tab's ListBean
 * rows side by side. Opening a tab shows the center and bottom panels and loads that tab's list
 * into both adapters. The two lists follow each other: tapping a left row scrolls the right list
 * to it, and when the right list stops, the left row at the same position is marked. Submit sends
 * the checked child values to OnSubmitListener as JSON, and reset reloads the clones. setTabs must
 * run before setCzcs or any button is used.
 */
package org.linphone.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class LtMenuTabLayout extends FrameLayout implements View.OnClickListener {

    private LinearLayout mLayoutTab; //头部Tab
    private LinearLayout mLayoutCenter; //中间层区域
    private LinearLayout mLayoutBottom; //底部布局

    private TextView mBtnAll; //全部
    private TextView mBtnJzjs;
    private TextView mBtnReset; //重置
    private TextView mBtnSubmit; //提交

    private RecyclerView mRecyclerLeft;
    private RecyclerView mRecyclerRight;
    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;
    private OnSubmitListener mSubmitListener;
    private OnFylxListener mFylxListener;

    /**
     * Unmodified copy of the list given to setTabs; resetData rebuilds mList from it.
     */
    private ArrayList<CzcstjBean> mRawList = new ArrayList<>(); //原始数据
    /**
     * Working list: the tab views, the adapter contents and obtainQueryJson all read from it, and
     * check marks are set on its items through the adapters.
     */
    private ArrayList<CzcstjBean> mList = new ArrayList<>(); //数据

    private ArrayList<TextView> mTabViewList = new ArrayList<>(); //Tab栏下标
    /**
     * Index of the open tab, or -1 while the menu panels are hidden; isUnfold tests this value.
     */
    private int tabPosition = -1; //当前选中项
    /**
     * Passed to OnFylxListener with type 1; it stays empty until setCzcs runs.
     */
    private String mValue = "";

    public interface OnSubmitListener {
        void onSubmit(String json);
    }

    public interface OnFylxListener {
        void onSelected(int type, String json);
    }

    public LtMenuTabLayout(Context context) {
        super(context);
        init();
    }

    public LtMenuTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LtMenuTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's views directly, so the ids looked
        // up here and in setTabs are found inside this view.
        LayoutInflater.from(getContext()).inflate(R.layout.menu_tab_layout, this);
        mLayoutTab = findViewById(R.id.menu_tab_layout_tab);
        mLayoutCenter = findViewById(R.id.menu_tab_layout_center);
        mLayoutBottom = findViewById(R.id.menu_tab_layout_bottom);
    }

    /**
     * The buttons, recyclers and adapters are only looked up and created when the list is
     * non-empty, so setCzcs, open and the button handlers depend on an earlier call with at least
     * one entry.
     */
    public void setTabs(List<CzcstjBean> tabs) {
        mRawList.clear();
        mRawList.addAll(tabs);
        resetData(mRawList);
        mLayoutTab.removeAllViews();
        mTabViewList.clear();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                CzcstjBean parent = mList.get(i);
                TextView v = new TextView(getContext());
                v.setGravity(Gravity.CENTER);
                v.setTextColor(Color.BLACK);
                v.setText(parent.getName());
                v.setClickable(true);
                v.setBackgroundResource(R.drawable.menu_tab_selector);
                // Width 0 with weight 1 gives every tab an equal share of the row, for example a
                // third each for three entries.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // Tabs have no id, so onClick reaches its default branch for them and reads this
                // tag as the tab index.
                v.setTag(i);
                v.setOnClickListener(this);
                mLayoutTab.addView(v, layoutParams);

                mTabViewList.add(v);
            }

            mRecyclerLeft = findViewById(R.id.menu_tab_recycler_1);
            LinearLayoutManager llm1 = new LinearLayoutManager(getContext());
            mRecyclerLeft.setLayoutManager(llm1);
            // Both adapters start with the first entry's list, and refresh later hands them the
            // same list again, so row n on the left matches row n on the right.
            mLeftAdapter = new LeftAdapter(mList.get(0).getList());
            mRecyclerLeft.setAdapter(mLeftAdapter);
            mLeftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<CzcstjBean.ListBean> listBeans = mLeftAdapter.getData();
                    for (CzcstjBean.ListBean listBean : listBeans) {
                        listBean.setIscheck("0");
                    }
                    listBeans.get(position).setIscheck("1");
                    mLeftAdapter.notifyDataSetChanged();

                    //右侧列表滚动到对应项并置顶
                    mRecyclerRight.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerRight.getLayoutManager();
                    // Offset 0 pins the matching right-hand row to the top edge; scrollToPosition
                    // alone only brings the row into view.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            });

            mRecyclerRight = findViewById(R.id.menu_tab_recycler_2);
            final LinearLayoutManager llm2 = new LinearLayoutManager(getContext());
            mRecyclerRight.setLayoutManager(llm2);
            mRightAdapter = new RightAdapter(mList.get(0).getList());
            mRecyclerRight.setAdapter(mRightAdapter);
            mRecyclerRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            //滑动停止,获取第一个可视的item下标
                            int t = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                            List<CzcstjBean.ListBean> listBeans = mLeftAdapter.getData();
                            for (CzcstjBean.ListBean listBean : listBeans) {
                                listBean.setIscheck("0");
                            }
                            listBeans.get(t).setIscheck("1");
                            mLeftAdapter.notifyDataSetChanged();
                            break;
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });


            mBtnAll = findViewById(R.id.menu_tab_btn_all);
            mBtnAll.setOnClickListener(this);
            mBtnJzjs = findViewById(R.id.menu_tab_btn_jzjs);
            mBtnJzjs.setOnClickListener(this);
            mBtnReset = findViewById(R.id.menu_tab_btn_reset);
            mBtnReset.setOnClickListener(this);
            mBtnSubmit = findViewById(R.id.menu_tab_btn_submit);
            mBtnSubmit.setOnClickListener(this);
        }
    }

    /**
     * @param name  顶部栏按钮文字
     * @param value 对应的值
     */
    public void setCzcs(String name, String value) {
        // Sets the second top button's text; mValue is reported when that button is tapped.
        mBtnJzjs.setText(name);
        mValue = value;
    }

    @Override
    public void onClick(View v) {
        // Each fixed button is matched by its id; any other view is treated as a tab created in
        // setTabs.
        switch (v.getId()) {
            case R.id.menu_tab_btn_all:
                close();
                //最顶部一行'全部'
                mBtnAll.setTextAppearance(getContext(), R.style.tab_text_select_style);
                mBtnAll.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getContext(), R.drawable.widget_line_red));
                mBtnJzjs.setTextAppearance(getContext(), R.style.tab_text_no_select_style);
                mBtnJzjs.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.ic_hot_red_small), ContextCompat.getDrawable(getContext(), R.drawable.widget_line_alpha));
                // The 'all' button reports type 0 with an empty string, after the selected style
                // and red underline have moved to it from the other button.
                if (mFylxListener != null) {
                    mFylxListener.onSelected(0, "");
                }
                break;
            case R.id.menu_tab_btn_jzjs:
                close();
                mBtnAll.setTextAppearance(getContext(), R.style.tab_text_no_select_style);
                mBtnAll.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getContext(), R.drawable.widget_line_alpha));
                mBtnJzjs.setTextAppearance(getContext(), R.style.tab_text_select_style);
                mBtnJzjs.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.ic_hot_red_small), ContextCompat.getDrawable(getContext(), R.drawable.widget_line_red));
                if (mFylxListener != null) {
                    mFylxListener.onSelected(1, mValue); //mValue由setCzcs传入
                }
                break;
            case R.id.menu_tab_btn_reset:
                // Rebuilding mList discards every check mark. open(0) then shows the first tab and
                // hands the fresh lists to the adapters, which still hold the old lists until
                // then.
                resetData(mRawList);
                open(0);
                break;
            case R.id.menu_tab_btn_submit:
                // The panels close before the JSON is built; the listener gets the choices as they
                // stand in mList.
                close();
                if (mSubmitListener != null) {
                    mSubmitListener.onSubmit(obtainQueryJson());
                }
                break;
            default:
                int position = (int) v.getTag();
                // Tapping the open tab closes the menu; tapping any other tab switches to it.
                if (position == tabPosition) {
                    close();
                } else {
                    open(position);
                }
                break;
        }
    }

    /**
     * Makes one entry per ListBean across all tabs. The key is getZdm() and the value is the
     * comma-joined values of its checked children: children a, b, c with a and c checked give
     * "a,c", and none checked gives "". When a zdm repeats, the last entry wins.
     */
    public String obtainQueryJson() {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create(); //disableHtmlEscaping()：禁用html字符转义
        Map<String, String> map = new ArrayMap<>();
        for (CzcstjBean bean : mList) {
            for (CzcstjBean.ListBean listBean : bean.getList()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (CzcstjBean.ListBean.ChildBean childBean : listBean.getChild()) {
                    if (childBean.getIscheck().equals("1")) {
                        stringBuilder.append(childBean.getValue());
                        stringBuilder.append(",");
                    }
                }
                // Removes the one trailing comma the loop leaves behind; an empty builder is kept
                // as it is.
                if (stringBuilder.toString().endsWith(",")) {
                    stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
                }
                map.put(listBean.getZdm(), stringBuilder.toString());
            }
        }
        return gson.toJson(map);
    }

    public void close() {
        hideMenuView();
        tabPosition = -1;
        // With -1 no tab index matches, so every tab gets the unselected style.
        changeCurrentTabView(tabPosition);
    }

    public void open(int pos) {
        showMenuView();
        tabPosition = pos;
        changeCurrentTabView(tabPosition);
        // pos must be a valid index into mList, because refresh reads mList.get(pos) directly.
        refresh(tabPosition);
    }

    public boolean isUnfold() {
        return tabPosition != -1;
    }

    private void changeCurrentTabView(int pos) {
        // There are no tab views to restyle until setTabs has built them.
        if (mTabViewList.size() == 0) return;
        for (int i = 0; i < mTabViewList.size(); i++) {
            if (pos == i) {
                mTabViewList.get(i).setTextAppearance(getContext(), R.style.tab_text_select_style);
            } else {
                mTabViewList.get(i).setTextAppearance(getContext(), R.style.tab_text_no_select_style);
            }
        }
    }

    /**
     * 刷新数据
     */
    private void refresh(int pos) {
        // Skipped while mList is empty, since the adapters exist only after setTabs has run with a
        // non-empty list.
        if (mList.size() > 0) {
            mLeftAdapter.setNewData(mList.get(pos).getList());
            mRightAdapter.setNewData(mList.get(pos).getList());
        }
    }

    /**
     * 初始化数据数组
     */
    private void resetData(ArrayList<CzcstjBean> list) {
        // mList is refilled with what bean.clone() returns for each raw entry, which keeps
        // mRawList as the source that reset returns to.
        mList.clear();
        for (CzcstjBean bean : list) {
            mList.add((CzcstjBean) bean.clone());
        }
    }

    private void showMenuView() {
        // Showing or hiding the center and bottom areas is what opens or closes the menu; the tab
        // row stays visible either way.
        mLayoutCenter.setVisibility(VISIBLE);
        mLayoutBottom.setVisibility(VISIBLE);
    }

    private void hideMenuView() {
        mLayoutCenter.setVisibility(GONE);
        mLayoutBottom.setVisibility(GONE);
    }

    public void setOnSubmitListener(OnSubmitListener l) {
        mSubmitListener = l;
    }

    public void setOnFylxListener(OnFylxListener fylx) {
        this.mFylxListener = fylx;
    }

}
