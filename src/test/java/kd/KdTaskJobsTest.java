/*
 * These tests cover the installer's task tabs and the screens opened from each row's tag buttons.
 * tasks opens entry 3 and returns one tab's list. tags reads a row's tag labels, and tapTag clicks
 * one by its label. Orders come from order(state, type, username), points from point, and
 * broadband accounts from account(username, apid). Child screens that return a value are bridged
 * by hand: the test peeks the intent, takes the child with next, and passes the child's result
 * code and intent to receiveResult. Results are checked in kd_pd, kd_user, kd_img and kd_stb.
 */
package kd;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.linphone.activity.kd.KdBindCatActivity;
import org.linphone.activity.kd.KdChangeApActivity;
import org.linphone.activity.kd.KdChangeCatActivity;
import org.linphone.activity.kd.KdDetailActivity;
import org.linphone.activity.kd.KdEquipmentBindingActivity;
import org.linphone.activity.kd.KdLocalMapActivity;
import org.linphone.activity.kd.KdRepairActivity;
import org.linphone.activity.kd.KdSelectCatActivity;
import org.linphone.activity.kd.KdSingleMapActivity;
import org.linphone.activity.kd.KdTaskActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The installer's tasks (任务单管理) and the work done from their menus. */
public class KdTaskJobsTest extends KdTest {

    /** The list of a task tab: 0 派单中, 1 已完成, 2 失败. */
    private RecyclerView tasks(int tab) {
        // Each call opens the task screen again, so a test calls it only once and then keeps the
        // list it returns.
        openEntry(3);
        KdTaskActivity screen = next(KdTaskActivity.class);
        List<Fragment> pages = field(screen, "mFragments");
        // A tab's fragment has no view until it is created, so the recycler can only be found
        // after this wait.
        waitUntil(() -> pages.get(tab).getView() != null);
        return pages.get(tab).getView().findViewById(R.id.fragment_kd_task_rv);
    }

    private static List<String> tags(RecyclerView list, int position) {
        // Each child of the row's flow layout is one tag; its first TextView holds the label.
        ViewGroup flow = (ViewGroup) inRow(list, position, R.id.kd_task_recycler_item_flowlayout);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            tags.add(views(flow.getChildAt(i), TextView.class).get(0).getText().toString());
        }
        return tags;
    }

    private static void tapTag(RecyclerView list, int position, String tag) {
        ViewGroup flow = (ViewGroup) inRow(list, position, R.id.kd_task_recycler_item_flowlayout);
        // A label the row lacks gives indexOf -1; getChildAt(-1) returns null and performClick
        // then throws a NullPointerException, failing the test.
        flow.getChildAt(tags(list, position).indexOf(tag)).performClick();
    }

    @Test
    public void workInstallTasksByState() {
        JsonObject install = order("派单中", "安装", "qz1001");
        // smrz "0" adds the 实名认证 tag to the install row.
        backend.store.update(null, "kd_pd", install.get("id"), json("smrz", "0"));
        order("派单中", "维修", "qz1002");
        order("已完成", "安装", "qz1003");
        RecyclerView open = tasks(0);
        // Only the two 派单中 orders appear in tab 0; the 已完成 install is left out.
        waitUntil(() -> count(open) == 2);
        // Row 0 is the repair order qz1002 and row 1 the install, each with its own set of tags.
        assertEquals(java.util.Arrays.asList("标签打印", "维修完单", "更换光猫", "修改AP", "查看"), tags(open, 0));
        assertEquals(java.util.Arrays.asList("实名认证", "标签打印", "绑定光猫"), tags(open, 1));
        assertEquals(View.INVISIBLE, inRow(open, 1, R.id.kd_task_recycler_item_layout_complete_time).getVisibility());
    }

    @Test
    public void bindModemToInstallOrder() throws Exception {
        JsonObject o = order("派单中", "安装", "qz1004");
        // 0.0001 degrees of latitude is about 11 m (one degree is about 111 km), so this AP counts
        // as close enough to bind.
        JsonObject ap = point("AP-中山路", "22", "AP", LA + 0.0001, LO);
        RecyclerView open = tasks(0);
        waitUntil(() -> count(open) == 1);
        tapTag(open, 0, "绑定光猫");
        KdBindCatActivity bind = next(KdBindCatActivity.class);
        // mApList is the screen's own list, filled in place as nearby APs load.
        List<?> aps = field(bind, "mApList");
        waitUntil(() -> aps.size() == 1);
        click(bind, R.id.activity_kd_bind_cat_btn_ap);
        pick(0);
        assertEquals("AP-中山路", text(bind, R.id.activity_kd_bind_cat_btn_ap));
        List<?> cores = field(bind, "mCableList");
        // Choosing an AP loads its cores; this box has four, and pick(1) takes the second.
        waitUntil(() -> cores.size() == 4);
        click(bind, R.id.activity_kd_bind_cat_btn_cable);
        pick(1);
        type(bind, R.id.activity_kd_bind_cat_edit_code, "ZTEGC8A00001");
        click(bind, R.id.activity_kd_bind_cat_img_photo);
        Intent choose = shadowOf(app).getNextStartedActivity();
        // The photo button must start the multi-image selector, whose "select_result" list is
        // answered below.
        assertEquals(MultiImageSelectorActivity.class.getName(), choose.getComponent().getClassName());
        File photo = folder.newFile("splice.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        shadowOf(bind).receiveResult(choose, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        click(bind, R.id.activity_kd_bind_cat_btn_submit);
        // The bind is finished when the order's zt becomes 已完成.
        waitUntil(() -> "已完成".equals(backend.store.get(null, "kd_pd", o.get("id")).get("zt").getAsString()));

        JsonObject account = backend.store.first(null, "kd_user", "username", "qz1004");
        // The account created for qz1004 records the chosen AP, the modem code typed in and USER
        // as ssdl.
        assertEquals(ap.get("id").getAsString(), account.get("apid").getAsString());
        assertEquals("2", account.get("aplx").getAsString());
        assertEquals("ZTEGC8A00001", account.get("ontsn").getAsString());
        assertEquals(USER, account.get("ssdl").getAsString());
        // Photos of an order are owned by "pd" plus the order id, unlike points, which use "dw".
        assertEquals(1, backend.store.find(null, "kd_img", r -> r.get("owner").getAsString().equals("pd" + o.get("id").getAsString())).size());
    }

    @Test
    public void apBoxTooFarIsRefused() {
        JsonObject o = order("派单中", "安装", "qz1005");
        // 0.0008 degrees of latitude is about 89 m; this box is listed but cannot be chosen, so
        // the AP button stays empty.
        point("AP-远处", "22", "AP", LA + 0.0008, LO);
        // Started directly with the order id extra, without going through the task list.
        Intent intent = new Intent(app, KdBindCatActivity.class).putExtra("id", o.get("id").getAsInt());
        KdBindCatActivity bind = start(KdBindCatActivity.class, intent);
        List<?> aps = field(bind, "mApList");
        waitUntil(() -> aps.size() == 1);
        click(bind, R.id.activity_kd_bind_cat_btn_ap);
        pick(0);
        assertEquals("", text(bind, R.id.activity_kd_bind_cat_btn_ap));
        click(bind, R.id.activity_kd_bind_cat_btn_submit);
        // Submitting with no AP chosen is refused with 请选择AP盒 before anything is saved.
        assertEquals("请选择AP盒", toast());
    }

    @Test
    public void changingApBoxDropsCoreOfTheOldBox() {
        JsonObject o = order("派单中", "安装", "qz1012");
        point("AP-甲", "22", "AP", LA + 0.0001, LO);
        point("AP-乙", "22", "AP", LA, LO + 0.0001);
        KdBindCatActivity bind = start(KdBindCatActivity.class, new Intent(app, KdBindCatActivity.class).putExtra("id", o.get("id").getAsInt()));
        List<?> aps = field(bind, "mApList");
        waitUntil(() -> aps.size() == 2);
        List<?> cores = field(bind, "mCableList");
        click(bind, R.id.activity_kd_bind_cat_btn_ap);
        pick(0);
        waitUntil(() -> cores.size() == 4);
        click(bind, R.id.activity_kd_bind_cat_btn_cable);
        pick(3);
        // Picking index 3 of the first box's four cores shows "4芯".
        assertEquals("4芯", text(bind, R.id.activity_kd_bind_cat_btn_cable));
        click(bind, R.id.activity_kd_bind_cat_btn_ap);
        pick(1);
        // Choosing the other AP clears the core, because cores belong to the box they came from.
        assertEquals("", text(bind, R.id.activity_kd_bind_cat_btn_cable));
    }

    @Test
    public void bindSetTopBox() {
        JsonObject o = order("派单中", "安装", "qz1006");
        // tv "1" gives the order the 绑定机顶盒 tag.
        backend.store.update(null, "kd_pd", o.get("id"), json("tv", "1"));
        RecyclerView open = tasks(0);
        waitUntil(() -> count(open) == 1);
        tapTag(open, 0, "绑定机顶盒");
        KdEquipmentBindingActivity stb = next(KdEquipmentBindingActivity.class);
        Spinner boxes = stb.findViewById(R.id.activity_kd_equipment_binding_spinner);
        // Four set-top boxes are offered; index 2 is the one with MAC ending :02, which is then
        // stored with USER as azg.
        waitUntil(() -> count(boxes) == 4);
        boxes.setSelection(2);
        click(stb, R.id.activity_kd_equipment_binding_btn_submit);
        waitUntil(stb::isFinishing);
        assertEquals(USER, backend.store.first(null, "kd_stb", "mac", "00:11:22:33:44:02").get("azg").getAsString());
    }

    @Test
    public void replaceModemFromStock() {
        order("已完成", "安装", "qz1007");
        // The account starts with an empty apid; only its ontsn is changed here.
        account("qz1007", "");
        RecyclerView done = tasks(1);
        waitUntil(() -> count(done) == 1);
        tapTag(done, 0, "更换光猫");
        KdChangeCatActivity change = next(KdChangeCatActivity.class);
        click(change, R.id.activity_kd_change_cat_btn_device);
        // Peeked before next takes it, so the select screen's result can be routed back to the
        // change screen.
        Intent selectIntent = shadowOf(app).peekNextStartedActivity();
        KdSelectCatActivity select = next(KdSelectCatActivity.class);
        RecyclerView stock = rows(select, R.id.activity_kd_select_cat_rv, 5);
        clickItem(stock, 2);
        assertTrue(select.isFinishing());
        // The chosen stock row's result code and intent are handed back to the change screen,
        // filling its code field.
        shadowOf(change).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        EditText code = change.findViewById(R.id.activity_kd_change_cat_edit_code);
        // Stock row 2 is the modem ZTEGC8A00003.
        assertEquals("ZTEGC8A00003", code.getText().toString());
        click(change, R.id.activity_kd_change_cat_btn_submit);
        waitUntil(() -> "ZTEGC8A00003".equals(backend.store.first(null, "kd_user", "username", "qz1007").get("ontsn").getAsString()));
    }

    @Test
    public void changeAccessPoint() {
        JsonObject old = point("AP-旧", "22", "AP", LA + 0.0002, LO);
        JsonObject near = point("AP-新", "22", "AP", LA, LO + 0.0001);
        order("已完成", "安装", "qz1008");
        account("qz1008", old.get("id").getAsString());
        RecyclerView done = tasks(1);
        waitUntil(() -> count(done) == 1);
        tapTag(done, 0, "修改AP");
        KdChangeApActivity change = next(KdChangeApActivity.class);
        TextView oldAp = change.findViewById(R.id.activity_kd_change_ap_text_old_ap);
        // The old AP is shown as "[id]AP-旧", read from the account's stored apid.
        waitUntil(() -> oldAp.getText().toString().equals("[" + old.get("id").getAsInt() + "]AP-旧"));
        List<?> aps = field(change, "mApList");
        waitUntil(() -> aps.size() == 2);
        click(change, R.id.activity_kd_change_ap_btn_ap);
        // Both APs are listed; index 0 is AP-新, the one placed nearer LA/LO, and it is the one
        // saved as the new apid.
        pick(0);
        assertEquals("AP-新", text(change, R.id.activity_kd_change_ap_btn_ap));
        click(change, R.id.activity_kd_change_ap_btn_submit);
        waitUntil(() -> near.get("id").getAsString().equals(backend.store.first(null, "kd_user", "username", "qz1008").get("apid").getAsString()));
    }

    @Test
    public void chooseNewAccessPointOnMap() {
        JsonObject ap = point("AP-地图", "22", "AP", LA + 0.0003, LO);
        account("qz1011", "");
        // Opened directly with the username extra, so the account is looked up by name.
        KdChangeApActivity change = start(KdChangeApActivity.class, new Intent(app, KdChangeApActivity.class).putExtra("username", "qz1011"));
        click(change, R.id.activity_kd_change_ap_btn_map);
        // Peeked before next, so the map's result can be routed back to the change screen.
        Intent mapIntent = shadowOf(app).peekNextStartedActivity();
        KdLocalMapActivity map = next(KdLocalMapActivity.class);
        MapView mapView = field(map, "mMapView");
        waitUntil(() -> markers(mapView.getMap()).size() == 1);
        tap(mapView, new LatLng(LA + 0.0003, LO));
        click(map, R.id.activity_kd_local_map_btn_submit);
        assertTrue(map.isFinishing());
        // The map's result puts AP-地图 on the change screen's AP button, so submitting saves its
        // id.
        shadowOf(change).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("AP-地图", text(change, R.id.activity_kd_change_ap_btn_ap));
        click(change, R.id.activity_kd_change_ap_btn_submit);
        waitUntil(() -> ap.get("id").getAsString().equals(backend.store.first(null, "kd_user", "username", "qz1011").get("apid").getAsString()));
    }

    @Test
    public void noApBoxNearbyToPick() {
        account("qz1013", "");
        KdChangeApActivity change = start(KdChangeApActivity.class, new Intent(app, KdChangeApActivity.class).putExtra("username", "qz1013"));
        // With no AP stored, the pick leaves the AP button empty.
        click(change, R.id.activity_kd_change_ap_btn_ap);
        pick(0);
        assertEquals("", text(change, R.id.activity_kd_change_ap_btn_ap));
    }

    @Test
    public void closeRepairOrder() {
        JsonObject o = order("派单中", "维修", "qz1009");
        RecyclerView open = tasks(0);
        waitUntil(() -> count(open) == 1);
        tapTag(open, 0, "维修完单");
        KdRepairActivity repair = next(KdRepairActivity.class);
        List<?> reasons = field(repair, "mReasonList");
        // The five fault reasons load first; mReasonList is filled in place.
        waitUntil(() -> reasons.size() == 5);
        click(repair, R.id.activity_kd_repair_btn_success);
        // Closing without a reason is refused with a toast, and the order stays open.
        assertEquals("请选择故障原因", toast());
        click(repair, R.id.activity_kd_repair_text_reason);
        pick(1);
        type(repair, R.id.activity_kd_repair_edit_bz, "重新熔接");
        click(repair, R.id.activity_kd_repair_btn_success);
        waitUntil(() -> "已完成".equals(backend.store.get(null, "kd_pd", o.get("id")).get("zt").getAsString()));
        JsonObject closed = backend.store.get(null, "kd_pd", o.get("id"));
        // The chosen reason text is saved in ms and the typed note in clfa.
        assertEquals("光纤中断", closed.get("ms").getAsString());
        assertEquals("重新熔接", closed.get("clfa").getAsString());
    }

    @Test
    public void viewAccountAndItsAccessPoint() {
        JsonObject ap = point("AP-中山路", "22", "AP", LA, LO);
        order("已完成", "安装", "qz1010");
        account("qz1010", ap.get("id").getAsString());
        RecyclerView done = tasks(1);
        waitUntil(() -> count(done) == 1);
        tapTag(done, 0, "查看");
        KdDetailActivity detail = next(KdDetailActivity.class);
        TextView apText = detail.findViewById(R.id.activity_kd_detail_text_ap);
        // The AP link reads 查看 once the account and its AP have loaded; clicking it earlier would
        // open nothing.
        waitUntil(() -> "查看".equals(apText.getText().toString()));
        assertEquals("qz1010", text(detail, R.id.activity_kd_detail_text_username));
        assertEquals("正常", text(detail, R.id.activity_kd_detail_text_zt));
        apText.performClick();
        KdSingleMapActivity map = next(KdSingleMapActivity.class);
        TextView name = map.findViewById(R.id.activity_kd_single_map_text_name);
        // The single-point map names the account's AP as "[id]AP-中山路".
        waitUntil(() -> ("[" + ap.get("id").getAsInt() + "]AP-中山路").equals(name.getText().toString()));
    }
}
