package friends;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.QRScanActivity;
import org.linphone.activity.recharge.RechargeActivity;
import org.linphone.activity.recharge.RechargeDetailListActivity;
import org.linphone.activity.recharge.RechargeHomeActivity;
import org.linphone.activity.recharge.RechargePayActivity;
import org.linphone.event.UpdateWxpayCallbackEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan-to-charge (section 6): buy charging time, charge, stop, and the records, through the screens and the server stand-in. */
public class RechargeJobsTest extends PartTest {
    /** What the QR code on the seeded charger 1 reads. */
    private static final String CODE = "http://127.0.0.1/cd?id=1";

    @Before
    public void user() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        signIn(USER, "123456");
    }

    /** Scans a charger's code from the charging home, as the camera would read it. */
    private RechargeActivity scan(RechargeHomeActivity home) {
        // Feeds CODE to the scanner's success callback directly, as the camera would, and the
        // charge screen then opens from it.
        click(home, R.id.activity_recharge_home_btn_scan);
        QRScanActivity scanner = next(QRScanActivity.class);
        scanner.onScanQRCodeSuccess(CODE);
        return next(RechargeActivity.class);
    }

    /** Time bought earlier (what a paid WxOrder leaves). */
    private void haveMinutes(int minutes) {
        // Writes one cd_ye row for USER at qyid 1 holding the given minutes. The charge screen
        // shows 90 as one hour thirty minutes and 0 as a bare zero.
        add("cd_ye", "username", USER, "qyid", "1", "endate", "", "minu", minutes);
    }

    @Test
    public void buyChargingTimeAtAChargerForTheFirstTime() {
        RechargeHomeActivity home = start(RechargeHomeActivity.class);
        RechargeActivity charge = scan(home);
        // never bought here: the pay screen opens by itself
        RechargePayActivity pay = next(RechargePayActivity.class);
        // Submitting and confirming creates exactly one order, whose attach text marks the cd
        // action and which starts unpaid.
        click(pay, R.id.activity_recharge_pay_btn_submit);
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> backend.orders().size() == 1);
        JsonObject order = backend.orders().get(0);
        assertTrue(str(order, "attach").contains("\"action\":\"cd\""));
        assertEquals(false, order.get("paid").getAsBoolean());

        // WeChat pays and returns to the app
        backend.payOrder(str(order, "out_trade_no"));
        UpdateWxpayCallbackEvent paid = new UpdateWxpayCallbackEvent();
        paid.setResultCode(0);
        EventBus.getDefault().post(paid);
        assertTrue(pay.isFinishing());
        waitUntil(() -> "2小时".equals(text(charge, R.id.activity_recharge_text_time)));
    }

    @Test
    public void chargeAndStopCharging() {
        haveMinutes(90);
        RechargeHomeActivity home = start(RechargeHomeActivity.class);
        RechargeActivity charge = scan(home);
        waitUntil(() -> "1小时30分钟".equals(text(charge, R.id.activity_recharge_text_time)));
        // With time left, submitting starts a session and closes the charge screen.
        click(charge, R.id.activity_recharge_btn_submit);
        waitUntil(charge::isFinishing);

        RecyclerView list = rows(home, R.id.activity_recharge_home_recycler_view, 1);
        // row 0 is the header
        assertEquals("充电中", text(inRow(list, 1, R.id.recharge_status_item_text_zt)));
        // The header's count view is taken before stopping, because after the stop the list
        // empties but the header stays.
        TextView count = home.findViewById(R.id.recharge_status_header_view_text_cdcs);
        inRow(list, 1, R.id.recharge_status_item_btn_js).performClick();
        // Waiting for zero data rows confirms the stop. The session row is then marked ended, and
        // the header counts one session.
        rows(home, R.id.activity_recharge_home_recycler_view, 0);
        JsonObject session = backend.store.list(null, "cd_jl").get(0);
        assertEquals("已结束", str(session, "zt"));
        assertEquals("1", count.getText().toString());

        // The details button is reached through the root view of the header.
        count.getRootView().findViewById(R.id.recharge_status_header_view_btn_detail).performClick();
        RechargeDetailListActivity records = next(RechargeDetailListActivity.class);
        RecyclerView all = rows(records, R.id.activity_recharge_detail_list_recyclerview, 1);
        // The records list has no header, so the ended session sits at position 0.
        assertEquals("已结束", text(inRow(all, 0, R.id.recharge_status_item_text_zt)));
    }

    @Test
    public void theDatesCanBePickedAfterStoppingACharge() {
        // The session starts now and runs until a far-off leave time, so it is still in progress
        // when the records screen opens.
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
        add("cd_jl", "username", USER, "qyid", "1", "sbid", "1", "adddate", now, "lksj", "2099-01-01 00:00:00", "zt", "充电中", "dz", "1号桩");
        RechargeDetailListActivity records = start(RechargeDetailListActivity.class);
        RecyclerView list = rows(records, R.id.activity_recharge_detail_list_recyclerview, 1);
        inRow(list, 0, R.id.recharge_status_item_btn_js).performClick();
        waitUntil(() -> "已结束".equals(text(inRow(list, 0, R.id.recharge_status_item_text_zt))));
        click(records, R.id.activity_recharge_detail_list_text_date_start);
        click(records, R.id.activity_recharge_detail_list_text_date_end);
        // Both date fields are tapped, and the test then waits for a picker dialog registered
        // under DATE_PICKER_DIALOG_TAG.
        waitUntil(() -> records.getFragmentManager().findFragmentByTag(RechargeDetailListActivity.DATE_PICKER_DIALOG_TAG) != null);
    }

    @Test
    public void aBusyChargerSaysSo() {
        haveMinutes(90);
        // OTHER's session, still running at the same qyid and sbid, makes charger 1 busy.
        add("cd_jl", "username", OTHER, "qyid", "1", "sbid", "1", "adddate", "2024-05-01 10:00:00", "lksj", "2099-01-01 00:00:00", "zt", "充电中");
        RechargeHomeActivity home = start(RechargeHomeActivity.class);
        RechargeActivity charge = scan(home);
        waitUntil(() -> "1小时30分钟".equals(text(charge, R.id.activity_recharge_text_time)));
        click(charge, R.id.activity_recharge_btn_submit);
        waitUntil(charge::isFinishing);
        // The charge screen closes, and the last toast says the port is in use.
        assertEquals("该充电口正在使用中", toast());
    }

    @Test
    public void withNoTimeLeftStartingOffersToBuyTime() {
        haveMinutes(0);
        RechargeHomeActivity home = start(RechargeHomeActivity.class);
        RechargeActivity charge = scan(home);
        // With zero minutes, submitting asks whether to buy time. Confirming opens the pay screen,
        // and no cd_jl session row is written.
        waitUntil(() -> "0".equals(text(charge, R.id.activity_recharge_text_time)));
        click(charge, R.id.activity_recharge_btn_submit);
        pressDialog(DialogAction.POSITIVE);
        next(RechargePayActivity.class);
        assertTrue(backend.store.list(null, "cd_jl").isEmpty());
    }

    @Test
    public void aCodeThatIsNoChargerIsRefused() {
        RechargeActivity charge = start(RechargeActivity.class, new Intent(app, RechargeActivity.class).putExtra("id", "http://127.0.0.1/cd?id=99"));
        waitUntil(charge::isFinishing);
        // A string that is not a charger code finishes the screen at once, before any waiting, and
        // the toast checked afterwards is the refusal message.
        RechargeActivity other = start(RechargeActivity.class, new Intent(app, RechargeActivity.class).putExtra("id", "不是充电码"));
        assertTrue(other.isFinishing());
        assertEquals("验证失败,该二维码不存在", toast());
    }
}
