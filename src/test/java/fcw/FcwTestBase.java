package fcw;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The property data the tests start from, put into the server stand-in's tables, and a few screen
 * helpers. The stand-in seeds four listings of nobody's account: 1 东海湾 and 2 中山花园 for sale,
 * 3 东海湾 and 4 万达广场 for rent.
 */
abstract class FcwTestBase extends AppTest {
    static final String USER = "13800000005";
    static final String OWNER = "13900000006";

    @Before
    public void signInUser() {
        backend.addAccount(OWNER, "654321");
        signIn(USER, "123456");
    }

    /** A listing on the shelf: lb "cs" or "cz", of owner, in estate xq; returns its id. */
    int listing(String owner, String lb, String xq, String zt) {
        JsonObject r = new JsonObject();
        String[][] f = {{"username", owner}, {"lb", lb}, {"city", "泉州市"}, {"fw", "丰泽区"}, {"xq", xq}, {"tx", "2室1厅"},
                {"mj", "90"}, {"jg", "cs".equals(lb) ? "150" : "2000"}, {"jgdw", "cs".equals(lb) ? "万元" : "元/月"},
                {"zhb", "精装"}, {"name", "李四"}, {"phone", "13911112222"}, {"jf", "20"}, {"sfsj", "上架"}, {"zt", zt},
                {"date", "2024-01-01 10:00:00"}, {"ld", "5"}, {"fh", "501"}};
        for (String[] kv : f) r.addProperty(kv[0], kv[1]);
        r.add("imgs", new com.google.gson.JsonArray());
        return backend.store.add(null, "fcw_fy", r).get("id").getAsInt();
    }

    void account(String user, String field, double value) {
        JsonObject fields = new JsonObject();
        fields.addProperty(field, value);
        backend.updateAccount(user, fields);
    }

    double account(String user, String field) {
        JsonObject a = backend.account(user);
        return a.has(field) ? a.get(field).getAsDouble() : 0;
    }

    List<JsonObject> rows(String user, String table) {
        return backend.store.list(user, table);
    }

    JsonObject row(String table, int id) {
        return backend.store.get(null, table, id);
    }

    /** Lays the whole screen out as a frame would. */
    void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /**
     * Waits until the list's adapter holds this many rows of data, then lays the screen out (not
     * before: the screens fill their lists on the network thread).
     */
    void waitData(Activity activity, RecyclerView list, int count) {
        waitUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        layout(activity);
    }

    void waitText(Activity activity, int id, String text) {
        waitUntil(() -> text.equals(((TextView) activity.findViewById(id)).getText().toString()));
    }

    /** Clicks the child view id of the row at this adapter position. */
    void clickInRow(Activity activity, RecyclerView list, int position, int id) {
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        holder.itemView.findViewById(id).performClick();
    }

    /** Presses a button of the MaterialDialog shown last. */
    void pressDialog(DialogAction action) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ((MaterialDialog) dialog).getActionButton(action).performClick();
    }

    /** The text of the status popup shown last, or null. */
    String popupText() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        TextView text = popup.getContentView().findViewById(R.id.status_pop_text_prompt);
        return text == null ? null : text.getText().toString();
    }

    /** The view under root showing this text (a toolbar action made in code), or null. */
    View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
