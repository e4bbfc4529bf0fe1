/*
 * Lets an employee file an expense claim with a title, an amount, a remark and up to four images,
 * then upload it. The image list is shared state: the multi-image picker replaces it through
 * onActivityResult, the remove button and the preview screen's UpdateGoodsPicsEvent shrink it, and
 * the grid adapter displays the same list instance. Submitting validates the inputs, checks
 * connectivity, shows a blocking progress dialog and sends everything through
 * Globle_Mode.ygbx_Add. On success it posts UpdateWebViewEvent and closes; on any failure it
 * closes the dialog and shows a toast.
 */
package org.linphone.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.PhotoActivity;
import org.linphone.adapter.AddGoodsPicsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.event.UpdateGoodsPicsEvent;
import org.linphone.event.UpdateWebViewEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 员工报销
 */

public class ReimbursementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves as both the picker's maximum selection and the grid's column count, so four images
     * plus the add tile take two rows.
     */
    private final int IMAGE_COUNT = 4;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private final int REQUEST_IMAGE = 1;
    /**
     * Paths of the chosen images. The adapter holds this same instance, so every change here is
     * followed by notifyDataSetChanged to show it.
     */
    private ArrayList<String> listAllImgs = new ArrayList<>();
    private EditText mEditTitle;
    private EditText mEditMoney;
    private EditText mEditRemark;
    private TextView mBtnSubmit;
    private AddGoodsPicsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Recreated on each submit; only the upload callbacks dismiss it.
     */
    private MaterialDialog mDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reimbursement;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        getToolBar().setTitle("员工报销");
        // Paired with unregister in onDestroy; without it onEvent never receives deletions made in
        // the preview screen.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }


    @Override
    public void initView() {
        mEditTitle = findViewById(R.id.activity_reimbursement_title);
        mEditMoney = findViewById(R.id.activity_reimbursement_money);
        mEditRemark = findViewById(R.id.activity_reimbursement_remark);
        mBtnSubmit = findViewById(R.id.activity_reimbursement_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.activity_reimbursement_recycler_view);
        // Vertical scrolling is turned off so the grid lays out at full height inside the form
        // instead of scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, IMAGE_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new AddGoodsPicsAdapter(ReimbursementActivity.this, R.layout.photo_picker_recycler_item, listAllImgs);
        // Makes the add tile take one cell in the grid flow rather than a whole row.
        mAdapter.setHeaderViewAsFlow(true);
        View headLayout = LayoutInflater.from(ReimbursementActivity.this).inflate(R.layout.ic_add_layout, null);
        mAdapter.setHeaderView(headLayout);
        mRecyclerView.setAdapter(mAdapter);
        //添加图片
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handing the picker a copy marks the current images as preselected without
                // letting it change the shared list.
                ArrayList<String> selectedList = new ArrayList<>();
                selectedList.addAll(listAllImgs);
                //选择图片
                MultiImageSelector.create()
                        .showCamera(true)
                        .count(IMAGE_COUNT)
                        .multi()
                        .origin(selectedList)
                        .start(ReimbursementActivity.this, REQUEST_IMAGE);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.photo_picker_recycler_item_btn_remove:
                        // The adapter reads listAllImgs directly, so removing from the list is
                        // enough once the adapter is notified.
                        listAllImgs.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.photo_picker_recycler_item_img:
                        // The preview receives ImgsBean wrappers and opens on the tapped image.
                        Intent intent = new Intent(ReimbursementActivity.this, PhotoActivity.class);
                        intent.putExtra("page", position);
                        ArrayList<ImgsBean> tempPics = new ArrayList<>();
                        for (String item : listAllImgs) {
                            ImgsBean e = new ImgsBean();
                            e.setImg(item);
                            tempPics.add(e);
                        }
                        intent.putParcelableArrayListExtra("imgs", tempPics);
                        // Type 11 matches the check in onEvent, so a deletion made in the preview
                        // comes back to this screen's list.
                        intent.putExtra("flag", 1);
                        intent.putExtra("type", 11);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_reimbursement_btn_submit:
                // When validation fails, isConformLimit has already shown the toast, so nothing
                // else happens here.
                if (isConformLimit()) {
                    String title = mEditTitle.getText().toString();
                    String money = mEditMoney.getText().toString();
                    String remark = mEditRemark.getText().toString();
                    // Passes the live list, not a copy.
                    ygbx_Add(title, money, remark, listAllImgs);
                }
                break;
        }
    }

    /**
     * 添加员工报销
     *
     * @param title    标题
     * @param money    金额
     * @param remark   备注
     * @param listImgs 相关图片
     */
    private void ygbx_Add(String title, String money, String remark, ArrayList<String> listImgs) {
        // When offline, no dialog is created and only the network toast appears.
        if (NetUtils.isConnected(getApplicationContext())) {
            // Touching outside cannot cancel the dialog, so the user waits until one of the
            // callbacks closes it.
            mDialog = new MaterialDialog.Builder(this)
                    .title("上传中")
                    .content("请稍候")
                    .progress(true, 0)
                    .canceledOnTouchOutside(false)
                    .build();
            mDialog.show();
            Globle_Mode.ygbx_Add(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(),
                    title, money, remark, listImgs,
                    new BaseDataCallbackListener() {

                        @Override
                        public void callBack(boolean netResult, String json) {
                            // When netResult is false the progress dialog is closed and a failure
                            // message is shown.
                            if (netResult) {
                                // The UI work is posted with runOnUiThread so it runs on the main
                                // thread whatever thread the callback arrives on.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }
                                        // Lets other subscribers refresh before this screen
                                        // closes.
                                        EventBus.getDefault().post(new UpdateWebViewEvent());
                                        finish();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }
                                        ToastUtils.showToast(getApplicationContext(), "提交失败");
                                    }
                                });
                            }
                        }

                        @Override
                        public void networkError() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                    ToastUtils.showToast(getApplicationContext(), "提交失败");
                                }
                            });
                        }

                        @Override
                        public void networkConttionTimeOut() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                    ToastUtils.showToast(getApplicationContext(), "提交失败");
                                }
                            });
                        }
                    });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }


    /**
     * 是否符合限制
     */
    private boolean isConformLimit() {
        // Collects one line per failed rule so every problem shows in a single toast.
        StringBuilder sb = new StringBuilder();
        //标题
        boolean includeTitle = true;
        // The title is trimmed, so a title of only spaces fails.
        if (mEditTitle.getText().toString().trim().isEmpty()) {
            includeTitle = false;
            sb.append("标题不能为空" + "\n");
        }
        //金额
        if (mEditMoney.getText().toString().isEmpty()) {
            includeTitle = false;
            sb.append("金额不能为空" + "\n");
        }
        if (!includeTitle) {
            // Drops the final newline. With both fields empty, the builder holds two lines, each
            // ending in "\n", and the toast shows them without a trailing blank line.
            ToastUtils.showLongToast(getApplicationContext(), sb.toString().substring(0, sb.length() - 1));
        }
        return includeTitle;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvnet(UpdateWebViewEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                // Replaces the list instead of appending, because the picker was started with the
                // current images preselected and returns the full selection.
                listAllImgs.clear();
                listAllImgs.addAll(data.getStringArrayListExtra("select_result"));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateGoodsPicsEvent event) {
        // Only events tagged 11, which the preview started from this screen carries, remove an
        // image here.
        if (event.getType() == 11) {
            int position = event.getPosition();
            listAllImgs.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }
}
