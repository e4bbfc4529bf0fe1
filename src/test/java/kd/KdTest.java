/*
 * Sets up the broadband field-work tests. Before each test it fixes the device's place through two
 * system properties, grants location, camera and storage permissions, turns the GPS provider on
 * and only then signs USER in. After each test the two properties are cleared again. The seeding
 * helpers write rows straight into the backend's kd_pd, kd_dw and kd_user tables, all tied to
 * USER, while openEntry and confirmDialog drive the screens.
 */
package kd;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.linphone.activity.kd.KdManageActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.AppTest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the broadband field-work tests: a signed-in worker at a known place, seeded rows, dialogs, map markers. */
abstract class KdTest extends AppTest {
    static final String USER = "13900000001";
    /**
     * The worker's fixed place, written to the location system properties before each test. The
     * point helper takes its own coordinates, so callers can seed points near this place.
     */
    static final double LA = 24.874, LO = 118.676;

    @Before
    public void signInAtWork() {
        // Concatenating with "" turns the double into its decimal text, so LA is stored as
        // "24.874".
        System.setProperty("location.latitude", "" + LA);
        System.setProperty("location.longitude", "" + LO);
        // Granted on the application shadow before any screen starts, so the screens' permission
        // checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Without this the shadow LocationManager would report the GPS provider as disabled.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Sign-in comes last, after the place and permissions are set.
        signIn(USER, "123456");
    }

    @After
    public void clearPlace() {
        // Cleared so a later test that expects no location (such as one looking for a "未定位"
        // refusal) does not inherit this place.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    /** An order as kd_pd_add_2 stores it, in the given state, logged by and assigned to USER. */
    JsonObject order(String zt, String gdlx, String account) {
        // The caller sets the state (zt) and type (gdlx), and the account name goes into both
        // username and bq. The logger, manager and installer fields are all USER, so the order
        // shows up as the worker's own.
        return backend.store.add(null, "kd_pd", json("lxr", "张三", "lxdh", "13500000000", "lxdz", "鲤城区中山路1号", "lrr", USER,
                "khjl", USER, "azg", USER, "azl", "", "cpid", "1", "sid", "35", "cid", "350500", "qid", "350502", "bz", "",
                "smhm", "350502199001010011", "username", account, "pwd", "888888", "yysj", "", "zt", zt, "gdlx", gdlx,
                "adddate", "2024-05-01 10:00:00", "pddate", "2024-05-02 09:00:00", "wcdate", "", "tv", "0", "smrz", "1",
                "live", "0", "bq", account));
    }

    /** A surveyed point of a category (22 AP box) near the worker, with rjs cores. */
    JsonObject point(String name, String lb, String code, double la, double lo) {
        // la and lo are stored as numbers and also joined into address, so 24.874 and 118.676 give
        // "24.874,118.676". The category goes to lb and the code to lbimg, and the core count rjs
        // is always "4".
        return backend.store.add(null, "kd_dw", json("name", name, "ms", "", "lb", lb, "lx", "8芯", "fid", "", "la", la, "lo", lo,
                "rjs", "4", "dqzt", "已建成", "lbimg", code, "color", "#2196F3", "address", la + "," + lo, "adddate", "2024-05-01 10:00:00",
                "lrr", USER, "sfjtb", "0", "sfylgl", "0", "yljm", 0));
    }

    JsonObject account(String username, String apid) {
        // Only username and apid come from the caller; every other field is fixed, and ssdl ties
        // the account to USER.
        return backend.store.add(null, "kd_user", json("username", username, "password", "888888", "xingming", "张三",
                "uid", "350502199001010011", "lxdh", "13500000000", "zhuzhi", "鲤城区中山路1号", "cpid", "1", "ontsn", "ZTEGC8A00009",
                "apid", apid, "aplx", "1", "fgdk", "8芯", "bq", username, "ssdl", USER, "lck", "正常", "jffs", "时间",
                "adddate", "2024-05-01 10:00:00", "disable_time", "2024-06-01 10:00:00", "gs", "", "reply", ""));
    }

    /** Opens the entry at this position of the broadband management menu (工单管理). */
    void openEntry(int position) {
        // The management screen is expected to list 6 entries before the one at this position is
        // clicked.
        clickItem(rows(start(KdManageActivity.class), R.id.activity_kd_manage_recycler_view, 6), position);
    }

    static void confirmDialog() {
        // Takes the most recent AlertDialog, so it must be called right after the action that
        // opens the dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog shown", dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button posted before the test checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
