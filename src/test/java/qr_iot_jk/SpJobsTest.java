/*
 * Drives the approval screens end to end under Robolectric: data() resets the saved approval user,
 * signs in and adds the cw_user account that logIn() types, and request() seeds sp rows straight
 * into the backend store. Each test logs in through the login screen, reaches the home screen's
 * first tab through page() and list(), then works a screen and asserts on the rows the store ends
 * up holding. The screens load and save asynchronously, so checks on a screen or a row go through
 * waitUntil rather than a single read, and choose() retries a picker until its options have
 * arrived.
 */
package qr_iot_jk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.sp.SpActionActivity;
import org.linphone.activity.sp.SpAddActivity;
import org.linphone.activity.sp.SpHomeActivity;
import org.linphone.activity.sp.SpLoginActivity;
import org.linphone.mode.Globle_Sp;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * One test a job of the approvals (jobs/business.md, section sp; jobs/linphone-core.md, section
 * 11): from SpLoginActivity, the screen of the Home entry 审批系统, to the server stand-in and back.
 */
public class SpJobsTest extends PartTest {
    /** The approval account that the tests log in as. */
    private JsonObject manager;

    @Before
    public void data() {
        // Globle_Sp keeps the approval user in static state. Clearing it stops one test's login
        // from leaking into the next, and it makes the check in logInAndSeeMyApprovals prove that
        // logIn() set the user.
        Globle_Sp.setCwUser(null);
        signIn(USER, "123456");
        // The name and password here are the ones logIn() types, so changing one means changing
        // the other.
        manager = add("cw_user", "姓名", "张经理", "密码", "888888", "性别", "男", "权限", "0");
    }

    /**
     * Adds an sp row with fixed defaults, then applies fields as name and value pairs; an odd
     * number of fields makes fields[i + 1] throw. For example, request("报销", "name", "签字笔", "wb",
     * "") keeps every other default but replaces name and empties wb.
     */
    JsonObject request(String spdlx, String... fields) {
        JsonObject item = add("sp", "spdlx", spdlx, "spxlx", "办公用品", "dept", "行政部", "name", "打印纸", "context", "买纸",
                "bz", "", "zjl", "N", "cwjl", "N", "sfgm", "N", "kpqk", "N", "sfqs", "N", "bmjl", "N",
                "fromtime", "2024-05-01 10:00:00", "img_id", "", "hth", "", "skdw2", "", "skkhh", "", "skzh", "", "wb", "1-1");
        // money and sl are set as numbers rather than strings, so createARequest and the edit test
        // can read money back with getAsDouble.
        item.addProperty("money", 200);
        item.addProperty("sl", 2);
        // addProperty replaces an existing key, so each pair overrides the default of the same
        // name.
        for (int i = 0; i < fields.length; i += 2) item.addProperty(fields[i], fields[i + 1]);
        // The pairs were applied to the returned object, so the row is written back under its id
        // to make the store hold the final values that the screens read.
        backend.store.update(null, "sp", item.get("id"), item);
        return item;
    }

    /** Logs in to the approval system and waits for its home screen's first tab (全部). */
    private SpHomeActivity logIn() {
        SpLoginActivity login = start(SpLoginActivity.class);
        type(login, R.id.activity_sp_login_edit_username, "张经理");
        type(login, R.id.activity_sp_login_edit_pwd, "888888");
        click(login, R.id.activity_sp_login_btn_submit);
        // The login screen finishes once it has handled the sign-in, so the home activity is taken
        // only after that.
        waitUntil(login::isFinishing);
        return next(SpHomeActivity.class);
    }

    private View page(SpHomeActivity home, int index) {
        ViewPager pager = home.findViewById(R.id.activity_sp_home_viewpager);
        // The home screen is laid out first so that the pager has created its pages before a
        // page's view is read.
        layout(home);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private RecyclerView list(SpHomeActivity home, int count) {
        // Index 0 is the first tab, and count is the number of rows the caller expects to see in
        // it.
        return rows(home, (RecyclerView) page(home, 0).findViewById(R.id.fragment_sp_home_rv), count);
    }

    @Test
    public void logInAndSeeMyApprovals() {
        request("申购");
        request("报销");
        SpHomeActivity home = logIn();
        // Both seeded requests must be listed, and the stored approval user must be the account
        // that logged in.
        list(home, 2);
        assertEquals("张经理", Globle_Sp.getCwUser().get姓名());
    }

    /** Picks the first option of a field's picker once the screen has its options, until the field shows it. */
    private void choose(SpAddActivity add, int fieldId, int textId, String expected) {
        // The picker's options load asynchronously, so each pass clicks the field again, and the
        // loop ends only when the field shows the expected value.
        waitUntil(() -> {
            click(add, fieldId);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Before the options arrive, a click may show no dialog. Only a showing AlertDialog
            // has its positive button pressed, which accepts the option it opens on.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            return expected.equals(text(add, textId));
        });
    }

    @Test
    public void createARequest() {
        SpHomeActivity home = logIn();
        clickText(home.getToolBar(), "添加");
        SpAddActivity add = next(SpAddActivity.class);
        // Each expected value is the option that its picker opens on.
        choose(add, R.id.activity_sp_add_layout_spdlx, R.id.activity_sp_add_text_spdlx, "申购");
        choose(add, R.id.activity_sp_add_layout_dept, R.id.activity_sp_add_text_dept, "行政部");
        choose(add, R.id.activity_sp_add_layout_spxlx, R.id.activity_sp_add_text_spxlx, "办公用品");
        choose(add, R.id.activity_sp_add_layout_name, R.id.activity_sp_add_text_name, "打印纸");
        type(add, R.id.activity_sp_add_edit_money, "200");
        type(add, R.id.activity_sp_add_edit_sl, "2");
        click(add, R.id.activity_sp_add_btn_submit);
        waitUntil(add::isFinishing);
        // data() adds no sp rows, so the submitted request is the first and only one.
        JsonObject item = backend.store.list(null, "sp").get(0);
        assertEquals("申购", item.get("spdlx").getAsString());
        // wb was never typed; it comes from the picked item, which
        // editARequestPickingAnItemOfItsCategory also checks.
        assertEquals("1-1", item.get("wb").getAsString());
        assertEquals(200, item.get("money").getAsDouble(), 0);
        assertEquals("N", item.get("zjl").getAsString());
        // The new request is owned by the cw_user account that logged in.
        assertEquals(manager.get("id").getAsString(), item.get("uid").getAsString());
    }

    @Test
    public void approveARequestAsGeneralManager() {
        // cwjl is preset so that the action screen has a value to show once it has loaded the
        // request.
        JsonObject item = request("申购", "cwjl", "李会计");
        SpHomeActivity home = logIn();
        RecyclerView list = list(home, 1);
        // A second layout makes the list bind its first row, so
        // findViewHolderForAdapterPosition(0) returns a holder.
        layout(home);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sp_home_item_btn_action).performClick();
        SpActionActivity action = next(SpActionActivity.class);
        // Waiting for cwjl proves the request has loaded before the zjl button is used.
        waitUntil(() -> "李会计".equals(text(action, R.id.activity_sp_add_text_cwjl)));
        click(action, R.id.activity_sp_add_btn_zjl);
        // The zjl action asks for confirmation. After it, the store's zjl holds the manager's
        // name, and the screen must refresh to show the same value.
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> "张经理".equals(row("sp", item.get("id")).get("zjl").getAsString()));
        waitUntil(() -> "张经理".equals(text(action, R.id.activity_sp_add_text_zjl)));
    }

    @Test
    public void editMyRequestThenDeleteIt() {
        JsonObject item = request("报销");
        SpHomeActivity home = logIn();
        clickItem(list(home, 1), 0);
        SpAddActivity edit = next(SpAddActivity.class);
        waitUntil(() -> "报销".equals(text(edit, R.id.activity_sp_add_text_spdlx)));
        // Only money changes; the uid check that follows confirms that saving kept the original
        // owner.
        type(edit, R.id.activity_sp_add_edit_money, "300");
        click(edit, R.id.activity_sp_add_btn_submit);
        waitUntil(() -> row("sp", item.get("id")).get("money").getAsDouble() == 300);
        assertEquals(manager.get("id").getAsString(), row("sp", item.get("id")).get("uid").getAsString());

        // The edit screen must finish before list() reads the first tab again and the same row is
        // reopened.
        waitUntil(edit::isFinishing);
        RecyclerView list = list(home, 1);
        clickItem(list, 0);
        SpAddActivity again = next(SpAddActivity.class);
        // Deleting asks for confirmation, and the row disappears from the store only after the
        // delete reaches it.
        click(again, R.id.activity_sp_add_btn_del);
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> row("sp", item.get("id")) == null);
        assertNull(row("sp", item.get("id")));
    }

    @Test
    public void editARequestPickingAnItemOfItsCategory() {
        // name starts as a different item and wb starts empty, so a wb of 1-1 after saving can
        // only come from picking the item on the edit screen.
        JsonObject item = request("报销", "name", "签字笔", "wb", "");
        SpHomeActivity home = logIn();
        clickItem(list(home, 1), 0);
        SpAddActivity edit = next(SpAddActivity.class);
        choose(edit, R.id.activity_sp_add_layout_name, R.id.activity_sp_add_text_name, "打印纸");
        click(edit, R.id.activity_sp_add_btn_submit);
        waitUntil(() -> "1-1".equals(row("sp", item.get("id")).get("wb").getAsString()));
    }
}
