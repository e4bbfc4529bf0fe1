/*
 * Lists the user's own QR entries from ewm_lst_my, with pull-to-refresh supplied by
 * BaseRefreshActivity through onRefresh and stopRefreshing. Tapping a row opens QrBindActivity for
 * that bean, and the list is fetched again when that screen returns RESULT_OK. A row's call-log
 * button opens QrCallLogActivity for that row's fybh. Every reload refills mList in place and
 * shows mImgNone when the result is empty.
 */
package org.linphone.activity.qr;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import org.linphone.adapter.qr.QrMineAdapter;
import org.linphone.base.BaseRefreshActivity;
import org.linphone.beans.qr.QrInfoBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Ewm;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 我的二维码
 */
public class QrMineActivity extends BaseRefreshActivity {
    private QrMineAdapter mAdapter;
    /**
     * Backing list of the adapter. It is cleared and refilled in place so the adapter keeps the
     * same object, and click positions index it directly.
     */
    private List<QrInfoBean> mList = new ArrayList<>();
    private ImageView mImgNone;
    private RecyclerView mRecyclerView;

    /**
     * Request code matched in onActivityResult to tell that the bind screen has returned.
     */
    private static final int REQUEST_BIND = 819;

    private ProbarDialog mProbarDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("我的二维码");

        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);

        mImgNone = (ImageView) findViewById(R.id.activity_qr_mine_img_none_data);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_qr_mine_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.line_decoration);
        itemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new QrMineAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QrMineActivity.this, QrBindActivity.class);
                // The bean goes as a Parcelable extra, so the cast fails at run time unless
                // QrInfoBean implements Parcelable.
                intent.putExtra("bean", (Parcelable) mList.get(position));
                startActivityForResult(intent, REQUEST_BIND);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.qr_mine_item_btn_call_log:
                        Intent intent = new Intent(QrMineActivity.this, QrCallLogActivity.class);
                        // Only the fybh value goes to the call-log screen, under the key bh.
                        intent.putExtra("bh", mList.get(position).getFybh());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        ewm_lst_my();
    }

    @Override
    public void onRefresh() {
        ewm_lst_my();
    }

    private void ewm_lst_my() {
        if (NetUtils.isConnected(getApplicationContext())) {
            // Both callbacks dismiss this dialog on the UI thread.
            mProbarDialog.show();
            Globle_Ewm.ewm_lst_my(getApplicationContext(), new NormalDataCallbackListener<List<QrInfoBean>>() {
                @Override
                public void onSuccess(String message, List<QrInfoBean> bean) {
                    // The list is filled, and the adapter is notified afterwards, on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.clear();
                            mList.addAll(bean);
                            mProbarDialog.dismiss();
                            stopRefreshing();

                            mAdapter.notifyDataSetChanged();

                            // The placeholder image is toggled both ways, so a later non-empty
                            // load hides it again.
                            if (mList.size() == 0) {
                                mImgNone.setVisibility(View.VISIBLE);
                            } else {
                                mImgNone.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            stopRefreshing();
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        } else {
            // With no network the dialog is never shown, and a pull-to-refresh is stopped on
            // this path.
            stopRefreshing();
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return triggers a reload; a cancelled bind screen leaves the list as it
        // was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BIND:
                    ewm_lst_my();
                    break;
            }
        }
    }
}
