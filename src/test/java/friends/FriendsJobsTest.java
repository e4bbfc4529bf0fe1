package friends;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.example.ltlinphone.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.friends.AddFriendActivity;
import org.linphone.activity.friends.AddFriendsCircleActivity;
import org.linphone.activity.friends.FriendDetailActivity;
import org.linphone.activity.friends.FriendsCircleActivity;
import org.linphone.activity.friends.FriendsCircleDetailActivity;
import org.linphone.activity.friends.FriendsListActivity;
import org.linphone.activity.friends.NewFriendsActivity;
import org.linphone.activity.friends.PersonalFriendsCircleActivity;
import org.linphone.fragment.FriendsListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends and moments (section 5), through the screens and the server stand-in. */
public class FriendsJobsTest extends PartTest {

    @Before
    public void user() {
        FriendsListActivity.isAllowNetLoad = true;
        FriendsListFragment.isAllowNetLoad = true;
        // Granted on the shadow application so camera permission checks pass during the tests.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        backend.addAccount(OTHER, "123456");
        // OTHER gets a nickname through the nc field, and the friend list and detail screens are
        // expected to show it.
        JsonObject name = new JsonObject();
        name.addProperty("nc", "王五");
        backend.updateAccount(OTHER, name);
        // Signing in last means every test starts as USER, with OTHER already on the server.
        signIn(USER, "123456");
    }

    /** USER and OTHER in each other's lists, as an accepted request leaves them. */
    private void friends() {
        // One hytxl row per direction, where username is the list owner and hyhy the friend, and
        // both rows carry the accepted status.
        add("hytxl", "username", USER, "hyhy", OTHER, "sq", "同意", "bz", "", "fjxx", "", "xxh", "", "adddate", "2024/05/01 10:00:00");
        add("hytxl", "username", OTHER, "hyhy", USER, "sq", "同意", "bz", "", "fjxx", "", "xxh", "", "adddate", "2024/05/01 10:00:00");
    }

    /**
     * Adds a pyq row for user with a fixed posting time, then writes an empty imgs array onto it
     * in a second step and returns the updated row, so the moment has text only.
     */
    private JsonObject moment(String user, String text) {
        JsonObject row = add("pyq", "username", user, "nr", text, "la", "", "lo", "", "wz", "", "kqx", "", "av", "", "fbsj", "2024/05/01 10:00:00");
        JsonObject imgs = new JsonObject();
        imgs.add("imgs", new JsonArray());
        return backend.store.update(null, "pyq", row.get("id"), imgs);
    }

    @Test
    public void seeMyFriends() {
        friends();
        FriendsListActivity list = start(FriendsListActivity.class);
        // Waits until exactly one friend row has loaded before reading its name.
        RecyclerView rows = rows(list, R.id.activity_friends_list_recycler, 1);
        // row 0 is the header
        assertEquals("王五", text(inRow(rows, 1, R.id.contacts_list_friend_item_text_name)));
    }

    @Test
    public void findSomeoneAndAskToBeFriends() {
        AddFriendActivity find = start(AddFriendActivity.class);
        EditText search = find.findViewById(R.id.activity_add_friend_edit_search);
        search.setText("13700000000");
        click(find, R.id.activity_add_friend_layout_content);
        // An unknown number keeps the search screen open and shows the not-found text in the
        // result view.
        waitUntil(() -> "该用户不存在".equals(text(find, R.id.activity_add_friend_text_result)));

        search.setText(OTHER);
        click(find, R.id.activity_add_friend_layout_content);
        // A known account closes the search screen and opens that account's detail screen instead.
        waitUntil(find::isFinishing);
        FriendDetailActivity detail = next(FriendDetailActivity.class);
        View add = detail.findViewById(R.id.activity_friend_detail_btn_add_friend);
        // The add button appears only after the detail has loaded, so the click waits for it.
        waitUntil(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        input("我是张三");
        // The request is stored as a single hytxl row owned by the person asked (username OTHER),
        // with the applying status and the typed note in fjxx. OTHER's hy count on the account
        // then rises to 1.
        waitUntil(() -> backend.store.list(null, "hytxl").size() == 1);
        JsonObject request = backend.store.list(null, "hytxl").get(0);
        assertEquals(OTHER, str(request, "username"));
        assertEquals("申请中", str(request, "sq"));
        assertEquals("我是张三", str(request, "fjxx"));
        waitUntil(() -> backend.account(OTHER).get("hy").getAsInt() == 1);
    }

    @Test
    public void acceptAFriendRequest() {
        // A pending request in USER's list from OTHER, with req set and a greeting in fjxx.
        add("hytxl", "username", USER, "hyhy", OTHER, "req", "1", "sq", "申请中", "bz", "", "fjxx", "你好", "xxh", "", "adddate", "2024/05/01 10:00:00");
        NewFriendsActivity requests = start(NewFriendsActivity.class);
        RecyclerView rows = rows(requests, R.id.activity_new_friends_recycler_view, 1);
        assertEquals("验证消息:你好", text(inRow(rows, 0, R.id.activity_new_friends_item_text_fjxx)));
        inRow(rows, 0, R.id.activity_new_friends_item_btn_agree).performClick();
        // Agreeing also writes the reverse row, so two rows exist and both carry the accepted
        // status. After that, the detail screen of the new friend opens.
        waitUntil(() -> backend.store.list(null, "hytxl").size() == 2);
        assertTrue(backend.store.list(null, "hytxl").stream().allMatch(r -> "同意".equals(str(r, "sq"))));
        FriendDetailActivity detail = next(FriendDetailActivity.class);
        assertEquals(OTHER, detail.getIntent().getStringExtra("hyhy"));
    }

    @Test
    public void remarkAFriendAndGiveAShortNumber() {
        friends();
        // Starts the detail for OTHER with isLoadById set, and waits until the nickname has loaded
        // before editing.
        FriendDetailActivity detail = start(FriendDetailActivity.class, new Intent(app, FriendDetailActivity.class)
                .putExtra("isLoadById", true).putExtra("hyhy", OTHER));
        waitUntil(() -> "王五".equals(text(detail, R.id.activity_friend_detail_text_name)));
        click(detail, R.id.activity_friend_detail_btn_remark);
        input("老王");
        // Both the remark (bz) and the short number (xxh) are written to USER's own row, not to
        // OTHER's.
        waitUntil(() -> "老王".equals(str(backend.store.first(null, "hytxl", "username", USER), "bz")));

        click(detail, R.id.activity_friend_detail_btn_short_number);
        input("8");
        waitUntil(() -> "8".equals(str(backend.store.first(null, "hytxl", "username", USER), "xxh")));
    }

    @Test
    public void postAMomentAndCommentOnItThenDeleteIt() {
        friends();
        AddFriendsCircleActivity post = start(AddFriendsCircleActivity.class);
        type(post, R.id.activity_add_friends_circle_edit_content, "今天天气不错");
        // The bar button posts the moment. Waiting on the pyq count confirms it was stored before
        // OTHER's moment is added, so USER's moment is the older one.
        barButton(post).performClick();
        waitUntil(() -> backend.store.list(null, "pyq").size() == 1);
        moment(OTHER, "朋友的动态");

        FriendsCircleActivity circle = start(FriendsCircleActivity.class);
        // Both moments show because friends() made OTHER a friend.
        rows(circle, R.id.activity_friends_circle_recycler_view, 2);
        click(circle, R.id.friends_circle_recycler_header_img_icon);
        PersonalFriendsCircleActivity mine = next(PersonalFriendsCircleActivity.class);
        // The personal circle holds only USER's own moment, at position 1 after the header.
        RecyclerView myRows = rows(mine, R.id.activity_personal_friends_circle_recycler_view, 1);
        inRow(myRows, 1, R.id.activity_personal_friends_circle_item_text_content_only).performClick();
        FriendsCircleDetailActivity detail = next(FriendsCircleDetailActivity.class);
        type(detail, R.id.activity_friends_circle_detail_edit_content, "沙发");
        click(detail, R.id.activity_friends_circle_detail_btn_send);
        // The comment is stored as one pyqpj row with its text in pjnr.
        waitUntil(() -> backend.store.list(null, "pyqpj").size() == 1);
        assertEquals("沙发", str(backend.store.list(null, "pyqpj").get(0), "pjnr"));

        click(detail, R.id.activity_friends_circle_detail_btn_delete);
        pressDialog(DialogAction.POSITIVE);
        waitUntil(detail::isFinishing);
        // After confirming, the detail screen closes and USER's moment is gone from the store.
        assertNull(backend.store.first(null, "pyq", "nr", "今天天气不错"));
    }

    @Test
    public void aMomentThatCannotBeSentStaysToBeSentAgain() {
        AddFriendsCircleActivity post = start(AddFriendsCircleActivity.class);
        type(post, R.id.activity_add_friends_circle_edit_content, "今天天气不错");
        backend.stop();
        barButton(post).performClick();
        waitUntil(() -> "networkError".equals(toast()));
        // On failure the screen stays open and keeps the typed text, so the moment can be sent
        // again.
        assertFalse(post.isFinishing());
        assertEquals("今天天气不错", text(post, R.id.activity_add_friends_circle_edit_content));
    }

    @Test
    public void onlyTheAuthorIsOfferedToDeleteAMoment() {
        friends();
        moment(OTHER, "朋友的动态");
        moment(USER, "我的动态");
        FriendsCircleActivity circle = start(FriendsCircleActivity.class);
        RecyclerView rows = rows(circle, R.id.activity_friends_circle_recycler_view, 2);
        // newest first, after the header: mine, then my friend's
        assertEquals(View.VISIBLE, inRow(rows, 1, R.id.friends_circle_recycler_item_btn_delete).getVisibility());
        // The friend's button is INVISIBLE rather than GONE, so it still keeps its space in the
        // row.
        assertEquals(View.INVISIBLE, inRow(rows, 2, R.id.friends_circle_recycler_item_btn_delete).getVisibility());
    }

    @Test
    public void aMomentOverAYearOldShowsItsYear() {
        moment(USER, "我的动态");
        FriendsCircleActivity circle = start(FriendsCircleActivity.class);
        RecyclerView rows = rows(circle, R.id.activity_friends_circle_recycler_view, 1);
        // The seeded posting time lies in an earlier year, so the time is shown in full, with year
        // and seconds.
        assertEquals("2024-05-01 10:00:00", text(inRow(rows, 1, R.id.friends_circle_recycler_item_text_time)));
    }
}
