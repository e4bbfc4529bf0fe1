/*
 * Tests the move-car QR code screens. Each test seeds rows in "ewm" and related tables, starts a
 * qr activity, acts on its lists, buttons and dialogs, then checks stored rows or screen text.
 * Setup adds the OTHER account and signs in USER, so seeded codes default to USER as issuer and
 * holder while OTHER receives transfers or acts as distributor. Teardown clears the location
 * properties that the add-distributor test sets. code and distributor fill in every field the
 * screens read, and each test overrides only what its case needs.
 */
package qr_iot_jk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.example.ltlinphone.R;
import com.google.gson.JsonObject;
import com.mancj.materialsearchbar.MaterialSearchBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.qr.QrAddDlActivity;
import org.linphone.activity.qr.QrBindActivity;
import org.linphone.activity.qr.QrBlacklistActivity;
import org.linphone.activity.qr.QrCallLogActivity;
import org.linphone.activity.qr.QrDlActivity;
import org.linphone.activity.qr.QrFxActivity;
import org.linphone.activity.qr.QrJsActivity;
import org.linphone.activity.qr.QrLstActivity;
import org.linphone.activity.qr.QrMainActivity;
import org.linphone.activity.qr.QrMineActivity;
import org.linphone.activity.qr.QrPhotoActivity;
import org.linphone.activity.qr.QrSellActivity;
import org.linphone.activity.qr.QrTotalActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the move-car QR codes (jobs/business.md, section qr): from the Home entry's
 * screen QrMainActivity through the screens to the server stand-in and back.
 */
public class QrJobsTest extends PartTest {

    @Before
    public void signInUser() {
        // OTHER gets an account because transfers and the distributor row name it as the receiving
        // user.
        backend.addAccount(OTHER, "123456");
        signIn(USER, "123456");
    }

    @After
    public void noLocation() {
        // Only addADistributorWhereIAm sets these, but they are cleared after every test.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    /** A code issued by USER; more fields as name, value pairs. */
    JsonObject code(String fybh, String... fields) {
        // Defaults: not activated, issued and held by USER, no owner, sdxsj "100" and sdejfc "30".
        // The statistics test expects 100 yuan for an own sale and the settlement test expects
        // 30.00 commission per code.
        JsonObject code = add("ewm", "fybh", fybh, "lx", "挪车码", "fyzt", "未激活", "sj", "", "overdate", "",
                "faburen", USER, "chren", USER, "owner", "", "fyhm", "", "fyxx", "", "sdxsj", "100", "sdejfc", "30",
                "lylx", "来源其他", "ejtx", "未结算");
        // fields must come in name, value pairs; each pair overrides or adds one property.
        for (int i = 0; i < fields.length; i += 2) code.addProperty(fields[i], fields[i + 1]);
        // Written back so the store holds the overrides, and the returned object carries them too.
        backend.store.update(null, "ewm", code.get("id"), code);
        return code;
    }

    JsonObject distributor() {
        // OTHER as distributor under USER, who is sj and sjname.
        return add("ewm_dl", "username", OTHER, "realname", "李四", "sj", USER, "sjname", USER, "address", "天河路1号",
                "dw", "李四车行", "bz", "", "adddate", "2024-05-01 10:00:00", "tp1", "", "tp2", "");
    }

    @Test
    public void bindPhoneAndPlateToMyCode() {
        // An activated code owned by USER, so it appears in the mine list.
        JsonObject code = code("1001", "owner", USER, "fyzt", "已激活", "sj", "2024-05-01 10:00:00");
        QrMainActivity main = start(QrMainActivity.class);
        click(main, R.id.activity_qr_main_btn_mine);
        QrMineActivity mine = next(QrMineActivity.class);
        clickItem(rows(mine, R.id.activity_qr_mine_recycler, 1), 0);
        QrBindActivity bind = next(QrBindActivity.class);
        assertEquals("1001", text(bind, R.id.activity_qr_bind_text_bh));

        click(bind, R.id.activity_qr_bind_btn_edit_phone);
        input("13912345678");
        click(bind, R.id.activity_qr_bind_btn_edit_cph);
        input("粤A12345");
        // Saving through the toolbar stores the plate in fyxx and the phone in fyhm.
        clickText(bind.getToolBar(), "保存");
        waitUntil(() -> "粤A12345".equals(row("ewm", code.get("id")).get("fyxx").getAsString()));
        assertEquals("13912345678", row("ewm", code.get("id")).get("fyhm").getAsString());
    }

    @Test
    public void myCodeReachesTheBindScreenThroughAParcel() {
        code("1001", "owner", USER, "fyzt", "已激活", "sj", "2024-05-01 10:00:00");
        QrMineActivity mine = start(QrMineActivity.class);
        clickItem(rows(mine, R.id.activity_qr_mine_recycler, 1), 0);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // the system hands the intent to the next screen as a parcel
        Parcel parcel = Parcel.obtain();
        // The started intent goes through a parcel and is read back, so its extras arrive as they
        // would between processes.
        shadowOf(app).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        // The extras class loader is set to the app's, so the bean classes in the extras can be
        // found when unparceled.
        intent.setExtrasClassLoader(QrBindActivity.class.getClassLoader());
        QrBindActivity bind = start(QrBindActivity.class, intent);
        assertEquals("1001", text(bind, R.id.activity_qr_bind_text_bh));
    }

    @Test
    public void blacklistACallerAndTakeHimOff() {
        code("1001", "owner", USER, "fyzt", "已激活", "sj", "2024-05-01 10:00:00");
        // One call record to code 1001, which the call log lists.
        add("ewm_th", "fybh", "1001", "zjhm", "13700000000", "stime", "2024-05-02 08:00:00", "etime", "2024-05-02 08:01:00");
        QrMineActivity mine = start(QrMineActivity.class);
        RecyclerView codes = rows(mine, R.id.activity_qr_mine_recycler, 1);
        inRow(codes, 0, R.id.qr_mine_item_btn_call_log).performClick();
        QrCallLogActivity calls = next(QrCallLogActivity.class);
        RecyclerView list = rows(calls, R.id.activity_qr_call_log_recycler, 1);
        inRow(list, 0, R.id.qr_call_log_item_btn_blacklist).performClick();
        pressDialog(DialogAction.POSITIVE);
        // Blacklisting after the confirm dialog adds one ewm_hmd row and hides the row's blacklist
        // button.
        waitUntil(() -> backend.store.list(USER, "ewm_hmd").size() == 1
                && inRow(list, 0, R.id.qr_call_log_item_btn_blacklist).getVisibility() != View.VISIBLE);

        clickText(calls.getToolBar(), "黑名单");
        QrBlacklistActivity blacklist = next(QrBlacklistActivity.class);
        RecyclerView blocked = rows(blacklist, R.id.activity_qr_blacklist_recycler, 1);
        inRow(blocked, 0, R.id.qr_blacklist_item_btn_del).performClick();
        waitUntil(() -> backend.store.list(USER, "ewm_hmd").isEmpty());
        // Deleting on the blacklist screen empties the table, and the call log's button must show
        // again.
        waitUntil(() -> inRow(list, 0, R.id.qr_call_log_item_btn_blacklist).getVisibility() == View.VISIBLE);
    }

    @Test
    public void transferACodeFromSalesManagement() {
        JsonObject code = code("1001");
        code("1002");
        QrMainActivity main = start(QrMainActivity.class);
        click(main, R.id.activity_qr_main_btn_sell);
        QrSellActivity sell = next(QrSellActivity.class);
        RecyclerView list = rows(sell, R.id.activity_qr_sell_rv, 2);
        // Both unactivated codes count, so the count reads "2".
        assertEquals("2", text(sell, R.id.activity_qr_sell_text_count));

        click(sell, R.id.activity_qr_sell_btn_manage);
        CheckBox box = (CheckBox) inRow(list, 0, R.id.qr_sell_item_cb);
        // The box is marked pressed before the click, as a finger tap would leave it.
        box.setPressed(true);
        box.performClick();
        click(sell, R.id.activity_qr_sell_btn_auth);
        input(OTHER);
        // Transferring to OTHER moves chren and sets lylx to "分销转出".
        waitUntil(() -> OTHER.equals(row("ewm", code.get("id")).get("chren").getAsString()));
        assertEquals("分销转出", row("ewm", code.get("id")).get("lylx").getAsString());
    }

    @Test
    public void activatedCodesOfferNoManageButton() {
        code("1001", "fyzt", "已激活", "sj", "2024-05-01 10:00:00");
        code("1002");
        QrSellActivity sell = start(QrSellActivity.class, new Intent(app, QrSellActivity.class).putExtra("ej", false));
        RecyclerView list = rows(sell, R.id.activity_qr_sell_rv, 2);
        java.util.List<?> states = field(sell, "mZtList");
        // The state list fills asynchronously, so the picker is opened only once mZtList has
        // entries.
        waitUntil(() -> !states.isEmpty());
        click(sell, R.id.activity_qr_sell_btn_zt);
        // Picking the state at index 1 narrows the list to one row, and the manage button is then
        // hidden.
        pick(1);
        rows(sell, list, 1);
        assertEquals(View.GONE, sell.findViewById(R.id.activity_qr_sell_btn_manage).getVisibility());
    }

    @Test
    public void salesStatisticsOfTheMonth() {
        // Today's time in the stored format, so both activated codes fall in the current month.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        code("1001", "fyzt", "已激活", "sj", today);
        // Held by OTHER and sold at 80, so it counts as sold by others rather than as an own sale.
        code("1002", "fyzt", "已激活", "sj", today, "chren", OTHER, "sdxsj", "80");
        code("1003");
        QrSellActivity sell = start(QrSellActivity.class, new Intent(app, QrSellActivity.class).putExtra("ej", false));
        rows(sell, R.id.activity_qr_sell_rv, 3);
        clickText(sell.getToolBar(), "统计");
        QrTotalActivity total = next(QrTotalActivity.class);
        rows(total, R.id.activity_qr_total_rv, 2);
        waitUntil(() -> text(total, R.id.activity_qr_total_text_brxs).equals("本人销售:1个,100元"));
        assertEquals("他人代销:1个,80元", text(total, R.id.activity_qr_total_text_trdx));
        assertEquals("已激活:2个,未激活:1个", text(total, R.id.activity_qr_total_text_jh));
        // Two activated codes at the default sdejfc 30 give 2 × 30 = 60.00 commission. The own
        // sale shows 100, the other's 80, and the split is 2 activated, 1 not.
        assertEquals("共2条,佣金合计60.00元", text(total, R.id.activity_qr_total_text_sum));
    }

    @Test
    public void addADistributorWhereIAm() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The device is placed at 23.13, 113.26, and the new distributor row must carry that
        // latitude.
        System.setProperty("location.latitude", "23.13");
        System.setProperty("location.longitude", "113.26");
        QrMainActivity main = start(QrMainActivity.class);
        click(main, R.id.activity_qr_main_btn_dl);
        QrDlActivity dl = next(QrDlActivity.class);
        click(dl, R.id.activity_qr_dl_btn_add);
        QrAddDlActivity add = next(QrAddDlActivity.class);
        type(add, R.id.activity_qr_add_dl_edit_dw, "李四车行");
        type(add, R.id.activity_qr_add_dl_edit_realname, "李四");
        type(add, R.id.activity_qr_add_dl_edit_username, OTHER);
        click(add, R.id.activity_qr_add_dl_btn_submit);
        waitUntil(add::isFinishing);
        JsonObject row = backend.store.first(null, "ewm_dl", "username", OTHER);
        assertEquals(USER, row.get("sj").getAsString());
        assertEquals(23.13, row.get("la").getAsDouble(), 1e-6);

        // The add screen's result is handed back with -1, RESULT_OK, so the distributor list
        // reloads and shows the one new row.
        shadowOf(dl).receiveResult(shadowOf(dl).getNextStartedActivityForResult().intent, -1, null);
        rows(dl, R.id.activity_qr_dl_rv, 1);
    }

    @Test
    public void handCodesToADistributorAndListThem() {
        distributor();
        JsonObject code = code("1001");
        QrDlActivity dl = start(QrDlActivity.class);
        RecyclerView list = rows(dl, R.id.activity_qr_dl_rv, 1);
        inRow(list, 0, R.id.qr_dl_item_btn_fx).performClick();
        QrFxActivity fx = next(QrFxActivity.class);
        // Entering code number 1001 and submitting hands that code to the distributor, so its
        // chren becomes OTHER.
        type(fx, R.id.activity_qr_fx_edit_dz, "1001");
        click(fx, R.id.activity_qr_fx_btn_submit);
        waitUntil(() -> OTHER.equals(row("ewm", code.get("id")).get("chren").getAsString()));

        inRow(list, 0, R.id.qr_dl_item_btn_ewm).performClick();
        // The distributor's code list shows the one handed-over code.
        QrLstActivity lst = next(QrLstActivity.class);
        rows(lst, R.id.activity_qr_lst_rv, 1);
    }

    @Test
    public void afterASettlementTheCodesListShowsAndSearchesAllCodes() {
        code("1001", "fyzt", "已激活", "sj", "2024-05-01 10:00:00", "chren", OTHER);
        code("1002", "chren", OTHER);
        // The list is opened for codes held by OTHER under USER: two codes, one activated.
        QrLstActivity lst = start(QrLstActivity.class, new Intent(app, QrLstActivity.class).putExtra("chren", OTHER).putExtra("sj", USER));
        RecyclerView list = rows(lst, R.id.activity_qr_lst_rv, 2);
        RadioButton active = lst.findViewById(R.id.activity_qr_lst_rb_yjh);
        active.setPressed(true);
        active.performClick();
        // The activated filter narrows the list to one row.
        rows(lst, list, 1);
        inRow(list, 0, R.id.qr_lst_item_btn_js).performClick();
        // Settling that code and confirming reloads the list with both codes and the "all" button
        // checked.
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        rows(lst, list, 2);
        assertTrue(((RadioButton) lst.findViewById(R.id.activity_qr_lst_rb_qb)).isChecked());

        MaterialSearchBar search = lst.findViewById(R.id.activity_qr_lst_searchbar);
        search.enableSearch();
        // Both 1001 and 1002 contain "100", so the search keeps 2 rows.
        views(search, EditText.class).get(0).setText("100");
        assertEquals(2, count(list));
    }

    @Test
    public void aDistributorsPhotoShowsAgainWhenReopened() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        distributor();
        QrDlActivity dl = start(QrDlActivity.class);
        RecyclerView list = rows(dl, R.id.activity_qr_dl_rv, 1);
        inRow(list, 0, R.id.qr_dl_item_btn_photo).performClick();
        QrPhotoActivity photo = next(QrPhotoActivity.class);
        waitUntil(() -> photo.findViewById(R.id.activity_qr_photo_btn_img_1).getVisibility() == View.VISIBLE);
        click(photo, R.id.activity_qr_photo_btn_img_1);
        // A real 40×40 JPEG is written so the photo screen has an image file to load.
        File file = folder.newFile("dl.jpg");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        // The picker's result is returned with the file path under
        // MultiImageSelector.EXTRA_RESULT.
        shadowOf(photo).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        // Once the image is set, the button reads "修改图片".
        waitText(photo, R.id.activity_qr_photo_btn_img_1, "修改图片");

        inRow(list, 0, R.id.qr_dl_item_btn_photo).performClick();
        // Reopening the photo screen from the same row must show the saved image again.
        waitText(next(QrPhotoActivity.class), R.id.activity_qr_photo_btn_img_1, "修改图片");
    }

    @Test
    public void settleWithADistributor() {
        distributor();
        // An activated code held by OTHER with ejtx "未结算" by default, so it is due for settlement.
        JsonObject code = code("1001", "fyzt", "已激活", "sj", "2024-05-01 10:00:00", "chren", OTHER);
        QrDlActivity dl = start(QrDlActivity.class);
        RecyclerView list = rows(dl, R.id.activity_qr_dl_rv, 1);
        layout(dl);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // A long press on the row opens a chooser whose item 1 leads to settlement.
        select(1);
        QrJsActivity js = next(QrJsActivity.class);
        rows(js, R.id.activity_qr_js_rv, 1);
        assertEquals("1", text(js, R.id.activity_qr_js_text_count));
        // One code at the default sdejfc 30 gives an amount of "30.00".
        assertEquals("30.00", text(js, R.id.activity_qr_js_text_je));

        click(js, R.id.activity_qr_js_btn_yjjs);
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitUntil(() -> "已结算".equals(row("ewm", code.get("id")).get("ejtx").getAsString()));
        // Settling all and confirming marks the code "已结算", and the unsettled count drops to "0".
        waitUntil(() -> "0".equals(text(js, R.id.activity_qr_js_text_count)));
    }
}
