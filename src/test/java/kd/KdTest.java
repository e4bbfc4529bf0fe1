package kd;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the broadband field-work tests: a signed-in worker at a known place, seeded rows, dialogs, map markers. */
abstract class KdTest extends AppTest {
    static final String USER = "13900000001";
    static final double LA = 24.874, LO = 118.676;

    @Before
    public void signInAtWork() {
        System.setProperty("location.latitude", "" + LA);
        System.setProperty("location.longitude", "" + LO);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        signIn(USER, "123456");
    }

    @After
    public void clearPlace() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    static JsonObject row(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Number) o.addProperty((String) pairs[i], (Number) v);
            else o.addProperty((String) pairs[i], String.valueOf(v));
        }
        return o;
    }

    /** An order as kd_pd_add_2 stores it, in the given state, logged by and assigned to USER. */
    JsonObject order(String zt, String gdlx, String account) {
        return backend.store.add(null, "kd_pd", row("lxr", "张三", "lxdh", "13500000000", "lxdz", "鲤城区中山路1号", "lrr", USER,
                "khjl", USER, "azg", USER, "azl", "", "cpid", "1", "sid", "35", "cid", "350500", "qid", "350502", "bz", "",
                "smhm", "350502199001010011", "username", account, "pwd", "888888", "yysj", "", "zt", zt, "gdlx", gdlx,
                "adddate", "2024-05-01 10:00:00", "pddate", "2024-05-02 09:00:00", "wcdate", "", "tv", "0", "smrz", "1",
                "live", "0", "bq", account));
    }

    /** A surveyed point of a category (22 AP box) near the worker, with rjs cores. */
    JsonObject point(String name, String lb, String code, double la, double lo) {
        return backend.store.add(null, "kd_dw", row("name", name, "ms", "", "lb", lb, "lx", "8芯", "fid", "", "la", la, "lo", lo,
                "rjs", "4", "dqzt", "已建成", "lbimg", code, "color", "#2196F3", "address", la + "," + lo, "adddate", "2024-05-01 10:00:00",
                "lrr", USER, "sfjtb", "0", "sfylgl", "0", "yljm", 0));
    }

    JsonObject account(String username, String apid) {
        return backend.store.add(null, "kd_user", row("username", username, "password", "888888", "xingming", "张三",
                "uid", "350502199001010011", "lxdh", "13500000000", "zhuzhi", "鲤城区中山路1号", "cpid", "1", "ontsn", "ZTEGC8A00009",
                "apid", apid, "aplx", "1", "fgdk", "8芯", "bq", username, "ssdl", USER, "lck", "正常", "jffs", "时间",
                "adddate", "2024-05-01 10:00:00", "disable_time", "2024-06-01 10:00:00", "gs", "", "reply", ""));
    }

    /** The view a screen put at the end of its title bar. */
    static View barButton(org.linphone.base.BaseActivity screen) {
        return field(screen.getToolBar(), "mCustomView");
    }

    /** The rows of a list (its adapter may add a load-more row). */
    static int rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Lays a list out so that its rows exist. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Clicks a view of the row at this position (a row button). */
    static void clickChild(RecyclerView list, int position, int id) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        holder.itemView.findViewById(id).performClick();
    }

    static View child(RecyclerView list, int position, int id) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView.findViewById(id);
    }

    /** Chooses the option at this index in the picker dialog shown last, and confirms it. */
    static void pick(int index) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no picker shown", dialog);
        List<NumberPicker> pickers = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), NumberPicker.class, pickers);
        pickers.get(0).setValue(index);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog shown", dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MaterialDialog materialDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return (MaterialDialog) dialog;
    }

    static void confirmMaterialDialog() {
        materialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> void find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add((T) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return (T) f.get(owner);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no field " + name);
    }

    /** The markers on a map that carry a point (to wait until a screen has drawn them). */
    static List<Marker> markers(BaiduMap map) {
        List<Marker> found = new ArrayList<>();
        for (Object o : KdTest.<List<?>>field(map, "overlays")) {
            if (o instanceof Marker && ((Marker) o).getExtraInfo() != null) found.add((Marker) o);
        }
        return found;
    }
}
