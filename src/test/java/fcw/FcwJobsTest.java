package fcw;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.linphone.activity.fcw.AddressSelectActivity;
import org.linphone.activity.fcw.EditAccountActivity;
import org.linphone.activity.fcw.FcwManageActivity;
import org.linphone.activity.fcw.IssueSaleRentActivity;
import org.linphone.activity.fcw.IssueToActivity;
import org.linphone.activity.fcw.MemberCenterActivity;
import org.linphone.activity.fcw.MySaleActivity;
import org.linphone.activity.fcw.SubscribeRefreshActivity;
import org.linphone.activity.fcw_v2.FcwV2CollectActivity;
import org.linphone.activity.fcw_v2.FcwV2DetailActivity;
import org.linphone.activity.fcw_v2.FcwV2HomeActivity;
import org.linphone.activity.fcw_v2.FcwV2JfRecordActivity;
import org.linphone.activity.fcw_v2.FcwV2PurchasedActivity;
import org.linphone.activity.fcw_v2.FcwV2PyActivity;
import org.linphone.activity.fcw_v2.FcwV2RechargeActivity;
import org.linphone.activity.fcw_v2.FcwV2ReportActivity;
import org.linphone.activity.fcw_v2.FcwV2ScbActivity;
import org.linphone.activity.fcw_v2.FcwV2ScbRecordActivity;
import org.linphone.activity.fcw_v2.FcwV2SearchActivity;
import org.linphone.activity.fcw_v2.FcwV2TxRecordActivity;
import org.linphone.activity.fcw_v2.QzqgListActivity;
import org.linphone.activity.fcw_v2.QzqgMineActivity;
import org.linphone.activity.fcw_v2.QzqgPublishActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the property part (jobs/linphone-core.md, section 4), through the screens to
 * the server stand-in and back.
 */
public class FcwJobsTest extends FcwTestBase {

    @Test
    public void propertyHomeShowsCityAndNewestListings() {
        FcwV2HomeActivity home = start(FcwV2HomeActivity.class);
        RecyclerView list = home.findViewById(R.id.fragment_fcw_home_recycler);
        waitData(home, list, 4);
        assertEquals("泉州市", ((TextView) home.findViewById(R.id.main_fm_home_city_txt)).getText().toString());
        clickItem(list, 0);
        FcwV2DetailActivity detail = next(FcwV2DetailActivity.class);
        waitText(detail, R.id.activity_fcw_v2_detail_text_title, "万达广场");
    }

    @Test
    public void browseRentalsAndFilterByLayout() {
        listing(OWNER, "cz", "中山花园", "已审核");
        FcwV2HomeActivity home = start(FcwV2HomeActivity.class);
        home.findViewById(R.id.main_fm_home_zhufang).performClick();
        FcwV2PyActivity py = next(FcwV2PyActivity.class);
        RecyclerView list = py.findViewById(R.id.activity_fcw_v2_py_recyclerview);
        waitData(py, list, 3);

        // 户型 tab, then 1室1厅 in its group, then 确定
        android.view.ViewGroup tabs = py.findViewById(R.id.menu_tab_layout_tab);
        tabs.getChildAt(2).performClick();
        layout(py);
        RecyclerView groups = py.findViewById(R.id.menu_tab_recycler_2);
        RecyclerView options = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_menu_right_recycler);
        layout(py);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        py.findViewById(R.id.menu_tab_btn_submit).performClick();
        waitData(py, list, 1);
        assertEquals("万达广场", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.fcw_v2_py_item_text_title)).getText().toString());
    }

    @Test
    public void searchByEstate() {
        FcwV2HomeActivity home = start(FcwV2HomeActivity.class);
        home.findViewById(R.id.main_fm_home_search).performClick();
        FcwV2SearchActivity search = next(FcwV2SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_ed_key)).setText("东海");
        RecyclerView found = search.findViewById(R.id.activity_fcw_v2_search_recycler_result);
        waitData(search, found, 1);
        clickItem(found, 0);
        assertEquals("东海湾", ((EditText) search.findViewById(R.id.search_ed_key)).getText().toString());
        search.findViewById(R.id.search_bt_ss).performClick();

        FcwV2PyActivity py = next(FcwV2PyActivity.class);
        RecyclerView list = py.findViewById(R.id.activity_fcw_v2_py_recyclerview);
        waitData(py, list, 2);
    }

    @Test
    public void openListingAndFavouriteIt() {
        FcwV2DetailActivity detail = start(FcwV2DetailActivity.class, new Intent(app, FcwV2DetailActivity.class).putExtra("id", 2));
        waitText(detail, R.id.activity_fcw_v2_detail_text_title, "中山花园");
        detail.findViewById(R.id.activity_fcw_v2_detail_btn_collect).performClick();
        waitUntil(() -> rows(null, "fcw_sc").size() == 1);
        assertEquals("2", rows(null, "fcw_sc").get(0).get("fyid").getAsString());
        // a second tap takes it out again
        waitUntil(() -> detail.findViewById(R.id.activity_fcw_v2_detail_btn_collect).isEnabled());
        detail.findViewById(R.id.activity_fcw_v2_detail_btn_collect).performClick();
        waitUntil(() -> rows(null, "fcw_sc").isEmpty());
    }

    @Test
    public void revealAndCallTheOwnerWithPoints() {
        int id = listing(OWNER, "cs", "东海湾", "已审核");
        account(USER, "fcw_jf", 50);
        FcwV2DetailActivity detail = start(FcwV2DetailActivity.class, new Intent(app, FcwV2DetailActivity.class).putExtra("id", id));
        waitText(detail, R.id.activity_fcw_v2_detail_text_jfinfo, "查看联系信息需20积分");
        detail.findViewById(R.id.activity_fcw_v2_detail_btn_detail).performClick();
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> detail.findViewById(R.id.activity_fcw_v2_detail_btn_call).isShown());
        assertEquals(30, account(USER, "fcw_jf"), 0.001);
        assertEquals(2, account(OWNER, "fcw_scb"), 0.001);

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.activity_fcw_v2_detail_btn_call).performClick();
        pressDialog(DialogAction.POSITIVE);
        Intent[] call = new Intent[1];
        waitUntil(() -> (call[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CALL, call[0].getAction());
        assertEquals("tel:13911112222", call[0].getDataString());
    }

    @Test
    public void reportAListing() {
        FcwV2DetailActivity detail = start(FcwV2DetailActivity.class, new Intent(app, FcwV2DetailActivity.class).putExtra("id", 1));
        waitText(detail, R.id.activity_fcw_v2_detail_text_title, "东海湾");
        detail.findViewById(R.id.activity_fcw_v2_detail_btn_jb).performClick();
        FcwV2ReportActivity report = next(FcwV2ReportActivity.class);
        RecyclerView reasons = report.findViewById(R.id.activity_fcw_v2_report_recycler);
        waitData(report, reasons, 6);
        clickItem(reasons, 1);
        ((EditText) report.findViewById(R.id.activity_fcw_v2_report_edit_content)).setText("已经卖掉了");
        report.findViewById(R.id.activity_fcw_v2_report_btn_submit).performClick();
        waitUntil(report::isFinishing);
        JsonObject row = rows(null, "fcw_ss").get(0);
        assertEquals("1", row.get("fyid").getAsString());
        assertEquals("2", row.get("ssid").getAsString());
    }

    @Test
    public void buyPointsWithTheBalance() {
        account(USER, "dqye", 20);
        FcwManageActivity manage = start(FcwManageActivity.class);
        waitText(manage, R.id.main_fm_im_bt_dqjf, "积分:0");
        manage.findViewById(R.id.main_fm_im_re_zhcz_cs).performClick();
        FcwV2RechargeActivity recharge = next(FcwV2RechargeActivity.class);
        waitText(recharge, R.id.activity_fcw_v2_recharge_text_dqye, "20元");
        recharge.findViewById(R.id.wx_pay_result_layout_item3).performClick();
        recharge.findViewById(R.id.activity_fcw_v2_recharge_btn_pay).performClick();
        pressDialog(DialogAction.POSITIVE);
        waitUntil(recharge::isFinishing);
        assertEquals(100, account(USER, "fcw_jf"), 0.001);
        assertEquals(10, account(USER, "dqye"), 0.001);
    }

    @Test
    public void browseWantedRequests() {
        wanted(OWNER, "求租");
        wanted(OWNER, "求售");
        FcwV2HomeActivity home = start(FcwV2HomeActivity.class);
        home.findViewById(R.id.main_fm_home_qzqg).performClick();
        QzqgListActivity list = next(QzqgListActivity.class);
        RecyclerView rows = list.findViewById(R.id.activity_new_house_recycler_view);
        waitData(list, rows, 2);
    }

    @Test
    public void publishAWantedRequest() {
        FcwManageActivity manage = start(FcwManageActivity.class);
        manage.findViewById(R.id.activity_fcw_manage_btn_issue_qzqg).performClick();
        QzqgPublishActivity publish = next(QzqgPublishActivity.class);
        ((Spinner) publish.findViewById(R.id.activity_qzqg_publish_spinner_lx)).setSelection(1);
        ((Spinner) publish.findViewById(R.id.activity_qzqg_publish_spinner_yhsf)).setSelection(1);
        ((Spinner) publish.findViewById(R.id.activity_qzqg_publish_spinner_hx)).setSelection(2);
        ((Spinner) publish.findViewById(R.id.activity_qzqg_publish_spinner_dq)).setSelection(1);
        ((EditText) publish.findViewById(R.id.activity_qzqg_publish_edit_wz)).setText("学校附近");
        ((EditText) publish.findViewById(R.id.activity_qzqg_publish_edit_mj1)).setText("60");
        ((EditText) publish.findViewById(R.id.activity_qzqg_publish_edit_mj2)).setText("90");
        ((EditText) publish.findViewById(R.id.activity_qzqg_publish_edit_jg1)).setText("1000");
        ((EditText) publish.findViewById(R.id.activity_qzqg_publish_edit_jg2)).setText("2000");
        ((EditText) publish.findViewById(R.id.activity_qzqg_publish_edit_lxr)).setText("张三");
        ((EditText) publish.findViewById(R.id.activity_qzqg_publish_edit_lxdh)).setText("13700000000");
        publish.findViewById(R.id.activity_qzqg_publish_btn_submit).performClick();
        waitUntil(() -> rows(null, "fcw_qzqg").size() == 1);
        JsonObject row = rows(null, "fcw_qzqg").get(0);
        assertEquals("求租", row.get("lx").getAsString());
        assertEquals("鲤城区", row.get("dq").getAsString());
        assertEquals(USER, row.get("username").getAsString());
    }

    @Test
    public void deleteMyWantedRequest() {
        wanted(USER, "求租");
        FcwManageActivity manage = start(FcwManageActivity.class);
        manage.findViewById(R.id.main_fm_im_re_wdfz_qzqg).performClick();
        QzqgMineActivity mine = next(QzqgMineActivity.class);
        RecyclerView list = mine.findViewById(R.id.activity_qzqg_mine_recycler);
        waitData(mine, list, 1);
        clickInRow(mine, list, 0, R.id.qzqg_mine_item_btn_more);
        ListPopupWindow pop = (ListPopupWindow) org.robolectric.util.ReflectionHelpers.getField(mine, "mListPop");
        pop.performItemClick(0);
        waitUntil(() -> rows(null, "fcw_qzqg").isEmpty());
    }

    @Test
    public void managementCentreShowsPointsAndCoins() {
        account(USER, "fcw_jf", 30);
        account(USER, "fcw_scb", 5);
        FcwManageActivity manage = start(FcwManageActivity.class);
        waitText(manage, R.id.main_fm_im_bt_dqjf, "积分:30");
        assertEquals("搜巢币:5", ((TextView) manage.findViewById(R.id.activity_fcw_manage_text_scb)).getText().toString());
    }

    @Test
    public void publishAHouseForSale() {
        FcwManageActivity manage = start(FcwManageActivity.class);
        manage.findViewById(R.id.activity_fcw_manage_btn_issue_cs).performClick();
        IssueSaleRentActivity issue = next(IssueSaleRentActivity.class);
        Spinner qy = issue.findViewById(R.id.activity_issue_sale_rent_sp_qy);
        waitUntil(() -> qy.getAdapter() != null && qy.getAdapter().getCount() > 2);

        issue.findViewById(R.id.add_fy_cz_txt_xq).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        AddressSelectActivity address = start(AddressSelectActivity.class, pick);
        ((EditText) address.findViewById(R.id.xiaoqu_select_ed_xiaoqu)).setText("东海");
        RecyclerView estates = address.findViewById(R.id.xiaoqu_select_list);
        waitData(address, estates, 1);
        clickItem(estates, 0);
        address.findViewById(R.id.activity_address_select_btn_submit).performClick();
        shadowOf(issue).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("东海湾", ((TextView) issue.findViewById(R.id.add_fy_cz_txt_xq)).getText().toString());

        ((Spinner) issue.findViewById(R.id.add_fy_cz_sp_hx)).setSelection(2);
        ((Spinner) issue.findViewById(R.id.add_fy_cz_txt_zxbz)).setSelection(3);
        ((EditText) issue.findViewById(R.id.activity_issue_sale_rent_edit_ld)).setText("8");
        ((EditText) issue.findViewById(R.id.activity_issue_sale_rent_edit_fh)).setText("802");
        ((EditText) issue.findViewById(R.id.add_fy_cz_ed_mj)).setText("100");
        ((EditText) issue.findViewById(R.id.add_fy_cz_ed_jg)).setText("180");
        issue.findViewById(R.id.add_fy_cz_bt_xiayibu).performClick();
        IssueToActivity to = next(IssueToActivity.class);
        waitText(to, R.id.activity_issue_to_text_jf, "20");
        ((EditText) to.findViewById(R.id.add_fy_cz_ed_lianxiren)).setText("张三");
        to.findViewById(R.id.activity_issue_to_btn_submit).performClick();
        waitUntil(to::isFinishing);

        JsonObject row = rows(null, "fcw_fy").get(4);
        assertEquals(USER, row.get("username").getAsString());
        assertEquals("cs", row.get("lb").getAsString());
        assertEquals("东海湾", row.get("xq").getAsString());
        assertEquals("丰泽区", row.get("fw").getAsString());
        assertEquals("2室1厅", row.get("tx").getAsString());
        assertEquals("精装", row.get("zhb").getAsString());
        assertEquals("待审", row.get("zt").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(to).getResultCode());
    }

    @Test
    public void manageMyListings() {
        int id = listing(USER, "cs", "东海湾", "已审核");
        FcwManageActivity manage = start(FcwManageActivity.class);
        manage.findViewById(R.id.main_fm_im_re_wdfz_cs).performClick();
        MySaleActivity mine = next(MySaleActivity.class);
        RecyclerView list = mine.findViewById(R.id.activity_my_sale_recycler_view);
        waitData(mine, list, 1);

        clickInRow(mine, list, 0, R.id.main_fm_im_wdfz_sxj_tx);
        waitUntil(() -> "下架".equals(row("fcw_fy", id).get("sfsj").getAsString()));
        clickInRow(mine, list, 0, R.id.main_fm_im_wdfz_sx_tx);
        waitUntil(() -> row("fcw_fy", id).has("sdsxcs"));
        clickInRow(mine, list, 0, R.id.main_fm_im_wdfz_de);
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> row("fcw_fy", id) == null);
    }

    @Test
    public void scheduleAutoRefresh() {
        int id = listing(USER, "cs", "东海湾", "已审核");
        account(USER, "fcw_jf", 10);
        MySaleActivity mine = start(MySaleActivity.class);
        RecyclerView list = mine.findViewById(R.id.activity_my_sale_recycler_view);
        waitData(mine, list, 1);
        clickInRow(mine, list, 0, R.id.main_fm_im_wdfz_yysx);
        SubscribeRefreshActivity refresh = next(SubscribeRefreshActivity.class);
        Spinner hours = refresh.findViewById(R.id.activity_yu_yue_shua_xin_jg);
        waitUntil(() -> hours.getAdapter() != null && hours.getAdapter().getCount() == 4);
        ((EditText) refresh.findViewById(R.id.activity_yu_yue_shua_xin_ts)).setText("3");
        ((EditText) refresh.findViewById(R.id.activity_yu_yue_shua_xin_cs)).setText("2");
        waitText(refresh, R.id.activity_yu_yue_shua_xin_qxsj, "6");
        refresh.findViewById(R.id.activity_yu_yue_shua_xin_qssj).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        refresh.findViewById(R.id.activity_yu_yue_shua_xin_qrsx).performClick();
        waitUntil(refresh::isFinishing);
        assertEquals("6", row("fcw_fy", id).get("gmyycs").getAsString());
        assertEquals(4, account(USER, "fcw_jf"), 0.001);
    }

    @Test
    public void editMemberProfile() {
        FcwManageActivity manage = start(FcwManageActivity.class);
        manage.findViewById(R.id.main_fm_im_top).performClick();
        MemberCenterActivity member = next(MemberCenterActivity.class);
        waitText(member, R.id.userinfo_zhanghuming, USER);
        member.findViewById(R.id.activity_member_center_layout_xgzl).performClick();
        EditAccountActivity edit = next(EditAccountActivity.class);
        waitUntil(() -> edit.findViewById(R.id.activity_edit_account_btn_submit).isEnabled());
        ((EditText) edit.findViewById(R.id.activity_edit_account_edit_name)).setText("张三");
        ((EditText) edit.findViewById(R.id.activity_edit_account_edit_corporation)).setText("泉州房产");
        edit.findViewById(R.id.activity_edit_account_btn_submit).performClick();
        waitUntil(() -> backend.account(USER).has("fcw_name"));
        assertEquals("泉州房产", backend.account(USER).get("fcw_corporation").getAsString());
    }

    @Test
    public void listPurchasedListings() {
        JsonObject bought = new JsonObject();
        bought.addProperty("username", USER);
        bought.addProperty("fyid", "3");
        backend.store.add(null, "fcw_gm", bought);
        FcwManageActivity manage = start(FcwManageActivity.class);
        manage.findViewById(R.id.activity_fcw_manage_layout_purchased).performClick();
        FcwV2PurchasedActivity purchased = next(FcwV2PurchasedActivity.class);
        RecyclerView list = purchased.findViewById(R.id.activity_fcw_v2_purchased_recycler);
        waitData(purchased, list, 1);
        clickItem(list, 0);
        next(FcwV2DetailActivity.class);
    }

    @Test
    public void exchangeCoinsForPointsAndWithdraw() {
        account(USER, "fcw_scb", 150);
        FcwManageActivity manage = start(FcwManageActivity.class);
        waitText(manage, R.id.activity_fcw_manage_text_scb, "搜巢币:150");
        manage.findViewById(R.id.activity_fcw_manage_layout_scb).performClick();
        FcwV2ScbActivity scb = next(FcwV2ScbActivity.class);
        waitText(scb, R.id.activity_fcw_v2_scb_text_scb, "150");

        ((EditText) scb.findViewById(R.id.activity_fcw_v2_scb_edit_dh)).setText("100");
        scb.findViewById(R.id.activity_fcw_v2_scb_btn_dh).performClick();
        pressDialog(DialogAction.POSITIVE);
        waitText(scb, R.id.activity_fcw_v2_scb_text_scb, "140");
        assertEquals(100, account(USER, "fcw_jf"), 0.001);

        ((EditText) scb.findViewById(R.id.activity_fcw_v2_scb_edit_tx)).setText("120");
        scb.findViewById(R.id.activity_fcw_v2_scb_btn_tx).performClick();
        pressDialog(DialogAction.POSITIVE);
        waitText(scb, R.id.activity_fcw_v2_scb_text_scb, "20");
        assertEquals(USER, rows(USER, "fcw_tx").get(0).get("txzh").getAsString());

        withText(scb.getWindow().getDecorView(), "提现记录").performClick();
        FcwV2TxRecordActivity records = next(FcwV2TxRecordActivity.class);
        waitData(records, records.findViewById(R.id.activity_fcw_v2_tx_record_recycler), 1);
    }

    @Test
    public void coinLedger() {
        JsonObject got = new JsonObject();
        got.addProperty("lx", "房源被查看");
        got.addProperty("scb", 2);
        got.addProperty("adddate", "2024-01-01 10:00:00");
        backend.store.add(USER, "fcw_cw", got);
        FcwManageActivity manage = start(FcwManageActivity.class);
        manage.findViewById(R.id.activity_fcw_manage_layout_scb_record).performClick();
        FcwV2ScbRecordActivity ledger = next(FcwV2ScbRecordActivity.class);
        waitData(ledger, ledger.findViewById(R.id.activity_fcw_v2_scb_record_recycler), 1);
    }

    @Test
    public void favouritesAndPointsHistory() {
        JsonObject sc = new JsonObject();
        sc.addProperty("username", USER);
        sc.addProperty("fyid", "1");
        backend.store.add(null, "fcw_sc", sc);
        account(USER, "fcw_jf", 50);
        int id = listing(OWNER, "cz", "万达广场", "已审核");
        FcwV2DetailActivity detail = start(FcwV2DetailActivity.class, new Intent(app, FcwV2DetailActivity.class).putExtra("id", id));
        waitText(detail, R.id.activity_fcw_v2_detail_text_title, "万达广场");
        detail.findViewById(R.id.activity_fcw_v2_detail_btn_detail).performClick();
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> rows(USER, "fcw_jf").size() == 1);

        FcwManageActivity manage = start(FcwManageActivity.class);
        manage.findViewById(R.id.main_fm_im_re_wdlp).performClick();
        FcwV2CollectActivity collect = next(FcwV2CollectActivity.class);
        RecyclerView list = collect.findViewById(R.id.activity_fcw_v2_collect_recycler);
        waitData(collect, list, 1);
        withText(collect.getWindow().getDecorView(), "编辑").performClick();
        clickInRow(collect, list, 0, R.id.fcw_v2_collect_item_cb);
        assertEquals("删除(1)", ((TextView) collect.findViewById(R.id.activity_fcw_v2_collect_btn_delete)).getText().toString());
        collect.findViewById(R.id.activity_fcw_v2_collect_btn_delete).performClick();
        waitUntil(() -> rows(null, "fcw_sc").isEmpty());

        manage.findViewById(R.id.activity_fcw_manage_layout_jf_record).performClick();
        FcwV2JfRecordActivity history = next(FcwV2JfRecordActivity.class);
        RecyclerView records = history.findViewById(R.id.activity_fcw_v2_jf_record_recycler);
        waitData(history, records, 1);
        assertEquals("-20.0", ((TextView) records.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.record_item_text_value)).getText().toString());
    }

    /** A wanted request of user, of kind lx (求租, or 求售 as the publish screen stores 求购). */
    private void wanted(String user, String lx) {
        JsonObject q = new JsonObject();
        String[][] f = {{"username", user}, {"lx", lx}, {"dq", "丰泽区"}, {"sfjszj", "接受"}, {"yhsf", "个人"}, {"lxr", "王五"},
                {"lxdh", "13600000000"}, {"wz", "学校附近"}, {"hx", "二室"}, {"mj1", "60"}, {"mj2", "90"}, {"jg1", "1000"},
                {"jg2", "2000"}, {"bz", ""}, {"adddate", "2024-01-01 10:00:00"}};
        for (String[] kv : f) q.addProperty(kv[0], kv[1]);
        backend.store.add(null, "fcw_qzqg", q);
    }
}
