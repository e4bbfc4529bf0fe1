/*
 * Robolectric tests of the tools a tracker car offers: the more-functions screen reached by
 * long-pressing a car in the car list, and the live watch screen reached by tapping it. The setup
 * logs in as account 1060, opens the car list and waits for two cars and the loaded config. Each
 * test then opens the hub or the watch for the first car, 京A12345. The tests check the records the
 * backend stores, the URLs the web screens load (read through the shadow WebView), filtered alerts
 * on the map, and the street-view screen's intent and dialog.
 */
package gps;

import android.Manifest;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.mapapi.map.Marker;
import com.example.litiangpsw_android.GpswHomeActivity;
import com.example.litiangpsw_android.bean.UserBean;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litiangpsw_android.ui.Activity_CarDetails;
import com.example.litiangpsw_android.ui.Activity_CarList;
import com.example.litiangpsw_android.ui.Activity_CarMessage;
import com.example.litiangpsw_android.ui.Activity_CarSetting;
import com.example.litiangpsw_android.ui.Activity_Panorama;
import com.example.litiangpsw_android.ui.Activity_WebView;
import com.example.litiangpsw_android.ui.Activity_XxTzmap;
import com.example.litiangpsw_android.ui.Acvitity_VehicleMonitoring;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import backend.GpsMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the "more" screen of a car (the hub) and the live watch offer: share, settings, fuel cut, alerts, street view. */
public class GpsCarToolsJobsTest extends GpsTest {
    /**
     * The car list opened in openCarList, which every test uses as its starting point.
     */
    private Activity_CarList list;

    @Before
    public void openCarList() {
        // Location and phone-state permissions are granted before any screen opens, so screens
        // that check them at start find them held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        GpswHomeActivity home = tracker("1060", "123456");
        menu(home, "定位管理");
        list = next(Activity_CarList.class);
        // The all-cars tab must count the account's two cars, and the config must have loaded
        // before the hub or the web pages are used.
        waitUntil(() -> "2".equals(text(list, R.id.activity_car_list_zcl)) && Globle_Mode.configBean != null);
    }

    /** The hub of the first car of the all-cars tab (京A12345). */
    private Activity_CarDetails hub() {
        // A long press on row 0 opens a menu whose 更多功能 entry leads to the hub.
        longPressRow(list, field(list, "zcl_ListView"), 0, "更多功能");
        return next(Activity_CarDetails.class);
    }

    /**
     * Returns the last URL the given WebView loaded, as the Robolectric shadow recorded it.
     */
    private static String loaded(android.app.Activity screen, int webView) {
        return shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void shareACarsLocationForSomeDays() {
        Activity_CarDetails hub = hub();
        clickText(hub.getWindow().getDecorView(), "分享");
        // Choosing the 3天 option sends the share; the record appears in gps_shares in the
        // background.
        pick("3天");
        waitUntil(() -> backend.store.list(null, "gps_shares").size() == 1);
        JsonObject share = backend.store.list(null, "gps_shares").get(0);
        assertEquals("京A12345", share.get("carNO").getAsString());
        assertEquals("3", share.get("days").getAsString());
        // The share carries a verifier string exactly 32 characters long.
        assertEquals(32, share.get("verifier").getAsString().length());
    }

    @Test
    public void changeCarSettingsOnTheWebPage() {
        clickText(hub().getWindow().getDecorView(), "设置");
        Activity_CarSetting setting = next(Activity_CarSetting.class);
        String url = loaded(setting, R.id.activity_car_setting_webview);
        // The settings page is addressed with the account, the car's backend id and the tracker
        // number as query parameters, in this order.
        assertTrue(url, url.startsWith(backend.url() + "/gps/web/carset.html?teamID=1060&password=123456&carID="
                + car("京A12345").get("id").getAsString() + "&machineNO=868120000000001"));
    }

    @Test
    public void aPasswordWithAnAmpersandReachesTheCarsWebPagesWhole() {
        UserBean user = Globle.getUser(app);
        // A password holding & and # is stored as the logged-in user before the hub opens, so both
        // web screens build their URLs from it.
        user.setPassword("12&34#56");
        Globle.setUserInfo(app, user);
        Activity_CarDetails hub = hub();
        clickText(hub.getWindow().getDecorView(), "设置");
        String url = loaded(next(Activity_CarSetting.class), R.id.activity_car_setting_webview);
        // The password must be URL-encoded: "12&34#56" becomes "12%2634%2356", so it neither
        // splits the query nor starts a fragment.
        assertTrue(url, url.contains("&password=12%2634%2356&carID="));
        // The hub is still on hand after the settings screen opened, so the second page is reached
        // from the same hub.
        clickText(hub.getWindow().getDecorView(), "断油断电");
        url = loaded(next(Activity_WebView.class), R.id.activity_web_view_webview);
        assertTrue(url, url.endsWith("&password=12%2634%2356"));
    }

    @Test
    public void cutFuelAndPowerOnTheWebPage() {
        clickText(hub().getWindow().getDecorView(), "断油断电");
        Activity_WebView page = next(Activity_WebView.class);
        String url = loaded(page, R.id.activity_web_view_webview);
        // The fuel-cut page starts with carID, machineNO and hylx=gpsw and ends with the account's
        // teamID and password.
        assertTrue(url, url.startsWith(backend.url() + "/gps/web/dydd.html?carID=" + car("京A12345").get("id").getAsString()
                + "&machineNO=868120000000001&hylx=gpsw"));
        assertTrue(url, url.endsWith("&teamID=1060&password=123456"));
    }

    @Test
    public void readACarsAlertsByDateAndSeeOneOnTheMap() {
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DAY_OF_MONTH, -3);
        GpsMethods.alert(backend, car("京A12345"), "跨区报警", "京A12345驶出区域", 39.8, 116.3, threeDaysAgo.getTime());
        // A position report dated now is added beside the alert dated three days back. Together
        // with what the backend already holds, the unfiltered list must show three rows.
        GpsMethods.report(backend, car("京A12345").get("id").getAsString(), 39.95, 116.42, 95, 2, new Date());
        clickText(hub().getWindow().getDecorView(), "车辆消息");
        Activity_CarMessage messages = next(Activity_CarMessage.class);
        ListView alerts = messages.findViewById(R.id.activity_car_message_list);
        waitUntil(() -> count(alerts) == 3);
        DatePickerDialog date = field(messages, "selectDate");
        date.getOnDateSetListener().onDateSet(date, threeDaysAgo.get(Calendar.YEAR), threeDaysAgo.get(Calendar.MONTH),
                threeDaysAgo.get(Calendar.DAY_OF_MONTH));
        // Picking the alert's date leaves one row, the zone alert, whose type cell shows the
        // single character 跨.
        waitUntil(() -> alerts.getAdapter().getCount() == 1);
        assertEquals("跨", text(row(alerts, 0), R.id.activity_car_message_item_type));
        row(alerts, 0).findViewById(R.id.activity_car_message_item_cardmap).performClick();
        Activity_XxTzmap map = next(Activity_XxTzmap.class);
        waitUntil(() -> field(map, "mMarkey") != null);
        // The marker's latitude must be the 39.8 given to the alert, not the 39.95 of the later
        // report.
        assertEquals(39.8, ((Marker) field(map, "mMarkey")).getPosition().latitude, 1e-6);
    }

    @Test
    public void seeTheStreetAtTheCar() {
        // A plain tap on row 0 opens the live watch rather than the long-press menu.
        clickRow(field(list, "zcl_ListView"), 0);
        Acvitity_VehicleMonitoring watch = next(Acvitity_VehicleMonitoring.class);
        // The watch fetches the car in the background, and the street-view button is used only
        // after carBean is set.
        waitUntil(() -> field(watch, "carBean") != null);
        clickText(watch.getWindow().getDecorView(), "街景");
        Activity_Panorama street = next(Activity_Panorama.class);
        // The street-view screen receives the car's latitude as a double extra, parsed from the
        // backend's string form.
        assertEquals(Double.parseDouble(car("京A12345").get("la").getAsString()), street.getIntent().getDoubleExtra("la", 0), 1e-9);
        // the stand-in has no panorama service: the screen says so and closes on confirm
        confirm(sweet(street.getString(R.string.gaididuanmeiyouquanjingxinxi) + "  no panorama service"));
        assertTrue(street.isFinishing());
    }
}
