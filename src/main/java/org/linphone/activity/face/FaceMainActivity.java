/*
 * Lists the face entries of one area id, read from the launching intent's "qyid" extra, and lets
 * the user open, add or delete them. Every load goes through FaceList, which refills the shared
 * mList that the adapter displays. FaceList runs at start, after a delete succeeds, and whenever
 * the edit or add screen returns RESULT_OK. A long press on a row offers a single delete action.
 * The add button forwards both "qyid" and "facesb" to the add screen.
 */
package org.linphone.activity.face;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.face.FaceInfoAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.face.FaceInfoBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Face;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class FaceMainActivity extends BaseActivity implements View.OnClickListener {
    // 请求码
    private static final int REQUEST_EDIT = 0x956;
    /**
     * The two request codes only need to differ from each other, since onActivityResult treats
     * both alike and reloads the list.
     */
    private static final int REQUEST_ADD = 0x966;

    private RecyclerView mRecyclerView;
    private FaceInfoAdapter mAdapter;
    /**
     * Handed to the adapter as its backing data, so it is changed in place and never reassigned,
     * and the adapter must be notified after each change.
     */
    private List<FaceInfoBean> mList = new ArrayList<>();

    private ProgressBar mProbar;
    private ProbarDialog mProbarDialog;

    private LinearLayout mLayoutBottom;
    private TextView mBtnAdd;

    /**
     * Both are read from the launching intent in onCreate and are null if the extra is absent;
     * mQyid selects whose faces are loaded, and both are passed on to the add screen.
     */
    private String mFacesb;
    private String mQyid;


    /**
     * 常规
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("人脸管理");
        // The extras are read before initEvent because its first load uses mQyid.
        mFacesb = getIntent().getStringExtra("facesb");
        mQyid = getIntent().getStringExtra("qyid");
        // initView must run before initEvent, because the load touches mProbar, mAdapter and
        // mLayoutBottom, which initView assigns.
        initView();
        initEvent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_main;
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mProbar = findViewById(R.id.activity_face_main_probar);
        mLayoutBottom = findViewById(R.id.activity_face_main_layout_bottom);
        mBtnAdd = findViewById(R.id.activity_face_main_btn_add);
        mBtnAdd.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.activity_face_main_recycler);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // The adapter gets mList itself, so later clear and addAll calls change what it shows.
        mAdapter = new FaceInfoAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        // 点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the editor with the tapped row's bean; a RESULT_OK return from it triggers a
            // reload.
            Intent intent = new Intent(this, FaceEditActivity.class);
            intent.putExtra("bean", mList.get(position));
            startActivityForResult(intent, REQUEST_EDIT);
        });

        // 长按事件
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showMenuDialog(position);
                // Returning true consumes the event, so the item click does not also fire after
                // the menu opens.
                return true;
            }
        });


    }

    @Override
    public void initEvent() {
        FaceList(mQyid);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_face_main_btn_add) {
            next();
        }
    }

    /**
     * 列表
     */
    private void FaceList(String qyid) {
        // When offline, only a toast is shown, and the list and spinner keep their current state.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.setVisibility(View.VISIBLE);

            // Both callback branches post their view changes through runOnUiThread, which runs the
            // block at once if already on the UI thread.
            Globle_Face.FaceList(getApplicationContext(), qyid, new NormalDataCallbackListener<List<FaceInfoBean>>() {
                @Override
                public void onSuccess(String code, List<FaceInfoBean> data) {
                    // The list is refilled and the adapter is told on the UI thread. Clear comes
                    // before addAll, so a repeated load replaces the rows instead of adding to
                    // them.
                    runOnUiThread(() -> {
                        mList.clear();
                        mList.addAll(data);
                        mProbar.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                        // The bottom add bar shows only when there are no faces: with 3 rows it is
                        // hidden, and with 0 rows it is shown together with the empty_view_3
                        // placeholder.
                        if (mList.size() > 0) {
                            mLayoutBottom.setVisibility(View.GONE);
                        }
                        if (mList.size() == 0) {
                            mLayoutBottom.setVisibility(View.VISIBLE);
                            mAdapter.setEmptyView(R.layout.empty_view_3, mRecyclerView);
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                            // The callback's error text is shown as it is, and the rows from the
                            // previous load remain.
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 人脸删除
     */
    private void FaceDel(String id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // A modal progress dialog covers the delete instead of the inline bar, and it is
            // dismissed in both outcomes.
            mProbarDialog.show();
            Globle_Face.FaceDel(getApplicationContext(), id, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String code, Object data) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(code);

                        // 刷新列表
                        FaceList(mQyid);
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        // A failed delete shows a fail popup instead of a toast and leaves the
                        // list untouched.
                        new StatusPopupWindow(FaceMainActivity.this)
                                .setContentText(error)
                                .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                .showPopupWindow();
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }


    /**
     * 下一步
     */
    private void next() {
        // The add screen is started for a result, so a RESULT_OK return reloads the list.
        Intent intent = new Intent(this, FaceAddActivity.class);
        intent.putExtra("qyid", mQyid);
        intent.putExtra("facesb", mFacesb);
        startActivityForResult(intent, REQUEST_ADD);
    }

    /**
     * 选择Item
     */
    private void showMenuDialog(int position) {
        // The menu has one entry. The row to delete is chosen by the long-press position captured
        // here, not by position1, which is the menu index and always 0.
        new MaterialDialog.Builder(this)
                .items(new String[]{"删除"})
                .itemsColorRes(R.color.black_2)
                .itemsCallback((dialog, itemView, position1, text) -> {
                    switch (text.toString()) {
                        case "删除":
                            FaceDel(mList.get(position).getId());
                            break;
                    }
                }).build().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, or results other than RESULT_OK, leave the list as it
        // is.
        if (resultCode == RESULT_OK
                && (requestCode == REQUEST_EDIT
                || requestCode == REQUEST_ADD)) {
            FaceList(mQyid);
        }
    }
}
