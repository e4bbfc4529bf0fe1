/*
 * Shows one shop product by the id passed in the intent: a banner of images, a list of description
 * images, recommended products, merchant details, and bottom buttons to favorite, call customer
 * service, open the cart, add to cart or buy now. onCreate and onNewIntent read the "id" extra,
 * then initEvent calls spxx_info, whose callback stores mBean, refills the shared lists in place
 * and refreshes every view on the UI thread. Most actions check that mBean is non-null, so they do
 * nothing until the first load succeeds. Buy now takes two requests: gwc_add creates the cart row,
 * and with FLAG_BUY the returned row id goes to gwc_lst, which selects that row and opens order
 * confirmation.
 */
package org.linphone.activity.shop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.Glide;
import com.example.ltlinphone.R;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.activity.PhotoActivity;
import org.linphone.adapter.shop.ImageAdapter;
import org.linphone.adapter.shop.ShopGoodsAdapter;
import org.linphone.beans.ImgsBean;
import org.linphone.beans.MenuItem;
import org.linphone.beans.shop.GoodsBean;
import org.linphone.beans.shop.GoodsDetailBean;
import org.linphone.beans.shop.ShopSptcBean;
import org.linphone.beans.shop.ShoppingCarBean;
import org.linphone.event.UpdateShopCarStateEvent;
import org.linphone.inteface.NormalDataCallbackListener;
import org.linphone.mode.Globle;
import org.linphone.mode.Globle_Shop;
import org.linphone.ui.MenuWhitePopupWindow;
import org.linphone.ui.ProbarDialog;
import org.linphone.ui.banner.Banner;
import org.linphone.ui.banner.loader.ImageLoader;
import org.linphone.ui.pop.StatusPopupWindow;
import org.linphone.ui.shop.AddShoppingCarBottomDialog;
import org.linphone.utils.LtBaseUtils;
import org.linphone.utils.NetUtils;

public class ShopGoodsDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Passed as the flag argument of gwc_add to choose what follows a successful add: FLAG_ADD
     * shows a prompt and posts UpdateShopCarStateEvent, FLAG_BUY goes on to gwc_lst; the two
     * values only need to differ.
     */
    public static final int FLAG_ADD = 21041;
    public static final int FLAG_BUY = 21042;

    private ProbarDialog mProbar;
    private View mHeaderView;
    private Banner mBanner;
    private RecyclerView mRvTj;
    /**
     * Product id from the "id" int extra; -1 is the default for a missing extra and makes the
     * activity finish instead of loading.
     */
    private int mId;
    private TextView mTextTitle, mTextJg, mTextYf, mTextPlCount,
            mTextSpms, mTextPlTotal, mTextPromptMore, mTextSjmc, mTextSjms;
    private TextView mBtnAdd, mBtnBuy, mBtnAll, mBtnService;
    private ImageView mBtnBack, mBtnMore, mBtnCar;
    private ImageView mImgCollect;
    private LinearLayout mBtnCollect;
    private RecyclerView mRecyclerView;

    private ImageAdapter mAdapter;
    /**
     * Null until spxx_info succeeds and replaced on every load; the collect callbacks update its
     * sc field in place so the next tap picks the other request without a reload.
     */
    private GoodsDetailBean mBean;
    /**
     * These lists are cleared and refilled in place, never reassigned, because mAdapter,
     * mGoodsAdapter, the banner and the PhotoActivity intents are all handed these same instances.
     */
    private ArrayList<ImgsBean> mSpzsList = new ArrayList<>();
    private ArrayList<ImgsBean> mSpmsList = new ArrayList<>();
    private ArrayList<ShopSptcBean> mSptcList = new ArrayList<>();
    private ArrayList<GoodsBean> mSptjList = new ArrayList<>();
    /**
     * Holds the cart rows matched in gwc_lst and is sent as the "data" extra to
     * ShopOrderConfirmationActivity.
     */
    private ArrayList<ShoppingCarBean.SjBean.CarsBean> carList = new ArrayList<>();
    private SweetAlertDialog mXjDialog;
    private ShopGoodsAdapter mGoodsAdapter;
    /**
     * Two dialogs are set up the same way and differ only in the flag their listener passes to
     * gwc_add, so each button opens its own one.
     */
    private AddShoppingCarBottomDialog mBuyDialog, mAddDialog;
    /**
     * Read from the "isOnlyBuy" extra (false when absent); when true, initView hides the cart and
     * add-to-cart buttons, leaving only buy now.
     */
    private boolean isOnlyBuy;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent() call below returns the new extras rather
        // than the ones the activity was first started with.
        setIntent(intent);
        mId = getIntent().getIntExtra("id", -1);
        if (mId == -1) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
        } else {
            initEvent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.BaseOrangeTheme);
        setContentView(R.layout.activity_shop_goods_detail);
        // Registered before the id check, so onDestroy can always unregister, even when the
        // activity finishes at once because the id is missing.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        mId = getIntent().getIntExtra("id", -1);
        if (mId == -1) {
            LtBaseUtils.showErrorPrompt("数据异常");
            finish();
        } else {
            // Read before initView, because initView checks it at the end to hide the cart
            // buttons.
            isOnlyBuy = getIntent().getBooleanExtra("isOnlyBuy", false);
            initView();
            initEvent();
        }
    }

    private void initView() {
        mProbar = new ProbarDialog(this);
        //添加购物车和立即购买底部弹窗
        mBuyDialog = new AddShoppingCarBottomDialog(this);
        // Each listener acts only when the clicked view is the dialog's buy button; onNormalClick
        // sends an empty string as the tc argument, while onTcClick sends the chosen tc as a
        // string. Both read mBean when clicked, which works because onClick only shows the dialogs
        // once mBean is set.
        mBuyDialog.setOnItemClickListener(new AddShoppingCarBottomDialog.OnItemClickListener() {
            @Override
            public void onNormalClick(AddShoppingCarBottomDialog dialog, View view) {
                if (view.getId() == R.id.dialog_add_shopping_car_btn_buy) {
                    gwc_add(mBean.getId(), "", dialog.getSl(), mBean.getUsername(), FLAG_BUY);
                }
            }

            @Override
            public void onTcClick(AddShoppingCarBottomDialog dialog, View view, int tc) {
                if (view.getId() == R.id.dialog_add_shopping_car_btn_buy) {
                    gwc_add(mBean.getId(), String.valueOf(tc), dialog.getSl(), mBean.getUsername(), FLAG_BUY);
                }
            }
        });
        mAddDialog = new AddShoppingCarBottomDialog(this);
        mAddDialog.setOnItemClickListener(new AddShoppingCarBottomDialog.OnItemClickListener() {
            @Override
            public void onNormalClick(AddShoppingCarBottomDialog dialog, View view) {
                if (view.getId() == R.id.dialog_add_shopping_car_btn_buy) {
                    gwc_add(mBean.getId(), "", dialog.getSl(), mBean.getUsername(), FLAG_ADD);
                }
            }

            @Override
            public void onTcClick(AddShoppingCarBottomDialog dialog, View view, int tc) {
                if (view.getId() == R.id.dialog_add_shopping_car_btn_buy) {
                    gwc_add(mBean.getId(), String.valueOf(tc), dialog.getSl(), mBean.getUsername(), FLAG_ADD);
                }
            }
        });
        // Inflated with no parent because it is not attached here; it is added as the header of
        // mAdapter further down, above the description images.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.shop_goods_detail_header, null);

        mTextSjmc = mHeaderView.findViewById(R.id.activity_shop_goods_detail_text_sjmc);
        mTextSjms = mHeaderView.findViewById(R.id.activity_shop_goods_detail_text_sjms);
        mTextTitle = mHeaderView.findViewById(R.id.activity_shop_goods_detail_text_title);
        mTextJg = mHeaderView.findViewById(R.id.activity_shop_goods_detail_text_jg);
        mTextYf = mHeaderView.findViewById(R.id.activity_shop_goods_detail_text_yf);
        mTextPlCount = mHeaderView.findViewById(R.id.activity_shop_goods_detail_text_pl_count);
        mTextSpms = mHeaderView.findViewById(R.id.activity_shop_goods_detail_text_spms);
        mTextPlTotal = mHeaderView.findViewById(R.id.activity_shop_goods_detail_text_pl_total);
        mTextPlTotal.setOnClickListener(this);
        mBtnAll = mHeaderView.findViewById(R.id.activity_shop_goods_detail_btn_all);
        mBtnAll.setOnClickListener(this);//全部商品
        mTextPromptMore = mHeaderView.findViewById(R.id.activity_shop_goods_detail_text_prompt_more);
        mBanner = mHeaderView.findViewById(R.id.activity_shop_goods_detail_banner);
        //计算页面局
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        //设置轮播的图高
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
        // Uses the screen width as the banner height, so the banner is square: on a screen 1080 px
        // wide it is 1080 px tall.
        int imageHeight = dm.widthPixels;
        params.height = imageHeight;
        mBanner.setLayoutParams(params);
        //设置banner样式
        mBanner.setBannerStyle(Banner.NUM_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(Banner.RIGHT);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        // Delay in milliseconds between automatic slides.
        mBanner.setDelayTime(3000);
        //设置Banner点击事件
        mBanner.setOnBannerListener(position -> {
            Intent intent = new Intent(ShopGoodsDetailActivity.this, PhotoActivity.class);
            intent.putExtra("page", position);
            intent.putParcelableArrayListExtra("imgs", mSpzsList);
            startActivity(intent);
        });

        //推荐商品RecyclerView
        mRvTj = mHeaderView.findViewById(R.id.activity_shop_goods_detail_rv_tj);
        // Three columns with vertical scrolling turned off, so the recommended grid lays out fully
        // inside the header and only the outer mRecyclerView scrolls.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvTj.setLayoutManager(gridLayoutManager);
        mGoodsAdapter = new ShopGoodsAdapter(mSptjList);
        mRvTj.setAdapter(mGoodsAdapter);
        // Opens another instance of this activity for the tapped recommendation; the id goes
        // through Integer.valueOf so it is stored as an int extra, which getIntExtra in onCreate
        // and onNewIntent requires.
        mGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, ShopGoodsDetailActivity.class);
            intent.putExtra("id", Integer.valueOf(mSptjList.get(position).getId()));
            startActivity(intent);
        });

        // These views belong to the activity layout rather than the header, so they are found on
        // the activity itself.
        mImgCollect = findViewById(R.id.activity_shop_goods_detail_img_collect);
        mBtnCollect = findViewById(R.id.activity_shop_goods_detail_btn_collect);
        mBtnCollect.setOnClickListener(this);
        mBtnService = findViewById(R.id.activity_shop_goods_detail_btn_service);
        mBtnService.setOnClickListener(this);
        mBtnCar = findViewById(R.id.activity_shop_goods_detail_btn_car);
        mBtnCar.setOnClickListener(this);
        mBtnAdd = findViewById(R.id.activity_shop_goods_detail_btn_add);
        mBtnAdd.setOnClickListener(this);
        mBtnBuy = findViewById(R.id.activity_shop_goods_detail_btn_buy);
        mBtnBuy.setOnClickListener(this);
        mBtnBack = findViewById(R.id.activity_shop_goods_detail_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnMore = findViewById(R.id.activity_shop_goods_detail_btn_more);
        mBtnMore.setOnClickListener(this);
        //商品描述RecyclerView
        mRecyclerView = this.findViewById(R.id.activity_shop_goods_detail_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter renders mSpmsList below mHeaderView; tapping an image opens PhotoActivity on
        // that list at the tapped position.
        mAdapter = new ImageAdapter(this, mSpmsList);
        mAdapter.addHeaderView(mHeaderView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("page", position);
            intent.putParcelableArrayListExtra("imgs", mSpmsList);
            startActivity(intent);
        });

        // Only the entry points are hidden; mAddDialog is still built but cannot be reached.
        if (isOnlyBuy) {
            mBtnCar.setVisibility(View.GONE);
            mBtnAdd.setVisibility(View.GONE);
        }
    }

    /**
     * The only step shared by onCreate and onNewIntent: it starts the product load for the current
     * mId.
     */
    private void initEvent() {
        spxx_info(mId);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_shop_goods_detail_btn_back:
                finish();
                break;
            case R.id.activity_shop_goods_detail_btn_service:
                //如果有电话权限
                if (XXPermissions.hasPermission(this, Manifest.permission.CALL_PHONE)) {
                    new MaterialDialog.Builder(this).title("客服")
                            .content("如有疑问，可电联咨询详情。")
                            .positiveText("拨打电话")
                            .onPositive((dialog, which) -> PhoneUtils.call(Globle.CUSTOMER_HOTLINE))
                            .negativeText("取消")
                            .negativeColorRes(R.color.hint_grey)
                            .show();
                } else {
                    LtBaseUtils.showErrorPrompt("电话权限未开启");
                }
                break;
            case R.id.activity_shop_goods_detail_btn_car:
                // Cart, merchant, comments and collect all break out early while mBean is null,
                // which leaves taps ignored until the product has loaded.
                if (mBean == null) {
                    break;
                }
                // Opens ShopMainActivity with "which" set to 2 and this product's id as "spid",
                // then finishes this page.
                Intent intent = new Intent(this, ShopMainActivity.class);
                intent.putExtra("which", 2);
                intent.putExtra("spid", mBean.getId());
                startActivity(intent);
                this.finish();
                break;
            case R.id.activity_shop_goods_detail_btn_add:
                if (mBean != null) {
                    // The dialogs are shown only after loading, because spxx_info is what fills
                    // them through setData or setTcData.
                    mAddDialog.show();
                }
                break;
            case R.id.activity_shop_goods_detail_btn_buy:
                if (mBean != null) {
                    mBuyDialog.show();
                }
                break;
            case R.id.activity_shop_goods_detail_btn_all:
                if (mBean == null) {
                    break;
                }
                // Passes the merchant fields from mBean as the sjid, sjmc and sjms extras to
                // ShopMerchantActivity.
                Intent intent2 = new Intent(this, ShopMerchantActivity.class);
                intent2.putExtra("sjid", mBean.getUsername());
                intent2.putExtra("sjmc", mBean.getSjmc());
                intent2.putExtra("sjms", mBean.getSjms());
                startActivity(intent2);
                break;
            case R.id.activity_shop_goods_detail_text_pl_total:
                if (mBean == null) {
                    break;
                }
                Intent intent3 = new Intent(this, ShopCommentListActivity.class);
                intent3.putExtra("spid", mBean.getId());
                startActivity(intent3);
                break;
            case R.id.activity_shop_goods_detail_btn_more:
                // The popup is rebuilt on each tap; its positions follow the addItem order, so 0
                // is the home entry and 1 is the share entry.
                MenuWhitePopupWindow menuWhitePopupWindow = new MenuWhitePopupWindow(this);
                menuWhitePopupWindow.addItem(new MenuItem(R.drawable.ic_home_grey, "首页"));
                menuWhitePopupWindow.addItem(new MenuItem(R.drawable.ic_share_darkgray, "分享"));
                menuWhitePopupWindow.setOnItemClickListener((view1, position) -> {
                    switch (position) {
                        case 0:
                            Intent intent1 = new Intent(this, ShopMainActivity.class);
                            startActivity(intent1);
                            finish();
                            break;
                        case 1:
                            // Sharing waits until the product is loaded; openShare itself also
                            // does nothing when the share URL is empty.
                            if (mBean != null) {
                                openShare(mBean.getMc(), mBean.getShareUrl(), mBean.getTitle());
                            }
                            break;
                        default:
                            break;
                    }
                });
                menuWhitePopupWindow.builde();
                menuWhitePopupWindow.show(v);
                break;
            case R.id.activity_shop_goods_detail_btn_collect:
                if (mBean == null) {
                    break;
                }
                // The request is chosen from the getSc() string: "0" calls spsc_Add and any other
                // value calls spsc_Del; the icon changes only after the server answers.
                if (mBean.getSc().equals("0")) {
                    spsc_Add(mBean.getId());
                } else {
                    spsc_Del(mBean.getId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取商品信息
     */
    private void spxx_info(int id) {
        // When offline only the network prompt appears: no progress dialog, no request, and the
        // page stays open with whatever it showed before.
        if (NetUtils.isConnected(getApplicationContext())) {
            mProbar.show();
            Globle_Shop.spxx_info_2(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<GoodsDetailBean>() {
                @Override
                public void onSuccess(String message, GoodsDetailBean data) {
                    // mBean is assigned in the callback itself, while all list and view work is
                    // posted to the UI thread below.
                    mBean = data;
                    if (mBean != null) {
                        runOnUiThread(() -> {
                            // Clearing before adding keeps a reload from stacking a second copy of
                            // the images onto the first.
                            mSpmsList.clear();
                            mSpmsList.addAll(mBean.getSpms());
                            mSpzsList.clear();
                            mSpzsList.addAll(mBean.getSpzs());
                            //商品套餐
                            mSptcList.clear();
                            // Package and recommendation lists may be absent, so they are added
                            // only when non-null and non-empty; spms and spzs are added without a
                            // check.
                            if (mBean.getSptc() != null && mBean.getSptc().size() > 0) {
                                mSptcList.addAll(mBean.getSptc());
                            }
                            //商品推荐
                            mSptjList.clear();
                            if (mBean.getSptj() != null && mBean.getSptj().size() > 0) {
                                mSptjList.addAll(mBean.getSptj());
                            }
                            mProbar.dismiss();
                            // When getSxj() matches the taken-down value, a warning dialog appears
                            // over the page; the rest of the page is still filled in underneath
                            // it.
                            boolean bool = mBean.getSxj().equals("下架");
                            if (bool) {
                                //商品已下架
                                mXjDialog = new SweetAlertDialog(ShopGoodsDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText("该商品已下架")
                                        .showCancelButton(false)
                                        .setConfirmButton("确定", sweetAlertDialog -> ShopGoodsDetailActivity.this.finish());
                                // With cancel and outside touch both off, the confirm button,
                                // which finishes the activity, is the only way to close the
                                // dialog.
                                mXjDialog.setCanceledOnTouchOutside(false);
                                mXjDialog.setCancelable(false);
                                mXjDialog.show();
                            }
                            // Products with packages use setTcData, which takes the package list.
                            // The others use setData with the single price. Both paths read the
                            // first banner image, or null when spzs is empty.
                            if (mSptcList.size() > 0) {
                                mBuyDialog.setTcData(mBean.getMc(), 1, mSpzsList.isEmpty() ? null : mSpzsList.get(0).getSl3(), mSptcList, 0);
                                mAddDialog.setTcData(mBean.getMc(), 1, mSpzsList.isEmpty() ? null : mSpzsList.get(0).getSl3(), mSptcList, 0);
                            } else {
                                mBuyDialog.setData(mBean.getMc(), mBean.getJg(), 1, mSpzsList.isEmpty() ? null : mSpzsList.get(0).getSl3());
                                mAddDialog.setData(mBean.getMc(), mBean.getJg(), 1, mSpzsList.isEmpty() ? null : mSpzsList.get(0).getSl3());
                            }
                            mTextTitle.setText(mBean.getMc());
                            mTextJg.setText("￥" + LtBaseUtils.formatMoney(mBean.getJg()));
                            mTextYf.setText(mBean.getYf());
                            // Shows getHp() and getPj() separated by a slash, so 8 and 10 display
                            // as "8/10".
                            mTextPlCount.setText(mBean.getHp() + "/" + mBean.getPj());
                            mTextPlTotal.setText(mBean.getPj() + "人评论");
                            // TextUtils.isEmpty treats null and "" alike, so in both cases the
                            // text view is hidden instead of left blank.
                            if (TextUtils.isEmpty(mBean.getWbms())) {
                                mTextSpms.setVisibility(View.GONE);
                            } else {
                                mTextSpms.setVisibility(View.VISIBLE);
                                mTextSpms.setText(mBean.getWbms());
                            }
                            // Same rule as the collect click: "0" shows the grey heart, any other
                            // value shows the filled red heart.
                            if (mBean.getSc().equals("0")) {
                                mImgCollect.setImageResource(R.drawable.ic_heart_grey);
                            } else {
                                mImgCollect.setImageResource(R.drawable.ic_heart_red_full);
                            }
                            mTextSjmc.setText(mBean.getSjmc());
                            mTextSjms.setText(mBean.getSjms());
                            // The recommended grid and the all-products button show only when the
                            // list has items; otherwise the prompt text takes their place.
                            showTjView(mSptjList.size() != 0);
                            mGoodsAdapter.notifyDataSetChanged();
                            // The banner gets the refreshed mSpzsList and restarts, so a reload
                            // through onNewIntent shows the new product's images.
                            mBanner.setImages(mSpzsList);
                            mBanner.start();
                            mAdapter.notifyDataSetChanged();
                        });
                    }
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> {
                        mProbar.dismiss();
                        // Both branches close the page: the exact message "商品不存在" gets a warning
                        // popup whose callback finishes, and any other message shows a prompt and
                        // finishes at once.
                        if (message.equals("商品不存在")) {
                            new StatusPopupWindow(ShopGoodsDetailActivity.this)
                                    .setType(StatusPopupWindow.Type.POP_TYPE_WARNING)
                                    .setContentText(message)
                                    .setCallback(() -> ShopGoodsDetailActivity.this.finish())
                                    .showPopupWindow();
                        } else {
                            LtBaseUtils.showErrorPrompt(message);
                            finish();
                        }
                    });
                }
            });
        } else {
            // No progress dialog is shown and the page is not finished, so an offline first load
            // leaves mBean null and the buttons inactive.
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 添加商品收藏
     */
    private void spsc_Add(int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The button stays disabled while the request runs, which blocks duplicate toggles;
            // both success and error enable it again.
            mBtnCollect.setEnabled(false);
            Globle_Shop.spsc_Add(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    runOnUiThread(() -> {
                        mBtnCollect.setEnabled(true);
                        // Setting the local value to "1" makes the next tap call spsc_Del without
                        // a reload, matching the red heart set next.
                        mBean.setSc("1");
                        mImgCollect.setImageResource(R.drawable.ic_heart_red_full);
                        LtBaseUtils.showPrompt("收藏成功");
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> {
                        mBtnCollect.setEnabled(true);
                        LtBaseUtils.showErrorPrompt(message);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 删除商品收藏
     */
    private void spsc_Del(int id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            mBtnCollect.setEnabled(false);
            Globle_Shop.spsc_Del(getApplicationContext(), String.valueOf(id), new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    runOnUiThread(() -> {
                        mBtnCollect.setEnabled(true);
                        // Setting the local value back to "0" makes the next tap call spsc_Add
                        // again, matching the grey heart.
                        mBean.setSc("0");
                        mImgCollect.setImageResource(R.drawable.ic_heart_grey);
                        LtBaseUtils.showPrompt("已取消收藏");
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> {
                        mBtnCollect.setEnabled(true);
                        LtBaseUtils.showErrorPrompt(message);
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 添加购物车
     */
    private void gwc_add(int spid, String tcid, int sl, String sjid, int flag) {
        if (NetUtils.isConnected(getApplicationContext())) {
            // The progress dialog covers the request; on both success and failure it and both
            // bottom dialogs are dismissed, whichever one was open.
            mProbar.show();
            Globle_Shop.gwc_add_2(getApplicationContext(), String.valueOf(spid), tcid, String.valueOf(sl), sjid, new NormalDataCallbackListener<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    runOnUiThread(() -> {
                        mProbar.dismiss();
                        mBuyDialog.dismiss();
                        mAddDialog.dismiss();
                        if (flag == FLAG_ADD) {
                            LtBaseUtils.showPrompt("加入购物车成功");
                            // Lets other subscribers refresh the cart; this activity is registered
                            // too, so its empty onEvent also receives the event.
                            EventBus.getDefault().post(new UpdateShopCarStateEvent());
                        } else if (flag == FLAG_BUY) {
                            // For buy now the success message holds the new cart row id, parsed as
                            // an int; an empty message ends the flow with nothing more shown.
                            if (!TextUtils.isEmpty(message)) {
                                int auto_id = Integer.valueOf(message);
                                // An empty string is passed as sjid, and the quantity from the
                                // dialog is passed on so the selected row carries it into order
                                // confirmation.
                                gwc_lst("", sl, auto_id);
                            }
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> {
                        mProbar.dismiss();
                        mBuyDialog.dismiss();
                        mAddDialog.dismiss();
                        // Failures show an error dialog that closes with an animation; the page
                        // stays open so the user can try again.
                        new SweetAlertDialog(ShopGoodsDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setContentText(message)
                                .setConfirmButton("确定", SweetAlertDialog::dismissWithAnimation)
                                .show();
                    });
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 获取购物车列表，选中刚加入的商品后进入订单确认
     */
    private void gwc_lst(String sjid, int sl, int auto_id) {
        if (NetUtils.isConnected(getApplicationContext())) {
            Globle_Shop.gwc_lst_2(getApplicationContext(), sjid, new NormalDataCallbackListener<ShoppingCarBean>() {
                @Override
                public void onSuccess(String message, ShoppingCarBean data) {
                    // Scans every merchant group's rows for the id from gwc_add; the break ends
                    // only the inner loop, so each group adds at most one row. For example, if id
                    // 57 is in the second group, carList ends up with that one row, selected and
                    // with its quantity set.
                    carList.clear();
                    if (data.getSj() != null && data.getSj().size() > 0) {
                        for (ShoppingCarBean.SjBean sjBean : data.getSj()) {
                            for (ShoppingCarBean.SjBean.CarsBean bean : sjBean.getCars()) {
                                if (bean.getId() == auto_id) {
                                    bean.setSelect(true);
                                    bean.setSl(sl);
                                    carList.add(bean);
                                    break;
                                }
                            }
                        }
                        // Order confirmation opens only when a row matched; when no groups come
                        // back or nothing matches, nothing is shown.
                        runOnUiThread(() -> {
                            if (carList.size() > 0) {
                                Intent intent = new Intent(ShopGoodsDetailActivity.this, ShopOrderConfirmationActivity.class);
                                intent.putParcelableArrayListExtra("data", carList);
                                startActivity(intent);
                            }
                        });
                    }
                }

                @Override
                public void onError(String message) {
                    // Errors here use the plain prompt, not the error dialog that gwc_add shows.
                    runOnUiThread(() -> LtBaseUtils.showPrompt(message));
                }
            });
        } else {
            LtBaseUtils.showNetBreakPrompt();
        }
    }

    /**
     * 显示推荐商品
     */
    private void showTjView(boolean show) {
        // The recommended grid and the all-products button switch together, with the prompt text
        // shown in the opposite state.
        if (show) {
            mBtnAll.setVisibility(View.VISIBLE);
            mRvTj.setVisibility(View.VISIBLE);
            mTextPromptMore.setVisibility(View.GONE);
        } else {
            mBtnAll.setVisibility(View.GONE);
            mRvTj.setVisibility(View.GONE);
            mTextPromptMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开在线商城分享
     */
    private void openShare(String content, String target, String title) {
        // A null or empty link skips sharing entirely. The share board offers WeChat and SMS, and
        // the tapped platform picks the payload.
        if (!TextUtils.isEmpty(target)) {
            ShareAction shareAction = new ShareAction(this);
            shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        // SMS gets plain text made of a fixed prefix, the content and the link
                        // joined by a colon; WeChat gets a web card with that prefix as its title,
                        // the app icon as thumbnail and the title argument as description.
                        if (share_media == SHARE_MEDIA.SMS) {
                            new ShareAction(this).withText("【商品推荐】" + content + ":" + target)
                                    .setPlatform(share_media)
                                    .share();
                        } else {
                            UMWeb web = new UMWeb(target);
                            web.setTitle("【商品推荐】");
                            UMImage image = new UMImage(this, R.mipmap.ic_launcher);
                            web.setThumb(image);
                            web.setDescription(title);
                            new ShareAction(this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            LtBaseUtils.showPrompt("分享成功");
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            LtBaseUtils.showErrorPrompt("分享失败:" + throwable.toString());
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            LtBaseUtils.showPrompt("分享取消");
                                        }
                                    })
                                    .share();
                        }
                    })
                    .open();
        }
    }

    /**
     * The banner hands each element of the list given to setImages in as path; the cast means that
     * list must hold ImgsBean objects, and the image loaded is whatever getSl3() returns.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ImgsBean bean = (ImgsBean) path;
            Glide.with(context)
                    .load(bean.getSl3())
                    .into(imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBanner is set only by initView, which onCreate skips when the id is missing; the null
        // check covers that case, and onPause uses the same guard.
        if (mBanner != null) {
            //开始轮播
            mBanner.startAutoPlay();
        }
        // MobclickAgent.onResume and onPause are called as a pair so Umeng analytics can track the
        // time spent on this page.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            //结束轮播
            mBanner.stopAutoPlay();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Ends the registration made in onCreate, which always happens, even when the activity
        // finished early for a missing id.
        super.onDestroy();
        //取消事件订阅
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateShopCarStateEvent event) {

    }
}
