/*
 * Drives the camera screens and checks the backend rows they read and change. Before each test,
 * OTHER is registered, USER is signed in and one jk_device row is seeded for USER with a stream
 * channel, RTMP and WebRTC addresses, playback enabled (hf "1") and state 在线. Tests reach the
 * camera from the FCW tab or from Jk2DeviceActivity, then open its history and live view, rename
 * it or share it. They assert on the views and on the jk_device, jk_rec and jk_fx tables.
 */
package qr_iot_jk;

import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.jk.JkMainActivity;
import org.linphone.activity.jk2.Jk2AddShareActivity;
import org.linphone.activity.jk2.Jk2DeviceActivity;
import org.linphone.activity.jk2.Jk2DeviceInfoEditActivity;
import org.linphone.activity.jk2.Jk2HistoryActivity;
import org.linphone.activity.jk2.Jk2ShareActivity;
import org.linphone.beans.jk2.Jk2HistoryBean;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the cameras (jobs/linphone-core.md, section 3): from the FCW tab (JkFragment)
 * and Jk2DeviceActivity, the screen of the Home entry 视频监控, to the server stand-in and back.
 */
public class JkJobsTest extends PartTest {
    /**
     * The seeded camera row; its id is used to update it and to read it back.
     */
    private JsonObject camera;

    @Before
    public void data() {
        backend.addAccount(OTHER, "123456");
        signIn(USER, "123456");
        // The expiry date sbdqsj is set far ahead, and webrtcurl is the address the live view is
        // expected to load first.
        camera = add("jk_device", "username", USER, "name", "大门", "sxt_bh", "chid001", "sxturl", "rtmp://127.0.0.1/live/chid001",
                "webrtcurl", "http://127.0.0.1/webrtc/chid001", "hf", "1", "state", "在线", "sxtjt", "", "sbdqsj", "2030-01-01");
    }

    private RecyclerView devices(Jk2DeviceActivity activity) {
        // Every camera list in these tests is expected to show only the one seeded camera.
        return rows(activity, R.id.activity_jk_main_recycler, 1);
    }

    @Test
    public void listMyCamerasOnTheFcwTab() {
        LinphoneActivity main = start(LinphoneActivity.class);
        tab(main, R.id.navigation_fcw);
        // The FCW tab's list is only found after the tab has switched, so the test waits for the
        // view to exist before counting rows.
        waitUntil(() -> main.findViewById(R.id.fragment_jk_recycler) != null);
        RecyclerView list = rows(main, R.id.fragment_jk_recycler, 1);
        // The own camera's row must show its more button.
        assertEquals(View.VISIBLE, inRow(list, 0, R.id.jk_list_item_btn_more).getVisibility());
        click(main, R.id.fragment_jk_btn_type);
        // Pressing the type button switches the list to a grid layout.
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void watchLiveAndPickARecordingOfToday() {
        int hour = Calendar.getInstance(Locale.CHINA).get(Calendar.HOUR_OF_DAY);
        // The recording is dated at the top of the current hour, so at 14:35 the hour is 14 and
        // time is "14:00:00".
        String time = String.format(Locale.CHINA, "%02d:00:00", hour);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        add("jk_rec", "stream", "chid001", "recfile", "http://127.0.0.1/live/chid001/a.mp4", "rectime", today + " " + time, "recip", "127.0.0.1");
        Jk2DeviceActivity devices = start(Jk2DeviceActivity.class);
        clickItem(devices(devices), 0);
        Jk2HistoryActivity history = next(Jk2HistoryActivity.class);
        // one group an hour, from this hour back to 0:00; the recording is in the first
        RecyclerView hours = rows(history, R.id.activity_jk2_history_rv, hour + 1);
        // Opening the first group adds its single recording as a row right under it, so the list
        // grows by one to hour + 2 rows and the recording sits at position 1.
        clickItem(hours, 0);
        RecyclerView list = rows(history, R.id.activity_jk2_history_rv, hour + 2);
        clickItem(list, 1);
        // The tapped recording's bean must be the one now marked as checked.
        Jk2HistoryBean recording = (Jk2HistoryBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1);
        assertTrue(recording.isChecked());
        assertEquals(time, text(inRow(list, 1, R.id.jk_test_item_text_title)));
        View sound = history.findViewById(R.id.activity_jk2_history_btn_sound);
        sound.performClick();
        // After one tap, the sound button's tag becomes "1".
        assertEquals("1", sound.getTag());
    }

    @Test
    public void liveViewMovesToTheAddressOfALaterReply() {
        Jk2DeviceActivity devices = start(Jk2DeviceActivity.class);
        clickItem(devices(devices), 0);
        WebView live = next(Jk2HistoryActivity.class).findViewById(R.id.activity_jk_test_webview);
        // The live view first loads the camera's stored WebRTC address.
        waitUntil(() -> "http://127.0.0.1/webrtc/chid001".equals(live.getUrl()));
        // The address is changed in the backend after the page has loaded, so only a later reply
        // can carry it to the screen.
        backend.store.update(null, "jk_device", camera.get("id"), json("webrtcurl", "http://127.0.0.1/webrtc/chid002"));
        // Advances the main looper's clock by 20 seconds, which lets a delayed reload run and pick
        // up the new address.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        waitUntil(() -> "http://127.0.0.1/webrtc/chid002".equals(live.getUrl()));
    }

    @Test
    public void renameACamera() {
        Jk2DeviceActivity devices = start(Jk2DeviceActivity.class);
        inRow(devices(devices), 0, R.id.jk_list_item_btn_more).performClick();
        // The more button opens a popup menu, and 修改名称 leads to the edit screen.
        popupMenu("修改名称");
        Jk2DeviceInfoEditActivity edit = next(Jk2DeviceInfoEditActivity.class);
        type(edit, R.id.activity_jk2_device_info_edit_edit_name, "后门");
        click(edit, R.id.activity_jk2_device_info_edit_btn_submit);
        dismissPopup();
        // The new name must be stored on the same camera row.
        assertEquals("后门", row("jk_device", camera.get("id")).get("name").getAsString());
    }

    @Test
    public void shareACameraAndTakeTheShareBack() {
        Jk2DeviceActivity devices = start(Jk2DeviceActivity.class);
        inRow(devices(devices), 0, R.id.jk_list_item_btn_more).performClick();
        popupMenu("共享");
        Jk2ShareActivity shares = next(Jk2ShareActivity.class);
        click(shares, R.id.activity_jk2_share_btn_add);
        Jk2AddShareActivity add = next(Jk2AddShareActivity.class);
        type(add, R.id.activity_jk2_add_share_edit_username, OTHER);
        type(add, R.id.activity_jk2_add_share_edit_xm, "王五");
        ((CheckBox) add.findViewById(R.id.activity_jk2_cb_hf)).setChecked(true);
        click(add, R.id.activity_jk2_add_share_btn_submit);
        dismissPopup();
        // The first (and only) jk_fx row is the share just made.
        JsonObject share = backend.store.list(null, "jk_fx").get(0);
        assertEquals("1", share.get("hf").getAsString());

        RecyclerView list = rows(shares, R.id.activity_jk2_share_rv, 1);
        inRow(list, 0, R.id.jk2_share_item_btn_more).performClick();
        popupMenu("删除");
        // Picking 删除 on the share's row must remove the jk_fx row, and the test waits for the
        // request to finish.
        waitUntil(() -> backend.store.list(null, "jk_fx").isEmpty());
    }

    @Test
    public void oldCameraListShowsMyCameras() {
        JkMainActivity main = start(JkMainActivity.class);
        // The only check is that the older list screen shows the one seeded camera.
        rows(main, R.id.activity_jk_main_recycler, 1);
    }
}
