/*
 * Fills a four-column grid with the app entries of one menu group. The group and its position come
 * from the fragment arguments "menu" and "index". Later UpdateAppFragmentEvent posts on EventBus
 * carry the whole list of groups; the fragment takes the group at its own index and redraws. mList
 * is shared with AllAppAdapter, so every refill clears and refills that same list in place.
 */
package org.linphone.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.AllAppAdapter;
import org.linphone.base.BaseFragmentV4;
import org.linphone.beans.oa.AllAppBean;
import org.linphone.event.UpdateAppFragmentEvent;

/**
 * One tab of AllAppActivity: the entries of the menu group given as "menu" (at tab "index"),
 * refilled when the activity reloads the menu.
 */
public class AllAppFragment extends BaseFragmentV4 {
    private View mView;
    private RecyclerView mRecyclerView;
    private AllAppAdapter mAdapter;
    private List<AllAppBean.MenuBean.ItemBean> mList = new ArrayList<>();
    /**
     * Position of this fragment's group in the event's list. It stays 0 when no arguments are
     * given.
     */
    private int mIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than its view's, so events can arrive
        // while no view exists. That is why onEvent checks mAdapter for null.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_all_app, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIndex = bundle.getInt("index");
            AllAppBean.MenuBean menu = bundle.getParcelable("menu");
            // Cleared first because onCreateView runs again each time the view is rebuilt, and
            // appending would repeat the entries.
            mList.clear();
            if (menu != null && menu.getItem() != null) {
                mList.addAll(menu.getItem());
            }
        }
        mRecyclerView = mView.findViewById(R.id.fragment_all_app_recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new AllAppAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAppFragmentEvent event) {
        // An event whose list is null or too short for mIndex is ignored; for example, index 3
        // with a list of 3 groups does nothing.
        if (event.getList() != null && mIndex < event.getList().size()) {
            mList.clear();
            if (event.getList().get(mIndex).getItem() != null) {
                mList.addAll(event.getList().get(mIndex).getItem());
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
