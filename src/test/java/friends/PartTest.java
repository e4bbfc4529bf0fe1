package friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTest;

import static org.junit.Assert.assertNotNull;

/** Rows put straight into the server stand-in (what the property company and devices set up) and screen helpers. */
abstract class PartTest extends AppTest {
    static final String USER = "13800000001";
    static final String OTHER = "13900000002";

    JsonObject add(String table, Object... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] instanceof Number) row.addProperty((String) fields[i], (Number) fields[i + 1]);
            else row.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
        }
        return backend.store.add(null, table, row);
    }

    JsonObject row(String table, Object id) {
        return backend.store.get(null, table, id);
    }

    static String str(JsonObject row, String field) {
        return row.get(field).getAsString();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Waits until the list holds this many rows of data. */
    RecyclerView rows(View root, int listId, int count) {
        waitUntil(() -> {
            layout(root);
            RecyclerView list = root.findViewById(listId);
            return list != null && list.getAdapter() instanceof BaseQuickAdapter
                    && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count;
        });
        return root.findViewById(listId);
    }

    RecyclerView rows(Activity activity, int listId, int count) {
        return rows(activity.getWindow().getDecorView(), listId, count);
    }

    /** A view of the row at this adapter position. */
    View inRow(RecyclerView list, int position, int id) {
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView.findViewById(id);
    }

    String text(Activity activity, int id) {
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
        View view = find(root, label);
        assertNotNull("no " + label, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    MaterialDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return (MaterialDialog) dialog;
    }

    /** Types into the input of the MaterialDialog shown last and confirms it. */
    void input(String text) {
        dialog().getInputEditText().setText(text);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Picks an entry of the list MaterialDialog shown last. */
    void pick(String label) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label) != null);
        MaterialDialog dialog = dialog();
        layout(dialog.getWindow().getDecorView());
        RecyclerView items = dialog.getRecyclerView();
        layout(items);
        clickText(items, label);
    }

    /** Picks an entry of the plain list dialog (AlertDialog) shown last. */
    static void pickAlert(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(which), which, which);
    }
}
