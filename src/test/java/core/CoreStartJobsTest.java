/*
 * Tests the start-up chain of the launcher. With no signed-in user, starting LinphoneActivity goes
 * through VisitorActivity and then a new LinphoneActivity, with the local user set to "tempuser".
 * The menu test reads home_menu.json from Backend's resources and checks the Home screen against
 * it, so the expectations follow whatever menu the backend serves. The update tests call
 * backend.setLatestVersion with a higher version number and a download address before starting the
 * launcher, so the version prompt appears on start.
 */
package core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.ltlinphone.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import org.junit.Test;
import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.LoginActivity;
import org.linphone.activity.VisitorActivity;
import org.linphone.fragment.tab.MineFragment;
import org.linphone.mode.Globle_Mode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up chain: first start as the guest, the served Home menu, the tabs, the new-version prompt. */
public class CoreStartJobsTest extends CoreTest {

    @Test
    public void firstStartLogsInAsGuestShowsTheServedMenuAndOpensATabAndAnEntry() throws Exception {
        // No account is signed in here, so the launcher hands over to the guest login, which opens
        // the launcher again.
        start(LinphoneActivity.class);
        next(VisitorActivity.class);
        LinphoneActivity home = next(LinphoneActivity.class);
        assertEquals("tempuser", Globle_Mode.getLocalUser(app).getUsername());

        homeMenu(home);
        layout(home);
        // The menu served to the app is loaded from the same resource, so the checks below match
        // it item for item.
        JsonObject served = JsonParser.parseReader(new JsonReader(new InputStreamReader(
                Backend.class.getResourceAsStream("home_menu.json"), StandardCharsets.UTF_8))).getAsJsonObject();
        JsonObject first = served.getAsJsonArray("home").get(0).getAsJsonObject();
        // Both the first group's heading and every entry title in its "data" array must be on
        // screen.
        assertTrue(shows(home.getWindow().getDecorView(), first.get("text").getAsString()));
        for (JsonElement entry : first.getAsJsonArray("data")) {
            assertTrue(entry.toString(), shows(home.getWindow().getDecorView(), entry.getAsJsonObject().get("title").getAsString()));
        }
        // The adapter's data holds one item per served group. Its header is not part of getData().
        assertEquals(served.getAsJsonArray("home").size(), groups(homeMenu(home)).size());

        mineTab(home);
        assertTrue(fragment(home, MineFragment.class).isVisible());
        // For the guest, the Mine tab shows its not-signed-in layout.
        assertTrue(home.findViewById(R.id.fragment_mine_layout_no_login).isShown());

        tab(home, R.id.navigation_home);
        // Tapping an entry as a guest shows the sign-in toast and opens LoginActivity.
        tapEntry(home, "宽带管理");
        assertEquals("您还未登录，请先登录", toast());
        next(LoginActivity.class);
    }

    @Test
    public void guestLoginFailureIsShown() {
        // Stopping the backend makes the guest login fail. The app is expected to show error code
        // 1001 in a toast.
        backend.stop();
        start(LinphoneActivity.class);
        next(VisitorActivity.class);
        waitUntil(() -> "错误代码:1001".equals(toast()));
    }

    @Test
    public void newVersionIsOfferedAndDownloaded() throws Exception {
        signIn("13800000001", "pw1234");
        // Three bytes stored as an "apk" file give the prompt a download that exists. false marks
        // the update as optional, unlike the true in the forced-update tests below.
        String apk = backend.saveFile(new byte[]{1, 2, 3}, "apk");
        backend.setLatestVersion(5, apk, false);
        start(LinphoneActivity.class);
        AlertDialog prompt = (AlertDialog) dialog();
        assertEquals("版本更新", shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download finishes in the background, so the test waits for the install intent before
        // taking it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent is a VIEW with the Android package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void refusingAForcedUpdateClosesTheLauncher() {
        signIn("13800000001", "pw1234");
        // The address points to a file the backend does not hold, so any download attempt fails.
        backend.setLatestVersion(5, backend.url() + "/files/missing.apk", true);
        LinphoneActivity home = start(LinphoneActivity.class);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Refusing a forced update finishes the launcher, and this can happen after a delay.
        waitUntil(home::isFinishing);
    }

    @Test
    public void forcedUpdateAsksAgainWhenItsDownloadFails() {
        signIn("13800000001", "pw1234");
        backend.setLatestVersion(5, backend.url() + "/files/missing.apk", true);
        start(LinphoneActivity.class);
        AlertDialog prompt = (AlertDialog) dialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // When the download fails, the latest dialog must carry the failure message and still be
        // showing, so the user is asked again.
        waitUntil(() -> "下载失败".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()))
                && ShadowDialog.getLatestDialog().isShowing());
    }
}
