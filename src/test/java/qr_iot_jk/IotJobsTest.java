package qr_iot_jk;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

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
    private JsonObject device;

    @Before
    public void data() {
        backend.addAccount(OTHER, "123456");
        signIn(USER, "123456");
        device = add("iot_device", "mac", "AA:BB:CC:DD:EE:01", "name", "客厅插座", "state", "0", "username", USER);
    }

    private IotControllActivity control() {
        IotMainActivity main = start(IotMainActivity.class);
        RecyclerView list = rows(main, R.id.activitty_iot_main_recycler, 1);
        assertEquals("客厅插座", ((TextView) inRow(list, 0, R.id.iot_main_item_text_name)).getText().toString());
        clickItem(list, 0);
        IotControllActivity control = next(IotControllActivity.class);
        waitUntil(() -> text(control, R.id.activity_iot_controll_text_prompt).equals("客厅插座 已关闭"));
        return control;
    }

    @Test
    public void addADeviceOverWifi() {
        IotMainActivity main = start(IotMainActivity.class);
        main.findViewById(R.id.activitty_iot_main_btn_more).performClick();
        EsptouchDemoActivity esp = next(EsptouchDemoActivity.class);
        assertEquals("添加设备", esp.getToolBar().getTitle().toString());
        ((EditText) esp.findViewById(R.id.activity_esptouch_demo_edit_ssid)).setText("");
        esp.findViewById(R.id.activity_esptouch_demo_btn_confirm).performClick();
        assertEquals("请填写WIFI名称", popupText());
    }

    @Test
    public void switchTheDeviceOnAndDeleteIt() {
        IotControllActivity control = control();
        control.findViewById(R.id.activity_iot_controll_btn_power).performClick();
        waitUntil(() -> "1".equals(row("iot_device", device.get("id")).get("state").getAsString()));

        control.findViewById(R.id.activity_iot_controll_btn_more).performClick();
        clickInDialog("删除设备");
        press(DialogAction.POSITIVE);
        waitUntil(control::isFinishing);
        assertNull(row("iot_device", device.get("id")));
    }

    @Test
    public void shareTheDeviceAndStopSharing() {
        IotControllActivity control = control();
        control.findViewById(R.id.activity_iot_controll_btn_more).performClick();
        clickInDialog("共享设备");
        IotShareListActivity shares = next(IotShareListActivity.class);
        shares.findViewById(R.id.activity_iot_share_list_btn_add).performClick();
        IotShareAddActivity add = next(IotShareAddActivity.class);
        ((EditText) add.findViewById(R.id.activity_iot_share_add_edit_username)).setText(OTHER);
        add.findViewById(R.id.activity_iot_share_add_btn_add).performClick();
        dismissPopup();
        assertEquals(1, backend.store.list(null, "iot_share").size());

        shadowOf(shares).receiveResult(shadowOf(shares).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        clickItem(rows(shares, R.id.activity_iot_share_list_recycler, 1), 0);
        IotShareDeleteActivity delete = next(IotShareDeleteActivity.class);
        assertEquals(OTHER, text(delete, R.id.activity_iot_share_delete_text_username));
        delete.findViewById(R.id.activity_iot_share_delete_btn_delete).performClick();
        press(DialogAction.POSITIVE);
        waitUntil(() -> backend.store.list(null, "iot_share").isEmpty());
    }

    @Test
    public void setATimerSwitchItOffAndDeleteIt() {
        IotControllActivity control = control();
        control.findViewById(R.id.activity_iot_controll_btn_subscribe).performClick();
        IotSubscribeListActivity timers = next(IotSubscribeListActivity.class);
        timers.findViewById(R.id.activity_iot_subscribe_list_btn_add).performClick();
        IotSubscribeSettingsActivity settings = next(IotSubscribeSettingsActivity.class);
        ((EditText) settings.findViewById(R.id.activity_iot_subscribe_settings_edit_title)).setText("起床");
        settings.findViewById(R.id.activity_iot_subscribe_settings_btn_xq_1).performClick();
        settings.findViewById(R.id.activity_iot_subscribe_settings_btn_xq_5).performClick();
        settings.findViewById(R.id.activity_iot_subscribe_settings_btn_submit).performClick();
        dismissPopup();
        JsonObject timer = backend.store.list(null, "iot_sbzl").get(0);
        assertEquals("起床", timer.get("name").getAsString());
        assertEquals("1,5", timer.get("xq").getAsString());

        shadowOf(timers).receiveResult(shadowOf(timers).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        RecyclerView list = rows(timers, R.id.activity_iot_subscribe_list_recycler, 1);
        inRow(list, 0, R.id.iot_subscribe_list_item_checked_text).performClick();
        waitUntil(() -> "0".equals(row("iot_sbzl", timer.get("id")).get("enable").getAsString()));

        barButton(timers, "管理");
        inRow(list, 0, R.id.iot_subscribe_list_item_btn_delete).performClick();
        waitUntil(() -> backend.store.list(null, "iot_sbzl").isEmpty());
    }
}
