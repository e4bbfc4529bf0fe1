/*
 * Drives the login screen end to end against the test backend and checks, through
 * Globle_Mode.getLocalUser, which user the app keeps afterwards. Every test first calls loginPage,
 * which walks the first-start guest flow and opens LoginActivity from the Mine tab. The phone
 * tests then go through askSmsCode, which fills the PhoneLoginFragment and requests an SMS code;
 * the member tests fill the VipLoginFragment instead. Codes are read back from the backend by
 * phone number, and a refused login is recognised by its popup or toast text and by the guest
 * "tempuser" still being the local user.
 */
package core;

import android.view.View;
import android.widget.CheckBox;

import com.example.ltlinphone.R;

import org.junit.Test;
import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.LoginActivity;
import org.linphone.activity.VisitorActivity;
import org.linphone.fragment.PhoneLoginFragment;
import org.linphone.fragment.VipLoginFragment;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.PhoneUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the Mine tab: by phone with the image code and the SMS code, and as a member with a password. */
public class CoreLoginJobsTest extends CoreTest {
    /**
     * The one phone number these tests register with; backend.captcha and backend.smsCode are both
     * looked up by it.
     */
    private static final String PHONE = "13800000002";

    /** A first start (the guest) opens the Mine tab and taps 登录. */
    private LoginActivity loginPage() {
        start(LinphoneActivity.class);
        // The first start passes through the visitor screen and comes back to a new home screen,
        // and only that second home screen is the one whose Mine tab gets tapped.
        next(VisitorActivity.class);
        LinphoneActivity home = next(LinphoneActivity.class);
        // the guest's start-up calls (update) leave this phone's key with the stand-in, which answers "random" with it
        waitUntil(() -> String.valueOf(backend.account("tempuser").get("keys")).startsWith("[\"" + PhoneUtils.getDeviceId(app)));
        // Reached only once the guest account's stored keys begin with this device's id, so the
        // login screen opens with the guest already set up.
        click(mineTab(home), R.id.fragment_mine_btn_login);
        return next(LoginActivity.class);
    }

    /** Types the phone, the image code it is shown and ticks the agreement, then asks for the SMS code. */
    private View askSmsCode(LoginActivity login, boolean rightImageCode) {
        View page = fragment(login, PhoneLoginFragment.class).getView();
        type(page, R.id.zhuce_phone, PHONE);
        // The image-code row is waited for after the phone is typed, and only then filled.
        waitUntil(() -> page.findViewById(R.id.zhuce_img_code).getVisibility() == View.VISIBLE);
        // With rightImageCode false the fixed value "0000x" is typed instead of the backend's
        // captcha for PHONE, which drives the refusal path.
        type(page, R.id.zhuce_code, rightImageCode ? backend.captcha(PHONE) : "0000x");
        ((CheckBox) page.findViewById(R.id.zhuce_cb)).setChecked(true);
        // The agreement box is ticked before this tap so the request is not stopped by the
        // agreement check.
        click(page, R.id.zhuce_btn_yzm);
        return page;
    }

    @Test
    public void registerAndLogInByPhoneFromMine() {
        LoginActivity login = loginPage();
        View page = askSmsCode(login, true);
        // The login button turns enabled once the SMS request has been answered, and only after
        // that is the code read from the backend.
        waitUntil(() -> page.findViewById(R.id.zhuce_bt_login).isEnabled());
        type(page, R.id.zhuce_yzm, backend.smsCode(PHONE));
        click(page, R.id.zhuce_bt_login);

        LinphoneActivity home = next(LinphoneActivity.class);
        // On success the login screen finishes and a new home screen starts, whose Mine tab shows
        // "ID:" followed by the phone.
        assertTrue(login.isFinishing());
        assertEquals(PHONE, Globle_Mode.getLocalUser(app).getUsername());
        assertEquals("ID:" + PHONE, text(mineTab(home), R.id.fragment_mine_text_username));
    }

    @Test
    public void wrongImageCodeAndWrongSmsCodeAreRefused() {
        LoginActivity login = loginPage();
        View page = askSmsCode(login, false);
        waitUntil(() -> "验证码错误".equals(popupText()));
        // A wrong image code also keeps login disabled and leaves no SMS code issued for the
        // phone.
        assertFalse(page.findViewById(R.id.zhuce_bt_login).isEnabled());
        assertNull(backend.smsCode(PHONE));

        dismissPopup();
        type(page, R.id.zhuce_code, backend.captcha(PHONE));
        click(page, R.id.zhuce_btn_yzm);
        waitUntil(() -> page.findViewById(R.id.zhuce_bt_login).isEnabled());
        // Types a six-digit code that cannot match the issued one: "000000" if the backend issued
        // "999999", otherwise "999999".
        type(page, R.id.zhuce_yzm, "999999".equals(backend.smsCode(PHONE)) ? "000000" : "999999");
        click(page, R.id.zhuce_bt_login);
        waitUntil(() -> "验证码错误".equals(toast()));
        // A wrong SMS code leaves the button usable for another try, and the guest stays the local
        // user.
        assertTrue(page.findViewById(R.id.zhuce_bt_login).isEnabled());
        assertEquals("tempuser", Globle_Mode.getLocalUser(app).getUsername());
    }

    @Test
    public void memberLogsInWithPassword() {
        backend.addAccount("member01", "pw1234");
        LoginActivity login = loginPage();
        View page = fragment(login, VipLoginFragment.class).getView();
        type(page, R.id.login_user, "member01");
        type(page, R.id.login_password, "pw1234");
        ((CheckBox) page.findViewById(R.id.zhuce_cb)).setChecked(true);
        click(page, R.id.login_bt);
        next(LinphoneActivity.class);
        assertEquals("member01", Globle_Mode.getLocalUser(app).getUsername());
    }

    @Test
    public void memberLoginRefusesAWrongPasswordAndAnUntickedAgreement() {
        backend.addAccount("member01", "pw1234");
        LoginActivity login = loginPage();
        View page = fragment(login, VipLoginFragment.class).getView();
        type(page, R.id.login_user, "member01");
        type(page, R.id.login_password, "wrong");
        click(page, R.id.login_bt);
        // The agreement is checked before the password: with the box unticked, even a wrong
        // password only brings up the agreement popup.
        waitUntil(() -> "请勾选登录相关服务选项".equals(popupText()));

        ((CheckBox) page.findViewById(R.id.zhuce_cb)).setChecked(true);
        click(page, R.id.login_bt);
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // No activity was started, so the refused login neither leaves the screen nor opens the
        // home screen.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals("tempuser", Globle_Mode.getLocalUser(app).getUsername());
    }

    @Test
    public void memberLoginAnsweredAfterTheScreenIsLeftKeepsTheUser() {
        backend.addAccount("member01", "pw1234");
        LoginActivity login = loginPage();
        View page = fragment(login, VipLoginFragment.class).getView();
        type(page, R.id.login_user, "member01");
        type(page, R.id.login_password, "pw1234");
        ((CheckBox) page.findViewById(R.id.zhuce_cb)).setChecked(true);
        click(page, R.id.login_bt);
        // the user leaves before the answer is handled
        screens.remove(screens.size() - 1).pause().stop().destroy();
        waitUntil(() -> page.findViewById(R.id.login_bt).isEnabled());
        // Clearing the cached userBean makes getLocalUser find the user some other way, which
        // shows the login reply was kept even though its screen was gone.
        Globle_Mode.userBean = null;
        assertEquals("member01", Globle_Mode.getLocalUser(app).getUsername());
    }
}
