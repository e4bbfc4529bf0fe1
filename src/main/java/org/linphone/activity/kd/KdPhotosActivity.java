/*
 * Edits the completion photos of the record whose id arrives in the "id" intent extra. Server
 * photos are loaded into picsList with flag 1 and their ids, and photos picked through the image
 * selector are added with flag 0 and a local path; removing a flag 1 photo records its id in
 * delIdsList. The toolbar save button doubles as the unsaved-changes marker: showBtnSubmit shows
 * it only when there are new local photos or pending deletions, and back navigation asks before
 * leaving while it is visible. Saving uploads new files first, then sends deletion ids, and
 * finishes once the last step succeeds.
 */
package org.linphone.activity.kd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.linphone.activity.PhotoActivity;
import org.linphone.adapter.kd.KdProjectPhotosAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.PicsBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Kd;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class KdPhotosActivity extends BaseActivity implements View.OnClickListener{

    private final int REQUEST_CODE_PHOTO = 547;

    private RecyclerView mRecyclerView;
    private ProgressBar mProbar;
    private LinearLayout mLayoutContent;
    private TextView mBtnSubmit;
    private ImageView mImageAdd;

    /**
     * Record id from the launching intent, used for both the photo list request and the upload. It
     * is null if the extra is absent.
     */
    private String mId;
    /**
     * Mixes server photos (flag 1, with id) and newly picked local files (flag 0, path only).
     * Every change is followed by notifyDataSetChanged on the adapter built from this list.
     */
    private ArrayList<PicsBean> picsList = new ArrayList<>();
    /**
     * Ids of server photos removed on screen. They are sent only on save, as one comma-joined
     * string.
     */
    private List<Integer> delIdsList = new ArrayList<>();
    private KdProjectPhotosAdapter mAdapter;
    /**
     * Modal progress shown from the start of an upload until a request fails or the screen
     * finishes.
     */
    private ProbarDialog mProbarDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kd_photos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar arrow follows the same rule as the hardware back key in onKeyDown: it asks
        // to save when the save button is visible, and otherwise closes.
        getToolBar().setTitle("完工图片").setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnSubmit.getVisibility() == View.VISIBLE){
                    showDialog();
                }else {
                    finish();
                }
            }
        });

        mId = getIntent().getStringExtra("id");

        initBar();
        initView();
        initEvent();
    }

    /**
     * Creates the save button hidden. Only showBtnSubmit makes it visible, and its visibility is
     * read elsewhere as the dirty flag.
     */
    private void initBar() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        mBtnSubmit = new TextView(this);
        mBtnSubmit.setGravity(Gravity.CENTER);
        mBtnSubmit.setLayoutParams(params);
        int paddingDp = DimenUtils.dp2px(this, 8);
        mBtnSubmit.setCompoundDrawablePadding(paddingDp / 4);
        // Left, top and bottom padding are half the base value, and the right padding is the full
        // value.
        mBtnSubmit.setPadding(paddingDp / 2, paddingDp / 2, paddingDp, paddingDp / 2);
        mBtnSubmit.setTextColor(ContextCompat.getColor(this, R.color.colorA));
        mBtnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mBtnSubmit.setText("保存修改");
        mBtnSubmit.setBackgroundResource(R.drawable.btn_trans_selector);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        mBtnSubmit.setVisibility(View.GONE);
        getToolBar().setCustomView(mBtnSubmit);
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mLayoutContent = (LinearLayout) findViewById(R.id.activity_kd_photos_layout_content);
        mProbar = (ProgressBar) findViewById(R.id.activity_kd_photos_probar);
        mImageAdd = (ImageView) findViewById(R.id.activity_kd_photos_img_add);
        mImageAdd.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_kd_photos_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new KdProjectPhotosAdapter(getApplicationContext(), picsList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.kd_project_photos_item_img:
                        // Builds the viewer list from every photo, local or remote, in list order,
                        // so the tapped position opens the same image.
                        ArrayList<ImgsBean> imgsList = new ArrayList<>();
                        for (PicsBean picsBean : picsList) {
                            ImgsBean imgsBean = new ImgsBean();
                            imgsBean.setImg(picsBean.getPic());
                            imgsList.add(imgsBean);
                        }
                        Intent intent1 = new Intent(KdPhotosActivity.this, PhotoActivity.class);
                        intent1.putExtra("page", position);
                        intent1.putParcelableArrayListExtra("imgs", imgsList);
                        startActivity(intent1);
                        break;
                    case R.id.kd_project_photos_item_btn_remove:
                        // Only server photos need a delete request. A flag 0 photo is simply
                        // dropped from the list.
                        if (picsList.get(position).getFlag() == 1){
                            delIdsList.add(picsList.get(position).getId());
                        }
                        picsList.remove(position);
                        adapter.notifyDataSetChanged();
                        // Re-evaluates whether anything is left to save. For example, removing the
                        // only new local photo hides the button again.
                        showBtnSubmit();
                        break;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        kd_user_upload_lst(mId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_kd_photos_img_add:
                ArrayList<String> list = new ArrayList<>();
                // Server photos use up slots of the nine-photo limit, so with 3 of them the
                // selector allows 6 picks. Existing local paths are passed as the preselected
                // origin, so the user can keep or unselect them.
                int flagCount = 0;
                for (PicsBean picsBean : picsList) {
                    if (picsBean.getFlag() == 0){
                        list.add(picsBean.getPic());
                    }else {
                        flagCount ++;
                    }
                }
                MultiImageSelector.create()
                        .showCamera(true)
                        .count(9 - flagCount)
                        .multi()
                        .origin(list)
                        .start(KdPhotosActivity.this, REQUEST_CODE_PHOTO);
        }
    }

    /**
     * Shows the spinner and hides the content until the result arrives. On failure the spinner is
     * hidden, but the content stays hidden.
     */
    private void kd_user_upload_lst(String id){
        if (NetUtils.isConnected(getApplicationContext())){
            mProbar.setVisibility(View.VISIBLE);
            mLayoutContent.setVisibility(View.GONE);
            Globle_Kd.kd_user_upload_lst(getApplicationContext(), id, new NormalDataCallbackListener<List<ImgsBean>>() {
                @Override
                public void onSuccess(String msg, List<ImgsBean> data) {
                    // Every server photo becomes a flag 1 entry carrying its id, full image and
                    // thumbnail, rebuilt on the callback thread before the UI update is posted.
                    picsList.clear();
                    for (ImgsBean bean : data){
                        PicsBean picsBean = new PicsBean();
                        picsBean.setId(bean.getId());
                        picsBean.setFlag(1);
                        picsBean.setPic(bean.getImg());
                        picsBean.setThumb(bean.getSl1());
                        picsList.add(picsBean);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutContent.setVisibility(View.VISIBLE);
                            mProbar.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbar.setVisibility(View.GONE);
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Disables the save button and shows the progress dialog, so a second tap cannot start another
     * upload while this one runs.
     */
    private void kd_user_upload(String id, ArrayList<String> files){
        if (NetUtils.isConnected(getApplicationContext())){
            mProbarDialog.show();
            mBtnSubmit.setEnabled(false);
            Globle_Kd.kd_user_upload(getApplicationContext(), id, files, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Deletions are sent only after the upload succeeds, chaining the two
                            // requests. The progress dialog stays up across both.
                            if (delIdsList.size() > 0){  // 上传删除
                                kd_user_upload_del(getDelIdsString(delIdsList));
                            }else { // 上传完成
                                ToastUtils.showToast(getApplicationContext(), msg);
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissing the dialog and re-enabling the button allow a retry with
                            // picsList and delIdsList unchanged.
                            mProbarDialog.dismiss();
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        }else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Called after a successful upload, or directly from onSubmit when there are no new files.
     * Finishes the screen on success.
     */
    private void kd_user_upload_del(String uploadIds){
        if (NetUtils.isConnected(getApplicationContext())){
            Globle_Kd.kd_user_upload_del(getApplicationContext(), uploadIds, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(final String msg, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), msg);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
                            mBtnSubmit.setEnabled(true);
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
                }
            });
        }else {
            // This offline branch also resets the dialog and button, because it can be reached
            // after kd_user_upload has already shown and disabled them.
            mProbarDialog.dismiss();
            mBtnSubmit.setEnabled(true);
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Joins ids with commas, so [12, 7] gives "12,7". It needs a non-empty list, which both
     * callers check first, because the substring drops the trailing comma.
     */
    private String getDelIdsString(List<Integer> idsList){
        StringBuilder builder = new StringBuilder();
        for (Integer i : idsList){
            builder.append(i);
            builder.append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * Visible when any deletion is pending or any flag 0 photo exists, and hidden otherwise.
     */
    private void showBtnSubmit(){
        if (delIdsList.size() == 0){
            boolean flag = false;  // 没有新图片时不能提交
            for (PicsBean picsBean : picsList){
                if (picsBean.getFlag() == 0){
                    flag = true;
                    break;
                }
            }
            if (!flag){
                mBtnSubmit.setVisibility(View.GONE);
            }else {
                mBtnSubmit.setVisibility(View.VISIBLE);
            }
        }else {
            mBtnSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uploads first when new files exist, and otherwise goes straight to deletions. With neither,
     * nothing is sent.
     */
    private void onSubmit(){
        ArrayList<String> files = new ArrayList<>();
        for (PicsBean bean : picsList){
            if (bean.getFlag() == 0){
                files.add(bean.getPic());
            }
        }
        if (files.size() > 0){
            kd_user_upload(mId, files);
        }else {
            if (delIdsList.size() > 0){  // 上传删除
                kd_user_upload_del(getDelIdsString(delIdsList));
            }
        }
    }

    /**
     * Saving runs onSubmit, which finishes the screen only after its requests succeed. Discarding
     * closes at once without sending anything.
     */
    private void showDialog(){
        new MaterialDialog.Builder(this)
                .title("退出")
                .content("内容已修改，是否保存后退出？")
                .positiveText("保存")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                onSubmit();
            }
        })
                .negativeText("放弃")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_PHOTO:
                    // The selector returns the whole selection, including the preselected local
                    // paths. So all flag 0 entries are dropped first and the returned paths are
                    // appended after the kept server photos, which avoids duplicates.
                    ArrayList<PicsBean> tempList = new ArrayList<>();
                    for (PicsBean p : picsList){
                        if (p.getFlag() == 1) tempList.add(p);
                    }
                    picsList.clear();
                    picsList.addAll(tempList);

                    // For example, 2 server photos plus 3 returned paths give 5 entries, with the
                    // server ones first.
                    List<String> path = data.getStringArrayListExtra("select_result");
                    for (String s : path){
                        PicsBean picsBean = new PicsBean();
                        picsBean.setFlag(0);
                        picsBean.setPic(s);
                        picsBean.setThumb(s);
                        picsList.add(picsBean);
                    }
                    mAdapter.notifyDataSetChanged();
                    showBtnSubmit();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same save prompt as the toolbar arrow, and other keys use the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (mBtnSubmit.getVisibility() == View.VISIBLE){
                showDialog();
            }else {
                finish();
            }
        }else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

}
