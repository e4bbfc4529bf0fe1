/*
 * Tests the tracker's renewal and money screens for three cars. The @Before method signs USER in,
 * gives them three plates, then moves the end date of 京B67890 back 90 days. Tests reach the
 * renewal list from the home menu and read and change the backend tables gps_cars and gps_users
 * directly. Payments with WeChat are played out by creating the order through the app, marking it
 * paid with backend.payOrder, and, where the app waits for it, sending a PayResp to
 * WXPayEntryActivity. Dates are compared as yyyy-MM-dd strings built by day() from the device
 * clock.
 */
package gps;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.litiangpsw_android.GpswHomeActivity;
import com.example.litiangpsw_android.adapter.Adapter_MySpinner;
import com.example.litiangpsw_android.ui.Activity_CarXuFei;
import com.example.litiangpsw_android.ui.Activity_Dingdan;
import com.example.litiangpsw_android.ui.Activity_Redcharge;
import com.example.litiangpsw_android.ui.Activity_XuFeiCarList;
import com.example.litiangpsw_android.ui.CarInfoActivity;
import com.example.ltlinphone.R;
import com.example.ltlinphone.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.linphone.beans.rcw.NormalValueBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Renewals and money (G18-G21) for a tracker account holding 京A12345 (running), 京C24680 (expired 30
 * days ago) and 京B67890 (expired 90 days ago: its card is cancelled).
 */
public class GpsRenewalJobsTest extends GpsTest {
    /**
     * The tracker home screen opened in myCars(), from which every test opens its menu.
     */
    private GpswHomeActivity home;

    @Before
    public void myCars() {
        home = tracker(USER, "123456");
        for (String plate : new String[]{"京A12345", "京B67890", "京C24680"}) giveCar(plate, USER);
        JsonObject over = new JsonObject();
        over.addProperty("totime", day(-90));
        // Ninety days past the end date counts as a cancelled card, which the list shows with no
        // renew button.
        backend.store.update(null, "gps_cars", car("京B67890").get("id"), over);
    }

    /**
     * A date relative to today, for example day(-30) for thirty days ago. Locale.US keeps the
     * digits ASCII so the strings compare with the server's.
     */
    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /**
     * Reads the account balance (dqye) straight from the gps_users table.
     */
    private double balance() {
        return backend.store.first(null, "gps_users", "userName", USER).get("dqye").getAsDouble();
    }

    private ListView renewalList() {
        menu(home, "充值续费");
        Activity_XuFeiCarList screen = next(Activity_XuFeiCarList.class);
        ListView list = screen.findViewById(R.id.activity_xu_fei_list);
        // Waits until all three cars are listed.
        waitUntil(() -> count(list) == 3);
        return list;
    }

    private int rowOf(ListView list, String plate) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // startsWith is used because the plate text can carry a state suffix, as in
            // 京C24680（已到期）.
            if (text(row(list, i), R.id.activity_xu_fei_list_item_cph_txt).startsWith(plate)) return i;
        }
        throw new AssertionError("no " + plate);
    }

    /** Chooses an entry of the state menu (its popup list). */
    private void filter(Activity_XuFeiCarList screen, String state) {
        // Opens the state filter and then picks the entry with that label.
        click(screen, R.id.activity_xufeicarlist_btn_lx);
        popupMenu(state);
    }

    /** Opens the renewal of the expired 京C24680 and chooses 12 months. */
    private Activity_CarXuFei renewForAYear() {
        // Uses the row's renew button, not the row itself, which opens the car's details.
        ListView list = renewalList();
        row(list, rowOf(list, "京C24680")).findViewById(R.id.activity_xu_fei_list_item_xfbt).performClick();
        Activity_CarXuFei renew = next(Activity_CarXuFei.class);
        Spinner months = renew.findViewById(R.id.activity_car_xu_fei_spin);
        waitUntil(() -> months.getAdapter() != null);
        for (int i = 0; i < months.getAdapter().getCount(); i++) {
            // Every option whose value is "12" is selected, so the last match stays selected.
            if ("12".equals(((NormalValueBean) ((Adapter_MySpinner<?>) months.getAdapter()).getItem(i)).getVal())) months.setSelection(i);
        }
        // The amount is recomputed after the selection. Laying the view out on each poll lets
        // 120.00 show up.
        waitUntil(() -> {
            layout(renew.getWindow().getDecorView());
            return "120.00".equals(text(renew, R.id.activity_car_xu_fei_je));
        });
        return renew;
    }

    @Test
    public void seeWhichCarsNeedRenewal() {
        ListView list = renewalList();
        Activity_XuFeiCarList screen = (Activity_XuFeiCarList) list.getContext();
        assertEquals("京C24680（已到期）", text(row(list, rowOf(list, "京C24680")), R.id.activity_xu_fei_list_item_cph_txt));
        // a card cancelled (over 60 days) can no longer be renewed
        assertEquals(View.GONE, row(list, rowOf(list, "京B67890")).findViewById(R.id.activity_xu_fei_list_item_xfbt).getVisibility());
        filter(screen, "正常");
        // With the running filter, only 京A12345 is left.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("京A12345", text(row(list, 0), R.id.activity_xu_fei_list_item_cph_txt));
        filter(screen, "已过期");
        assertTrue(text(row(list, 0), R.id.activity_xu_fei_list_item_cph_txt).startsWith("京C24680"));
        filter(screen, "已销卡");
        assertTrue(text(row(list, 0), R.id.activity_xu_fei_list_item_cph_txt).startsWith("京B67890"));
        filter(screen, "全部");
        // The search is expected to ignore case: "a12" matches 京A12345 only.
        type(screen, R.id.activity_xufeicarlist_ed_suosou, "a12");
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void seeACarsServicePeriod() {
        ListView list = renewalList();
        row(list, rowOf(list, "京C24680")).performClick();
        CarInfoActivity info = next(CarInfoActivity.class);
        waitUntil(() -> "已过期".equals(text(info, R.id.activity_car_info_text_zt)));
        // The details show the end date set for 京C24680, thirty days ago.
        assertEquals(day(-30), text(info, R.id.activity_car_info_text_over_time));
        assertEquals("868120000000003", text(info, R.id.activity_car_info_text_machine_no));
    }

    @Test
    public void renewACarFromTheBalance() {
        setBalance(USER, 200);
        Activity_CarXuFei renew = renewForAYear();
        // The balance of 200 is shown as 200.00 next to the fee.
        assertEquals("200.00", text(renew, R.id.activity_car_xu_fei_zhje));
        click(renew, R.id.activity_car_xu_fei_bt);
        confirm(sweet("支付成功"));
        assertTrue(renew.isFinishing());
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        // The renewed expired car runs until a year from today, not a year from its past end date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(end.getTime()), car("京C24680").get("totime").getAsString());
        // 200 minus the 120 fee leaves 80.
        assertEquals(80, balance(), 1e-9);
    }

    @Test
    public void aShortBalanceIsPaidWithWeChatThenRenewed() {
        // No balance is set here, so it is 0 and cannot cover the 120 fee.
        Activity_CarXuFei renew = renewForAYear();
        click(renew, R.id.activity_car_xu_fei_bt);
        // the balance is short: a WeChat order of the fee is placed, which stays unpaid (no WeChat here)
        sweet("调起微信支付失败");
        JsonObject order = backend.orders().get(0);
        assertEquals("120.00", order.get("total_fee").getAsString());
        // The trade number starts with GPSW and the user name, separated by bars.
        assertTrue(order.get("out_trade_no").getAsString().startsWith("GPSW|" + USER + "|"));
        // Until the order is paid, the end date is unchanged.
        assertEquals(day(-30), car("京C24680").get("totime").getAsString());
        // paid in WeChat after all: the balance is topped up and WeChat reports back to the app
        backend.payOrder(order.get("out_trade_no").getAsString());
        PayResp paid = new PayResp();
        paid.errCode = 0;
        paid.extData = "GPSW续费";
        // A successful response (errCode 0) with this extData makes the app carry out the renewal.
        start(WXPayEntryActivity.class).onResp(paid);
        // Lets delayed work run before the success message is looked for.
        later(3500);
        sweet("支付成功");
        // The 120 topped up is spent on the renewal, which leaves 0.
        assertEquals(0, balance(), 1e-9);
        // The end date is now more than 300 days ahead.
        assertTrue(car("京C24680").get("totime").getAsString().compareTo(day(300)) > 0);
    }

    @Test
    public void aRenewalNeedsAMonth() {
        ListView list = renewalList();
        row(list, rowOf(list, "京C24680")).findViewById(R.id.activity_xu_fei_list_item_xfbt).performClick();
        Activity_CarXuFei renew = next(Activity_CarXuFei.class);
        // Submitting with no month chosen shows a prompt and places no order.
        click(renew, R.id.activity_car_xu_fei_bt);
        assertTrue(shown("请选择续费月份"));
        assertEquals(0, backend.orders().size());
    }

    @Test
    public void topUpMyBalance() {
        Activity_CarXuFei renew = renewForAYear();
        clickText(renew.getWindow().getDecorView(), renew.getString(R.string.gpsw_chongzhi));
        Activity_Redcharge topUp = next(Activity_Redcharge.class);
        assertEquals(USER, text(topUp, R.id.activity_redcharge_czid));
        type(topUp, R.id.activity_redcharge_czje, "50");
        clickText(topUp.getWindow().getDecorView(), topUp.getString(R.string.gpsw_cz_now));
        Activity_Dingdan pay = next(Activity_Dingdan.class);
        // The amount of 50 typed on the top-up screen shows as 50.0元 on the order screen.
        assertEquals("50.0元", text(pay, R.id.activity_dingdan_je));
        click(pay, R.id.activity_dingdan_bt);
        waitUntil(() -> shown("调起微信支付失败"));
        String no = backend.orders().get(0).get("out_trade_no").getAsString();
        // back from WeChat unpaid: the app asks the server and offers to pay again
        leaveAndReturn(pay);
        waitUntil(() -> pay.findViewById(R.id.activity_dingdan_bt).isEnabled());
        backend.payOrder(no);
        // After payOrder, the next return finds the order paid and reports success.
        leaveAndReturn(pay);
        confirm(sweet("充值成功"));
        // The balance grows from 0 to 50.
        assertEquals(50, balance(), 1e-9);
    }
}
