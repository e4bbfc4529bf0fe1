package qr_iot_jk;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.ltlinphone.R;
import com.google.gson.JsonObject;

import testsupport.AppTest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rows put straight into the server stand-in's tables (what the platform, the devices and the
 * web pages make outside the app) and the screen helpers of this part's tests (and of friends').
 */
public abstract class PartTest extends AppTest {
    protected static final String USER = "13800000001";
    protected static final String OTHER = "13900000002";

    /**
     * Fields go as name, value pairs, and the row comes back with the "id" the store gave it.
     */
    protected JsonObject add(String table, Object... fields) {
        return backend.store.add(null, table, json(fields));
    }

    /**
     * Throws if the row has no "id" or it is not a number.
     */
    static int id(JsonObject row) {
        return row.get("id").getAsInt();
    }

    /** Picks an entry of the select popup (LiTianAlertDialog) shown last. */
    void select(int position) {
        // Fails with "no popup" rather than a null pointer when nothing was shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ListView list = popup.getContentView().findViewById(R.id.selectalertdialog_list);
        // The row's position also serves as its item id.
        list.performItemClick(list.getChildAt(position), position, position);
    }
}
