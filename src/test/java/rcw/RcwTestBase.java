package rcw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.linphone.fragment.rcw.RcwEmployFragment;
import org.linphone.fragment.tab.RcwHomeFragment;

import java.util.List;

import testsupport.AppTest;

/**
 * The recruitment tests: a signed-in user, rows put straight into the stand-in's rcw tables, and
 * the recruitment home (which no screen of the app hosts any more) in a bare activity.
 */
abstract class RcwTestBase extends AppTest {
    static final String USER = "13800000001";
    static final String OTHER = "13900000002";

    @Before
    public void signInUser() {
        signIn(USER, "123456");
    }

    /** A company of owner; returns its id. */
    int company(String owner, String qymc) {
        return backend.store.add(null, "rcw_qyxx", json("uid", owner, "qymc", qymc, "txdz", "中山路1号", "gsxz", "民营企业",
                "gsgm", "20-99", "qylx", "互联网", "lxdh", "0595-1234567", "lxr", "王经理")).get("id").getAsInt();
    }

    /** A posting of a company; returns its id. */
    int job(int qybh, String zwmc, String gzxz) {
        return backend.store.add(null, "rcw_zpzx", json("qybh", qybh, "zwmc", zwmc, "gzxz", gzxz, "sxwh", "本科", "gzjy", "1-3年",
                "nlyq", "不限", "yxfw", "5000-8000", "zprs", "3", "gzdz", "鲤城区", "fbsj", "2024-05-01 10:00:00",
                "lxdh", "13500000000", "bm", "技术部", "llcs", "0")).get("id").getAsInt();
    }

    /** A résumé of owner; returns its id. */
    int resume(String owner, String xm, String gkcd, String hylb) {
        return backend.store.add(null, "rcw_qzz", json("uid", owner, "xm", xm, "xb", "男", "csny", "1995-05", "lxdh", owner,
                "gkcd", gkcd, "qzgw", "Java开发", "hylb", hylb, "qwxz1", "6000", "qwxz2", "9000", "gzlx", "全职",
                "qwgzqy", "福建省  泉州市  鲤城区")).get("id").getAsInt();
    }

    /** The recruitment home, started in a bare activity. */
    Host home() {
        return host(Host.class);
    }

    <T extends Host> T host(Class<T> type) {
        T host = screen(type, new Intent(app, type)).get();
        waitUntil(() -> host.fragment.getView() != null);
        return host;
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static class Host extends AppCompatActivity {
        Fragment fragment;

        Fragment make() {
            return new RcwHomeFragment();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.example.ltlinphone.R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            fragment = make();
            getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        }
    }

    /** Hosts the job post list (招聘资讯), which no screen of the app hosts. */
    public static class EmployHost extends Host {
        @Override
        Fragment make() {
            return new RcwEmployFragment();
        }
    }

    /** The rows of a table of the stand-in that have this field value. */
    List<JsonObject> rows(String table, String field, Object value) {
        return backend.store.find(null, table, r -> r.has(field) && r.get(field).getAsString().equals(String.valueOf(value)));
    }
}
