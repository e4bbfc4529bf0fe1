/*
 * Runs the app's launch path once under Robolectric with native graphics and reports what the home
 * screen shows. The launcher asks for VisitorActivity, which asks for a new LinphoneActivity, and
 * both are started through next(). Once the home menu list has more than one item, the decor view
 * is laid out at 1080 × 1920. Its visible texts are then printed in tree order, and the frame is
 * drawn into target/start.png.
 */
package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.VisitorActivity;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppTest;

/**
 * The start (not a test; run with {@code mvn -q test -Dtest=StartApp}): the server stand-in on loopback,
 * the launcher started through the application class under Robolectric, the main looper run through
 * the first server calls, then what the screen shows is printed and drawn to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + backend.url());
        start(LinphoneActivity.class);
        // Only the second LinphoneActivity, the one VisitorActivity asks for, is kept as the home
        // screen.
        next(VisitorActivity.class);
        LinphoneActivity home = next(LinphoneActivity.class);
        RecyclerView menu = home.findViewById(com.example.ltlinphone.R.id.fragment_main_home_recycler_view);
        // Waits for an adapter with more than one item before the screen is measured and read.
        waitUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 1);
        View screen = home.getWindow().getDecorView();
        // The decor view gets an exact 1080 × 1920 size, matching the bitmap, so that draw below
        // has bounds to paint into.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(screen, texts);
        System.out.println("screen: " + home.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Native graphics mode is what lets this canvas hold real pixels for the PNG.
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with its whole subtree, so only texts that can be seen
        // are listed. Empty texts are left out as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
