package core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import org.linphone.activity.LinphoneActivity;
import org.linphone.beans.HomeMenuBean2;
import org.linphone.beans.MenuBean;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the core jobs' tests share: the Home menu as the start shows it, and reading the screen. */
abstract class CoreTest extends AppTest {

    /** The Home tab's menu list once the served menu is in it (the adapter's header is not a group). */
    @SuppressWarnings("unchecked")
    RecyclerView homeMenu(LinphoneActivity home) {
        RecyclerView menu = home.findViewById(R.id.fragment_main_home_recycler_view);
        waitUntil(() -> menu.getAdapter() != null && !((BaseQuickAdapter<HomeMenuBean2.MBean, ?>) menu.getAdapter()).getData().isEmpty());
        return menu;
    }

    @SuppressWarnings("unchecked")
    List<HomeMenuBean2.MBean> groups(RecyclerView menu) {
        return ((BaseQuickAdapter<HomeMenuBean2.MBean, ?>) menu.getAdapter()).getData();
    }

    /** Taps the Home menu entry with this title, as the user does. */
    void tapEntry(LinphoneActivity home, String title) {
        RecyclerView menu = homeMenu(home);
        List<HomeMenuBean2.MBean> groups = groups(menu);
        for (int g = 0; g < groups.size(); g++) {
            List<MenuBean> entries = groups.get(g).getData();
            for (int e = 0; e < entries.size(); e++) {
                if (title.equals(entries.get(e).getTitle())) {
                    layout(home);
                    int position = g + ((BaseQuickAdapter<?, ?>) menu.getAdapter()).getHeaderLayoutCount();
                    menu.scrollToPosition(position);
                    layout(home);
                    RecyclerView.ViewHolder group = menu.findViewHolderForAdapterPosition(position);
                    assertNotNull("group of " + title + " not shown", group);
                    clickItem(group.itemView.findViewById(R.id.fragment_home_item_layout_recycler), e);
                    return;
                }
            }
        }
        fail("no " + title + " in the Home menu");
    }

    /** Opens the Mine tab of the launcher. */
    LinphoneActivity mineTab(LinphoneActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.main_navigation)).setSelectedItemId(R.id.navigation_mine);
        waitUntil(() -> home.findViewById(R.id.fragment_mine_layout_mine) != null);
        return home;
    }

    /** Clicks the entry with this text in the dialog shown last (a list or its buttons). */
    void clickInDialog(String label) {
        View decor = dialog().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        clickText(decor, label);
    }

    void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The text of the status popup shown last, while it shows, or null. */
    String popupText() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) return null;
        TextView text = popup.getContentView().findViewById(R.id.status_pop_text_prompt);
        return text == null ? null : text.getText().toString();
    }

    /** Lets the status popup's time (1.5 s) run out. */
    void popupTimesOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    /** The dialog shown last, once one shows. */
    Dialog dialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view that shows this text (or its nearest ancestor that takes clicks). */
    void clickText(View root, String label) {
        View view = find(root, label);
        assertNotNull("no " + label, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    boolean shows(View root, String label) {
        View view = find(root, label);
        return view != null && view.isShown();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
