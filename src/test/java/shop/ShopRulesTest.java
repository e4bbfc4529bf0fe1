/*
 * Checks the mall's rules. Each test starts from one product, phone, priced 1999 with stock 10,
 * then drives the cart, detail, review, merchant or mine screen. It reads the results back from
 * the gwc cart rows, ddmx orders, spxx, sppj and sjxx tables and from the buyer's account.
 * payByBalance opens order confirmation straight from an intent shaped like the cart's. It waits
 * for the default address to load, then submits with the balance option.
 */
package shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.shop.ShopCommentActivity;
import org.linphone.activity.shop.ShopGoodsDetailActivity;
import org.linphone.activity.shop.ShopMainActivity;
import org.linphone.activity.shop.ShopManageActivity;
import org.linphone.activity.shop.ShopOrderConfirmationActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the mall's jobs rest on: money, stock, what may be reviewed, what the forms refuse.
 */
public class ShopRulesTest extends ShopTestBase {
    private int phone;

    @Before
    public void data() {
        signIn(BUYER, "123456");
        // The product belongs to MERCHANT, with price 1999, stock 10 and child type 11.
        phone = goods("华为手机", 1999, 10, 11);
    }

    @Test
    public void balancePaymentNeedsEnoughBalanceAndTakesItAndTheStock() {
        // Two phones cost 2 × 1999 = 3998. The first attempt expects the balance to fall short,
        // leaving no order and the cart row still in place.
        int row = cartRow(phone, 2);
        address();
        payByBalance(row);
        waitUntil(() -> "余额不足".equals(popupText()));
        assertTrue(rows(BUYER, "ddmx").isEmpty());
        assertEquals(1, rows(BUYER, "gwc").size());

        // With 5000 the payment goes through: 5000 − 3998 = 1002 is left, stock drops to 10 − 2 =
        // 8, the cart row is removed and the order is marked paid by balance and waiting for
        // shipment.
        setAccount(BUYER, "dqye", 5000);
        payByBalance(row);
        // The wait ends only when the cart row is gone and the balance has dropped, so the checks
        // below see the finished payment.
        waitUntil(() -> rows(BUYER, "gwc").isEmpty() && accountValue(BUYER, "dqye") < 5000);
        JsonObject order = rows(BUYER, "ddmx").get(0);
        assertEquals("待发货", order.get("mxzt").getAsString());
        assertEquals("余额支付", order.get("zffs").getAsString());
        assertEquals(1002, accountValue(BUYER, "dqye"), 0.001);
        assertEquals(8, row(null, "spxx", phone).get("kc").getAsInt());
        assertTrue(rows(BUYER, "gwc").isEmpty());
    }

    @Test
    public void checkoutNeedsATickedRowAndCartKeepsToTheStock() {
        // The cart row already holds the full stock of 10, so adding one more must be refused.
        cartRow(phone, 10);
        ShopMainActivity main = start(ShopMainActivity.class);
        click(main, R.id.activity_shop_main_rb_car);
        RecyclerView cart = rows(main, R.id.fragment_shop_shopping_car_recycler_view, 1);

        // No row is ticked yet, so checkout only toasts and starts no screen.
        click(main, R.id.fragment_shop_car_btn_js);
        assertEquals("请至少选择一件商品", toast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The row's add button would raise the quantity to 11. The toast and the unchanged sl of
        // 10 show that the cart is capped at the stock.
        clickInRow(cart, 0, R.id.shop_car_item_btn_add);
        waitUntil(() -> "库存不足".equals(toast()));
        assertEquals(10, rows(BUYER, "gwc").get(0).get("sl").getAsInt());
    }

    @Test
    public void productWithPackagesIsBoughtByPackageAtItsPrice() {
        // This is a package row in sptc tied to the phone. Its price of 2499, not the product's
        // 1999, is what the confirmation must show.
        JsonObject tc = new JsonObject();
        tc.addProperty("spid", phone);
        tc.addProperty("tcmc", "256G");
        tc.addProperty("tcjg", 2499);
        tc.addProperty("tcsl", 3);
        tc.addProperty("bz", "");
        tc.addProperty("flag", 1);
        int tcid = backend.store.add(null, "sptc", tc).get("id").getAsInt();
        address();
        ShopGoodsDetailActivity detail = start(ShopGoodsDetailActivity.class,
                new Intent(app, ShopGoodsDetailActivity.class).putExtra("id", phone));
        waitText(detail, R.id.activity_shop_goods_detail_text_title, "华为手机");

        // Buy opens a dialog sheet. Buying before a package is picked is refused with a toast.
        click(detail, R.id.activity_shop_goods_detail_btn_buy);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(sheet, R.id.dialog_add_shopping_car_btn_buy);
        assertEquals("请选择商品", toast());
        TagFlowLayout packages = sheet.findViewById(R.id.dialog_add_shopping_car_flowlayout);
        // Picking the first tag selects the one package. Buy then adds a cart row carrying its
        // tcid and moves to confirmation.
        packages.getChildAt(0).performClick();
        click(sheet, R.id.dialog_add_shopping_car_btn_buy);

        ShopOrderConfirmationActivity confirm = next(ShopOrderConfirmationActivity.class);
        assertEquals(tcid, rows(BUYER, "gwc").get(0).get("tcid").getAsInt());
        // The amount due is the package price for one item, 2499, shown with two decimals.
        assertEquals("￥2499.00", text(confirm, R.id.activity_shop_order_confirmation_text_yfje));
    }

    @Test
    public void onlyReceivedProductsAreReviewedAndAReviewNeedsText() {
        ShopCommentActivity comment = start(ShopCommentActivity.class,
                new Intent(app, ShopCommentActivity.class).putExtra("id", phone));
        // An empty review is refused first. With text, the buyer still has no received order of
        // this product, so that review is refused too and sppj stays empty.
        click(comment, R.id.activity_shop_comment_btn_submit);
        waitUntil(() -> "请输入评价内容".equals(toast()));
        type(comment, R.id.activity_shop_comment_edit_pjnr, "很好");
        click(comment, R.id.activity_shop_comment_btn_submit);
        waitUntil(() -> "只能评价已收货的商品".equals(toast()));
        assertTrue(rows(null, "sppj").isEmpty());
    }

    @Test
    public void merchantRegistrationChecksTheIdCard() {
        ShopManageActivity form = start(ShopManageActivity.class);
        type(form, R.id.activity_shop_manage_edit_mc, "张三小店");
        type(form, R.id.activity_shop_manage_edit_name, "张三");
        // A six-digit id number fails the format check, so no merchant row is written.
        type(form, R.id.activity_shop_manage_edit_sfz, "123456");
        click(form, R.id.activity_shop_manage_btn_submit);
        waitUntil(() -> "身份证格式不正确".equals(toast()));
        assertTrue(rows(null, "sjxx").isEmpty());
    }

    @Test
    public void minePageCountsOrdersByState() {
        // These are three orders: one waiting for payment, two waiting for receipt, and none
        // waiting for shipment.
        order(phone, 1999, 1, "待付款");
        order(phone, 1999, 1, "待收货");
        order(phone, 1999, 1, "待收货");
        ShopMainActivity main = start(ShopMainActivity.class);
        click(main, R.id.activity_shop_main_rb_mine);
        // The mine tab's views arrive with its fragment, so the badge is waited for first. The
        // shipping badge stays gone because no order is in that state.
        TextView dsh = waitView(main, R.id.fragment_shop_mine_index_dsh);
        waitUntil(() -> dsh.getVisibility() == View.VISIBLE);
        assertEquals("2", dsh.getText().toString());
        assertEquals("1", text(main, R.id.fragment_shop_mine_index_dfk));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_shop_mine_index_dfh).getVisibility());
    }

    private ShopOrderConfirmationActivity payByBalance(int row) {
        ShopOrderConfirmationActivity confirm = start(ShopOrderConfirmationActivity.class,
                confirmation(row, phone, 1999));
        TextView name = confirm.findViewById(R.id.activity_shop_order_confirmation_text_name);
        // The name comes from the default address that each caller adds with address(). Waiting
        // for it ensures the screen has loaded before it is submitted.
        waitUntil(() -> "张三".equals(name.getText().toString()));
        // This selects the payment option that the caller's order then records as 余额支付.
        click(confirm, R.id.activity_shop_order_confirmation_radio_btn_2);
        click(confirm, R.id.activity_shop_order_confirmation_btn_submit);
        return confirm;
    }
}
