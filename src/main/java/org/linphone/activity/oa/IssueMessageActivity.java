/*
 * Screen for publishing a new notice or editing an existing one: a title, body text, up to four
 * pictures and an optional set of target communities. onCreate reads an optional MessageBean from
 * the intent, and its presence switches the screen into edit mode, so initView and initEvent
 * prefill fields and pictures from it. The toolbar "完成" button sends only newly picked local
 * pictures, through sendTzxx_add or sendTzxx_edit; after a successful edit, images_del removes
 * server pictures the user dropped. State shared across the flow is imgsList (flag 0 for new local
 * paths, flag 1 for existing server images) and the comma-joined community id string xqid.
 */
package org.linphone.activity.oa;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.adapter.EditGoodsPicsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.PicsBean;
import org.linphone.beans.oa.CommunityBean;
import org.linphone.beans.oa.MessageBean;
import org.linphone.event.UpdateRecyclerEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.mode.Globle_Wy;
import org.linphone.utils.DimenUtils;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 发布通知页面
 */
public class IssueMessageActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private EditGoodsPicsAdapter mAdapter;
    private ImageView mBtnPhotos;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private TextView mTextCommunity;
    private RelativeLayout mLayoutCommunity;
    private LinearLayout mLayoutRadio;
    private EditText mEditTitle;
    private EditText mEditContent;
    // 用户拥有的小区列表
    private ArrayList<CommunityBean> communityList = new ArrayList<CommunityBean>();
    /**
     * Progress dialog of the edit flow, stored in a field because images_del dismisses it after
     * sendTzxx_edit hands over; the add flow uses its own local dialog instead.
     */
    private MaterialDialog dialog;
    // 用户已选择的图片列表
    private ArrayList<PicsBean> imgsList = new ArrayList<PicsBean>();
    /**
     * Indices into communityList that are currently chosen, used to pre-check the multi-choice
     * dialog; null means nothing chosen, and each index is valid only once communityList has
     * loaded.
     */
    private Integer[] iWhich;
    // 根据条件选择的小区id
    private String xqid = "";
    /**
     * True when the local user's getQylx() equals "1"; this controls whether the community-scope
     * radio row is visible.
     */
    private boolean isHasCommnunity;
    /**
     * Notice being edited; null in add mode, and it decides which send method runs and whether
     * fields are prefilled.
     */
    private MessageBean mBean;
    /**
     * Next free slot in iWhich while wy_xq_lst maps the edited notice's communities to list
     * indices.
     */
    private int whichPosition = 0;
    /**
     * Picture limit, counting both kept server images and new picks; it matches the four-column
     * grid, so all pictures fit in one row.
     */
    public static final int IMAGE_COUNT = 4;
    /**
     * Request code that onActivityResult matches to recognise the image selector's result.
     */
    public static final int REQUEST_IMAGE = 10087;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Only the first element is used; a missing or empty extra leaves mBean null, which means
        // add mode.
        ArrayList<MessageBean> data = getIntent().getParcelableArrayListExtra("data");
        if(data != null && data.size() > 0) {
            mBean = data.get(0);
        }
        // Order matters: mBean must be set before initView, which reads it, and initView must
        // create the views and adapter before initEvent fills them.
        initBar();
        initView();
        initEvent();
    }

    /**
     * 初始化Action Bar
     */
    private void initBar() {
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity=Gravity.CENTER_VERTICAL;
        TextView textView=new TextView(IssueMessageActivity.this);
        textView.setLayoutParams(params);
        int padding_horizontal= DimenUtils.dp2px(getApplicationContext(), 8);
        // Vertical padding is half the horizontal 8dp padding, giving the text button a
        // wider-than-tall touch area.
        int padding_vertical=padding_horizontal/2;
        textView.setPadding(padding_horizontal, padding_vertical, padding_horizontal, padding_vertical);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorA));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setBackgroundResource(R.drawable.btn_trans_selector);
        textView.setText("完成");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flag 0 entries are uploaded; kept server images (flag 1) need no resend,
                // and dropped ones are deleted after a successful edit.
                ArrayList<String> imgsList_new = new ArrayList<String>();
                for(PicsBean picsBean : imgsList) {
                    if(picsBean.getFlag() == 0) {
                        // 选择新的图片
                        imgsList_new.add(picsBean.getPic());
                    }
                }
                // mBean being null selects add mode; otherwise the edit request carries the
                // existing notice id.
                if(mBean == null) {
                    // 添加
                    sendTzxx_add(mEditTitle.getText().toString(), mEditContent.getText().toString(), imgsList_new);
                } else {
                    // 编辑(修改)
                    sendTzxx_edit(mEditTitle.getText().toString(), mEditContent.getText().toString(), imgsList_new, mBean.getId());
                }
            }
        });
        getToolBar()
                .setTitle("发布通知")
                .setCustomView(textView);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_issue_recycler_view);
        // Four columns with vertical scrolling disabled, so the grid lays out the whole picture
        // list inside the page instead of scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);
        /**
         * 图片适配器初始化
         */
        mAdapter = new EditGoodsPicsAdapter(this, R.layout.photo_picker_recycler_item, imgsList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.photo_picker_recycler_item_btn_remove:
                        // Removal changes only the local list; a removed server image is deleted
                        // on the server only after a successful edit, by comparing against mBean's
                        // original images.
                        imgsList.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mLayoutCommunity = (RelativeLayout) findViewById(R.id.activity_issue_layout_community_edit);
        mLayoutCommunity.setOnClickListener(this);
        mTextCommunity = (TextView) findViewById(R.id.activity_issue_text_community);
        mLayoutRadio = (LinearLayout) findViewById(R.id.activity_issue_layout_radio);
        mEditTitle = (EditText) findViewById(R.id.activity_issue_edit_title);
        mEditContent = (EditText) findViewById(R.id.activity_issue_edit_content);
        mBtnPhotos = (ImageView) findViewById(R.id.activity_issue_btn_photo);
        mBtnPhotos.setOnClickListener(this);
        mRadioButton1 = (RadioButton) findViewById(R.id.activity_issue_radio_button_1);
        mRadioButton2 = (RadioButton) findViewById(R.id.activity_issue_radio_button_2);
        // The radio state is set here, before the group's change listener is attached below, so
        // pre-checking button 2 in edit mode does not open the community dialog.
        if(mBean == null || mBean.getXq() == null) {
            mRadioButton1.setChecked(true);
        } else {
            if(mBean.getXq().size() > 0) {
                // Sized to the notice's community count but filled later in wy_xq_lst, once the
                // full community list is known and indices can be matched.
                iWhich = new Integer[mBean.getXq().size()];
                mLayoutRadio.setVisibility(View.VISIBLE);
                mLayoutCommunity.setVisibility(View.VISIBLE);
                StringBuilder idBuilder = new StringBuilder();
                StringBuilder nameBuilder = new StringBuilder();
                for(CommunityBean communityBean : mBean.getXq()) {
                    idBuilder.append(communityBean.getId());
                    idBuilder.append(",");
                    nameBuilder.append(communityBean.getXqm());
                    nameBuilder.append(",");
                }
                // Drops the trailing comma, e.g. ids 3 and 7 build "3,7," and become "3,7"; the
                // size check above ensures the builder is not empty.
                xqid = idBuilder.substring(0, idBuilder.length() - 1);
                mTextCommunity.setText(nameBuilder.substring(0, nameBuilder.length() - 1));
                mRadioButton2.setChecked(true);
            } else {
                mRadioButton1.setChecked(true);
            }
        }
        mRadioGroup = (RadioGroup) findViewById(R.id.activity_issue_radio_group);
        // 监听RadioGroup Listener.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.activity_issue_radio_button_1:
                        mLayoutCommunity.setVisibility(View.GONE);
                        xqid = "";
                        iWhich = null;
                        break;
                    case R.id.activity_issue_radio_button_2:
                        // Passing null tells showSelectDialog this is a fresh choice, so a cancel
                        // reverts the radio to button 1.
                        showSelectDialog(null);
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initEvent() {
        // Runs after initView, so this visibility wins over the row being made visible in initView
        // for an edited notice.
        isHasCommnunity = getLocalUser().getQylx().equals("1");
        if(isHasCommnunity) {
            mLayoutRadio.setVisibility(View.VISIBLE);
        } else {
            mLayoutRadio.setVisibility(View.GONE);
        }
        // Edit mode: prefill text and turn each server image into a flag 1 entry that keeps its
        // id, which the post-edit deletion check compares against.
        if(mBean != null) {
            mEditTitle.setText(mBean.getBt());
            mEditContent.setText(mBean.getNr());
            if(mBean.getImgs() != null && mBean.getImgs().size() > 0) {
                for(ImgsBean imgsBean : mBean.getImgs()) {
                    PicsBean picsBean = new PicsBean();
                    picsBean.setFlag(1);
                    picsBean.setPic(imgsBean.getImg());
                    picsBean.setId(imgsBean.getId());
                    imgsList.add(picsBean);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        // Community list is loaded last, after iWhich has been sized in initView, so the loader
        // can fill in its indices.
        wy_xq_lst();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_issue_btn_photo:
                // Nothing happens when the permissions check fails.
                if(Globle_Mode.hasPermissions(this,
                        new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"})){
                    ArrayList<String> originData = new ArrayList<>();
                    // Counts kept server images so the selector's limit leaves room for them, e.g.
                    // 3 kept images give count(4 - 3) = 1 new picture; previously picked new
                    // pictures are passed as origin so they show as already selected.
                    int isOriginSize = 0;
                    for(PicsBean picsBean : imgsList) {
                        if(picsBean.getFlag() == 0) {
                            originData.add(picsBean.getPic());
                        } else {
                            isOriginSize++;
                        }
                    }
                    MultiImageSelector.create()
                            //最多图片可选的数量(包括origin的countable值)
                            .showCamera(true)
                            .count(IMAGE_COUNT - isOriginSize)
                            .multi()
                            .origin(originData)
                            .start(this, REQUEST_IMAGE);
                }
                break;
            case R.id.activity_issue_layout_community_edit:
                // Reopens the picker with the current selection pre-checked; because indices is
                // not null, a cancel here keeps the existing choice.
                showSelectDialog(iWhich);
                break;
        }
    }

    /**
     * Shows communityList names as a multi-choice dialog and, on confirm, rebuilds xqid and the
     * displayed names from the chosen indices. An empty confirm falls back to button 1. If the
     * list has not loaded yet, the dialog has no items.
     */
    private void showSelectDialog(final Integer[] indices) {
        List<String> communityListString = new ArrayList<String>();
        for(CommunityBean communityBean : communityList) {
            communityListString.add(communityBean.getXqm());
        }
        new MaterialDialog.Builder(IssueMessageActivity.this)
                .title("选择小区")
                .items(communityListString)
                .itemsCallbackMultiChoice(indices, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog,
                                               Integer[] which, CharSequence[] text) {
                        // The chosen indices are stored first; if the selection is empty, checking
                        // button 1 below makes the radio listener reset iWhich to null.
                        iWhich = which;
                        StringBuilder idBuilder = new StringBuilder();
                        StringBuilder sbBuilder = new StringBuilder();
                        // Example: choosing indices 0 and 2 with ids 5 and 9 gives xqid "5,9" and
                        // the matching names joined the same way.
                        if(which.length > 0) {
                            for (int i = 0; i < which.length; i++) {
                                idBuilder.append(communityList.get(which[i]).getId());
                                idBuilder.append(",");
                                sbBuilder.append(communityList.get(which[i]).getXqm());
                                sbBuilder.append(",");
                            }
                            xqid = idBuilder.substring(0, idBuilder.length() - 1);
                            mLayoutCommunity.setVisibility(View.VISIBLE);
                            mTextCommunity.setText(sbBuilder.substring(0, sbBuilder.length() - 1));
                        } else {
                            xqid = "";
                            // An empty confirm is treated as "no communities", so the radio
                            // returns to button 1 instead of leaving button 2 checked with nothing
                            // chosen.
                            mRadioButton1.setChecked(true);
                        }
                        return true;
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling only reverts the radio when the dialog was opened by checking
                        // button 2 (indices null); when opened from the community row, the
                        // previous selection stays.
                        if(indices == null) {
                            mRadioButton1.setChecked(true);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if(indices == null) {
                            mRadioButton1.setChecked(true);
                        }
                    }
                })
                .show();
    }

    /**
     * 修改
     * @param title
     * @param body
     * @param photo
     */
    private void sendTzxx_edit(String title, String body, ArrayList<String> photo, String id) {
        // An empty title is rejected; xqid is read as it is at send time, and "" means no
        // community scope.
        if (title != null && title.isEmpty()) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if(NetUtils.isConnected(getApplicationContext())) {
            // Not cancelable, so the user cannot leave mid-request; every callback path below
            // dismisses it.
            dialog = new MaterialDialog.Builder(IssueMessageActivity.this)
                    .title("修改中")
                    .content("请稍候...")
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
            dialog.show();
            // The callbacks may arrive off the main thread, so every UI update below is posted
            // through runOnUiThread.
            Globle_Mode.sendTzxx_edit(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(), title, body, xqid, photo, id, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, String str) {
                    if(isOk) {
                        // The response is parsed as a list of MessageBean, and only the first
                        // element's return code is inspected.
                        List<MessageBean> dataList = new Gson().fromJson(str,new TypeToken<List<MessageBean>>() {
                        }.getType());
                        if(dataList != null && dataList.size() > 0) {
                            MessageBean messageBean = dataList.get(0);
                            if(messageBean != null) {
                                // A return code of "400" means the server rejected the edit; its
                                // message is shown and the screen stays open.
                                if(messageBean.getRetun_code() != null && messageBean.getRetun_code().equals(String.valueOf(400))) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast(getApplicationContext(), messageBean.getRetun_msg());
                                            if(dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                } else {
                                    // 更新列表
                                    EventBus.getDefault().post(new UpdateRecyclerEvent());
                                    // Collects ids of the server images still in the list, then
                                    // deletes every original image whose id is missing. Example:
                                    // originals 11, 12 and 13 with 12 removed by the user give the
                                    // delete string "12".
                                    if(mBean != null) {
                                        boolean isDeleteImgs = false;
                                        StringBuilder mDeleteStringBuilder = new StringBuilder();
                                        List<Integer> mNewIdsLists = new ArrayList<Integer>();
                                        for(PicsBean picsBean : imgsList) {
                                            if(picsBean.getFlag() == 1) {
                                                // 如果是默认图片
                                                mNewIdsLists.add(picsBean.getId());
                                            }
                                        }
                                        for(ImgsBean imgsBean : mBean.getImgs() != null ? mBean.getImgs() : new ArrayList<ImgsBean>()) {
                                            if(!mNewIdsLists.contains(imgsBean.getId())) {
                                                isDeleteImgs = true;
                                                // 如果新的列表中没有该ID则需要删除
                                                mDeleteStringBuilder.append(imgsBean.getId());
                                                mDeleteStringBuilder.append(",");
                                            }
                                        }
                                        if(isDeleteImgs) {
                                            // Trims the trailing comma; images_del then finishes
                                            // the screen and dismisses the dialog itself, so this
                                            // branch does not.
                                            images_del(mDeleteStringBuilder.substring(0, mDeleteStringBuilder.length() - 1));
                                        } else {
                                            // No images to delete, so the edit is complete here.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showToast(getApplicationContext(), "修改成功");
                                                    if(dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                    finish();
                                                }
                                            });
                                        }
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showToast(getApplicationContext(), "发布成功");
                                                if(dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                finish();
                                            }
                                        });
                                    }

                                }
                            }
                        } else {
                            // An empty or unparseable list counts as a send failure.
                            dismissFailed(dialog, "发送失败");
                        }
                    } else {
                        dismissFailed(dialog, "发送失败");
                    }
                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.showToast(IssueMessageActivity.this, "发送失败");
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.showToast(IssueMessageActivity.this, "发送失败");
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(this);
        }
    }

    /**
     * 添加
     * @param title
     * @param body
     * @param photo
     */
    private void sendTzxx_add(String title, String body, ArrayList<String> photo) {
        if (title != null && title.isEmpty()) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if(NetUtils.isConnected(getApplicationContext())) {
            // Local and final because the anonymous callbacks capture it; the dialog field is left
            // untouched in this flow.
            final MaterialDialog dialog = new MaterialDialog.Builder(IssueMessageActivity.this)
                    .title("发布中")
                    .content("请稍候...")
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
            dialog.show();
            // Unlike the edit flow, success is taken from isOk alone without parsing the response
            // body.
            Globle_Mode.sendTzxx_add(getApplicationContext(), getLocalUser().getUsername(), getLocalUser().getPassword(), title, body, xqid, photo, new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, String str) {
                    // The success case posts the refresh, shows a message and closes.
                    if(isOk) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 更新列表
                                EventBus.getDefault().post(new UpdateRecyclerEvent());
                                ToastUtils.showToast(IssueMessageActivity.this, "发布成功");
                                if(dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                finish();
                            }
                        });
                    } else {
                        // The dialog is dismissed and the screen stays open, so the user can
                        // retry.
                        dismissFailed(dialog, "发布失败");
                    }
                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.showToast(IssueMessageActivity.this, "发布失败");
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtils.showToast(IssueMessageActivity.this, "发布失败");
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(this);
        }
    }

    /**
     * Shared failure handler: it moves to the UI thread, dismisses the given dialog if still
     * showing, and toasts the message.
     */
    private void dismissFailed(final MaterialDialog d, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(d.isShowing()) {
                    d.dismiss();
                }
                ToastUtils.showToast(IssueMessageActivity.this, msg);
            }
        });
    }

    /**
     * 图片删除
     * @param ids
     */
    private void images_del(String ids) {
        // Relies on the dialog field set by sendTzxx_edit; it is called only from that method's
        // success path.
        if(NetUtils.isConnected(getApplicationContext())) {
            // The ids are comma-separated, and "oa" is passed as the category argument to
            // Globle_Mode.images_del.
            Globle_Mode.images_del(getApplicationContext(), ids,"oa", new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean isOk, String str) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The notice itself was already updated, so both outcomes dismiss and
                            // close the screen; only the toast differs.
                            if (isOk) {
                                ToastUtils.showToast(getApplicationContext(), "修改成功");
                            } else {
                                ToastUtils.showToast(getApplicationContext(), "图片删除失败");
                            }
                            // Network errors and timeouts below also close the screen, because the
                            // edit has already succeeded.
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * 社区查询
     */
    private void wy_xq_lst() {
        // Fills communityList for the selection dialog; without a connection the list stays empty
        // and the dialog shows no items.
        if(NetUtils.isConnected(getApplicationContext())) {
            Globle_Wy.wy_xq_lst(getApplicationContext(), new NormalDataCallbackListener<List<CommunityBean>>() {
                @Override
                public void onSuccess(String msg, List<CommunityBean> t) {
                    // A null result keeps any previous list rather than clearing it.
                    if (t != null) {
                        communityList.clear();
                        communityList.addAll(t);
                    }
                    // Maps the edited notice's communities to positions in the loaded list.
                    // Example: notice communities A then B, with A at index 0 and B at index 2,
                    // give iWhich = [0, 2]. This runs only when initView allocated iWhich.
                    if(mBean != null && mBean.getXq() != null && iWhich != null) {
                        for (CommunityBean communityBean : mBean.getXq()) {
                            for (int i = 0; i < communityList.size(); i++) {
                                // Each match fills the next slot via whichPosition, so iWhich
                                // follows the order of mBean.getXq() and not list order.
                                if (communityList.get(i).getId() == communityBean.getId()) {
                                    iWhich[whichPosition++] = i;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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
     * 当活动回来后
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Keeps only server images (flag 1), then appends the selector's full result. The
                // result already includes earlier new picks the user left selected, so nothing is
                // duplicated. Example: 1 kept image and a result of 2 paths give 3 entries.
                ArrayList<PicsBean> imgsList_copy = new ArrayList<PicsBean>();
                for(PicsBean picsBean : imgsList) {
                    if(picsBean.getFlag() == 1) {
                        imgsList_copy.add(picsBean);
                    }
                }
                imgsList.clear();
                imgsList.addAll(imgsList_copy);
                // Get the result list of select image paths
                List<String> path = data.getStringArrayListExtra("select_result");
                // Each returned path becomes a flag 0 entry, marking it for upload on the next
                // send.
                for(String o : path) {
                    PicsBean picsBean = new PicsBean();
                    picsBean.setFlag(0);
                    picsBean.setPic(o);
                    imgsList.add(picsBean);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRecyclerEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding on to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_issue_message;
    }

}
