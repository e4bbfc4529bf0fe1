/*
 * Presents a form for adding a shop item and submits it to the server. On start, splx_lst fetches
 * the item type tree, which feeds two linked spinners; their listeners keep lx set to the chosen
 * child type id. Two image lists, showList (carousel) and msList (description), are filled one
 * picture at a time: the image selector hands a path to UCrop, which writes into a fresh cache
 * file, and the crop result appends that file's path. Entries leave these lists through the grid
 * remove buttons or through UpdateGoodsPicsEvent. Submitting validates the form, sends every field
 * through Globle_Mode.spxx_add, then on success posts UpdateWebViewEvent and closes.
 */
package org.linphone.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.PhotoActivity;
import org.linphone.adapter.AddGoodsPicsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.UserBean;
import org.linphone.beans.shop.GoodTypeBean;
import org.linphone.event.UpdateGoodsPicsEvent;
import org.linphone.event.UpdateWebViewEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

public class AddGoodsActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditJg;
    private AppCompatSpinner mSpinner;
    private EditText mEditTitle, mEditMc, mEditKc, mEditDescribe;
    private AppCompatSpinner mSpinnerChild;
    private EditText mEditFxbl;
    private LinearLayout mLayoutFx;
    private RecyclerView mRecyclerShow, mRecyclerDescribe;
    private TextView mBtnSubmit;
    private TextView mTextFxms;
    private SwitchCompat mSwitch;

    private List<GoodTypeBean> typeList = new ArrayList<>();
    private List<String> mItems;
    private List<String> mItemsChild;

    private ArrayAdapter<String> sAdapter;
    private ArrayAdapter<String> sAdapterChild;
    /**
     * Indices into typeList and into the chosen type's getArr() list; the child spinner listener
     * combines them to look up lx.
     */
    private int typePosition, typeChildPosition;

    private MaterialDialog dialog;
    private AddGoodsPicsAdapter mShowAdapter, mDescribeAdapter;
    /**
     * Cap on each image list; the add tiles check it before launching the selector, and each
     * selection adds at most one image.
     */
    private final int IMAGE_COUNT = 5;
    private ArrayList<String> showList = new ArrayList<>();
    private ArrayList<String> msList = new ArrayList<>();

    /**
     * Cache files that the pending crop writes into; they are kept in fields because
     * onActivityResult sees the selector result and the crop result as two separate calls.
     */
    private File showFile, msFile;
    /**
     * The four request codes differ so onActivityResult can route the selector and crop results
     * for each list; REQUEST_IMAGE_SHOW and REQUEST_IMAGE_MS are 1 and 2, the crop codes 111 and
     * 112.
     */
    private static final int CROP_SHOW_REQUEST = 111;
    private static final int CROP_MS_REQUEST = 112;
    private final int REQUEST_IMAGE_SHOW = 1;
    private final int REQUEST_IMAGE_MS = 2;
    private UserBean ub;
    /**
     * Distribution flag sent to the server: 1 while the switch is on, 0 otherwise; only the switch
     * listener changes it.
     */
    private int sffx = 0;
    private RadioGroup mRadioYf;
    /**
     * Shipping option sent with the item; it starts as this literal and becomes the text of
     * whichever radio button is checked.
     */
    private String yf = "包邮";
    /**
     * Id of the selected child type; onClick sends it as the sptp argument.
     */
    private int lx;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_goods;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("添加商品");
        // Registration is needed to receive UpdateGoodsPicsEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // initView must run before initEvent, because the type request's callback sets adapters on
        // spinners that initView looks up and wires.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mEditTitle = (EditText) findViewById(R.id.activity_add_goods_edit_title);
        mEditMc = (EditText) findViewById(R.id.activity_add_goods_edit_mc);
        mEditKc = (EditText) findViewById(R.id.activity_add_goods_edit_kc);
        mEditJg = (EditText) findViewById(R.id.activity_add_goods_edit_jg);
        mEditDescribe = (EditText) findViewById(R.id.activity_add_goods_edit_describe);
        mSpinner = (AppCompatSpinner) findViewById(R.id.activity_add_goods_spinner_type);
        mSpinnerChild = (AppCompatSpinner) findViewById(R.id.activity_add_goods_spinner_type_child);
        mSwitch = (SwitchCompat) findViewById(R.id.activity_add_goods_switch);

        mLayoutFx = (LinearLayout) findViewById(R.id.activity_add_goods_layout_fx);
        mEditFxbl = (EditText) findViewById(R.id.activity_add_goods_edit_fxbl);
        mTextFxms = (TextView) findViewById(R.id.activity_add_goods_text_fxms);

        mBtnSubmit = (TextView) findViewById(R.id.activity_add_goods_btn_submit);
        mRecyclerShow = (RecyclerView) findViewById(R.id.activity_add_goods_recycler_show);
        mRecyclerDescribe = (RecyclerView) findViewById(R.id.activity_add_goods_recycler_describe);
        mRadioYf = (RadioGroup) findViewById(R.id.activity_add_goods_radio_yf);

        // When no local user is stored, ub stays null: the description text is not set and the
        // switch listener does nothing.
        ub = Globle_Mode.getLocalUser(getApplicationContext());
        if (ub != null) {
            mTextFxms.setText(ub.getBfxms());
        }

        mBtnSubmit.setOnClickListener(this);

        // This listener reads mItemsChild and sAdapterChild, which exist only after splx_lst's
        // success callback has built them.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The child spinner is refilled from the chosen top-level type and reset to its
                // first entry; lx is updated here as well, since the child listener does not fire
                // when its first entry is already selected.
                typePosition = i;
                mItemsChild.clear();
                for (GoodTypeBean.ArrBean type : typeList.get(i).getArr()) {
                    mItemsChild.add(type.getMc());
                }
                sAdapterChild.notifyDataSetChanged();
                mSpinnerChild.setSelection(0);
                if (!typeList.get(i).getArr().isEmpty()) {
                    typeChildPosition = 0;
                    lx = typeList.get(i).getArr().get(0).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // typePosition must already point at the current top-level type, because lx is read from
        // that type's child list at index i.
        mSpinnerChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                typeChildPosition = i;
                lx = typeList.get(typePosition).getArr().get(typeChildPosition).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Price filter, rerun after each edit. Any setText here triggers onTextChanged again with
        // the new value, which then passes unchanged. The nested call moves the cursor to the end
        // of the rewritten text.
        mEditJg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String temp = charSequence.toString();
                mEditJg.setSelection(temp.length());
                // A lone "." is cleared. A two-character value starting with "0" and not ending in
                // "." becomes "0", so "05" turns into "0" while "0." is kept.
                if (temp.equals(".")) {
                    mEditJg.setText("");
                } else if (temp.length() == 2 && temp.substring(0, 1).equals("0") && !temp.endsWith(".")) {
                    mEditJg.setText("0");
                } else {
                    String[] split = temp.split("\\.");
                    // More than one dot keeps only the first two parts, joined: "1.2.3" splits
                    // into three parts and becomes "12".
                    if (split.length > 2) {
                        mEditJg.setText(split[0] + split[1]);
                    } else if (split.length >= 2 && split[1].length() > 2) {
                        mEditJg.setText(split[0] + "." + split[1].substring(0, 2));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Switching on shows the profit-share row and the distribution description; switching off
        // hides the row and restores the other description. All of this is skipped when ub is
        // null.
        mSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (ub != null) {
                if (b) {
                    sffx = 1;
                    mTextFxms.setText(ub.getFxms());
                    mLayoutFx.setVisibility(View.VISIBLE);
                } else {
                    sffx = 0;
                    mLayoutFx.setVisibility(View.GONE);
                    mTextFxms.setText(ub.getBfxms());
                }
            }
        });

        // Four columns, with vertical scrolling turned off so the grid does not scroll by itself.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerShow.setLayoutManager(layoutManager);
        mShowAdapter = new AddGoodsPicsAdapter(this, R.layout.photo_picker_recycler_item, showList);
        mShowAdapter.setHeaderViewAsFlow(true);
        // The inflated add layout is set as the adapter header and serves as the tile that
        // launches the image selector.
        View sView = LayoutInflater.from(this).inflate(R.layout.ic_add_layout, null);
        mShowAdapter.setHeaderView(sView);
        mRecyclerShow.setAdapter(mShowAdapter);
        sView.setOnClickListener((view) -> {
            // The selector is launched in single mode, so each pick adds at most one path;
            // checking the size first keeps showList at five or fewer.
            if (showList.size() < IMAGE_COUNT) {
                MultiImageSelector.create()
                        .showCamera(true)
                        .single()
                        .start(this, REQUEST_IMAGE_SHOW);
            } else {
                ToastUtils.showToast(getApplicationContext(), "最多只能选择5张");
            }
        });

        // position is used directly as an index into showList, both for the viewer's start page
        // and for removal.
        mShowAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.photo_picker_recycler_item_img:
                    // The viewer receives every carousel path wrapped in ImgsBean and starts at
                    // the tapped image. type 11 is the value that onEvent later matches to remove
                    // from showList.
                    Intent intent2 = new Intent(this, PhotoActivity.class);
                    intent2.putExtra("page", position);
                    ArrayList<ImgsBean> data = new ArrayList<>();
                    for (String s : showList) {
                        ImgsBean ib = new ImgsBean();
                        ib.setImg(s);
                        data.add(ib);
                    }
                    intent2.putParcelableArrayListExtra("imgs", data);
                    intent2.putExtra("flag", 1);
                    intent2.putExtra("type", 11);
                    startActivity(intent2);
                    break;
                case R.id.photo_picker_recycler_item_btn_remove:
                    // The entry is removed from showList and the adapter is refreshed.
                    showList.remove(position);
                    adapter.notifyDataSetChanged();
                    break;
            }
        });

        GridLayoutManager layoutManager3 = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerDescribe.setLayoutManager(layoutManager3);
        mDescribeAdapter = new AddGoodsPicsAdapter(this, R.layout.photo_picker_recycler_item, msList);
        mDescribeAdapter.setHeaderViewAsFlow(true);
        View hView = LayoutInflater.from(this).inflate(R.layout.ic_add_layout, null);
        mDescribeAdapter.setHeaderView(hView);
        mRecyclerDescribe.setAdapter(mDescribeAdapter);
        hView.setOnClickListener((view) -> {
            // Same five-image cap as the carousel grid, here applied to msList.
            if (msList.size() < IMAGE_COUNT) {
                MultiImageSelector.create().showCamera(true).single().start(this, REQUEST_IMAGE_MS);
            } else {
                ToastUtils.showToast(getApplicationContext(), "最多只能选择5张");
            }
        });

        mDescribeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.photo_picker_recycler_item_img:
                    Intent intent2 = new Intent(this, PhotoActivity.class);
                    intent2.putExtra("page", position);
                    ArrayList<ImgsBean> data = new ArrayList<>();
                    for (String s : msList) {
                        ImgsBean ib = new ImgsBean();
                        ib.setImg(s);
                        data.add(ib);
                    }
                    intent2.putParcelableArrayListExtra("imgs", data);
                    intent2.putExtra("flag", 1);
                    // type 12 marks the description list, which onEvent matches to remove from
                    // msList.
                    intent2.putExtra("type", 12);
                    startActivity(intent2);
                    break;
                case R.id.photo_picker_recycler_item_btn_remove:
                    // Here removal goes through the adapter's remove call rather than directly on
                    // msList.
                    mDescribeAdapter.remove(position);
                    adapter.notifyDataSetChanged();
                    break;
            }
        });

        // Reads the checked button's label, so yf holds the displayed text rather than an id.
        mRadioYf.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
            yf = radioButton.getText().toString();
        });
    }

    @Override
    public void initEvent() {
        splx_lst();
    }

    /**
     * Requests the item type tree once, when the activity opens. On success, the JSON is parsed
     * into GoodTypeBean objects and appended to typeList. The top spinner gets every type's name,
     * and the child spinner starts with the children of type 0, which assumes the list is not
     * empty. A false result, network error or timeout closes the activity with a toast. When
     * offline, only a toast is shown and the spinners stay empty.
     */
    private void splx_lst() {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Mode.splx_lst(getApplicationContext(), new BaseDataCallbackListener() {
                @Override
                public void callBack(boolean success, String result) {
                    if (success) {
                        List<GoodTypeBean> list = new Gson().fromJson(result, new TypeToken<List<GoodTypeBean>>() {
                        }.getType());
                        typeList.addAll(list);
                        // UI work from the callback is posted to the main thread with
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mItems = new ArrayList<>();
                                for (int i = 0; i < typeList.size(); i++) {
                                    mItems.add(typeList.get(i).getMc());
                                }
                                sAdapter = new ArrayAdapter<>(AddGoodsActivity.this,
                                        cn.nodemedia.R.layout.support_simple_spinner_dropdown_item, mItems);
                                mSpinner.setAdapter(sAdapter);

                                mItemsChild = new ArrayList<>();
                                // The child list is seeded from the first type so both spinners
                                // have entries before any selection event.
                                for (int i = 0; i < typeList.get(0).getArr().size(); i++) {
                                    mItemsChild.add(typeList.get(0).getArr().get(i).getMc());
                                }
                                sAdapterChild = new ArrayAdapter<>(AddGoodsActivity.this,
                                        cn.nodemedia.R.layout.support_simple_spinner_dropdown_item, mItemsChild);
                                mSpinnerChild.setAdapter(sAdapterChild);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each failure path closes the form, since an item cannot be added
                                // without a type id.
                                finish();
                                ToastUtils.showToast(getApplicationContext(), "请求商品类型失败");
                            }
                        });
                    }
                }

                @Override
                public void networkError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            ToastUtils.showToast(getApplicationContext(), "请求商品类型失败");
                        }
                    });
                }

                @Override
                public void networkConttionTimeOut() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            ToastUtils.showToast(getApplicationContext(), "请求商品类型失败");
                        }
                    });
                }
            });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is handled; nothing is read unless isConformLimit passes.
        switch (view.getId()) {
            case R.id.activity_add_goods_btn_submit:
                if (isConformLimit()) {
                    String mc = mEditMc.getText().toString();
                    String title = mEditTitle.getText().toString();
                    String kc = mEditKc.getText().toString();
                    String ms = mEditDescribe.getText().toString();
                    String jg = mEditJg.getText().toString();

                    int yj_in = 0;
                    // yj_in reads the switch state directly rather than sffx. When the switch is
                    // off it stays 0 and the share field is ignored.
                    if (mSwitch.isChecked()) {
                        yj_in = Integer.valueOf(mEditFxbl.getText().toString());
                    }
                    // lx goes out as the type, msList as the description images and showList as
                    // the carousel images; the last two share arguments are always 0.
                    spxx_add(lx, mc, title, msList, ms, kc, jg, showList, sffx, yj_in, 0, 0);
                }
                break;
        }
    }

    /**
     * Sends the item with the local user's credentials and the current yf field, which is not a
     * parameter. A progress dialog is shown first and cannot be dismissed by tapping outside.
     * Every callback path dismisses it on the UI thread. Success shows a toast, posts
     * UpdateWebViewEvent and finishes. Failure shows a toast and leaves the form filled so the
     * user can retry.
     */
    private void spxx_add(int sptp, String mc, String bt,
                          ArrayList<String> msImgs, String ms, String kc,
                          String jg, ArrayList<String> zpImgs,
                          int sffx, int yj_in, int yj_out, int yj) {
        // With no network, the dialog is never created and only a toast is shown.
        if (NetUtils.isConnected(getApplicationContext())) {
            dialog = new MaterialDialog.Builder(this)
                    .title("添加中")
                    .content("请稍候...")
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .build();
            dialog.show();
            Globle_Mode.spxx_add(this, getLocalUser().getUsername(), getLocalUser().getPassword(), sptp, mc, bt, msImgs,
                    ms, kc, jg, zpImgs, sffx, yj_in, yj_out, yj, yf, new BaseDataCallbackListener() {
                        @Override
                        public void callBack(boolean success, String result) {
                            if (success) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        ToastUtils.showToast(getApplicationContext(), "添加成功");
                                        EventBus.getDefault().post(new UpdateWebViewEvent());
                                        finish();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        ToastUtils.showToast(getApplicationContext(), "添加失败");
                                    }
                                });
                            }
                        }

                        @Override
                        public void networkError() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    ToastUtils.showToast(getApplicationContext(), "商品添加失败");
                                }
                            });
                        }

                        @Override
                        public void networkConttionTimeOut() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    ToastUtils.showToast(getApplicationContext(), "商品添加失败");
                                }
                            });
                        }
                    });
        } else {
            ToastUtils.showNetBreakToast(getApplicationContext());
        }
    }

    /**
     * Checks every rule and gathers one message per failure, each ending in a newline, so the user
     * sees all problems in one long toast. Title and name are trimmed, so spaces alone fail;
     * stock, price and share only fail when empty. At least one carousel image is required; the
     * description and its images are optional.
     */
    private boolean isConformLimit() {
        boolean isConform = true;
        StringBuilder sb = new StringBuilder();

        if (mEditTitle.getText().toString().trim().isEmpty()) {
            isConform = false;
            sb.append("标题不能为空").append("\n");
        }

        if (mEditMc.getText().toString().trim().isEmpty()) {
            isConform = false;
            sb.append("名称不能为空").append("\n");
        }

        if (mEditKc.getText().toString().isEmpty()) {
            isConform = false;
            sb.append("库存不能为空").append("\n");
        }

        if (mEditJg.getText().toString().isEmpty()) {
            isConform = false;
            sb.append("价格不能为空").append("\n");
        }

        if (mSwitch.isChecked() && mEditFxbl.getText().toString().isEmpty()) {
            isConform = false;
            sb.append("分销商利润不能为空").append("\n");
        }

        if (showList.size() == 0) {
            isConform = false;
            sb.append("至少添加一张轮播图片").append("\n");
        }

        if (!isConform) {
            // This branch runs only after at least one message was added, so sb is non-empty. The
            // substring drops the final newline; for example, two failures give "A\nB\n", which
            // becomes "A\nB".
            ToastUtils.showLongToast(getApplicationContext(), sb.toString().substring(0, sb.length() - 1));
        }

        return isConform;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selections or crops return a non-OK result and leave both lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_SHOW:
                    //得到返回的照片路径
                    List<String> selectPaths = data.getStringArrayListExtra(
                            MultiImageSelector.EXTRA_RESULT);
                    // Single mode returns one path, so only the first entry is used.
                    String imagePath = selectPaths.get(0);
                    Uri inUri = Uri.fromFile(new File(imagePath));
                    // Naming the cache file after the current time in milliseconds gives each crop
                    // its own output file.
                    showFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                    Uri outUri = Uri.fromFile(showFile);
                    int factSize = getFactSize(outUri);
                    UCrop.Options options = new UCrop.Options();
                    options.setDimmedLayerColor(ContextCompat.getColor(this, R.color.transparent));
                    // The carousel crop is fixed to a 1:1 square and reports back under
                    // CROP_SHOW_REQUEST.
                    UCrop.of(inUri, outUri).withAspectRatio(1, 1).withMaxResultSize(factSize, factSize).withOptions(options).start(this, CROP_SHOW_REQUEST);
                    break;
                case CROP_SHOW_REQUEST:
                    // The path is added only if the crop actually wrote the file.
                    if (showFile != null && showFile.exists()) {
                        Logger.v("showFile:" + showFile.getAbsolutePath());
                        showList.add(showFile.getAbsolutePath());
                        mShowAdapter.notifyDataSetChanged();
                    }
                    break;

                case REQUEST_IMAGE_MS:
                    //得到返回的照片路径
                    List<String> selectPaths2 = data.getStringArrayListExtra(
                            MultiImageSelector.EXTRA_RESULT);
                    String imagePath2 = selectPaths2.get(0);
                    Uri inUri2 = Uri.fromFile(new File(imagePath2));
                    msFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                    Uri outUri2 = Uri.fromFile(msFile);
                    UCrop.Options options2 = new UCrop.Options();
                    options2.setDimmedLayerColor(ContextCompat.getColor(this, R.color.transparent));
                    // The description crop is also square, but set through the options and with no
                    // maximum result size.
                    options2.withAspectRatio(1, 1);
                    UCrop.of(inUri2, outUri2).withOptions(options2).start(this, CROP_MS_REQUEST);
                    break;

                case CROP_MS_REQUEST:
                    if (msFile != null && msFile.exists()) {
                        Logger.v("msFile:" + msFile.getAbsolutePath());
                        // Like the carousel case, the path is appended only if the crop file
                        // exists.
                        msList.add(msFile.getAbsolutePath());
                        mDescribeAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * inJustDecodeBounds reads only the image dimensions without allocating pixels. The method
     * returns the larger side; for example, a 3000 by 4000 image gives 4000.
     */
    private int getFactSize(Uri outUri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(outUri.getPath(), options);
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        return outHeight > outWidth ? outHeight : outWidth;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A tap outside the focused text field clears its focus and hides the keyboard. The event is
     * still passed to super so the tap reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (isShouldHideInput(v, ev)) {
            if (v != null) {
                v.clearFocus();
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 焦点在输入框且触摸点落在输入框外时返回 true
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // The input only counts for hiding when the focused view is an EditText; raw screen
        // coordinates are compared against its global visible rectangle.
        if (v != null && (v instanceof EditText)) {
            Rect outRect = new Rect();
            v.getGlobalVisibleRect(outRect);
            return !outRect.contains((int) event.getRawX(), (int) event.getRawY());
        }
        return false;
    }

    /**
     * Removes the image at the event's position from the list its type names; 11 and 12 match the
     * type extras passed to the photo viewer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateGoodsPicsEvent event) {
        if (event.getType() == 11) {
            showList.remove(event.getPosition());
            mShowAdapter.notifyDataSetChanged();
        }
        if (event.getType() == 12) {
            msList.remove(event.getPosition());
            mDescribeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the UpdateWebViewEvent this activity posts on success, but takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateWebViewEvent event) {
    }
}
