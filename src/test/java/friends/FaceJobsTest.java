/*
 * Drives the face screens under Robolectric and checks the face rows in the backend's store.
 * Before each test the camera and storage-write permissions are granted and USER is signed in.
 * Photo selection goes through choosePicture, which answers both the picker and the crop screen
 * that follows it. The tests then check the saved rows, the list on the face main screen, and that
 * holding a row does not also open it.
 */
package friends;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.ltlinphone.R;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.face.FaceAddActivity;
import org.linphone.activity.face.FaceEditActivity;
import org.linphone.activity.face.FaceHomeActivity;
import org.linphone.activity.face.FaceMainActivity;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Face recognition (section 8): register, edit and delete faces, through the screens and the server stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceJobsTest extends PartTest {

    @Before
    public void user() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(USER, "123456");
    }

    /** The picker the screen opened returns a photo and the crop screen writes the cropped picture, as those screens do. */
    private void choosePicture(Activity screen) throws Exception {
        pickPhoto(screen, "face.jpg");
        // Choosing a photo makes the screen start the crop step. Its intent carries the URI where
        // the cropped result is expected.
        Intent crop = shadowOf(app).getNextStartedActivity();
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The file is written at that path before the result is returned, because the screen reads
        // the cropped picture from there.
        picture(new File(output.getPath()));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void registerMyFaceFromTheFaceHome() throws Exception {
        FaceHomeActivity home = start(FaceHomeActivity.class);
        // With no faces stored, the home screen shows its "none" text.
        waitUntil(() -> home.findViewById(R.id.activity_face_home_text_none).getVisibility() == View.VISIBLE);
        click(home, R.id.activity_face_home_btn_face_manage);
        FaceMainActivity faces = next(FaceMainActivity.class);
        waitUntil(() -> faces.findViewById(R.id.activity_face_main_layout_bottom).getVisibility() == View.VISIBLE);
        click(faces, R.id.activity_face_main_btn_add);
        FaceAddActivity add = next(FaceAddActivity.class);

        barButton(add).performClick();
        // Submitting with neither a picture nor a name gives both errors in one toast, one per
        // line.
        assertEquals("未添加人脸图片\n姓名不能为空", toast());

        click(add, R.id.activity_face_add_icon);
        choosePicture(add);
        type(add, R.id.activity_face_add_edit_name, "张三");
        barButton(add).performClick();
        waitUntil(add::isFinishing);
        JsonObject face = backend.store.list(null, "face").get(0);
        assertEquals("张三", str(face, "realname"));
        assertEquals(USER, str(face, "phone"));
        // The url points under the backend's /files/ path, which shows the picture was uploaded
        // before the row was saved.
        assertTrue(str(face, "url").startsWith(backend.url() + "/files/"));

        // The add screen's RESULT_OK is handed back by hand, and afterwards the list shows the new
        // face as its only row.
        shadowOf(faces).receiveResult(new Intent(faces, FaceAddActivity.class), Activity.RESULT_OK, null);
        RecyclerView list = rows(faces, R.id.activity_face_main_recycler, 1);
        assertEquals("张三", text(inRow(list, 0, R.id.face_info_item_text_name)));
    }

    @Test
    public void renameAndDeleteAFace() {
        add("face", "username", USER, "qyid", "", "facesb", "", "phone", USER, "realname", "张三", "url", "", "enddate", "2030-01-01");
        FaceMainActivity faces = start(FaceMainActivity.class);
        RecyclerView list = rows(faces, R.id.activity_face_main_recycler, 1);
        // The RecyclerView is laid out first so that a view holder exists at position 0.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        FaceEditActivity edit = next(FaceEditActivity.class);
        click(edit, R.id.activity_face_edit_btn_edit_name);
        input("张小三");
        barButton(edit).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("张小三", str(backend.store.list(null, "face").get(0), "realname"));

        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        pick("删除");
        // The row is removed from the store first, and after that the list is expected to be
        // empty.
        waitUntil(() -> backend.store.list(null, "face").isEmpty());
        rows(faces, R.id.activity_face_main_recycler, 0);
    }

    @Test
    public void holdingAFaceOffersDeleteWithoutOpeningIt() {
        add("face", "username", USER, "qyid", "", "facesb", "", "phone", USER, "realname", "张三", "url", "", "enddate", "2030-01-01");
        FaceMainActivity faces = start(FaceMainActivity.class);
        RecyclerView list = rows(faces, R.id.activity_face_main_recycler, 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Holding for one second, past the long-press timeout, before lifting the finger makes
        // this a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        pick("删除");
        // Only the delete menu opens: no activity is started, so the hold did not also count as a
        // tap that opens the edit screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
