/*
 * Drives the parking screens end to end, as a user would: each test starts an activity, clicks and
 * types through it, then checks the toasts and views it shows and the rows the backend store holds
 * afterwards. Every test shares the setup in data(): a garage owned by OWNER, an account for
 * OWNER, USER signed in, and the device located at LA, LO, which is where a map tap finds the
 * garage. Several tests reach the same pay screen through payScreen(). Most end by reading ck_dd
 * order rows, park_msg messages or account balances straight from the store.
 */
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
import com.baidu.mapapi.map.MapView;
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

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of parking (jobs/business.md, section park), from the Home entry 停车
 * (ParkHomeActivity) through the screens to the server stand-in and back, and the rules they rest on.
 */
public class ParkJobsTest extends TcParkTestBase {
    /**
     * The garage row made for OWNER before each test; its id ties the ck_dd rows that tests insert
     * to it, and payScreen sends it as a Map_CheKuBean.
     */
    private JsonObject garage;

    /**
     * Runs before each test. OWNER's account is added before USER signs in, so screens act as USER
     * unless a test signs in as OWNER itself.
     */
    @Before
    public void data() {
        garage = garage(OWNER);
        backend.addAccount(OWNER, "123456");
        signIn(USER, "123456");
        locateAt(LA, LO);
    }

    /** The pay screen as the map's order button opens it for the garage. */
    private ParkPayActivity payScreen() {
        // Builds the intent by hand rather than through the map: the garage JSON is converted with
        // Gson to Map_CheKuBean and put under the extra key "881172941", with ddtype "ckdd" beside
        // it.
        Intent intent = new Intent(app, ParkPayActivity.class)
                .putExtra("881172941", new Gson().fromJson(garage, Map_CheKuBean.class))
                .putExtra("ddtype", "ckdd");
        ParkPayActivity pay = start(ParkPayActivity.class, intent);
        TextView je = pay.findViewById(R.id.je);
        // Returns only once je reads "5.0", the garage's price, so callers can press pay on a
        // screen that already holds its amount.
        waitUntil(() -> "5.0".equals(je.getText().toString()));
        return pay;
    }

    @Test
    public void findGarageNearbyOnTheMap() {
        // the query from the map's first spot may answer after the one from the first fix, so the
        // garage is tapped once the server has also answered the refresh a second after the fix
        Backend.Handler query = ((Map<String, Backend.Handler>) field(backend, "handlers")).get("tc CkMap");
        AtomicInteger answered = new AtomicInteger();
        // Re-registers tc/CkMap around that handler. The counter is raised only after the reply is
        // built, so each count marks a query that has been answered.
        backend.on("tc", "CkMap", c -> {
            String reply = query.handle(c);
            answered.incrementAndGet();
            return reply;
        });
        ParkHomeActivity home = start(ParkHomeActivity.class);
        click(home, R.id.findcar);
        ParkMapActivity map = next(ParkMapActivity.class);
        TextView found = map.findViewById(R.id.activity_park_map_text_address);
        MapView mapView = map.findViewById(R.id.activity_park_map_map_view);
        // Three answers are required before tapping, and the map must also report one garage and
        // hold exactly one marker.
        waitUntil(() -> answered.get() >= 3 && "附近有1个车库".equals(found.getText().toString())
                && markers(mapView.getMap()).size() == 1);
        // tapping the garage shows it, and the order button books it
        tap(mapView, new LatLng(LA, LO));
        // Both texts come from the tapped garage: its address and its price of 5.0 per hour, which
        // the pay screen then shows as je "5.0".
        assertEquals("厦门市海景小区", text(map, R.id.activity_park_map_text_park_address));
        assertEquals("5.0元/时", text(map, R.id.activity_park_map_text_park_danjia));
        click(map, R.id.activity_park_map_btn_order);
        TextView je = next(ParkPayActivity.class).findViewById(R.id.je);
        waitUntil(() -> "5.0".equals(je.getText().toString()));
    }

    @Test
    public void bookSpaceAndPayFromTheBalance() {
        // A balance of 100 covers the 5.0 price, so the order is paid at once: 100 − 5 leaves the
        // 95 checked below.
        setAccount(USER, "dqye", 100);
        ParkPayActivity pay = payScreen();
        click(pay, R.id.ljzf_bt);
        waitUntil(() -> "下单成功".equals(toast()));
        next(ParkOrderActivity.class);

        assertEquals(95, backend.account(USER).get("dqye").getAsDouble(), 0.001);
        // The one order belongs to USER and has sfss "1", the value the other tests reach only
        // after payOrder; the owner also gets a park_msg row.
        JsonObject order = rows(null, "ck_dd").get(0);
        assertEquals(USER, order.get("hyh").getAsString());
        assertEquals("1", order.get("sfss").getAsString());
        assertEquals("您的车库已被下单", rows(OWNER, "park_msg").get(0).get("title").getAsString());
    }

    @Test
    public void shortBalanceLeavesTheOrderUnpaidUntilWeChatPays() {
        // USER's balance is not set in this test, and the order is still made, with sfss "0" and a
        // pay button on its row in the order list.
        ParkPayActivity pay = payScreen();
        click(pay, R.id.ljzf_bt);
        waitUntil(() -> "下单成功，余额不足，请在订单中支付".equals(toast()));
        ParkOrderActivity orders = next(ParkOrderActivity.class);
        RecyclerView list = rows(orders, R.id.ddListView, 1);
        View payNow = inRow(list, 0, R.id.activity_park_order_list_item_btn_lk);
        assertEquals(View.VISIBLE, payNow.getVisibility());

        // The row's pay button creates a payment order in the backend; its out_trade_no is what
        // payOrder settles below.
        payNow.performClick();
        waitUntil(() -> !backend.orders().isEmpty());
        // Idling the main looper lets posted UI work finish before the store is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("0", rows(null, "ck_dd").get(0).get("sfss").getAsString());
        // sfss stays "0" until payOrder runs for that out_trade_no, after which the same ck_dd row
        // reads "1".
        backend.payOrder(backend.orders().get(0).get("out_trade_no").getAsString());
        assertEquals("1", rows(null, "ck_dd").get(0).get("sfss").getAsString());
    }

    @Test
    public void payingByWeChatBooksOnlyOnceThePaymentIsMade() {
        ParkPayActivity pay = payScreen();
        // Choosing the wxzf item before ljzf_bt pays by WeChat: a payment order is made, yet no
        // ck_dd row exists until payOrder settles it, after which exactly one row, owned by USER,
        // appears.
        click(pay, R.id.activity_park_pary_layout_item_wxzf);
        click(pay, R.id.ljzf_bt);
        waitUntil(() -> !backend.orders().isEmpty());
        assertTrue(rows(null, "ck_dd").isEmpty());

        backend.payOrder(backend.orders().get(0).get("out_trade_no").getAsString());
        assertEquals(1, rows(null, "ck_dd").size());
        assertEquals(USER, rows(null, "ck_dd").get(0).get("hyh").getAsString());
    }

    @Test
    public void myOrdersCountDownToTheLeavingTime() {
        // The order is put straight into ck_dd with sfss "1" and a leaving time lksj far ahead, so
        // the list shows it paid and still running.
        backend.store.add(null, "ck_dd", json("hyh", USER, "ck_id", garage.get("id").getAsString(), "ddsj", "2024-01-01 10:00:00",
                "lksj", "2099-01-01 10:00:00", "ddje", 5, "ddbz", "", "ddh", "TC1", "fkfs", "余额", "sfss", "1",
                "xq", "海景小区", "ckbh", "8", "bz", "B1层", "la", LA, "lo", LO, "dsdx", "地下一层", "sf", "福建省", "cs", "厦门市"));
        ParkHomeActivity home = start(ParkHomeActivity.class);
        click(home, R.id.myorder);
        ParkOrderActivity orders = next(ParkOrderActivity.class);
        RecyclerView list = rows(orders, R.id.ddListView, 1);
        // A paid order hides its pay button and shows the navigation item.
        assertTrue(inRow(list, 0, R.id.activity_park_order_list_item_btn_lk).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, inRow(list, 0, R.id.my_ddlist_lin_daohang).getVisibility());
        TextView left = (TextView) inRow(list, 0, R.id.activity_park_order_list_item_text_downcount);
        // Only the hh:mm:ss shape is checked, such as 12:34:56, since the value depends on the
        // current time.
        waitUntil(() -> left.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void aRouteThatCannotBePlannedClosesTheWaitingPopup() {
        backend.store.add(null, "ck_dd", json("hyh", USER, "ck_id", garage.get("id").getAsString(), "ddsj", "2024-01-01 10:00:00",
                "lksj", "2099-01-01 10:00:00", "ddje", 5, "ddbz", "", "ddh", "TC1", "fkfs", "余额", "sfss", "1",
                "xq", "海景小区", "ckbh", "8", "bz", "B1层", "la", LA, "lo", LO, "dsdx", "地下一层", "sf", "福建省", "cs", "厦门市"));
        ParkOrderActivity orders = start(ParkOrderActivity.class);
        RecyclerView list = rows(orders, R.id.ddListView, 1);
        // Waits for the activity's private st_Lan field to be set before the navigation item is
        // clicked.
        waitUntil(() -> field(orders, "st_Lan") != null);
        inRow(list, 0, R.id.my_ddlist_lin_daohang).performClick();
        // Route planning fails here; the popup shown while waiting must be closed afterwards, not
        // left open.
        waitUntil(() -> "算路失败".equals(toast()));
        assertTrue(!shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** Picks a time in the time dialog that the text opens. */
    private void pickTime(ParkAddGarageActivity add, int textId, int hour) {
        // Sets only the hour on the TimePicker and presses the positive button; publishMySpace
        // expects hours 8 and 20 to be stored as "08:00" and "20:00". Idling lets the chosen time
        // reach the text.
        click(add, textId);
        AlertDialog dialog = (AlertDialog) dialog();
        ((android.widget.TimePicker) dialog.findViewById(R.id.timepicker)).setCurrentHour(hour);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void publishMySpace() {
        ParkHomeActivity home = start(ParkHomeActivity.class);
        click(home, R.id.carwz);
        ParkAddGarageActivity add = next(ParkAddGarageActivity.class);
        TextView location = add.findViewById(R.id.activity_park_add_garage_text_location);
        // The form is filled only once its location text starts with LA.
        waitUntil(() -> location.getText().toString().startsWith(String.valueOf(LA)));
        type(add, R.id.activity_park_add_garage_edit_sf, "福建省");
        type(add, R.id.activity_park_add_garage_edit_cs, "厦门市");
        type(add, R.id.activity_park_add_garage_edit_xq, "阳光小区");
        type(add, R.id.activity_park_add_garage_edit_jg, "6");
        pickTime(add, R.id.activity_park_add_garage_text_czsj1, 8);
        pickTime(add, R.id.activity_park_add_garage_text_czsj2, 20);

        // The first press leaves the garage number ckbh empty: it toasts "请填写车库编号" and starts no
        // activity.
        click(add, R.id.activity_park_add_garage_btn_next);
        assertEquals("请填写车库编号", toast());
        assertNull(shadowOf(app).getNextStartedActivity());

        type(add, R.id.activity_park_add_garage_edit_ckbh, "12");
        click(add, R.id.activity_park_add_garage_btn_next);
        ParkOrderMapActivity confirm = next(ParkOrderMapActivity.class);
        // Publishing finishes the confirm screen with result code 1.
        click(confirm, R.id.fabu);
        waitUntil(confirm::isFinishing);
        assertEquals(1, shadowOf(confirm).getResultCode());

        // The result is handed back to the form by hand with receiveResult and request code 1;
        // receiving it finishes the form.
        shadowOf(add).receiveResult(confirm.getIntent(), 1, null);
        assertTrue(add.isFinishing());
        // The published garage is found by hyh USER; hours 8 and 20 are stored as "08:00" and
        // "20:00" and sjxj reads "上架".
        JsonObject mine = backend.store.first(null, "ck", "hyh", USER);
        assertEquals("12", mine.get("ckbh").getAsString());
        assertEquals("08:00", mine.get("czsj1").getAsString());
        assertEquals("20:00", mine.get("czsj2").getAsString());
        assertEquals("上架", mine.get("sjxj").getAsString());
    }

    @Test
    public void manageMyGaragesAndTheirIncome() {
        // Signs in as OWNER so the garage list shows OWNER's garage; the finished order with ddje
        // 10 gives it an income row.
        signIn(OWNER, "123456");
        backend.store.add(null, "ck_dd", json("hyh", USER, "ck_id", garage.get("id").getAsString(), "ddsj", "2024-01-01 10:00:00",
                "lksj", "2024-01-01 12:00:00", "ddje", 10, "sfss", "1", "ckbh", "8"));
        ParkHomeActivity home = start(ParkHomeActivity.class);
        click(home, R.id.peoper);
        ParkGarageActivity garages = next(ParkGarageActivity.class);
        ListView list = garages.findViewById(R.id.carListView);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // The list is laid out before its first child row is taken; that one row view serves all
        // four buttons below.
        layout(garages);
        View row = list.getChildAt(0);

        // The first button flips the garage's stored sjxj to "下架".
        click(row, R.id.order_item_sxjia);
        waitUntil(() -> "下架".equals(backend.store.get(null, "ck", garage.get("id")).get("sjxj").getAsString()));

        click(row, R.id.my_order_chekushouru);
        ParkGarageIncomeActivity income = next(ParkGarageIncomeActivity.class);
        RecyclerView incomeList = rows(income, R.id.activity_park_garage_income_recycler_view, 1);
        // The order's ddje 10 shows in the income list with two decimals, "10.00".
        assertEquals("10.00", text(inRow(incomeList, 0, R.id.my_cksl_srje)));

        click(row, R.id.order_item_ed);
        // Editing opens the add-garage form prefilled from the garage, its number "8" included.
        ParkAddGarageActivity edit = next(ParkAddGarageActivity.class);
        EditText ckbh = edit.findViewById(R.id.activity_park_add_garage_edit_ckbh);
        waitUntil(() -> "8".equals(ckbh.getText().toString()));

        click(row, R.id.order_item_delect);
        // The garage row leaves the store only after the confirmation dialog's positive action.
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> rows(null, "ck").isEmpty());
    }

    @Test
    public void parkingMessagesTellTheOwnerOfABooking() {
        setAccount(USER, "dqye", 100);
        // Books through the balance as bookSpaceAndPayFromTheBalance does, which writes the
        // park_msg row for OWNER read below.
        payScreen().findViewById(R.id.ljzf_bt).performClick();
        waitUntil(() -> "下单成功".equals(toast()));

        signIn(OWNER, "123456");
        ParkHomeActivity home = start(ParkHomeActivity.class);
        // Clears the activities recorded as started so far, so the settings screen is the first
        // one recorded after this.
        shadowOf(app).clearNextStartedActivities();
        click(home, R.id.activity_park_home_tab_map);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no search in progress this button reads "管理" and leads to the settings screen.
        click(home, R.id.activity_park_map_btn_search);
        ParkSettingActivity setting = next(ParkSettingActivity.class);
        click(setting, R.id.activity_park_setting_layout_item_message);
        ParkMessageActivity messages = next(ParkMessageActivity.class);
        RecyclerView list = rows(messages, R.id.activity_park_message_rv, 1);
        assertEquals("您的车库已被下单", text(inRow(list, 0, R.id.activity_park_message_item_text_title)));
    }

    @Test
    public void cancellingASearchOnTheMapEndsTheSearch() {
        ParkHomeActivity home = start(ParkHomeActivity.class);
        click(home, R.id.activity_park_home_tab_map);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Focusing the search edit turns the button into "取消"; clicking it ends the search and the
        // button reads "管理" again.
        home.findViewById(R.id.activity_park_map_edit_search).requestFocus();
        assertEquals("取消", text(home, R.id.activity_park_map_btn_search));
        click(home, R.id.activity_park_map_btn_search);
        assertEquals("管理", text(home, R.id.activity_park_map_btn_search));
    }
}
