/*
 * Robolectric tests for the broadband screens, run against the backend PartTest provides, after a
 * shared setup grants permissions and signs in USER. Each test seeds records with add or the
 * account helper, walks the screens, then checks the stored records, the started intents or the
 * rows shown. The ID-card test feeds a photo of several megabytes and checks that it reaches the
 * face step by path, not in the intent. The two financial-record tests change the date range and
 * check the list shows only the new day's rows.
 */
package friends;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;

import com.example.ltlinphone.R;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.linphone.activity.broadband.BroadbandAuthenticationActivity;
import org.linphone.activity.broadband.BroadbandFinancingRecordActivity;
import org.linphone.activity.broadband.BroadbandMainActivity;
import org.linphone.activity.broadband.BroadbandRenewActivity;
import org.linphone.activity.broadband.auth.AuthFaceActivity;
import org.linphone.activity.broadband.auth.AuthIDCardActivity;
import org.linphone.activity.kd.KdAddOrderActivity;
import org.linphone.beans.IDCardBean;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Broadband accounts (section 7): the accounts, renewing one, the real-name checks. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BroadbandJobsTest extends PartTest {

    /**
     * Runs before each test: camera and storage are granted and USER is signed in.
     */
    @Before
    public void user() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(USER, "123456");
    }

    /** A broadband account of USER (what binding the modem of an install order leaves). */
    private JsonObject account(String username, String disable) {
        // add takes alternating field names and values. lxdh and ssdl tie the account to USER, and
        // disable is its expiry.
        return add("kd_user", "username", username, "password", "888888", "xingming", "张三", "uid", "350502199001010011", "lxdh", USER,
                "zhuzhi", "鲤城区中山路1号", "cpid", "1", "ontsn", "ZTEGC8A00001", "apid", "", "aplx", "1", "fgdk", "8芯", "bq", username,
                "ssdl", USER, "lck", "正常", "jffs", "时间", "adddate", "2024-05-01 10:00:00", "disable_time", disable, "gs", "", "reply", "");
    }

    @Test
    public void renewOneOfMyAccounts() {
        account("kd0001", "2030-01-01 00:00:00");
        // Puts a balance of 200 on USER so the renewal can be paid.
        setAccount(USER, "dqye", 200);
        BroadbandMainActivity home = start(BroadbandMainActivity.class);
        RecyclerView list = rows(home, R.id.activity_broadband_main_recycler_view, 1);
        assertEquals("kd0001", text(inRow(list, 0, R.id.broad_main_recycler_item_text_username)));
        inRow(list, 0, R.id.unlocking_recycler_item_btn_manage).performClick();
        BroadbandRenewActivity renew = next(BroadbandRenewActivity.class);
        waitUntil(() -> renew.findViewById(R.id.activity_broadband_renew_layout_root).getVisibility() == android.view.View.VISIBLE);
        // Lays out the window on each poll, then reads the submit button's text until it starts
        // with "立即续费".
        waitUntil(() -> {
            layout(renew.getWindow().getDecorView());
            return text(renew, R.id.activity_broadband_renew_btn_submit).startsWith("立即续费");
        });
        click(renew, R.id.activity_broadband_renew_btn_submit);
        pressDialog(com.afollestad.materialdialogs.DialogAction.POSITIVE);
        waitUntil(renew::isFinishing);
        JsonObject renewed = backend.store.first(null, "kd_user", "username", "kd0001");
        // Renewing moves the seeded expiry forward by one month.
        assertTrue(str(renewed, "disable_time").startsWith("2030-02-01"));
    }

    @Test
    public void aUserWithoutAnAccountIsOfferedALine() {
        start(BroadbandMainActivity.class);
        // With no account, a dialog appears, and its positive button leads to the install-order
        // screen.
        pressDialog(com.afollestad.materialdialogs.DialogAction.POSITIVE);
        next(KdAddOrderActivity.class);
    }

    @Test
    public void sendMyIdPhotosForTheRealNameCheck() throws Exception {
        account("kd0001", "2030-01-01 00:00:00");
        BroadbandMainActivity home = start(BroadbandMainActivity.class);
        rows(home, R.id.activity_broadband_main_recycler_view, 1);
        click(home, R.id.activity_broadband_main_btn_smrz);
        BroadbandAuthenticationActivity auth = next(BroadbandAuthenticationActivity.class);
        // Submitting before any photo is chosen stores no smrz record.
        click(auth, R.id.activity_broadband_authentication_btn_submit);
        assertTrue(backend.store.list(null, "smrz").isEmpty());

        // Each box is paired by index with the file name picked for it.
        String[] sides = {"front", "behind", "people"};
        int[] boxes = {R.id.activity_broadband_authentication_layout_front, R.id.activity_broadband_authentication_layout_behind,
                R.id.activity_broadband_authentication_layout_people};
        for (int i = 0; i < sides.length; i++) {
            auth.findViewById(boxes[i]).performClick();
            pickPhoto(auth, sides[i] + ".jpg");
        }
        click(auth, R.id.activity_broadband_authentication_btn_submit);
        waitUntil(auth::isFinishing);
        // One record with three comma-separated images, and the account's review state set to
        // "审核中".
        assertEquals(3, str(backend.store.list(null, "smrz").get(0), "imgs").split(",").length);
        assertEquals("审核中", str(backend.account(USER), "kd_shzt"));
    }

    @Test
    public void anInstallerChecksACustomersIdCardThenTheirFace() throws Exception {
        // These extras must come out unchanged on the face step's intent.
        AuthIDCardActivity card = start(AuthIDCardActivity.class, new Intent(app, AuthIDCardActivity.class)
                .putExtra("live", "0").putExtra("lxdh", "13500000000"));
        type(card, R.id.activity_auth_idcard_edit_name, "张三");
        type(card, R.id.activity_auth_idcard_edit_card_no, "350502199001010011");
        click(card, R.id.activity_auth_idcard_btn_next);
        // Name and number are filled in but no photos yet, so the photo message appears.
        assertEquals("请拍摄身份证正反面", toast());
        // the front is a camera's full photo, a few megabytes
        File front = folder.newFile("front.jpg");
        // 2400 x 1800 pixels of random colour compress poorly, so the JPEG runs to megabytes. Seed
        // 1 makes the file the same on every run.
        BufferedImage photo = new BufferedImage(2400, 1800, BufferedImage.TYPE_INT_RGB);
        Random grain = new Random(1);
        for (int y = 0; y < photo.getHeight(); y++) for (int x = 0; x < photo.getWidth(); x++) photo.setRGB(x, y, grain.nextInt());
        ImageIO.write(photo, "jpg", front);
        click(card, R.id.activity_auth_idcard_img_front);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(front.getAbsolutePath());
        // Answers the selector that the front tap started, returning the large file's path.
        shadowOf(card).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        click(card, R.id.activity_auth_idcard_img_back);
        pickPhoto(card, "back.jpg");
        click(card, R.id.activity_auth_idcard_btn_next);

        Intent faceStep = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthFaceActivity.class.getName(), faceStep.getComponent().getClassName());
        IDCardBean bean = faceStep.getParcelableExtra("bean");
        assertEquals("350502199001010011", bean.getCardNo());
        assertEquals("13500000000", faceStep.getStringExtra("lxdh"));
        // the system refuses to start a screen whose intent fills its 1 MB transaction buffer
        Parcel parcel = Parcel.obtain();
        faceStep.writeToParcel(parcel, 0);
        // 512 * 1024 = 524288 bytes, half the buffer. A photo carried as bytes in the intent would
        // exceed it.
        assertTrue(parcel.dataSize() < 512 * 1024);
        parcel.recycle();
        // the face step has the card's picture to compare and to send
        AuthFaceActivity face = start(AuthFaceActivity.class, faceStep);
        byte[] avatar = Files.readAllBytes(front.toPath());
        // The face step builds mAvatar as NO_WRAP Base64 of the front file, and the bean's avatar
        // holds the same number of bytes.
        assertEquals(Base64.encodeToString(avatar, Base64.NO_WRAP), field(face, "mAvatar"));
        assertEquals(avatar.length, ((IDCardBean) field(face, "mCardBean")).getAvatar().length);
        // The face step's RESULT_OK closes the ID-card screen too.
        shadowOf(card).receiveResult(faceStep, Activity.RESULT_OK, null);
        assertTrue(card.isFinishing());
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's density: ten rows fill more than the screen
    public void financialRecordsOfOneDayWhileScrolling() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        String today = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Nine rows today and one yesterday make the ten that the first load must show.
        for (int i = 0; i < 9; i++) add("kd_cw", "username", "kd0001", "lx", "2", "bz", "续费1个月", "je", 50, "adddate", today + " 10:00:00");
        add("kd_cw", "username", "kd0001", "lx", "1", "bz", "退款", "je", 20, "adddate", format.format(day.getTime()) + " 10:00:00");
        BroadbandFinancingRecordActivity records = start(BroadbandFinancingRecordActivity.class,
                new Intent(app, BroadbandFinancingRecordActivity.class).putExtra("account", "kd0001"));
        RecyclerView list = rows(records, R.id.activity_broadband_financing_record_recycler_view, 10);
        click(records, R.id.activity_broadband_financing_record_text_date_end);
        waitUntil(() -> records.getFragmentManager().findFragmentByTag(BroadbandFinancingRecordActivity.DATE_PICKER_DIALOG_TAG) != null);
        DatePickerDialog date = (DatePickerDialog) records.getFragmentManager().findFragmentByTag(BroadbandFinancingRecordActivity.DATE_PICKER_DIALOG_TAG);
        // Calls the listener directly with yesterday. Calendar.MONTH is zero-based, as the
        // picker's callback expects.
        date.getOnDateSetListener().onDateSet(date, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // the reply is in once it posts its view update; the list scrolls before that runs
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        // Notes the queue size, then polls every 10 ms, up to 1000 times, until the reply posts
        // its update.
        int queued = queue.internalGetSize();
        for (int i = 0; i < 1000 && queue.internalGetSize() == queued; i++) Thread.sleep(10);
        // The scroll lands before the posted update runs, yet afterwards the list must hold only
        // the refund.
        list.scrollBy(0, 200);
        rows(records, list, 1);
        assertEquals("退款", text(inRow(list, 0, R.id.broadband_financing_record_list_item_text_bz)));
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's density: ten rows fill more than the screen
    public void financialRecordsPageOnAndAnotherDayStartsAtItsFirstPage() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        String today = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Eleven rows today plus one yesterday make twelve: a full first page of ten, and a second
        // page.
        for (int i = 0; i < 11; i++) add("kd_cw", "username", "kd0001", "lx", "2", "bz", "续费1个月", "je", 50, "adddate", today + " 10:00:00");
        add("kd_cw", "username", "kd0001", "lx", "1", "bz", "退款", "je", 20, "adddate", format.format(day.getTime()) + " 10:00:00");
        BroadbandFinancingRecordActivity records = start(BroadbandFinancingRecordActivity.class,
                new Intent(app, BroadbandFinancingRecordActivity.class).putExtra("account", "kd0001"));
        RecyclerView list = rows(records, R.id.activity_broadband_financing_record_recycler_view, 10);
        // the list turns load-more back on once it sees the page fill the screen; scrolling to the end asks for page 2
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling to the end asks for page 2, after which all twelve rows are shown.
        list.scrollToPosition(10);
        rows(records, list, 12);

        click(records, R.id.activity_broadband_financing_record_text_date_end);
        waitUntil(() -> records.getFragmentManager().findFragmentByTag(BroadbandFinancingRecordActivity.DATE_PICKER_DIALOG_TAG) != null);
        DatePickerDialog date = (DatePickerDialog) records.getFragmentManager().findFragmentByTag(BroadbandFinancingRecordActivity.DATE_PICKER_DIALOG_TAG);
        date.getOnDateSetListener().onDateSet(date, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The new day's query starts again at page 1, so only yesterday's refund is listed.
        rows(records, list, 1);
        assertEquals("退款", text(inRow(list, 0, R.id.broadband_financing_record_list_item_text_bz)));
    }
}
