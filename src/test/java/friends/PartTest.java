package friends;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.linphone.base.BaseActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import static org.robolectric.Shadows.shadowOf;

/** Rows put straight into the server stand-in (what the property company and devices set up) and screen helpers. */
abstract class PartTest extends qr_iot_jk.PartTest {

    static String str(JsonObject row, String field) {
        return row.get(field).getAsString();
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

    /** The view that the screen put in its title bar. */
    static View barView(BaseActivity screen) {
        return ReflectionHelpers.getField(screen.getToolBar(), "mCustomView");
    }

    /** A small JPEG photo. */
    static File picture(File file) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The picker the screen opened returns a photo. */
    void pickPhoto(Activity screen, String name) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture(folder.newFile(name)).getAbsolutePath());
        Intent picker = shadowOf(app).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
    }
}
