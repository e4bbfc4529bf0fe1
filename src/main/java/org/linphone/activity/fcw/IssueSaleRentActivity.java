/*
 * Collects the first page of a sale or rental listing, either new or an edit of a passed-in
 * UserFangYuanBean, then hands the values to IssueToActivity. Startup calls SearchJgHx to load
 * option lists into the spinners. In edit mode its success callback then calls paddingData, and
 * paddingData calls AqfyImg to load the listing's stored images. Photos are held as plain paths in
 * photoList for a new listing, or as PicsBean entries in imgList for an edit (flag 1 for server
 * images, flag 0 for new picks), and removed server image ids are gathered in delImgIdList. When
 * the next page returns RESULT_OK this screen closes with RESULT_OK too.
 */
package org.linphone.activity.fcw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.PhotoActivity;
import org.linphone.adapter.AddGoodsPicsAdapter;
import org.linphone.adapter.EditGoodsPicsAdapter;
import org.linphone.base.BaseActivity;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.PicsBean;
import org.linphone.beans.SpinnerExt;
import org.linphone.beans.fcw.CzCsImageBean;
import org.linphone.beans.fcw.JianSuoConfigBean;
import org.linphone.beans.fcw.UserFangYuanBean;
import org.linphone.event.UpdateGoodsPicsEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle_Fcw;
import org.linphone.mode.Globle_Mode;
import org.linphone.ui.ProbarDialog;
import org.linphone.utils.NetUtils;
import org.linphone.utils.ToastUtils;

/**
 * Both clickable views, the next button and the community text, are routed through onClick; the
 * photo grid uses its own listeners.
 */
public class IssueSaleRentActivity extends BaseActivity implements View.OnClickListener {
    private ProbarDialog mProbarDialog;
    /**
     * Intent extra key for the listing category; the value "cs" selects sale mode and any other
     * value is treated as rent.
     */
    public static final String fylbKey = "fylb";
    private Button mBtnNext;
    private TextView txt_cs_cz;
    /**
     * Filled only by a successful SearchJgHx call; next reads getFypz and getCkjf from it, and the
     * success callback is also where the next button is enabled.
     */
    private JianSuoConfigBean mConfigBean;
    private Spinner mSpinnerCity, mSpinnerQy;
    /**
     * Region taken from the edited listing in paddingData and used to select the region spinner
     * entry.
     */
    private String fw = "";
    /**
     * The only city offered: the city spinner gets this single value, and it is sent both to the
     * config request and to the next page.
     */
    private String mCity = "泉州市";
    private String lb = "";
    private EditText mEditLd, mEditFh, mEditJg, mEditMj;

    /**
     * Never changed here; it is always forwarded as "1".
     */
    private String lx = "1";
    private Spinner sp_Hx, txt_ZxBz, sp_lc, sp_zlc, sp_jgdw;
    private TextView txt_Xq;

    /**
     * Request codes told apart in onActivityResult: next page, image selector and address picker.
     */
    private static final int REQUEST_NEXT = 0x121;

    private static final int REQUEST_PHOTO = 0x122;
    private static final int REQUEST_ADDRESS = 0x123;
    /**
     * 编辑时传入的房源，为空表示新发布
     */
    private UserFangYuanBean mFyBean;

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    /**
     * Local paths of chosen photos, used only when creating a new listing.
     */
    private ArrayList<String> photoList = new ArrayList<>();
    /**
     * Edit-mode photo list: flag 1 entries are images already on the server (with an id), flag 0
     * entries are new local paths.
     */
    private ArrayList<PicsBean> imgList = new ArrayList<>();
    /**
     * Ids of flag 1 images the user removed; sent to the next page as "delImgIds".
     */
    private ArrayList<String> delImgIdList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_issue_sale_rent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onEvent receives UpdateGoodsPicsEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //获取intent启动方式
        mFyBean = getIntent().getParcelableExtra("com.example.linphone.beans.fcw.UserFangYuanBean");
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mProbarDialog = new ProbarDialog(this);
        mBtnNext = (Button) findViewById(R.id.add_fy_cz_bt_xiayibu);
        mBtnNext.setOnClickListener(this);
        txt_cs_cz = (TextView) findViewById(R.id.add_fy_jg_title);
        mSpinnerCity = (Spinner) findViewById(R.id.activity_issue_sale_rent_sp_city);
        mSpinnerQy = (Spinner) findViewById(R.id.activity_issue_sale_rent_sp_qy);
        txt_Xq = (TextView) findViewById(R.id.add_fy_cz_txt_xq);
        txt_Xq.setOnClickListener(this);
        sp_Hx = (Spinner) findViewById(R.id.add_fy_cz_sp_hx);
        txt_ZxBz = (Spinner) findViewById(R.id.add_fy_cz_txt_zxbz);
        sp_lc = (Spinner) findViewById(R.id.add_fy_cz_sp_lc);
        sp_zlc = (Spinner) findViewById(R.id.add_fy_cz_sp_zlc);
        mEditLd = (EditText) findViewById(R.id.activity_issue_sale_rent_edit_ld);
        mEditFh = (EditText) findViewById(R.id.activity_issue_sale_rent_edit_fh);
        mEditJg = (EditText) findViewById(R.id.add_fy_cz_ed_jg);
        mEditMj = (EditText) findViewById(R.id.add_fy_cz_ed_mj);
        sp_jgdw = (Spinner) findViewById(R.id.add_fy_cz_jgdw);
        mRecyclerView = (RecyclerView) findViewById(R.id.noScrollgridview);
        // Four-column grid with vertical scrolling turned off in the layout manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The new-listing adapter shows photoList and the edit adapter shows imgList; the rest of
        // the class must change the same list the adapter holds.
        if (mFyBean == null)
            mAdapter = new AddGoodsPicsAdapter(this, R.layout.photo_picker_recycler_item, photoList);
        else
            mAdapter = new EditGoodsPicsAdapter(this, R.layout.photo_picker_recycler_item, imgList);
        mAdapter.setFooterViewAsFlow(true);
        // Footer tile that opens the image selector; it stays after the photos.
        View footer = LayoutInflater.from(this).inflate(R.layout.ic_add_layout, null);
        mAdapter.setFooterView(footer);
        mRecyclerView.setAdapter(mAdapter);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selector opens only when camera and storage permissions pass the check.
                if (Globle_Mode.hasPermissions(IssueSaleRentActivity.this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    if (mFyBean == null) {
                        if (photoList.size() < 6) {
                            // photoList is passed as origin so current picks come back
                            // preselected; the result then replaces photoList, so the total stays
                            // at most 6.
                            MultiImageSelector.create().showCamera(true).count(6).origin(photoList).start(IssueSaleRentActivity.this, REQUEST_PHOTO);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), "最多只能选择6张");
                        }
                    } else {
                        // Server images (flag 1) are counted against the limit, and only new picks
                        // go in as origin. Example: 4 server images and 1 new pick give count 6 -
                        // 4 = 2, with that 1 path preselected.
                        int imagCount = 0;
                        ArrayList<String> temp = new ArrayList<>();
                        for (PicsBean bean : imgList) {
                            if (bean.getFlag() == 1) {
                                imagCount++;
                            } else {
                                temp.add(bean.getPic());
                            }
                        }
                        // The limit check uses every entry, server and new alike, so a full grid
                        // of 6 only shows the toast.
                        if (imgList.size() < 6) {
                            MultiImageSelector.create().showCamera(true).count(6 - imagCount).origin(temp).start(IssueSaleRentActivity.this, REQUEST_PHOTO);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), "最多只能选择6张");
                        }
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.photo_picker_recycler_item_img: //查看大图
                        Intent intent = new Intent(IssueSaleRentActivity.this, PhotoActivity.class);
                        intent.putExtra("page", position);
                        // This local list shadows the field imgList, which is why the field is
                        // reached through IssueSaleRentActivity.this below.
                        ArrayList<ImgsBean> imgList = new ArrayList<>();
                        if (mFyBean == null) {
                            for (String img : photoList) {
                                ImgsBean bean = new ImgsBean();
                                bean.setImg(img);
                                imgList.add(bean);
                            }
                        } else {
                            for (PicsBean bean : IssueSaleRentActivity.this.imgList) {
                                ImgsBean imgs = new ImgsBean();
                                imgs.setImg(bean.getPic());
                                imgList.add(imgs);
                            }
                        }
                        intent.putParcelableArrayListExtra("imgs", imgList);
                        // Type 11 is the same value onEvent checks, so removals reported back with
                        // that type apply to this screen's lists.
                        intent.putExtra("flag", 1);
                        intent.putExtra("type", 11);
                        startActivity(intent);
                        break;
                    case R.id.photo_picker_recycler_item_btn_remove: //删除图片
                        if (mFyBean == null) {
                            photoList.remove(position);
                        } else {
                            // position indexes the list the adapter shows. A removed server image
                            // has its id recorded before the entry is dropped, while a new pick is
                            // just dropped.
                            if (IssueSaleRentActivity.this.imgList.get(position).getFlag() == 1)
                                delImgIdList.add(String.valueOf(IssueSaleRentActivity.this.imgList.get(position).getId()));
                            IssueSaleRentActivity.this.imgList.remove(position);
                        }
                        // Refresh the whole grid, since removal shifts every later position.
                        adapter.notifyDataSetChanged(); //改变后,记得刷新adapter
                        break;
                }
            }
        });
    }

    private void initData() {
        lb = getIntent().getStringExtra(fylbKey);
        // Sale mode when the category is "cs"; this only sets the title and the price label, and
        // the config request and unit spinner branch on lb again later.
        if (lb.equals("cs")) {
            //出售
            if (mFyBean == null)
                getToolBar().setTitle("发布出售房源");
            else
                getToolBar().setTitle("编辑出售房源");
            txt_cs_cz.setText("出售价格:");

        } else {
            //出租
            if (mFyBean == null)
                getToolBar().setTitle("发布出租房源");
            else
                getToolBar().setTitle("编辑出租房源");

            txt_cs_cz.setText("出租价格:");
        }
    }

    @Override
    public void initEvent() {
        // An edited listing whose status is anything other than "待审" has every field locked; only
        // the photo grid and the next button stay active.
        if (mFyBean!=null&&!mFyBean.getZt().equals("待审")){
            mSpinnerCity.setEnabled(false);
            mSpinnerQy.setEnabled(false);
            txt_Xq.setEnabled(false);
            sp_jgdw.setEnabled(false);
            sp_lc.setEnabled(false);
            sp_zlc.setEnabled(false);
            sp_Hx.setEnabled(false);
            txt_ZxBz.setEnabled(false);
            mEditJg.setEnabled(false);
            mEditMj.setEnabled(false);
            mEditLd.setEnabled(false);
            mEditFh.setEnabled(false);
        }
        // Loads the option lists for the current category and fixed city; the spinners are empty
        // until this succeeds.
        SearchJgHx(lb, mCity);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_fy_cz_bt_xiayibu:
                next();
                break;
            case R.id.add_fy_cz_txt_xq:
                // The picked community and region come back through onActivityResult under
                // REQUEST_ADDRESS.
                startActivityForResult(new Intent(IssueSaleRentActivity.this, AddressSelectActivity.class), REQUEST_ADDRESS);
                break;
        }
    }

    /**
     * Requests option lists for category lb and the given city, then fills every spinner on the UI
     * thread. Failures and a missing network only show a toast.
     */
    private void SearchJgHx(String lb, String city) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The progress dialog is dismissed in both the success and the error callback.
            mProbarDialog.show();
            Globle_Fcw.SearchJgHx(getApplicationContext(), lb, city, new NormalDataCallbackListener<JianSuoConfigBean>() {
                @Override
                public void onSuccess(String msg, JianSuoConfigBean jianSuoConfigBean) {
                    // Stored from the callback thread, then read inside the UI runnable below.
                    mConfigBean = jianSuoConfigBean;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnNext.setEnabled(true);
                            mProbarDialog.dismiss();
                            //城市adapter
                            ArrayAdapter<SpinnerExt> city = Globle_Fcw.getSpinnerJgdwList(getApplicationContext(), new String[]{mCity});
                            mSpinnerCity.setAdapter(city);
                            //区域数据
                            List<JianSuoConfigBean.QyBean> qyBeanList = mConfigBean.getQy();
                            // One extra slot for the "请选择" placeholder that next rejects. Example:
                            // 3 districts give an array of 4 with the placeholder at index 0.
                            String[] qy = new String[qyBeanList.size() + 1];
                            qy[0] = "请选择";
                            for (int i = 0; i < qyBeanList.size(); i++) {
                                qy[i + 1] = qyBeanList.get(i).getDistrictName();
                            }
                            ArrayAdapter<SpinnerExt> qyss = Globle_Fcw.getSpinnerJgdwList(getApplicationContext(), qy);
                            mSpinnerQy.setAdapter(qyss);
                            //户型数据
                            ArrayAdapter<SpinnerExt> Hx = Globle_Fcw.getSpinnerAdapterStyleNormal(getApplicationContext(), mConfigBean.getHx().split("\\,"));
                            sp_Hx.setAdapter(Hx);
                            //价格单位
                            ArrayAdapter<SpinnerExt> jgdws;
                            // Sale prices use the single unit "万元"; rent units come from the
                            // server list.
                            if (IssueSaleRentActivity.this.lb.equals("cs")) {
                                jgdws = Globle_Fcw.getSpinnerJgdwList(getApplicationContext(), new String[]{"万元"});
                            } else {
                                jgdws = Globle_Fcw.getSpinnerJgdwList(getApplicationContext(), mConfigBean.getJgdw().split("\\,"));
                            }
                            sp_jgdw.setAdapter(jgdws);
                            //装修标准
                            ArrayAdapter<SpinnerExt> Zxbz = Globle_Fcw.getSpinnerAdapterStyleNormal(getApplicationContext(), mConfigBean.getZxbz().split("\\,"));
                            txt_ZxBz.setAdapter(Zxbz);

                            // Puts the "请选择" placeholder first in the floor list; the same
                            // prefixed list feeds both the floor and the total-floor spinners.
                            mConfigBean.setLc("请选择," + mConfigBean.getLc());
                            //楼层
                            ArrayAdapter<SpinnerExt> lc = Globle_Fcw.getSpinnerJgdwList(getApplicationContext(), mConfigBean.getLc().split("\\,"));
                            sp_lc.setAdapter(lc);
                            //总楼层
                            ArrayAdapter<SpinnerExt> zlc = Globle_Fcw.getSpinnerJgdwList(getApplicationContext(), mConfigBean.getLc().split("\\,"));
                            sp_zlc.setAdapter(zlc);

                            // Prefill runs only after all adapters are set, because SetValue
                            // selects among the entries already in a spinner.
                            if (mFyBean != null) {
                                paddingData(mFyBean);
                            }
                        }
                    });
                }

                @Override
                public void onError(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProbarDialog.dismiss();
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
     * Loads the stored images of listing fyid and rebuilds imgList from them, all as flag 1
     * entries with their server id.
     */
    private void AqfyImg(String lb, String fyid) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Fcw.AqfyImg(getApplicationContext(), lb, fyid, new NormalDataCallbackListener<List<CzCsImageBean>>() {
                @Override
                public void onSuccess(String msg, List<CzCsImageBean> body) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first, so a repeated load replaces the list rather than
                            // appending to it.
                            imgList.clear();
                            for (CzCsImageBean czCsImageBean : body) {
                                PicsBean picsBean = new PicsBean();
                                picsBean.setId(Integer.valueOf(czCsImageBean.getIMG_ID()));
                                picsBean.setPic(czCsImageBean.getDTCG());
                                picsBean.setFlag(1);
                                imgList.add(picsBean);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });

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
     * Copies the listing's values into the fields and selects the matching spinner entries, then
     * starts AqfyImg for its images. Called from the SearchJgHx success callback once the spinners
     * have their adapters.
     */
    public void paddingData(UserFangYuanBean mFyBean) {
        if (mFyBean != null) {
            fw = mFyBean.getFw(); //房屋区域
            mEditLd.setText(mFyBean.getLd());
            mEditFh.setText(mFyBean.getFh());
            txt_Xq.setText(mFyBean.getXq());
            //面积
            mEditMj.setText(mFyBean.getMj());
            //价格
            mEditJg.setText(String.valueOf(mFyBean.getJg()));

            //城市
            Globle_Fcw.SetValue(mSpinnerCity, mFyBean.getCity());
            //区域
            Globle_Fcw.SetValue(mSpinnerQy, fw);
            //价格单位
            Globle_Fcw.SetValue(sp_jgdw, mFyBean.getJgdw());
            //楼层
            Globle_Fcw.SetValue(sp_lc, mFyBean.getSzc());
            //总楼层
            Globle_Fcw.SetValue(sp_zlc, mFyBean.getZcc());
            //户型
            Globle_Fcw.SetValue(sp_Hx, mFyBean.getTx());
            //装修标准
            Globle_Fcw.SetValue(txt_ZxBz, mFyBean.getZhb());
            //加载图片
            AqfyImg(lb, String.valueOf(this.mFyBean.getId()));
        }

    }


    /**
     * Reads every field and checks them in a fixed order; the first failed check shows a toast and
     * returns without leaving the screen. If all pass, it starts IssueToActivity with the values,
     * the config extras and the photos.
     */
    public void next() {

        String txt_xiaoqu = txt_Xq.getText().toString(); //小区
        String txt_lodo = mEditLd.getText().toString(); //楼栋
        String txt_fh = mEditFh.getText().toString(); //房号
        String txt_jg = mEditJg.getText().toString(); //价格
        String txt_mj = mEditMj.getText().toString(); //面积
        // Spinner values are read through SpinnerExt.getValue, so each spinner must already have
        // an adapter and a selected item.
        String qy = ((SpinnerExt) mSpinnerQy.getSelectedItem()).getValue();
        String lc = ((SpinnerExt) sp_lc.getSelectedItem()).getValue();
        String zlc = ((SpinnerExt) sp_zlc.getSelectedItem()).getValue();
        String Hx = ((SpinnerExt) sp_Hx.getSelectedItem()).getValue();
        String jgdw = ((SpinnerExt) sp_jgdw.getSelectedItem()).getValue();
        String zxbz = ((SpinnerExt) txt_ZxBz.getSelectedItem()).getValue();
        // Empty, null or the "请选择" placeholder all count as not chosen.
        if (qy == null || qy.equals("") || qy.equals("请选择")) {
            ToastUtils.showToast(getApplicationContext(), "请选择区域");
            return;
        }
        if (txt_xiaoqu.equals("")) {
            ToastUtils.showToast(getApplicationContext(), "请选择小区");
            return;
        }
        if (Hx == null || Hx.equals("") || Hx.equals("请选择")) {
            ToastUtils.showToast(getApplicationContext(), "请选择户型");
            return;
        }
        if (zxbz == null || zxbz.equals("") || zxbz.equals("请选择")) {
            ToastUtils.showToast(getApplicationContext(), "请选择装修标准");
            return;
        }
        if (TextUtils.isEmpty(txt_lodo)) {
            ToastUtils.showToast(getApplicationContext(), "请填写楼栋");
            return;
        }
        if (TextUtils.isEmpty(txt_fh)) {
            ToastUtils.showToast(getApplicationContext(), "请填写房号");
            return;
        }
        // Area and price are only checked for an empty string; their content is not parsed here.
        if (txt_mj.equals("")) {
            ToastUtils.showToast(getApplicationContext(), "请填写面积");
            return;
        }
        if (txt_jg.equals("")) {
            ToastUtils.showToast(getApplicationContext(), "请填写价格");
            return;
        }
        Intent mIntent = new Intent(IssueSaleRentActivity.this, IssueToActivity.class);
        mIntent.putExtra("city", mCity);
        mIntent.putExtra("lb", lb);
        mIntent.putExtra("lx", lx);
        mIntent.putExtra("fw", qy);
        mIntent.putExtra("xiaoqu", txt_xiaoqu);
        mIntent.putExtra("ld", txt_lodo);
        mIntent.putExtra("fh", txt_fh);
        mIntent.putExtra("hx", Hx);
        mIntent.putExtra("zlc", zlc);
        mIntent.putExtra("lc", lc);
        mIntent.putExtra("mj", txt_mj);
        mIntent.putExtra("jg", txt_jg);
        mIntent.putExtra("jgdw", jgdw);
        mIntent.putExtra("zhb", zxbz);
        // Both extras come from the loaded config, so next needs SearchJgHx to have succeeded.
        mIntent.putExtra("fypz", mConfigBean.getFypz());
        mIntent.putExtra("ckjf", mConfigBean.getCkjf());
        //1.编辑  2.新发布  mFyBean 表示
        if (mFyBean != null) {
            mIntent.putExtra("com.example.linphone.beans.fcw.UserFangYuanBean", mFyBean);
            //添加图片
            ArrayList<String> strs = new ArrayList<>();
            for (PicsBean bean : imgList) {
                if (bean.getFlag() == 0) {
                    strs.add(bean.getPic());
                }
            }
            mIntent.putExtra("strbaser64", strs);
            mIntent.putExtra("delImgIds", delImgIdList);
        } else {
            //添加图片
            mIntent.putExtra("strbaser64", photoList);
        }
        startActivityForResult(mIntent, REQUEST_NEXT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                    ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                    if (mFyBean == null) { //新的发布界面
                        photoList.clear();
                        photoList.addAll(photos);
                    } else { //编辑界面 删除需要加到delList
                        // Keeps the flag 1 server images and drops the old flag 0 picks, since the
                        // selector got those as origin and returns them again in photos. Example:
                        // 4 server images, 1 old pick and a result of 2 paths give 4 + 2 = 6
                        // entries.
                        if (imgList.size() > 0) {
                            ArrayList<PicsBean> tempList = new ArrayList<>();
                            for (PicsBean bean : imgList) {
                                if (bean.getFlag() == 1)
                                    tempList.add(bean);
                            }
                            imgList.clear();
                            imgList.addAll(tempList);
                        }
                        for (String path : photos) {
                            PicsBean bean = new PicsBean();
                            bean.setFlag(0);
                            bean.setPic(path);
                            imgList.add(bean);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_NEXT:
                    // The next page finished the listing, so this page passes RESULT_OK to its
                    // caller and closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
                // The address picker returns the community name as "key" and a region as "qy";
                // each one is applied only when it is not empty.
                case REQUEST_ADDRESS: {
                    String key = data.getStringExtra("key");
                    String qy = data.getStringExtra("qy");
                    if (!TextUtils.isEmpty(key))
                        txt_Xq.setText(key);
                    if (!TextUtils.isEmpty(qy))
                        Globle_Fcw.SetValue(mSpinnerQy, qy);
                }
                break;
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hides the keyboard when a touch lands outside the focused EditText; the event is still
        // passed on normally.
        View v = getCurrentFocus();
        if (isShouldHideInput(v, event)) {
            v.clearFocus();
            hideSoftInput(v.getWindowToken());
        }
        return super.dispatchTouchEvent(event);
    }

    //触摸点在获取焦点的输入框之外时返回true
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // The view's visible rectangle in screen coordinates is compared with the raw (screen)
            // touch coordinates.
            Rect leftTop = new Rect();
            v.getGlobalVisibleRect(leftTop);
            // 判断触摸点位置坐标
            return !leftTop.contains((int) event.getRawX(), (int) event.getRawY());
        }
        return false;
    }

    //view需要隐藏输入法的view
    private void hideSoftInput(IBinder token) {
        // Hides the keyboard for the window that owns the token, when the input service is
        // available.
        InputMethodManager imm =
                (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    //定义方法接收通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateGoodsPicsEvent event) {
        // Same removal as the grid's remove button: in edit mode a server image's id is recorded
        // before the entry at that position is dropped.
        if (event.getType() == 11) {
            if (mFyBean == null)
                photoList.remove(event.getPosition());
            else {
                //判断flag为1
                if (this.imgList.get(event.getPosition()).getFlag() == 1)
                    delImgIdList.add(String.valueOf(imgList.get(event.getPosition()).getId()));
                imgList.remove(event.getPosition());
            }
            // Refresh the grid so the list and adapter positions match again.
            mAdapter.notifyDataSetChanged();
        }
    }
}
