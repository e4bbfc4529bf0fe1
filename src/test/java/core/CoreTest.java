package core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ltlinphone.R;

import org.linphone.activity.LinphoneActivity;
import org.linphone.beans.HomeMenuBean2;
import org.linphone.beans.MenuBean;

import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** What the core jobs' tests share: the Home menu as the start shows it, and reading the screen. */
abstract class CoreTest extends AppTest {

    /** The Home tab's menu list once the served menu is in it (the adapter's header is not a group). */
    @SuppressWarnings("unchecked")
    RecyclerView homeMenu(LinphoneActivity home) {
        RecyclerView menu = home.findViewById(R.id.fragment_main_home_recycler_view);
        // The menu fills only once the served reply is in, so an empty list means it has not
        // arrived yet.
        waitUntil(() -> count(menu) > 0);
        return menu;
    }

    @SuppressWarnings("unchecked")
    List<HomeMenuBean2.MBean> groups(RecyclerView menu) {
        // getData holds only the groups. The adapter's header is counted apart, which tapEntry has
        // to allow for.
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
                    // Adapter positions count the header first: with one header, group 0 sits at
                    // position 1.
                    int position = g + ((BaseQuickAdapter<?, ?>) menu.getAdapter()).getHeaderLayoutCount();
                    // A view holder exists only for a row that is bound and laid out. Without the
                    // scroll and the second layout pass, the lookup below could return null.
                    menu.scrollToPosition(position);
                    layout(home);
                    RecyclerView.ViewHolder group = menu.findViewHolderForAdapterPosition(position);
                    assertNotNull("group of " + title + " not shown", group);
                    // e is the entry's index within the group's own nested list.
                    clickItem(group.itemView.findViewById(R.id.fragment_home_item_layout_recycler), e);
                    return;
                }
            }
        }
        fail("no " + title + " in the Home menu");
    }

    /** Opens the Mine tab of the launcher. */
    LinphoneActivity mineTab(LinphoneActivity home) {
        tab(home, R.id.navigation_mine);
        // The Mine fragment's layout appears only after the tab switch has run, so this waits for
        // it.
        waitUntil(() -> home.findViewById(R.id.fragment_mine_layout_mine) != null);
        return home;
    }

    boolean shows(View root, String label) {
        View view = find(root, label);
        // isShown also requires every parent to be visible, so a label in a hidden tab does not
        // count.
        return view != null && view.isShown();
    }

    /** The fragment of this type that a screen holds, or null. */
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
