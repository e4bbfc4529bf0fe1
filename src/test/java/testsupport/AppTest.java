package testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.linphone.beans.UserBean;
import org.linphone.inteface.LoginCallBackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.PhoneUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh server stand-in on a free loopback port for each test, the app's
 * {@code api.base.url} setting pointed at it, and the app's own screens started under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    protected Backend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        Globle_Mode.userBean = null;
        PhoneUtils.deviceId = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        backend = Backend.start(0, folder.newFolder("backend"));
        System.setProperty("api.base.url", backend.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("api.base.url");
    }

    /** Signs a user in as the login screens do: Login on the stand-in, then the app keeps the user. */
    protected UserBean signIn(String username, String password) {
        if (backend.account(username) == null) {
            backend.addAccount(username, password);
        }
        AtomicReference<Object> result = new AtomicReference<>();
        Globle_Mode.login(username, password, "Android", "", PhoneUtils.getDeviceId(app), "", 28, 1,
                new LoginCallBackListener() {
                    @Override
                    public void isLogin(boolean isLogin, UserBean userBean, String prompt) {
                        result.set(isLogin ? userBean : prompt);
                    }

                    @Override
                    public void networkError() {
                        result.set("networkError");
                    }

                    @Override
                    public void networkConttionTimeOut() {
                        result.set("timeout");
                    }
                });
        waitUntil(() -> result.get() != null);
        if (!(result.get() instanceof UserBean)) {
            fail("login refused: " + result.get());
        }
        Globle_Mode.saveUserInfoToLocal(app, (UserBean) result.get());
        Globle_Mode.userBean = null;
        return Globle_Mode.getLocalUser(app);
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts, for real, the activity that the app asks for next (waiting for it), checking its type. */
    protected <T extends Activity> T next(Class<T> type) {
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Runs the main looper until the condition holds (server calls run on threads and post back). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                // a worker thread may still be posting the view update that goes with what it changed
                pause(20);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + toast());
            }
            pause(20);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the row of a list at this adapter position, laying the list out first. */
    protected void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        holder.itemView.performClick();
    }

    /** Taps a map at the screen point of this place (laying the map out first if it has no size yet). */
    protected void tap(MapView map, LatLng where) {
        if (map.getWidth() == 0) {
            map.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            map.layout(0, 0, 1080, 1920);
        }
        Point at = map.getMap().getProjection().toScreenLocation(where);
        assertTrue("not on the map: " + where, at.x >= 0 && at.y >= 0 && at.x <= map.getWidth() && at.y <= map.getHeight());
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
            map.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
