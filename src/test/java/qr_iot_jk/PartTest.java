package qr_iot_jk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import org.linphone.base.BaseActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testsupport.AppTest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rows put straight into the server stand-in's tables (what the platform, the devices and the
 * web pages make outside the app) and the screen helpers of this part's tests (and of friends').
 */
public abstract class PartTest extends AppTest {
    protected static final String USER = "13800000001";
    protected static final String OTHER = "13900000002";

    protected JsonObject add(String table, Object... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] instanceof Number) row.addProperty((String) fields[i], (Number) fields[i + 1]);
            else row.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
        }
        return backend.store.add(null, table, row);
    }

    protected JsonObject row(String table, Object id) {
        return backend.store.get(null, table, id);
    }

    static int id(JsonObject row) {
        return row.get("id").getAsInt();
    }

    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    protected void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** Waits until the list holds this many rows (of its adapter's data). */
    protected RecyclerView rows(View root, int listId, int count) {
        waitUntil(() -> {
            layout(root);
            RecyclerView list = root.findViewById(listId);
            return list != null && list.getAdapter() instanceof BaseQuickAdapter
                    && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count;
        });
        return root.findViewById(listId);
    }

    protected RecyclerView rows(Activity activity, int listId, int count) {
        return rows(activity.getWindow().getDecorView(), listId, count);
    }

    /** A view of the row at this adapter position. */
    protected View inRow(RecyclerView list, int position, int id) {
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView.findViewById(id);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the text button that the screen put in its title bar. */
    void barButton(BaseActivity activity, String label) {
        View button = find(activity.getToolBar(), label);
        assertNotNull("no " + label + " in the title bar", button);
        button.performClick();
    }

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

    /** Clicks the view that shows this text, or its nearest ancestor that takes clicks. */
    protected static void clickText(View root, String label) {
        View view = find(root, label);
        assertNotNull("no " + label, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /** Clicks an entry of the dialog shown last (a bottom menu or a list). */
    void clickInDialog(String label) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    /** Waits for the status popup and lets its time (1.5 s) run out, which runs its callback. */
    void dismissPopup() {
        waitUntil(() -> popupText() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    protected MaterialDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return (MaterialDialog) dialog;
    }

    /** Types into the input of the MaterialDialog shown last and confirms it. */
    protected void input(String text) {
        dialog().getInputEditText().setText(text);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    void press(DialogAction action) {
        dialog().getActionButton(action).performClick();
    }

    /** The text of the status popup shown last, or null. */
    String popupText() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) return null;
        TextView text = popup.getContentView().findViewById(R.id.status_pop_text_prompt);
        return text == null ? null : text.getText().toString();
    }

    /** Picks the entry with this title of the popup menu (support PopupMenu) shown last. */
    void popupMenu(String title) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no popup menu", popup);
        ListView list = list(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no " + title + " in the menu");
    }

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks an entry of the select popup (LiTianAlertDialog) shown last. */
    void select(int position) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ListView list = popup.getContentView().findViewById(R.id.selectalertdialog_list);
        list.performItemClick(list.getChildAt(position), position, position);
    }
}
