/*
 * Shows the share records of the item whose id arrives in the "jkid" extra, loading them through
 * Globle_Jk.jk_fx_list into mList, which the adapter displays. Each row's more button opens a
 * popup menu: delete sends the record id to jk_fx_del, whose success popup reloads the list, while
 * edit copies the row's fields into the activity and opens Jk2AddShareActivity through next(true).
 * The add button opens the same screen through next(false). The activity is registered with
 * EventBus from onCreate until onDestroy, and an UpdateJkAddShareEvent reloads the list.
 */
package org.linphone.activity.jk2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.jk2.Jk2ShareAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.jk2.JkFxBean;
import org.linphone.event.UpdateJkAddShareEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Jk;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class Jk2ShareActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private AVLoadingIndicatorView mProbar;

    private int mJkid;

    private List<JkFxBean> mList = new ArrayList<>();
    private Jk2ShareAdapter mAdapter;

    private TextView mBtnAdd;
    private int mFxid;

    private String mHf;
    private String mUsername;
    private String mXm;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("分享列表");
        //初始化EventBus
        EventBus.getDefault().register(this);

        // When the extra is missing, -1 comes back and the activity finishes before initView and
        // the first load run. EventBus registration has already happened by then, and the
        // unregister in onDestroy still matches it.
        mJkid = getIntent().getIntExtra("jkid", -1);

        if (mJkid == -1) {
            ToastUtils.showToast(getApplicationContext(), "数据异常");
            finish();
            return;
        }

        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jk2_share;
    }

    @Override
    public void initView() {
        mProbar = (AVLoadingIndicatorView) findViewById(R.id.activity_jk2_share_probar);

        mBtnAdd = (TextView) findViewById(R.id.activity_jk2_share_btn_add);
        mBtnAdd.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_jk2_share_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_decoration_thin));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mAdapter = new Jk2ShareAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        // Only the row's more button is handled; other child clicks are ignored. The position
        // captured here is used again when a menu item is picked, to read that row from mList.
        mAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            if (view.getId() == R.id.jk2_share_item_btn_more) {
                PopupMenu popupMenu = new PopupMenu(Jk2ShareActivity.this, view);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.jk2_share_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.jk2_share_menu_del:
                            // Only the record id is sent. The list is not changed locally; it is
                            // refreshed only after the server reports success.
                            jk_fx_del(mList.get(position).getId());
                            break;
                        case R.id.jk2_share_menu_edit:
                            // These fields carry the chosen row to next(true). They are
                            // overwritten on each edit and read only when isEdit is true.
                            mFxid = mList.get(position).getId();
                            mHf = mList.get(position).getHf();
                            mUsername = mList.get(position).getUsername();
                            mXm = mList.get(position).getXm();
                            next(true);
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the menu item click reported as not consumed.
                    return false;
                });
                popupMenu.show();
            }
        });
    }

    @Override
    public void initEvent() {
        jk_fx_list(mJkid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_jk2_share_btn_add://添加
                next(false);
                break;
            default:
                break;
        }
    }

    //请求分享列表
    private void jk_fx_list(int jkId) {
        // When offline, only a toast is shown. The progress bar stays hidden and mList keeps its
        // previous contents.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.show();
            Globle_Jk.jk_fx_list(getApplicationContext(), jkId + "", new NormalDataCallbackListener<List<JkFxBean>>() {
                @Override
                public void onSuccess(String message, List<JkFxBean> obj) {
                    // The adapter shares this list, so it is filled on the UI thread just
                    // before the adapter is told to redraw.
                    runOnUiThread(() -> {
                        mProbar.hide();
                        mList.clear();
                        mList.addAll(obj);
                        mAdapter.notifyDataSetChanged();
                        // The empty layout is attached only when the server returns no records,
                        // for example on a zero-length list after all shares were deleted.
                        if (mList.size() == 0) {
                            mAdapter.setEmptyView(R.layout.empty_view_3, mRecyclerView);
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> {
                        mProbar.hide();
                        ToastUtils.showToast(Jk2ShareActivity.this.getApplicationContext(), message);
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //删除分享
    private void jk_fx_del(int fxid) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Jk.jk_fx_del(getApplicationContext(), fxid + "", new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object obj) {
                    // Success feedback is a status popup rather than a toast. Its callback reloads
                    // the list for mJkid, so the deleted row disappears only after that reload.
                    runOnUiThread(() -> new StatusPopupWindow(Jk2ShareActivity.this)
                            .setType(StatusPopupWindow.Type.POP_TYPE_SUCCESS)
                            .setContentText(message)
                            .setCallback(() -> jk_fx_list(mJkid))
                            .showPopupWindow());
                }

                @Override
                public void onError(String message) {
                    // On failure, the list is left as it was and only the server message is shown.
                    runOnUiThread(() -> ToastUtils.showToast(getApplicationContext(), message));
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    //跳转
    private void next(boolean isEdit) {
        Intent intent = new Intent(Jk2ShareActivity.this, Jk2AddShareActivity.class);
        // isEdit and jkid are always sent. The record fields are added only in edit mode, so the
        // add screen gets no hf, fxid, username or xm extras.
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("jkid", mJkid);
        if (isEdit) {
            intent.putExtra("hf", mHf);
            intent.putExtra("fxid", mFxid);
            intent.putExtra("username", mUsername);
            intent.putExtra("xm", mXm);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivery on the main thread lets jk_fx_list touch mProbar directly. The event carries
     * nothing used here; it only triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateJkAddShareEvent event) {
        jk_fx_list(mJkid);
    }
}
