package gps;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.support.design.widget.BottomNavigationView;

import com.example.litiangpsw_android.GpswHomeActivity;
import com.example.litiangpsw_android.Login;
import com.example.litianlibray.LiTianAlertDialog;
import com.example.ltlinphone.R;

import com.example.litiangpsw_android.mode.Globle_Mode;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.linphone.activity.LinphoneActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.assertNotNull;

/** The tracker's tests: a main-app user, the tracker's shared config cleared, and screen helpers. */
abstract class GpsTest extends AppTest {
    static final String USER = "13800000001";

    @Before
    public void freshTracker() {
        Globle_Mode.configBean = null;
        if (!Fresco.hasBeenInitialized()) {
            // what the application does on a device (Fresco's native loader wants a library folder)
            app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
            Fresco.initialize(app);
        }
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

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view that shows this text, or its nearest ancestor that takes clicks. */
    static void clickText(View root, String label) {
        layout(root);
        View view = find(root, label);
        assertNotNull("no " + label, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }
}
