/*
 * Shows the income records of one garage, whose id arrives as the int extra CheKuId (0 when
 * absent). The records are fetched through Globle_Park.CkSl when the screen opens. Results are
 * appended to incomeList, which ParkIncomeAdapter holds, and the adapter is notified on the UI
 * thread. The progress layout is hidden once a reply arrives, and the empty layout is shown when
 * the list ends up empty.
 */
package org.linphone.activity.park;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.base.BaseActivity;
import org.linphone.beans.park.CtIncomeBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Park;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 停车场 - 车库收入
 */
public class ParkGarageIncomeActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private LinearLayout mLayoutProbar, mLayoutNone;

    private int garageId;
    private List<CtIncomeBean> incomeList = new ArrayList<>();
    private ParkIncomeAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getToolBar().setTitle("车库收入");
        // Read before initEvent so loadGarageIncome receives it; ParkGarageActivity's income
        // button puts an int under this key.
        garageId = getIntent().getIntExtra("CheKuId", 0);
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_park_garage_income;
    }

    @Override
    public void initView() {
        mLayoutProbar = (LinearLayout) findViewById(R.id.my_wdsl_lood_lin);
        mLayoutNone   = (LinearLayout) findViewById(R.id.my_wdsl_not_info_lin);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_park_garage_income_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given incomeList itself, so appending to it and calling
        // notifyDataSetChanged is enough to show new rows.
        mAdapter = new ParkIncomeAdapter(incomeList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        loadGarageIncome(garageId);
    }

    private void loadGarageIncome(final int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Park.CkSl(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<List<CtIncomeBean>>() {
                @Override
                public void onSuccess(String data, final List<CtIncomeBean> datas) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This requires datas to be non-null.
                            incomeList.addAll(datas);
                            // The progress view is hidden on success and on error.
                            mLayoutProbar.setVisibility(View.GONE);
                            // Counts the whole list after the append, so the empty layout appears
                            // only when nothing has been loaded.
                            if (incomeList.size() == 0) {
                                mLayoutNone.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutNone.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error the progress view is hidden and the message toasted, while
                            // the empty layout keeps the visibility it already had.
                            mLayoutProbar.setVisibility(View.GONE);
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            // Without a connection only a toast is shown, and the progress layout stays visible.
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }


    private class ParkIncomeAdapter extends BaseQuickAdapter<CtIncomeBean, BaseViewHolder> {

        public ParkIncomeAdapter(@Nullable List<CtIncomeBean> data) {
            super(R.layout.activity_park_garage_income_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CtIncomeBean item) {
            // The amount goes through Double.valueOf and is formatted to two decimals, e.g. 12.5
            // becomes 12.50. String.format uses the default locale, so the decimal separator can
            // differ by device.
            helper.setText(R.id.my_cksl_item_name, item.getMs())
                    .setText(R.id.my_cksl_item_dingdan_hao, item.getBh())
                    .setText(R.id.my_cksl_item_dingdanshijian, item.getAdddate())
                    .setText(R.id.my_cksl_srje, String.format("%.2f", Double.valueOf(item.getJe())));
        }
    }
}
