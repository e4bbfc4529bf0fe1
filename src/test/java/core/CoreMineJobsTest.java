/*
 * Exercises the Mine tab's screens against the test backend. Each test signs USER in, opens a
 * screen from the tab, acts on it, and then checks both what the screen shows and what the backend
 * stored. Screens are reached in order by a click followed by next. Results of screens started for
 * a result are handed back by hand with receiveResult. Two tests run at a phone density so that a
 * page of ten transaction rows overflows the screen, which the scroll and load-more checks depend
 * on.
 */
package core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;
import com.example.ltlinphone.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.linphone.activity.CallbackActivity;
import org.linphone.activity.CompanyAlertNameActivity;
import org.linphone.activity.CompanyManageActivity;
import org.linphone.activity.CustomerServiceActivity;
import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.PersonalInfoActivity;
import org.linphone.activity.PhotoActivity;
import org.linphone.activity.SelectAreaActivity;
import org.linphone.activity.SelectCityActivity;
import org.linphone.activity.ShareActivity;
import org.linphone.activity.TransactionRecordsActivity;
import org.linphone.activity.WechatAttentionActivity;
import org.linphone.activity.WechatPayActivity;
import org.linphone.beans.ImgsBean;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's jobs: profile, recharge, company, feedback, WeChat link, service and share. */
public class CoreMineJobsTest extends CoreTest {
    private static final String USER = "13800000001";

    /**
     * Signs USER in before the home screen starts, so the Mine tab opens for that account rather
     * than for the guest.
     */
    private LinphoneActivity mine() {
        signIn(USER, "pw1234");
        return mineTab(start(LinphoneActivity.class));
    }

    @Test
    public void profileEditsAreKeptByTheStandInAndShownOnTheCard() {
        signIn(USER, "pw1234");
        // Location is granted up front so the home screen does not stop on a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Kept as a controller, not started through start, so the home screen can be paused and
        // resumed at the end to show the refreshed nickname.
        ActivityController<LinphoneActivity> controller = screen(LinphoneActivity.class, new Intent(app, LinphoneActivity.class));
        LinphoneActivity home = mineTab(controller.get());
        assertEquals("ID:" + USER, text(home, R.id.fragment_mine_text_username));
        click(home, R.id.fragment_mine_layout_mine);
        PersonalInfoActivity info = next(PersonalInfoActivity.class);

        click(info, R.id.activity_personal_info_layout_nickname);
        // The nickname, sex and signature edits each open a dialog, and each label is only checked
        // after the backend's reply updates it.
        input("小李");
        waitUntil(() -> "小李".equals(text(info, R.id.activity_personal_info_text_nickname)));

        click(info, R.id.activity_personal_info_layout_sex);
        clickInDialog("女");
        waitUntil(() -> "女".equals(text(info, R.id.activity_personal_info_text_sex)));

        click(info, R.id.activity_personal_info_layout_signature);
        input("你好");
        waitUntil(() -> "你好".equals(text(info, R.id.activity_personal_info_text_signature)));

        click(info, R.id.activity_personal_info_layout_address);
        SelectAreaActivity area = next(SelectAreaActivity.class);
        RecyclerView provinces = area.findViewById(R.id.activity_select_area_recycler_view);
        waitUntil(() -> count(provinces) > 0);
        // Picking the province at position 1 opens the city list, and picking its first city
        // closes both picker screens.
        clickItem(provinces, 1);
        SelectCityActivity city = next(SelectCityActivity.class);
        RecyclerView cities = city.findViewById(R.id.activity_select_city_recycler_view);
        waitUntil(() -> count(cities) > 0);
        clickItem(cities, 0);
        assertTrue(city.isFinishing());
        assertTrue(area.isFinishing());
        // The address is saved asynchronously, so the test waits until the backend's city field is
        // no longer empty before reading the account.
        waitUntil(() -> !backend.account(USER).get("city").getAsString().isEmpty());

        JsonObject account = backend.account(USER);
        assertEquals("小李", account.get("nc").getAsString());
        assertEquals("女", account.get("sex").getAsString());
        assertEquals("你好", account.get("qm").getAsString());
        assertFalse(text(info, R.id.activity_personal_info_text_address).isEmpty());
        // Pausing and resuming the home screen makes it show the nickname saved from the profile
        // screen.
        controller.pause().resume();
        assertEquals("小李", text(home, R.id.fragment_mine_text_nickname));
    }

    @Test
    public void aNewAvatarIsShownInTheViewerAlsoWhenTheNicknameIsChangedRightAfter() throws Exception {
        signIn(USER, "pw1234");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        // The avatar flow is an image picker followed by a crop, and both results are handed back
        // to the screen by hand below.
        click(info, R.id.activity_personal_info_layout_icon);
        File photo = folder.newFile("me.jpg");
        // The picked file holds four bytes.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // Returns the picked path in the extra the multi-image selector uses, which leads the
        // screen to start a crop.
        shadowOf(info).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        Intent crop = shadowOf(app).getNextStartedActivity();
        // The crop's output file is the one named by UCrop's output URI, so the cropped bytes are
        // written there before the crop result is returned.
        File cropped = new File(crop.<Uri>getParcelableExtra(UCrop.EXTRA_OUTPUT_URI).getPath());
        Files.write(cropped.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 3, 4});
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // the nickname is saved while the avatar is still on its way
        click(info, R.id.activity_personal_info_layout_nickname);
        // The nickname dialog is answered straight away, so the avatar upload and the nickname
        // save run at the same time.
        MaterialDialog nickname = (MaterialDialog) ShadowDialog.getLatestDialog();
        nickname.getInputEditText().setText("小李");
        nickname.getActionButton(DialogAction.POSITIVE).performClick();
        // Both saves must be done: the label shows the new nickname and the backend holds an icon.
        waitUntil(() -> "小李".equals(text(info, R.id.activity_personal_info_text_nickname))
                && !backend.account(USER).get("ico").getAsString().isEmpty());

        click(info, R.id.activity_personal_info_img_icon);
        ArrayList<ImgsBean> shown = shadowOf(app).getNextStartedActivity().getParcelableArrayListExtra(PhotoActivity.IMGS);
        // The viewer gets the cropped local file's path, not something older, even though the
        // nickname save ran in between.
        assertEquals(cropped.getAbsolutePath(), shown.get(0).getImg());
    }

    @Test
    public void rechargeByWeChatIsUnpaidUntilPaidThenShowsInTheBalance() {
        LinphoneActivity home = mine();
        click(home, R.id.fragment_mine_layout_cz);
        WechatPayActivity pay = next(WechatPayActivity.class);
        // A new account starts with a balance shown as "0.00".
        waitUntil(() -> "0.00".equals(text(pay, R.id.activity_wechat_pay_text_ye)));
        type(pay, R.id.activity_wechat_pay_edit_money, "20");
        click(pay, R.id.activity_wechat_pay_btn_pay);
        // The pay button stays disabled while the order request is out and is enabled again once
        // it returns, with the screen still open.
        assertFalse(pay.findViewById(R.id.activity_wechat_pay_btn_pay).isEnabled());
        waitUntil(() -> pay.findViewById(R.id.activity_wechat_pay_btn_pay).isEnabled());
        assertFalse(pay.isFinishing());

        assertEquals(1, backend.orders().size());
        JsonObject order = backend.orders().get(0);
        // The order is created unpaid; nothing is credited until the backend marks it paid.
        assertFalse(order.get("paid").getAsBoolean());

        // paid in WeChat after all, and WeChat reports back to the app
        backend.payOrder(order.get("out_trade_no").getAsString());
        PayResp answer = new PayResp();
        answer.errCode = 0;
        // errCode 0 reported through WXPayEntryActivity is what closes the pay screen with
        // RESULT_OK and the amount "20".
        start(WXPayEntryActivity.class).onResp(answer);
        waitUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("20", shadowOf(pay).getResultIntent().getStringExtra("money"));
        // A fresh pay screen reads the balance again and shows the credited 20 as "20.00".
        WechatPayActivity paid = start(WechatPayActivity.class);
        waitUntil(() -> "20.00".equals(text(paid, R.id.activity_wechat_pay_text_ye)));
    }

    @Test
    public void rechargeByAlipayStaysUnpaid() {
        LinphoneActivity home = mine();
        click(home, R.id.fragment_mine_layout_cz);
        WechatPayActivity pay = next(WechatPayActivity.class);
        // This item picks Alipay, which the backend records as kind "zfb".
        click(pay, R.id.wx_pay_result_layout_item2);
        type(pay, R.id.activity_wechat_pay_edit_money, "5");
        click(pay, R.id.activity_wechat_pay_btn_pay);
        waitUntil(() -> pay.findViewById(R.id.activity_wechat_pay_btn_pay).isEnabled());
        TextView answer = dialog().findViewById(android.R.id.message);
        // The Alipay attempt ends in a dialog whose message starts with "支付失败:resultStatus={", and
        // the order stays unpaid.
        assertTrue(answer.getText().toString().startsWith("支付失败:resultStatus={"));
        assertFalse(pay.isFinishing());
        assertFalse(backend.orders().get(0).get("paid").getAsBoolean());
        assertEquals("zfb", backend.orders().get(0).get("kind").getAsString());
    }

    @Test
    public void companyIsShownAndRenamedForAllItsMembers() {
        JsonObject company = new JsonObject();
        // Both accounts get the same qyid 7, which makes them members of one company.
        company.addProperty("qyid", 7);
        company.addProperty("qymc", "联天科技");
        backend.addAccount(USER, "pw1234");
        backend.updateAccount(USER, company);
        backend.addAccount("colleague", "pw");
        backend.updateAccount("colleague", company);
        LinphoneActivity home = mine();
        click(home, R.id.fragment_mine_layout_manager);
        CompanyManageActivity manage = next(CompanyManageActivity.class);
        waitUntil(() -> "联天科技".equals(text(manage, R.id.activity_company_manage_text_name)));
        // The company id is shown as "ID:" plus qyid, here "ID:7".
        assertEquals("ID:7", text(manage, R.id.activity_company_manage_text_id));

        click(manage, R.id.activity_company_manage_btn_alert);
        CompanyAlertNameActivity rename = next(CompanyAlertNameActivity.class);
        click(rename, R.id.activity_company_alert_name_btn);
        // An empty name is refused with a toast before any request is made.
        assertEquals("输入不能为空", toast());
        type(rename, R.id.activity_company_alert_name_edit, "星桥科技");
        click(rename, R.id.activity_company_alert_name_btn);
        waitUntil(rename::isFinishing);
        assertEquals("修改成功", toast());
        // The rename reaches every member, here the colleague's account as well.
        assertEquals("星桥科技", backend.account("colleague").get("qymc").getAsString());
        CompanyManageActivity again = start(CompanyManageActivity.class);
        waitUntil(() -> "星桥科技".equals(text(again, R.id.activity_company_manage_text_name)));
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackRefused() {
        LinphoneActivity home = mine();
        click(home, R.id.fragment_mine_layout_callback);
        CallbackActivity feedback = next(CallbackActivity.class);
        click(feedback, R.id.activity_callback_btn_submit);
        // Empty feedback is refused with a toast, and the screen stays open.
        assertEquals("输入内容不能为空", toast());
        type(feedback, R.id.activity_callback_edit_content, "开门太慢");
        click(feedback, R.id.activity_callback_btn_submit);
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功", toast());
        // The text is stored in the account's "yjfk" list under the field "fknr".
        assertEquals("开门太慢", backend.store.list(USER, "yjfk").get(0).get("fknr").getAsString());
    }

    @Test
    public void wechatLinkShowsTheAccountCode() {
        LinphoneActivity home = mine();
        click(home, R.id.fragment_mine_layout_code);
        WechatAttentionActivity link = next(WechatAttentionActivity.class);
        // The code shown is the account id padded to four digits, so id 12 would show as "0012".
        String code = String.format("%04d", backend.account(USER).get("id").getAsInt());
        waitUntil(() -> code.equals(text(link, R.id.activity_wechat_attention_text_code)));
    }

    @Test
    public void customerServiceCallsAndTheAppIsShared() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        LinphoneActivity home = mine();
        click(home, R.id.fragment_mine_btn_call);
        CustomerServiceActivity service = next(CustomerServiceActivity.class);
        click(service, R.id.activity_customer_service_layout_call);
        // The call goes through a confirmation dialog, and it ends in a dial intent, not a direct
        // call.
        pressDialog(DialogAction.POSITIVE);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:900100", dial.getDataString());

        click(home, R.id.fragment_mine_layout_share);
        ShareActivity share = next(ShareActivity.class);
        click(share, R.id.activity_share_btn_android_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Sharing starts a chooser whose wrapped EXTRA_INTENT is the ACTION_SEND intent carrying
        // the text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("download"));
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's density: ten rows fill more than the screen
    public void transactionsFilteredByKindWhileScrolling() throws Exception {
        signIn(USER, "pw1234");
        for (int i = 0; i < 9; i++) {
            // Nine recharge rows and one broadband-renewal row give ten rows, enough to overflow
            // the screen at this density.
            backend.store.add(USER, "ltcw", json("je", 10, "lx", "1", "lxmc", "充值", "pt", "微信", "bz", "充值", "adddate", "2024-05-01 10:00:00"));
        }
        backend.store.add(USER, "ltcw", json("je", 50, "lx", "2", "lxmc", "宽带续费", "pt", "余额", "bz", "续费1个月", "adddate", "2024-05-02 10:00:00"));
        TransactionRecordsActivity records = start(TransactionRecordsActivity.class);
        RecyclerView list = rows(records, R.id.activity_transaction_records_recycler_view, 10);
        // The filter button in the bar only exists after the screen has set it up, so the test
        // waits for it.
        waitUntil(() -> barButton(records) != null);
        barButton(records).performClick();
        clickInDialog("宽带续费");
        // the reply is in once it posts its view update; the list scrolls before that runs
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        // Snapshot of the main queue's size; the loop below waits up to 1000 × 10 ms, about ten
        // seconds, until the reply adds a message.
        int queued = queue.internalGetSize();
        for (int i = 0; i < 1000 && queue.internalGetSize() == queued; i++) Thread.sleep(10);
        // Scrolls while the filtered reply's update is still queued, so the list must cope with a
        // scroll against the old rows.
        list.scrollBy(0, 200);
        rows(records, list, 1);
        // After the filter only the renewal row is left, with its remark at the top.
        assertEquals("续费1个月", text(inRow(list, 0, R.id.broadband_financing_record_list_item_text_bz)));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void olderTransactionsAreAddedBelowWhenScrolledTo() {
        signIn(USER, "pw1234");
        // Fifteen rows: one page of ten and five more to load when the list is scrolled.
        for (int i = 1; i <= 15; i++) {
            backend.store.add(USER, "ltcw", json("je", 10, "lx", "1", "lxmc", "充值", "pt", "微信", "bz", "充值" + i, "adddate", "2024-05-01 10:00:00"));
        }
        TransactionRecordsActivity records = start(TransactionRecordsActivity.class);
        RecyclerView list = rows(records, R.id.activity_transaction_records_recycler_view, 10);
        // the list checks a moment later whether the first page fills the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling to position 10, just past the first page, asks for the next page, and the list
        // grows to 15.
        list.scrollToPosition(10);
        rows(records, list, 15);
        // Rows are listed newest first, so the fifteenth row added is at the top and the first at
        // position 14.
        assertEquals("充值15", text(inRow(list, 0, R.id.broadband_financing_record_list_item_text_bz)));
        assertEquals("充值1", text(inRow(list, 14, R.id.broadband_financing_record_list_item_text_bz)));
    }
}
