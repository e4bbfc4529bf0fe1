/*
 * Checks the refusals of this part's screens and how the backend's refusals reach the user as
 * toasts or popups. Before each test the approval user held in Globle_Sp is cleared and USER is
 * signed in, so no login carries over from an earlier test. Each test provokes one refusal and
 * asserts on its message, and then on whether the screen stays open or finishes and whether
 * anything was stored.
 */
package qr_iot_jk;

import android.content.Intent;

import com.example.ltlinphone.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.iot.IotShareAddActivity;
import org.linphone.activity.jk2.Jk2HistoryActivity;
import org.linphone.activity.qr.QrAddDlActivity;
import org.linphone.activity.qr.QrJsActivity;
import org.linphone.activity.sp.SpHomeActivity;
import org.linphone.activity.sp.SpLoginActivity;
import org.linphone.beans.sp.CwLoginBean;
import org.linphone.mode.Globle_Sp;

import com.blankj.utilcode.util.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules and error paths that the part's jobs rest on: what the screens refuse, and how a
 * refusal of the server stand-in reaches the user.
 */
public class RulesTest extends PartTest {

    @Before
    public void data() {
        // Globle_Sp keeps the approval user across tests, so it is reset here before the approval
        // login is started.
        Globle_Sp.setCwUser(null);
        signIn(USER, "123456");
    }

    @Test
    public void aDistributorIsAddedOnlyWithALocationAndARegisteredNumber() {
        QrAddDlActivity add = start(QrAddDlActivity.class);
        type(add, R.id.activity_qr_add_dl_edit_dw, "李四车行");
        type(add, R.id.activity_qr_add_dl_edit_realname, "李四");
        type(add, R.id.activity_qr_add_dl_edit_username, "13700000009");
        click(add, R.id.activity_qr_add_dl_btn_submit);
        // No location properties are set yet, so submitting is refused with 未定位.
        waitUntil(() -> "未定位".equals(toast()));

        // A place is set for the second attempt only; the finally block clears it even when an
        // assertion fails, so later tests start without a location.
        System.setProperty("location.latitude", "23.13");
        System.setProperty("location.longitude", "113.26");
        try {
            QrAddDlActivity located = start(QrAddDlActivity.class);
            type(located, R.id.activity_qr_add_dl_edit_dw, "李四车行");
            type(located, R.id.activity_qr_add_dl_edit_realname, "李四");
            type(located, R.id.activity_qr_add_dl_edit_username, "13700000009");
            click(located, R.id.activity_qr_add_dl_btn_submit);
            // 13700000009 is not an account in the backend, so the request is refused and the
            // screen stays open for correction.
            waitUntil(() -> "该手机号未注册".equals(toast()));
            assertFalse(located.isFinishing());
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
        }
    }

    @Test
    public void settlementWithoutADistributorCloses() {
        QrJsActivity js = start(QrJsActivity.class);
        // Started with no distributor in its intent, the screen finishes at once and shows 数据异常.
        assertTrue(js.isFinishing());
        waitUntil(() -> "数据异常".equals(toast()));
    }

    @Test
    public void sharingWithAnUnknownAccountIsRefused() {
        add("iot_device", "mac", "AA", "name", "插座", "state", "0", "username", USER);
        IotShareAddActivity share = start(IotShareAddActivity.class, new Intent(app, IotShareAddActivity.class).putExtra("devid", 1));
        click(share, R.id.activity_iot_share_add_btn_add);
        // An empty account is refused locally with a popup before any request is made.
        assertEquals("账号不能为空", popupText());
        type(share, R.id.activity_iot_share_add_edit_username, "13700000009");
        click(share, R.id.activity_iot_share_add_btn_add);
        waitUntil(() -> "该账号不存在".equals(toast()));
        // The refused share must leave iot_share empty.
        assertTrue(backend.store.list(null, "iot_share").isEmpty());
    }

    @Test
    public void anOfflineCameraIsNotPlayed() {
        // The camera's state is the offline text, and the popup is expected to show that same
        // text.
        int id = id(add("jk_device", "username", USER, "name", "大门", "sxt_bh", "chid001", "hf", "0", "state", "设备离线"));
        Jk2HistoryActivity history = start(Jk2HistoryActivity.class, new Intent(app, Jk2HistoryActivity.class)
                .putExtra("id", id).putExtra("sxtbh", "chid001").putExtra("hf", "0").putExtra("lxts", 7));
        waitUntil(() -> "设备离线".equals(popupText()));
        dismissPopup();
        // Dismissing the popup must also close the history screen.
        waitUntil(history::isFinishing);
    }

    @Test
    public void aWrongApprovalPasswordIsRefusedAndASavedLoginIsReused() {
        add("cw_user", "姓名", "张经理", "密码", "888888", "权限", "0");
        SpLoginActivity login = start(SpLoginActivity.class);
        type(login, R.id.activity_sp_login_edit_username, "张经理");
        // The stored password is 888888, so 000000 must be refused and the login screen must stay
        // open.
        type(login, R.id.activity_sp_login_edit_pwd, "000000");
        click(login, R.id.activity_sp_login_btn_submit);
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());

        CwLoginBean saved = new Gson().fromJson("{\"姓名\":\"张经理\",\"密码\":\"888888\",\"权限\":\"0\"}", CwLoginBean.class);
        // Saves the login as JSON under userinfo in the cw preferences, with the same fields as
        // the cw_user row.
        SPUtils.getInstance("cw").put("userinfo", new Gson().toJson(saved));
        // Clearing the in-memory user again means only the saved preferences can supply it, so
        // finishing straight to SpHomeActivity shows that the saved login is reused.
        Globle_Sp.setCwUser(null);
        SpLoginActivity again = start(SpLoginActivity.class);
        waitUntil(again::isFinishing);
        next(SpHomeActivity.class);
    }
}
