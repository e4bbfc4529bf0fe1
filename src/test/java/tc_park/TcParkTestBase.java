package tc_park;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;

import testsupport.AppTest;

/**
 * The data the parking and car-park tests start from, put straight into the server stand-in's
 * tables as the back office would (car parks, their staff and gates, garages), and screen helpers.
 */
abstract class TcParkTestBase extends AppTest {
    static final String USER = "13800000021";
    static final String OWNER = "13900000022";
    /**
     * Position of every garage() row, and the point a test can hand to locateAt().
     */
    static final double LA = 24.4800, LO = 118.0900;

    @After
    public void noLocation() {
        // The location properties are system-wide, so they are cleared after each test.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    /** The phone's position, as the location stand-in reports it. */
    void locateAt(double la, double lo) {
        System.setProperty("location.latitude", String.valueOf(la));
        System.setProperty("location.longitude", String.valueOf(lo));
    }

    /** A listed, free garage of owner at (LA, LO), charged by the hour at 5 from 00:00 to 23:59. */
    JsonObject garage(String owner) {
        // Priced 5 per hour from 00:00 to 23:59; czsj3 and czsj4 are empty, so there is no second
        // period.
        return backend.store.add(null, "ck", json("hyh", owner, "sf", "福建省", "cs", "厦门市", "xq", "海景小区", "ckbh", "8",
                "la", LA, "lo", LO, "czfs", "按时收费", "zt", "空闲", "czsj1", "00:00", "czsj2", "23:59", "czsj3", "", "czsj4", "",
                "jg", 5, "bz", "B1层", "xq2", "", "dsdx", "地下一层", "sjxj", "上架", "status", "正常", "adddate", "2024-01-01 10:00:00"));
    }

    /** A car park of company 0 with 50 spaces, 40 free, where user works with power and shqx. */
    JsonObject lot(String user, String power, String shqx) {
        JsonObject lot = backend.store.add(null, "tcc", json("mc", "一号停车场", "lx", "地面", "dz", "湖滨路1号", "zt", "启用",
                "qyid", "0", "cwsl", 50, "kysl", 40, "bz", "", "lskj", "0", "wcwkz", "0", "cfjc", "0", "wjcjlsfkz", "0", "wjcjljg", "5"));
        // tccid is stored as a number here, while the other tables take the lot's id as a string.
        backend.store.add(null, "tc_staff", json("username", user, "realname", "李四", "tccid", lot.get("id").getAsInt(),
                "power", power, "shqx", shqx, "clsb", 1, "gssb", 1, "hmd", 1));
        return lot;
    }

    /** A gate of the car park: lx "入口" or "出口". */
    JsonObject gate(JsonObject lot, String lx, String addres) {
        return backend.store.add(null, "zjsb", json("qyid", "0", "tccid", lot.get("id").getAsString(), "ip", "192.168.1.10",
                "lx", lx, "zt", "在线", "addres", addres, "mac", "", "uid", "", "ljxj", "", "km", "1", "led_ip", "", "led_port", "",
                "jdq_ip", "", "jdq_port", "", "jdq_lx", "", "logo1", "欢迎光临", "logo2", "", "logo3", "", "logo4", "", "adddate", ""));
    }

    /** Waits until the row at this position shows the text in the view id. */
    void waitText(Activity activity, RecyclerView list, int position, int id, String text) {
        // The row may not be bound yet, in which case the holder is null; the check then fails and
        // is retried after the next layout.
        waitUntil(() -> {
            layout(activity);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            View view = holder == null ? null : holder.itemView.findViewById(id);
            return view instanceof TextView && text.equals(text(view));
        });
    }
}
