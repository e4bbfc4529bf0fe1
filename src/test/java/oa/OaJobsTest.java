package oa;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import org.linphone.base.BaseActivity;
import org.linphone.beans.oa.AllAppBean;
import org.linphone.mode.Globle_Mode;
import org.robolectric.shadows.ShadowDialog;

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
        Globle_Mode.IS_REGIST_COMPANY = true;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        System.setProperty("location.latitude", "30.5");
        System.setProperty("location.longitude", "114.3");
    }

    @After
    public void leaveOffice() {
        Globle_Mode.IS_REGIST_COMPANY = true;
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.address");
    }

    /** An account of company 7, not signed in. */
    private void colleague(String username) {
        backend.addAccount(username, "pw");
        JsonObject fields = new JsonObject();
        fields.addProperty("qyid", 7);
        fields.addProperty("qymc", "联天科技");
        fields.addProperty("qylx", "0");
        backend.updateAccount(username, fields);
    }

    private void staff(String username) {
        colleague(username);
        signIn(username, "pw");
    }

    private JsonObject row(String table, String... fields) {
        JsonObject row = new JsonObject();
        row.addProperty("qyid", "7");
        for (int i = 0; i < fields.length; i += 2) row.addProperty(fields[i], fields[i + 1]);
        return backend.store.add(null, table, row);
    }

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
        return new Intent(app, type).putParcelableArrayListExtra("sub", sub(texts));
    }

    /** The view a screen put at the right end of its title bar. */
    private View bar(Activity activity) {
        ViewGroup bar = ((BaseActivity) activity).getToolBar();
        return bar.getChildAt(bar.getChildCount() - 1);
    }

    private MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the swipe menu button at index of the row of a SwipeMenuListView. */
    private void swipeMenu(ListView list, int position, int index) {
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(index).performClick();
    }

    /** Lets the location stand-in report a fix (it reports once a scan span). */
    private void waitLocated(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void officeHubOpensTheScreenOfAnEntry() {
        staff("boss");
        AllAppActivity hub = start(AllAppActivity.class);
        ViewPager pager = hub.findViewById(R.id.activity_all_app_viewpager);
        waitUntil(() -> hub.findViewById(R.id.fragment_all_app_recycler_view) != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("联天科技", text(hub, R.id.activity_all_app_text_qymc));
        RecyclerView apps = hub.findViewById(R.id.fragment_all_app_recycler_view);
        clickItem(apps, 4);
        ClientsManagementActivity clients = next(ClientsManagementActivity.class);
        assertTrue(bar(clients) instanceof ViewGroup);
    }

    @Test
    public void withoutACompanyTheOfficeRefusesToClockIn() {
        signIn("visitor", "pw");
        AllAppActivity hub = start(AllAppActivity.class);
        waitUntil(() -> !Globle_Mode.IS_REGIST_COMPANY);
        AttendanceActivity attendance = start(AttendanceActivity.class);
        attendance.findViewById(R.id.activity_attendance_btn_sb).performClick();
        assertEquals(app.getString(R.string.company_no_regist), toast());
    }

    @Test
    public void noticesArePublishedReadAndDeleted() {
        staff("boss");
        MessageActivity notices = start(MessageActivity.class, withSub(MessageActivity.class, "添加通知"));
        waitUntil(() -> notices.findViewById(R.id.activity_message_text_prompt).getVisibility() == View.VISIBLE);
        bar(notices).performClick();
        IssueMessageActivity issue = next(IssueMessageActivity.class);
        type(issue, R.id.activity_issue_edit_title, "周五停电");
        type(issue, R.id.activity_issue_edit_content, "全天停电，请提前保存工作");
        bar(issue).performClick();
        waitUntil(issue::isFinishing);
        ListView list = notices.findViewById(R.id.activity_message_listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        assertEquals("周五停电", text(detail, R.id.activity_message_detail_text_title));
        assertEquals("发布人：boss", text(detail, R.id.activity_message_detail_text_issuer));

        swipeMenu(list, 0, 0);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> backend.store.list(null, "oa_tzxx").isEmpty() && list.getAdapter().getCount() == 0);
    }

    @Test
    public void aNoticeIsEditedAndAFailedEditIsShown() {
        staff("boss");
        row("oa_tzxx", "username", "boss", "fbr", "boss", "bt", "例会", "nr", "周一九点", "xqid", "", "fbsj", "2024-01-01 08:00:00");
        MessageActivity notices = start(MessageActivity.class, withSub(MessageActivity.class, "添加通知"));
        ListView list = notices.findViewById(R.id.activity_message_listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        swipeMenu(list, 0, 1);
        IssueMessageActivity edit = next(IssueMessageActivity.class);
        assertEquals("例会", text(edit, R.id.activity_issue_edit_title));
        type(edit, R.id.activity_issue_edit_title, "例会改期");
        bar(edit).performClick();
        waitUntil(edit::isFinishing);
        waitUntil(() -> "例会改期".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.message_recycler_item_text_title)).getText().toString()));

        swipeMenu(list, 0, 1);
        IssueMessageActivity late = next(IssueMessageActivity.class);
        backend.store.remove(null, "oa_tzxx", backend.store.list(null, "oa_tzxx").get(0).get("id"));
        bar(late).performClick();
        waitUntil(() -> "无权修改该通知".equals(toast()));
        assertTrue(!late.isFinishing());
    }

    @Test
    public void staffClockInAtTheOffice() {
        staff("boss");
        backend.store.update(null, "oa_kqdz", row("oa_kqdz", "title", "总部", "address", "", "kqpc", "50").get("id"), locationOf(30.5, 114.3));
        AttendanceActivity attendance = start(AttendanceActivity.class, withSub(AttendanceActivity.class, "地点设置", "考勤统计"));
        View clockIn = attendance.findViewById(R.id.activity_attendance_btn_sb);
        waitLocated(() -> clockIn.getVisibility() == View.VISIBLE);
        clockIn.performClick();
        TextView state = attendance.findViewById(R.id.activity_attendance_text_sb);
        waitUntil(() -> state.getVisibility() == View.VISIBLE);
        assertTrue(state.getText().toString().startsWith("考勤状态："));
        JsonObject sign = backend.store.list(null, "oa_kq").get(0);
        assertEquals("总部", sign.get("address").getAsString());
        waitUntil(() -> !backend.store.list(null, "oa_dw").isEmpty());
    }

    private JsonObject locationOf(double la, double lo) {
        JsonObject fields = new JsonObject();
        fields.addProperty("la", la);
        fields.addProperty("lo", lo);
        return fields;
    }

    @Test
    public void placesForClockingInAreAddedAndDeleted() {
        staff("boss");
        OutworkLocationSettingActivity places = start(OutworkLocationSettingActivity.class);
        waitLocated(() -> places.findViewById(R.id.activity_outwork_location_setting_btn_submit) != null);
        places.findViewById(R.id.activity_outwork_location_setting_btn_submit).performClick();
        dialog().getInputEditText().setText("客户现场");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        ListView list = places.findViewById(R.id.activity_outwork_location_setting_listview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("客户现场", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.outwork_location_setting_recycler_item_text_title)).getText().toString());
        swipeMenu(list, 0, 0);
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void statisticsRemindWhoHasNotClockedIn() {
        staff("boss");
        colleague("li");
        StatisticsActivity statistics = start(StatisticsActivity.class);
        RecyclerView rows = statistics.findViewById(R.id.activity_statistics_recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View li = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("li", ((TextView) li.findViewById(R.id.statistics_recycler_item_name)).getText().toString());
        li.findViewById(R.id.statistics_recycler_item_btn_remind).performClick();
        waitUntil(() -> "发送成功".equals(toast()));
        assertEquals("未打卡,请及时打卡！", backend.store.list("li", "msg").get(0).get("msg").getAsString());
    }

    @Test
    public void visitsAreFinishedAndEditedButNotAColleagues() {
        staff("boss");
        colleague("li");
        row("oa_bfkh", "ygbh", "li", "realname", "li", "customer", "华泰商贸", "khid", "", "zjrz", "洽谈", "bfsj", "2024-01-01 09:00:00", "lxdz", "", "sfwc", "0", "hs", "");
        row("oa_bfkh", "ygbh", "boss", "realname", "boss", "customer", "远大物流", "khid", "", "zjrz", "送样品", "bfsj", "2024-01-01 10:00:00", "lxdz", "", "sfwc", "0", "hs", "");
        VisitingClientsActivity visits = start(VisitingClientsActivity.class, withSub(VisitingClientsActivity.class));
        RecyclerView list = visits.findViewById(R.id.activity_visiting_clients_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        clickChild(list, 1, R.id.visiting_clients_recycler_item_btn_complete);
        waitUntil(() -> "无权操作".equals(toast()));

        clickChild(list, 0, R.id.visiting_clients_recycler_item_btn_complete);
        waitUntil(() -> "1".equals(backend.store.get(null, "oa_bfkh", 2).get("sfwc").getAsString()));
        clickChild(list, 0, R.id.visiting_clients_recycler_item_btn_edit);
        AddVisitingInfoActivity edit = next(AddVisitingInfoActivity.class);
        type(edit, R.id.activity_add_visiting_info_edit_content, "送样品，约下周复谈");
        bar(edit).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("送样品，约下周复谈", backend.store.get(null, "oa_bfkh", 2).get("zjrz").getAsString());
    }

    @Test
    public void aVisitIsStartedAtAClientFoundByName() {
        staff("boss");
        JsonObject client = row("oa_khgl", "username", "boss", "xm", "王经理", "lxdh", "", "dwmc", "华泰商贸", "lxdz", "解放大道1号");
        backend.store.update(null, "oa_khgl", client.get("id"), locationOf(0, 0));
        System.setProperty("location.address", "解放大道1号");
        VisitingClientsActivity visits = start(VisitingClientsActivity.class, withSub(VisitingClientsActivity.class));
        ((ViewGroup) bar(visits)).getChildAt(0).performClick();
        AddVisitingInfoActivity add = next(AddVisitingInfoActivity.class);
        waitLocated(() -> text(add, R.id.activity_add_visiting_info_text_location).startsWith("当前位置"));
        type(add, R.id.activity_add_visiting_info_edit_title, "华泰");
        add.findViewById(R.id.activity_add_visiting_info_btn_search).performClick();
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        clickItem(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_client_search_layout_recycler), 0);
        assertEquals("华泰商贸", text(add, R.id.activity_add_visiting_info_edit_title));
        type(add, R.id.activity_add_visiting_info_edit_content, "介绍新产品");
        bar(add).performClick();
        waitUntil(add::isFinishing);
        RecyclerView list = visits.findViewById(R.id.activity_visiting_clients_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(30.5, backend.store.get(null, "oa_khgl", client.get("id")).get("la").getAsDouble(), 0);
    }

    private void clickChild(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void clientsAreAddedViewedEditedAndDeleted() {
        staff("boss");
        ClientsManagementActivity clients = start(ClientsManagementActivity.class, withSub(ClientsManagementActivity.class, "添加客户"));
        ListView list = clients.findViewById(R.id.activity_clients_management_listview);
        waitUntil(() -> clients.findViewById(R.id.activity_clients_management_text_prompt).getVisibility() == View.VISIBLE);
        ((ViewGroup) bar(clients)).getChildAt(1).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_clients_management_menu_btn_add).performClick();
        ClientDetailActivity add = next(ClientDetailActivity.class);
        type(add, R.id.activity_client_detail_edit_name, "王经理");
        type(add, R.id.activity_client_detail_edit_phone, "13800000000");
        type(add, R.id.activity_client_detail_edit_company_name, "华泰商贸");
        type(add, R.id.activity_client_detail_edit_company_address, "解放大道1号");
        add.findViewById(R.id.activity_client_detail_btn_submit).performClick();
        waitUntil(add::isFinishing);
        waitUntil(() -> list.getAdapter().getCount() == 1);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ClientDetailActivity look = next(ClientDetailActivity.class);
        waitUntil(() -> "boss".equals(text(look, R.id.activity_client_detail_text_cus_manager_name)));

        swipeMenu(list, 0, 0);
        ClientDetailActivity edit = next(ClientDetailActivity.class);
        type(edit, R.id.activity_client_detail_edit_phone, "13900000000");
        edit.findViewById(R.id.activity_client_detail_btn_submit).performClick();
        waitUntil(edit::isFinishing);
        waitUntil(() -> "13900000000".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.clients_management_recycler_item_text_phone)).getText().toString()));

        swipeMenu(list, 0, 1);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> backend.store.list(null, "oa_khgl").isEmpty());
    }

    @Test
    public void aClientNeedsCompanyNameAndAddress() {
        staff("boss");
        ClientDetailActivity add = start(ClientDetailActivity.class, new Intent(app, ClientDetailActivity.class).putExtra("flag", 2));
        type(add, R.id.activity_client_detail_edit_name, "王经理");
        add.findViewById(R.id.activity_client_detail_btn_submit).performClick();
        assertEquals("公司名称不能为空\n公司地址不能为空", toast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void nearbyClientsAreShownOnTheMap() {
        staff("boss");
        backend.store.update(null, "oa_khgl", row("oa_khgl", "username", "boss", "dwmc", "华泰商贸", "lxdz", "解放大道1号").get("id"), locationOf(30.501, 114.301));
        RoundClientsActivity round = start(RoundClientsActivity.class);
        waitLocated(() -> "地图已更新".equals(toast()));
        assertEquals("当前显示的是附近10000米内的所有客户", text(round, R.id.activity_round_clients_text_prompt));
        // tapping the client asks for the way there
        tap(round.findViewById(R.id.activity_round_clients_mapview), new LatLng(30.501, 114.301));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(BdGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("解放大道1号", guide.getStringExtra("cAddr"));
    }

    @Test
    public void employeesAreShownWhereTheyLastReported() {
        staff("boss");
        colleague("li");
        JsonObject dw = locationOf(30.6, 114.4);
        dw.addProperty("username", "li");
        dw.addProperty("dwtime", "2024-01-01 10:00:00");
        backend.store.add(null, "oa_dw", dw);
        EmployeeLocationActivity location = start(EmployeeLocationActivity.class, withSub(EmployeeLocationActivity.class));
        RecyclerView list = location.findViewById(R.id.activity_employee_location_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("联天科技", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.employee_location_recycler_item_text_header)).getText().toString());
        View li = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("2024-01-01 10:00:00", ((TextView) li.findViewById(R.id.employee_location_recycler_item_text_time)).getText().toString());
        assertEquals("定位失败", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.employee_location_recycler_item_text_address)).getText().toString());

        bar(location).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void myTeamCountsTheMembersIReferred() {
        staff("boss");
        colleague("li");
        JsonObject tjr = new JsonObject();
        tjr.addProperty("tjr", "boss");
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
        claim.findViewById(R.id.activity_reimbursement_btn_submit).performClick();
        waitUntil(claim::isFinishing);
        assertEquals("268", backend.store.list(null, "oa_ygbx").get(0).get("zj").getAsString());
    }
}
