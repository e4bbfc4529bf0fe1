/*
 * Robolectric tests that drive the tracker account screens of the app against the in-process
 * backend inherited from GpsTest. Each test seeds records in backend.store or through GpsMethods,
 * then logs in with tracker(...). It moves between screens with menu(...) and next(...), and uses
 * waitUntil to let background loads finish before it asserts. The assertions check view text, the
 * user that Globle keeps on the device, or the records the backend holds afterwards. Private
 * fields such as mPages, selectDate, mMarkey and downIds are read by reflection through
 * field(...), so renaming them in the app breaks these tests.
 */
package gps;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.webkit.WebView;

import com.baidu.mapapi.map.Marker;
import com.example.litiangpsw_android.GpswHomeActivity;
import com.example.litiangpsw_android.GpswMsgActivity;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litiangpsw_android.ui.Activity_BindDevices;
import com.example.litiangpsw_android.ui.Activity_CaiWuJiLu;
import com.example.litiangpsw_android.ui.Activity_CarList;
import com.example.litiangpsw_android.ui.Activity_Dingdan;
import com.example.litiangpsw_android.ui.Activity_EdPassword;
import com.example.litiangpsw_android.ui.Activity_EdUserName;
import com.example.litiangpsw_android.ui.Activity_WebView;
import com.example.litiangpsw_android.ui.Activity_XxTzmap;
import com.example.ltlinphone.R;
import com.example.litianlibray.service.UpdateService;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.linphone.activity.WebActivity;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.List;

import backend.GpsMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tracker account: home, notifications, finance records, password, name, binding a tracker, help pages. */
public class GpsAccountJobsTest extends GpsTest {

    @Test
    public void seeMyBalanceIdAndAds() {
        // The balance and the advert are stored before tracker(...) opens the home screen, so the
        // screen's first load already sees them.
        setBalance("1060", 88.5);
        JsonObject ad = new JsonObject();
        ad.addProperty("xt", "gps");
        ad.addProperty("img", "");
        ad.addProperty("url", backend.url() + "/gps/web/promo.html");
        backend.store.add(null, "gps_home_adv", ad);
        GpswHomeActivity home = tracker("1060", "123456");
        assertEquals("88.5", text(home, R.id.fragment_home_home_dqye));
        assertEquals("ID:1060", text(home, R.id.fragment_home_home_id));
        // The banner fills its page list in the background, so the test waits until exactly one
        // page exists before it clicks that page.
        List<ImageView> ads = field(home.findViewById(R.id.activity_gpsw_home_banner), "mPages");
        waitUntil(() -> ads.size() == 1);
        ads.get(0).performClick();
        // Clicking the advert must start WebActivity, which the shadow application records as the
        // next started activity.
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readMyNotificationsByDate() {
        // The alert is dated two days back so the date filter below can separate it from the rows
        // dated otherwise.
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
        GpsMethods.alert(backend, car("京B67890"), "电瓶拆除", "京B67890电瓶被拆除", 39.9, 116.4, twoDaysAgo.getTime());
        menu(tracker("1060", "123456"), "消息");
        GpswMsgActivity messages = next(GpswMsgActivity.class);
        ListView list = messages.findViewById(R.id.fragment_home_msg_list);
        // Without a date the list shows two rows. Picking the alert's date must narrow them to the
        // single alert created above.
        waitUntil(() -> count(list) == 2);
        DatePickerDialog date = field(messages, "selectDate");
        // The test calls the dialog's listener directly instead of tapping the picker.
        // Calendar.MONTH is zero-based, which is the month form onDateSet takes.
        date.getOnDateSetListener().onDateSet(date, twoDaysAgo.get(Calendar.YEAR), twoDaysAgo.get(Calendar.MONTH), twoDaysAgo.get(Calendar.DAY_OF_MONTH));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // The type cell shows one character taken from the alert type 电瓶拆除, not the whole type.
        assertEquals("拆", text(row(list, 0), R.id.activity_car_message_item_type));
        assertEquals("京B67890电瓶被拆除", text(row(list, 0), R.id.activity_car_message_item_message));
        row(list, 0).findViewById(R.id.activity_car_message_item_cardmap).performClick();
        Activity_XxTzmap map = next(Activity_XxTzmap.class);
        // The map screen sets its marker only after it loads, and the longitude 116.4 must match
        // the one passed to GpsMethods.alert above.
        waitUntil(() -> field(map, "mMarkey") != null);
        assertEquals(116.4, ((Marker) field(map, "mMarkey")).getPosition().longitude, 1e-6);
    }

    @Test
    public void seeFinanceRecords() {
        GpswHomeActivity home = tracker(USER, "123456");
        // a top-up of 50 paid with WeChat outside the app
        backend.newOrder("gpsw", "GPSW|" + USER + "|20240501", "50.00", "GPSW账户充值", "");
        backend.payOrder("GPSW|" + USER + "|20240501");
        menu(home, "财务记录");
        Activity_CaiWuJiLu records = next(Activity_CaiWuJiLu.class);
        ListView list = records.findViewById(R.id.activity_cai_wu_ji_lu_list);
        waitUntil(() -> count(list) == 1);
        // The paid order must show as one 充值 row whose amount is the order's "50.00" string.
        assertEquals("充值", text(row(list, 0), R.id.adapter_caiwujilu_item_tyoe));
        assertEquals("50.00", text(row(list, 0), R.id.adapter_caiwujilu_item_je));
    }

    @Test
    public void changeMyPassword() {
        menu(tracker(USER, "123456"), "修改密码");
        Activity_EdPassword edit = next(Activity_EdPassword.class);
        // The old password typed here is the one used to log in, so the change is accepted.
        type(edit, R.id.activity_ed_password_jmm, "123456");
        type(edit, R.id.activity_ed_password_xmm, "abcdef");
        type(edit, R.id.activity_ed_password_cxmm, "abcdef");
        clickText(edit.getWindow().getDecorView(), edit.getString(R.string.gpsw_confirm));
        confirm(sweet("修改成功"));
        assertTrue(edit.isFinishing());
        // Both copies must change: the user Globle keeps locally and the gps_users record on the
        // backend.
        assertEquals("abcdef", Globle.getUser(app).getPassword());
        assertEquals("abcdef", backend.store.first(null, "gps_users", "userName", USER).get("password").getAsString());
    }

    @Test
    public void aPasswordChangeNeedsTheOldPasswordAndTwoEqualNewOnes() {
        menu(tracker(USER, "123456"), "修改密码");
        Activity_EdPassword edit = next(Activity_EdPassword.class);
        // The old password is wrong and the two new ones differ, so both checks are exercised in
        // turn.
        type(edit, R.id.activity_ed_password_jmm, "000000");
        type(edit, R.id.activity_ed_password_xmm, "abcdef");
        type(edit, R.id.activity_ed_password_cxmm, "abcdeg");
        clickText(edit.getWindow().getDecorView(), edit.getString(R.string.gpsw_confirm));
        // The mismatch is reported under the repeat field, with no request sent yet.
        assertEquals("两次输入的密码不一致", text(edit, R.id.activity_ed_password_cxmm_txt));
        // After the repeat field is made equal, only the wrong old password stays, and the
        // server's answer must be the 原密码错误 dialog.
        type(edit, R.id.activity_ed_password_cxmm, "abcdef");
        clickText(edit.getWindow().getDecorView(), edit.getString(R.string.gpsw_confirm));
        sweet("原密码错误");
        // A refused change leaves the locally stored password as it was at login.
        assertEquals("123456", Globle.getUser(app).getPassword());
    }

    @Test
    public void renameMyAccountAndCarryOn() {
        rename("车队甲", true);
    }

    @Test
    public void aRenameHoldsWhenItsSuccessDialogIsLeftWithBack() {
        rename("车队乙", false);
    }

    /** Renames the account from the car list and leaves the success dialog by its button or with back. */
    private void rename(String name, boolean confirm) {
        // Shared by the two rename tests. The confirm flag chooses between pressing the success
        // dialog's button and backing out of the dialog and then closing the edit screen by hand.
        GpswHomeActivity home = tracker(USER, "123456");
        giveCar("京B67890", USER);
        menu(home, "定位管理");
        Activity_CarList list = next(Activity_CarList.class);
        // The car list loads in the background; the total count of 1 proves it has the single car
        // given above.
        waitUntil(() -> text(list, R.id.activity_car_list_zcl).equals("1"));
        // The handler is called directly with a null view, standing in for the tap on the name
        // button.
        list.onEdUserName(null);
        Activity_EdUserName edit = next(Activity_EdUserName.class);
        type(edit, R.id.activity_ed_userName, name);
        clickText(edit.getWindow().getDecorView(), edit.getString(R.string.gpsw_confirm));
        if (confirm) {
            confirm(sweet("修改成功"));
        } else {
            // Back only dismisses the dialog, so finshActivity is then called to close the edit
            // screen the way its own handler would.
            sweet("修改成功").onBackPressed();
            edit.finshActivity(null);
        }
        // Either way of leaving the dialog must leave the new name in the user Globle keeps.
        assertEquals(name, Globle.getUser(app).getUserName());
        // the lists load under the new name
        giveCar("京A12345", name);
        // The total can reach 2 only if the reload asks for cars under the new name, since the
        // second car was given to that name alone.
        leaveAndReturn(list);
        waitUntil(() -> text(list, R.id.activity_car_list_zcl).equals("2"));
    }

    @Test
    public void bindANewTracker() {
        menu(tracker(USER, "123456"), "定位管理");
        Activity_CarList list = next(Activity_CarList.class);
        list.onBindDevices(null);
        Activity_BindDevices bind = next(Activity_BindDevices.class);
        type(bind, R.id.activity_bind_devices_sim, "13911112222");
        clickText(bind.getWindow().getDecorView(), bind.getString(R.string.gpsw_get_yzm));
        waitUntil(() -> shown("获取成功"));
        // This picks a code that surely differs from the one sent: if the backend's code is
        // "000000" it types "111111", otherwise "000000".
        type(bind, R.id.activity_bind_devices_yzm, "000000".equals(backend.smsCode("13911112222")) ? "111111" : "000000");
        clickText(bind.getWindow().getDecorView(), bind.getString(R.string.gpsw_bind));
        sweet("验证码错误");
        // The right code is read back from the backend for the same SIM number.
        type(bind, R.id.activity_bind_devices_yzm, backend.smsCode("13911112222"));
        clickText(bind.getWindow().getDecorView(), bind.getString(R.string.gpsw_bind));
        confirm(sweet("绑定成功"));
        assertTrue(bind.isFinishing());
        leaveAndReturn(list);
        // After a successful bind, returning to the car list must count the new tracker as the one
        // car.
        waitUntil(() -> text(list, R.id.activity_car_list_zcl).equals("1"));
    }

    @Test
    public void openHelpAndPayAnOrderOfThePage() {
        GpswHomeActivity home = tracker(USER, "123456");
        // The test waits for the config the app loads in the background before it opens the help
        // centre.
        waitUntil(() -> Globle_Mode.configBean != null);
        menu(home, "帮助中心");
        Activity_WebView help = next(Activity_WebView.class);
        WebView page = help.findViewById(R.id.activity_web_view_webview);
        // The help page gets the account's teamID and password as query parameters.
        assertEquals(backend.url() + "/gps/web/help.html?teamID=" + USER + "&password=123456", shadowOf(page).getLastLoadedUrl());
        // the page's script asks the app to pay one of its orders
        Activity_WebView.Contact bridge = (Activity_WebView.Contact) shadowOf(page).getJavascriptInterface("contact");
        bridge.payNamePswMoneyStyStyle(USER, "123456", 30, "HD20240501", "活动报名");
        Activity_Dingdan order = next(Activity_Dingdan.class);
        assertEquals("活动报名", text(order, R.id.activity_dingdan_type));
        // The integer amount 30 is shown as "30.0元".
        assertEquals("30.0元", text(order, R.id.activity_dingdan_je));
        click(order, R.id.activity_dingdan_bt);
        // The order must reach the backend, and then the app reports that it could not launch
        // WeChat Pay.
        waitUntil(() -> backend.order("HD20240501") != null && shown("调起微信支付失败"));
        // The backend keeps the fee in the same "30.0" form the screen shows.
        assertEquals("30.0", backend.order("HD20240501").get("total_fee").getAsString());
    }

    @Test
    public void downloadTheAppFromAPageWithoutABrowser() {
        GpswHomeActivity home = tracker(USER, "123456");
        waitUntil(() -> Globle_Mode.configBean != null);
        menu(home, "帮助中心");
        WebView page = next(Activity_WebView.class).findViewById(R.id.activity_web_view_webview);
        // With checkActivities on, Robolectric throws when no activity resolves an intent, as on a
        // device with no browser, so the app has to take another route for the download.
        shadowOf(app).checkActivities(true);
        String apk = backend.url() + "/gps/app/gpsw.apk";
        // The download is started through the page's DownloadListener with the APK MIME type and a
        // zero length.
        shadowOf(page).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        Intent download = shadowOf(app).getNextStartedService();
        while (!UpdateService.class.getName().equals(download.getComponent().getClassName())) download = shadowOf(app).getNextStartedService();
        assertEquals(apk, download.getStringExtra(UpdateService.downUriStrKey));
        // Robolectric records service starts without running them, so the service is built and
        // started here with the recorded intent.
        UpdateService service = Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1).get();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // downIds holds the id of the DownloadManager request the service enqueued, and that
        // request must point at the APK address.
        assertEquals(apk, shadowOf(shadowOf(manager).getRequest(GpsTest.<Long>field(service, "downIds"))).getUri().toString());
    }
}
