/*
 * Robolectric tests of the home menu in LinphoneActivity, built on CoreTest helpers such as
 * signIn, start, tapEntry, waitUntil and backend. They check that every served entry opens an
 * accepted screen. They also check that the phone-state permission is asked before services start,
 * and that a menu reply with no ads still fills the menu.
 */
package core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.content.pm.PackageManager;

import com.example.ltlinphone.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.litiangpsw_android.Login;
import com.hjq.permissions.XXPermissions;

import org.junit.Test;
import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.NodePublisherActivity;
import org.linphone.activity.QRScanActivity;
import org.linphone.activity.WebActivity;
import org.linphone.activity.broadband.BroadbandMainActivity;
import org.linphone.activity.face.FaceHomeActivity;
import org.linphone.activity.fcw_v2.FcwV2HomeActivity;
import org.linphone.activity.iot.IotMainActivity;
import org.linphone.activity.jk2.Jk2DeviceActivity;
import org.linphone.activity.kd.KdManageActivity;
import org.linphone.activity.kd.KdPointMapOldActivity;
import org.linphone.activity.oa.AllAppActivity;
import org.linphone.activity.oa.AttendanceActivity;
import org.linphone.activity.oa.ClientsManagementActivity;
import org.linphone.activity.oa.EmployeeLocationActivity;
import org.linphone.activity.oa.MessageActivity;
import org.linphone.activity.oa.VisitingClientsActivity;
import org.linphone.activity.park.ParkHomeActivity;
import org.linphone.activity.qr.QrMainActivity;
import org.linphone.activity.recharge.RechargeHomeActivity;
import org.linphone.activity.shop.ShopListActivity;
import org.linphone.activity.shop.ShopMainActivity;
import org.linphone.activity.sp.SpLoginActivity;
import org.linphone.activity.tc.TcMainActivity;
import org.linphone.activity.xx.XxHomeActivity;
import org.linphone.beans.HomeMenuBean2;
import org.linphone.beans.MenuBean;
import org.linphone.fragment.tab.UnlockingFragment;
import org.linphone.mode.Globle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home menu: each entry that the stand-in serves opens its screen. */
public class CoreHomeJobsTest extends CoreTest {
    /**
     * Maps an entry title to the activity classes it may open. Most titles accept one class, and
     * "卫星定位" accepts two.
     */
    private static final Map<String, List<Class<?>>> SCREENS = new HashMap<>();

    static {
        // In each row the first element is the title and the rest are classes. KdManageActivity is
        // listed under two titles.
        Object[][] screens = {
                {"来访验证", QRScanActivity.class}, {"房产", FcwV2HomeActivity.class}, {"停车场", TcMainActivity.class},
                {"停车", ParkHomeActivity.class}, {"挪车二维码", QrMainActivity.class}, {"扫码充电", RechargeHomeActivity.class},
                {"宽带管理", BroadbandMainActivity.class}, {"视频监控", Jk2DeviceActivity.class}, {"智能设备", IotMainActivity.class},
                {"人脸识别", FaceHomeActivity.class}, {"香薰", XxHomeActivity.class}, {"直播", NodePublisherActivity.class},
                {"移动办公", AllAppActivity.class}, {"通知", MessageActivity.class}, {"考勤", AttendanceActivity.class},
                {"拜访客户", VisitingClientsActivity.class}, {"员工位置", EmployeeLocationActivity.class},
                {"客户管理", ClientsManagementActivity.class}, {"审批系统", SpLoginActivity.class}, {"仓管系统", WebActivity.class},
                {"商城", ShopMainActivity.class}, {"商城管理", ShopListActivity.class}, {"宽带覆盖", KdPointMapOldActivity.class},
                {"宽带工单", KdManageActivity.class}, {"工单管理", KdManageActivity.class},
                // a user the tracker does not know yet gets its login screen
                {"卫星定位", com.example.litiangpsw_android.GpswHomeActivity.class, Login.class}};
        for (Object[] s : screens) {
            List<Class<?>> types = new ArrayList<>();
            // Starts at 1 to skip the title in column 0.
            for (int i = 1; i < s.length; i++) types.add((Class<?>) s[i]);
            SCREENS.put((String) s[0], types);
        }
    }

    @Test
    public void everyServedEntryOpensItsScreen() {
        signIn("13800000001", "pw1234");
        // Permissions and GPS are granted up front so taps open screens directly instead of
        // stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LinphoneActivity home = start(LinphoneActivity.class);
        List<String> failures = new ArrayList<>();
        for (HomeMenuBean2.MBean group : groups(homeMenu(home))) {
            for (MenuBean entry : group.getData()) {
                String title = entry.getTitle();
                tapEntry(home, title);
                // This entry switches to the UnlockingFragment tab instead of starting an
                // activity. The home tab is restored before the next tap.
                if ("社区门禁".equals(title)) {
                    waitUntil(() -> fragment(home, UnlockingFragment.class) != null && fragment(home, UnlockingFragment.class).isVisible());
                    tab(home, R.id.navigation_home);
                    continue;
                }
                waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
                // Taking the intent off the queue means the next entry's wait sees only its own
                // launch.
                Intent intent = shadowOf(app).getNextStartedActivity();
                String opened = intent.getComponent().getClassName();
                // Failures are collected instead of asserted, so one run reports every bad entry.
                // A title missing from SCREENS counts as a failure.
                if (!SCREENS.containsKey(title) || SCREENS.get(title).stream().noneMatch(t -> t.getName().equals(opened))) {
                    failures.add(title + " opened " + opened);
                    continue;
                }
                try {
                    // The screen is started with the same intent. It passes when shown, or when it
                    // finishes at once, for example by redirecting.
                    Activity screen = screen(Class.forName(opened).asSubclass(Activity.class), intent).get();
                    assertTrue(screen.getWindow().getDecorView().isShown() || screen.isFinishing());
                } catch (Throwable e) {
                    failures.add(title + ": " + opened + " fails: " + e);
                }
            }
        }
        // Comparing against an empty list prints every collected failure when the test fails.
        assertEquals(Arrays.asList(), failures);
    }

    @Test
    public void aSignedInUserIsAskedForThePhoneStateFirstAndTheServicesStartWhenItIsGiven() {
        signIn("13800000001", "pw1234");
        // The key is cleared so the wait below can see it set again once the services start.
        Globle.BAIDU_MAP_AK = "";
        LinphoneActivity home = start(LinphoneActivity.class);
        tapEntry(home, "商城");
        MaterialDialog ask = materialDialog();
        assertEquals("设备信息读取权限", ask.getTitleView().getText().toString());
        // Without the permission the tap only raises the dialog, and no activity is started.
        assertNull(shadowOf(app).peekNextStartedActivity());

        ask.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> home.getFragmentManager().findFragmentByTag("XXPermissions") != null);
        // the platform's question, answered yes
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The test answers the platform request itself by granting the permission and calling the
        // XXPermissions fragment's result method.
        home.getFragmentManager().findFragmentByTag("XXPermissions").onRequestPermissionsResult(XXPermissions.REQUEST_CODE,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> "standin-baidu-ak".equals(Globle.BAIDU_MAP_AK));
        // The same tap now opens the shop, since the permission is held.
        tapEntry(home, "商城");
        next(ShopMainActivity.class);
    }

    @Test
    public void aMenuReplyWithoutAdsStillShowsTheMenu() {
        signIn("13800000001", "pw1234");
        // The reply carries a menu but no ads field. The test checks the first entry of the first
        // group.
        backend.on("oa", "menu_v2", c -> "{\"retun_code\":500,\"retun_msg\":\"成功\",\"menu\":"
                + "[{\"text\":\"社区生活\",\"data\":[{\"title\":\"房产\",\"text\":\"房产\",\"sub\":[]}]}]}");
        LinphoneActivity home = start(LinphoneActivity.class);
        assertEquals("房产", groups(homeMenu(home)).get(0).getData().get(0).getTitle());
    }
}
