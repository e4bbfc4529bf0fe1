package gps;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.example.litiangpsw_android.GpswHomeActivity;
import com.example.litiangpsw_android.Login;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litianlibray.LiTianAlertDialog;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.linphone.activity.LinphoneActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;
import testsupport.AppTest;

import static org.robolectric.Shadows.shadowOf;

/** The tracker's tests: a main-app user, the tracker's shared config cleared, and screen helpers. */
abstract class GpsTest extends AppTest {
    static final String USER = "13800000001";

    @Before
    public void freshTracker() {
        // configBean is static and outlives a test in the same process, so it is cleared for each
        // test to load its own.
        Globle_Mode.configBean = null;
        // The main-app user USER with "123456" is what the by-name logins and the saved-account
        // tests rely on.
        signIn(USER, "123456");
    }

    /** Leaves a screen and comes back to it (it reloads in onResume). */
    void leaveAndReturn(Activity activity) {
        // Only the controller holding this activity is paused and resumed, which runs its onPause
        // and then onResume.
        for (ActivityController<?> screen : screens) if (screen.get() == activity) screen.pause().resume();
    }

    /** Opens the tracker as the RCW tab does with a saved account. */
    GpswHomeActivity tracker(String name, String password) {
        // commit, so the account is written before the tab reads it.
        app.getSharedPreferences(Login.PREFS_NAME, 0).edit().putString("name", name).putString("password", password).commit();
        rcwTab();
        return next(GpswHomeActivity.class);
    }

    void rcwTab() {
        LinphoneActivity main = start(LinphoneActivity.class);
        tab(main, R.id.navigation_rcw);
    }

    /** Taps an entry of the tracker home's grid. */
    static void menu(GpswHomeActivity home, String title) {
        clickText(home.findViewById(R.id.activity_gpsw_home_rv), title);
    }

    /** Long-presses a row and picks an entry of the menu popup that opens. */
    static void longPressRow(Activity screen, ListView list, int position, String entry) {
        // The listener is called directly, with the position also passed as the row id.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        // The popup is kept in the screen's liTianAlertDialog field. Its ids come from the
        // litianlibray R.
        LiTianAlertDialog menu = field(screen, "liTianAlertDialog");
        ListView items = menu.getContentView().findViewById(com.example.litianlibray.R.id.selectalertdialog_list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (entry.equals(text(row(items, i), com.example.litianlibray.R.id.selectalertdialog_item_txt))) {
                items.performItemClick(row(items, i), i, i);
                return;
            }
        }
        // A missing entry fails the test instead of leaving the popup open.
        throw new AssertionError("no entry " + entry);
    }

    /** The SweetAlertDialog shown last, once it shows this title. */
    SweetAlertDialog sweet(String title) {
        // Only the newest dialog counts: an earlier one with this title no longer matches once
        // another has opened.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm(SweetAlertDialog dialog) {
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    /** The demo account's car of this plate, as stored on the stand-in. */
    JsonObject car(String plate) {
        return backend.store.first(null, "gps_cars", "carNO", plate);
    }

    /** Hands a car of the demo account over to a tracker account (as the platform's staff do). */
    void giveCar(String plate, String name) {
        JsonObject owner = new JsonObject();
        // The owner is set to the account's userID, while the update itself is keyed by the car's
        // "id".
        owner.add("owner", backend.store.first(null, "gps_users", "userName", name).get("userID"));
        backend.store.update(null, "gps_cars", car(plate).get("id"), owner);
    }

    /** Sets the balance of a tracker account. */
    void setBalance(String name, double dqye) {
        JsonObject money = new JsonObject();
        money.addProperty("dqye", dqye);
        backend.store.update(null, "gps_users", backend.store.first(null, "gps_users", "userName", name).get("id"), money);
    }

    /** Lets the main looper's clock run on (for what the screens post with a delay). */
    static void later(long ms) {
        // Advances the looper clock, running tasks posted with a delay of up to ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether a toast with this text was shown (other parts' services may toast after it). */
    static boolean shown(String text) {
        // True if any toast so far had this text, not only the latest.
        return ShadowToast.showedToast(text);
    }
}
