package friends;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import static org.robolectric.Shadows.shadowOf;

/** Rows put straight into the server stand-in (what the property company and devices set up) and screen helpers. */
abstract class PartTest extends qr_iot_jk.PartTest {

    static String str(JsonObject row, String field) {
        // A missing field gives a null from get and the call fails, so tests must name fields the
        // row has.
        return row.get(field).getAsString();
    }

    /** A small JPEG photo. */
    static File picture(File file) throws Exception {
        // A 40×40 RGB image without alpha, which the JPEG writer accepts.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The picker the screen opened returns a photo. */
    void pickPhoto(Activity screen, String name) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture(folder.newFile(name)).getAbsolutePath());
        // This must run after the screen has started its picker, because it answers the last
        // started activity.
        Intent picker = shadowOf(app).getNextStartedActivity();
        // The picker's result is a list of absolute paths under EXTRA_RESULT, here just one.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
    }
}
