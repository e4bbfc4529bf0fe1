package tc_park;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.park.ParkAddGarageActivity;
import org.linphone.activity.park.ParkGarageActivity;
import org.linphone.activity.park.ParkGarageIncomeActivity;
import org.linphone.activity.park.ParkHomeActivity;
import org.linphone.activity.park.ParkMapActivity;
import org.linphone.activity.park.ParkMessageActivity;
import org.linphone.activity.park.ParkOrderActivity;
import org.linphone.activity.park.ParkOrderMapActivity;
import org.linphone.activity.park.ParkPayActivity;
import org.linphone.activity.park.ParkSettingActivity;
import org.linphone.beans.park.Map_CheKuBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of parking (jobs/business.md, section park), from the Home entry 停车
 * (ParkHomeActivity) through the screens to the server stand-in and back, and the rules they rest on.
 */
public class ParkJobsTest extends TcParkTestBase {
    private JsonObject garage;

    @Before
    public void data() {
        garage = garage(OWNER);
        backend.addAccount(OWNER, "123456");
        signIn(USER, "123456");
        locateAt(LA, LO);
    }

    private void balance(String user, double dqye) {
        JsonObject fields = new JsonObject();
        fields.addProperty("dqye", dqye);
        backend.updateAccount(user, fields);
    }

    /** The pay screen as the map's order button opens it for the garage. */
    private ParkPayActivity payScreen() {
        Intent intent = new Intent(app, ParkPayActivity.class)
                .putExtra("881172941", new Gson().fromJson(garage, Map_CheKuBean.class))
                .putExtra("ddtype", "ckdd");
        ParkPayActivity pay = start(ParkPayActivity.class, intent);
        TextView je = pay.findViewById(R.id.je);
        waitUntil(() -> "5.0".equals(je.getText().toString()));
        return pay;
    }

    @Test
    public void findGarageNearbyOnTheMap() {
        ParkHomeActivity home = start(ParkHomeActivity.class);
        home.findViewById(R.id.findcar).performClick();
        ParkMapActivity map = next(ParkMapActivity.class);
        TextView found = map.findViewById(R.id.activity_park_map_text_address);
        waitUntil(() -> "附近有1个车库".equals(found.getText().toString()));
        // tapping the garage shows it, and the order button books it
        tap(map.findViewById(R.id.activity_park_map_map_view), new LatLng(LA, LO));
        assertEquals("厦门市海景小区", ((TextView) map.findViewById(R.id.activity_park_map_text_park_address)).getText().toString());
        assertEquals("5.0元/时", ((TextView) map.findViewById(R.id.activity_park_map_text_park_danjia)).getText().toString());
        map.findViewById(R.id.activity_park_map_btn_order).performClick();
        TextView je = next(ParkPayActivity.class).findViewById(R.id.je);
        waitUntil(() -> "5.0".equals(je.getText().toString()));
    }

    @Test
    public void bookSpaceAndPayFromTheBalance() {
        balance(USER, 100);
        ParkPayActivity pay = payScreen();
        pay.findViewById(R.id.ljzf_bt).performClick();
        waitUntil(() -> "下单成功".equals(toast()));
        next(ParkOrderActivity.class);

        assertEquals(95, backend.account(USER).get("dqye").getAsDouble(), 0.001);
        JsonObject order = rows(null, "ck_dd").get(0);
        assertEquals(USER, order.get("hyh").getAsString());
        assertEquals("1", order.get("sfss").getAsString());
        assertEquals("您的车库已被下单", rows(OWNER, "park_msg").get(0).get("title").getAsString());
    }

    @Test
    public void shortBalanceLeavesTheOrderUnpaidUntilWeChatPays() {
        ParkPayActivity pay = payScreen();
        pay.findViewById(R.id.ljzf_bt).performClick();
        waitUntil(() -> "下单成功，余额不足，请在订单中支付".equals(toast()));
        ParkOrderActivity orders = next(ParkOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.ddListView);
        waitRows(orders, list, 1);
        View payNow = inRow(orders, list, 0, R.id.activity_park_order_list_item_btn_lk);
        assertEquals(View.VISIBLE, payNow.getVisibility());

        payNow.performClick();
        waitUntil(() -> !backend.orders().isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("0", rows(null, "ck_dd").get(0).get("sfss").getAsString());
        backend.payOrder(backend.orders().get(0).get("out_trade_no").getAsString());
        assertEquals("1", rows(null, "ck_dd").get(0).get("sfss").getAsString());
    }

    @Test
    public void payingByWeChatBooksOnlyOnceThePaymentIsMade() {
        ParkPayActivity pay = payScreen();
        pay.findViewById(R.id.activity_park_pary_layout_item_wxzf).performClick();
        pay.findViewById(R.id.ljzf_bt).performClick();
        waitUntil(() -> !backend.orders().isEmpty());
        assertTrue(rows(null, "ck_dd").isEmpty());

        backend.payOrder(backend.orders().get(0).get("out_trade_no").getAsString());
        assertEquals(1, rows(null, "ck_dd").size());
        assertEquals(USER, rows(null, "ck_dd").get(0).get("hyh").getAsString());
    }

    @Test
    public void myOrdersCountDownToTheLeavingTime() {
        backend.store.add(null, "ck_dd", json("hyh", USER, "ck_id", garage.get("id").getAsString(), "ddsj", "2024-01-01 10:00:00",
                "lksj", "2099-01-01 10:00:00", "ddje", 5, "ddbz", "", "ddh", "TC1", "fkfs", "余额", "sfss", "1",
                "xq", "海景小区", "ckbh", "8", "bz", "B1层", "la", LA, "lo", LO, "dsdx", "地下一层", "sf", "福建省", "cs", "厦门市"));
        ParkHomeActivity home = start(ParkHomeActivity.class);
        home.findViewById(R.id.myorder).performClick();
        ParkOrderActivity orders = next(ParkOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.ddListView);
        waitRows(orders, list, 1);
        assertTrue(inRow(orders, list, 0, R.id.activity_park_order_list_item_btn_lk).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, inRow(orders, list, 0, R.id.my_ddlist_lin_daohang).getVisibility());
        TextView left = (TextView) inRow(orders, list, 0, R.id.activity_park_order_list_item_text_downcount);
        waitUntil(() -> left.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    /** Picks a time in the time dialog that the text opens. */
    private void pickTime(ParkAddGarageActivity add, int textId, int hour) {
        add.findViewById(textId).performClick();
        AlertDialog dialog = (AlertDialog) lastDialog();
        ((android.widget.TimePicker) dialog.findViewById(R.id.timepicker)).setCurrentHour(hour);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void publishMySpace() {
        ParkHomeActivity home = start(ParkHomeActivity.class);
        home.findViewById(R.id.carwz).performClick();
        ParkAddGarageActivity add = next(ParkAddGarageActivity.class);
        TextView location = add.findViewById(R.id.activity_park_add_garage_text_location);
        waitUntil(() -> location.getText().toString().startsWith(String.valueOf(LA)));
        ((EditText) add.findViewById(R.id.activity_park_add_garage_edit_sf)).setText("福建省");
        ((EditText) add.findViewById(R.id.activity_park_add_garage_edit_cs)).setText("厦门市");
        ((EditText) add.findViewById(R.id.activity_park_add_garage_edit_xq)).setText("阳光小区");
        ((EditText) add.findViewById(R.id.activity_park_add_garage_edit_jg)).setText("6");
        pickTime(add, R.id.activity_park_add_garage_text_czsj1, 8);
        pickTime(add, R.id.activity_park_add_garage_text_czsj2, 20);

        add.findViewById(R.id.activity_park_add_garage_btn_next).performClick();
        assertEquals("请填写车库编号", toast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) add.findViewById(R.id.activity_park_add_garage_edit_ckbh)).setText("12");
        add.findViewById(R.id.activity_park_add_garage_btn_next).performClick();
        ParkOrderMapActivity confirm = next(ParkOrderMapActivity.class);
        confirm.findViewById(R.id.fabu).performClick();
        waitUntil(confirm::isFinishing);
        assertEquals(1, shadowOf(confirm).getResultCode());

        shadowOf(add).receiveResult(confirm.getIntent(), 1, null);
        assertTrue(add.isFinishing());
        JsonObject mine = backend.store.first(null, "ck", "hyh", USER);
        assertEquals("12", mine.get("ckbh").getAsString());
        assertEquals("08:00", mine.get("czsj1").getAsString());
        assertEquals("20:00", mine.get("czsj2").getAsString());
        assertEquals("上架", mine.get("sjxj").getAsString());
    }

    @Test
    public void manageMyGaragesAndTheirIncome() {
        signIn(OWNER, "123456");
        backend.store.add(null, "ck_dd", json("hyh", USER, "ck_id", garage.get("id").getAsString(), "ddsj", "2024-01-01 10:00:00",
                "lksj", "2024-01-01 12:00:00", "ddje", 10, "sfss", "1", "ckbh", "8"));
        ParkHomeActivity home = start(ParkHomeActivity.class);
        home.findViewById(R.id.peoper).performClick();
        ParkGarageActivity garages = next(ParkGarageActivity.class);
        ListView list = garages.findViewById(R.id.carListView);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        layout(garages);
        View row = list.getChildAt(0);

        row.findViewById(R.id.order_item_sxjia).performClick();
        waitUntil(() -> "下架".equals(backend.store.get(null, "ck", garage.get("id")).get("sjxj").getAsString()));

        row.findViewById(R.id.my_order_chekushouru).performClick();
        ParkGarageIncomeActivity income = next(ParkGarageIncomeActivity.class);
        RecyclerView incomeList = income.findViewById(R.id.activity_park_garage_income_recycler_view);
        waitRows(income, incomeList, 1);
        assertEquals("10.00", ((TextView) inRow(income, incomeList, 0, R.id.my_cksl_srje)).getText().toString());

        row.findViewById(R.id.order_item_ed).performClick();
        ParkAddGarageActivity edit = next(ParkAddGarageActivity.class);
        EditText ckbh = edit.findViewById(R.id.activity_park_add_garage_edit_ckbh);
        waitUntil(() -> "8".equals(ckbh.getText().toString()));

        row.findViewById(R.id.order_item_delect).performClick();
        ((MaterialDialog) lastDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> rows(null, "ck").isEmpty());
    }

    @Test
    public void parkingMessagesTellTheOwnerOfABooking() {
        balance(USER, 100);
        payScreen().findViewById(R.id.ljzf_bt).performClick();
        waitUntil(() -> "下单成功".equals(toast()));

        signIn(OWNER, "123456");
        ParkHomeActivity home = start(ParkHomeActivity.class);
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.activity_park_home_tab_map).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.findViewById(R.id.activity_park_map_btn_search).performClick();
        ParkSettingActivity setting = next(ParkSettingActivity.class);
        setting.findViewById(R.id.activity_park_setting_layout_item_message).performClick();
        ParkMessageActivity messages = next(ParkMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.activity_park_message_rv);
        waitRows(messages, list, 1);
        assertEquals("您的车库已被下单", ((TextView) inRow(messages, list, 0, R.id.activity_park_message_item_text_title)).getText().toString());
    }
}
