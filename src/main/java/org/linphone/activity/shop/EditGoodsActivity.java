/*
 * Edits one product through a fixed chain: splx_lst fills the type spinners and then calls
 * spxx_load, whose showGoods fills the form and restores the type, the shipping choice and both
 * picture grids. Each grid is a PicsBean list in which flag 1 marks a server picture with its id
 * and flag 0 a local file path; removing a flag-1 picture queues its id in deleteIds. Saving
 * checks isConformLimit, sends spxx_Upd and, on success, either ends at once or first runs
 * images_del, finishing in saved, which posts UpdateWebViewEvent. Any load failure goes through
 * fail, which closes the screen.
 */
package org.linphone.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.activity.WebActivity;
import org.linphone.adapter.EditGoodsPicsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.PicsBean;
import org.linphone.beans.shop.GoodTypeBean;
import org.linphone.beans.shop.HotGoodsBean;
import org.linphone.event.UpdateWebViewEvent;
import org.linphone.inteface.BaseDataCallbackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * 商品信息编辑: opened from the merchant's web page with the product id ("spid"). It loads the type
 * tree (splx_lst) and then the product (spxx_load), and saves with spxx_Upd: the fields, and the
 * pictures picked on the phone (flag 0). Server pictures (flag 1) that the user removed are
 * deleted afterwards with images_del. Uses the layout of AddGoodsActivity.
 */
public class EditGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Upper limit for each grid, checked before the selector opens, so a grid never grows past
     * five pictures through the add cell.
     */
    private final int IMAGE_COUNT = 5;
    /**
     * Request codes that tell onActivityResult which grid a picked picture joins.
     */
    private final int REQUEST_IMAGE_SHOW = 1;
    private final int REQUEST_IMAGE_MS = 2;

    /**
     * Required; onCreate closes the screen when it is missing or empty.
     */
    private String spid;
    private EditText mEditTitle, mEditMc, mEditKc, mEditJg, mEditDescribe, mEditFxbl;
    private AppCompatSpinner mSpinner, mSpinnerChild;
    private SwitchCompat mSwitch;
    private LinearLayout mLayoutFx;
    private RadioGroup mRadioYf;
    private EditGoodsPicsAdapter mShowAdapter, mDescribeAdapter;

    private List<GoodTypeBean> typeList = new ArrayList<>();
    private List<String> mItemsChild = new ArrayList<>();
    private ArrayAdapter<String> sAdapterChild;
    /**
     * Index in typeList of the selected parent type; the child spinner's listener reads the
     * children from it.
     */
    private int typePosition;
    /**
     * Child type id sent as the product's type on save; 0 when the selected parent has no
     * children.
     */
    private int lx;
    /**
     * The child type to select once the product has come; -1 when there is none to restore.
     */
    private int loadLx = -1;
    /**
     * Default shipping text; it is replaced by the label of the checked radio button and sent
     * unchanged.
     */
    private String yf = "包邮";
    private List<PicsBean> showList = new ArrayList<>();
    private List<PicsBean> msList = new ArrayList<>();
    /**
     * Ids of server pictures the user removed, deleted after a successful save.
     */
    private List<Integer> deleteIds = new ArrayList<>();
    /**
     * Created for each save and dismissed by every way the save chain can end.
     */
    private MaterialDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_goods;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolBar().setTitle("编辑商品");
        spid = getIntent().getStringExtra(WebActivity.INTENT_SP_ID);
        if (TextUtils.isEmpty(spid)) {
            ToastUtils.showToast(getApplicationContext(), "数据异常");
            finish();
            return;
        }
        // Views and listeners must exist before splx_lst answers, because its callback fills these
        // spinners.
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        mEditTitle = findViewById(R.id.activity_add_goods_edit_title);
        mEditMc = findViewById(R.id.activity_add_goods_edit_mc);
        mEditKc = findViewById(R.id.activity_add_goods_edit_kc);
        mEditJg = findViewById(R.id.activity_add_goods_edit_jg);
        mEditDescribe = findViewById(R.id.activity_add_goods_edit_describe);
        mEditFxbl = findViewById(R.id.activity_add_goods_edit_fxbl);
        mSpinner = findViewById(R.id.activity_add_goods_spinner_type);
        mSpinnerChild = findViewById(R.id.activity_add_goods_spinner_type_child);
        mSwitch = findViewById(R.id.activity_add_goods_switch);
        mLayoutFx = findViewById(R.id.activity_add_goods_layout_fx);
        mRadioYf = findViewById(R.id.activity_add_goods_radio_yf);
        TextView mBtnSubmit = findViewById(R.id.activity_add_goods_btn_submit);
        mBtnSubmit.setText("保存");
        mBtnSubmit.setOnClickListener(this);

        // The profit field shows only while distribution is on; showGoods sets both the switch and
        // the visibility so they agree after loading.
        mSwitch.setOnCheckedChangeListener((compoundButton, b) -> mLayoutFx.setVisibility(b ? View.VISIBLE : View.GONE));
        // Copies the checked button's label; showGoods checks the button whose label equals the
        // stored yf, which runs this listener.
        mRadioYf.setOnCheckedChangeListener((group, checkedId) ->
                yf = ((RadioButton) findViewById(checkedId)).getText().toString());

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectType(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        mSpinnerChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the children of typePosition, which selectType sets before it refills this
                // spinner.
                lx = typeList.get(typePosition).getArr().get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        RecyclerView mRecyclerShow = findViewById(R.id.activity_add_goods_recycler_show);
        mShowAdapter = initPics(mRecyclerShow, showList, REQUEST_IMAGE_SHOW);
        RecyclerView mRecyclerDescribe = findViewById(R.id.activity_add_goods_recycler_describe);
        mDescribeAdapter = initPics(mRecyclerDescribe, msList, REQUEST_IMAGE_MS);
    }

    /**
     * Fills the child spinner with the children of type i and selects the product's own child type
     * (loadLx) when it is among them, else the first.
     */
    private void selectType(int i) {
        // Recorded first so the child listener reads children of the same parent.
        typePosition = i;
        mItemsChild.clear();
        int select = 0;
        List<GoodTypeBean.ArrBean> arr = typeList.get(i).getArr();
        for (int j = 0; j < arr.size(); j++) {
            mItemsChild.add(arr.get(j).getMc());
            // Matches the product's child type; with children of ids 7 and 9 and loadLx 9, select
            // becomes 1 and lx 9, while before loading, with loadLx -1, select normally stays 0.
            if (arr.get(j).getId() == loadLx) {
                select = j;
            }
        }
        sAdapterChild.notifyDataSetChanged();
        mSpinnerChild.setSelection(select);
        // Set here too, so lx is right even when the child spinner's listener does not fire for an
        // unchanged position.
        lx = arr.size() > 0 ? arr.get(select).getId() : 0;
    }

    /**
     * A four-column grid of pictures with an add cell in front; removing a server picture marks
     * its id for deletion.
     */
    private EditGoodsPicsAdapter initPics(RecyclerView recyclerView, List<PicsBean> list, int requestCode) {
        // The grid never scrolls vertically on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        EditGoodsPicsAdapter adapter = new EditGoodsPicsAdapter(this, R.layout.photo_picker_recycler_item, list);
        adapter.setHeaderViewAsFlow(true);
        View addView = LayoutInflater.from(this).inflate(R.layout.ic_add_layout, null);
        adapter.setHeaderView(addView);
        recyclerView.setAdapter(adapter);
        addView.setOnClickListener(view -> {
            // Counts only pictures, not the add cell; at five the selector does not open, and
            // single mode returns one path.
            if (list.size() < IMAGE_COUNT) {
                MultiImageSelector.create().showCamera(true).single().start(this, requestCode);
            } else {
                ToastUtils.showToast(getApplicationContext(), "最多只能选择5张");
            }
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.photo_picker_recycler_item_btn_remove) {
                // Taking the bean out of the shared list keeps it out of the save; only a flag-1
                // server picture needs a delete call, a local one just disappears.
                PicsBean bean = list.remove(position);
                if (bean.getFlag() == 1) {
                    deleteIds.add(bean.getId());
                }
                a.notifyDataSetChanged();
            }
        });
        return adapter;
    }

    @Override
    public void initEvent() {
        splx_lst();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no result and changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            if (paths == null || paths.isEmpty()) {
                return;
            }
            PicsBean bean = new PicsBean();
            bean.setFlag(0);
            // Only the first path is used, since the selector ran in single mode.
            bean.setPic(paths.get(0));
            if (requestCode == REQUEST_IMAGE_SHOW) {
                showList.add(bean);
                mShowAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_IMAGE_MS) {
                msList.add(bean);
                mDescribeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 商品类型列表: a product can't be edited without its type, so a failure closes the screen.
     */
    private void splx_lst() {
        // When offline, the screen stays open with empty spinners and no product loaded.
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }
        Globle_Mode.splx_lst(getApplicationContext(), new BaseDataCallbackListener() {
            @Override
            public void callBack(boolean success, String result) {
                if (success) {
                    List<GoodTypeBean> list = new Gson().fromJson(result, new TypeToken<List<GoodTypeBean>>() {
                    }.getType());
                    runOnUiThread(() -> {
                        typeList.addAll(list);
                        List<String> items = new ArrayList<>();
                        for (GoodTypeBean bean : typeList) {
                            items.add(bean.getMc());
                        }
                        // The child adapter wraps mItemsChild, which selectType edits in place and
                        // refreshes with notifyDataSetChanged.
                        mSpinner.setAdapter(new ArrayAdapter<>(EditGoodsActivity.this,
                                cn.nodemedia.R.layout.support_simple_spinner_dropdown_item, items));
                        sAdapterChild = new ArrayAdapter<>(EditGoodsActivity.this,
                                cn.nodemedia.R.layout.support_simple_spinner_dropdown_item, mItemsChild);
                        mSpinnerChild.setAdapter(sAdapterChild);
                        // The product loads only after the types exist, so showGoods can find and
                        // select its type.
                        spxx_load();
                    });
                } else {
                    fail("请求商品类型失败");
                }
            }

            @Override
            public void networkError() {
                fail("请求商品类型失败");
            }

            @Override
            public void networkConttionTimeOut() {
                fail("请求商品类型失败");
            }
        });
    }

    /**
     * 商品信息读取: the product (as HotGoodsBean) in "data", its carousel pictures in "spzs" and its
     * description pictures in "spms".
     */
    private void spxx_load() {
        Globle_Mode.spxx_load(getApplicationContext(), spid, new BaseDataCallbackListener() {
            @Override
            public void callBack(boolean success, String result) {
                if (!success) {
                    fail("读取商品信息失败");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a retun_code of "500" continues here; any other code closes the screen
                    // showing retun_msg.
                    if (!"500".equals(jsonObject.getString("retun_code"))) {
                        fail(jsonObject.getString("retun_msg"));
                        return;
                    }
                    Gson gson = new Gson();
                    HotGoodsBean bean = gson.fromJson(jsonObject.getString("data"), HotGoodsBean.class);
                    List<ImgsBean> spzs = gson.fromJson(jsonObject.getString("spzs"), new TypeToken<List<ImgsBean>>() {
                    }.getType());
                    List<ImgsBean> spms = gson.fromJson(jsonObject.getString("spms"), new TypeToken<List<ImgsBean>>() {
                    }.getType());
                    // Parsing happens on the callback thread; only filling the form moves to the
                    // UI thread.
                    runOnUiThread(() -> showGoods(bean, spzs, spms));
                } catch (JSONException | JsonParseException e) {
                    fail("读取商品信息失败");
                }
            }

            @Override
            public void networkError() {
                fail("读取商品信息失败");
            }

            @Override
            public void networkConttionTimeOut() {
                fail("读取商品信息失败");
            }
        });
    }

    private void showGoods(HotGoodsBean bean, List<ImgsBean> spzs, List<ImgsBean> spms) {
        mEditTitle.setText(bean.getTitle());
        mEditMc.setText(bean.getMc());
        mEditKc.setText(String.valueOf(bean.getKc()));
        mEditJg.setText(String.valueOf(bean.getJg()));
        mEditDescribe.setText(bean.getWbms());
        mSwitch.setChecked(bean.getSffx() == 1);
        mLayoutFx.setVisibility(bean.getSffx() == 1 ? View.VISIBLE : View.GONE);
        // Filled even while distribution is off, so turning the switch on shows the stored value.
        mEditFxbl.setText(String.valueOf(bean.getFxbl()));
        // Checking a button fires the group listener, which copies its label into yf; when no
        // label matches, yf keeps 包邮.
        for (int i = 0; i < mRadioYf.getChildCount(); i++) {
            RadioButton button = (RadioButton) mRadioYf.getChildAt(i);
            if (button.getText().toString().equals(bean.getYf())) {
                button.setChecked(true);
            }
        }
        // Set before selectType runs so that it picks the product's own child type.
        loadLx = bean.getLx();
        // Finds the parent that holds the child id; if child 12 sits under parent 2, parent 2 is
        // selected and selectType is called directly so the child list and lx are set now.
        for (int i = 0; i < typeList.size(); i++) {
            for (GoodTypeBean.ArrBean arrBean : typeList.get(i).getArr()) {
                if (arrBean.getId() == loadLx) {
                    mSpinner.setSelection(i);
                    selectType(i);
                }
            }
        }
        // Server pictures are appended as flag 1 after whatever the lists already hold.
        addPics(showList, spzs);
        addPics(msList, spms);
        mShowAdapter.notifyDataSetChanged();
        mDescribeAdapter.notifyDataSetChanged();
    }

    private void addPics(List<PicsBean> list, List<ImgsBean> imgs) {
        // A null picture list from the server adds nothing.
        if (imgs == null) {
            return;
        }
        for (ImgsBean imgsBean : imgs) {
            PicsBean picsBean = new PicsBean();
            picsBean.setFlag(1);
            picsBean.setId(imgsBean.getId());
            picsBean.setPic(imgsBean.getImg());
            list.add(picsBean);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_add_goods_btn_submit && isConformLimit()) {
            int fxbl = 0;
            if (mSwitch.isChecked()) {
                // Parsed only while distribution is on, otherwise 0 is sent; isConformLimit has
                // already rejected an empty field.
                fxbl = Integer.valueOf(mEditFxbl.getText().toString());
            }
            spxx_Upd(mEditMc.getText().toString(), mEditTitle.getText().toString(), mEditDescribe.getText().toString(),
                    mEditKc.getText().toString(), mEditJg.getText().toString(), mSwitch.isChecked() ? 1 : 0, fxbl);
        }
    }

    /**
     * 商品修改: only the pictures picked on the phone are sent; afterwards the removed server
     * pictures are deleted.
     */
    private void spxx_Upd(String mc, String title, String ms, String kc, String jg, int sffx, int fxbl) {
        if (!NetUtils.isConnected(getApplicationContext())) {
            ToastUtils.showNetBreakToast(getApplicationContext());
            return;
        }
        dialog = new MaterialDialog.Builder(this)
                .title("保存中")
                .content("请稍候...")
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .build();
        dialog.show();
        // Each grid uploads only its local flag-0 paths; server pictures that stay are not sent
        // again.
        Globle_Mode.spxx_Upd(this, spid, getLocalUser().getUsername(), getLocalUser().getPassword(), lx, mc, title,
                localPics(msList), ms, kc, jg, localPics(showList), sffx, fxbl, 0, 0, yf, new BaseDataCallbackListener() {
                    @Override
                    public void callBack(boolean success, String result) {
                        if (!success) {
                            runOnUiThread(() -> {
                                dialog.dismiss();
                                ToastUtils.showToast(getApplicationContext(), result);
                            });
                        } else if (deleteIds.isEmpty()) {
                            runOnUiThread(() -> saved());
                        } else {
                            images_del();
                        }
                    }

                    @Override
                    public void networkError() {
                        runOnUiThread(() -> {
                            dialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), "商品修改失败");
                        });
                    }

                    @Override
                    public void networkConttionTimeOut() {
                        runOnUiThread(() -> {
                            dialog.dismiss();
                            ToastUtils.showToast(getApplicationContext(), "商品修改失败");
                        });
                    }
                });
    }

    private void images_del() {
        // deleteIds is never empty here, because spxx_Upd only calls this when it has entries, so
        // there is always a trailing comma to cut; ids 4 and 9 become 4,9.
        StringBuilder ids = new StringBuilder();
        for (Integer id : deleteIds) {
            ids.append(id).append(",");
        }
        Globle_Mode.images_del(getApplicationContext(), ids.substring(0, ids.length() - 1), "sp", new BaseDataCallbackListener() {
            @Override
            public void callBack(boolean success, String result) {
                runOnUiThread(() -> {
                    if (success) {
                        saved();
                    } else {
                        // The product is already saved at this point, but the screen stays open
                        // with the message; deleteIds keeps its ids, so a further save asks to
                        // delete them again.
                        dialog.dismiss();
                        ToastUtils.showToast(getApplicationContext(), result);
                    }
                });
            }

            @Override
            public void networkError() {
                runOnUiThread(() -> {
                    dialog.dismiss();
                    ToastUtils.showToast(getApplicationContext(), "图片删除失败");
                });
            }

            @Override
            public void networkConttionTimeOut() {
                runOnUiThread(() -> {
                    dialog.dismiss();
                    ToastUtils.showToast(getApplicationContext(), "图片删除失败");
                });
            }
        });
    }

    private void saved() {
        dialog.dismiss();
        ToastUtils.showToast(getApplicationContext(), "修改成功");
        // Lets subscribers such as the web page reload the edited product.
        EventBus.getDefault().post(new UpdateWebViewEvent());
        finish();
    }

    private ArrayList<String> localPics(List<PicsBean> list) {
        ArrayList<String> paths = new ArrayList<>();
        for (PicsBean bean : list) {
            // Flag 0 marks a picture picked on the phone, whose pic is a local path.
            if (bean.getFlag() == 0) {
                paths.add(bean.getPic());
            }
        }
        return paths;
    }

    private void fail(String msg) {
        // Safe to call from any thread because it posts to the UI thread, and it always closes the
        // screen.
        runOnUiThread(() -> {
            ToastUtils.showToast(getApplicationContext(), msg);
            finish();
        });
    }

    /**
     * The same rules as adding a product: title, name, stock and price, the profit when
     * distribution is on, and at least one carousel picture.
     */
    private boolean isConformLimit() {
        StringBuilder sb = new StringBuilder();
        // Title and name are trimmed, so blanks count as empty; stock, price and profit are
        // checked untrimmed.
        if (mEditTitle.getText().toString().trim().isEmpty()) {
            sb.append("标题不能为空").append("\n");
        }
        if (mEditMc.getText().toString().trim().isEmpty()) {
            sb.append("名称不能为空").append("\n");
        }
        if (mEditKc.getText().toString().isEmpty()) {
            sb.append("库存不能为空").append("\n");
        }
        if (mEditJg.getText().toString().isEmpty()) {
            sb.append("价格不能为空").append("\n");
        }
        if (mSwitch.isChecked() && mEditFxbl.getText().toString().isEmpty()) {
            sb.append("分销商利润不能为空").append("\n");
        }
        // Only the carousel grid needs a picture; the description grid may be empty.
        if (showList.size() == 0) {
            sb.append("至少添加一张轮播图片").append("\n");
        }
        if (sb.length() > 0) {
            // All messages appear in one long toast with the last newline cut, so an empty title
            // and an empty price give two lines.
            ToastUtils.showLongToast(getApplicationContext(), sb.substring(0, sb.length() - 1));
            return false;
        }
        return true;
    }
}
