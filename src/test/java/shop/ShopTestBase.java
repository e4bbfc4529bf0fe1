package shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.ltlinphone.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.linphone.activity.shop.ShopOrderConfirmationActivity;
import org.linphone.beans.shop.ShoppingCarBean;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import testsupport.AppTest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's data that the tests start from, put straight into the server stand-in's tables
 * (goods of a merchant, cart rows, addresses and orders of the buyer), and a few screen helpers.
 */
abstract class ShopTestBase extends AppTest {
    static final String BUYER = "13800000001";
    static final String MERCHANT = "13900000009";

    /** A product of MERCHANT on sale, of child type lx, with one carousel picture; returns its id. */
    int goods(String mc, double jg, int kc, int lx) {
        JsonObject g = new JsonObject();
        g.addProperty("username", MERCHANT);
        g.addProperty("lx", lx);
        g.addProperty("mc", mc);
        g.addProperty("title", mc + "标题");
        g.addProperty("wbms", mc + "描述");
        g.addProperty("yf", "包邮");
        g.addProperty("kc", kc);
        g.addProperty("jg", jg);
        for (String k : new String[]{"sffx", "fxbl", "gmcp", "jmf", "xl", "rq"}) g.addProperty(k, 0);
        g.addProperty("sxj", "上架");
        g.addProperty("sh", "");
        g.addProperty("adddate", "2024-01-01 10:00:00");
        int id = backend.store.add(null, "spxx", g).get("id").getAsInt();
        JsonObject img = new JsonObject();
        img.addProperty("spid", id);
        img.addProperty("imglx", "spzs");
        img.addProperty("img", backend.url() + "/files/none.jpg");
        backend.store.add(null, "sp_img", img);
        return id;
    }

    /** A cart row of the buyer: sl of product spid, no package; returns its id. */
    int cartRow(int spid, int sl) {
        JsonObject row = new JsonObject();
        row.addProperty("spid", spid);
        row.addProperty("tcid", 0);
        row.addProperty("sl", sl);
        row.addProperty("sjusername", MERCHANT);
        row.addProperty("adddate", "2024-01-01 10:00:00");
        return backend.store.add(BUYER, "gwc", row).get("id").getAsInt();
    }

    /** The buyer's default delivery address, in 广州市. */
    void address() {
        JsonObject a = new JsonObject();
        a.addProperty("shrxm", "张三");
        a.addProperty("sjhm", "13800000001");
        a.addProperty("provinceid", "2");
        a.addProperty("provinceName", "广东省");
        a.addProperty("cityid", "440100");
        a.addProperty("cityName", "广州市");
        a.addProperty("xxdz", "天河路1号");
        a.addProperty("mrz", 1);
        backend.store.add(BUYER, "sjrdz", a);
    }

    /** An order of the buyer for sl of product spid at jg each, in state mxzt; returns its id. */
    int order(int spid, double jg, int sl, String mxzt) {
        JsonObject o = new JsonObject();
        o.addProperty("spid", spid);
        o.addProperty("mc", "华为手机");
        o.addProperty("sl", sl);
        o.addProperty("zj", jg * sl);
        o.addProperty("tcid", 0);
        o.addProperty("tcjg", 0);
        o.addProperty("mxzt", mxzt);
        o.addProperty("xdsj", "2024-01-01 10:00:00");
        o.addProperty("shr", "张三");
        o.addProperty("zffs", "微信支付");
        for (String k : new String[]{"img", "sl1", "tcmc", "kddz", "xxdz", "lxhm", "ddbz", "kddh", "sqzt", "sqbz", "sqsj", "shbz", "shsj"}) {
            o.addProperty(k, "");
        }
        return backend.store.add(BUYER, "ddmx", o).get("id").getAsInt();
    }

    void balance(double dqye) {
        JsonObject fields = new JsonObject();
        fields.addProperty("dqye", dqye);
        backend.updateAccount(BUYER, fields);
    }

    double balance() {
        return backend.account(BUYER).get("dqye").getAsDouble();
    }

    JsonObject row(String user, String table, int id) {
        return backend.store.get(user, table, id);
    }

    List<JsonObject> rows(String user, String table) {
        return backend.store.list(user, table);
    }

    /** Lays the whole screen out (lists, pagers and their headers) as a frame would. */
    void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Waits until the list shows this many rows of data (not counting headers and footers). */
    void waitRows(Activity activity, RecyclerView list, int count) {
        waitUntil(() -> {
            layout(activity);
            return list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count;
        });
    }

    /** Waits until the view id of the screen (laid out) shows this text. */
    void waitText(Activity activity, int id, String text) {
        waitUntil(() -> {
            layout(activity);
            TextView view = activity.findViewById(id);
            return view != null && text.equals(view.getText().toString());
        });
    }

    /** Waits for a view that a tab's fragment brings (fragments come after the transaction runs). */
    <V extends View> V waitView(Activity activity, int id) {
        waitUntil(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /** Clicks the child view id of the row at this adapter position. */
    void clickInRow(Activity activity, RecyclerView list, int position, int id) {
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        holder.itemView.findViewById(id).performClick();
    }

    /** Presses a button of the MaterialDialog shown last. */
    void pressDialog(DialogAction action) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ((MaterialDialog) dialog).getActionButton(action).performClick();
    }

    /** The intent the cart gives order confirmation: its row rowId of product spid, ticked. */
    Intent confirmation(int rowId, int spid, double jg) {
        JsonObject car = new JsonObject();
        car.addProperty("id", rowId);
        car.addProperty("spid", spid);
        car.addProperty("mc", "华为手机");
        car.addProperty("jg", jg);
        car.addProperty("sl", row(BUYER, "gwc", rowId).get("sl").getAsInt());
        car.addProperty("isSelect", true);
        ArrayList<ShoppingCarBean.SjBean.CarsBean> data = new ArrayList<>();
        data.add(new Gson().fromJson(car, ShoppingCarBean.SjBean.CarsBean.class));
        return new Intent(app, ShopOrderConfirmationActivity.class).putParcelableArrayListExtra("data", data);
    }

    /** The text of the status popup shown last, or null. */
    String popupText() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        TextView text = popup.getContentView().findViewById(R.id.status_pop_text_prompt);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Adds a picture through the add cell in front of a picture grid: the picker answers with a
     * photo, and when the screen crops it (UCrop) the crop answers with the cropped file.
     */
    void pickPicture(Activity activity, int gridId, boolean cropped) throws IOException {
        RecyclerView grid = activity.findViewById(gridId);
        layout(activity);
        ((ViewGroup) grid.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        File photo = jpeg(new File(activity.getCacheDir(), "photo.jpg"));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        if (cropped) {
            Intent crop = shadow.getNextStartedActivityForResult().intent;
            Uri out = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            jpeg(new File(out.getPath()));
            shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        }
    }

    private static File jpeg(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
