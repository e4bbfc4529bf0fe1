/*
 * Shows a vertical list of records with dividers and an empty layout, and passes the position of a
 * tapped row to the host activity. The host gets taps only if it implements
 * OnFragmentInteractionListener. onAttach links the host and onDetach drops it, so taps are
 * ignored while no host is linked. The adapter is built over the fragment's own mList field, and
 * the two strings given to newInstance travel in the arguments bundle.
 */
package org.linphone.fragment.ipr;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.ipr.IprRecordAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.ipr.IprRecordBean;

/**
 * 车牌识别的一类记录(进入、离开、开闸),param1 是记录类型
 */
public class IprRecordsFragment extends BaseFragmentV4 {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private List<IprRecordBean> mList = new ArrayList<>();
    private IprRecordAdapter mAdapter;
    private OnFragmentInteractionListener mListener;

    public IprRecordsFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go in a bundle rather than fields because the framework recreates fragments
     * through the empty constructor and restores only their arguments.
     */
    public static IprRecordsFragment newInstance(String param1, String param2) {
        IprRecordsFragment fragment = new IprRecordsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ipr_records, container, false);
        RecyclerView rv = view.findViewById(R.id.fragment_ipr_records_rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new IprRecordAdapter(mList);
        rv.setAdapter(mAdapter);
        // 暂无记录时显示空页面
        mAdapter.setEmptyView(R.layout.empty_view_3, rv);
        // The reported position is the row's index in the adapter's list.
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            if (mListener != null) {
                mListener.onFragmentInteraction(position);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, so row taps then do
        // nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from calling into an activity it has left.
        mListener = null;
    }

    /**
     * 记录被点击时通知所在的Activity
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int position);
    }
}
