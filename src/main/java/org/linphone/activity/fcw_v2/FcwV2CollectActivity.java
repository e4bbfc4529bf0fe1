/*
 * Paged list of listings fetched with the type value mLx; a toolbar text button toggles an edit
 * mode in which rows are checked and removed. czcslist loads pages into mList, the list backing
 * CollectAdapter, and mNum is advanced by load-more and rolled back when that page fails. The
 * checked state lives on each FcwV2DetailBean, so the select-all box, the delete label and getIds
 * are all derived from mList. Row checkbox changes arrive as UpdateFcwV2CollectCheckboxEvent over
 * EventBus, registered in onCreate and unregistered in onDestroy. Deleting sends the checked ids
 * to Globle_Fcw.fyscdel and, on success, drops the checked beans locally instead of reloading.
 */
package org.linphone.activity.fcw_v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.fcw_v2.CollectAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw_v2.FcwV2DetailBean;
import org.linphone.beans.fcw_v2.FcwV2PyBean;
import org.linphone.event.UpdateFcwV2CollectCheckboxEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 我的收藏: the collected listings, paged like the purchased ones; in edit mode the checked ones can
 * be removed from the collection.
 */
public class FcwV2CollectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by reference with CollectAdapter; it is only mutated in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<FcwV2DetailBean> mList = new ArrayList<>();
    private CollectAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ProgressBar mProbar;
    private TextView mBtnEdit;
    private LinearLayout mLayoutBottom;
    private CheckBox mCbAll;
    private TextView mBtnDelete;

    /**
     * Last requested page, starting at 1; raised before a load-more request and lowered again if
     * that request fails.
     */
    private int mNum = 1;
    /**
     * Type value sent as the third argument of every czcslist request.
     */
    private String mLx = "已收藏";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("我的收藏");
        // Registered before the first load so checkbox events from the rows reach onEvent;
        // balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);
        initBar();
        initView();
        // Runs last because the first load touches mProbar, mAdapter and mCbAll, which initView
        // creates.
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_v2_collect;
    }

    private void initBar() {
        // 8 dp converted to pixels; the vertical padding is half of that.
        int padding = DimenUtils.dp2px(getApplicationContext(), 8);
        mBtnEdit = new TextView(this);
        mBtnEdit.setPadding(padding, padding / 2, padding, padding / 2);
        mBtnEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mBtnEdit.setTextColor(getResources().getColor(R.color.white));
        mBtnEdit.setText("编辑");
        mBtnEdit.setOnClickListener(this);
        getToolBar().setCustomView(mBtnEdit);
    }

    @Override
    public void initView() {
        mProbar = findViewById(R.id.activity_fcw_v2_collect_probar);
        mLayoutBottom = findViewById(R.id.activity_fcw_v2_collect_layout_bottom);
        mCbAll = findViewById(R.id.activity_fcw_v2_collect_cb_all);
        mCbAll.setOnClickListener(this);
        mBtnDelete = findViewById(R.id.activity_fcw_v2_collect_btn_delete);
        mBtnDelete.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.activity_fcw_v2_collect_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CollectAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode taps open nothing, so rows are only checked, not navigated from.
                if (mAdapter.isEditMode()) {
                    return;
                }
                Intent intent = new Intent(FcwV2CollectActivity.this, FcwV2DetailActivity.class);
                intent.putExtra("id", mList.get(position).getId());
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; czcslist sets it back to num - 1 if this page fails,
                // so the next scroll retries the same page.
                mNum++;
                czcslist(mNum);
            }
        }, mRecyclerView);
    }

    @Override
    public void initEvent() {
        czcslist(mNum);
    }

    @Override
    public void onClick(View v) {
        // The edit button is built in code without an id, so it is matched by reference before the
        // id switch.
        if (v == mBtnEdit) {
            showEditMode(!mAdapter.isEditMode());
            return;
        }
        switch (v.getId()) {
            case R.id.activity_fcw_v2_collect_cb_all:
                // Applies the box's new state to every loaded bean, including rows not yet
                // scrolled into view.
                for (FcwV2DetailBean bean : mList) {
                    bean.setChecked(mCbAll.isChecked());
                }
                mAdapter.notifyDataSetChanged();
                showCheckedCount();
                break;
            case R.id.activity_fcw_v2_collect_btn_delete:
                String ids = getIds();
                // getIds returns an empty string when nothing is checked, so no request is sent
                // for an empty selection.
                if (TextUtils.isEmpty(ids)) {
                    ToastUtils.showToast(getApplicationContext(), "请选择要删除的收藏");
                } else {
                    fyscdel(ids);
                }
                break;
            default:
                break;
        }
    }

    /**
     * MAIN thread mode keeps the count and select-all updates on the UI thread whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateFcwV2CollectCheckboxEvent event) {
        showCheckedCount();
    }

    /**
     * Every bean is unchecked both on entering and on leaving edit mode, so each session starts
     * with nothing selected and the count at 0.
     */
    private void showEditMode(boolean edit) {
        for (FcwV2DetailBean bean : mList) {
            bean.setChecked(false);
        }
        mAdapter.setEditMode(edit);
        mAdapter.notifyDataSetChanged();
        mBtnEdit.setText(edit ? "完成" : "编辑");
        mLayoutBottom.setVisibility(edit ? View.VISIBLE : View.GONE);
        showCheckedCount();
    }

    private void showCheckedCount() {
        int count = 0;
        for (FcwV2DetailBean bean : mList) {
            if (bean.isChecked()) {
                count++;
            }
        }
        // Select-all shows checked only when every row is checked and there is at least one; with
        // an empty list both numbers are 0 and the count > 0 test keeps it unchecked. Example: 3
        // of 5 checked leaves it unchecked and the label shows 3.
        mCbAll.setChecked(count > 0 && count == mList.size());
        mBtnDelete.setText("删除(" + count + ")");
    }

    /**
     * The ids of the checked listings, comma-joined; "" when none is checked.
     */
    private String getIds() {
        StringBuilder sb = new StringBuilder();
        for (FcwV2DetailBean bean : mList) {
            if (bean.isChecked()) {
                // Comma only between ids: checked ids 12 and 40 give 12,40, and a single id gives
                // no comma.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(bean.getId());
            }
        }
        return sb.toString();
    }

    private void czcslist(final int num) {
        // Offline: nothing is sent, a load-more page counter is rolled back, and the offline toast
        // is shown.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.setVisibility(View.VISIBLE);
            // Page number as a string in the first slot and mLx in the third; the remaining slots
            // are sent empty.
            Globle_Fcw.czcslist(getApplicationContext(), num + "", "", mLx, "", "", "", new NormalDataCallbackListener<FcwV2PyBean>() {
                @Override
                public void onSuccess(String json, final FcwV2PyBean bean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the list and later pages append; the captured num,
                            // not mNum, decides which this reply is.
                            if (num == 1) mList.clear();
                            mList.addAll(bean.getList());
                            mProbar.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                            // With rows present, an empty page ends load-more and a non-empty one
                            // re-arms it; if the list is still empty the empty view is shown
                            // instead.
                            if (mList.size() > 0) {
                                if (bean.getList().size() == 0) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                mAdapter.setEmptyView(R.layout.empty_view_2, mRecyclerView);
                            }
                            // Recomputed because newly added unchecked rows can turn the
                            // select-all box off.
                            showCheckedCount();
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                            // Only load-more failures roll mNum back and mark load-more failed; a
                            // failed first page keeps mNum at 1 and only shows the message.
                            if (num > 1) {
                                mNum = num - 1;
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            if (num > 1) {
                mNum = num - 1;
                mAdapter.loadMoreFail();
            }
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //取消收藏
    private void fyscdel(String ids) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Disabled while the request runs so the same ids are not sent twice; both callbacks
            // enable it again.
            mBtnDelete.setEnabled(false);
            Globle_Fcw.fyscdel(getApplicationContext(), ids, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnDelete.setEnabled(true);
                            // Local removal uses the checked flags as they are when the reply
                            // arrives, rather than the id string that was sent.
                            Iterator<FcwV2DetailBean> iterator = mList.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().isChecked()) {
                                    iterator.remove();
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            // Recounted after removal so the label drops to 0 and select-all
                            // clears.
                            showCheckedCount();
                            // Shows the message passed as the first argument of onSuccess.
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnDelete.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered on destroy so no later events reach this finished screen.
        EventBus.getDefault().unregister(this);
    }
}
