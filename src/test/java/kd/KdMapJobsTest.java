/*
 * Robolectric tests of the broadband coverage maps and of the survey of points, run against the
 * backend inherited from KdTest. Tests seed kd_dw points with point(...) and link photos to them
 * in kd_img through an owner of the form "dw" plus the point id. They then tap map coordinates,
 * walk through the point list, the add/edit form and the confirm screen, and check what the
 * backend saved or what the map shows. Photos are real 8×8 PNGs, passed as Base64 to the backend
 * or written to files under the inherited folder for the picker. Several tests wait for isGpsLocal
 * before submitting, so the saved latitude equals LA.
 */
package kd;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.linphone.activity.kd.KdBitmapsActivity;
import org.linphone.activity.kd.KdLocationSelectActivity;
import org.linphone.activity.kd.KdPointMapActivity;
import org.linphone.activity.kd.KdPointMapOldActivity;
import org.linphone.activity.kd.KdProjectAddActivity;
import org.linphone.activity.kd.KdProjectConfirmActivity;
import org.linphone.activity.kd.KdProjectListActivity;
import org.linphone.activity.kd.KdProjectSearchActivity;
import org.linphone.activity.kd.KdProjectSelectActivity;
import org.linphone.activity.kd.KdSlMapActivity;
import org.linphone.beans.kd.KdProjectCableBean;
import org.linphone.event.UpdatekKdProjectSearchEvent;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coverage maps (宽带覆盖 and 点位地图) and the survey of points (工程). */
public class KdMapJobsTest extends KdTest {

    /**
     * Encodes a blank 8×8 RGB PNG as Base64, so the app receives an image it can decode.
     */
    private String photo() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * Writes the same PNG bytes to a new file under folder and returns its absolute path, which
     * the photo picker result can carry.
     */
    private String photoFile(String name) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), Base64.getDecoder().decode(photo()));
        return file.getAbsolutePath();
    }

    @Test
    public void browseCoverageMapAndPointPhotos() throws Exception {
        JsonObject room = point("中山路机房", "16", "JF", LA + 0.0003, LO);
        // The owner value "dw" plus the point id links this image to the machine-room point, and
        // b64 holds the picture itself.
        backend.store.add(null, "kd_img", json("owner", "dw" + room.get("id").getAsString(), "pictype", "kdjz", "img", "x", "sl1", "x",
                "sl3", "x", "del", "1", "b64", photo()));
        KdPointMapOldActivity map = start(KdPointMapOldActivity.class);
        MapView mapView = map.findViewById(R.id.kd_point_map_contain_mapview);
        waitUntil(() -> markers(mapView.getMap()).size() == 1);
        // The tap lands on the point's own coordinates, and zp1 is set only once that point's
        // photo has loaded.
        tap(mapView, new LatLng(LA + 0.0003, LO));
        waitUntil(() -> field(map, "zp1") != null);
        click(map, R.id.kd_point_map_contain_img_1);
        KdBitmapsActivity photos = next(KdBitmapsActivity.class);
        TextView page = photos.findViewById(R.id.activity_kd_bitmaps_text_page);
        // The photo viewer counts the single image as page "1/1".
        waitUntil(() -> "1/1".equals(page.getText().toString()));
    }

    @Test
    public void surveyMapShowsPointAndItsUpperPoint() {
        JsonObject box = point("分纤箱-1", "20", "DP", LA + 0.0002, LO);
        JsonObject ap = point("AP-1", "22", "AP", LA, LO + 0.0002);
        // Setting fid to the box's id makes the box the upper point of the AP.
        backend.store.update(null, "kd_dw", ap.get("id"), json("fid", box.get("id").getAsString()));
        openEntry(4);
        KdPointMapActivity map = next(KdPointMapActivity.class);
        MapView mapView = map.findViewById(R.id.kd_point_map_contain_mapview);
        waitUntil(() -> markers(mapView.getMap()).size() == 1);
        tap(mapView, new LatLng(LA, LO + 0.0002));
        TextView upper = map.findViewById(R.id.kd_point_map_contain_text_sl);
        // The upper-point label has the form "[id]name", with the box's integer id.
        waitUntil(() -> ("[" + box.get("id").getAsInt() + "]分纤箱-1").equals(upper.getText().toString()));
        upper.performClick();
        KdSlMapActivity lines = next(KdSlMapActivity.class);
        List<?> drawn = field(lines, "mLinesList");
        // The lines screen draws one line, waited for in its mLinesList field.
        waitUntil(() -> drawn.size() == 1);
    }

    @Test
    public void tapOnOwnPlaceThenOnPointShowsThePoint() {
        JsonObject ap = point("AP-3", "22", "AP", LA, LO + 0.0002);
        openEntry(4);
        KdPointMapActivity map = next(KdPointMapActivity.class);
        MapView mapView = map.findViewById(R.id.kd_point_map_contain_mapview);
        waitUntil(() -> markers(mapView.getMap()).size() == 1);
        // the next fix puts the own-place marker back on the redrawn map
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The first tap hits the own-place marker and the second the AP. The name label must still
        // switch to the AP afterwards.
        tap(mapView, new LatLng(LA, LO));
        tap(mapView, new LatLng(LA, LO + 0.0002));
        assertEquals("[" + ap.get("id").getAsInt() + "]AP-3", text(map, R.id.kd_point_map_contain_text_name));
    }

    @Test
    public void menuKeyOnCoverageMapWithoutLocationPermission() {
        // With location denied, pressing and releasing the menu key must leave the map open.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        KdPointMapActivity map = start(KdPointMapActivity.class);
        map.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        map.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertFalse(map.isFinishing());
    }

    /**
     * An EventBus subscriber that records each search event in the order posted, so a test can
     * read the first and second submits by index.
     */
    public static class Searches {
        final List<UpdatekKdProjectSearchEvent> posted = new ArrayList<>();

        @Subscribe
        public void onEvent(UpdatekKdProjectSearchEvent event) {
            posted.add(event);
        }
    }

    @Test
    public void pointSearchByDefaultSendsNoRadius() {
        Searches searches = new Searches();
        EventBus.getDefault().register(searches);
        KdProjectSearchActivity search = start(KdProjectSearchActivity.class, new Intent(app, KdProjectSearchActivity.class)
                .putParcelableArrayListExtra("zt", new ArrayList<KdProjectCableBean>()));
        click(search, R.id.activity_kd_project_search_btn_submit);
        // With no radius option chosen the submit posts an empty distance. After the third
        // distance option it posts "1000".
        assertEquals("", searches.posted.get(0).getDistance());
        click(search, R.id.activity_kd_project_search_radio_btn_distance_3);
        click(search, R.id.activity_kd_project_search_btn_submit);
        assertEquals("1000", searches.posted.get(1).getDistance());
    }

    @Test
    public void pickedPlaceKeptWhenScreenComesBack() {
        ActivityController<KdLocationSelectActivity> select = screen(KdLocationSelectActivity.class, new Intent(app, KdLocationSelectActivity.class));
        MapView mapView = select.get().findViewById(R.id.activity_kd_location_select_mapview);
        waitUntil(() -> mapView.getMap().getLocationData() != null);
        // the worker drags the map to the place (the map stand-in takes no drags)
        LatLng place = new LatLng(LA + 0.002, LO + 0.001);
        // Moving the map status in code takes the place of a drag. Idling the main looper lets the
        // move settle before the pause and resume.
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(place));
        shadowOf(Looper.getMainLooper()).idle();
        select.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        click(select.get(), R.id.activity_kd_location_select_btn_submit);
        // After the pause and resume, the returned point must be the place moved to, not the
        // location fix the screen started from.
        LatLng point = shadowOf(select.get()).getResultIntent().getParcelableExtra("point");
        assertEquals(place.latitude, point.latitude, 1e-9);
        assertEquals(place.longitude, point.longitude, 1e-9);
    }

    /**
     * Opens entry 4 and waits until the map's mAction is "3". It then taps manage and picks item 3
     * in the select list to reach the project list used by the tests below.
     */
    private KdProjectListActivity apList() {
        openEntry(4);
        KdPointMapActivity map = next(KdPointMapActivity.class);
        waitUntil(() -> "3".equals(field(map, "mAction")));
        click(map, R.id.kd_point_map_contain_btn_manage);
        KdProjectSelectActivity select = next(KdProjectSelectActivity.class);
        clickItem(select.findViewById(R.id.activity_kd_project_select_rv), 3);
        return next(KdProjectListActivity.class);
    }

    /**
     * Taps the photo button, takes the picker intent it started, and answers it with RESULT_OK and
     * a one-path select_result list, as the picker would.
     */
    private void choosePhoto(Activity screen, int button, String file) {
        click(screen, button);
        Intent choose = shadowOf(app).getNextStartedActivity();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(file);
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
    }

    @Test
    public void addProjectPoint() throws Exception {
        KdProjectListActivity list = apList();
        barButton(list).performClick();
        KdProjectAddActivity add = next(KdProjectAddActivity.class);
        // Typing waits for the GPS fix, so the saved latitude can be compared with LA.
        waitUntil(() -> Boolean.TRUE.equals(field(add, "isGpsLocal")));
        type(add, R.id.activity_kd_project_add_edit_local, "AP-新建");
        type(add, R.id.activity_kd_project_add_edit_count, "8");
        type(add, R.id.activity_kd_project_add_edit_remark, "新装");
        choosePhoto(add, R.id.activity_kd_project_add_img_near, photoFile("near.png"));
        choosePhoto(add, R.id.activity_kd_project_add_img_far, photoFile("far.png"));
        click(add, R.id.activity_kd_project_add_btn_submit);
        KdProjectConfirmActivity confirm = next(KdProjectConfirmActivity.class);
        assertEquals("AP-新建", text(confirm, R.id.activity_kd_project_confirm_text_local));
        click(confirm, R.id.activity_kd_project_confirm_btn_submit);
        waitUntil(confirm::isFinishing);

        JsonObject saved = backend.store.first(null, "kd_dw", "name", "AP-新建");
        // Category 22 with image AP comes from the list picked in apList, matching the AP points
        // seeded in the other tests.
        assertEquals("22", saved.get("lb").getAsString());
        assertEquals("AP", saved.get("lbimg").getAsString());
        assertEquals("8", saved.get("rjs").getAsString());
        assertEquals(LA, saved.get("la").getAsDouble(), 1e-9);
        // Both chosen photos, near and far, must be stored with the new point as owner.
        assertEquals(2, backend.store.find(null, "kd_img", r -> r.get("owner").getAsString().equals("dw" + saved.get("id").getAsString())).size());
        assertTrue(add.isFinishing());
    }

    @Test
    public void editProjectPointKeepsNoteHistory() throws Exception {
        JsonObject ap = point("AP-2", "22", "AP", LA, LO);
        backend.store.update(null, "kd_dw", ap.get("id"), json("ms", "初装"));
        // One near (kdjz) and one far (kdcz) photo exist, so the edit form starts with both kinds
        // filled.
        backend.store.add(null, "kd_img", json("owner", "dw" + ap.get("id").getAsString(), "pictype", "kdjz", "img", "a", "sl1", "a", "sl3", "a", "del", "1"));
        backend.store.add(null, "kd_img", json("owner", "dw" + ap.get("id").getAsString(), "pictype", "kdcz", "img", "b", "sl1", "b", "sl3", "b", "del", "1"));
        KdProjectListActivity list = apList();
        RecyclerView rows = rows(list, R.id.activity_kd_project_list_recycler_view, 1);
        clickItem(rows, 0);
        KdProjectAddActivity edit = next(KdProjectAddActivity.class);
        TextView history = edit.findViewById(R.id.activity_kd_project_add_text_history_remark);
        waitUntil(() -> "初装".equals(history.getText().toString()) && Boolean.TRUE.equals(field(edit, "isGpsLocal")));
        type(edit, R.id.activity_kd_project_add_edit_count, "6");
        type(edit, R.id.activity_kd_project_add_edit_remark, "换箱");
        click(edit, R.id.activity_kd_project_add_btn_submit);
        KdProjectConfirmActivity confirm = next(KdProjectConfirmActivity.class);
        click(confirm, R.id.activity_kd_project_confirm_btn_submit);
        waitUntil(confirm::isFinishing);
        JsonObject saved = backend.store.get(null, "kd_dw", ap.get("id"));
        // The new note is appended to the history: "初装" plus "换箱" gives "初装{ 换箱 } ".
        assertEquals("初装{ 换箱 } ", saved.get("ms").getAsString());
        assertEquals("6", saved.get("rjs").getAsString());
    }

    @Test
    public void editProjectPointSentAgainAfterFailureKeepsNote() {
        JsonObject box = point("分纤箱-2", "20", "DP", LA + 0.0002, LO);
        JsonObject ap = point("AP-4", "22", "AP", LA, LO);
        backend.store.update(null, "kd_dw", ap.get("id"), json("ms", "初装", "fid", box.get("id").getAsString()));
        backend.store.add(null, "kd_img", json("owner", "dw" + ap.get("id").getAsString(), "pictype", "kdjz", "img", "a", "sl1", "a", "sl3", "a", "del", "1"));
        backend.store.add(null, "kd_img", json("owner", "dw" + ap.get("id").getAsString(), "pictype", "kdcz", "img", "b", "sl1", "b", "sl3", "b", "del", "1"));
        KdProjectListActivity list = apList();
        clickItem(rows(list, R.id.activity_kd_project_list_recycler_view, 1), 0);
        KdProjectAddActivity edit = next(KdProjectAddActivity.class);
        TextView history = edit.findViewById(R.id.activity_kd_project_add_text_history_remark);
        waitUntil(() -> "初装".equals(history.getText().toString()) && Boolean.TRUE.equals(field(edit, "isGpsLocal")));
        type(edit, R.id.activity_kd_project_add_edit_remark, "换箱");
        click(edit, R.id.activity_kd_project_add_btn_submit);
        KdProjectConfirmActivity confirm = next(KdProjectConfirmActivity.class);
        // the upper point is missing on the server at the first try and back at the second
        backend.store.remove(null, "kd_dw", box.get("id"));
        click(confirm, R.id.activity_kd_project_confirm_btn_submit);
        waitUntil(() -> confirm.findViewById(R.id.activity_kd_project_confirm_btn_submit).isEnabled());
        backend.store.add(null, "kd_dw", box);
        click(confirm, R.id.activity_kd_project_confirm_btn_submit);
        waitUntil(confirm::isFinishing);
        // The note is appended once only, even though the confirm screen was submitted twice.
        assertEquals("初装{ 换箱 } ", backend.store.get(null, "kd_dw", ap.get("id")).get("ms").getAsString());
    }

    @Test
    public void editProjectPointWithPhotoRemovedTakesMapToThePoint() {
        JsonObject ap = point("AP-5", "22", "AP", LA, LO);
        // Two near photos (kdjz) and one far photo (kdcz) are owned by the point.
        for (String[] img : new String[][] {{"kdjz", "a"}, {"kdjz", "b"}, {"kdcz", "c"}}) {
            backend.store.add(null, "kd_img", json("owner", "dw" + ap.get("id").getAsString(), "pictype", img[0], "img", img[1], "sl1", img[1], "sl3", img[1], "del", "1"));
        }
        KdProjectListActivity list = apList();
        // The second screen opened along the apList path is the point map, kept here to read its
        // camera after saving.
        KdPointMapActivity map = (KdPointMapActivity) screens.get(1).get();
        clickItem(rows(list, R.id.activity_kd_project_list_recycler_view, 1), 0);
        KdProjectAddActivity edit = next(KdProjectAddActivity.class);
        RecyclerView near = rows(edit, R.id.activity_kd_project_add_recycler_near, 2);
        waitUntil(() -> Boolean.TRUE.equals(field(edit, "isGpsLocal")));
        // Removing the first near photo leaves one kdjz image, which the last assertion counts on
        // the backend.
        clickInRow(near, 0, R.id.kd_project_photos_item_btn_remove);
        click(edit, R.id.activity_kd_project_add_btn_submit);
        KdProjectConfirmActivity confirm = next(KdProjectConfirmActivity.class);
        click(confirm, R.id.activity_kd_project_confirm_btn_submit);
        waitUntil(confirm::isFinishing);
        // After the save the map screen's camera must be centred on the edited point.
        LatLng target = ((MapView) map.findViewById(R.id.kd_point_map_contain_mapview)).getMap().getMapStatus().target;
        assertEquals(LA, target.latitude, 1e-9);
        assertEquals(1, backend.store.find(null, "kd_img", r -> r.get("pictype").getAsString().equals("kdjz")).size());
    }
}
