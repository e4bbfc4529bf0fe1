/*
 * Robolectric tests that drive real activities against the backend CoreTest provides, using its
 * helpers: signIn, start, next, click, type, waitUntil, toast and the popup calls. Each test seeds
 * records, moves through screens as a user would, then checks views, toasts, popups, stored
 * records or the web view's shadow. The web tests reach the page's script bridge through the
 * WebView shadow and call it on a separate thread, as a page would.
 */
package core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.permissions.XXPermissions;

import org.junit.Test;
import org.linphone.activity.LinphoneActivity;
import org.linphone.activity.PersonalInfoActivity;
import org.linphone.activity.PhotoActivity;
import org.linphone.activity.QRScanActivity;
import org.linphone.activity.WebActivity;
import org.linphone.activity.recharge.QRResultActivity;
import org.linphone.beans.IotEspBean;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens many jobs share: the picture viewer, the gate's visitor check and the web page screen. */
public class CoreScreensJobsTest extends CoreTest {
    /**
     * The one account every test here signs in with.
     */
    private static final String USER = "13800000001";

    @Test
    public void theAvatarIsShownAndSaved() throws Exception {
        backend.addAccount(USER, "pw1234");
        JsonObject avatar = new JsonObject();
        // Four bytes are saved as the avatar file. The later length check of 4 shows the download
        // keeps the bytes unchanged.
        avatar.addProperty("ico", backend.saveFile(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2}, "jpg"));
        backend.updateAccount(USER, avatar);
        signIn(USER, "pw1234");
        LinphoneActivity home = mineTab(start(LinphoneActivity.class));
        click(home, R.id.fragment_mine_layout_mine);
        PersonalInfoActivity info = next(PersonalInfoActivity.class);
        click(info, R.id.activity_personal_info_img_icon);
        PhotoActivity photo = next(PhotoActivity.class);
        // "1/1" means the viewer opened with a single picture.
        assertEquals("1/1", text(photo, R.id.activity_photo_text_page));
        click(photo, R.id.activity_photo_btn_download);
        waitUntil(() -> "保存成功".equals(toast()));
        // Exactly one file is expected, so the pictures folder must start empty and the save must
        // write only once.
        File[] saved = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, Objects.requireNonNull(saved).length);
        assertEquals(4, saved[0].length());
    }

    /** What a resident's visitor link leaves with the stand-in (the Key tab's share job). */
    private String visitor() {
        JsonObject visit = new JsonObject();
        // bahs starts empty, meaning the visit is not yet handled. The gate test later expects it
        // to read "通过".
        for (String[] f : new String[][]{{"username", "resident"}, {"title", "阳光花园1栋"}, {"fkxm", "王五"}, {"fksx", "送快递"},
                {"adddate", "2024-05-01 10:00:00"}, {"fksj", "2024-05-01"}, {"bahs", ""}}) {
            visit.addProperty(f[0], f[1]);
        }
        // The new record's id is what the visitor's code carries and what the scanner is given.
        return backend.store.add(null, "fkfx", visit).get("id").getAsString();
    }

    private QRResultActivity scan(String code) {
        LinphoneActivity home = start(LinphoneActivity.class);
        tapEntry(home, "来访验证");
        QRScanActivity scanner = next(QRScanActivity.class);
        // Delivers the decoded text straight to the scan callback, with no camera frame involved.
        scanner.onScanQRCodeSuccess(code);
        return next(QRResultActivity.class);
    }

    @Test
    public void theGateVerifiesAVisitorOnce() {
        String code = visitor();
        signIn(USER, "pw1234");
        // Both permissions are granted up front so the scanner does not stop to ask.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        QRResultActivity result = scan(code);
        waitUntil(() -> "王五".equals(text(result, R.id.activity_qr_result_text_fkxm)));
        click(result, R.id.activity_qr_result_btn_submit);
        // Without an ID number the submit is refused with a toast, and the test goes on to fill it
        // in.
        assertEquals("未填写证件号", toast());
        type(result, R.id.activity_qr_result_edit_fkzjhm, "350500199001011234");
        type(result, R.id.activity_qr_result_edit_fkzjxm, "王五");
        click(result, R.id.activity_qr_result_btn_submit);
        waitUntil(() -> "已放行".equals(popupText()));
        dismissPopup();
        assertTrue(result.isFinishing());
        assertEquals("通过", backend.store.get(null, "fkfx", code).get("bahs").getAsString());

        // A second scan of the same code gets a popup and the screen closes, showing each code
        // passes the gate only once.
        QRResultActivity again = scan(code);
        waitUntil(() -> "该访客已办理".equals(popupText()));
        dismissPopup();
        assertTrue(again.isFinishing());
    }

    @Test
    public void theScannerWaitsForTheCameraAndStartsOnceItIsAllowed() {
        signIn(USER, "pw1234");
        // Camera is withheld here so that the permission request fragment appears.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LinphoneActivity home = start(LinphoneActivity.class);
        tapEntry(home, "来访验证");
        QRScanActivity scanner = next(QRScanActivity.class);
        // the platform's question, answered no for good: the app offers its settings page
        waitUntil(() -> scanner.getFragmentManager().findFragmentByTag("XXPermissions") != null);
        // Hands a denial straight to XXPermissions' fragment, as if the user had refused.
        scanner.getFragmentManager().findFragmentByTag("XXPermissions").onRequestPermissionsResult(XXPermissions.REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        pressDialog(DialogAction.POSITIVE);
        // the camera is allowed there, and the settings page goes back to the scanner
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Returning from settings with RESULT_CANCELED must not close the scanner; the title shows
        // it is still up.
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("来访验证", text(scanner, R.id.choose_qrcde_text_title));
    }

    /** The web page screen on a page of the stand-in, as the Home menu's web entries open it. */
    private WebActivity webPage() {
        Bundle page = new Bundle();
        // The page URL sits under "url" inside a Bundle, and the Bundle goes under "url_data".
        page.putString("url", backend.url() + "/page.html");
        return start(WebActivity.class, new Intent(app, WebActivity.class).putExtra("url_data", page));
    }

    private static WebView view(WebActivity web) {
        // mWebView is the x5 WebView. getView yields the platform WebView whose shadow records
        // loaded URLs, scripts and interfaces.
        return (WebView) ((com.tencent.smtt.sdk.WebView) field(web, "mWebView")).getView();
    }

    /** Calls the page's script bridge as the web view does, on a thread of its own; what the call threw, or null. */
    private static Throwable bridge(WebActivity web, Consumer<WebActivity.JavascriptInterfaceImpl> call) throws Exception {
        // The bridge object is the one registered under the name "ltlinphone".
        WebActivity.JavascriptInterfaceImpl bridge = (WebActivity.JavascriptInterfaceImpl) shadowOf(view(web)).getJavascriptInterface("ltlinphone");
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // Any throwable is captured rather than lost on the worker thread. join makes the result
        // ready before returning, so callers can assert it is null.
        Thread thread = new Thread(() -> {
            try {
                call.accept(bridge);
            } catch (Throwable e) {
                thrown.set(e);
            }
        });
        thread.start();
        thread.join();
        return thrown.get();
    }

    @Test
    public void theWebPageIsGivenThePasswordAsItIs() {
        signIn(USER, "pw&1234");
        WebActivity web = webPage();
        // A password containing "&" must decode back whole from the query, which holds only if it
        // was encoded when the URL was built.
        assertEquals("pw&1234", Uri.parse(shadowOf(view(web)).getLastLoadedUrl()).getQueryParameter("password"));
    }

    @Test
    public void aCodeScannedForThePageReachesItAsOneString() throws Exception {
        signIn(USER, "pw1234");
        WebActivity web = webPage();
        assertNull(bridge(web, b -> b.startFunction(WebActivity.FLAG_BARCODE)));
        // An apostrophe and double quotes test that the code is escaped inside the script.
        String code = "it's \"A-1\"";
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("barcode", code));
        String script = shadowOf(view(web)).getLastEvaluatedJavascript();
        // Strips "barcode(" and ");" and parses what remains as a JSON string. For it's "A-1" the
        // script is barcode("it's \"A-1\""); and the parse returns the original text.
        assertEquals(code, new Gson().fromJson(script.substring("barcode(".length(), script.length() - ");".length()), String.class));
    }

    @Test
    public void thePageAsksForThePositionAndIsGivenIt() throws Exception {
        signIn(USER, "pw1234");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The expected script below carries exactly these two values. The finally block clears
        // them so later tests do not see them.
        System.setProperty("location.latitude", "30.5");
        System.setProperty("location.longitude", "114.3");
        try {
            WebActivity web = webPage();
            assertNull(bridge(web, b -> b.startFunction(WebActivity.FLAG_GET_POS)));
            waitUntil(() -> "javascript:get_pos(30.5,114.3);".equals(shadowOf(view(web)).getLastLoadedUrl()));
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
        }
    }

    @Test
    public void thePageSharesALink() throws Exception {
        signIn(USER, "pw1234");
        WebActivity web = webPage();
        assertNull(bridge(web, b -> b.startFunctionArg(WebActivity.FLAG_SHARE, "http://127.0.0.1/kd.html")));
        // The share dialog lists "WEIXIN" as its first target.
        assertEquals("WEIXIN", ((AlertDialog) dialog()).getListView().getAdapter().getItem(0));
    }

    @Test
    public void thePageCopiesALinkAndEditsADeviceWithHyphensInThem() throws Exception {
        signIn(USER, "pw1234");
        WebActivity web = webPage();
        // Hyphens in both the path and the query must reach the clipboard unchanged.
        String link = "http://127.0.0.1/kd-2024.html?from=home-page";
        assertNull(bridge(web, b -> b.startFunctionArg(WebActivity.FLAG_JTB, link)));
        assertEquals(link, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // The JSON argument becomes an IotEspBean passed to the next screen. Its hyphenated mac
        // must survive intact.
        assertNull(bridge(web, b -> b.startFunctionArg(WebActivity.FLAG_IOT_EDIT, "{\"id\":3,\"mac\":\"5C-CF-7F-01-02-03\"}")));
        IotEspBean device = (IotEspBean) shadowOf(web).getNextStartedActivity().getSerializableExtra("bean");
        assertEquals("5C-CF-7F-01-02-03", device.getMac());
    }
}
