/*
 * Drives the smart-device screens and checks the backend tables that they change. Before each
 * test, OTHER is registered as a second account, USER is signed in and one iot_device row is
 * seeded for USER in state "0". The control() helper opens the device list, taps that device and
 * waits for the control screen's prompt. The tests then power, delete, share and time the device,
 * and read iot_device, iot_share and iot_sbzl back to confirm each change.
 */
package qr_iot_jk;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.iot.IotControllActivity;
import org.linphone.activity.iot.IotMainActivity;
import org.linphone.activity.iot.IotShareAddActivity;
import org.linphone.activity.iot.IotShareDeleteActivity;
import org.linphone.activity.iot.IotShareListActivity;
import org.linphone.activity.iot.IotSubscribeListActivity;
import org.linphone.activity.iot.IotSubscribeSettingsActivity;
import org.linphone.activity.iot.esp.EsptouchDemoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the smart devices (jobs/linphone-core.md, section 10): from IotMainActivity,
 * the screen of the Home entry 智能设备, to the server stand-in and back.
 */
public class IotJobsTest extends PartTest {
    /**
     * The seeded device row; its id is used to read the row back after each action.
     */
    private JsonObject device;

    @Before
    public void data() {
        // OTHER must exist in the backend so that sharing the device with it is accepted.
        backend.addAccount(OTHER, "123456");
        signIn(USER, "123456");
        // State "0" is what makes the control screen's prompt read "客厅插座 已关闭".
        device = add("iot_device", "mac", "AA:BB:CC:DD:EE:01", "name", "客厅插座", "state", "0", "username", USER);
    }

    private IotControllActivity control() {
        IotMainActivity main = start(IotMainActivity.class);
        // The list is expected to hold exactly the one seeded device.
        RecyclerView list = rows(main, R.id.activitty_iot_main_recycler, 1);
        assertEquals("客厅插座", text(inRow(list, 0, R.id.iot_main_item_text_name)));
        clickItem(list, 0);
        IotControllActivity control = next(IotControllActivity.class);
        // The prompt is filled in after the screen loads, so the helper waits for the text that
        // state "0" gives instead of reading it at once.
        waitUntil(() -> text(control, R.id.activity_iot_controll_text_prompt).equals("客厅插座 已关闭"));
        return control;
    }

    @Test
    public void addADeviceOverWifi() {
        IotMainActivity main = start(IotMainActivity.class);
        click(main, R.id.activitty_iot_main_btn_more);
        EsptouchDemoActivity esp = next(EsptouchDemoActivity.class);
        assertEquals("添加设备", esp.getToolBar().getTitle().toString());
        // An empty SSID must be refused before anything is sent, with the message checked below.
        type(esp, R.id.activity_esptouch_demo_edit_ssid, "");
        click(esp, R.id.activity_esptouch_demo_btn_confirm);
        assertEquals("请填写WIFI名称", popupText());
    }

    @Test
    public void switchTheDeviceOnAndDeleteIt() {
        IotControllActivity control = control();
        click(control, R.id.activity_iot_controll_btn_power);
        // Tapping the power button should change the stored state from "0" to "1", and the test
        // waits for the request to land.
        waitUntil(() -> "1".equals(row("iot_device", device.get("id")).get("state").getAsString()));

        click(control, R.id.activity_iot_controll_btn_more);
        clickInDialog("删除设备");
        // Deleting needs a positive answer in the confirmation dialog, after which the control
        // screen finishes and the row is gone.
        pressDialog(DialogAction.POSITIVE);
        waitUntil(control::isFinishing);
        assertNull(row("iot_device", device.get("id")));
    }

    @Test
    public void shareTheDeviceAndStopSharing() {
        IotControllActivity control = control();
        click(control, R.id.activity_iot_controll_btn_more);
        clickInDialog("共享设备");
        IotShareListActivity shares = next(IotShareListActivity.class);
        click(shares, R.id.activity_iot_share_list_btn_add);
        IotShareAddActivity add = next(IotShareAddActivity.class);
        type(add, R.id.activity_iot_share_add_edit_username, OTHER);
        click(add, R.id.activity_iot_share_add_btn_add);
        // Dismissing the success popup comes before the check, and exactly one iot_share row must
        // then exist.
        dismissPopup();
        assertEquals(1, backend.store.list(null, "iot_share").size());

        // Hands RESULT_OK from the add screen back to the share list, which started it for a
        // result, so the list reloads and shows the new share.
        shadowOf(shares).receiveResult(shadowOf(shares).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        clickItem(rows(shares, R.id.activity_iot_share_list_recycler, 1), 0);
        IotShareDeleteActivity delete = next(IotShareDeleteActivity.class);
        assertEquals(OTHER, text(delete, R.id.activity_iot_share_delete_text_username));
        click(delete, R.id.activity_iot_share_delete_btn_delete);
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> backend.store.list(null, "iot_share").isEmpty());
    }

    @Test
    public void setATimerSwitchItOffAndDeleteIt() {
        IotControllActivity control = control();
        click(control, R.id.activity_iot_controll_btn_subscribe);
        IotSubscribeListActivity timers = next(IotSubscribeListActivity.class);
        click(timers, R.id.activity_iot_subscribe_list_btn_add);
        IotSubscribeSettingsActivity settings = next(IotSubscribeSettingsActivity.class);
        type(settings, R.id.activity_iot_subscribe_settings_edit_title, "起床");
        click(settings, R.id.activity_iot_subscribe_settings_btn_xq_1);
        click(settings, R.id.activity_iot_subscribe_settings_btn_xq_5);
        click(settings, R.id.activity_iot_subscribe_settings_btn_submit);
        dismissPopup();
        JsonObject timer = backend.store.list(null, "iot_sbzl").get(0);
        assertEquals("起床", timer.get("name").getAsString());
        // The weekday buttons 1 and 5 are stored together as one comma-joined value, "1,5".
        assertEquals("1,5", timer.get("xq").getAsString());

        // Same result hand-back as for sharing, so the timer list reloads with the new timer as
        // its single row.
        shadowOf(timers).receiveResult(shadowOf(timers).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        RecyclerView list = rows(timers, R.id.activity_iot_subscribe_list_recycler, 1);
        // Tapping the row's check text switches the timer off, and the stored enable flag should
        // become "0".
        inRow(list, 0, R.id.iot_subscribe_list_item_checked_text).performClick();
        waitUntil(() -> "0".equals(row("iot_sbzl", timer.get("id")).get("enable").getAsString()));

        // The row's delete button is pressed only after 管理 is tapped on the toolbar.
        clickText(timers.getToolBar(), "管理");
        inRow(list, 0, R.id.iot_subscribe_list_item_btn_delete).performClick();
        waitUntil(() -> backend.store.list(null, "iot_sbzl").isEmpty());
    }
}
