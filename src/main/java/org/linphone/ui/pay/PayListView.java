/*
 * Shows a divided list of payment options that does not scroll itself, and keeps at most one row
 * checked (exactly one whenever the list is non-empty). setData copies the caller's beans into
 * mList and fixes up the checked flags. A row tap calls setChecked, which clears every flag and
 * checks the tapped row. getCheckedTitle reads the first checked row back. All three work on the
 * same mList, and both setData and setChecked end with notifyDataSetChanged so the rows redraw.
 */
package org.linphone.ui.pay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

public class PayListView extends FrameLayout {

    /**
     * This list is handed to the adapter in init and is only cleared and refilled afterwards,
     * never replaced, so the adapter keeps showing the current contents.
     */
    private List<PayListBean> mList = new ArrayList<>();
    private PayListAdapter mAdapter;
    private View mView;
    private RecyclerView mRv;

    public PayListView(@NonNull Context context) {
        super(context);
        init();
    }

    public PayListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated without attaching it and then added with addView, so the inflated
        // root becomes this frame's child.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.pay_list_view, this, false);
        mRv = (RecyclerView) mView.findViewById(R.id.pay_list_view_rv);
        addView(mView);

        // Vertical scrolling is turned off, so the list never scrolls inside this view.
        LinearLayoutManager layout = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv.setLayoutManager(layout);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.line_decoration_thin));
        mRv.addItemDecoration(divider);

        mAdapter = new PayListAdapter(mList);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setChecked(position);
            }
        });
    }

    /**
     * Null or empty data leaves the list empty with nothing checked. For example, three beans with
     * the second and third checked give count 2, so all are cleared and only the first ends up
     * checked. With none checked, the first is checked. With exactly one checked, that choice is
     * kept.
     */
    public void setData(List<PayListBean> data) {
        mList.clear();
        if (data != null && data.size() > 0) {
            mList.addAll(data);

            //  选中逻辑判断
            int count = 0;
            for (PayListBean bean : mList) {
                if (bean.isChecked()) ++count;
            }

            if (count == 0) {  // 没有选中项，默认设置第一个选中
                mList.get(0).setChecked(true);
            } else if (count >= 2){  // 多个选中项，只选中第一个
                for (PayListBean bean : mList)
                    bean.setChecked(false);
                mList.get(0).setChecked(true);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * position comes from the adapter's click callback, so it indexes an existing row in mList.
     */
    private void setChecked(int position) {
        for (int i = 0; i < mList.size(); ++i)
            mList.get(i).setChecked(false);
        mList.get(position).setChecked(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns "" when nothing is checked, for example before setData or after empty data.
     */
    public String getCheckedTitle() {
        String res = "";
        for (PayListBean bean : mList) {
            if (bean.isChecked()) {
                res = bean.getTitle();
                break;
            }
        }

        return res;
    }
}
