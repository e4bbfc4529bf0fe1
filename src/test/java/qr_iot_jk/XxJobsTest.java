/*
 * Drives the aroma-device screens end to end under Robolectric and checks what the backend stored.
 * Each test starts from the home list built in data(), which holds one device of USER with one
 * program. menu() clicks the row's more button and then picks a popup entry, so the rename and
 * share tests reach their screens from the same row. startAScentProgram instead clicks the row
 * itself. Every screen the app asks for is started through next(), which also checks the requested
 * class.
 */
package qr_iot_jk;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.xx.XxDeviceActivity;
import org.linphone.activity.xx.XxDeviceEditActivity;
import org.linphone.activity.xx.XxHomeActivity;
import org.linphone.activity.xx.XxShareActivity;
import org.linphone.activity.xx.XxShareAddActivity;
import org.linphone.activity.xx.XxShareDelActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the aroma devices (jobs/linphone-core.md, section 9): from XxHomeActivity,
 * the screen of the Home entry 香薰, to the server stand-in and back.
 */
public class XxJobsTest extends PartTest {
    private JsonObject device;
    private XxHomeActivity home;
    private RecyclerView list;

    @Before
    public void data() {
        // OTHER is the only name typed into the share form, so it gets an account before anything
        // else runs.
        backend.addAccount(OTHER, "123456");
        signIn(USER, "123456");
        device = add("xx_device", "sbmc", "卧室香薰", "username", USER);
        // The program row points at the device through its id as sbid, and its mrsc of 30 is what
        // startAScentProgram later expects in the xx_open row.
        add("xx_sbpt", "sbid", device.get("id").getAsString(), "ptmc", "助眠", "mrsc", "30");
        home = start(XxHomeActivity.class);
        // Waits until the home list holds exactly one data row, which is the device added above.
        list = rows(home, R.id.activity_xx_home_rv, 1);
    }

    /** Picks an entry of the row's more menu. */
    private void menu(String title) {
        inRow(list, 0, R.id.xx_home_item_btn_more).performClick();
        // popupMenu reads the latest popup window, so it must run after the click that shows that
        // popup.
        popupMenu(title);
    }

    @Test
    public void startAScentProgram() {
        clickItem(list, 0);
        XxDeviceActivity device = next(XxDeviceActivity.class);
        RecyclerView programs = rows(device, R.id.activity_xx_device_rv, 1);
        // Tapping the program's text starts it. The xx_open row is then polled for, because the
        // request finishes off the main thread.
        inRow(programs, 0, R.id.xx_sbpt_item_text).performClick();
        waitUntil(() -> backend.store.list(null, "xx_open").size() == 1);
        JsonObject open = backend.store.list(null, "xx_open").get(0);
        // The open row carries the program's mrsc of 30 from setup.
        assertEquals("30", open.get("mrsc").getAsString());
        waitUntil(() -> "已开启助眠".equals(toast()));
    }

    @Test
    public void renameTheDevice() {
        menu("修改名称");
        XxDeviceEditActivity edit = next(XxDeviceEditActivity.class);
        // The edit screen is filled in with the current name before that name is replaced.
        assertEquals("卧室香薰", ((EditText) edit.findViewById(R.id.activity_xx_device_edit_edit_sbmc)).getText().toString());
        type(edit, R.id.activity_xx_device_edit_edit_sbmc, "客厅香薰");
        click(edit, R.id.activity_xx_device_edit_btn_submit);
        // The save is taken as done only once the screen finishes, and only then is the stored
        // device row read.
        waitUntil(edit::isFinishing);
        assertEquals("客厅香薰", row("xx_device", device.get("id")).get("sbmc").getAsString());
    }

    @Test
    public void shareTheDeviceAndStopSharing() {
        menu("共享");
        XxShareActivity shares = next(XxShareActivity.class);
        click(shares, R.id.activity_xx_share_btn_add);
        XxShareAddActivity add = next(XxShareAddActivity.class);
        type(add, R.id.activity_xx_share_add_edit_username, OTHER);
        click(add, R.id.activity_xx_share_add_btn_add);
        // The add screen reports through a status popup, and letting the popup's time run out runs
        // its callback before the share count is checked.
        dismissPopup();
        assertEquals(1, backend.store.list(null, "xx_share").size());

        // The share list started the add screen for a result, so RESULT_OK is handed to it by
        // hand. After that, the list is waited on until it holds its one share row.
        shadowOf(shares).receiveResult(shadowOf(shares).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        clickItem(rows(shares, R.id.activity_xx_share_recycler, 1), 0);
        XxShareDelActivity delete = next(XxShareDelActivity.class);
        assertEquals(OTHER, text(delete, R.id.activity_xx_share_del_text_username));
        click(delete, R.id.activity_xx_share_del_btn_delete);
        // Deleting asks for confirmation in a MaterialDialog, and the share row goes only after
        // the positive button is pressed; the wait then polls until xx_share is empty.
        pressDialog(DialogAction.POSITIVE);
        waitUntil(() -> backend.store.list(null, "xx_share").isEmpty());
    }
}
