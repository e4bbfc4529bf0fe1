package shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ltlinphone.R;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.shop.ShopAddAddressActivity;
import org.linphone.activity.shop.ShopCommentActivity;
import org.linphone.activity.shop.ShopGoodsDetailActivity;
import org.linphone.activity.shop.ShopMainActivity;
import org.linphone.activity.shop.ShopManageActivity;
import org.linphone.activity.shop.ShopOrderConfirmationActivity;
import org.linphone.beans.SpinnerExt;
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
        phone = goods("华为手机", 1999, 10, 11);
    }

    @Test
    public void balancePaymentNeedsEnoughBalanceAndTakesItAndTheStock() {
        int row = cartRow(phone, 2);
        address();
        payByBalance(row);
        waitUntil(() -> "余额不足".equals(popupText()));
        assertTrue(rows(BUYER, "ddmx").isEmpty());
        assertEquals(1, rows(BUYER, "gwc").size());

        balance(5000);
        payByBalance(row);
        waitUntil(() -> rows(BUYER, "gwc").isEmpty() && balance() < 5000);
        JsonObject order = rows(BUYER, "ddmx").get(0);
        assertEquals("待发货", order.get("mxzt").getAsString());
        assertEquals("余额支付", order.get("zffs").getAsString());
        assertEquals(1002, balance(), 0.001);
        assertEquals(8, row(null, "spxx", phone).get("kc").getAsInt());
        assertTrue(rows(BUYER, "gwc").isEmpty());
    }

    @Test
    public void checkoutNeedsATickedRowAndCartKeepsToTheStock() {
        cartRow(phone, 10);
        ShopMainActivity main = start(ShopMainActivity.class);
        main.findViewById(R.id.activity_shop_main_rb_car).performClick();
        RecyclerView cart = waitView(main, R.id.fragment_shop_shopping_car_recycler_view);
        waitRows(main, cart, 1);

        main.findViewById(R.id.fragment_shop_car_btn_js).performClick();
        assertEquals("请至少选择一件商品", toast());
        assertNull(shadowOf(app).getNextStartedActivity());

        clickInRow(main, cart, 0, R.id.shop_car_item_btn_add);
        waitUntil(() -> "库存不足".equals(toast()));
        assertEquals(10, rows(BUYER, "gwc").get(0).get("sl").getAsInt());
    }

    @Test
    public void productWithPackagesIsBoughtByPackageAtItsPrice() {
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

        detail.findViewById(R.id.activity_shop_goods_detail_btn_buy).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.dialog_add_shopping_car_btn_buy).performClick();
        assertEquals("请选择商品", toast());
        TagFlowLayout packages = sheet.findViewById(R.id.dialog_add_shopping_car_flowlayout);
        packages.getChildAt(0).performClick();
        sheet.findViewById(R.id.dialog_add_shopping_car_btn_buy).performClick();

        ShopOrderConfirmationActivity confirm = next(ShopOrderConfirmationActivity.class);
        assertEquals(tcid, rows(BUYER, "gwc").get(0).get("tcid").getAsInt());
        assertEquals("￥2499.00", ((TextView) confirm.findViewById(R.id.activity_shop_order_confirmation_text_yfje)).getText().toString());
    }

    @Test
    public void onlyReceivedProductsAreReviewedAndAReviewNeedsText() {
        ShopCommentActivity comment = start(ShopCommentActivity.class,
                new Intent(app, ShopCommentActivity.class).putExtra("id", phone));
        comment.findViewById(R.id.activity_shop_comment_btn_submit).performClick();
        waitUntil(() -> "请输入评价内容".equals(toast()));
        ((EditText) comment.findViewById(R.id.activity_shop_comment_edit_pjnr)).setText("很好");
        comment.findViewById(R.id.activity_shop_comment_btn_submit).performClick();
        waitUntil(() -> "只能评价已收货的商品".equals(toast()));
        assertTrue(rows(null, "sppj").isEmpty());
    }

    @Test
    public void merchantRegistrationChecksTheIdCard() {
        ShopManageActivity form = start(ShopManageActivity.class);
        ((EditText) form.findViewById(R.id.activity_shop_manage_edit_mc)).setText("张三小店");
        ((EditText) form.findViewById(R.id.activity_shop_manage_edit_name)).setText("张三");
        ((EditText) form.findViewById(R.id.activity_shop_manage_edit_sfz)).setText("123456");
        form.findViewById(R.id.activity_shop_manage_btn_submit).performClick();
        waitUntil(() -> "身份证格式不正确".equals(toast()));
        assertTrue(rows(null, "sjxx").isEmpty());
    }

    @Test
    public void addressNeedsAMobileNumber() {
        ShopAddAddressActivity add = start(ShopAddAddressActivity.class);
        Spinner province = add.findViewById(R.id.activity_shop_add_address_spinner_province);
        waitUntil(() -> province.getAdapter() != null && province.getAdapter().getCount() == 4);
        province.setSelection(1);
        Spinner city = add.findViewById(R.id.activity_shop_add_address_spinner_city);
        waitUntil(() -> city.getSelectedItem() != null && "110100".equals(((SpinnerExt) city.getSelectedItem()).getValue()));
        ((EditText) add.findViewById(R.id.activity_shop_add_address_edit_name)).setText("李四");
        ((EditText) add.findViewById(R.id.activity_shop_add_address_edit_sj)).setText("12345");
        ((EditText) add.findViewById(R.id.activity_shop_add_address_edit_address)).setText("长安街1号");
        add.findViewById(R.id.activity_shop_add_address_btn_submit).performClick();
        waitUntil(() -> "手机号码不正确".equals(toast()));
        assertTrue(rows(BUYER, "sjrdz").isEmpty());
    }

    @Test
    public void minePageCountsOrdersByState() {
        order(phone, 1999, 1, "待付款");
        order(phone, 1999, 1, "待收货");
        order(phone, 1999, 1, "待收货");
        ShopMainActivity main = start(ShopMainActivity.class);
        main.findViewById(R.id.activity_shop_main_rb_mine).performClick();
        TextView dsh = waitView(main, R.id.fragment_shop_mine_index_dsh);
        waitUntil(() -> dsh.getVisibility() == View.VISIBLE);
        assertEquals("2", dsh.getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.fragment_shop_mine_index_dfk)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_shop_mine_index_dfh).getVisibility());
    }

    private ShopOrderConfirmationActivity payByBalance(int row) {
        ShopOrderConfirmationActivity confirm = start(ShopOrderConfirmationActivity.class,
                confirmation(row, phone, 1999));
        TextView name = confirm.findViewById(R.id.activity_shop_order_confirmation_text_name);
        waitUntil(() -> "张三".equals(name.getText().toString()));
        confirm.findViewById(R.id.activity_shop_order_confirmation_radio_btn_2).performClick();
        confirm.findViewById(R.id.activity_shop_order_confirmation_btn_submit).performClick();
        return confirm;
    }
}
