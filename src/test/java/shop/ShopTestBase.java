package shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.linphone.activity.shop.ShopOrderConfirmationActivity;
import org.linphone.beans.shop.ShoppingCarBean;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import testsupport.AppTest;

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
        // 上架 puts the product on sale, and the empty sh is kept as is.
        JsonObject g = json("username", MERCHANT, "lx", lx, "mc", mc, "title", mc + "标题", "wbms", mc + "描述", "yf", "包邮",
                "kc", kc, "jg", jg, "sxj", "上架", "sh", "", "adddate", "2024-01-01 10:00:00");
        // These numeric fields are set to 0 so every product row carries them.
        for (String k : new String[]{"sffx", "fxbl", "gmcp", "jmf", "xl", "rq"}) g.addProperty(k, 0);
        int id = backend.store.add(null, "spxx", g).get("id").getAsInt();
        backend.store.add(null, "sp_img", json("spid", id, "imglx", "spzs", "img", backend.url() + "/files/none.jpg"));
        return id;
    }

    /** A cart row of the buyer: sl of product spid, no package; returns its id. */
    int cartRow(int spid, int sl) {
        // tcid 0 means the row has no package. sjusername ties the row to MERCHANT.
        return backend.store.add(BUYER, "gwc", json("spid", spid, "tcid", 0, "sl", sl, "sjusername", MERCHANT,
                "adddate", "2024-01-01 10:00:00")).get("id").getAsInt();
    }

    /** The buyer's default delivery address, in 广州市. */
    void address() {
        // mrz 1 makes this the buyer's default address, which order confirmation loads by itself.
        backend.store.add(BUYER, "sjrdz", json("shrxm", "张三", "sjhm", "13800000001", "provinceid", "2", "provinceName", "广东省",
                "cityid", "440100", "cityName", "广州市", "xxdz", "天河路1号", "mrz", 1));
    }

    /** An order of the buyer for sl of product spid at jg each, in state mxzt; returns its id. */
    int order(int spid, double jg, int sl, String mxzt) {
        // The total is price × quantity, e.g. 1999 × 2 = 3998.
        JsonObject o = json("spid", spid, "mc", "华为手机", "sl", sl, "zj", jg * sl, "tcid", 0, "tcjg", 0, "mxzt", mxzt,
                "xdsj", "2024-01-01 10:00:00", "shr", "张三", "zffs", "微信支付");
        // The text fields are present but empty, so every order row carries them.
        for (String k : new String[]{"img", "sl1", "tcmc", "kddz", "xxdz", "lxhm", "ddbz", "kddh", "sqzt", "sqbz", "sqsj", "shbz", "shsj"}) {
            o.addProperty(k, "");
        }
        return backend.store.add(BUYER, "ddmx", o).get("id").getAsInt();
    }

    JsonObject row(String user, String table, int id) {
        return backend.store.get(user, table, id);
    }

    /** Waits for a view that a tab's fragment brings (fragments come after the transaction runs). */
    <V extends View> V waitView(Activity activity, int id) {
        waitUntil(() -> activity.findViewById(id) != null);
        // Looked up again once present, since the wait only checks that the view exists.
        return activity.findViewById(id);
    }

    /** The intent the cart gives order confirmation: its row rowId of product spid, ticked. */
    Intent confirmation(int rowId, int spid, double jg) {
        // The quantity is read from the stored row so the intent and the cart agree.
        JsonObject car = json("id", rowId, "spid", spid, "mc", "华为手机", "jg", jg, "sl", row(BUYER, "gwc", rowId).get("sl").getAsInt());
        // The cart passes only ticked rows on, so the row is marked as ticked.
        car.addProperty("isSelect", true);
        ArrayList<ShoppingCarBean.SjBean.CarsBean> data = new ArrayList<>();
        data.add(new Gson().fromJson(car, ShoppingCarBean.SjBean.CarsBean.class));
        return new Intent(app, ShopOrderConfirmationActivity.class).putParcelableArrayListExtra("data", data);
    }

    /**
     * Adds a picture through the add cell in front of a picture grid: the picker answers with a
     * photo, and when the screen crops it (UCrop) the crop answers with the cropped file.
     */
    void pickPicture(Activity activity, int gridId, boolean cropped) throws IOException {
        RecyclerView grid = activity.findViewById(gridId);
        // Without layout, the grid has no view holder at position 0, which is the add cell.
        layout(activity);
        ((ViewGroup) grid.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        File photo = jpeg(new File(activity.getCacheDir(), "photo.jpg"));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // The picker's answer is a list of one path, the photo just written.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        if (cropped) {
            Intent crop = shadow.getNextStartedActivityForResult().intent;
            // The screen chooses where the crop goes. The file has to exist there before the crop
            // answers.
            Uri out = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            jpeg(new File(out.getPath()));
            shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        }
    }

    private static File jpeg(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 20×20 JPEG at quality 90, so the screen has an image it can decode.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
