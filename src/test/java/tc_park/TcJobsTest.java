/*
 * Drives the car-park operator screens end to end: each test seeds rows for a car park into the
 * backend store, opens TcMainActivity or a screen reached from it, acts on it and checks toasts,
 * list rows and the stored rows that result. carPark() and menu() form the usual path: the first
 * opens the lot's management screen from the main list, the second finds a grid entry by its title
 * and opens the activity it leads to. Every test runs signed in as USER with camera and storage
 * permissions granted. The lot field must be set by the test before lotId(), carOnSite() or
 * declaration() runs.
 */
package tc_park;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.parkingwang.keyboard.view.InputView;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.tc.TcAddClsbActivity;
import org.linphone.activity.tc.TcAddCljcActivity;
import org.linphone.activity.tc.TcAddGssbActivity;
import org.linphone.activity.tc.TcAddHmdActivity;
import org.linphone.activity.tc.TcAddJcrzActivity;
import org.linphone.activity.tc.TcCarActivity;
import org.linphone.activity.tc.TcClsbActivity;
import org.linphone.activity.tc.TcClshActivity;
import org.linphone.activity.tc.TcClxxActivity;
import org.linphone.activity.tc.TcDeviceActivity;
import org.linphone.activity.tc.TcHmdActivity;
import org.linphone.activity.tc.TcIncomeActivity;
import org.linphone.activity.tc.TcJcrzActivity;
import org.linphone.activity.tc.TcMainActivity;
import org.linphone.activity.tc.TcOpenActivity;
import org.linphone.activity.tc.TcSettingActivity;
import org.linphone.activity.tc.TcSetupActivity;
import org.linphone.activity.tc.TcSrrzDetailActivity;
import org.linphone.activity.tc.TcTccActivity;
import org.linphone.activity.tc.TcTotalActivity;
import org.linphone.activity.tc.TcYhclActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the car-park operator platform (jobs/business.md, section tc), from the Home
 * entry 停车场 (TcMainActivity) through the screens to the server stand-in and back, and the rules
 * they rest on.
 */
public class TcJobsTest extends TcParkTestBase {
    /**
     * The car park the current test made; null until the test assigns it.
     */
    private JsonObject lot;

    @Before
    public void data() {
        signIn(USER, "123456");
        // Camera and external-storage permissions are granted up front, so screens that check them
        // find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String lotId() {
        return lot.get("id").getAsString();
    }

    /** TcMainActivity, its car park's 管理, then the menu entry at this position of TcTccActivity. */
    private TcTccActivity carPark() {
        // Only the first lot in the main list is opened, which is the lot when a test has made
        // just one.
        TcMainActivity main = start(TcMainActivity.class);
        RecyclerView lots = rows(main, R.id.activity_tc_main_rv, 1);
        clickInRow(lots, 0, R.id.tc_main_item_btn_manage);
        return next(TcTccActivity.class);
    }

    /**
     * Lays the screen out so the grid's rows exist, then compares each entry's text with the
     * title; the first match is clicked and the activity of the given type it starts is returned.
     * A title that is not found fails the test with an AssertionError naming it, rather than
     * returning null.
     */
    private <T extends Activity> T menu(TcTccActivity tcc, String title, Class<T> type) {
        RecyclerView grid = tcc.findViewById(R.id.activity_tc_tcc_rv);
        layout(tcc);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            TextView text = (TextView) inRow(grid, i, R.id.app_list_recycler_item_text);
            if (title.equals(text.getText().toString())) {
                clickItem(grid, i);
                return next(type);
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    private void confirmSweetDialog() {
        // Presses the confirm button of the current dialog, found by the SweetAlert library's id.
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** A car that the entrance camera let in. */
    private void carOnSite(String cph) {
        // Writes the two rows that mark a car as entered: a jcrz log row with empty exit fields,
        // and a cljc row whose jcid is the new log row's id, which links the two.
        JsonObject log = backend.store.add(null, "jcrz", json("qyid", "0", "tccid", lotId(), "cph", cph, "jrsj", "2024-01-01 08:00:00",
                "jrimg", "", "cid", "", "total", "", "zfje", "", "bz", ""));
        backend.store.add(null, "cljc", json("qyid", "0", "tccid", lotId(), "cph", cph, "jrsj", "2024-01-01 08:00:00", "zc", 1,
                "jcid", log.get("id").getAsString()));
    }

    @Test
    public void gateDevicesOpenAndCloseTheBarrier() {
        // Makes the lot and one entry gate, and puts plate 闽A12345 on the hmd list for the open
        // check below.
        lot = lot(USER, "管理员", "10");
        gate(lot, "入口", "东门入口");
        backend.store.add(null, "hmd", json("qyid", "0", "tccid", lotId(), "cph", "闽A12345", "bz", "", "tjsj", "2024-01-01 08:00:00"));
        TcDeviceActivity devices = menu(carPark(), "设备列表", TcDeviceActivity.class);
        RecyclerView list = rows(devices, R.id.activity_tc_device_rv, 1);

        clickInRow(list, 0, R.id.tc_zjsb_item_btn_kz);
        waitUntil(() -> "开闸成功".equals(toast()));
        clickInRow(list, 0, R.id.tc_zjsb_item_btn_gz);
        waitUntil(() -> "落杆成功".equals(toast()));
        // Each barrier command adds a zjsb_log row; the one at index 1 is the close.
        assertEquals("落杆", rows(null, "zjsb_log").get(1).get("cmd").getAsString());

        // a blacklisted plate is not let through
        clickInRow(list, 0, R.id.tc_zjsb_item_btn_open);
        TcOpenActivity open = next(TcOpenActivity.class);
        ((InputView) open.findViewById(R.id.activity_tc_open_inputview)).updateNumber("闽A12345");
        // The blacklisted plate is refused with a toast and no third zjsb_log row is written, so
        // the count stays 2.
        click(open, R.id.activity_tc_open_btn_confirm);
        waitUntil(() -> "黑名单车辆，禁止通行".equals(toast()));
        assertEquals(2, rows(null, "zjsb_log").size());
    }

    @Test
    public void ledTextLinesAreSentToTheGate() {
        lot = lot(USER, "管理员", "10");
        JsonObject gate = gate(lot, "入口", "东门入口");
        TcDeviceActivity devices = menu(carPark(), "设备列表", TcDeviceActivity.class);
        clickInRow(rows(devices, R.id.activity_tc_device_rv, 1), 0, R.id.tc_zjsb_item_btn_setting);
        TcSettingActivity setting = next(TcSettingActivity.class);
        click(setting, R.id.activity_tc_setting_text_logo1);
        // The logo1 dialog opens holding the current text; entering a new line sends it, and it is
        // stored on the gate's zjsb row.
        assertEquals("欢迎光临", materialDialog().getInputEditText().getText().toString());
        input("欢迎光临一号停车场");
        waitUntil(() -> "设置成功".equals(toast()));
        assertEquals("欢迎光临一号停车场", row("zjsb", gate.get("id")).get("logo1").getAsString());
    }

    @Test
    public void carsParkedAreAddedByHand() {
        lot = lot(USER, "管理员", "10");
        TcCarActivity cars = menu(carPark(), "在场车辆", TcCarActivity.class);
        click(cars, R.id.activity_tc_car_btn_add);
        TcAddCljcActivity add = next(TcAddCljcActivity.class);
        TextView jrsj = add.findViewById(R.id.activity_tc_add_cljc_text_jrsj);
        // The entry time text is 19 characters once filled, the length of yyyy-MM-dd HH:mm:ss, as
        // in 2024-01-01 08:00:00.
        waitUntil(() -> jrsj.getText().length() == 19);
        ((InputView) add.findViewById(R.id.activity_tc_add_cljc_inputview)).updateNumber("闽B54321");
        click(add, R.id.activity_tc_add_cljc_btn_confirm);
        returnTo(cars, add);

        RecyclerView list = cars.findViewById(R.id.activity_tc_car_rv);
        waitText(cars, list, 0, R.id.tc_cljc_item_text_cph, "闽B54321");
        // Adding a car takes one free space: kysl goes from the lot's 40 to 39.
        assertEquals(39, backend.store.get(null, "tcc", lotId()).get("kysl").getAsInt());

        // a car on site cannot come in twice
        click(cars, R.id.activity_tc_car_btn_add);
        TcAddCljcActivity again = next(TcAddCljcActivity.class);
        waitUntil(() -> ((TextView) again.findViewById(R.id.activity_tc_add_cljc_text_jrsj)).getText().length() == 19);
        ((InputView) again.findViewById(R.id.activity_tc_add_cljc_inputview)).updateNumber("闽B54321");
        click(again, R.id.activity_tc_add_cljc_btn_confirm);
        // A second add of the same plate, while its cljc row remains, is refused with "该车辆已在场".
        waitUntil(() -> "该车辆已在场".equals(toast()));
    }

    @Test
    public void anExitEnteredByHandIsChargedAsIncome() {
        lot = lot(USER, "管理员", "10");
        gate(lot, "出口", "东门出口");
        carOnSite("闽C11111");
        TcJcrzActivity log = menu(carPark(), "进出日志", TcJcrzActivity.class);
        RecyclerView list = rows(log, R.id.activity_tc_jcrz_rv, 1);

        click(log, R.id.activity_tc_jcrz_btn_add);
        TcAddJcrzActivity out = next(TcAddJcrzActivity.class);
        Spinner exits = out.findViewById(R.id.activity_tc_add_jcrz_spinner);
        // Waiting for exactly one spinner item ensures the exit gate made above has loaded before
        // confirming.
        waitUntil(() -> count(exits) == 1);
        ((InputView) out.findViewById(R.id.activity_tc_add_jcrz_inputview)).updateNumber("闽C11111");
        // The total of 10 typed here becomes the srrz row's je "10"; the exit also removes the
        // car's cljc row and adds the "出" flag to the log.
        type(out, R.id.activity_tc_add_jcrz_edit_total, "10");
        click(out, R.id.activity_tc_add_jcrz_btn_confirm);
        returnTo(log, out);

        waitUntil(() -> "出场成功".equals(toast()));
        JsonObject income = rows(null, "srrz").get(0);
        assertEquals("10", income.get("je").getAsString());
        assertTrue(rows(null, "cljc").isEmpty());
        waitText(log, list, 0, R.id.tc_jcrz_item_text_flag, "出");
    }

    @Test
    public void incomeStatisticsAndRecords() {
        lot = lot(USER, "管理员", "10");
        carOnSite("闽D22222");
        JsonObject entry = rows(null, "jcrz").get(0);
        // Both income rows are stamped with the current time and both count toward the total: 10 +
        // 5 shows as "15.0".
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        backend.store.add(null, "srrz", json("qyid", "0", "tccid", lotId(), "cph", "闽D22222", "je", "10", "zffs", "现金",
                "sfsj", today, "jcid", entry.get("id").getAsString()));
        backend.store.add(null, "srrz", json("qyid", "0", "tccid", lotId(), "cph", "闽D33333", "je", "5", "zffs", "现金",
                "sfsj", today, "jcid", "0"));
        TcTotalActivity total = menu(carPark(), "收入统计", TcTotalActivity.class);
        TextView sum = total.findViewById(R.id.activity_tc_total_text_total);
        waitUntil(() -> "15.0".equals(sum.getText().toString()));

        click(total, R.id.activity_tc_total_btn_detail_lst);
        TcIncomeActivity records = next(TcIncomeActivity.class);
        RecyclerView list = records.findViewById(R.id.activity_tc_income_rv);
        // the screen asks for its list twice on opening; the second answer replaces the first
        waitText(records, list, 1, R.id.tc_srrz_item_text_cph, "闽D22222");
        // The detail screen opened for that row must show its plate.
        clickInRow(list, 1, R.id.tc_srrz_item_btn_detail);
        TcSrrzDetailActivity detail = next(TcSrrzDetailActivity.class);
        TextView cph = detail.findViewById(R.id.activity_tc_srrz_detail_text_cph);
        waitUntil(() -> "闽D22222".equals(cph.getText().toString()));
    }

    @Test
    public void discountedVehiclesAndCompanyDeclarations() {
        lot = lot(USER, "管理员", "10");
        // One clxx vehicle row with dqsj far ahead, so the vehicle screen's count reads "1".
        backend.store.add(null, "clxx", json("qyid", "0", "tccid", lotId(), "cph", "闽E12345", "lxdh", "13800000000",
                "dqsj", "2099-12-31 23:59:59", "sfyz", "0", "cllb", ""));
        TcYhclActivity yhcl = menu(carPark(), "优惠车辆", TcYhclActivity.class);
        // The discount screen's grid has three entries: index 0 opens the vehicle list and index 2
        // the company declaration form.
        RecyclerView grid = rows(yhcl, R.id.activity_tc_yhcl_rv, 3);

        clickItem(grid, 0);
        TcClxxActivity vehicles = next(TcClxxActivity.class);
        TextView count = vehicles.findViewById(R.id.activity_tc_clxx_text_count);
        waitUntil(() -> "1".equals(count.getText().toString()));

        clickItem(grid, 2);
        TcAddGssbActivity company = next(TcAddGssbActivity.class);
        type(company, R.id.activity_tc_add_gssb_edit_gsmc, "海湾贸易公司");
        type(company, R.id.activity_tc_add_gssb_edit_sqyy, "员工停车");
        click(company, R.id.activity_tc_add_gssb_btn_submit);
        waitUntil(company::isFinishing);
        JsonObject declaration = rows(null, "shrz").get(0);
        // The declaration is stored in shrz with lx 2, nr made of the company name and the slider
        // value joined by '*', and zt "待审核".
        assertEquals(2, declaration.get("lx").getAsInt());
        // The slider was left where it starts, showing 1.00, and that is the value sent.
        assertEquals("海湾贸易公司*1.00", declaration.get("nr").getAsString());
        assertEquals("待审核", declaration.get("zt").getAsString());
    }

    @Test
    public void blacklistAPlateOnce() {
        lot = lot(USER, "管理员", "10");
        TcHmdActivity hmd = menu(carPark(), "黑名单", TcHmdActivity.class);
        // Runs the same add twice: the first returns to the list, the second is refused with
        // "该车牌已在黑名单中"; either way only one hmd row exists.
        for (int attempt = 0; attempt < 2; attempt++) {
            click(hmd, R.id.activity_tc_hmd_btn_add);
            TcAddHmdActivity add = next(TcAddHmdActivity.class);
            ((InputView) add.findViewById(R.id.activity_tc_add_hmd_inputview)).updateNumber("闽F88888");
            type(add, R.id.activity_tc_add_hmd_edit_bz, "逃费");
            click(add, R.id.activity_tc_add_hmd_btn_confirm);
            // Each attempt is sent only after confirming in the SweetAlert dialog.
            confirmSweetDialog();
            if (attempt == 0) {
                returnTo(hmd, add);
            } else {
                waitUntil(() -> "该车牌已在黑名单中".equals(toast()));
            }
        }
        waitText(hmd, hmd.findViewById(R.id.activity_tc_hmd_rv), 0, R.id.tc_hmd_item_text_cph, "闽F88888");
        assertEquals(1, rows(null, "hmd").size());
    }

    @Test
    public void carParkSettings() {
        lot = lot(USER, "管理员", "10");
        TcSetupActivity setup = menu(carPark(), "设置", TcSetupActivity.class);
        TextView cwsl = setup.findViewById(R.id.activity_tc_setup_text_cwsl);
        // The total of spaces, cwsl, reads "50" for this lot.
        waitUntil(() -> "50".equals(cwsl.getText().toString()));

        SwitchCompat noSpaceControl = setup.findViewById(R.id.activity_tc_setup_switch_wcwkz);
        noSpaceControl.setPressed(true);
        noSpaceControl.performClick();
        waitUntil(() -> "设置成功".equals(toast()));
        // Turning the switch on stores wcwkz "1" in the lot row.
        assertEquals("1", backend.store.get(null, "tcc", lotId()).get("wcwkz").getAsString());

        // free spaces may not exceed the total
        click(setup, R.id.activity_tc_setup_layout_kysl);
        // 60 exceeds the 50 total, so it is refused and kysl keeps 40.
        input("60");
        waitUntil(() -> "数值不能超过总车位数".equals(toast()));
        assertEquals(40, backend.store.get(null, "tcc", lotId()).get("kysl").getAsInt());
    }

    @Test
    public void fileAVehicleDeclaration() {
        // The lot is made with role "文员" and "1" instead of "管理员" and "10"; with a rejected filing
        // by USER already stored, the main screen's strip becomes visible and leads to
        // TcClsbActivity.
        lot = lot(USER, "文员", "1");
        backend.store.add(null, "shrz", json("qyid", "0", "tccid", lotId(), "lx", 1, "nr", "闽G00001", "tjr", USER, "zt", "不通过",
                "addtime", "2024-01-01 08:00:00", "dqsj", "", "bz", "", "imgUrl", "", "baseUrl", ""));
        TcMainActivity main = start(TcMainActivity.class);
        View strip = main.findViewById(R.id.activity_tc_main_layout_sh);
        waitUntil(() -> strip.getVisibility() == View.VISIBLE);
        strip.performClick();
        TcClsbActivity list = next(TcClsbActivity.class);
        RecyclerView rv = rows(list, R.id.activity_tc_clsb_rv, 1);

        click(list, R.id.activity_tc_clsb_btn_add);
        TcAddClsbActivity add = next(TcAddClsbActivity.class);
        ((InputView) add.findViewById(R.id.activity_tc_add_clsb_inputview)).updateNumber("闽G12345");
        type(add, R.id.activity_tc_add_clsb_edit_czxm, "王五");
        click(add, R.id.activity_tc_add_clsb_btn_submit);
        // With no end date the submit only toasts "请选择优惠截止期".
        assertEquals("请选择优惠截止期", toast());

        // The end date is typed as text into the date button's view.
        type(add, R.id.activity_tc_add_clsb_btn_date_end, "2099-12-31");
        click(add, R.id.activity_tc_add_clsb_btn_submit);
        returnTo(list, add);
        // The list then holds two rows, the earlier rejected filing and the new one; the new one
        // is stored as "待审核" with USER as tjr.
        rows(list, rv, 2);
        JsonObject filed = backend.store.first(null, "shrz", "nr", "闽G12345");
        assertEquals("待审核", filed.get("zt").getAsString());
        assertEquals(USER, filed.get("tjr").getAsString());
    }

    @Test
    public void reviewDeclarationsPassOrReject() {
        lot = lot(USER, "管理员", "10");
        for (String cph : new String[]{"闽H00001", "闽H00002"}) {
            // dqsj is stored with a ".000" fraction, which passing drops: clxx then reads
            // "2099-12-31 23:59:59".
            backend.store.add(null, "shrz", json("qyid", "0", "tccid", lotId(), "lx", 1, "nr", cph, "tjr", OWNER, "zt", "待审核",
                    "czhm", "13900000000", "addtime", "2024-01-01 08:00:00", "dqsj", "2099-12-31 23:59:59.000", "bz", "", "imgUrl", "", "baseUrl", ""));
        }
        TcMainActivity main = start(TcMainActivity.class);
        View strip = main.findViewById(R.id.activity_tc_main_layout_sh);
        waitUntil(() -> strip.getVisibility() == View.VISIBLE);
        // The strip counts the two pending declarations, trailing spaces included.
        assertEquals("[待审核:2]   ", text(main, R.id.activity_tc_main_text_sh));
        strip.performClick();
        TcClshActivity review = next(TcClshActivity.class);
        RecyclerView pending = rows(review, R.id.fragment_tc_dsh_rv, 2);

        clickInRow(pending, 1, R.id.tc_clsh_item_btn_pass);
        waitUntil(() -> "通过".equals(backend.store.first(null, "shrz", "nr", "闽H00001").get("zt").getAsString()));
        JsonObject vehicle = backend.store.first(null, "clxx", "cph", "闽H00001");
        assertEquals("2099-12-31 23:59:59", vehicle.get("dqsj").getAsString());

        // After the pass the pending list drops to one row, 闽H00002 at index 0; rejecting it sets
        // zt "不通过" and adds no clxx row.
        waitUntil(() -> ((BaseQuickAdapter) pending.getAdapter()).getData().size() == 1);
        waitText(review, pending, 0, R.id.tc_clsh_item_text_nr, "闽H00002");
        clickInRow(pending, 0, R.id.tc_clsh_item_btn_reject);
        waitUntil(() -> "不通过".equals(backend.store.first(null, "shrz", "nr", "闽H00002").get("zt").getAsString()));
        assertEquals(null, backend.store.first(null, "clxx", "cph", "闽H00002"));
    }

    /** A declaration of a vehicle, in this state, of the car park. */
    private void declaration(String cph, String zt) {
        // One shrz row of lx 1 filed by OWNER for the current lot, in the given state zt.
        backend.store.add(null, "shrz", json("qyid", "0", "tccid", lotId(), "lx", 1, "nr", cph, "tjr", OWNER, "zt", zt,
                "czhm", "", "addtime", "2024-01-01 08:00:00", "dqsj", "2099-12-31 23:59:59.000", "bz", "", "imgUrl", "", "baseUrl", "", "shr", ""));
    }

    private TcClshActivity review() {
        // Opens the review screen directly with qyid "0" and an empty tccid, without going through
        // the main screen.
        return start(TcClshActivity.class, new Intent(app, TcClshActivity.class).putExtra("qyid", "0").putExtra("tccid", ""));
    }

    @Test
    public void twoDeclarationsPassedBeforeTheFirstAnswerBothLeaveTheList() {
        lot = lot(USER, "管理员", "10");
        declaration("闽J00001", "待审核");
        declaration("闽J00002", "待审核");
        TcClshActivity review = review();
        RecyclerView pending = rows(review, R.id.fragment_tc_dsh_rv, 2);
        // Both passes are clicked before either answer is awaited; the list must still end with
        // zero rows and every shrz row must read "通过".
        clickInRow(pending, 0, R.id.tc_clsh_item_btn_pass);
        clickInRow(pending, 1, R.id.tc_clsh_item_btn_pass);
        rows(review, pending, 0);
        assertTrue(rows(null, "shrz").stream().allMatch(d -> "通过".equals(d.get("zt").getAsString())));
    }

    @Test
    public void aFailedPageOfReviewedDeclarationsIsAskedAgain() {
        lot = lot(USER, "管理员", "10");
        for (int i = 0; i < 25; i++) declaration("闽K" + (10000 + i), "通过");
        TcClshActivity review = review();
        // With 25 reviewed rows the list first shows 20, so position 20 is the load-more row that
        // asks for page 2.
        RecyclerView done = rows(review, R.id.fragment_tc_ysh_rv, 20);
        // the server fails page 2 once
        List<String> asked = new CopyOnWriteArrayList<>();
        // Replaced only after the first page has loaded; the first call fails, later calls succeed
        // with an empty page, and each call records the pageNum it was asked for.
        backend.on("tc", "ShrzList_ysh", c -> {
            asked.add(c.get("pageNum"));
            return c.enc(asked.size() == 1 ? Backend.fail("服务器繁忙") : Backend.ok("成功", new JsonArray()));
        });
        // Idling 100 ms lets the first page settle before scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        done.scrollToPosition(20);
        waitUntil(() -> "服务器繁忙".equals(toast()));
        // The failed load shows the fail view at position 20; clicking it asks again, and both
        // calls must name page "2", so the failure does not move the page number on.
        assertEquals(View.VISIBLE, inRow(done, 20, R.id.brvah_load_more_fail).getVisibility());
        clickItem(done, 20);
        waitUntil(() -> {
            layout(review);
            return asked.size() == 2;
        });
        assertEquals(Arrays.asList("2", "2"), asked);
    }

    @Test
    public void anEntryTimeIsPickedByHandWhenTheServerTimeCannotBeHad() {
        // With no active network the entry time comes from the custom button's dialog; its
        // positive button fills a 19-character time.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TcAddCljcActivity add = start(TcAddCljcActivity.class, new Intent(app, TcAddCljcActivity.class)
                .putExtra("qyid", "0").putExtra("tccid", "1"));
        click(add, R.id.activity_tc_add_cljc_btn_custom);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(19, text(add, R.id.activity_tc_add_cljc_text_jrsj).length());
    }

    @Test
    public void lastMonthsIncomeHoldsNoneOfThisMonth() {
        lot = lot(USER, "管理员", "10");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar day = Calendar.getInstance();
        String today = format.format(day.getTime());
        day.add(Calendar.MONTH, -1);
        // Last month's row is dated the 15th: with today in March it is 15 February. The "上月" list
        // must show only that row, 闽L11111.
        day.set(Calendar.DAY_OF_MONTH, 15);
        for (String[] income : new String[][]{{"闽L11111", format.format(day.getTime())}, {"闽L22222", today}}) {
            backend.store.add(null, "srrz", json("qyid", "0", "tccid", lotId(), "cph", income[0], "je", "8", "zffs", "现金",
                    "sfsj", income[1], "jcid", "0"));
        }
        TcIncomeActivity records = start(TcIncomeActivity.class, new Intent(app, TcIncomeActivity.class)
                .putExtra("qyid", "0").putExtra("tccid", lotId()).putExtra("lx", "上月"));
        RecyclerView list = rows(records, R.id.activity_tc_income_rv, 1);
        assertEquals("闽L11111", text(inRow(list, 0, R.id.tc_srrz_item_text_cph)));
    }

    @Test
    public void anUnpaidExitShowsItsAmountDueAndNote() {
        lot = lot(USER, "管理员", "10");
        // An exit row with total 12 and zfje empty shows its total block as "12元", and the note
        // block shows because bz is set.
        backend.store.add(null, "jcrz", json("qyid", "0", "tccid", lotId(), "cph", "闽M12345", "jrsj", "2024-01-01 08:00:00",
                "cqsj", "2024-01-01 10:00:00", "jrimg", "", "cid", "1", "total", "12", "zfje", "", "bz", "手动录入"));
        TcJcrzActivity log = menu(carPark(), "进出日志", TcJcrzActivity.class);
        RecyclerView list = rows(log, R.id.activity_tc_jcrz_rv, 1);
        assertEquals(View.VISIBLE, inRow(list, 0, R.id.tc_jcrz_item_layout_total).getVisibility());
        assertEquals("12元", text(inRow(list, 0, R.id.tc_jcrz_item_text_total)));
        assertEquals(View.VISIBLE, inRow(list, 0, R.id.tc_jcrz_item_layout_bz).getVisibility());
    }
}
