/*
 * Runs each property-part job through its screens and back, checking both the screen text and the
 * rows the backend holds. Tests build their data with the base class's helpers (listings, account
 * values through setAccount, wanted requests through wanted), start a screen, drive it with
 * clicks, typing and spinner selections, and read rows and account values back from the backend.
 * Waits such as waitText and the rows variants hold the test until the asynchronous replies have
 * landed, so the asserts after them see the settled state.
 */
package fcw;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.linphone.activity.fcw.AddressSelectActivity;
import org.linphone.activity.fcw.EditAccountActivity;
import org.linphone.activity.fcw.FcwResultActivity;
import org.linphone.activity.fcw.FcwSearchActivity;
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
import org.linphone.beans.fcw_v2.DbBean;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the property part (jobs/linphone-core.md, section 4), through the screens to
 * the server stand-in and back.
 */
public class FcwJobsTest extends FcwTestBase {

    @Test
    public void propertyHomeShowsCityAndNewestListings() {
        FcwV2HomeActivity home = start(FcwV2HomeActivity.class);
        // The home list is waited for until it holds four listings, and the first row opens the
        // detail screen for that listing's title.
        RecyclerView list = rows(home, R.id.fragment_fcw_home_recycler, 4);
        assertEquals("泉州市", text(home, R.id.main_fm_home_city_txt));
        clickItem(list, 0);
        FcwV2DetailActivity detail = next(FcwV2DetailActivity.class);
        waitText(detail, R.id.activity_fcw_v2_detail_text_title, "万达广场");
    }

    @Test
    public void browseRentalsAndFilterByLayout() {
        listing(OWNER, "cz", "中山花园", "已审核");
        FcwV2HomeActivity home = start(FcwV2HomeActivity.class);
        click(home, R.id.main_fm_home_zhufang);
        FcwV2PyActivity py = next(FcwV2PyActivity.class);
        RecyclerView list = rows(py, R.id.activity_fcw_v2_py_recyclerview, 3);

        // 户型 tab, then 1室1厅 in its group, then 确定
        android.view.ViewGroup tabs = py.findViewById(R.id.menu_tab_layout_tab);
        // The third tab opens the layout filter; each layout call lays out views so that the view
        // holders looked up next exist.
        tabs.getChildAt(2).performClick();
        layout(py);
        RecyclerView groups = py.findViewById(R.id.menu_tab_recycler_2);
        RecyclerView options = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_menu_right_recycler);
        // The nested options list is laid out only after its group row exists, so a second pass is
        // needed before its first option can be clicked.
        layout(py);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(py, R.id.menu_tab_btn_submit);
        // After the layout filter only one listing remains, and it is a different one from the
        // rental added above.
        rows(py, list, 1);
        assertEquals("万达广场", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.fcw_v2_py_item_text_title));
    }

    @Test
    public void searchByEstate() {
        FcwV2HomeActivity home = start(FcwV2HomeActivity.class);
        click(home, R.id.main_fm_home_search);
        FcwV2SearchActivity search = next(FcwV2SearchActivity.class);
        type(search, R.id.search_ed_key, "东海");
        RecyclerView found = rows(search, R.id.activity_fcw_v2_search_recycler_result, 1);
        clickItem(found, 0);
        // Picking a suggestion replaces the typed "东海" with the estate's full name in the key box.
        assertEquals("东海湾", ((EditText) search.findViewById(R.id.search_ed_key)).getText().toString());
        click(search, R.id.search_bt_ss);

        FcwV2PyActivity py = next(FcwV2PyActivity.class);
        rows(py, R.id.activity_fcw_v2_py_recyclerview, 2);
    }

    @Test
    public void everySearchGoesIntoTheHistory() {
        searchFor("学校", false);
        // History records what is in the key box at the moment of searching, and lists it newest
        // first.
        searchFor("东海", true);
        // the same estate picked, then other words typed over it
        FcwV2SearchActivity search = start(FcwV2SearchActivity.class);
        type(search, R.id.search_ed_key, "东海");
        clickItem(rows(search, R.id.activity_fcw_v2_search_recycler_result, 1), 0);
        type(search, R.id.search_ed_key, "中山");
        // The picked estate is overwritten by the typed text, so this search records "中山" and not
        // "东海湾", which stays in the history once, from the earlier search.
        click(search, R.id.search_bt_ss);
        searchFor("花园", false);

        RecyclerView history = start(FcwV2SearchActivity.class).findViewById(R.id.search_list_ssls);
        List<String> words = new ArrayList<>();
        for (Object d : ((BaseQuickAdapter<?, ?>) history.getAdapter()).getData()) words.add(((DbBean) d).getKeyword());
        assertEquals(Arrays.asList("花园", "中山", "东海湾", "学校"), words);
    }

    /** Searches the new search screen for typed words, or for the first estate they suggest. */
    private void searchFor(String words, boolean pickEstate) {
        FcwV2SearchActivity search = start(FcwV2SearchActivity.class);
        type(search, R.id.search_ed_key, words);
        if (pickEstate) clickItem(rows(search, R.id.activity_fcw_v2_search_recycler_result, 1), 0);
        click(search, R.id.search_bt_ss);
    }

    @Test
    public void oldSearchFindsAnUntitledListingByItsEstate() {
        listing(OWNER, "cs", "东湖花园", "已审核");
        FcwSearchActivity search = start(FcwSearchActivity.class);
        click(search, R.id.search_txt_type);
        // The search type is picked from a popup window, here the for-sale kind.
        clickText(shadowOf(app).getLatestPopupWindow().getContentView(), "出售");
        type(search, R.id.search_ed_key, "东湖花园");
        click(search, R.id.search_bt_ss);
        // A listing with no title is still found when its estate name is the search key.
        rows(next(FcwResultActivity.class), R.id.activity_new_house_recycler_view, 1);
    }

    @Test
    public void theNextPageOfResultsComesBelowTheRowsSeen() {
        // Twenty-five matching listings: a first page of twenty and five more on page 2.
        for (int i = 0; i < 25; i++) listing(OWNER, "cs", "东湖花园", "已审核");
        FcwResultActivity result = start(FcwResultActivity.class, new Intent(app, FcwResultActivity.class)
                .putExtra("js_gjz", "东湖花园").putExtra("js_type", "CS"));
        RecyclerView list = rows(result, R.id.activity_new_house_recycler_view, 20);
        // the list fills more than the screen, so load-more stays on; the last row asks for page 2
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollToPosition(20);
        rows(result, list, 25);
        // The new rows are added below without jumping the list back to its top.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void openListingAndFavouriteIt() {
        FcwV2DetailActivity detail = start(FcwV2DetailActivity.class, new Intent(app, FcwV2DetailActivity.class).putExtra("id", 2));
        waitText(detail, R.id.activity_fcw_v2_detail_text_title, "中山花园");
        click(detail, R.id.activity_fcw_v2_detail_btn_collect);
        // Favouriting adds one "fcw_sc" row whose fyid is the listing's id, 2.
        waitUntil(() -> rows(null, "fcw_sc").size() == 1);
        assertEquals("2", rows(null, "fcw_sc").get(0).get("fyid").getAsString());
        // a second tap takes it out again
        waitUntil(() -> detail.findViewById(R.id.activity_fcw_v2_detail_btn_collect).isEnabled());
        click(detail, R.id.activity_fcw_v2_detail_btn_collect);
        waitUntil(() -> rows(null, "fcw_sc").isEmpty());
    }

    @Test
    public void revealAndCallTheOwnerWithPoints() {
        int id = listing(OWNER, "cs", "东海湾", "已审核");
        setAccount(USER, "fcw_jf", 50);
        FcwV2DetailActivity detail = start(FcwV2DetailActivity.class, new Intent(app, FcwV2DetailActivity.class).putExtra("id", id));
        // Revealing the owner's contact costs 20 points, as the screen says.
        waitText(detail, R.id.activity_fcw_v2_detail_text_jfinfo, "查看联系信息需20积分");
        click(detail, R.id.activity_fcw_v2_detail_btn_detail);
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> detail.findViewById(R.id.activity_fcw_v2_detail_btn_call).isShown());
        // Points drop from 50 to 30, and the owner earns 2 coins.
        assertEquals(30, accountValue(USER, "fcw_jf"), 0.001);
        assertEquals(2, accountValue(OWNER, "fcw_scb"), 0.001);

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.activity_fcw_v2_detail_btn_call);
        // The call is confirmed in a dialog and then goes straight out as ACTION_CALL to the
        // owner's number.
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
        click(detail, R.id.activity_fcw_v2_detail_btn_jb);
        FcwV2ReportActivity report = next(FcwV2ReportActivity.class);
        RecyclerView reasons = rows(report, R.id.activity_fcw_v2_report_recycler, 6);
        // The second reason (position 1) is saved with ssid "2" against listing 1.
        clickItem(reasons, 1);
        type(report, R.id.activity_fcw_v2_report_edit_content, "已经卖掉了");
        click(report, R.id.activity_fcw_v2_report_btn_submit);
        waitUntil(report::isFinishing);
        JsonObject row = rows(null, "fcw_ss").get(0);
        assertEquals("1", row.get("fyid").getAsString());
        assertEquals("2", row.get("ssid").getAsString());
    }

    @Test
    public void buyPointsWithTheBalance() {
        setAccount(USER, "dqye", 20);
        FcwManageActivity manage = start(FcwManageActivity.class);
        waitText(manage, R.id.main_fm_im_bt_dqjf, "积分:0");
        click(manage, R.id.main_fm_im_re_zhcz_cs);
        FcwV2RechargeActivity recharge = next(FcwV2RechargeActivity.class);
        waitText(recharge, R.id.activity_fcw_v2_recharge_text_dqye, "20元");
        // This item picks paying from the balance.
        click(recharge, R.id.wx_pay_result_layout_item3);
        click(recharge, R.id.activity_fcw_v2_recharge_btn_pay);
        pressDialog(DialogAction.POSITIVE);
        waitUntil(recharge::isFinishing);
        // Confirming buys 100 points for 10 of the 20 in the balance, leaving 10.
        assertEquals(100, accountValue(USER, "fcw_jf"), 0.001);
        assertEquals(10, accountValue(USER, "dqye"), 0.001);
    }

    @Test
    public void browseWantedRequests() {
        wanted(OWNER, "求租");
        wanted(OWNER, "求售");
        FcwV2HomeActivity home = start(FcwV2HomeActivity.class);
        click(home, R.id.main_fm_home_qzqg);
        QzqgListActivity list = next(QzqgListActivity.class);
        rows(list, R.id.activity_new_house_recycler_view, 2);
    }

    @Test
    public void publishAWantedRequest() {
        FcwManageActivity manage = start(FcwManageActivity.class);
        click(manage, R.id.activity_fcw_manage_btn_issue_qzqg);
        QzqgPublishActivity publish = next(QzqgPublishActivity.class);
        ((Spinner) publish.findViewById(R.id.activity_qzqg_publish_spinner_lx)).setSelection(1);
        ((Spinner) publish.findViewById(R.id.activity_qzqg_publish_spinner_yhsf)).setSelection(1);
        ((Spinner) publish.findViewById(R.id.activity_qzqg_publish_spinner_hx)).setSelection(2);
        ((Spinner) publish.findViewById(R.id.activity_qzqg_publish_spinner_dq)).setSelection(1);
        type(publish, R.id.activity_qzqg_publish_edit_wz, "学校附近");
        type(publish, R.id.activity_qzqg_publish_edit_mj1, "60");
        type(publish, R.id.activity_qzqg_publish_edit_mj2, "90");
        type(publish, R.id.activity_qzqg_publish_edit_jg1, "1000");
        type(publish, R.id.activity_qzqg_publish_edit_jg2, "2000");
        type(publish, R.id.activity_qzqg_publish_edit_lxr, "张三");
        type(publish, R.id.activity_qzqg_publish_edit_lxdh, "13700000000");
        click(publish, R.id.activity_qzqg_publish_btn_submit);
        waitUntil(() -> rows(null, "fcw_qzqg").size() == 1);
        JsonObject row = rows(null, "fcw_qzqg").get(0);
        assertEquals("求租", row.get("lx").getAsString());
        assertEquals("鲤城区", row.get("dq").getAsString());
        // The request is stored under the signed-in USER, not under the contact typed in.
        assertEquals(USER, row.get("username").getAsString());
    }

    @Test
    public void deleteMyWantedRequest() {
        wanted(USER, "求租");
        FcwManageActivity manage = start(FcwManageActivity.class);
        click(manage, R.id.main_fm_im_re_wdfz_qzqg);
        QzqgMineActivity mine = next(QzqgMineActivity.class);
        RecyclerView list = rows(mine, R.id.activity_qzqg_mine_recycler, 1);
        clickInRow(list, 0, R.id.qzqg_mine_item_btn_more);
        // The row's "more" menu is a ListPopupWindow held in the screen's mListPop field; its
        // first item deletes the request.
        ListPopupWindow pop = field(mine, "mListPop");
        pop.performItemClick(0);
        waitUntil(() -> rows(null, "fcw_qzqg").isEmpty());
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's density: ten rows fill more than the screen
    public void switchTheTabsOfMyWantedRequestsWhileScrolling() throws Exception {
        wanted(USER, "求租");
        // One rent request and nine sale requests make ten rows, enough to overflow the screen at
        // this density.
        for (int i = 0; i < 9; i++) wanted(USER, "求售");
        FcwManageActivity manage = start(FcwManageActivity.class);
        click(manage, R.id.main_fm_im_re_wdfz_qzqg);
        QzqgMineActivity mine = next(QzqgMineActivity.class);
        RecyclerView list = rows(mine, R.id.activity_qzqg_mine_recycler, 10);
        ((TabLayout) mine.findViewById(R.id.activity_qzqg_mine_tablayout)).getTabAt(1).select();
        // the reply is in once it posts its view update; the list scrolls before that runs
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        // Snapshot of the main queue's size; the loop waits up to about ten seconds for the tab's
        // reply to add a message, then scrolls before that update runs.
        int queued = queue.internalGetSize();
        for (int i = 0; i < 1000 && queue.internalGetSize() == queued; i++) Thread.sleep(10);
        list.scrollBy(0, 200);
        rows(mine, list, 1);
        // The second tab shows only the single "求租" request.
        assertEquals("求租", text(inRow(list, 0, R.id.qzqg_mine_item_text_lx)));
    }

    @Test
    public void managementCentreShowsPointsAndCoins() {
        setAccount(USER, "fcw_jf", 30);
        setAccount(USER, "fcw_scb", 5);
        FcwManageActivity manage = start(FcwManageActivity.class);
        waitText(manage, R.id.main_fm_im_bt_dqjf, "积分:30");
        // Points and coins are shown with their labels, "积分:30" and "搜巢币:5".
        assertEquals("搜巢币:5", text(manage, R.id.activity_fcw_manage_text_scb));
    }

    @Test
    public void publishAHouseForSale() {
        FcwManageActivity manage = start(FcwManageActivity.class);
        click(manage, R.id.activity_fcw_manage_btn_issue_cs);
        IssueSaleRentActivity issue = next(IssueSaleRentActivity.class);
        Spinner qy = issue.findViewById(R.id.activity_issue_sale_rent_sp_qy);
        // The area spinner is filled asynchronously, so the test waits until it holds more than
        // two entries.
        waitUntil(() -> qy.getAdapter() != null && qy.getAdapter().getCount() > 2);

        click(issue, R.id.add_fy_cz_txt_xq);
        Intent pick = shadowOf(app).getNextStartedActivity();
        // The estate picker is started from the intent the issue screen sent, and its result is
        // handed back by hand below.
        AddressSelectActivity address = start(AddressSelectActivity.class, pick);
        type(address, R.id.xiaoqu_select_ed_xiaoqu, "东海");
        RecyclerView estates = rows(address, R.id.xiaoqu_select_list, 1);
        clickItem(estates, 0);
        click(address, R.id.activity_address_select_btn_submit);
        shadowOf(issue).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        // The picked estate's full name replaces the label on the issue screen.
        assertEquals("东海湾", text(issue, R.id.add_fy_cz_txt_xq));

        ((Spinner) issue.findViewById(R.id.add_fy_cz_sp_hx)).setSelection(2);
        ((Spinner) issue.findViewById(R.id.add_fy_cz_txt_zxbz)).setSelection(3);
        // Spinner positions 2 and 3 are stored as "2室1厅" and "精装".
        type(issue, R.id.activity_issue_sale_rent_edit_ld, "8");
        type(issue, R.id.activity_issue_sale_rent_edit_fh, "802");
        type(issue, R.id.add_fy_cz_ed_mj, "100");
        type(issue, R.id.add_fy_cz_ed_jg, "180");
        click(issue, R.id.add_fy_cz_bt_xiayibu);
        IssueToActivity to = next(IssueToActivity.class);
        // Publishing costs 20 points, shown on the second step.
        waitText(to, R.id.activity_issue_to_text_jf, "20");
        type(to, R.id.add_fy_cz_ed_lianxiren, "张三");
        click(to, R.id.activity_issue_to_btn_submit);
        waitUntil(to::isFinishing);

        // The new listing is read as the fifth row of "fcw_fy"; it is stored pending review and
        // the second step closes with RESULT_OK.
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
        click(manage, R.id.main_fm_im_re_wdfz_cs);
        MySaleActivity mine = next(MySaleActivity.class);
        RecyclerView list = rows(mine, R.id.activity_my_sale_recycler_view, 1);

        clickInRow(list, 0, R.id.main_fm_im_wdfz_sxj_tx);
        // Each row button makes its own change: taking the listing off sets "sfsj" to "下架", a
        // refresh adds "sdsxcs", and a confirmed delete removes the row.
        waitUntil(() -> "下架".equals(row("fcw_fy", id).get("sfsj").getAsString()));
        clickInRow(list, 0, R.id.main_fm_im_wdfz_sx_tx);
        waitUntil(() -> row("fcw_fy", id).has("sdsxcs"));
        clickInRow(list, 0, R.id.main_fm_im_wdfz_de);
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> row("fcw_fy", id) == null);
    }

    @Test
    public void removeThePhotoOfAPendingListing() {
        int id = listing(USER, "cs", "东海湾", "待审");
        JsonObject photos = new JsonObject();
        photos.add("imgs", new JsonArray());
        // One photo is attached to the pending listing through the backend before the edit screen
        // opens.
        photos.getAsJsonArray("imgs").add(json("id", "7", "url", backend.url() + "/files/7.jpg"));
        backend.store.update(null, "fcw_fy", id, photos);
        MySaleActivity mine = start(MySaleActivity.class);
        RecyclerView list = rows(mine, R.id.activity_my_sale_recycler_view, 1);
        clickInRow(list, 0, R.id.main_fm_im_wdfz_ed);
        IssueSaleRentActivity edit = next(IssueSaleRentActivity.class);
        // Removing the photo in the edit grid and resubmitting leaves the listing's "imgs" empty.
        clickInRow(rows(edit, R.id.noScrollgridview, 1), 0, R.id.photo_picker_recycler_item_btn_remove);
        click(edit, R.id.add_fy_cz_bt_xiayibu);
        IssueToActivity to = next(IssueToActivity.class);
        waitText(to, R.id.activity_issue_to_text_jf, "20");
        click(to, R.id.activity_issue_to_btn_submit);
        waitUntil(to::isFinishing);
        assertEquals(0, row("fcw_fy", id).getAsJsonArray("imgs").size());
    }

    @Test
    public void scheduleAutoRefresh() {
        int id = listing(USER, "cs", "东海湾", "已审核");
        setAccount(USER, "fcw_jf", 10);
        MySaleActivity mine = start(MySaleActivity.class);
        RecyclerView list = rows(mine, R.id.activity_my_sale_recycler_view, 1);
        clickInRow(list, 0, R.id.main_fm_im_wdfz_yysx);
        SubscribeRefreshActivity refresh = next(SubscribeRefreshActivity.class);
        Spinner hours = refresh.findViewById(R.id.activity_yu_yue_shua_xin_jg);
        // The interval spinner holds four choices once loaded.
        waitUntil(() -> count(hours) == 4);
        type(refresh, R.id.activity_yu_yue_shua_xin_ts, "3");
        type(refresh, R.id.activity_yu_yue_shua_xin_cs, "2");
        // 3 days × 2 refreshes a day shows a total of 6 refreshes.
        waitText(refresh, R.id.activity_yu_yue_shua_xin_qxsj, "6");
        click(refresh, R.id.activity_yu_yue_shua_xin_qssj);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(refresh, R.id.activity_yu_yue_shua_xin_qrsx);
        waitUntil(refresh::isFinishing);
        // The six refreshes are stored on the listing and cost 6 points, from 10 down to 4.
        assertEquals("6", row("fcw_fy", id).get("gmyycs").getAsString());
        assertEquals(4, accountValue(USER, "fcw_jf"), 0.001);
    }

    @Test
    public void editMemberProfile() {
        FcwManageActivity manage = start(FcwManageActivity.class);
        click(manage, R.id.main_fm_im_top);
        MemberCenterActivity member = next(MemberCenterActivity.class);
        waitText(member, R.id.userinfo_zhanghuming, USER);
        click(member, R.id.activity_member_center_layout_xgzl);
        EditAccountActivity edit = next(EditAccountActivity.class);
        // The submit button stays disabled until the profile has loaded.
        waitUntil(() -> edit.findViewById(R.id.activity_edit_account_btn_submit).isEnabled());
        type(edit, R.id.activity_edit_account_edit_name, "张三");
        type(edit, R.id.activity_edit_account_edit_corporation, "泉州房产");
        click(edit, R.id.activity_edit_account_btn_submit);
        // The member profile is saved on the account as "fcw_name" and "fcw_corporation".
        waitUntil(() -> backend.account(USER).has("fcw_name"));
        assertEquals("泉州房产", backend.account(USER).get("fcw_corporation").getAsString());
    }

    @Test
    public void listPurchasedListings() {
        backend.store.add(null, "fcw_gm", json("username", USER, "fyid", "3"));
        FcwManageActivity manage = start(FcwManageActivity.class);
        click(manage, R.id.activity_fcw_manage_layout_purchased);
        FcwV2PurchasedActivity purchased = next(FcwV2PurchasedActivity.class);
        RecyclerView list = rows(purchased, R.id.activity_fcw_v2_purchased_recycler, 1);
        // A row in "fcw_gm" lists the listing as bought, and tapping it opens its detail.
        clickItem(list, 0);
        next(FcwV2DetailActivity.class);
    }

    @Test
    public void exchangeCoinsForPointsAndWithdraw() {
        setAccount(USER, "fcw_scb", 150);
        FcwManageActivity manage = start(FcwManageActivity.class);
        waitText(manage, R.id.activity_fcw_manage_text_scb, "搜巢币:150");
        click(manage, R.id.activity_fcw_manage_layout_scb);
        FcwV2ScbActivity scb = next(FcwV2ScbActivity.class);
        waitText(scb, R.id.activity_fcw_v2_scb_text_scb, "150");

        type(scb, R.id.activity_fcw_v2_scb_edit_dh, "100");
        click(scb, R.id.activity_fcw_v2_scb_btn_dh);
        pressDialog(DialogAction.POSITIVE);
        // Exchanging for 100 points takes 10 coins, from 150 down to 140.
        waitText(scb, R.id.activity_fcw_v2_scb_text_scb, "140");
        assertEquals(100, accountValue(USER, "fcw_jf"), 0.001);

        type(scb, R.id.activity_fcw_v2_scb_edit_tx, "120");
        click(scb, R.id.activity_fcw_v2_scb_btn_tx);
        pressDialog(DialogAction.POSITIVE);
        // Withdrawing 120 leaves 20 coins, and the withdrawal row names USER as its account.
        waitText(scb, R.id.activity_fcw_v2_scb_text_scb, "20");
        assertEquals(USER, rows(USER, "fcw_tx").get(0).get("txzh").getAsString());

        clickText(scb.getWindow().getDecorView(), "提现记录");
        FcwV2TxRecordActivity records = next(FcwV2TxRecordActivity.class);
        // The withdrawal history is opened by its text and lists that one withdrawal.
        rows(records, records.findViewById(R.id.activity_fcw_v2_tx_record_recycler), 1);
    }

    @Test
    public void coinLedger() {
        backend.store.add(USER, "fcw_cw", json("lx", "房源被查看", "scb", 2, "adddate", "2024-01-01 10:00:00"));
        FcwManageActivity manage = start(FcwManageActivity.class);
        click(manage, R.id.activity_fcw_manage_layout_scb_record);
        FcwV2ScbRecordActivity ledger = next(FcwV2ScbRecordActivity.class);
        // One ledger row seeded for USER shows as one row.
        rows(ledger, ledger.findViewById(R.id.activity_fcw_v2_scb_record_recycler), 1);
    }

    @Test
    public void favouritesAndPointsHistory() {
        backend.store.add(null, "fcw_sc", json("username", USER, "fyid", "1"));
        setAccount(USER, "fcw_jf", 50);
        int id = listing(OWNER, "cz", "万达广场", "已审核");
        FcwV2DetailActivity detail = start(FcwV2DetailActivity.class, new Intent(app, FcwV2DetailActivity.class).putExtra("id", id));
        waitText(detail, R.id.activity_fcw_v2_detail_text_title, "万达广场");
        click(detail, R.id.activity_fcw_v2_detail_btn_detail);
        pressDialog(DialogAction.POSITIVE);
        // Revealing a contact writes one points record for USER.
        waitUntil(() -> rows(USER, "fcw_jf").size() == 1);

        FcwManageActivity manage = start(FcwManageActivity.class);
        click(manage, R.id.main_fm_im_re_wdlp);
        FcwV2CollectActivity collect = next(FcwV2CollectActivity.class);
        RecyclerView list = rows(collect, R.id.activity_fcw_v2_collect_recycler, 1);
        // Edit mode shows check boxes, and the delete button counts the ticked rows, here "删除(1)".
        clickText(collect.getWindow().getDecorView(), "编辑");
        clickInRow(list, 0, R.id.fcw_v2_collect_item_cb);
        assertEquals("删除(1)", text(collect, R.id.activity_fcw_v2_collect_btn_delete));
        click(collect, R.id.activity_fcw_v2_collect_btn_delete);
        waitUntil(() -> rows(null, "fcw_sc").isEmpty());

        click(manage, R.id.activity_fcw_manage_layout_jf_record);
        FcwV2JfRecordActivity history = next(FcwV2JfRecordActivity.class);
        RecyclerView records = rows(history, R.id.activity_fcw_v2_jf_record_recycler, 1);
        // The points history shows the reveal as "-20.0".
        assertEquals("-20.0", text(records.findViewHolderForAdapterPosition(0).itemView, R.id.record_item_text_value));
    }

    /** A wanted request of user, of kind lx (求租, or 求售 as the publish screen stores 求购). */
    private void wanted(String user, String lx) {
        // A full wanted-request row with fixed area, contact and size fields; only the owner and
        // the kind vary.
        backend.store.add(null, "fcw_qzqg", json("username", user, "lx", lx, "dq", "丰泽区", "sfjszj", "接受", "yhsf", "个人",
                "lxr", "王五", "lxdh", "13600000000", "wz", "学校附近", "hx", "二室", "mj1", "60", "mj2", "90", "jg1", "1000",
                "jg2", "2000", "bz", "", "adddate", "2024-01-01 10:00:00"));
    }
}
