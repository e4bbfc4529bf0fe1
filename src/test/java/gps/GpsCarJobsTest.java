/*
 * These tests sign in as the demo account and open 定位管理. Before each test they wait until the car
 * list's total count reads "2", so every test starts from a loaded list. From there they drive the
 * list's tabs and search box, the all-cars map, live monitoring of one car or several, track
 * playback and mileage. Results are read from views by id and from private fields looked up by
 * name. GpsMethods.report changes a car's position and speed in the backend. It must run before
 * the screen that should see the new point is opened or refreshed. The track and mileage tests
 * share a setup that opens the date range screen from a row's long-press menu and moves its start
 * back one day.
 */
package gps;

import android.Manifest;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.example.litiangpsw_android.GpswHomeActivity;
import com.example.litiangpsw_android.bean.ListCarBean;
import com.example.litiangpsw_android.ui.Activity_CarList;
import com.example.litiangpsw_android.ui.CarInfoActivity;
import com.example.litianlibray.LiTianAlertDialog;
import com.example.litiangpsw_android.ui.Activity_CarList_Map;
import com.example.litiangpsw_android.ui.Activity_DataTimeSelect;
import com.example.litiangpsw_android.ui.Activity_DuoCheJianKong;
import com.example.litiangpsw_android.ui.Activity_GuiJiHuiFang;
import com.example.litiangpsw_android.ui.Acvitity_VehicleMonitoring;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import backend.GpsMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo account's cars (京A12345 driving, 京B67890 parked, 京C24680 expired): lists, map, live watch, track, mileage. */
public class GpsCarJobsTest extends GpsTest {
    /**
     * The car list opened in openCarList; it is set again before every test, and all tab and count
     * lookups go through it.
     */
    private Activity_CarList list;

    @Before
    public void openCarList() {
        // Granted before the home screen is created, so both grants are already in place for every
        // screen this test opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        GpswHomeActivity home = tracker("1060", "123456");
        menu(home, "定位管理");
        list = next(Activity_CarList.class);
        // The total stays at 2 although the account has three cars. The expired 京C24680 is counted
        // in its own tab, and the all-cars map also shows only two markers.
        waitUntil(() -> "2".equals(text(list, R.id.activity_car_list_zcl)));
    }

    /**
     * Returns the list screen's ListView stored in the field with this name, such as
     * "zcl_ListView" for the tab holding every car.
     */
    private ListView tab(String name) {
        return field(list, name);
    }

    private static String plate(ListView tab, int position) {
        // Reads the plate text view of the row at position; in the all-cars tab, row 0 is 京A12345
        // and row 1 is 京B67890 throughout these tests.
        return text(row(tab, position), R.id.activity_car_list_item_cph);
    }

    private String carId(String plate) {
        // Backend id taken from the car's JSON record, which is the key GpsMethods.report needs to
        // attach a new position to that car.
        return car(plate).get("id").getAsString();
    }

    /** The markers of a screen's map that carry data of a car. */
    private static List<Marker> markers(Object screen, String mapField) {
        // Casts the named field to MapView and hands its map to the map-level markers helper.
        return markers(GpsTest.<MapView>field(screen, mapField).getMap());
    }

    @Test
    public void listMyCarsByState() {
        // One car in each state tab: 京A12345 in the driving count and 京C24680 in the expired
        // count.
        assertEquals("1", text(list, R.id.activity_car_list_xszcl));
        assertEquals("1", text(list, R.id.activity_car_list_ydqcl));
        assertEquals("京A12345", plate(tab("xsz_ListView"), 0));
        assertEquals("京C24680", plate(tab("ydq_ListView"), 0));
        // Filtering runs after typing, so the test waits for the total to change to "1" before
        // reading the first row of the all-cars tab.
        type(list, R.id.activity_car_list_ed_suosou, "B67");
        waitUntil(() -> "1".equals(text(list, R.id.activity_car_list_zcl)));
        assertEquals("京B67890", plate(tab("zcl_ListView"), 0));
    }

    @Test
    public void deletingALetterOfTheSearchKeepsTheListFiltered() {
        EditText search = list.findViewById(R.id.activity_car_list_ed_suosou);
        // "B679" matches no plate, so the total must drop to "0" first; that proves the filter ran
        // before the deletion.
        search.setText("B679");
        waitUntil(() -> "0".equals(text(list, R.id.activity_car_list_zcl)));
        // delete(3, 4) removes the single character at index 3, the "9", leaving "B67", which
        // matches 京B67890 again.
        search.getText().delete(3, 4);
        // Waits only for the count to leave "0", so a wrong refiltered count fails on the assert
        // below and shows its value.
        waitUntil(() -> !"0".equals(text(list, R.id.activity_car_list_zcl)));
        assertEquals("1", text(list, R.id.activity_car_list_zcl));
        assertEquals("京B67890", plate(tab("zcl_ListView"), 0));
    }

    @Test
    public void seeAllMyCarsOnAMap() {
        // The click handler is called directly with a null view; the map screen it starts is then
        // taken with next.
        list.onCarMap(null);
        Activity_CarList_Map map = next(Activity_CarList_Map.class);
        List<String> plates = new ArrayList<>();
        // Each car marker carries its ListCarBean in the extra-info bundle under "markeCarBean",
        // which is how a plate is tied to a marker here.
        for (Marker m : markers(map, "baidu_MapView")) plates.add(((ListCarBean) m.getExtraInfo().getParcelable("markeCarBean")).getCarNO());
        assertEquals(2, plates.size());
        assertTrue(plates.contains("京A12345") && plates.contains("京B67890"));
        // tapping a car shows its panel, and 查看详情 watches it live
        JsonObject car = car("京A12345");
        // The tap lands on the car's stored la/lo, the same place its marker was drawn, which is
        // what opens the info panel.
        tap(map.findViewById(R.id.activity_car_list_baiduMap), new LatLng(car.get("la").getAsDouble(), car.get("lo").getAsDouble()));
        assertTrue(map.findViewById(R.id.activity_car_list_map_info).isShown());
        assertEquals("京A12345", text(map, R.id.activity_car_list_map_cph));
        assertEquals("50km/h", text(map, R.id.activity_car_list_map_gl));
        assertEquals("行驶中", text(map, R.id.activity_car_list_map_qdsj));
        // ckxq leads from the map panel to the same live monitoring screen a row click opens,
        // showing the car's stored speed of 50.
        click(map, R.id.activity_list_map_ckxq);
        Acvitity_VehicleMonitoring watch = next(Acvitity_VehicleMonitoring.class);
        waitUntil(() -> text(watch, R.id.activity_vehicle_monitoring_hcsj).contains("速度:50km/h"));
    }

    @Test
    public void watchOneCarLiveAndNavigateToIt() {
        // Sent before the row is clicked, so the monitoring screen's first poll already returns
        // speed 95 at 39.95, 116.42 instead of the stored point.
        GpsMethods.report(backend, carId("京A12345"), 39.95, 116.42, 95, 2, new Date());
        clickRow(tab("zcl_ListView"), 0);
        Acvitity_VehicleMonitoring watch = next(Acvitity_VehicleMonitoring.class);
        waitUntil(() -> text(watch, R.id.activity_vehicle_monitoring_hcsj).contains("速度:95km/h"));
        // mMoveMarkey is the marker that follows the car; it must sit on the reported point to
        // within 1e-6 degrees.
        Marker car = field(watch, "mMoveMarkey");
        assertEquals(39.95, car.getPosition().latitude, 1e-6);
        assertEquals(116.42, car.getPosition().longitude, 1e-6);
        // a route from where I am to the car is asked for (the stand-in engine finds none)
        waitUntil(() -> field(watch, "myLocation") != null);
        clickText(watch.getWindow().getDecorView(), "导航");
        waitUntil(() -> shown("导航失败"));
    }

    @Test
    public void watchSeveralChosenCars() {
        // The same button is clicked twice: once before rows 0 and 1 are checked, and again
        // afterwards to open the multi-car screen with those two cars.
        click(list, R.id.activity_car_list_dcjk_bt);
        ListView all = tab("zcl_ListView");
        ((CheckBox) row(all, 0).findViewById(R.id.activity_car_list_item_check)).setChecked(true);
        ((CheckBox) row(all, 1).findViewById(R.id.activity_car_list_item_check)).setChecked(true);
        // Reported after the cars are chosen but before the screen opens, so 京B67890's new point
        // arrives only through the screen's refresh.
        GpsMethods.report(backend, carId("京B67890"), 39.93, 116.41, 40, 0, new Date());
        click(list, R.id.activity_car_list_dcjk_bt);
        Activity_DuoCheJianKong watch = next(Activity_DuoCheJianKong.class);
        // Both chosen cars get markers at once, even before any refresh has brought the reported
        // position.
        assertEquals(2, markers(watch, "mapView").size());
        // the refresh moves 京B67890 to where it reported from
        waitUntil(() -> markers(watch, "mapView").stream().anyMatch(m -> Math.abs(m.getPosition().latitude - 39.93) < 1e-6));
        // tapping it there opens its window and its actions
        tap(watch.findViewById(R.id.activity_duo_che_jian_kong_mapview), new LatLng(39.93, 116.41));
        // The info window for the tapped car shows its plate, and gjcx, its track action, becomes
        // visible.
        assertEquals("京B67890", text(watch, R.id.layout_duochejiankong_infowindows_cph));
        assertTrue(watch.findViewById(R.id.activity_dou_che_jian_kong_gjcx).isShown());
    }

    @Test
    public void anExpiredCarShowsItsServicePeriodInsteadOfTheWatch() {
        ListView expired = tab("ydq_ListView");
        // A row in the expired tab opens the car's info screen rather than live monitoring.
        clickRow(expired, 0);
        CarInfoActivity info = next(CarInfoActivity.class);
        assertEquals("京C24680", text(info, R.id.activity_car_info_text_carno));
        // and it has no long-press menu
        assertTrue(expired.getOnItemLongClickListener().onItemLongClick(expired, row(expired, 0), 0, 0));
        assertFalse(GpsTest.<LiTianAlertDialog>field(list, "liTianAlertDialog").isShowing());
    }

    private Activity_DataTimeSelect fromYesterday(String entry) {
        // Long-presses row 0 (京A12345) and picks entry from its menu; both 轨迹回放 and 里程统计 lead to
        // the same date range screen.
        longPressRow(list, tab("zcl_ListView"), 0, entry);
        Activity_DataTimeSelect range = next(Activity_DataTimeSelect.class);
        // as choosing yesterday in the start date picker does (its time picker can't show here: the picker's font asset isn't packed)
        GpsTest.<Calendar>field(range, "startDataTime").add(Calendar.DAY_OF_MONTH, -1);
        return range;
    }

    @Test
    public void playBackATrack() {
        Activity_DataTimeSelect range = fromYesterday("轨迹回放");
        // The query reads the shifted start calendar, so the playback covers yesterday until now.
        click(range, R.id.activity_data_time_select_querybt);
        Activity_GuiJiHuiFang playback = next(Activity_GuiJiHuiFang.class);
        waitUntil(() -> field(playback, "mVirtureRoad") != null);
        // 京A12345's track in that range is 20 points long; a missing or extra point changes this
        // count.
        assertEquals(20, ((Polyline) field(playback, "mVirtureRoad")).getPoints().size());
        assertEquals("京A12345", text(playback, R.id.activity_gui_ji_hui_fang_cph));
        clickText(playback.getWindow().getDecorView(), playback.getString(R.string.play));
        later(500);
        // Once playback is running, the speed text ends in "KM"; waiting on the suffix avoids
        // depending on the speed value.
        waitUntil(() -> text(playback, R.id.activity_gui_ji_hui_fang_speed).endsWith("KM"));
    }

    /** Plays back the track of 京B67890 since yesterday (the demo account's one point of it, an hour ago, and what the test reports). */
    private Activity_GuiJiHuiFang playBackTheParkedCar() {
        // Row 1 of the all-cars tab is 京B67890; the range setup matches fromYesterday, but for the
        // second row.
        longPressRow(list, tab("zcl_ListView"), 1, "轨迹回放");
        Activity_DataTimeSelect range = next(Activity_DataTimeSelect.class);
        GpsTest.<Calendar>field(range, "startDataTime").add(Calendar.DAY_OF_MONTH, -1);
        click(range, R.id.activity_data_time_select_querybt);
        Activity_GuiJiHuiFang playback = next(Activity_GuiJiHuiFang.class);
        waitUntil(() -> field(playback, "mVirtureRoad") != null);
        assertEquals("京B67890", text(playback, R.id.activity_gui_ji_hui_fang_cph));
        return playback;
    }

    @Test
    public void playBackATrackOfOnePoint() {
        // With only the demo account's single point in range, the road is still drawn, holding
        // exactly one point.
        assertEquals(1, ((Polyline) field(playBackTheParkedCar(), "mVirtureRoad")).getPoints().size());
    }

    @Test
    public void playBackATrackDueEastToItsEnd() {
        // it drives about 4 km due east
        JsonObject parked = car("京B67890");
        // 1800 * 1000L is 1,800,000 ms, so the new point is 30 minutes old. That places it after
        // the demo point from an hour ago and inside the range, giving a two-point track ending
        // 0.05 degrees east.
        GpsMethods.report(backend, carId("京B67890"), parked.get("la").getAsDouble(), parked.get("lo").getAsDouble() + 0.05, 60, 2,
                new Date(System.currentTimeMillis() - 1800 * 1000L));
        Activity_GuiJiHuiFang playback = playBackTheParkedCar();
        clickText(playback.getWindow().getDecorView(), playback.getString(R.string.play));
        later(500);
        // The playend text appears only when playback reaches the last point of that two-point
        // track.
        waitUntil(() -> shown(playback.getString(R.string.playend)));
    }

    @Test
    public void getTheMileage() {
        Activity_DataTimeSelect range = fromYesterday("里程统计");
        click(range, R.id.activity_data_time_select_querybt);
        // The result text names the car before it is checked in full, so the wait ends only once
        // the query has answered.
        waitUntil(() -> text(range, R.id.activity_data_time_select_lctj).contains("京A12345"));
        // (?s) lets . cross line breaks, so the text may hold several lines but must end with one
        // decimal, e.g. 行驶里程：12.3公里.
        assertTrue(text(range, R.id.activity_data_time_select_lctj).matches("(?s).*行驶里程：\\d+\\.\\d公里"));
    }

    @Test
    public void aRangeWithoutPointsHasNoTrack() {
        longPressRow(list, tab("zcl_ListView"), 1, "轨迹回放");
        Activity_DataTimeSelect range = next(Activity_DataTimeSelect.class);
        // selectEndTime is the end-time picker; calling its listener directly stands for the user
        // setting a time without showing the dialog.
        TimePickerDialog time = field(range, "selectEndTime");
        // Hour, minute and second are all 0, so the end becomes 00:00:00 and the range holds none
        // of 京B67890's points.
        time.getOnTimeSetListener().onTimeSet(time, 0, 0, 0);
        click(range, R.id.activity_data_time_select_querybt);
        waitUntil(() -> shown("该时间段没有轨迹数据"));
    }
}
