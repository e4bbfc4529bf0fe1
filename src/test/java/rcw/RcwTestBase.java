package rcw;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.linphone.fragment.tab.RcwHomeFragment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recruitment tests: a signed-in user, rows put straight into the stand-in's rcw tables, and
 * the recruitment home (which no screen of the app hosts any more) in a bare activity.
 */
abstract class RcwTestBase extends AppTest {
    static final String USER = "13800000001";
    static final String OTHER = "13900000002";

    @Before
    public void signInUser() {
        signIn(USER, "123456");
    }

    static JsonObject row(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) o.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            else o.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return o;
    }

    /** A company of owner; returns its id. */
    int company(String owner, String qymc) {
        return backend.store.add(null, "rcw_qyxx", row("uid", owner, "qymc", qymc, "txdz", "中山路1号", "gsxz", "民营企业",
                "gsgm", "20-99", "qylx", "互联网", "lxdh", "0595-1234567", "lxr", "王经理")).get("id").getAsInt();
    }

    /** A posting of a company; returns its id. */
    int job(int qybh, String zwmc, String gzxz) {
        return backend.store.add(null, "rcw_zpzx", row("qybh", qybh, "zwmc", zwmc, "gzxz", gzxz, "sxwh", "本科", "gzjy", "1-3年",
                "nlyq", "不限", "yxfw", "5000-8000", "zprs", "3", "gzdz", "鲤城区", "fbsj", "2024-05-01 10:00:00",
                "lxdh", "13500000000", "bm", "技术部", "llcs", "0")).get("id").getAsInt();
    }

    /** A résumé of owner; returns its id. */
    int resume(String owner, String xm, String gkcd, String hylb) {
        return backend.store.add(null, "rcw_qzz", row("uid", owner, "xm", xm, "xb", "男", "csny", "1995-05", "lxdh", owner,
                "gkcd", gkcd, "qzgw", "Java开发", "hylb", hylb, "qwxz1", "6000", "qwxz2", "9000", "gzlx", "全职",
                "qwgzqy", "福建省  泉州市  鲤城区")).get("id").getAsInt();
    }

    /** The recruitment home, started in a bare activity. */
    Host home() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        waitUntil(() -> host.fragment.getView() != null);
        return host;
    }

    /** Confirms the MaterialDialog on screen, typing text first when it asks for input. */
    void confirm(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        if (text != null) dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a list holds (without BRVAH's load-more row). */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static class Host extends AppCompatActivity {
        RcwHomeFragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.example.ltlinphone.R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            fragment = new RcwHomeFragment();
            getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        }
    }

    /** The button a screen put at the end of its title bar. */
    static View barButton(org.linphone.base.BaseActivity screen) {
        return (View) field(screen.getToolBar(), "mCustomView");
    }

    /** A private field of a screen (to wait until a load has filled it). */
    static Object field(Object o, String name) {
        for (Class<?> type = o.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Clicks a view of the row at this position (a row button). */
    static void clickChild(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        holder.itemView.findViewById(id).performClick();
    }

    /** Chooses the first option of every column of the picker shown last, and confirms it. */
    static void pickFirst() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no picker shown", dialog);
        List<NumberPicker> pickers = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), pickers);
        for (NumberPicker picker : pickers) picker.setValue(0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void find(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) found.add((NumberPicker) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The rows of a table of the stand-in that have this field value. */
    List<JsonObject> rows(String table, String field, Object value) {
        return backend.store.find(null, table, r -> r.has(field) && r.get(field).getAsString().equals(String.valueOf(value)));
    }
}
