/*
 * Transparent popup that lists DistanceBean items in a vertical RecyclerView and passes row taps
 * on to a listener supplied by the caller. onCreateContentView builds the list without an adapter.
 * setData creates a DistanceAdapter for the given items and hooks its clicks. Because the click
 * handler reads mListener at tap time, the listener can be set before or after setData.
 */
package org.linphone.ui.pop;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.List;

import org.linphone.adapter.fcw_v2.DistanceAdapter;
import org.linphone.beans.fcw_v2.DistanceBean;
import org.linphone.ui.basepop.basepopup.BasePopupWindow;

/**
 *  距离选择
 */
public class DistancePopupWindow extends BasePopupWindow {

    private View mView;
    private RecyclerView mRecyclerView;
    private DistanceAdapter mAdapter;
    private OnItemClickListener mListener;

    public DistancePopupWindow(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        mView = createPopupById(R.layout.pop_distance);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.pop_distance_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));

        return mView;
    }

    /**
     * mRecyclerView must already exist from onCreateContentView. Each call builds a new adapter,
     * so rows from an earlier call are replaced, not appended.
     */
    public void setData(List<DistanceBean> list) {
        mAdapter = new DistanceAdapter(list);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps made while no listener is set are ignored.
                if (mListener != null) mListener.onClick(adapter, view, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the tapped row's adapter, view and position unchanged from BaseQuickAdapter.
     */
    public interface OnItemClickListener {
        void onClick(BaseQuickAdapter adapter, View view, int position);
    }
}
