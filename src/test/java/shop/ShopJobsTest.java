/*
 * Drives the mall screens one job per test: each test puts rows into the backend store, starts an
 * activity, taps its views, and then checks both what the screens show and which backend rows
 * changed. data() runs before every test, signs in BUYER, and makes the phone product whose id
 * most tests reuse. Tests move from screen to screen by clicking and then calling next with the
 * expected activity class, so each click has to come before the next() that waits for its screen.
 * Loads and saves do not finish at once, so the tests poll with waitUntil before they assert on
 * any text or row.
 */
package shop;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.WebActivity;
import org.linphone.activity.shop.AddGoodsActivity;
import org.linphone.activity.shop.ApplyRefundActivity;
import org.linphone.activity.shop.EditGoodsActivity;
import org.linphone.activity.shop.ShopAddAddressActivity;
import org.linphone.activity.shop.ShopCollectActivity;
import org.linphone.activity.shop.ShopCommentActivity;
import org.linphone.activity.shop.ShopCommentListActivity;
import org.linphone.activity.shop.ShopDeliveryAddressActivity;
import org.linphone.activity.shop.ShopGoodsDetailActivity;
import org.linphone.activity.shop.ShopMainActivity;
import org.linphone.activity.shop.ShopManageActivity;
import org.linphone.activity.shop.ShopMerchantActivity;
import org.linphone.activity.shop.ShopMessageActivity;
import org.linphone.activity.shop.ShopMessageDetailActivity;
import org.linphone.activity.shop.ShopOrderActivity;
import org.linphone.activity.shop.ShopOrderConfirmationActivity;
import org.linphone.activity.shop.ShopOrderDetailActivity;
import org.linphone.activity.shop.ShopOrderDfhActivity;
import org.linphone.activity.shop.ShopOrderDfkActivity;
import org.linphone.activity.shop.ShopOrderDshActivity;
import org.linphone.activity.shop.ShopOrderYshActivity;
import org.linphone.activity.shop.ShopSearchActivity;
import org.linphone.activity.shop.ShopSettingActivity;
import org.linphone.activity.shop.ShopSptcManageActivity;
import org.linphone.activity.shop.ShopTypeActivity;
import org.linphone.activity.shop.ShopWlActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * One test a job of the mall (jobs/business.md, section shop), through the screens to the server
 * stand-in and back.
 */
public class ShopJobsTest extends ShopTestBase {
    /**
     * Id of the 华为手机 product made in data(), priced 1999; tests pass it as the "id", "spid" or
     * WebActivity.INTENT_SP_ID extra.
     */
    private int phone;

    @Before
    public void data() {
        // Every test starts as BUYER, so rows(BUYER, ...) reads the buyer's own cart, orders and
        // favourites; the merchant tests sign in again as MERCHANT.
        signIn(BUYER, "123456");
        // One product per test keeps the counts checked below exact, for example one result row or
        // "共1件商品" on the merchant page.
        phone = goods("华为手机", 1999, 10, 11);
    }

    @Test
    public void browseRecommendedGoodsAndCategoryTabs() {
        // A second product: the home list then expects two rows, while the category tab expects
        // only one.
        goods("薯片", 5, 100, 21);
        ShopMainActivity main = start(ShopMainActivity.class);
        ViewPager pager = main.findViewById(R.id.fragment_shop_main_viewpager);
        // The pager is filled after a load, so the test waits for an adapter with all four tabs
        // before it touches tab 1.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        layout(main);
        RecyclerView hot = rows(main, R.id.fragment_shop_home_recycler_view, 2);

        // The pager has to be moved to tab 1 before that tab's fragment view is read, so that the
        // fragment has a view to search.
        pager.setCurrentItem(1);
        View digital = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView products = digital.findViewById(R.id.fragment_shop_products_rv);
        rows(main, products, 1);

        // The phone sits at position 1 of the home list even though it was made first, so the
        // later product is listed ahead of it.
        clickItem(hot, 1);
        ShopGoodsDetailActivity detail = next(ShopGoodsDetailActivity.class);
        waitText(detail, R.id.activity_shop_goods_detail_text_title, "华为手机");
    }

    @Test
    public void browseCategoryTreeAndSearch() {
        goods("薯片", 5, 100, 21);
        ShopMainActivity main = start(ShopMainActivity.class);
        click(main, R.id.activity_shop_main_rb_type);
        // The right-hand tree shows two child categories; the first one opens a type list holding
        // just one of the two products.
        RecyclerView children = rows(main, R.id.fragment_shop_type_recycler_view_right, 2);
        clickItem(children, 0);
        ShopTypeActivity phones = next(ShopTypeActivity.class);
        rows(phones, R.id.activity_shop_type_recycler_view, 1);

        click(main, R.id.activity_shop_main_text_search);
        ShopSearchActivity search = next(ShopSearchActivity.class);
        type(search, R.id.activity_shop_search_edit_search, "薯片");
        click(search, R.id.activity_shop_search_btn_search);
        ShopTypeActivity found = next(ShopTypeActivity.class);
        RecyclerView result = rows(found, R.id.activity_shop_type_recycler_view, 1);
        // Checks the name in the single result row, not just the row count, so a search that
        // returned the wrong product fails here.
        assertEquals("薯片", text(result.findViewHolderForAdapterPosition(0).itemView, R.id.shop_type_item_text_mc));

        // A fresh search screen still lists one row after the search above, so that search has to
        // have been made first.
        ShopSearchActivity again = start(ShopSearchActivity.class);
        rows(again, R.id.activity_shop_search_recycler_view, 1);
    }

    @Test
    public void viewProductFavouriteAddToCartReviewsAndMerchant() {
        ShopGoodsDetailActivity detail = start(ShopGoodsDetailActivity.class,
                new Intent(app, ShopGoodsDetailActivity.class).putExtra("id", phone));
        // "0人评论" is only a load marker here; the phone has no reviews yet.
        waitText(detail, R.id.activity_shop_goods_detail_text_pl_total, "0人评论");

        click(detail, R.id.activity_shop_goods_detail_btn_collect);
        // Favouriting writes one spsc row for BUYER, which the test waits for in the backend.
        waitUntil(() -> rows(BUYER, "spsc").size() == 1);

        click(detail, R.id.activity_shop_goods_detail_btn_add);
        // The add-to-cart button opens a dialog, and its buy button is what writes the cart row,
        // with sl 1 by default.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_add_shopping_car_btn_buy).performClick();
        waitUntil(() -> rows(BUYER, "gwc").size() == 1);
        assertEquals(1, rows(BUYER, "gwc").get(0).get("sl").getAsInt());

        click(detail, R.id.activity_shop_goods_detail_text_pl_total);
        // Each click opens a screen that next consumes, so the comment list has to be taken before
        // the merchant button is tapped.
        next(ShopCommentListActivity.class);
        click(detail, R.id.activity_shop_goods_detail_btn_all);
        ShopMerchantActivity merchant = next(ShopMerchantActivity.class);
        waitText(merchant, R.id.activity_shop_merchant_text_count, "共1件商品");
    }

    @Test
    public void manageCartAndCheckOut() {
        // Starts with one phone in the cart, so the add button brings it to 2.
        cartRow(phone, 1);
        ShopMainActivity main = start(ShopMainActivity.class);
        click(main, R.id.activity_shop_main_rb_car);
        RecyclerView cart = rows(main, R.id.fragment_shop_shopping_car_recycler_view, 1);

        clickInRow(cart, 0, R.id.shop_car_item_btn_add);
        TextView sl = cart.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shop_car_item_text_count);
        // The count on screen and the backend sl must both read 2, which shows the add button
        // saves to the backend as well as updating the view.
        waitUntil(() -> "2".equals(sl.getText().toString()));
        assertEquals(2, rows(BUYER, "gwc").get(0).get("sl").getAsInt());
        // Ticking the row makes it count toward the total: 2 × 1999 gives "￥3998.00", and the
        // header reads "购物车(2)".
        clickInRow(cart, 0, R.id.shop_car_item_checkbox);
        TextView count = main.findViewById(R.id.fragment_shop_shopping_car_text_count);
        assertEquals("购物车(2)", count.getText().toString());
        assertEquals("￥3998.00", text(main, R.id.fragment_shop_car_text_count));

        click(main, R.id.fragment_shop_car_btn_js);
        ShopOrderConfirmationActivity confirm = next(ShopOrderConfirmationActivity.class);
        // The confirmation screen carries the same ￥3998.00 that the cart showed.
        assertEquals("￥3998.00", text(confirm, R.id.activity_shop_order_confirmation_text_yfje));
    }

    @Test
    public void placeOrderAndPayByWechat() {
        // Two phones in the cart plus a saved address give the confirmation screen everything it
        // needs before it opens.
        int row = cartRow(phone, 2);
        address();
        ShopOrderConfirmationActivity confirm = start(ShopOrderConfirmationActivity.class, confirmation(row, phone, 1999));
        TextView name = confirm.findViewById(R.id.activity_shop_order_confirmation_text_name);
        // Submitting before the address name "张三" has loaded would race the form's own load, so
        // the test waits for it first.
        waitUntil(() -> "张三".equals(name.getText().toString()));

        click(confirm, R.id.activity_shop_order_confirmation_btn_submit);
        // One submit makes exactly one payment order in the backend, and its out_trade_no is used
        // below.
        waitUntil(() -> backend.orders().size() == 1);
        JsonObject order = rows(BUYER, "ddmx").get(0);
        assertEquals("待付款", order.get("mxzt").getAsString());
        // zj is 2 × 1999 = 3998, and the cart row is gone once the order exists.
        assertEquals(3998, order.get("zj").getAsDouble(), 0.001);
        assertTrue(rows(BUYER, "gwc").isEmpty());
        // the WeChat stand-in never pays; the payment service's notice does
        backend.payOrder(backend.orders().get(0).get("out_trade_no").getAsString());
        // Paying moves the order from "待付款" to "待发货" and takes both units off kc, leaving 8.
        assertEquals("待发货", rows(BUYER, "ddmx").get(0).get("mxzt").getAsString());
        assertEquals(8, row(null, "spxx", phone).get("kc").getAsInt());
    }

    @Test
    public void manageDeliveryAddresses() {
        ShopSettingActivity setting = start(ShopSettingActivity.class);
        click(setting, R.id.activity_shop_setting_text_delivery_address);
        ShopDeliveryAddressActivity list = next(ShopDeliveryAddressActivity.class);
        click(list, R.id.activity_shop_delivery_address_btn_add);
        ShopAddAddressActivity add = next(ShopAddAddressActivity.class);
        Spinner province = add.findViewById(R.id.activity_shop_add_address_spinner_province);
        // The province spinner fills from a load with 4 entries; picking index 2 then loads a city
        // list of 2 entries.
        waitUntil(() -> count(province) == 4);
        province.setSelection(2);
        Spinner city = add.findViewById(R.id.activity_shop_add_address_spinner_city);
        waitUntil(() -> count(city) == 2);
        // City index 1 is the one whose saved cityName is "深圳市".
        city.setSelection(1);
        type(add, R.id.activity_shop_add_address_edit_name, "李四");
        type(add, R.id.activity_shop_add_address_edit_sj, "13700000000");
        type(add, R.id.activity_shop_add_address_edit_address, "深南大道2号");
        click(add, R.id.activity_shop_add_address_btn_submit);
        // The form closes itself after a successful save, so its finishing marks the point where
        // the sjrdz row can be read.
        waitUntil(add::isFinishing);

        JsonObject saved = rows(BUYER, "sjrdz").get(0);
        assertEquals("深圳市", saved.get("cityName").getAsString());
        // mrz comes out 1 for this address, which is the only one BUYER has.
        assertEquals(1, saved.get("mrz").getAsInt());
        rows(list, R.id.activity_shop_delivery_address_recycler_view, 1);
    }

    @Test
    public void trackOrdersCancelAndConfirmReceipt() {
        // Made in this order, the waiting order lands at list position 1 and the shipped one at 0,
        // so the later order is listed first.
        int waiting = order(phone, 1999, 1, "待付款");
        int shipped = order(phone, 1999, 1, "待收货");
        ShopOrderActivity orders = start(ShopOrderActivity.class);
        RecyclerView list = rows(orders, R.id.activity_shop_order_recycler_view, 2);

        clickInRow(list, 1, R.id.shop_order_all_item_btn_cancel);
        // Cancelling only takes effect through the dialog's negative button; the row then reads
        // "已取消".
        pressDialog(DialogAction.NEGATIVE);
        waitUntil(() -> "已取消".equals(row(BUYER, "ddmx", waiting).get("mxzt").getAsString()));

        clickInRow(list, 0, R.id.shop_order_all_item_btn_qrsh);
        // The toast is the sign that the receipt call has returned, so the status is asserted
        // after it.
        waitUntil(() -> "确认收货成功".equals(toast()));
        assertEquals("已收货", row(BUYER, "ddmx", shipped).get("mxzt").getAsString());
    }

    @Test
    public void payPendingOrderFromBalance() {
        int waiting = order(phone, 1999, 1, "待付款");
        // A balance of 2000 against a 1999 order leaves 1 in dqye after paying from the balance.
        setAccount(BUYER, "dqye", 2000);
        ShopOrderDfkActivity dfk = start(ShopOrderDfkActivity.class);
        RecyclerView list = rows(dfk, R.id.activity_shop_order_dfk_recycler_view, 1);
        clickInRow(list, 0, R.id.shop_order_dfk_item_btn_pay);
        ShopOrderDetailActivity detail = next(ShopOrderDetailActivity.class);
        click(detail, R.id.activity_shop_order_detail_btn_yezf);
        waitUntil(() -> "待发货".equals(row(BUYER, "ddmx", waiting).get("mxzt").getAsString()));
        assertEquals(1, accountValue(BUYER, "dqye"), 0.001);
    }

    @Test
    public void requestRefund() {
        int paid = order(phone, 1999, 1, "待发货");
        ShopOrderDfhActivity dfh = start(ShopOrderDfhActivity.class);
        RecyclerView list = rows(dfh, R.id.activity_shop_order_dfh_recycler_view, 1);
        // The refund button on the single paid order opens the refund form.
        clickInRow(list, 0, R.id.shop_order_dfh_item_btn_tk);
        ApplyRefundActivity refund = next(ApplyRefundActivity.class);
        type(refund, R.id.activity_apply_refund_edit_bz, "颜色不对");
        click(refund, R.id.activity_apply_refund_btn_submit);
        // The order moves to "退货", keeps the entered text in sqbz, and drops off this paid-orders
        // list, which then shows 0 rows.
        waitUntil(() -> "退货".equals(row(BUYER, "ddmx", paid).get("mxzt").getAsString()));
        assertEquals("颜色不对", row(BUYER, "ddmx", paid).get("sqbz").getAsString());
        rows(dfh, list, 0);
    }

    @Test
    public void trackDelivery() {
        order(phone, 1999, 1, "待收货");
        ShopOrderDshActivity dsh = start(ShopOrderDshActivity.class);
        RecyclerView list = rows(dsh, R.id.activity_shop_order_dsh_recycler_view, 1);
        clickInRow(list, 0, R.id.shop_order_dsh_item_btn_wlxx);
        ShopWlActivity wl = next(ShopWlActivity.class);
        // The logistics screen is only checked for its npv view, which is proof that it opened
        // from the row button.
        assertNotNull(wl.findViewById(R.id.activity_shop_wl_npv));
    }

    @Test
    public void reviewReceivedProduct() {
        // Only orders in "已收货" appear on this screen with a review button.
        order(phone, 1999, 1, "已收货");
        ShopOrderYshActivity ysh = start(ShopOrderYshActivity.class);
        RecyclerView list = rows(ysh, R.id.activity_shop_order_ysh_recycler_view, 1);
        clickInRow(list, 0, R.id.shop_order_ysh_item_btn_comment);
        ShopCommentActivity comment = next(ShopCommentActivity.class);
        // Choosing zp makes the review list's zp counter read "1" afterwards.
        click(comment, R.id.activity_shop_comment_radio_zp);
        type(comment, R.id.activity_shop_comment_edit_pjnr, "还行");
        click(comment, R.id.activity_shop_comment_btn_submit);
        // The review screen finishes after its save, which is when the review list can be opened.
        waitUntil(comment::isFinishing);

        ShopCommentListActivity reviews = start(ShopCommentListActivity.class,
                new Intent(app, ShopCommentListActivity.class).putExtra("spid", phone));
        rows(reviews, R.id.activity_shop_comment_list_recycler_view, 1);
        assertEquals("1", text(reviews, R.id.activity_shop_comment_list_text_zp));
    }

    @Test
    public void myFavourites() {
        // The favourite row is written straight to the store under BUYER, and the mine page has to
        // count it as 1.
        JsonObject favourite = new JsonObject();
        favourite.addProperty("spid", phone);
        favourite.addProperty("adddate", "2024-01-01 10:00:00");
        // The row is written before the main screen starts, so the mine page's first load already
        // sees it.
        backend.store.add(BUYER, "spsc", favourite);
        ShopMainActivity main = start(ShopMainActivity.class);
        click(main, R.id.activity_shop_main_rb_mine);
        TextView count = waitView(main, R.id.fragment_shop_mine_text_collect);
        waitUntil(() -> "1".equals(count.getText().toString()));

        click(main, R.id.fragment_shop_mine_btn_collect);
        ShopCollectActivity collect = next(ShopCollectActivity.class);
        RecyclerView list = rows(collect, R.id.activity_shop_collect_recycler_view, 1);
        // Tapping the favourite opens that product's detail page.
        clickItem(list, 0);
        next(ShopGoodsDetailActivity.class);
    }

    @Test
    public void readShopMessages() {
        // The same path as checkout: placing an order should also leave at least one shop_msg row
        // for BUYER.
        int row = cartRow(phone, 1);
        address();
        ShopOrderConfirmationActivity confirm = start(ShopOrderConfirmationActivity.class, confirmation(row, phone, 1999));
        TextView name = confirm.findViewById(R.id.activity_shop_order_confirmation_text_name);
        waitUntil(() -> "张三".equals(name.getText().toString()));
        click(confirm, R.id.activity_shop_order_confirmation_btn_submit);
        // The message list is opened only after the shop_msg row exists, so its one row is the
        // order message.
        waitUntil(() -> !rows(BUYER, "shop_msg").isEmpty());

        ShopMainActivity main = start(ShopMainActivity.class);
        click(main, R.id.activity_shop_main_btn_message);
        ShopMessageActivity messages = next(ShopMessageActivity.class);
        RecyclerView list = rows(messages, R.id.activity_shop_message_rv, 1);
        clickItem(list, 0);
        ShopMessageDetailActivity detail = next(ShopMessageDetailActivity.class);
        // The message opened from that row has the title "订单已提交".
        assertEquals("订单已提交", text(detail, R.id.activity_shop_message_detail_text_title));
    }

    @Test
    public void registerAsMerchant() {
        ShopMainActivity main = start(ShopMainActivity.class);
        click(main, R.id.activity_shop_main_rb_mine);
        View manage = waitView(main, R.id.fragment_shop_mine_btn_manage);
        // The manage button becomes visible only after the mine page has loaded, so clicking
        // earlier would do nothing.
        waitUntil(() -> manage.getVisibility() == View.VISIBLE);
        manage.performClick();
        ShopManageActivity form = next(ShopManageActivity.class);
        type(form, R.id.activity_shop_manage_edit_mc, "张三小店");
        type(form, R.id.activity_shop_manage_edit_ms, "日用百货");
        type(form, R.id.activity_shop_manage_edit_name, "张三");
        type(form, R.id.activity_shop_manage_edit_sfz, "11010519491231002X");
        click(form, R.id.activity_shop_manage_btn_submit);
        // Registering writes one sjxx row holding the entered shop name.
        waitUntil(() -> !rows(null, "sjxx").isEmpty());
        assertEquals("张三小店", rows(null, "sjxx").get(0).get("sjmc").getAsString());

        // the mine page reloads: a merchant's manage button opens the shop's web page
        waitUntil(() -> {
            // Each pass clicks again and takes the next started intent, which drops intents from
            // before the reload until one targets WebActivity.
            manage.performClick();
            Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
            return intent != null && WebActivity.class.getName().equals(intent.getComponent().getClassName());
        });
    }

    @Test
    public void merchantAddsProduct() throws Exception {
        // Signing in as MERCHANT replaces the BUYER session from data() for this test.
        signIn(MERCHANT, "123456");
        AddGoodsActivity add = start(AddGoodsActivity.class);
        Spinner type = add.findViewById(R.id.activity_add_goods_spinner_type);
        // The type spinner fills from a load with 3 entries, and it is left on its first entry,
        // which gives lx 11.
        waitUntil(() -> count(type) == 3);
        type(add, R.id.activity_add_goods_edit_title, "新款耳机");
        type(add, R.id.activity_add_goods_edit_mc, "耳机");
        type(add, R.id.activity_add_goods_edit_kc, "20");
        type(add, R.id.activity_add_goods_edit_jg, "99");
        // Adds one picture, which becomes the single sp_img row tied to the new product's id.
        pickPicture(add, R.id.activity_add_goods_recycler_show, true);
        click(add, R.id.activity_add_goods_btn_submit);
        waitUntil(add::isFinishing);

        JsonObject added = backend.store.first(null, "spxx", "mc", "耳机");
        assertEquals(MERCHANT, added.get("username").getAsString());
        assertEquals(11, added.get("lx").getAsInt());
        // Picture rows are matched on spid, so exactly one image must be linked to the added
        // product.
        assertEquals(1, backend.store.find(null, "sp_img", r -> r.get("spid").equals(added.get("id"))).size());
    }

    @Test
    public void merchantEditsProduct() {
        signIn(MERCHANT, "123456");
        EditGoodsActivity edit = start(EditGoodsActivity.class,
                new Intent(app, EditGoodsActivity.class).putExtra(WebActivity.INTENT_SP_ID, String.valueOf(phone)));
        EditText jg = edit.findViewById(R.id.activity_add_goods_edit_jg);
        // The stored price shows as "1999.0", and it marks that the form has loaded before it is
        // changed.
        waitUntil(() -> "1999.0".equals(jg.getText().toString()));
        jg.setText("1899");
        click(edit, R.id.activity_add_goods_btn_submit);
        waitUntil(edit::isFinishing);
        assertEquals(1899, row(null, "spxx", phone).get("jg").getAsDouble(), 0.001);
        // Saving a new price of 1899 keeps lx at 11, so an edit leaves the type as it was.
        assertEquals(11, row(null, "spxx", phone).get("lx").getAsInt());
    }

    @Test
    public void merchantManagesPackages() {
        signIn(MERCHANT, "123456");
        ShopSptcManageActivity manage = start(ShopSptcManageActivity.class,
                new Intent(app, ShopSptcManageActivity.class).putExtra("spid", String.valueOf(phone)));
        RecyclerView list = manage.findViewById(R.id.activity_shop_sptc_manage_rv);
        // The screen opens a dialog while it loads, and the test waits for it to close before
        // laying out and adding a row.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        layout(manage);
        click(manage, R.id.shop_sptc_footer_btn_add);
        rows(manage, list, 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        type(row, R.id.shop_sptc_item_edit_tcmc, "128G");
        type(row, R.id.shop_sptc_item_edit_tcjg, "2299");
        type(row, R.id.shop_sptc_item_edit_tcsl, "5");
        // Saving the new row writes one sptc row with flag 1.
        click(row, R.id.shop_sptc_item_btn_save);
        waitUntil(() -> !rows(null, "sptc").isEmpty());
        JsonObject tc = rows(null, "sptc").get(0);
        assertEquals("128G", tc.get("tcmc").getAsString());
        assertEquals(1, tc.get("flag").getAsInt());
        // the row just added is switched off by its own id
        waitUntil(() -> inRow(list, 0, R.id.shop_sptc_item_btn_flag).getVisibility() == View.VISIBLE
                && !ShadowDialog.getLatestDialog().isShowing());
        clickInRow(list, 0, R.id.shop_sptc_item_btn_flag);
        // The popup's "禁用" item switches flag from 1 to 0 on that same row.
        popupMenu("禁用");
        waitUntil(() -> rows(null, "sptc").get(0).get("flag").getAsInt() == 0);
    }

    @Test
    public void productWithoutPicturesOpens() {
        // Removes the phone's only picture row, so the detail page has to open with no pictures
        // and still show the title.
        backend.store.remove(null, "sp_img", backend.store.first(null, "sp_img", "spid", phone).get("id"));
        ShopGoodsDetailActivity detail = start(ShopGoodsDetailActivity.class,
                new Intent(app, ShopGoodsDetailActivity.class).putExtra("id", phone));
        waitText(detail, R.id.activity_shop_goods_detail_text_title, "华为手机");
    }

    @Test
    public void changingThePackageStartsAgainAtOne() {
        // Two packages for the phone, priced 2299 and 2499, so switching between them changes the
        // shown price.
        backend.store.add(null, "sptc", json("spid", phone, "tcmc", "128G", "tcjg", 2299, "tcsl", 3, "bz", "", "flag", 1));
        backend.store.add(null, "sptc", json("spid", phone, "tcmc", "256G", "tcjg", 2499, "tcsl", 3, "bz", "", "flag", 1));
        ShopGoodsDetailActivity detail = start(ShopGoodsDetailActivity.class,
                new Intent(app, ShopGoodsDetailActivity.class).putExtra("id", phone));
        waitText(detail, R.id.activity_shop_goods_detail_text_title, "华为手机");
        click(detail, R.id.activity_shop_goods_detail_btn_add);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TagFlowLayout packages = sheet.findViewById(R.id.dialog_add_shopping_car_flowlayout);
        // Picks the first package and raises the count to 2, then switches to the second package.
        packages.getChildAt(0).performClick();
        click(sheet, R.id.add_reduce_count_btn_add);
        packages.getChildAt(1).performClick();
        // After the switch the count is back to 1 and the price is the 256G package's ￥2499.00,
        // not 2 × 2499.
        assertEquals("1", text(sheet, R.id.add_reduce_count_edit_count));
        assertEquals("￥2499.00", text(sheet, R.id.dialog_add_shopping_car_text_jg));
    }

    @Test
    public void selectAllInTheCartShowsTheTotal() {
        // One cart row of two phones: select-all alone gives 2 × 1999 = "￥3998.00" without ticking
        // any row.
        cartRow(phone, 2);
        ShopMainActivity main = start(ShopMainActivity.class);
        click(main, R.id.activity_shop_main_rb_car);
        rows(main, R.id.fragment_shop_shopping_car_recycler_view, 1);
        click(main, R.id.fragment_shop_car_btn_select_all);
        assertEquals("￥3998.00", text(main, R.id.fragment_shop_car_text_count));
    }

    @Test
    public void addressFormSubmittedWithoutTheProvincesAsksForThem() {
        // Points the app at a local address where requests fail, as the "networkError" toast
        // shows, so the province list never loads.
        System.setProperty("api.base.url", "http://127.0.0.1:1");
        ShopAddAddressActivity add = start(ShopAddAddressActivity.class);
        waitUntil(() -> "networkError".equals(toast()));
        // With no provinces loaded, submitting shows the "请选择省份" prompt instead of saving.
        click(add, R.id.activity_shop_add_address_btn_submit);
        assertTrue(toast().contains("请选择省份"));
    }

    @Test
    public void refreshedEmptyCategoryTreeEmptiesTheGrid() {
        ShopMainActivity main = start(ShopMainActivity.class);
        click(main, R.id.activity_shop_main_rb_type);
        // The tree first shows its two child categories, so the drop to 0 can only come from the
        // refresh.
        rows(main, R.id.fragment_shop_type_recycler_view_right, 2);
        // Removing every splx row makes the refreshed tree come back empty.
        for (JsonObject type : rows(null, "splx")) backend.store.remove(null, "splx", type.get("id"));
        ((SmartRefreshLayout) main.findViewById(R.id.fragment_shop_type_refreshlayout)).autoRefresh();
        // The grid has to clear to 0 rows after the empty refresh rather than keep the two
        // children it showed before.
        rows(main, R.id.fragment_shop_type_recycler_view_right, 0);
    }
}
