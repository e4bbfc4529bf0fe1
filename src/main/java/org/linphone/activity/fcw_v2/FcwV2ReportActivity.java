/*
 * Shows the correction and report reasons for the listing named by the fyid intent extra and
 * submits the user's chosen reason with free text. onCreate closes the screen at once if fyid is
 * missing; otherwise ssyy loads the reasons, putting the jb list ahead of the jc list and
 * preselecting the first entry. The checked flag on each JcjbBean holds the choice. onClick takes
 * the first checked item and passes fyid, its id and the text to fyss, which closes the screen on
 * success.
 */
package org.linphone.activity.fcw_v2;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.fcw_v2.ReportAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.fcw_v2.JcjbBean;
import org.linphone.beans.fcw_v2.SsyyBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 纠错/举报界面Activity
 *
 */
public class FcwV2ReportActivity extends BaseActivity implements View.OnClickListener {

    private String mFyid;
    private EditText mEditContent;
    private TextView mBtnSubmit;
    private RecyclerView mRecyclerView;
    private ReportAdapter mAdapter;
    private List<JcjbBean> mList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_fcw_v2_report;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("纠错/举报");
        mFyid = getIntent().getStringExtra("fyid");
        if (TextUtils.isEmpty(mFyid)) {
            finish();
            // finish() alone does not stop onCreate; without this return, initView and initEvent
            // would start a network load for a screen that is closing.
            return;
        }
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mEditContent = (EditText) findViewById(R.id.activity_fcw_v2_report_edit_content);
        mBtnSubmit = (TextView) findViewById(R.id.activity_fcw_v2_report_btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_fcw_v2_report_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ReportAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        ssyy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_fcw_v2_report_btn_submit:
                String msg = mEditContent.getText().toString();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(getApplicationContext(), "请输入纠错/举报内容");
                } else {
                    if (!TextUtils.isEmpty(mFyid)) {
                        JcjbBean bean = null;
                        // Takes the first checked reason; if several are checked, only that one is
                        // submitted.
                        for (JcjbBean item : mList) {
                            if (item.isChecked()) {
                                bean = item;
                                break;
                            }
                        }
                        if (bean != null) {
                            fyss(mFyid, bean.getId(), msg);
                        } else {
                            // With no reason checked, for example when the list failed to load, a
                            // failure popup asks for one instead of submitting.
                            new StatusPopupWindow(FcwV2ReportActivity.this)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_FAIL)
                                    .setContentText("请至少选中一个理由")
                                    .showPopupWindow();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取纠错/举报理由列表
     */
    private void ssyy() {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.ssyy(getApplicationContext(), new NormalDataCallbackListener<SsyyBean>() {
                @Override
                public void onSuccess(String msg, SsyyBean data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.clear();
                            // jb items come before jc items, so the preselected first entry is
                            // from jb whenever jb is non-empty.
                            mList.addAll(data.getJb());
                            mList.addAll(data.getJc());
                            if (mList.size() > 0) {
                                mList.get(0).setChecked(true);
                            }
                            // Runs after the default check on item 0 as well, so the list redraws
                            // with that selection.
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed load only toasts and keeps the screen open; the list stays
                            // empty, so submit then shows the no-reason popup.
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 提交纠错/举报
     */
    private void fyss(String fyid, int id, String msg) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Disabled to stop duplicate submissions; both callbacks re-enable it, and the offline
            // branch never disables it.
            mBtnSubmit.setEnabled(false);
            Globle_Fcw.fyss(getApplicationContext(), fyid, String.valueOf(id), msg, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnSubmit.setEnabled(true);
                            // On success the server message is shown as a long toast before the
                            // screen closes.
                            ToastUtils.showLongToast(getApplicationContext(), msg);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(), msg);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }
}
