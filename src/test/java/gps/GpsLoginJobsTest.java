/*
 * Tests signing in to the tracker screens through Login, whose settings are stored in the
 * preferences named Login.PREFS_NAME under "name", "password" and "isSave". A test prepares those
 * preferences or types into the form, then follows the chain to GpswHomeActivity and checks the
 * signed-in user held by Globle. Some tests open Login from the rcwTab() helper and others start
 * it directly. The failure tests check that Globle has no user and, where relevant, that no screen
 * was started.
 */
package gps;

import android.Manifest;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.ListPopupWindow;

import com.example.litiangpsw_android.GpswHomeActivity;
import com.example.litiangpsw_android.Login;
import com.example.litiangpsw_android.mode.Globle;
import com.example.litiangpsw_android.ui.Activity_CarList;
import com.example.ltlinphone.R;

import org.junit.Test;
import org.linphone.activity.LinphoneActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in to the tracker (G01-G03, G28): typed, remembered, automatic, the demo account, switching and leaving. */
public class GpsLoginJobsTest extends GpsTest {

    /**
     * Mode 0 is MODE_PRIVATE. This is the same file Login reads and writes.
     */
    private SharedPreferences saved() {
        return app.getSharedPreferences(Login.PREFS_NAME, 0);
    }

    /**
     * Fills the user and password fields of the login form.
     */
    private void type(Login login, String user, String password) {
        type(login, R.id.activity_login_ed_user, user);
        type(login, R.id.activity_login_ed_psw, password);
    }

    @Test
    public void logInAndBeRemembered() {
        // Nothing is saved yet, so the tab opens the login form.
        rcwTab();
        Login login = next(Login.class);
        type(login, USER, "123456");
        // Ticking the box makes the login store the password.
        click(login, R.id.activity_login_checkBox);
        click(login, R.id.activity_login_bt);
        GpswHomeActivity home = next(GpswHomeActivity.class);
        assertEquals("ID:" + USER, text(home, R.id.fragment_home_home_id));
        assertEquals("123456", saved().getString("password", ""));
        // the next start of the login screen fills in the remembered account, and offers it in the picker
        Login again = start(Login.class);
        assertEquals(USER, text(again, R.id.activity_login_ed_user));
        assertEquals("123456", text(again, R.id.activity_login_ed_psw));
        // Clearing the user field and then tapping it opens the list of remembered accounts, kept
        // in the screen's mPopWin.
        type(again, R.id.activity_login_ed_user, "");
        click(again, R.id.activity_login_ed_user);
        ListPopupWindow picker = field(again, "mPopWin");
        // The first item is the account just saved. Picking it fills both fields again.
        picker.performItemClick(0);
        assertEquals(USER, text(again, R.id.activity_login_ed_user));
        assertEquals("123456", text(again, R.id.activity_login_ed_psw));
    }

    @Test
    public void theTabOpensTheTrackerWithTheSavedAccount() {
        // commit() writes the preferences synchronously, so they are in place before the tab reads
        // them.
        saved().edit().putString("name", USER).putString("password", "123456").commit();
        rcwTab();
        GpswHomeActivity home = next(GpswHomeActivity.class);
        // With a saved name and password, the tab skips the form and signs in directly.
        assertEquals(USER, Globle.getUser(app).getUserName());
        assertEquals("ID:" + USER, text(home, R.id.fragment_home_home_id));
    }

    @Test
    public void theHomeEntryLogsInByNameWhenNoPasswordIsSaved() {
        // The permission is granted up front so the home entry is not held up by a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LinphoneActivity main = start(LinphoneActivity.class);
        RecyclerView menu = main.findViewById(R.id.fragment_main_home_recycler_view);
        // Waits for more than one adapter item so that the served menu, and not only the header,
        // is in the list.
        waitUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 1);
        clickText(menu, "卫星定位");
        next(GpswHomeActivity.class);
        // After the login by name, the account's name and password are found saved.
        assertEquals(USER, saved().getString("name", ""));
        assertEquals("123456", saved().getString("password", ""));
    }

    @Test
    public void theLoginScreenLogsInByNameWhenSavingIsOff() {
        // With saving turned off, Login still signs in USER by name and moves on to the home
        // screen at once.
        saved().edit().putBoolean("isSave", false).commit();
        start(Login.class);
        next(GpswHomeActivity.class);
        assertEquals(USER, Globle.getUser(app).getUserName());
    }

    @Test
    public void tryTheDemoAccount() {
        Login login = start(Login.class);
        clickText(login.getWindow().getDecorView(), login.getString(R.string.gpsw_try));
        GpswHomeActivity home = next(GpswHomeActivity.class);
        RecyclerView grid = home.findViewById(R.id.activity_gpsw_home_rv);
        layout(grid);
        // The demo account's home grid has the location entry but not the top-up or password
        // entries.
        assertNotNull(find(grid, "定位管理"));
        assertNull(find(grid, "充值续费"));
        assertNull(find(grid, "修改密码"));
    }

    @Test
    public void switchAccountKeepsTheSession() {
        GpswHomeActivity home = tracker(USER, "123456");
        menu(home, "切换账号");
        next(Login.class);
        // Switching account closes the home screen, yet Globle still holds USER until someone else
        // signs in.
        assertTrue(home.isFinishing());
        assertEquals(USER, Globle.getUser(app).getUserName());
    }

    @Test
    public void signOutFromTheCarListDrawer() {
        menu(tracker(USER, "123456"), "定位管理");
        Activity_CarList list = next(Activity_CarList.class);
        clickText(list.getWindow().getDecorView(), list.getString(R.string.gpsw_exit));
        next(Login.class);
        // Signing out from the car list clears Globle's user and closes the list.
        assertNull(Globle.getUser(app));
        assertTrue(list.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        Login login = start(Login.class);
        // A wrong password for user 1060.
        type(login, "1060", "654321");
        click(login, R.id.activity_login_bt);
        waitUntil(() -> shown("用户名或密码错误"));
        assertNull(Globle.getUser(app));
        // No screen is started after the refusal.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anEmptyPasswordIsNotSent() {
        Login login = start(Login.class);
        type(login, "1060", "");
        click(login, R.id.activity_login_bt);
        // The empty password is caught before anything is sent, and the button stays usable.
        assertTrue(shown(login.getString(R.string.usinfonotnull)));
        assertTrue(login.findViewById(R.id.activity_login_bt).isEnabled());
    }

    @Test
    public void aStaleSavedPasswordFallsBackToTheLoginScreen() {
        // A saved password that the server rejects sends the user back to Login, shows the failure
        // message and leaves no user signed in.
        saved().edit().putString("name", USER).putString("password", "000000").commit();
        rcwTab();
        next(Login.class);
        waitUntil(() -> shown("登录失败,请重试"));
        assertNull(Globle.getUser(app));
    }
}
