package testsupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.linphone.activity.LinphoneActivity;
import org.linphone.base.BaseActivity;
import org.linphone.beans.UserBean;
import org.linphone.inteface.LoginCallBackListener;
import org.linphone.mode.Globle_Mode;
import org.linphone.utils.PhoneUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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
    /** The screens this test started, taken to their end after it. */
    protected final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // Static state from the last test is cleared: the signed-in user, the device id, and
        // EventBus's default instance, which is made anew on the next getDefault() so earlier
        // screens' subscribers receive nothing.
        Globle_Mode.userBean = null;
        PhoneUtils.deviceId = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Port 0 lets the system pick a free port, so tests never share one.
        backend = Backend.start(0, folder.newFolder("backend"));
        // Set before any screen or request starts, so every call goes to this test's backend.
        System.setProperty("api.base.url", backend.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        // the screens end as the app's lifecycle ends them (their onStop/onDestroy cancel their
        // timers), and the requests a test started end in it, so that they change nothing in the next
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        // Requests still running get up to 10 s to end before the backend stops under them.
        long end = System.currentTimeMillis() + 10000;
        while (requestRunning() && System.currentTimeMillis() < end) {
            pause(20);
        }
        backend.stop();
        System.clearProperty("api.base.url");
    }

    /** Whether a thread is at work in a request of the app's (sending it, or handling its answer). */
    private static boolean requestRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // Idle pool threads wait instead of running, so only running threads count.
            if (thread.getKey().getState() != Thread.State.RUNNABLE) continue;
            for (StackTraceElement frame : thread.getValue()) {
                String name = frame.getClassName();
                // Frames of the app's request code and of the SOAP and HTTP clients it calls.
                if (name.startsWith("org.linphone.mode.Globle") || name.startsWith("org.ksoap2")
                        || name.startsWith("okhttp3.RealCall") || name.startsWith("com.example.litiangpsw_android.mode")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Signs a user in as the login screens do: Login on the stand-in, then the app keeps the user. */
    protected UserBean signIn(String username, String password) {
        // The account is created only once, so a second signIn() of the same user reuses it.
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
        // Cleared after saving, so the user returned is the one read back from local storage.
        Globle_Mode.userBean = null;
        return Globle_Mode.getLocalUser(app);
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return screen(type, intent).get();
    }

    /** Starts a screen, keeping its controller to end it after the test. */
    protected <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start, resume and visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** Starts, for real, the activity that the app asks for next (waiting for it), checking its type. */
    protected <T extends Activity> T next(Class<T> type) {
        // Only peeked while waiting; getNextStartedActivity() takes it off the queue, so each
        // intent is started once.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Comparing class names, a click that opens another screen fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Runs the main looper until the condition holds (server calls run on threads and post back). */
    protected void waitUntil(BooleanSupplier condition) {
        // A 20 s limit for each condition.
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
                // The last toast is often the reason the app gave.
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
        layout(list);
        // The list is laid out again after scrolling, so that the row at the position is bound.
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        holder.itemView.performClick();
    }

    /** Selects a tab of the launcher's bottom navigation. */
    protected static void tab(LinphoneActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.main_navigation)).setSelectedItemId(item);
    }

    /** Taps a map at the screen point of this place (laying the map out first if it has no size yet). */
    protected void tap(MapView map, LatLng where) {
        if (map.getWidth() == 0) {
            layout(map);
        }
        Point at = map.getMap().getProjection().toScreenLocation(where);
        // A point outside the map's bounds would go to no place on it.
        assertTrue("not on the map: " + where, at.x >= 0 && at.y >= 0 && at.x <= map.getWidth() && at.y <= map.getHeight());
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up at the same time and point make a tap.
            MotionEvent event = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
            map.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays a view out at the screen's size (1080 x 1920), so that its lists make their rows. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Lays the whole screen out, as a frame would. */
    protected static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** The text a TextView shows. */
    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits until the view id of the screen (laid out) shows this text. */
    protected void waitText(Activity activity, int id, String text) {
        waitUntil(() -> {
            layout(activity);
            TextView view = activity.findViewById(id);
            return view != null && text.equals(view.getText().toString());
        });
    }

    /** The first TextView under root that shows this text, or null. */
    protected static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The views of a type under root. */
    protected static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /**
     * Lays root out and clicks the first view showing this text that takes clicks, itself or
     * through its nearest ancestor that does (a title above a button of the same text does not).
     */
    protected static void clickText(View root, String label) {
        layout(root);
        View view = clickable(root, label);
        assertNotNull("no " + label, view);
        view.performClick();
    }

    private static View clickable(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A view of the row at this adapter position of a list (laid out and scrolled to the row). */
    protected static View inRow(RecyclerView list, int position, int id) {
        layout(list);
        list.scrollToPosition(position);
        // The second layout binds the row the scroll brought into view.
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView.findViewById(id);
    }

    /** Clicks a view of the row at this adapter position (a row button). */
    protected static void clickInRow(RecyclerView list, int position, int id) {
        inRow(list, position, id).performClick();
    }

    /** The rows of data a list holds (BRVAH's header, load-more and empty rows not counted). */
    protected static int count(RecyclerView list) {
        // getData() holds only the data rows; the header, load-more and empty rows live outside
        // it.
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The items an AdapterView (a ListView, a Spinner) holds. */
    protected static int count(AdapterView<?> view) {
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    /** The row view a ListView shows at a position. */
    protected static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row each time.
        View row = list.getAdapter().getView(position, null, list);
        layout(row);
        return row;
    }

    protected static void clickRow(ListView list, int position) {
        // The position is passed as the id too.
        list.performItemClick(row(list, position), position, position);
    }

    /** Waits until the list holds this many rows of data, laying the screen out (the screens fill their lists on the network thread). */
    protected RecyclerView rows(Activity activity, RecyclerView list, int count) {
        waitUntil(() -> {
            layout(activity);
            return count(list) == count;
        });
        layout(activity);
        return list;
    }

    /** Waits until the screen has the list (a fragment's comes later) holding this many rows of data. */
    protected RecyclerView rows(Activity activity, int listId, int count) {
        waitUntil(() -> {
            layout(activity);
            RecyclerView list = activity.findViewById(listId);
            return list != null && count(list) == count;
        });
        layout(activity);
        return activity.findViewById(listId);
    }

    /** A private field, looked up through the superclasses too. */
    protected static <T> T field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    /** The view a screen put at the end of its title bar. */
    protected static View barButton(BaseActivity screen) {
        return field(screen.getToolBar(), "mCustomView");
    }

    /** The markers on a map that carry data (to wait until a screen has drawn them). */
    protected static List<Marker> markers(BaiduMap map) {
        List<Marker> found = new ArrayList<>();
        // The map keeps its overlays in a private field; only markers with extra info are counted.
        for (Object o : AppTest.<List<?>>field(map, "overlays")) {
            if (o instanceof Marker && ((Marker) o).getExtraInfo() != null) found.add((Marker) o);
        }
        return found;
    }

    /** The text of the status popup shown last, while it shows, or null. */
    protected String popupText() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) return null;
        TextView text = popup.getContentView().findViewById(R.id.status_pop_text_prompt);
        return text == null ? null : text.getText().toString();
    }

    /** Waits for the status popup and lets its time (1.5 s) run out, which runs its callback. */
    protected void dismissPopup() {
        waitUntil(() -> popupText() != null);
        // 1600 ms is just past the popup's 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    /** The dialog shown last, once one shows. */
    protected Dialog dialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected MaterialDialog materialDialog() {
        return (MaterialDialog) dialog();
    }

    /** Presses a button of the MaterialDialog shown last. */
    protected void pressDialog(DialogAction action) {
        materialDialog().getActionButton(action).performClick();
    }

    /** Types into the input of the MaterialDialog shown last and confirms it. */
    protected void input(String text) {
        materialDialog().getInputEditText().setText(text);
        pressDialog(DialogAction.POSITIVE);
    }

    /** Clicks the entry with this text in the dialog shown last (a list, a bottom menu or its buttons). */
    protected void clickInDialog(String label) {
        clickText(dialog().getWindow().getDecorView(), label);
    }

    /** Picks the entry with this text of the list MaterialDialog shown last, once it lists it. */
    protected void pick(String label) {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!(dialog instanceof MaterialDialog) || !dialog.isShowing()) return false;
            layout(dialog.getWindow().getDecorView());
            return find(dialog.getWindow().getDecorView(), label) != null;
        });
        clickText(materialDialog().getRecyclerView(), label);
    }

    /** Picks the entry with this title of the popup menu (a support PopupMenu's list) shown last. */
    protected void popupMenu(String title) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no popup menu", popup);
        ListView list = views(popup.getContentView(), ListView.class).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                // No row view is passed; the menu reacts to the position.
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no " + title + " in the menu");
    }

    /** Sets the columns of the number picker dialog shown last to the option at this index, and confirms it. */
    protected static void pick(int index) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no picker shown", dialog);
        // Every column is set to the same index.
        for (NumberPicker picker : views(dialog.getWindow().getDecorView(), NumberPicker.class)) picker.setValue(index);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of a screen, once finished, back to the screen that started it for a result. */
    protected void returnTo(Activity parent, Activity child) {
        waitUntil(child::isFinishing);
        // Robolectric does not hand results back by itself; the child's result code and intent are
        // passed on here.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A row of name, value pairs (numbers stay numbers). */
    protected static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            // Numbers stay JSON numbers; anything else, null included, is stored as
            // String.valueOf(), so null becomes the text "null". An odd count of arguments throws.
            if (pairs[i + 1] instanceof Number) o.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            else o.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return o;
    }

    /** A row of a table of the stand-in. */
    protected JsonObject row(String table, Object id) {
        return backend.store.get(null, table, id);
    }

    /** The rows of a table of the stand-in, of a user (or of all for null). */
    protected List<JsonObject> rows(String user, String table) {
        return backend.store.list(user, table);
    }

    /** Sets a number of a user's account on the stand-in (a balance, points). */
    protected void setAccount(String user, String field, double value) {
        backend.updateAccount(user, json(field, value));
    }

    protected double accountValue(String user, String field) {
        JsonObject a = backend.account(user);
        // A field the account lacks reads as 0.
        return a.has(field) ? a.get(field).getAsDouble() : 0;
    }
}
