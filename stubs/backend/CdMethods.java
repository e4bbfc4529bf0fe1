// Part of the stand-in for the app's own back end (see Backend): scan-to-charge (org.linphone.mode.Globle_Cd).
package backend;

import static backend.WyMethods.obj;
import static backend.WyMethods.s;
import static backend.WyMethods.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Written from Globle_Cd and the recharge screens. Shared tables: "cd_ck" (chargers, seeded; the QR
 * code on a charger reads "...?id=<id>"), "cd_lx" (what time a charging company sells: lx, hour,
 * jg), "cd_ye" (a user's charging time left at a company, in minutes, bought through WxOrder with
 * attach action "cd"), "cd_jl" (charging sessions: zt 充电中 until stopped or their time is used).
 */
final class CdMethods {
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    static void install(Backend b) {
        if (b.store.list(null, "cd_ck").isEmpty()) {
            for (int i = 1; i <= 3; i++) {
                b.store.add(null, "cd_ck", obj("mc", "阳光花园充电桩" + i + "号", "num", "CD000" + i, "zdz", "12", "qyid", "1", "dz", "阳光花园地下车库" + i + "号桩"));
            }
            String[][] types = {{"临时", "2", "2"}, {"临时", "5", "4.5"}, {"包月", "60", "50"}};
            for (String[] t : types) {
                JsonObject lx = obj("qyid", "1", "lx", t[0]);
                lx.addProperty("hour", Integer.parseInt(t[1]));
                lx.addProperty("jg", Double.parseDouble(t[2]));
                lx.addProperty("month", "包月".equals(t[0]) ? 1 : 0);
                b.store.add(null, "cd_lx", lx);
            }
        }
        b.on("cd", "wy_cdlx", c -> {
            if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
            JsonObject ck = c.backend.store.get(null, "cd_ck", c.get("id"));
            if (ck == null) return c.enc(Backend.fail("验证失败,该二维码不存在"));
            JsonObject ye = balance(c.backend, c.user, str(ck, "qyid"));
            JsonObject cdck = obj("num", str(ck, "num"), "zdz", str(ck, "zdz"), "mc", str(ck, "mc"), "diff", diff(ye == null ? 0 : minutes(ye)));
            JsonArray cdlx = new JsonArray();
            for (JsonObject lx : c.backend.store.find(null, "cd_lx", r -> str(r, "qyid").equals(str(ck, "qyid")))) cdlx.add(lx);
            JsonObject bean = new JsonObject();
            bean.add("cdck", cdck);
            bean.add("cdlx", cdlx);
            return c.enc(Backend.ok(ye == null ? "未购买过" : "成功", bean));
        });
        b.on("cd", "wy_cd_add", CdMethods::start);
        b.on("cd", "wy_cd_js", c -> {
            if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
            JsonObject jl = c.backend.store.get(null, "cd_jl", c.get("id"));
            if (jl == null || !c.user.equals(str(jl, "username"))) return c.enc(Backend.fail("充电记录不存在"));
            if (!"充电中".equals(str(jl, "zt"))) return c.enc(Backend.fail("该次充电已结束"));
            settle(c.backend, jl);
            return c.enc(Backend.ok("已结束充电"));
        });
        b.on("cd", "wy_cd_lst", c -> {
            if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
            List<JsonObject> all = sessions(c);
            long minutes = 0;
            for (JsonObject jl : all) minutes += used(jl);
            JsonArray charging = new JsonArray();
            for (JsonObject jl : all) if ("充电中".equals(str(jl, "zt"))) charging.add(bean(jl));
            JsonArray vip = new JsonArray();
            for (JsonObject ye : c.backend.store.find(null, "cd_ye", r -> c.user.equals(str(r, "username")))) {
                JsonObject card = obj("vip", "充电卡", "qyid", str(ye, "qyid"), "username", c.user, "carno", String.format(Locale.CHINA, "%010d", ye.get("id").getAsInt()),
                        "endate", str(ye, "endate"), "qymc", "阳光花园充电站", "diff", diff(minutes(ye)));
                card.add("id", ye.get("id"));
                card.addProperty("minu", minutes(ye));
                vip.add(card);
            }
            JsonObject data = obj("cdcs", String.valueOf(all.size()), "cdsc", String.format(Locale.CHINA, "%.1f", minutes / 60.0));
            data.add("cd", charging);
            data.add("vip", vip);
            return c.enc(Backend.ok("成功", data));
        });
        b.on("cd", "wy_cd_lst_page", c -> {
            if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
            String from = s(c, "adddate1"), to = s(c, "adddate2");
            List<JsonObject> rows = sessions(c);
            rows.removeIf(jl -> !s(c, "zt").isEmpty() && !s(c, "zt").equals(str(jl, "zt"))
                    || !from.isEmpty() && day(str(jl, "adddate")).compareTo(day(from)) < 0
                    || !to.isEmpty() && day(str(jl, "adddate")).compareTo(day(to)) > 0);
            JsonArray list = new JsonArray();
            for (JsonElement jl : WyMethods.page(rows, "10", c.get("PageIndex"))) list.add(bean(jl.getAsJsonObject()));
            return c.enc(Backend.ok("成功", list));
        });
        b.onPaid(order -> paid(b, order));
    }

    /** wy_cd_add: starts charging at a charger while time is left; it ends by itself when the time runs out. */
    private static String start(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        JsonObject ck = c.backend.store.get(null, "cd_ck", c.get("id"));
        if (ck == null) return c.enc(Backend.fail("验证失败,该二维码不存在"));
        sessions(c);
        if (!c.backend.store.find(null, "cd_jl", r -> str(r, "sbid").equals(str(ck, "id")) && "充电中".equals(str(r, "zt"))).isEmpty()) {
            return c.enc(Backend.fail("该充电口正在使用中"));
        }
        JsonObject ye = balance(c.backend, c.user, str(ck, "qyid"));
        long left = ye == null ? 0 : minutes(ye);
        if (left <= 0) return c.enc(Backend.fail("您的充电时长已用完，请充值后继续使用"));
        long now = System.currentTimeMillis();
        JsonObject jl = obj("username", c.user, "qyid", str(ck, "qyid"), "sbid", str(ck, "id"), "adddate", format(now),
                "lksj", format(now + left * 60000), "zt", "充电中", "dz", str(ck, "dz"));
        jl.addProperty("hour", (int) Math.ceil(left / 60.0));
        c.backend.store.add(null, "cd_jl", jl);
        return c.enc(Backend.ok("已开始充电，可用时长" + diff(left)));
    }

    /** The caller's sessions, newest first, the finished ones settled. */
    private static List<JsonObject> sessions(Backend.Call c) {
        for (JsonObject jl : c.backend.store.find(null, "cd_jl", r -> c.user.equals(str(r, "username")) && "充电中".equals(str(r, "zt")))) {
            if (millis(str(jl, "lksj")) <= System.currentTimeMillis()) settle(c.backend, jl);
        }
        List<JsonObject> rows = c.backend.store.find(null, "cd_jl", r -> c.user.equals(str(r, "username")));
        Collections.reverse(rows);
        return rows;
    }

    /** Ends a session now (or at its end time, if passed) and takes the minutes used off the time left. */
    private static void settle(Backend b, JsonObject jl) {
        if (!"充电中".equals(str(jl, "zt"))) return;
        long end = Math.min(System.currentTimeMillis(), millis(str(jl, "lksj")));
        b.store.update(null, "cd_jl", jl.get("id"), obj("zt", "已结束", "lksj", format(end)));
        JsonObject ye = balance(b, str(jl, "username"), str(jl, "qyid"));
        if (ye != null) {
            JsonObject fields = new JsonObject();
            fields.addProperty("minu", Math.max(0, minutes(ye) - used(b.store.get(null, "cd_jl", jl.get("id")))));
            b.store.update(null, "cd_ye", ye.get("id"), fields);
        }
    }

    /** A paid WxOrder whose attach says action "cd" adds its hours at the charger's company. */
    private static void paid(Backend b, JsonObject order) {
        JsonObject attach;
        try {
            attach = JsonParser.parseString(str(order, "attach")).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return;
        }
        if (!"cd".equals(str(attach, "action"))) return;
        JsonObject ck = b.store.get(null, "cd_ck", str(attach, "ckid"));
        if (ck == null) return;
        String user = str(attach, "hyh");
        long add = Long.parseLong(str(attach, "hour")) * 60;
        JsonObject ye = balance(b, user, str(ck, "qyid"));
        if (ye == null) {
            JsonObject row = obj("username", user, "qyid", str(ck, "qyid"), "endate", "");
            row.addProperty("minu", add);
            b.store.add(null, "cd_ye", row);
        } else {
            JsonObject fields = new JsonObject();
            fields.addProperty("minu", minutes(ye) + add);
            b.store.update(null, "cd_ye", ye.get("id"), fields);
        }
    }

    private static JsonObject balance(Backend b, String user, String qyid) {
        List<JsonObject> rows = b.store.find(null, "cd_ye", r -> str(r, "username").equals(user) && str(r, "qyid").equals(qyid));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static long minutes(JsonObject ye) {
        return ye.get("minu").getAsLong();
    }

    /** Minutes a session has used (up to now while it charges). */
    private static long used(JsonObject jl) {
        long end = "充电中".equals(str(jl, "zt")) ? Math.min(System.currentTimeMillis(), millis(str(jl, "lksj"))) : millis(str(jl, "lksj"));
        return Math.max(0, (end - millis(str(jl, "adddate"))) / 60000);
    }

    /** RechargeRecordsBean of a session: sysdate is the server's clock for the countdown to lksj. */
    private static JsonObject bean(JsonObject jl) {
        JsonObject bean = obj("username", str(jl, "username"), "adddate", str(jl, "adddate"), "zt", str(jl, "zt"), "dz", str(jl, "dz"),
                "lksj", str(jl, "lksj"), "sysdate", format(System.currentTimeMillis()),
                "diff", "充电中".equals(str(jl, "zt")) ? diff((millis(str(jl, "lksj")) - System.currentTimeMillis()) / 60000) : "用时" + diff(used(jl)));
        bean.add("id", jl.get("id"));
        bean.addProperty("qyid", Integer.parseInt(str(jl, "qyid")));
        bean.addProperty("sbid", Integer.parseInt(str(jl, "sbid")));
        bean.add("hour", jl.get("hour"));
        return bean;
    }

    /** "0" when no time is left (the charge screen then offers to buy some), else e.g. "2小时30分钟". */
    private static String diff(long minutes) {
        if (minutes <= 0) return "0";
        return (minutes >= 60 ? minutes / 60 + "小时" : "") + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
    }

    private static String day(String date) {
        String[] p = date.split("[- ]");
        return p.length < 3 ? date : String.format(Locale.CHINA, "%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static synchronized String format(long time) {
        return TIME.format(new Date(time));
    }

    private static synchronized long millis(String time) {
        try {
            return TIME.parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
