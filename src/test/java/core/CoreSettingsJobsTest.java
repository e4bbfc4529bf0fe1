/*
 * Tests the settings screen that the signed-in user reaches from the Mine tab: cleaning the cache,
 * the version check, About, the policy page, logging out, changing the password and closing the
 * account. Every test first calls settings(), which signs in, starts the launcher, opens the Mine
 * tab and taps the settings entry. settings() keeps the launcher in home so the log-out tests can
 * check that it closes. After logging out or closing the account, the app is expected to start the
 * guest flow, VisitorActivity then a new LinphoneActivity, and to store the local user as
 * "tempuser".
 */
package core;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.example.ltlinphone.R;

import org.junit.Test;
import org.linphone.activity.AboutActivity;
import org.linphone.activity.AccountSettingActivity;
import org.linphone.activity.HuyouSettingActivity;
import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.PasswordSettingActivity;
import org.linphone.activity.VisitorActivity;
import org.linphone.activity.WebActivity;
import org.linphone.mode.Globle_Mode;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the Mine tab: cache, update check, about, policy, log out, password, closing the account. */
public class CoreSettingsJobsTest extends CoreTest {
    private static final String USER = "13800000001";
    /**
     * Set by settings(). It is read only by tests that check the launcher finishes.
     */
    private LinphoneActivity home;

    /**
     * Must run before anything else in a test, because it does the sign-in and sets home.
     */
    private HuyouSettingActivity settings() {
        signIn(USER, "pw1234");
        home = mineTab(start(LinphoneActivity.class));
        click(home, R.id.fragment_mine_layout_settings);
        return next(HuyouSettingActivity.class);
    }

    @Test
    public void settingsCleanTheCacheCheckTheVersionAndOpenAboutAndPolicy() throws Exception {
        // A 4096-byte file placed in the cache before the screen opens. It gives the clean-up
        // something to delete and makes the shown size change.
        File cached = new File(app.getCacheDir(), "picture.jpg");
        Files.write(cached.toPath(), new byte[4096]);
        HuyouSettingActivity settings = settings();
        String before = text(settings, R.id.activity_huyou_setting_text_cache_size);
        click(settings, R.id.activity_huyou_setting_layout_clean_cache);
        assertFalse(cached.exists());
        // Only compares the size text before and after cleaning, so it does not depend on how the
        // size is formatted.
        assertNotEquals(before, text(settings, R.id.activity_huyou_setting_text_cache_size));

        click(settings, R.id.activity_huyou_setting_layout_update);
        assertEquals("已是最新版本", toast());
        click(settings, R.id.activity_huyou_setting_layout_about);
        next(AboutActivity.class);
        click(settings, R.id.activity_huyou_setting_btn_policy);
        // Peeking leaves the intent queued, so next(WebActivity.class) below can still find it.
        // The policy URL travels in the "url_data" bundle under "url".
        Intent policy = shadowOf(app).peekNextStartedActivity();
        assertTrue(policy.getBundleExtra("url_data").getString("url").endsWith("policy.html"));
        next(WebActivity.class);
    }

    @Test
    public void logOutReturnsToTheGuest() {
        HuyouSettingActivity settings = settings();
        click(settings, R.id.activity_huyou_setting_btn_exit_account);
        // Logging out closes both the settings screen and the launcher beneath it before the guest
        // flow starts again.
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        next(VisitorActivity.class);
        next(LinphoneActivity.class);
        assertEquals("tempuser", Globle_Mode.getLocalUser(app).getUsername());
    }

    @Test
    public void passwordChangeChecksTheOldPasswordAndTheNewOne() {
        HuyouSettingActivity settings = settings();
        click(settings, R.id.activity_huyou_setting_layout_clean_acount_settings);
        AccountSettingActivity account = next(AccountSettingActivity.class);
        click(account, R.id.activity_acccount_setting_layout_pwd);
        PasswordSettingActivity password = next(PasswordSettingActivity.class);
        // Each row holds the old password, the new password, the confirmation and the expected
        // popup text. The rows run in order on one screen. The successful change to "abcdef" is
        // last, because earlier rows still rely on "pw1234" being the current password.
        String[][] cases = {
                {"", "", "", "原密码不能为空\n新密码不能为空\n确认新密码不能为空"},
                {"pw1234", "abc", "abc", "新密码长度不能少于6个"},
                {"pw1234", "abcdef", "abcdeg", "新密码输入不一致"},
                {"wrong1", "abcdef", "abcdef", "原密码不正确"},
                {"pw1234", "pw1234", "pw1234", "新密码与旧密码不能相同"},
                {"pw1234", "abcdef", "abcdef", "修改成功"}};
        for (String[] c : cases) {
            type(password, R.id.activity_password_setting_edit_old, c[0]);
            type(password, R.id.activity_password_setting_edit_new, c[1]);
            type(password, R.id.activity_password_setting_edit_verify, c[2]);
            click(password, R.id.activity_password_setting_btn_submit);
            assertEquals(c[3], popupText());
            // The popup is closed so that the next row reads its own message and not the previous
            // one.
            dismissPopup();
        }
    }

    @Test
    public void closingTheAccountLogsOut() {
        HuyouSettingActivity settings = settings();
        click(settings, R.id.activity_huyou_setting_layout_clean_acount_settings);
        AccountSettingActivity account = next(AccountSettingActivity.class);
        click(account, R.id.activity_acccount_setting_layout_zxzh);
        // Confirms the dialog that asks whether to close the account.
        pressDialog(DialogAction.POSITIVE);
        // The result toast arrives after a server round trip, so the test polls for it instead of
        // reading it at once.
        waitUntil(() -> "注销成功".equals(toast()));
        // As with logging out, both the account screen and the settings screen close before the
        // guest flow.
        assertTrue(account.isFinishing());
        assertTrue(settings.isFinishing());
        next(VisitorActivity.class);
        next(LinphoneActivity.class);
        assertEquals("tempuser", Globle_Mode.getLocalUser(app).getUsername());
    }
}
