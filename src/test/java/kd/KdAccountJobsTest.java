/*
 * Robolectric tests of the broadband account screens under 我的 and of the line device logs under
 * 线路管理, run against the backend inherited from KdTest. Tests seed kd_user accounts with
 * account(...) and the balance with setAccount(...), open screens by entry index or directly with
 * screen(...), and wait for background replies before asserting. Renewals are checked on the
 * backend: the account's expiry, the balance and the kd_cw finance records. The search tests
 * deliver the search screen's result back to a live KdMineActivity through newIntent, the same
 * screen that started the search.
 */
package kd;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.linphone.activity.broadband.BroadbandRenewActivity;
import org.linphone.activity.kd.KdLineManageActivity;
import org.linphone.activity.kd.KdMineActivity;
import org.linphone.activity.kd.KdSearchActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My broadband accounts (我的: search and renew) and the line device logs (线路管理). */
public class KdAccountJobsTest extends KdTest {

    /**
     * Opens entry 0, expects exactly one account row, qz2001, and taps its renew button. It waits
     * for the spinner's four options, submits, and accepts the confirm dialog. The renew screen is
     * returned so each caller can check whether the renewal went through.
     */
    private BroadbandRenewActivity renewFirstAccount() {
        openEntry(0);
        KdMineActivity mine = next(KdMineActivity.class);
        RecyclerView list = rows(mine, R.id.activity_kd_mine_recycler_view, 1);
        assertEquals("qz2001", text(inRow(list, 0, R.id.kd_search_result_recycler_item_text_account)));
        clickInRow(list, 0, R.id.kd_search_result_recycler_item_btn_xf);
        BroadbandRenewActivity renew = next(BroadbandRenewActivity.class);
        // The spinner's options arrive in the background, so submitting before all four are in
        // would act on an empty choice.
        waitUntil(() -> ((Spinner) renew.findViewById(R.id.activity_broadband_renew_spinner)).getCount() == 4);
        click(renew, R.id.activity_broadband_renew_btn_submit);
        pressDialog(DialogAction.POSITIVE);
        return renew;
    }

    @Test
    public void renewAccountFromBalance() {
        account("qz2001", "");
        // A balance of 200 is enough for the renewal, so it succeeds.
        setAccount(USER, "dqye", 200);
        BroadbandRenewActivity renew = renewFirstAccount();
        waitUntil(renew::isFinishing);
        JsonObject renewed = backend.store.first(null, "kd_user", "username", "qz2001");
        // The expiry must now be later than its seeded value. A plain string comparison orders
        // these fixed-width, year-first timestamps correctly.
        assertTrue(renewed.get("disable_time").getAsString().compareTo("2024-06-01 10:00:00") > 0);
        // The balance goes from 200 to 150, so the default choice costs 50 here.
        assertEquals(150.0, backend.account(USER).get("dqye").getAsDouble(), 0.001);
        assertEquals("续费1个月", backend.store.list(null, "kd_cw").get(0).get("bz").getAsString());
    }

    @Test
    public void renewalRefusedWithoutBalance() {
        account("qz2001", "");
        BroadbandRenewActivity renew = renewFirstAccount();
        // Without balance the server refuses. The submit button being enabled again marks that the
        // reply was handled, and only then are expiry and records checked.
        waitUntil(() -> renew.findViewById(R.id.activity_broadband_renew_btn_submit).isEnabled());
        assertEquals("2024-06-01 10:00:00", backend.store.first(null, "kd_user", "username", "qz2001").get("disable_time").getAsString());
        assertTrue(backend.store.list(null, "kd_cw").isEmpty());
    }

    @Test
    public void searchMyAccountsByName() {
        account("qz2002", "");
        JsonObject other = account("qz2003", "");
        // Only this account is renamed to 王五, so the search for 王 must match it alone.
        backend.store.update(null, "kd_user", other.get("id"), json("xingming", "王五"));
        // The screen is opened through a controller so that a new intent can later be delivered to
        // this same instance.
        ActivityController<KdMineActivity> mine = screen(KdMineActivity.class, new Intent(app, KdMineActivity.class));
        RecyclerView list = mine.get().findViewById(R.id.activity_kd_mine_recycler_view);
        waitUntil(() -> count(list) == 2);
        barButton(mine.get()).performClick();
        KdSearchActivity search = next(KdSearchActivity.class);
        type(search, R.id.activity_kd_search_edit_name, "王");
        click(search, R.id.activity_kd_search_btn_submit);
        // The search screen answers by starting KdMineActivity with the criteria. That intent is
        // handed to the existing screen, which must reload with one row.
        Intent result = shadowOf(app).getNextStartedActivity();
        mine.newIntent(result);
        waitUntil(() -> count(list) == 1);
        assertEquals("qz2003", text(inRow(list, 0, R.id.kd_search_result_recycler_item_text_account)));
    }

    @Test
    public void searchMyAccountsWhileScrolling() throws Exception {
        // Nine accounts, qz2100 to qz2108, plus qz2003 below give the ten rows waited for.
        for (int i = 0; i < 9; i++) account("qz210" + i, "");
        JsonObject other = account("qz2003", "");
        backend.store.update(null, "kd_user", other.get("id"), json("xingming", "王五"));
        ActivityController<KdMineActivity> mine = screen(KdMineActivity.class, new Intent(app, KdMineActivity.class));
        RecyclerView list = rows(mine.get(), R.id.activity_kd_mine_recycler_view, 10);
        barButton(mine.get()).performClick();
        KdSearchActivity search = next(KdSearchActivity.class);
        type(search, R.id.activity_kd_search_edit_name, "王");
        click(search, R.id.activity_kd_search_btn_submit);
        mine.newIntent(shadowOf(app).getNextStartedActivity());
        // the reply is in once it posts its view update; the list scrolls before that runs
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        // The main looper is paused. The queue size is read now and polled every 10 ms, up to
        // about 10 seconds, until the search reply posts its view update.
        int queued = queue.internalGetSize();
        for (int i = 0; i < 1000 && queue.internalGetSize() == queued; i++) Thread.sleep(10);
        // Scrolling happens before the queued update runs, and the list must still end with the
        // single match.
        list.scrollBy(0, 200);
        rows(mine.get(), list, 1);
        assertEquals("qz2003", text(inRow(list, 0, R.id.kd_search_result_recycler_item_text_account)));
    }

    @Test
    public void reviewLineLogsByState() {
        openEntry(5);
        KdLineManageActivity lines = next(KdLineManageActivity.class);
        // the list is put on the screen once the status list arrives
        waitUntil(() -> field(lines, "mZtListView") != null && count((RecyclerView) lines.findViewById(R.id.activity_kd_line_manage_container_rv)) == 3);
        RecyclerView list = lines.findViewById(R.id.activity_kd_line_manage_container_rv);
        ListView states = field(lines, "mZtListView");
        // performItemClick at position 2 with id 2 picks the third state in the list, which leaves
        // the one 断电 line.
        states.performItemClick(null, 2, 2);
        waitUntil(() -> count(list) == 1);
        assertEquals("断电", text(inRow(list, 0, R.id.kd_line_manage_item_text_zt)));
    }
}
