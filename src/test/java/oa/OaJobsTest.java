/*
 * Drives the office screens under Robolectric, one test per job. Each test starts an activity,
 * taps its views, then checks what the screens show and the rows the backend store holds
 * afterwards. The setup method sets the company flag, grants fine location, enables the GPS
 * provider and puts a fixed latitude and longitude in system properties; the teardown method
 * restores the flag and clears those properties, so no test inherits another's position. Helpers
 * seed accounts and company-7 rows, build the "sub" extra several screens read, and reach the
 * buttons of swipe menus. Screens load asynchronously, so most steps wait on a condition before
 * asserting.
 */
package oa;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.baidu.mapapi.model.LatLng;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.BdGuideActivity;
import org.linphone.activity.oa.AddVisitingInfoActivity;
import org.linphone.activity.oa.AllAppActivity;
import org.linphone.activity.oa.AttendanceActivity;
import org.linphone.activity.oa.ClientDetailActivity;
import org.linphone.activity.oa.ClientsManagementActivity;
import org.linphone.activity.oa.EmployeeLocationActivity;
import org.linphone.activity.oa.IssueMessageActivity;
import org.linphone.activity.oa.MessageActivity;
import org.linphone.activity.oa.MessageDetailActivity;
import org.linphone.activity.oa.MyTeamActivity;
import org.linphone.activity.oa.OutworkLocationSettingActivity;
import org.linphone.activity.oa.ReimbursementActivity;
import org.linphone.activity.oa.RoundClientsActivity;
import org.linphone.activity.oa.StatisticsActivity;
import org.linphone.activity.oa.VisitingClientsActivity;
import org.linphone.beans.oa.AllAppBean;
import org.linphone.mode.Globle_Mode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mobile office jobs, each through its screens and the server stand-in. */
public class OaJobsTest extends AppTest {

    @Before
    public void office() {
        // The flag is static and one test waits for it to turn false, so it is set true before
        // every test rather than carried over from the last one.
        Globle_Mode.IS_REGIST_COMPANY = true;
        // Grants fine location and enables the GPS provider so the screens that ask for a position
        // can get one.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Every test starts at latitude 30.5, longitude 114.3. The clock-in test places its site
        // at exactly this point, and the visit test expects 30.5 to be written back to the client.
        System.setProperty("location.latitude", "30.5");
        System.setProperty("location.longitude", "114.3");
    }

    @After
    public void leaveOffice() {
        // The static flag outlives the test and the no-company test leaves it false, so it is
        // reset here as well.
        Globle_Mode.IS_REGIST_COMPANY = true;
        // Only the visit test sets location.address; it is cleared here together with the
        // coordinates.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.address");
    }

    /** An account of company 7, not signed in. */
    private void colleague(String username) {
        // Every colleague gets the password "pw", which staff then uses to sign in.
        backend.addAccount(username, "pw");
        // Puts the account into company 7 with qymc "联天科技", the name the hub and the
        // employee-location header are expected to show.
        backend.updateAccount(username, json("qyid", 7, "qymc", "联天科技", "qylx", "0"));
    }

    private void staff(String username) {
        // The account must exist before signIn, so colleague runs first.
        colleague(username);
        signIn(username, "pw");
    }

    /** A row of company 7. */
    private JsonObject add(String table, Object... fields) {
        // fields alternate names and values, as json reads them.
        JsonObject row = json(fields);
        // addProperty replaces any qyid already in fields, so every seeded row belongs to company
        // 7 and the signed-in staff see it.
        row.addProperty("qyid", "7");
        // Returns the row as the store keeps it; tests read its "id" for later updates and
        // lookups.
        return backend.store.add(null, table, row);
    }

    /**
     * Builds one SubBean per text, in the given order; with no texts the list is empty.
     */
    private ArrayList<AllAppBean.MenuBean.ItemBean.SubBean> sub(String... texts) {
        ArrayList<AllAppBean.MenuBean.ItemBean.SubBean> list = new ArrayList<>();
        for (String text : texts) {
            AllAppBean.MenuBean.ItemBean.SubBean bean = new AllAppBean.MenuBean.ItemBean.SubBean();
            bean.setText(text);
            list.add(bean);
        }
        return list;
    }

    private Intent withSub(Class<?> type, String... texts) {
        // Screens read the list under the key "sub". Tests that go on to use a bar button pass
        // texts such as "添加通知", "地点设置" or "添加客户"; the visit and employee-location tests pass none.
        return new Intent(app, type).putParcelableArrayListExtra("sub", sub(texts));
    }

    /** Taps the swipe menu button at index of the row of a SwipeMenuListView. */
    private void swipeMenu(ListView list, int position, int index) {
        // Child 1 of the row holds the menu buttons in order. On notices index 0 deletes and 1
        // edits; on clients index 0 edits and 1 deletes.
        ViewGroup row = (ViewGroup) row(list, position);
        ((ViewGroup) row.getChildAt(1)).getChildAt(index).performClick();
    }

    /** Lets the location stand-in report a fix (it reports once a scan span). */
    private void waitLocated(BooleanSupplier condition) {
        waitUntil(() -> {
            // Each poll advances the main looper by one second, so timed location callbacks get to
            // run before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void officeHubOpensTheScreenOfAnEntry() {
        staff("boss");
        AllAppActivity hub = start(AllAppActivity.class);
        ViewPager pager = hub.findViewById(R.id.activity_all_app_viewpager);
        // The page fragments fill in after loading, so the test waits for the recycler to exist
        // before counting pages.
        waitUntil(() -> hub.findViewById(R.id.fragment_all_app_recycler_view) != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("联天科技", text(hub, R.id.activity_all_app_text_qymc));
        RecyclerView apps = hub.findViewById(R.id.fragment_all_app_recycler_view);
        // The entry at index 4, the fifth, is expected to open client management.
        clickItem(apps, 4);
        ClientsManagementActivity clients = next(ClientsManagementActivity.class);
        // Other tests index into this button with getChildAt, so it has to be a ViewGroup.
        assertTrue(barButton(clients) instanceof ViewGroup);
    }

    @Test
    public void withoutACompanyTheOfficeRefusesToClockIn() {
        // The user signs in without colleague, so no qyid is set and the hub is expected to clear
        // IS_REGIST_COMPANY.
        signIn("visitor", "pw");
        AllAppActivity hub = start(AllAppActivity.class);
        waitUntil(() -> !Globle_Mode.IS_REGIST_COMPANY);
        // The attendance screen starts only after the flag is false, so its clock-in button sees
        // the cleared state and shows the company_no_regist toast.
        AttendanceActivity attendance = start(AttendanceActivity.class);
        click(attendance, R.id.activity_attendance_btn_sb);
        assertEquals(app.getString(R.string.company_no_regist), toast());
    }

    @Test
    public void noticesArePublishedReadAndDeleted() {
        staff("boss");
        MessageActivity notices = start(MessageActivity.class, withSub(MessageActivity.class, "添加通知"));
        // The prompt shows when the list comes back empty, so waiting for it makes sure the first
        // load has finished before publishing.
        waitUntil(() -> notices.findViewById(R.id.activity_message_text_prompt).getVisibility() == View.VISIBLE);
        barButton(notices).performClick();
        IssueMessageActivity issue = next(IssueMessageActivity.class);
        type(issue, R.id.activity_issue_edit_title, "周五停电");
        type(issue, R.id.activity_issue_edit_content, "全天停电，请提前保存工作");
        barButton(issue).performClick();
        // The list is checked only after the issue screen finishes, because the notice screen
        // refreshes on return.
        waitUntil(issue::isFinishing);
        ListView list = notices.findViewById(R.id.activity_message_listview);
        waitUntil(() -> count(list) == 1);

        clickRow(list, 0);
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        assertEquals("周五停电", text(detail, R.id.activity_message_detail_text_title));
        // The issuer line is the "发布人：" prefix followed by the signed-in username.
        assertEquals("发布人：boss", text(detail, R.id.activity_message_detail_text_issuer));

        // The first swipe button deletes, after a confirm dialog; the test then requires both the
        // store table and the adapter to be empty.
        swipeMenu(list, 0, 0);
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> backend.store.list(null, "oa_tzxx").isEmpty() && list.getAdapter().getCount() == 0);
    }

    @Test
    public void aNoticeIsEditedAndAFailedEditIsShown() {
        staff("boss");
        // One existing notice by boss, so edit and delete rights belong to the signed-in user.
        add("oa_tzxx", "username", "boss", "fbr", "boss", "bt", "例会", "nr", "周一九点", "xqid", "", "fbsj", "2024-01-01 08:00:00");
        MessageActivity notices = start(MessageActivity.class, withSub(MessageActivity.class, "添加通知"));
        ListView list = notices.findViewById(R.id.activity_message_listview);
        waitUntil(() -> count(list) == 1);
        // Swipe button 1 opens the editor filled with the notice's current title.
        swipeMenu(list, 0, 1);
        IssueMessageActivity edit = next(IssueMessageActivity.class);
        assertEquals("例会", text(edit, R.id.activity_issue_edit_title));
        type(edit, R.id.activity_issue_edit_title, "例会改期");
        barButton(edit).performClick();
        waitUntil(edit::isFinishing);
        // The title change must show up in the first list row after the editor closes.
        waitUntil(() -> "例会改期".equals(text(row(list, 0), R.id.message_recycler_item_text_title)));

        swipeMenu(list, 0, 1);
        IssueMessageActivity late = next(IssueMessageActivity.class);
        // The only notice row is removed from the store behind the open editor, so saving fails.
        // The screen must show "无权修改该通知" and stay open.
        backend.store.remove(null, "oa_tzxx", backend.store.list(null, "oa_tzxx").get(0).get("id"));
        barButton(late).performClick();
        waitUntil(() -> "无权修改该通知".equals(toast()));
        assertTrue(!late.isFinishing());
    }

    @Test
    public void staffClockInAtTheOffice() {
        staff("boss");
        // Adds a site with kqpc "50", then merges la and lo equal to the position set in office,
        // so the device stands exactly at the site.
        backend.store.update(null, "oa_kqdz", add("oa_kqdz", "title", "总部", "address", "", "kqpc", "50").get("id"), locationOf(30.5, 114.3));
        AttendanceActivity attendance = start(AttendanceActivity.class, withSub(AttendanceActivity.class, "地点设置", "考勤统计"));
        View clockIn = attendance.findViewById(R.id.activity_attendance_btn_sb);
        // The clock-in button becomes visible only after location ticks, so the test advances the
        // looper until it does.
        waitLocated(() -> clockIn.getVisibility() == View.VISIBLE);
        clockIn.performClick();
        TextView state = attendance.findViewById(R.id.activity_attendance_text_sb);
        waitUntil(() -> state.getVisibility() == View.VISIBLE);
        // After clocking in, the status text must start with the "考勤状态：" prefix.
        assertTrue(state.getText().toString().startsWith("考勤状态："));
        JsonObject sign = backend.store.list(null, "oa_kq").get(0);
        // The sign record carries the site title "总部" as its address.
        assertEquals("总部", sign.get("address").getAsString());
        // Clocking in also leads to a row in oa_dw, which the test waits for.
        waitUntil(() -> !backend.store.list(null, "oa_dw").isEmpty());
    }

    private JsonObject locationOf(double la, double lo) {
        // Only la and lo, so store.update merges a position without touching the other fields.
        return json("la", la, "lo", lo);
    }

    @Test
    public void placesForClockingInAreAddedAndDeleted() {
        staff("boss");
        OutworkLocationSettingActivity places = start(OutworkLocationSettingActivity.class);
        // The submit button is waited for through location ticks before it is tapped.
        waitLocated(() -> places.findViewById(R.id.activity_outwork_location_setting_btn_submit) != null);
        click(places, R.id.activity_outwork_location_setting_btn_submit);
        // input fills the name dialog the submit button opens, which adds one row titled "客户现场".
        input("客户现场");
        ListView list = places.findViewById(R.id.activity_outwork_location_setting_listview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("客户现场", text(row(list, 0), R.id.outwork_location_setting_recycler_item_text_title));
        // Here the first swipe button deletes with no confirm dialog, and the list drops back to
        // 0.
        swipeMenu(list, 0, 0);
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void statisticsRemindWhoHasNotClockedIn() {
        staff("boss");
        // li is added but never signs in, so the two rows expected are boss and li.
        colleague("li");
        StatisticsActivity statistics = start(StatisticsActivity.class);
        RecyclerView rows = statistics.findViewById(R.id.activity_statistics_recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Layout creates the view holders that findViewHolderForAdapterPosition needs; without it
        // position 1 would be null.
        layout(rows);
        View li = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("li", text(li, R.id.statistics_recycler_item_name));
        click(li, R.id.statistics_recycler_item_btn_remind);
        waitUntil(() -> "发送成功".equals(toast()));
        // The reminder must land as a msg row in li's store with the fixed text.
        assertEquals("未打卡,请及时打卡！", backend.store.list("li", "msg").get(0).get("msg").getAsString());
    }

    @Test
    public void visitsAreFinishedAndEditedButNotAColleagues() {
        staff("boss");
        colleague("li");
        // li's visit at 09:00 is seeded first, then boss's at 10:00. The test later reads boss's
        // visit as store id 2, and the list shows it at row 0 with li's at row 1.
        add("oa_bfkh", "ygbh", "li", "realname", "li", "customer", "华泰商贸", "khid", "", "zjrz", "洽谈", "bfsj", "2024-01-01 09:00:00", "lxdz", "", "sfwc", "0", "hs", "");
        add("oa_bfkh", "ygbh", "boss", "realname", "boss", "customer", "远大物流", "khid", "", "zjrz", "送样品", "bfsj", "2024-01-01 10:00:00", "lxdz", "", "sfwc", "0", "hs", "");
        VisitingClientsActivity visits = start(VisitingClientsActivity.class, withSub(VisitingClientsActivity.class));
        RecyclerView list = visits.findViewById(R.id.activity_visiting_clients_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Completing a colleague's visit must be refused with "无权操作".
        clickInRow(list, 1, R.id.visiting_clients_recycler_item_btn_complete);
        waitUntil(() -> "无权操作".equals(toast()));

        clickInRow(list, 0, R.id.visiting_clients_recycler_item_btn_complete);
        // Completing boss's own visit sets sfwc to "1".
        waitUntil(() -> "1".equals(backend.store.get(null, "oa_bfkh", 2).get("sfwc").getAsString()));
        clickInRow(list, 0, R.id.visiting_clients_recycler_item_btn_edit);
        AddVisitingInfoActivity edit = next(AddVisitingInfoActivity.class);
        type(edit, R.id.activity_add_visiting_info_edit_content, "送样品，约下周复谈");
        barButton(edit).performClick();
        waitUntil(edit::isFinishing);
        // Saving the editor replaces zjrz on the same row.
        assertEquals("送样品，约下周复谈", backend.store.get(null, "oa_bfkh", 2).get("zjrz").getAsString());
    }

    /** Drags a list up with a finger and lets go at rest (no fling). */
    private static void drag(RecyclerView list) {
        // MotionEvent.obtain takes down time, event time, action, x and y. Each entry holds
        // action, y and a time offset, and the x stays at 540.
        long now = SystemClock.uptimeMillis();
        // The finger moves from y 1500 to 500 within 100 ms, then rests until the UP at 1000 ms.
        // The velocity at release is near zero, so the list scrolls by the drag alone and does not
        // fling.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 1500, 0}, {MotionEvent.ACTION_MOVE, 1000, 50}, {MotionEvent.ACTION_MOVE, 500, 100}, {MotionEvent.ACTION_UP, 500, 1000}};
        for (int[] move : moves) {
            MotionEvent event = MotionEvent.obtain(now, now + move[2], move[0], 540, move[1], 0);
            list.dispatchTouchEvent(event);
            // Each obtained event is recycled after dispatch.
            event.recycle();
        }
    }

    @Test
    public void visitsAreSearchedByCustomerPageByPage() {
        staff("boss");
        // Seventeen visits: one "远大物流" and sixteen "华泰商贸", with the list showing 15 a page.
        add("oa_bfkh", "ygbh", "boss", "realname", "boss", "customer", "远大物流", "khid", "", "zjrz", "送样品", "bfsj", "2024-01-01 08:00:00", "lxdz", "", "sfwc", "0", "hs", "");
        for (int i = 0; i < 16; i++) {
            add("oa_bfkh", "ygbh", "boss", "realname", "boss", "customer", "华泰商贸", "khid", "", "zjrz", "洽谈", "bfsj", "2024-01-01 09:00:00", "lxdz", "", "sfwc", "0", "hs", "");
        }
        VisitingClientsActivity visits = start(VisitingClientsActivity.class, withSub(VisitingClientsActivity.class));
        RecyclerView list = visits.findViewById(R.id.activity_visiting_clients_recycler_view);
        waitUntil(() -> count(list) == 15);
        SearchView search = visits.findViewById(R.id.activity_visiting_clients_search_view);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setQuery("华泰", true);
        // Submitting "华泰" hides the search view. Sixteen rows match, so the first page still holds
        // 15.
        waitUntil(() -> search.getVisibility() == View.GONE && count(list) == 15);
        // the next page, at the end of the list, keeps the search
        list.scrollToPosition(14);
        layout(list);
        // With the last row on screen, the drag triggers the next page. A search kept across pages
        // adds only the 16th match, giving 16. Had the search been dropped, all 17 rows would
        // load.
        drag(list);
        waitUntil(() -> count(list) > 15);
        assertEquals(16, count(list));
        assertEquals("华泰商贸", text(inRow(list, 15, R.id.visiting_clients_recycler_item_text_title)));
    }

    @Test
    public void aVisitIsStartedAtAClientFoundByName() {
        staff("boss");
        // The client's address equals the location.address set below, and its position starts at
        // 0, 0.
        JsonObject client = add("oa_khgl", "username", "boss", "xm", "王经理", "lxdh", "", "dwmc", "华泰商贸", "lxdz", "解放大道1号");
        backend.store.update(null, "oa_khgl", client.get("id"), locationOf(0, 0));
        System.setProperty("location.address", "解放大道1号");
        // The bar button here is a group whose first child starts a new visit.
        VisitingClientsActivity visits = start(VisitingClientsActivity.class, withSub(VisitingClientsActivity.class));
        ((ViewGroup) barButton(visits)).getChildAt(0).performClick();
        AddVisitingInfoActivity add = next(AddVisitingInfoActivity.class);
        // The location line starts with "当前位置" only after a fix, so the looper is advanced until
        // it does.
        waitLocated(() -> text(add, R.id.activity_add_visiting_info_text_location).startsWith("当前位置"));
        type(add, R.id.activity_add_visiting_info_edit_title, "华泰");
        // Searching "华泰" opens a popup listing matching clients; picking row 0 fills the title
        // with "华泰商贸".
        click(add, R.id.activity_add_visiting_info_btn_search);
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        clickItem(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_client_search_layout_recycler), 0);
        assertEquals("华泰商贸", text(add, R.id.activity_add_visiting_info_edit_title));
        type(add, R.id.activity_add_visiting_info_edit_content, "介绍新产品");
        barButton(add).performClick();
        waitUntil(add::isFinishing);
        RecyclerView list = visits.findViewById(R.id.activity_visiting_clients_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Saving the visit writes the current latitude, 30.5, over the client's 0.
        assertEquals(30.5, backend.store.get(null, "oa_khgl", client.get("id")).get("la").getAsDouble(), 0);
    }

    @Test
    public void clientsAreAddedViewedEditedAndDeleted() {
        staff("boss");
        ClientsManagementActivity clients = start(ClientsManagementActivity.class, withSub(ClientsManagementActivity.class, "添加客户"));
        ListView list = clients.findViewById(R.id.activity_clients_management_listview);
        // An empty list shows the prompt, so waiting for it makes sure the first load has
        // finished.
        waitUntil(() -> clients.findViewById(R.id.activity_clients_management_text_prompt).getVisibility() == View.VISIBLE);
        ((ViewGroup) barButton(clients)).getChildAt(1).performClick();
        // Child 1 of the bar group opened a popup menu, and its add button opens an empty client
        // form.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_clients_management_menu_btn_add).performClick();
        ClientDetailActivity add = next(ClientDetailActivity.class);
        type(add, R.id.activity_client_detail_edit_name, "王经理");
        type(add, R.id.activity_client_detail_edit_phone, "13800000000");
        type(add, R.id.activity_client_detail_edit_company_name, "华泰商贸");
        type(add, R.id.activity_client_detail_edit_company_address, "解放大道1号");
        click(add, R.id.activity_client_detail_btn_submit);
        waitUntil(add::isFinishing);
        waitUntil(() -> list.getAdapter().getCount() == 1);

        clickRow(list, 0);
        ClientDetailActivity look = next(ClientDetailActivity.class);
        // Opening a row shows the detail with the customer manager as the signed-in user.
        waitUntil(() -> "boss".equals(text(look, R.id.activity_client_detail_text_cus_manager_name)));

        swipeMenu(list, 0, 0);
        ClientDetailActivity edit = next(ClientDetailActivity.class);
        type(edit, R.id.activity_client_detail_edit_phone, "13900000000");
        click(edit, R.id.activity_client_detail_btn_submit);
        waitUntil(edit::isFinishing);
        // Swipe button 0 edited the phone, and the row must now show the new number.
        waitUntil(() -> "13900000000".equals(text(row(list, 0), R.id.clients_management_recycler_item_text_phone)));

        swipeMenu(list, 0, 1);
        // Swipe button 1 deletes after the confirm dialog, and the oa_khgl table must be empty.
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> backend.store.list(null, "oa_khgl").isEmpty());
    }

    @Test
    public void aClientNeedsCompanyNameAndAddress() {
        staff("boss");
        // flag 2 opens the form for a new client directly, without going through the list.
        ClientDetailActivity add = start(ClientDetailActivity.class, new Intent(app, ClientDetailActivity.class).putExtra("flag", 2));
        type(add, R.id.activity_client_detail_edit_name, "王经理");
        click(add, R.id.activity_client_detail_btn_submit);
        // With only a name typed, both missing-field messages come back in one toast joined by a
        // newline, and the form stays open.
        assertEquals("公司名称不能为空\n公司地址不能为空", toast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void nearbyClientsAreShownOnTheMap() {
        staff("boss");
        // The client sits about 150 m from the device at 30.5, 114.3, well inside the 10000 m the
        // prompt states.
        backend.store.update(null, "oa_khgl", add("oa_khgl", "username", "boss", "dwmc", "华泰商贸", "lxdz", "解放大道1号").get("id"), locationOf(30.501, 114.301));
        RoundClientsActivity round = start(RoundClientsActivity.class);
        // The "地图已更新" toast appears after a location fix, so the looper is advanced until it does.
        waitLocated(() -> "地图已更新".equals(toast()));
        assertEquals("当前显示的是附近10000米内的所有客户", text(round, R.id.activity_round_clients_text_prompt));
        // tapping the client asks for the way there
        tap(round.findViewById(R.id.activity_round_clients_mapview), new LatLng(30.501, 114.301));
        // Tapping the map at the client's coordinates must start BdGuideActivity with the client's
        // address as cAddr.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(BdGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("解放大道1号", guide.getStringExtra("cAddr"));
    }

    @Test
    public void employeesAreShownWhereTheyLastReported() {
        staff("boss");
        colleague("li");
        // Only li has an oa_dw row, at 30.6, 114.4 with a dwtime.
        JsonObject dw = locationOf(30.6, 114.4);
        dw.addProperty("username", "li");
        dw.addProperty("dwtime", "2024-01-01 10:00:00");
        backend.store.add(null, "oa_dw", dw);
        EmployeeLocationActivity location = start(EmployeeLocationActivity.class, withSub(EmployeeLocationActivity.class));
        RecyclerView list = location.findViewById(R.id.activity_employee_location_recycler_view);
        // Three items are expected: the company header at 0, boss at 1 and li at 2.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        assertEquals("联天科技", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.employee_location_recycler_item_text_header));
        View li = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("2024-01-01 10:00:00", text(li, R.id.employee_location_recycler_item_text_time));
        // boss has no oa_dw row, so the address shows "定位失败".
        assertEquals("定位失败", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.employee_location_recycler_item_text_address));

        barButton(location).performClick();
        // Confirming the picker without changes must keep all 3 items.
        pressDialog(DialogAction.POSITIVE);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmployeeUnpickedAfterSelectAllStaysUnpickedWhenThePickerScrolls() {
        staff("boss");
        for (int i = 0; i < 15; i++) {
            // Fifteen departments, each holding one colleague y0 to y14 through bmid.
            Object bm = add("oa_bm", "bmmc", "部门" + i).get("id");
            colleague("y" + i);
            backend.updateAccount("y" + i, json("bmid", bm));
        }
        EmployeeLocationActivity location = start(EmployeeLocationActivity.class, withSub(EmployeeLocationActivity.class));
        RecyclerView list = location.findViewById(R.id.activity_employee_location_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        barButton(location).performClick();
        // The bar button opens the picker dialog, and its decor view is laid out so its child
        // views can be found and clicked.
        View picker = dialog().getWindow().getDecorView();
        layout(picker);
        click(picker, R.id.dialog_employee_location_check_all);
        layout(picker);
        // After select-all, y0 alone is unpicked.
        find(picker, "y0").performClick();
        RecyclerView departments = picker.findViewById(R.id.dialog_employee_location_recycler_view);
        // Scrolling 3000 px down and back forces rows to be recycled and rebound. y0 must still be
        // unpicked after rebinding, and confirming leaves 18 items where there were 20.
        departments.scrollBy(0, 3000);
        layout(picker);
        departments.scrollBy(0, -3000);
        layout(picker);
        pressDialog(DialogAction.POSITIVE);
        assertEquals(18, list.getAdapter().getItemCount());
    }

    @Test
    public void myTeamCountsTheMembersIReferred() {
        staff("boss");
        colleague("li");
        JsonObject tjr = new JsonObject();
        tjr.addProperty("tjr", "boss");
        // li's tjr is boss, which makes li boss's one direct member and no indirect ones.
        backend.updateAccount("li", tjr);
        MyTeamActivity team = start(MyTeamActivity.class);
        waitUntil(() -> "1".equals(text(team, R.id.activity_my_team_text_index_all_members)));
        assertEquals("1", text(team, R.id.activity_my_team_text_index_direct_members));
        assertEquals("0", text(team, R.id.activity_my_team_text_index_indirect_members));
    }

    @Test
    public void anExpenseClaimIsSubmitted() {
        staff("boss");
        ReimbursementActivity claim = start(ReimbursementActivity.class);
        type(claim, R.id.activity_reimbursement_title, "出差车票");
        type(claim, R.id.activity_reimbursement_money, "268");
        click(claim, R.id.activity_reimbursement_btn_submit);
        waitUntil(claim::isFinishing);
        // The amount is stored in zj exactly as typed, "268".
        assertEquals("268", backend.store.list(null, "oa_ygbx").get(0).get("zj").getAsString());
    }
}
