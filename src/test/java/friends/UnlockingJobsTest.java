package friends;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextSwitcher;

import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.WebActivity;
import org.linphone.activity.face.FaceMainActivity;
import org.linphone.activity.unlocking.ApplyKeyActivity;
import org.linphone.activity.unlocking.UnlockingAccreditActivity;
import org.linphone.activity.unlocking.UnlockingActivity;
import org.linphone.activity.unlocking.UnlockingCyAddActivity;
import org.linphone.activity.unlocking.UnlockingCyManageActivity;
import org.linphone.activity.unlocking.UnlockingLogActivity;
import org.linphone.activity.unlocking.UnlockingMemberActivity;
import org.linphone.activity.unlocking.UnlockingMembersManageActivity;
import org.linphone.activity.unlocking.UnlockingVideoDialogActivity;
import org.linphone.activity.unlocking.WyFkfxInfoActivity;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Key tab's door-access jobs (section 2), through the screens and the server stand-in (a tall screen keeps every key row laid out). */
@Config(qualifiers = "w400dp-h1600dp")
public class UnlockingJobsTest extends PartTest {
    /** Doors of the seeded 阳光花园: its gate (visitors registered) and the door of 1栋 1单元. */
    private static final String GATE = "MJ4", UNIT = "MJ5";

    @Before
    public void user() {
        // OTHER exists on the server so it can be invited or added as a member, and each test
        // starts signed in as USER.
        backend.addAccount(OTHER, "123456");
        signIn(USER, "123456");
    }

    /** What wy_yz_add leaves when user proves to own room 102 of 阳光花园 1栋: the home, its owner as member, keys to its doors. */
    private JsonObject ownHome(String user) {
        // Finds room 102 in 1栋 of the seeded community, and get(0) throws if the seed lacks it.
        JsonObject room = backend.store.find(null, "wy_fh", r -> "阳光花园".equals(str(r, "xqm")) && "1栋".equals(str(r, "ldm"))
                && "102".equals(str(r, "fh"))).get(0);
        // The home row copies xqid, ldid and mdid from the room, together with the community,
        // building and unit names.
        JsonObject home = add("wy_yz", "username", user, "fhid", str(room, "id"), "xqid", str(room, "xqid"), "ldid", str(room, "ldid"),
                "mdid", str(room, "mdid"), "fh", "102", "xqm", "阳光花园", "ldm", "1栋", "mdm", "1单元");
        // The owner is entered as a wy_yzcy member of the home, with the user's phone in lxdh.
        JsonObject member = add("wy_yzcy", "zyzid", str(home, "id"), "lxr", "李四", "lxdh", user);
        // Grants a key for each door that is either the room's own unit door or a door of the same
        // community whose ldid is 0. Since && binds tighter than ||, the community check applies
        // only to the second case. With the seed, this gives the two keys GATE and UNIT that
        // keyTab(2) waits for.
        for (JsonObject md : backend.store.find(null, "wy_md", r -> str(r, "id").equals(str(room, "mdid"))
                || str(r, "xqid").equals(str(room, "xqid")) && "0".equals(str(r, "ldid")))) {
            add("wy_sq", "yzid", str(member, "id"), "mdid", str(md, "id"), "zyzid", str(home, "id"));
        }
        return home;
    }

    private RecyclerView keyTab(int keys) {
        // Starts the main screen, switches to the key tab and waits until the list holds the given
        // number of key rows.
        LinphoneActivity main = start(LinphoneActivity.class);
        tab(main, R.id.navigation_key);
        return rows(main, R.id.fragment_unlocking_recycler_view, keys);
    }

    /** Adapter position of a key in the tab's list (the header is row 0). */
    private int keyRow(RecyclerView list, String sbid) {
        // Reads the adapter's data list, which holds no header, and returns the index plus one.
        // For example, a key at data index 1 is adapter position 2. A missing sbid fails the test
        // with AssertionError.
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (sbid.equals(((org.linphone.beans.unlocking.UnlockingBean) data.get(i)).getSbid())) return i + 1;
        }
        throw new AssertionError("no key " + sbid);
    }

    @Test
    public void seeMyKeysAndTheCommunityNotices() {
        ownHome(USER);
        // A notice for the community with xqid 2, whose title the switcher must come to show.
        add("oa_tzxx", "bt", "明日停水通知", "nr", "9点到12点停水", "fbr", "物业", "fbsj", "2024-05-01 10:00:00", "xqid", "2", "qyid", 5);
        RecyclerView list = keyTab(2);
        // keyRow is used rather than a fixed position, because the test does not fix the order of
        // the two keys.
        View row = list.findViewHolderForAdapterPosition(keyRow(list, UNIT)).itemView;
        assertEquals("阳光花园1栋1单元", text(row, R.id.unlocking_recycler_item_text_title));
        TextSwitcher notice = ((View) list.getParent()).getRootView().findViewById(R.id.fragment_unlocking_switcher);
        waitUntil(() -> "明日停水通知".equals(text(notice.getCurrentView())));
        // Tapping the notice area starts an activity whose lx extra is xq.
        notice.getRootView().findViewById(R.id.fragment_unlocking_layout_notice).performClick();
        assertEquals("xq", shadowOf(app).getNextStartedActivity().getStringExtra("lx"));
    }

    @Test
    public void openADoor() {
        ownHome(USER);
        RecyclerView list = keyTab(2);
        // Opening through the unit key writes a wy_mj row with that key's sbid and USER's phone in
        // sjhm, and shows the success toast.
        inRow(list, keyRow(list, UNIT), R.id.unlocking_recycler_item_btn_unlocking).performClick();
        waitUntil(() -> "开门成功".equals(toast()));
        JsonObject log = backend.store.list(null, "wy_mj").get(0);
        assertEquals(UNIT, str(log, "sbid"));
        assertEquals(USER, str(log, "sjhm"));
    }

    @Test
    public void shareAVisitorLinkAndRegisterAVisitorAtTheGate() {
        ownHome(USER);
        RecyclerView list = keyTab(2);
        // The unit door shares at once: an alert dialog appears and an fkfx row with its sbid is
        // stored.
        inRow(list, keyRow(list, UNIT), R.id.unlocking_recycler_item_btn_share).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(UNIT, str(backend.store.list(null, "fkfx").get(0), "sbid"));

        // the gate wants the visitor registered first
        inRow(list, keyRow(list, GATE), R.id.unlocking_recycler_item_btn_share).performClick();
        WyFkfxInfoActivity info = next(WyFkfxInfoActivity.class);
        // Submitting with no visitor name is refused with a toast and stores nothing. Once the
        // name and reason are filled in, the second fkfx row is the gate visit.
        click(info, R.id.activity_wy_fkfx_info_btn_submit);
        waitUntil(() -> "请填写访客姓名".equals(toast()));
        type(info, R.id.activity_wy_fkfx_info_edit_fkxm, "王五");
        type(info, R.id.activity_wy_fkfx_info_edit_fksx, "送快递");
        click(info, R.id.activity_wy_fkfx_info_btn_submit);
        waitUntil(() -> backend.store.list(null, "fkfx").size() == 2);
        JsonObject visit = backend.store.list(null, "fkfx").get(1);
        assertEquals(GATE, str(visit, "sbid"));
        assertEquals("王五", str(visit, "fkxm"));
    }

    @Test
    public void applyForBroadbandFromTheKeyTab() {
        JsonObject link = new JsonObject();
        link.addProperty("kdsq", "http://127.0.0.1/kdsq");
        // USER's account gets a kdsq link and USER signs in again, because the sign-in in user()
        // happened before the field was set.
        backend.updateAccount(USER, link);
        signIn(USER, "123456");
        // No home is seeded, so the tab holds no keys. The broadband button opens WebActivity with
        // the link as url inside the url_data bundle.
        RecyclerView list = keyTab(0);
        list.getRootView().findViewById(R.id.fragment_unlocking_btn_apply_broadband).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/kdsq", web.getBundleExtra("url_data").getString("url"));
    }

    @Test
    public void watchTheDoorVideo() {
        ownHome(USER);
        RecyclerView list = keyTab(2);
        inRow(list, keyRow(list, UNIT), R.id.unlocking_recycler_item_btn_video).performClick();
        UnlockingVideoDialogActivity video = next(UnlockingVideoDialogActivity.class);
        // The stream address handed to the video screen ends with the key's sbid, and the test
        // then waits for the playback failure toast.
        assertEquals("rtmp://127.0.0.1/live/MJ5", video.getIntent().getStringExtra("url"));
        waitUntil(() -> "播放失败".equals(toast()));
    }

    @Test
    public void facesAllowedAtADoorOpenFaceManagement() {
        ownHome(USER);
        RecyclerView list = keyTab(2);
        inRow(list, keyRow(list, UNIT), R.id.unlocking_recycler_item_btn_add_face).performClick();
        FaceMainActivity faces = next(FaceMainActivity.class);
        // The face screen receives the door's facesb value as its extra.
        assertEquals("FACE5", faces.getIntent().getStringExtra("facesb"));
    }

    /** SB0001, the seeded lock with an administrator. */
    private JsonObject myLock() {
        // Sets USER as gly on the seeded SB0001 row and returns the updated row. Without ownHome,
        // this lock is USER's only key, which is why keyTab(1) follows.
        JsonObject lock = backend.store.first(null, "wy_sb", "sbid", "SB0001");
        JsonObject fields = new JsonObject();
        fields.addProperty("gly", USER);
        return backend.store.update(null, "wy_sb", lock.get("id"), fields);
    }

    @Test
    public void manageMyLockInviteAMemberRenameItAndSeeWhoOpenedIt() {
        myLock();
        RecyclerView list = keyTab(1);
        inRow(list, 1, R.id.unlocking_recycler_item_btn_unlocking).performClick();
        // Opening the lock first leaves one wy_mj row, which the open log shows at the end.
        waitUntil(() -> backend.store.list(null, "wy_mj").size() == 1);
        inRow(list, 1, R.id.unlocking_recycler_item_btn_gl).performClick();
        UnlockingCyManageActivity manage = next(UnlockingCyManageActivity.class);
        assertEquals("家用智能门锁", text(manage, R.id.activity_unlocking_cy_manage_text_mc));

        click(manage, R.id.activity_unlocking_cy_manage_btn_add);
        UnlockingCyAddActivity invite = next(UnlockingCyAddActivity.class);
        type(invite, R.id.activity_unlocking_cy_add_edit_sjhm, OTHER);
        type(invite, R.id.activity_unlocking_cy_add_edit_nickname, "爸爸");
        // onSubmit is called directly with a null view, and the invite screen closes once the
        // member is stored.
        invite.onSubmit(null);
        waitUntil(invite::isFinishing);
        // The OK result is delivered to the manage screen through its shadow, which makes it
        // reload its members. The single member then shows the nickname given.
        shadowOf(manage).receiveResult(new Intent(manage, UnlockingCyAddActivity.class), android.app.Activity.RESULT_OK, null);
        RecyclerView members = rows(manage, R.id.activity_unlocking_cy_manage_rv, 1);
        assertEquals("爸爸", text(inRow(members, 0, R.id.unlocking_cy_manage_item_text_nickname)));

        // Renaming through the input dialog updates both the shown name and the mc field of
        // SB0001.
        click(manage, R.id.activity_unlocking_cy_manage_btn_mc_edit);
        input("大门锁");
        waitUntil(() -> "大门锁".equals(text(manage, R.id.activity_unlocking_cy_manage_text_mc)));
        assertEquals("大门锁", str(backend.store.first(null, "wy_sb", "sbid", "SB0001"), "mc"));

        // The toolbar item is found by its text, and the log lists the earlier open as a phone
        // unlock.
        clickText(manage.getToolBar(), "开门记录");
        UnlockingLogActivity log = next(UnlockingLogActivity.class);
        RecyclerView logs = rows(log, R.id.activity_unlocking_log_rv, 1);
        assertEquals("手机开门", text(inRow(logs, 0, R.id.unlocking_log_item_text_czlx)));
    }

    @Test
    public void aMemberOfMyLockMayOpenItButNotManageIt() {
        myLock();
        // A wy_cy row makes OTHER a member of SB0001 with a nickname, and OTHER then signs in and
        // sees the lock as its one key.
        add("wy_cy", "sbid", "SB0001", "sjhm", OTHER, "nickname", "爸爸", "adddate", "2024-05-01 10:00:00", "mr_lx", "成员");
        signIn(OTHER, "123456");
        RecyclerView list = keyTab(1);
        // Members get no management button (GONE) but can still open the lock, and the log records
        // the member's nickname.
        assertEquals(View.GONE, inRow(list, 1, R.id.unlocking_recycler_item_btn_gl).getVisibility());
        inRow(list, 1, R.id.unlocking_recycler_item_btn_unlocking).performClick();
        waitUntil(() -> backend.store.list(null, "wy_mj").size() == 1);
        assertEquals("爸爸", str(backend.store.list(null, "wy_mj").get(0), "nickname"));
    }

    /**
     * Waits until the ListView holds exactly count items, then returns it.
     */
    private ListView members(UnlockingMembersManageActivity manage, int count) {
        ListView list = manage.findViewById(R.id.activity_unlocking_members_manage_listview);
        waitUntil(() -> count(list) == count);
        return list;
    }

    @Test
    public void addAHouseholdMemberAndChangeTheKeysTheyHold() {
        ownHome(USER);
        RecyclerView list = keyTab(2);
        inRow(list, keyRow(list, GATE), R.id.unlocking_recycler_item_btn_gl).performClick();
        UnlockingMembersManageActivity manage = next(UnlockingMembersManageActivity.class);
        // At first only the owner from ownHome is listed.
        members(manage, 1);

        barButton(manage).performClick();
        UnlockingAccreditActivity accredit = next(UnlockingAccreditActivity.class);
        type(accredit, R.id.activity_unlocking_accredit_edit_name, "王五");
        type(accredit, R.id.activity_unlocking_accredit_edit_phone, OTHER);
        // The grant list has no header, so checking row 0 picks the first door only, and exactly
        // one wy_sq row exists for the new member.
        RecyclerView keys = rows(accredit, R.id.activity_unlocking_accredit_recycler_view, 2);
        ((CheckBox) inRow(keys, 0, R.id.unlocking_member_item_checkbox)).setChecked(true);
        click(accredit, R.id.activity_unlocking_accredit_btn_submit);
        waitUntil(accredit::isFinishing);
        JsonObject member = backend.store.first(null, "wy_yzcy", "lxdh", OTHER);
        assertEquals(1, backend.store.find(null, "wy_sq", r -> str(r, "yzid").equals(str(member, "id"))).size());

        // Delivering the OK result reloads the list, now with the owner and the new member, and
        // item 1 opens the new member's rights.
        shadowOf(manage).receiveResult(new Intent(manage, UnlockingAccreditActivity.class), android.app.Activity.RESULT_OK, null);
        ListView rows = members(manage, 2);
        rows.performItemClick(null, 1, 1);
        UnlockingMemberActivity rights = next(UnlockingMemberActivity.class);
        RecyclerView doors = rows(rights, R.id.activity_unlocking_member_recycler_view, 2);
        // row 0 is the header: the gate is granted, the unit door is not
        ((CheckBox) inRow(doors, 1, R.id.unlocking_member_item_checkbox)).setChecked(false);
        ((CheckBox) inRow(doors, 2, R.id.unlocking_member_item_checkbox)).setChecked(true);
        click(rights, R.id.add_member_footer_view_btn_submit);
        waitUntil(rights::isFinishing);
        // After the checks are swapped, one grant remains and its door is the unit door, since the
        // key id is MJ followed by the grant's mdid.
        List<JsonObject> grants = backend.store.find(null, "wy_sq", r -> str(r, "yzid").equals(str(member, "id")));
        assertEquals(1, grants.size());
        assertEquals("MJ" + str(grants.get(0), "mdid"), UNIT);
    }

    @Test
    public void applyForTheKeysOfAnotherRoomAsItsOwner() {
        ownHome(USER);
        UnlockingMembersManageActivity manage = start(UnlockingMembersManageActivity.class);
        members(manage, 1);
        click(manage, R.id.activity_unlocking_members_manage_btn_add);
        ApplyKeyActivity apply = next(ApplyKeyActivity.class);
        // Each picker row is opened and chosen in the form's top-down order, from city down to
        // room number.
        int[] rows = {R.id.activity_apply_key_text_city, R.id.activity_apply_key_text_district, R.id.activity_apply_key_text_xq,
                R.id.activity_apply_key_text_ld, R.id.activity_apply_key_text_md, R.id.activity_apply_key_text_fh};
        String[] choices = {"泉州市", "丰泽区", "阳光花园", "2栋", "1单元", "101"};
        for (int i = 0; i < rows.length; i++) {
            apply.findViewById(rows[i]).performClick();
            pick(choices[i]);
        }
        type(apply, R.id.activity_apply_key_edit_xm, "张三");
        // A wrong verification code leaves the screen open with the failure toast, while the
        // second code passes.
        type(apply, R.id.activity_apply_key_edit_code, "000000");
        click(apply, R.id.activity_apply_key_btn_submit);
        waitUntil(() -> "业主信息验证失败".equals(toast()));

        type(apply, R.id.activity_apply_key_edit_code, "123456");
        click(apply, R.id.activity_apply_key_btn_submit);
        // On success the apply screen closes, and so does the member management screen behind it.
        waitUntil(apply::isFinishing);
        assertTrue(manage.isFinishing());
        // Index 1 is the new home, because ownHome added the first wy_yz row.
        JsonObject home = backend.store.list(null, "wy_yz").get(1);
        assertEquals("2栋", str(home, "ldm"));
        assertEquals("101", str(home, "fh"));
    }

    @Test
    public void openADoorFromTheKeysShortcut() {
        ownHome(USER);
        UnlockingActivity keys = start(UnlockingActivity.class);
        View prompt = keys.findViewById(R.id.activity_unlocking_layout_prompt);
        // The prompt may or may not show, so continue is tapped only when it is visible, and the
        // test works either way.
        if (prompt.getVisibility() == View.VISIBLE) click(keys, R.id.activity_unlocking_btn_continue);
        RecyclerView list = rows(keys, R.id.activity_unlocking_recycler_view, 2);
        // Position 1 is the first key after the header, and the test then checks that a wy_mj row
        // was written for the unit door.
        inRow(list, 1, R.id.unlocking_recycler_item_btn_unlocking).performClick();
        waitUntil(() -> backend.store.list(null, "wy_mj").size() == 1);
        assertNotNull(backend.store.first(null, "wy_mj", "sbid", UNIT));
    }

    @Test
    public void keysTakenAwayLeaveTheKeysShortcutOnRefresh() {
        JsonObject home = ownHome(USER);
        UnlockingActivity keys = start(UnlockingActivity.class);
        View prompt = keys.findViewById(R.id.activity_unlocking_layout_prompt);
        if (prompt.getVisibility() == View.VISIBLE) click(keys, R.id.activity_unlocking_btn_continue);
        rows(keys, R.id.activity_unlocking_recycler_view, 2);
        // Only the home row is removed and its member and grant rows stay, yet after
        // onRefresh(null) the list is expected to hold no keys.
        backend.store.remove(null, "wy_yz", home.get("id"));
        keys.onRefresh(null);
        rows(keys, R.id.activity_unlocking_recycler_view, 0);
    }
}
