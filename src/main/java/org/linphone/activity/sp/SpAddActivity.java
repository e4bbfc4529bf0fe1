/*
 * Runs a form screen that either creates a new record or edits one passed in under the intent
 * extra "bean", then sends it to the server through Globle_Sp. On start, initView binds the views
 * and photo grid, initEvent fills the form in edit mode and loads its stored images with tp_lst,
 * and config_sp fetches the picker options; picking a category calls config_good to load the item
 * list used by the name picker. Photos live in mImgList, where flag 1 marks an image already
 * stored on the server and flag 0 a local path picked this session. Submitting validates six
 * fields, uploads only the flag 0 paths via sp_add or sp_upd, and in edit mode passes the ids of
 * removed stored photos to tp_del.
 */
package org.linphone.activity.sp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.linphone.activity.PhotoActivity;
import org.linphone.adapter.kd.KdProjectPhotosAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.PicsBean;
import org.linphone.beans.sp.SpConfigBean;
import org.linphone.beans.sp.SpItemBean;
import org.linphone.beans.sp.SpTpBean;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Sp;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.LtBaseUtils;

/**
 * Implements View.OnClickListener so one onClick handles submit, delete, the custom-name button
 * and the four picker rows, dispatching by view id.
 */
public class SpAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mConfig holds the option lists for the type, department and category pickers, filled by
     * config_sp; mGoodConfig holds the item list for the name picker, replaced by config_good for
     * each chosen category. Both stay null until their request succeeds, and the rows that use
     * mConfig do nothing while it is null.
     */
    private SpConfigBean mConfig, mGoodConfig;
    /**
     * Record being edited, or null when adding; initEvent, the delete dialog and the submit path
     * all branch on it.
     */
    private SpItemBean mBean;

    private ProbarDialog mProbarDialog;

    private TextView mBtnSave;

    private ScrollView mSv;
    private TextView mBtnSubmit;
    private TextView mBtnDel;
    private TextView mBtnNameCustom;
    private RelativeLayout mLayoutSpdlx;
    private TextView mTextSpdlx;
    private TextView mTextErrorSpdlx;
    private RelativeLayout mLayoutDept;
    private TextView mTextDept;
    private TextView mTextErrorDept;
    private RelativeLayout mLayoutSpxlx;
    private TextView mTextSpxlx;
    private TextView mTextErrorSpxlx;
    private RelativeLayout mLayoutName;
    private TextView mTextName;
    private TextView mTextErrorName;
    private EditText mEditMoney;
    private TextView mTextErrorMoney;
    private EditText mEditSl;
    private TextView mTextErrorSl;
    private EditText mEditContext;
    private TextView mTextErrorContext;
    private EditText mEditBz;
    private TextView mTextErrorBz;
    private EditText mEditHth;
    private TextView mTextErrorHth;
    private EditText mEditSkdw2;
    private TextView mTextErrorSkdw2;
    private EditText mEditSkkhh;
    private TextView mTextErrorSkkhh;
    private EditText mEditSkzh;
    private TextView mTextErrorSkzh;
    private RecyclerView mRv;
    private KdProjectPhotosAdapter mAdapter;

    /**
     * Limit on the total photo count, stored and new together, checked before the selector opens.
     */
    private final int IMAGE_COUNT = 3;
    /**
     * Request code matched in onActivityResult to recognise the image selector's result.
     */
    private final int REQUEST_IMAGE = 865;
    /**
     * The grid adapter is built on this same list, so every change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PicsBean> mImgList = new ArrayList<>();
    /**
     * Server ids of stored photos the user removed; sent as one comma-joined string to tp_del when
     * an edit is submitted.
     */
    private ArrayList<Integer> mDelIdsList = new ArrayList<>();
    /**
     * Value of the entry chosen in the name picker, sent as "wb"; seeded from the record in edit
     * mode and reset to empty when a custom name is typed.
     */
    private String mWb = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView and initEvent, because initEvent chooses add or edit mode from
        // whether this is null.
        mBean = getIntent().getParcelableExtra("bean");
        initView();
        initEvent();
    }

    private void initBar() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        mBtnSave = new TextView(SpAddActivity.this);
        mBtnSave.setLayoutParams(params);
        int val = DimenUtils.dp2px(getApplicationContext(), 8);
        mBtnSave.setPadding(val, val / 2, val, val / 2);
        mBtnSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mBtnSave.setBackgroundResource(R.drawable.btn_trans_selector);
        mBtnSave.setTextColor(getResources().getColor(R.color.colorA));
        mBtnSave.setText("保存");
        mBtnSave.setOnClickListener(v -> {

        });
        getToolBar().setCustomView(mBtnSave);
    }

    @Override
    public void initView() {
        // Progress dialog shown while add, update and delete requests are in flight.
        mProbarDialog = new ProbarDialog(SpAddActivity.this);

        mSv = findViewById(R.id.activity_sp_add_layout_sv);
        mBtnSubmit = findViewById(R.id.activity_sp_add_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mBtnDel = findViewById(R.id.activity_sp_add_btn_del);
        mBtnDel.setOnClickListener(this);

        mBtnNameCustom = findViewById(R.id.activity_sp_add_btn_name_custom);
        mBtnNameCustom.setOnClickListener(this);

        mLayoutSpdlx = findViewById(R.id.activity_sp_add_layout_spdlx);
        mTextSpdlx = findViewById(R.id.activity_sp_add_text_spdlx);
        mTextErrorSpdlx = findViewById(R.id.activity_sp_add_text_error_spdlx);
        mLayoutSpdlx.setOnClickListener(this);

        mLayoutDept = findViewById(R.id.activity_sp_add_layout_dept);
        mTextDept = findViewById(R.id.activity_sp_add_text_dept);
        mTextErrorDept = findViewById(R.id.activity_sp_add_text_error_dept);
        mLayoutDept.setOnClickListener(this);

        mLayoutSpxlx = findViewById(R.id.activity_sp_add_layout_spxlx);
        mTextSpxlx = findViewById(R.id.activity_sp_add_text_spxlx);
        mTextErrorSpxlx = findViewById(R.id.activity_sp_add_text_error_spxlx);
        mLayoutSpxlx.setOnClickListener(this);

        mLayoutName = findViewById(R.id.activity_sp_add_layout_name);
        mTextName = findViewById(R.id.activity_sp_add_text_name);
        mTextErrorName = findViewById(R.id.activity_sp_add_text_error_name);
        mLayoutName.setOnClickListener(this);

        mEditMoney = findViewById(R.id.activity_sp_add_edit_money);
        mTextErrorMoney = findViewById(R.id.activity_sp_add_text_error_money);

        mEditSl = findViewById(R.id.activity_sp_add_edit_sl);
        mTextErrorSl = findViewById(R.id.activity_sp_add_text_error_sl);

        mEditContext = findViewById(R.id.activity_sp_add_edit_context);
        mTextErrorContext = findViewById(R.id.activity_sp_add_text_error_context);

        mEditBz = findViewById(R.id.activity_sp_add_edit_bz);
        mTextErrorBz = findViewById(R.id.activity_sp_add_text_error_bz);

        mEditHth = findViewById(R.id.activity_sp_add_edit_hth);

        mTextErrorHth = findViewById(R.id.activity_sp_add_text_error_hth);

        mEditSkdw2 = findViewById(R.id.activity_sp_add_edit_skdw2);
        mTextErrorSkdw2 = findViewById(R.id.activity_sp_add_text_error_skdw2);

        mEditSkkhh = findViewById(R.id.activity_sp_add_edit_skkhh);
        mTextErrorSkkhh = findViewById(R.id.activity_sp_add_text_error_skkhh);

        mEditSkzh = findViewById(R.id.activity_sp_add_edit_skzh);
        mTextErrorSkzh = findViewById(R.id.activity_sp_add_text_error_skzh);
        //4列图片布局
        mRv = findViewById(R.id.activity_sp_add_rv);
        // Four columns with vertical scrolling turned off, so the grid does not scroll on its own
        // inside the ScrollView that holds the form.
        final GridLayoutManager layoutManager = new GridLayoutManager(SpAddActivity.this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv.setLayoutManager(layoutManager);

        mAdapter = new KdProjectPhotosAdapter(SpAddActivity.this, mImgList);
        // The header is laid out as a grid cell, so the add tile sits among the photos.
        mAdapter.setHeaderViewAsFlow(true);
        View headerView = LayoutInflater.from(SpAddActivity.this).inflate(R.layout.ic_add_layout, null);
        mAdapter.setHeaderView(headerView);
        mRv.setAdapter(mAdapter);

        // Opens the multi-image selector only when camera and storage permissions are held. New
        // local paths are passed as preselected and the limit is IMAGE_COUNT minus the stored
        // photos, because onActivityResult replaces all new photos with the selection. Example:
        // one stored and one new photo give size 2, under 3, so the selector allows 2 picks with
        // the one new path already ticked.
        headerView.setOnClickListener(v -> {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (Globle_Mode.hasPermissions(SpAddActivity.this, permissions)) {
                ArrayList<String> list = new ArrayList<>();
                int count = 0;
                for (PicsBean bean : mImgList) {
                    if (bean.getFlag() == 0) {
                        list.add(bean.getPic());
                    } else {
                        count++;
                    }
                }
                // Once the list holds 3 photos no selector opens and a prompt is shown instead.
                if (mImgList.size() < IMAGE_COUNT) {
                    MultiImageSelector.create().count(IMAGE_COUNT - count).multi()
                            .origin(list)
                            .start(SpAddActivity.this, REQUEST_IMAGE);
                } else {
                    LtBaseUtils.showErrorPrompt("最多只能选择" + IMAGE_COUNT + "张");
                }
            }
        });
        // position indexes mImgList directly, not counting the header. Removing a stored photo
        // (flag 1) queues its id for deletion on the server; a local photo is simply dropped from
        // the list.
        mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            switch (view.getId()) {
                case R.id.kd_project_photos_item_btn_remove:         //删除
                    if (mImgList.get(position).getFlag() == 1) {
                        mDelIdsList.add(mImgList.get(position).getId());
                    }
                    mImgList.remove(position);
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.kd_project_photos_item_img:         //查看大图
                    // The viewer receives every photo, stored URLs and local paths alike, and
                    // opens at the tapped position.
                    ArrayList<ImgsBean> imgList = new ArrayList<>();
                    for (PicsBean bean : mImgList) {
                        ImgsBean imgBean = new ImgsBean();
                        imgBean.setImg(bean.getPic());
                        imgList.add(imgBean);
                    }
                    Intent it = new Intent(SpAddActivity.this, PhotoActivity.class);
                    it.putExtra("page", position);
                    it.putParcelableArrayListExtra("imgs", imgList);
                    startActivity(it);
                    break;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sp_add;
    }

    @Override
    public void initEvent() {
        // Add mode leaves the form empty; edit mode fills every field from the record, reveals the
        // delete button and loads the record's stored photos.
        if (mBean == null) {
            getToolBar().setTitle("添加审批");
            mBtnSubmit.setText("确认提交");
            mBtnSubmit.setVisibility(View.VISIBLE);
        } else {
            getToolBar().setTitle("编辑审批");
            mBtnSubmit.setText("确认修改");
            mBtnSubmit.setVisibility(View.VISIBLE);

            mBtnDel.setVisibility(View.VISIBLE);
            mTextSpdlx.setText(mBean.getSpdlx());
            mTextDept.setText(mBean.getDept());
            mTextSpxlx.setText(mBean.getSpxlx());
            mTextName.setText(mBean.getName());
            // Numeric getters become text by concatenating an empty string.
            mEditMoney.setText(mBean.getMoney() + "");
            mEditSl.setText(mBean.getSl() + "");
            mEditContext.setText(mBean.getContext());
            mEditBz.setText(mBean.getBz());
            mEditHth.setText(mBean.getHth());
            mEditSkdw2.setText(mBean.getSkdw2());
            mEditSkkhh.setText(mBean.getSkkhh());
            mEditSkzh.setText(mBean.getSkzh());

            // Kept so that resubmitting without re-picking the name still sends the record's
            // original value.
            mWb = mBean.getWb();

            // Loads the photos already attached to the record under its img_id.
            tp_lst(mBean.getImg_id());
        }
        // Runs in both modes, since the pickers need these options before their rows respond.
        config_sp();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Delete goes through a confirmation dialog; the button is only made visible in edit mode,
        // so mBean is set when this runs.
        if (id == R.id.activity_sp_add_btn_del) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(SpAddActivity.this);
            builder.title("删除");
            builder.content("确定要删除该审批信息?");
            builder.positiveText("确定").onPositive((dialog, which) -> sp_del(mBean.getId()));
            builder.negativeText("取消").negativeColorRes(R.color.text_color_hint);
            builder.build().show();

        } else if (id == R.id.activity_sp_add_btn_name_custom) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(SpAddActivity.this);
            builder.title("自定义");
            // A typed name is not one of the listed items, so mWb is cleared; the false argument
            // disallows an empty entry, and the current name is offered as the prefill.
            builder.input("请输入", mTextName.getText().toString(), false, (dialog, input) -> {
                mWb = "";
                mTextName.setText(input.toString());
            }).positiveText("确定").negativeText("取消").negativeColorRes(R.color.text_color_hint).show();

        } else if (id == R.id.activity_sp_add_btn_submit) {
            if (isSubmitOk()) {
                // Values are sent as the text entered; money and sl are only checked for
                // emptiness, not parsed as numbers.
                Map<String, String> map = new HashMap<>();
                map.put("spdlx", mTextSpdlx.getText().toString());
                map.put("spxlx", mTextSpxlx.getText().toString());
                map.put("dept", mTextDept.getText().toString());
                map.put("name", mTextName.getText().toString());
                map.put("money", mEditMoney.getText().toString());
                map.put("sl", mEditSl.getText().toString());
                map.put("context", mEditContext.getText().toString());
                map.put("bz", mEditBz.getText().toString());
                map.put("hth", mEditHth.getText().toString());
                map.put("skdw2", mEditSkdw2.getText().toString());
                map.put("skkhh", mEditSkkhh.getText().toString());
                map.put("skzh", mEditSkzh.getText().toString());
                // The request is filed under the logged-in approval account's id.
                map.put("uid", String.valueOf(Globle_Sp.getCwUser().getID()));
                map.put("wb", mWb);

                // Only local photos (flag 0) are uploaded; stored ones stay linked through img_id
                // in edit mode.
                ArrayList<String> imgsList = new ArrayList<>();
                for (PicsBean bean : mImgList) {
                    if (bean.getFlag() == 0) {
                        imgsList.add(bean.getPic());
                    }
                }
                if (mBean == null) {
                    sp_add(map, imgsList);
                } else {
                    // Edit mode adds the record id and img_id, sending an empty string when img_id
                    // is null, and then sends the queued photo removals.
                    map.put("id", mBean.getId() + "");
                    map.put("img_id", mBean.getImg_id() == null ? "" : mBean.getImg_id());
                    sp_upd(map, imgsList);
                    tp_del(mDelIdsList);
                }
            } else {
                // Validation failed, so the form scrolls to the top where the first fields and
                // their error labels are.
                mSv.fullScroll(ScrollView.FOCUS_UP);
            }
        } else if (id == R.id.activity_sp_add_layout_dept) {
            // The loop preselects the option whose text equals the current value, keeping the last
            // match; with no match the picker opens at index 0. Nothing happens while mConfig is
            // still null.
            if (mConfig != null) {
                int index = 0;
                for (int i = 0; i < mConfig.getDept().size(); i++) {
                    if (mConfig.getDept().get(i).getText().equals(mTextDept.getText().toString())) {
                        index = i;
                    }
                }
                OptionsPickerView pv = new OptionsPickerBuilder(SpAddActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        mTextDept.setText(mConfig.getDept().get(options1).getText());
                    }
                }).setSelectOptions(index).setTitleText("部门").build();
                pv.setPicker(mConfig.getDept());
                pv.show();
            }
        } else if (id == R.id.activity_sp_add_layout_name) {
            // Unlike the other rows, a missing or empty item list shows a prompt. Picking an entry
            // sets both the name text and mWb from that same entry.
            if (mGoodConfig != null && mGoodConfig.getName().size() > 0) {
                int index = 0;
                for (int i = 0; i < mGoodConfig.getName().size(); i++) {
                    if (mGoodConfig.getName().get(i).getText().equals(mTextName.getText().toString())) {
                        index = i;
                    }
                }

                OptionsPickerView pv = new OptionsPickerBuilder(SpAddActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        mTextName.setText(mGoodConfig.getName().get(options1).getText());
                        mWb = mGoodConfig.getName().get(options1).getVal();
                    }
                }).setSelectOptions(index).setTitleText("用品").setItemVisibleCount(10).build();
                pv.setPicker(mGoodConfig.getName());
                pv.show();
            } else {
                LtBaseUtils.showErrorPrompt("选项为空");
            }
        } else if (id == R.id.activity_sp_add_layout_spdlx) {
            // Same preselect-and-pick pattern as the department row, over the spdlx list.
            if (mConfig != null) {
                int index = 0;
                for (int i = 0; i < mConfig.getSpdlx().size(); i++) {
                    if (mConfig.getSpdlx().get(i).getText().equals(mTextSpdlx.getText().toString())) {
                        index = i;
                    }
                }
                OptionsPickerView pv = new OptionsPickerBuilder(SpAddActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        mTextSpdlx.setText(mConfig.getSpdlx().get(options1).getText());
                    }
                }).setSelectOptions(index).setTitleText("审批类型").build();
                pv.setPicker(mConfig.getSpdlx());
                pv.show();
            }

        } else if (id == R.id.activity_sp_add_layout_spxlx) {
            // Choosing a category also requests that category's item list, so the name picker then
            // offers its items; the name already shown is left as it is.
            if (mConfig != null) {
                int index = 0;
                for (int i = 0; i < mConfig.getSpxlx().size(); i++) {
                    if (mConfig.getSpxlx().get(i).getText().equals(mTextSpxlx.getText().toString())) {
                        index = i;
                    }
                }
                OptionsPickerView pv = new OptionsPickerBuilder(SpAddActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        mTextSpxlx.setText(mConfig.getSpxlx().get(options1).getText());
                        config_good(mConfig.getSpxlx().get(options1).getVal());
                    }
                }).setSelectOptions(index).setTitleText("类目").build();
                pv.setPicker(mConfig.getSpxlx());
                pv.show();
            }

        }
    }

    /**
     * Loads the picker options once per screen. A failed request closes the screen, since the
     * pickers cannot work without them; when offline only a prompt appears and mConfig stays null.
     */
    private void config_sp() {
        if (NetworkUtils.isConnected()) {
            Globle_Sp.config_sp(getApplicationContext(), new NormalDataCallbackListener<SpConfigBean>() {
                @Override
                public void onSuccess(String msg, SpConfigBean bean) {
                    // Callbacks move to the main thread before touching fields or views, whatever
                    // thread invokes them.
                    runOnUiThread(() -> {
                        mConfig = bean;
                        // In edit mode the item list is loaded for the value of the stored
                        // category, so the name picker works without first re-picking the category.
                        if (mBean != null) {
                            // Each category whose text equals the stored one starts a config_good
                            // request, and each response overwrites mGoodConfig.
                            for (int i = 0; i < mConfig.getSpxlx().size(); i++) {
                                if (mConfig.getSpxlx().get(i).getText().equals(mBean.getSpxlx())) {
                                    config_good(mConfig.getSpxlx().get(i).getVal());
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        LtBaseUtils.showErrorPrompt(msg);
                        finish();
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Replaces mGoodConfig with the item list for val; an error closes the screen as in config_sp.
     */
    private void config_good(String val) {
        if (NetworkUtils.isConnected()) {
            Globle_Sp.config_good(getApplicationContext(), val, new NormalDataCallbackListener<SpConfigBean>() {
                @Override
                public void onSuccess(String msg, SpConfigBean bean) {
                    runOnUiThread(() -> {
                        mGoodConfig = bean;
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        LtBaseUtils.showErrorPrompt(msg);
                        finish();
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Shows the progress dialog and posts the form with the new image paths; success returns
     * RESULT_OK and closes the screen so the caller can refresh. On error the dialog is dismissed
     * and the form stays open for another try.
     */
    private void sp_add(Map<String, String> map, ArrayList<String> imgs) {
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            Globle_Sp.sp_add(getApplicationContext(), map, imgs, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object bean) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                        setResult(RESULT_OK);
                        finish();
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Same flow as sp_add but through the update call, with the map already carrying id and
     * img_id.
     */
    private void sp_upd(Map<String, String> map, ArrayList<String> imgs) {
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            Globle_Sp.sp_upd(getApplicationContext(), map, imgs, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object bean) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                        setResult(RESULT_OK);
                        finish();
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Deletes the record by its id, sent as text; success ends the screen with RESULT_OK like add
     * and update.
     */
    private void sp_del(int id) {
        if (NetworkUtils.isConnected()) {
            mProbarDialog.show();
            Globle_Sp.sp_del(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String msg, Object bean) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showPrompt(msg);
                        setResult(RESULT_OK);
                        finish();
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(() -> {
                        mProbarDialog.dismiss();
                        LtBaseUtils.showErrorPrompt(msg);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Appends each stored image to mImgList as flag 1 with its server id, using the URL as both
     * picture and thumbnail, so removing it later queues that id and a new selection keeps it.
     */
    private void tp_lst(String imgId) {
        if (NetworkUtils.isConnected()) {
            Globle_Sp.tp_lst(getApplicationContext(), imgId, new NormalDataCallbackListener<List<SpTpBean>>() {
                @Override
                public void onSuccess(String msg, List<SpTpBean> list) {
                    runOnUiThread(() -> {
                        for (SpTpBean imgBean : list) {
                            PicsBean bean = new PicsBean();
                            bean.setId(imgBean.getId());
                            bean.setPic(imgBean.getUrl());
                            bean.setThumb(imgBean.getUrl());
                            bean.setFlag(1);
                            bean.setDel("1");
                            mImgList.add(bean);
                        }
                        mAdapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onError(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LtBaseUtils.showErrorPrompt(msg);
                        }
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * Joins the ids with commas and strips the trailing one: [5, 9] builds "5,9," and becomes
     * "5,9". An empty list sends nothing, which also keeps substring from running on an empty
     * builder.
     */
    private void tp_del(ArrayList<Integer> ids) {
        if (ids.size() > 0) {
            StringBuilder delSb = new StringBuilder();
            for (Integer bean : ids) {
                delSb.append(String.valueOf(bean)).append(",");
            }
            String idStr = delSb.toString().substring(0, delSb.toString().length() - 1);
            if (NetworkUtils.isConnected()) {
                // Neither outcome is shown to the user or changes the screen.
                Globle_Sp.tp_del(getApplicationContext(), idStr, new NormalDataCallbackListener<Object>() {
                    @Override
                    public void onSuccess(String msg, Object bean) {
                        runOnUiThread(() -> {

                        });
                    }

                    @Override
                    public void onError(String msg) {
                        runOnUiThread(() -> {

                        });
                    }
                });
            } else {
                LtBaseUtils.showNetBreakPrompt();
            }
        }
    }

    /**
     * Checks all six required fields without stopping at the first gap, so every missing field
     * shows its label at once, while a filled field hides a label left from an earlier attempt.
     * Only emptiness is tested; the other fields are optional here.
     */
    private boolean isSubmitOk() {
        boolean flag = true;
        if (TextUtils.isEmpty(mTextSpdlx.getText().toString())) {
            mTextErrorSpdlx.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            mTextErrorSpdlx.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mTextDept.getText().toString())) {
            mTextErrorDept.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            mTextErrorDept.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mTextSpxlx.getText().toString())) {
            mTextErrorSpxlx.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            mTextErrorSpxlx.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mTextName.getText().toString())) {
            mTextErrorName.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            mTextErrorName.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mEditMoney.getText().toString())) {
            mTextErrorMoney.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            mTextErrorMoney.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mEditSl.getText().toString())) {
            mTextErrorSl.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            mTextErrorSl.setVisibility(View.GONE);
        }

        return flag;
    }

    /**
     * Rebuilds the list as the stored photos followed by the new selection. The selector was
     * opened with the earlier new paths preselected, so its result is the full set of new photos
     * and the old flag 0 entries are dropped rather than added twice. Example: stored A plus new
     * B, reselected as B and C, gives A, B, C.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests and cancelled selections leave the list untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            List<PicsBean> storedList = new ArrayList<>();
            for (PicsBean bean : mImgList) {
                if (bean.getFlag() == 1) {
                    storedList.add(bean);
                }
            }
            mImgList.clear();
            mImgList.addAll(storedList);
            List<String> pathList = data.getStringArrayListExtra("select_result");
            for (String path : pathList) {
                PicsBean bean = new PicsBean();
                bean.setFlag(0);
                bean.setPic(path);
                bean.setThumb(path);
                mImgList.add(bean);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When a touch lands outside the focused EditText, focus is cleared and the soft keyboard
     * hidden; the event is still passed on so the touched view reacts as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null && (v instanceof EditText)) {
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
