/*
 * Shows one parking lot's dashboard: a grid of function entries chosen by the user's role, and a
 * pie chart with a text summary of space usage fetched from the server. The lot arrives as a
 * TccBean extra, which onCreate reads before initView builds the grid and chart views and
 * initEvent fills the menu and starts the request, so that order must hold. The menu list is
 * shared between handleMenu, which fills it, and the click listener, which dispatches on each
 * item's title. The network reply is applied on the UI thread, where it drives both the chart and
 * the summary text.
 */
package org.linphone.activity.tc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.ltlinphone.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.AppListAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.MenuItem;
import org.linphone.beans.tc.TccBean;
import org.linphone.beans.tc.TccDataBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Tc;
import org.linphone.utils.LtBaseUtils;

public class TcTccActivity extends BaseActivity {

    private TextView mTextTitle;
    private TextView mTextTip;
    private PieChart mChart;
    private RecyclerView mRecyclerView;
    private AppListAdapter mAdapter;
    /**
     * Single list instance handed to the adapter in initView and filled later by handleMenu; the
     * click listener reads titles from it by adapter position, so positions follow the order in
     * which items are added.
     */
    private List<MenuItem> mMenuList = new ArrayList<>();
    private String mQyid;
    /**
     * Lot being shown; the toolbar title, the menu, the statistics request id and every launched
     * screen's extras all come from it.
     */
    private TccBean mBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBean = getIntent().getParcelableExtra("bean");
        // Without the extra the screen cannot run, so it reports an error and closes; the return
        // keeps initView and initEvent from dereferencing a null bean.
        if (null == mBean) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
            return;
        }
        mQyid = mBean.getQyid();
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mTextTitle = (TextView) findViewById(R.id.activity_tc_tcc_text_title);
        mChart = (PieChart) findViewById(R.id.activity_tc_tcc_chart);
        mTextTip = (TextView) findViewById(R.id.activity_tc_tcc_text_tip);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_tc_tcc_rv);

        // Four columns with vertical scrolling turned off, so the grid lays out every menu item at
        // once; seven items, for example, fill two rows of four and three.
        GridLayoutManager manager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);

        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayout.HORIZONTAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration));
        mRecyclerView.addItemDecoration(decoration);

        mAdapter = new AppListAdapter(this, mMenuList);
        mRecyclerView.setAdapter(mAdapter);

        // Dispatch goes by the item's visible title, so each case string must match the title
        // added in handleMenu exactly, and a title with no case does nothing. Every target gets
        // qyid and the lot id turned into a string, so id 15 is sent as "15".
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (mMenuList.get(position).getTitle()) {
                case "设备列表": {
                    //设备管理页面
                    Intent intent = new Intent(this, TcDeviceActivity.class);
                    intent.putExtra("qyid", mQyid);
                    intent.putExtra("tccid", mBean.getId() + "");
                    startActivity(intent);
                }
                break;
                case "在场车辆": {
                    Intent intent = new Intent(this, TcCarActivity.class);
                    intent.putExtra("qyid", mQyid);
                    intent.putExtra("tccid", mBean.getId() + "");
                    startActivity(intent);
                }
                break;
                case "进出日志": {
                    Intent intent = new Intent(this, TcJcrzActivity.class);
                    intent.putExtra("qyid", mQyid);
                    intent.putExtra("tccid", mBean.getId() + "");
                    startActivity(intent);
                }
                break;
                case "收入统计": {
                    Intent intent = new Intent(this, TcTotalActivity.class);
                    intent.putExtra("qyid", mQyid);
                    intent.putExtra("tccid", mBean.getId() + "");
                    startActivity(intent);
                }
                break;
                // Besides the common extras, this screen also receives the lot name and the bean's
                // clsb and gssb values; the blacklist screen below receives the lot name as well.
                case "优惠车辆": {
                    Intent intent = new Intent(this, TcYhclActivity.class);
                    intent.putExtra("qyid", mQyid);
                    intent.putExtra("tccid", mBean.getId() + "");
                    intent.putExtra("mc", mBean.getMc());
                    intent.putExtra("clsb", mBean.getClsb());
                    intent.putExtra("gssb", mBean.getGssb());
                    startActivity(intent);
                }
                break;
                case "黑名单": {
                    Intent intent = new Intent(this, TcHmdActivity.class);
                    intent.putExtra("qyid", mQyid);
                    intent.putExtra("tccid", mBean.getId() + "");
                    intent.putExtra("mc", mBean.getMc());
                    startActivity(intent);
                }
                break;
                case "设置": {
                    Intent intent = new Intent(this, TcSetupActivity.class);
                    intent.putExtra("qyid", mQyid);
                    intent.putExtra("tccid", mBean.getId() + "");
                    startActivity(intent);
                }
                break;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_tcc;
    }

    @Override
    public void initEvent() {
        // The menu is built before the request, so the grid is filled even when the statistics
        // call fails or there is no network.
        handleMenu(mBean.getPower());
        tcc_data(mBean.getId());
    }


    /**
     * Builds the menu for the role string. Both administrator roles get the full set, with the
     * blacklist entry only when getHmd() is 1, giving six or seven items. The clerk role gets the
     * income-statistics entry alone. Any other role gets no items, and the title text is shown
     * with a no-permission notice instead. The toolbar title is the lot name in every case.
     */
    private void handleMenu(String power) {
        getToolBar().setTitle(mBean.getMc());
        if (power.equals("超级管理员") || power.equals("管理员")) {
            mTextTitle.setVisibility(View.GONE);
            mMenuList.add(new MenuItem(R.drawable.ic_tc_sblb, "设备列表", false));
            mMenuList.add(new MenuItem(R.drawable.ic_tc_zccl, "在场车辆", false));
            mMenuList.add(new MenuItem(R.drawable.ic_tc_jcrz, "进出日志", false));
            mMenuList.add(new MenuItem(R.drawable.ic_tc_srtj, "收入统计", false));
            mMenuList.add(new MenuItem(R.drawable.ic_tc_yhtc, "优惠车辆", false));
            if (mBean.getHmd() == 1) {
                mMenuList.add(new MenuItem(R.drawable.ic_tc_hmd, "黑名单", false));
            }
            mMenuList.add(new MenuItem(R.drawable.ic_tc_settings, "设置", false));
        } else if (power.equals("文员")) {
            mTextTitle.setVisibility(View.GONE);
            mMenuList.add(new MenuItem(R.drawable.ic_tc_srtj, "收入统计", false));
        } else {
            mTextTitle.setVisibility(View.VISIBLE);
            mTextTitle.setText("系统权限未开放");
        }

    }

    /**
     * Builds the pie from the server's segments. Each BtBean becomes one slice valued by
     * getPercent() and labelled by getName(), and its color string is converted to a color int at
     * the same index, so slices and colors stay paired. Labels and values are drawn outside the
     * slices on connector lines, with values formatted with a percent sign, and the legend sits
     * top-right outside the chart. An empty list yields a chart with no slices.
     */
    private void handleChart(List<TccDataBean.BtBean> bt) {

        //设置图表的背景色
        mChart.setBackgroundColor(Color.WHITE);

        //设置图表描述文字
        Description description = new Description();
        description.setPosition(250, 100);
        description.setTextSize(16);
        description.setTextColor(Color.GRAY);
        description.setText("车位使用率");
        mChart.setDescription(description);

        mChart.setExtraOffsets(40, 40, 40, 20);
        mChart.setHoleRadius(30); //饼状图中心空心的大小
        mChart.setTransparentCircleRadius(0); //半透明环半径

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setRotationAngle(0);

        mChart.setHighlightPerTapEnabled(true);

        //设置扇形标签文字颜色
        mChart.setEntryLabelColor(Color.BLACK);

        //是否允许旋转
        mChart.setRotationEnabled(false);

        //设置选中监听
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry pieEntry = (PieEntry) e;
            }

            @Override
            public void onNothingSelected() {

            }
        });
        //每个扇形的数值和标签

        ArrayList<PieEntry> pieEntries = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < bt.size(); i++) {
            TccDataBean.BtBean btBean = bt.get(i);
            pieEntries.add(new PieEntry(btBean.getPercent(), btBean.getName()));
            colors.add(ColorUtils.string2Int(btBean.getColor()));
        }
        //图表数据集合
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        //给数据集合设置相关的颜色展示 添加一组颜色资源为图标各扇形区到区分

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.9f);
        dataSet.setValueLinePart2Length(.9f);
        dataSet.setValueLineColor(Color.BLACK);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        //获取Label 样式
        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        // 设置间隔
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);

        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        data.setValueFormatter(new PercentFormatter());//这里设置百分比格式
        data.setValueTextColor(Color.BLACK);//设置数据文字颜色
        data.setValueTextSize(12f);//设置百分比内容文字大小

        mChart.setData(data);
        // Slices animate in along X over 1400 ms with ease-in-out; invalidate then forces the
        // redraw with the new data.
        mChart.animateX(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.invalidate();

    }

    /**
     * Fetches usage statistics for the lot id, sent as a string, only when the device is
     * connected; otherwise the network-broken prompt appears and the chart stays hidden. Both
     * callbacks post their work with runOnUiThread because they update views.
     */
    private void tcc_data(int id) {
        if (NetworkUtils.isConnected()) {
            Globle_Tc.tcc_data(getApplicationContext(), id + "", new NormalDataCallbackListener<TccDataBean>() {
                @Override
                public void onSuccess(String code, final TccDataBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The chart becomes visible only once data has arrived.
                            mChart.setVisibility(View.VISIBLE);
                            handleChart(bean.getBt());
                            // The summary lists each segment's raw value rather than its
                            // percentage, one per line with a CRLF break; a segment named A with
                            // value 8 produces "A数:  8 " followed by the break.
                            StringBuilder sb = new StringBuilder();
                            for (TccDataBean.BtBean btBean : bean.getBt()) {
                                sb.append(btBean.getName());
                                sb.append("数:  ");
                                sb.append(btBean.getValue());
                                sb.append(" \r\n");
                            }
                            mTextTip.setText(sb.toString());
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
