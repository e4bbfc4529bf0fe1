package gps;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.litiangpsw_android.GpswHomeActivity;
import com.example.litiangpsw_android.Login;
import com.example.litiangpsw_android.mode.Globle_Mode;
import com.example.litianlibray.LiTianAlertDialog;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.linphone.activity.LinphoneActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import testsupport.AppTest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The tracker's tests: a main-app user, the tracker's shared config cleared, and screen helpers. */
abstract class GpsTest extends AppTest {
    static final String USER = "13800000001";

    @Before
    public void freshTracker() {
        Globle_Mode.configBean = null;
        signIn(USER, "123456");
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen as AppTest does, keeping its controller to close it after the test. */
    @Override
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Closes the screens, which stops their refresh timers and playback threads. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    /** Leaves a screen and comes back to it (it reloads in onResume). */
    void leaveAndReturn(Activity activity) {
        for (ActivityController<?> screen : screens) if (screen.get() == activity) screen.pause().resume();
    }

    /** Opens the tracker as the RCW tab does with a saved account. */
    GpswHomeActivity tracker(String name, String password) {
        app.getSharedPreferences(Login.PREFS_NAME, 0).edit().putString("name", name).putString("password", password).commit();
        rcwTab();
        return next(GpswHomeActivity.class);
    }

    void rcwTab() {
        LinphoneActivity main = start(LinphoneActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.main_navigation)).setSelectedItemId(R.id.navigation_rcw);
    }

    /** Taps an entry of the tracker home's grid. */
    static void menu(GpswHomeActivity home, String title) {
        clickText(home.findViewById(R.id.activity_gpsw_home_rv), title);
    }

    /** The row view a list shows at a position. */
    static View row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        layout(row);
        return row;
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** Long-presses a row and picks an entry of the menu popup that opens. */
    static void longPressRow(Activity screen, ListView list, int position, String entry) {
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        LiTianAlertDialog menu = field(screen, "liTianAlertDialog");
        ListView items = menu.getContentView().findViewById(com.example.litianlibray.R.id.selectalertdialog_list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (entry.equals(((TextView) row(items, i).findViewById(com.example.litianlibray.R.id.selectalertdialog_item_txt)).getText().toString())) {
                items.performItemClick(row(items, i), i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The SweetAlertDialog shown last, once it shows this title. */
    SweetAlertDialog sweet(String title) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm(SweetAlertDialog dialog) {
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    /** Picks an entry of the list MaterialDialog shown last. */
    void pick(String label) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        layout(items);
        clickText(items, label);
    }

    /** The demo account's car of this plate, as stored on the stand-in. */
    JsonObject car(String plate) {
        return backend.store.first(null, "gps_cars", "carNO", plate);
    }

    /** Hands a car of the demo account over to a tracker account (as the platform's staff do). */
    void giveCar(String plate, String name) {
        JsonObject owner = new JsonObject();
        owner.add("owner", backend.store.first(null, "gps_users", "userName", name).get("userID"));
        backend.store.update(null, "gps_cars", car(plate).get("id"), owner);
    }

    /** Lets the main looper's clock run on (for what the screens post with a delay). */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether a toast with this text was shown (other parts' services may toast after it). */
    static boolean shown(String text) {
        return ShadowToast.showedToast(text);
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view showing this text that takes clicks itself or through an ancestor (a title above a button of the same text does not). */
    static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()) && clickable(view) != null) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        return view;
    }

    /** Clicks the view that shows this text, or its nearest ancestor that takes clicks. */
    static void clickText(View root, String label) {
        layout(root);
        View view = find(root, label);
        assertNotNull("no " + label, view);
        clickable(view).performClick();
    }
}
