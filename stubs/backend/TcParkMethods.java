// Part of the stand-in for the app's own back end (see Backend): the car-park operator platform (Globle_Tc) and parking (Globle_Park) methods.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Written from org.linphone.mode.Globle_Tc, Globle_Park and the tc/park screens; every reply is
 * encrypted as they decrypt it. Shared tables of the operator platform, filled by its back office
 * (a test adds them): "tcc" car parks (mc, lx, dz, zt, qyid, cwsl, kysl, bz and the settings of
 * tc_setup), "tc_staff" (username, realname, tccid, power, shqx, clsb, gssb, hmd), "zjsb" gate
 * devices (as TcZjsbBean, lx "入口"/"出口"). Kept by the calls: "cljc" cars on site, "jcrz" entry and
 * exit log, "srrz" income, "clxx" registered vehicles, "hmd" blacklist, "shrz" declarations,
 * "zjsb_log" gate commands. Parking: "ck" garages (owner hyh, sjxj "上架"/"下架"), "ck_dd" orders
 * (sfss "0" unpaid, "1" paid), "park_adv" adverts, and per user "park_msg" messages.
 */
final class TcParkMethods {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String PENDING = "待审核", PASSED = "通过", REJECTED = "不通过";
    /** Globle_Park.TS_TSXDCK_TITLE: the message a garage's owner gets when it is booked. */
    private static final String BOOKED = "您的车库已被下单";
    private static final Random RANDOM = new Random();

    static void install(Backend b) {
        // ---- operator platform
        on(b, "tc_home", TcParkMethods::tcHome);
        on(b, "tcc_data", TcParkMethods::tccData);
        on(b, "tc_setup", c -> {
            JsonObject tcc = c.backend.store.get(null, "tcc", g(c, "tccid"));
            if (tcc == null) return c.enc(Backend.fail("停车场不存在"));
            JsonObject bean = new JsonObject();
            for (String k : new String[]{"cwsl", "kysl", "wcwkz", "cfjc", "wjcjlsfkz", "wjcjljg", "lskj"}) bean.addProperty(k, s(tcc, k));
            return c.enc(Backend.ok("成功", bean));
        });
        on(b, "qtsz_upd", c -> {
            JsonObject fields = new JsonObject();
            for (String k : new String[]{"wcwkz", "cfjc", "wjcjlsfkz", "wjcjljg", "lskj"}) {
                if (!empty(g(c, k))) fields.addProperty(k, g(c, k));
            }
            return c.enc(c.backend.store.update(null, "tcc", g(c, "tccid"), fields) == null
                    ? Backend.fail("停车场不存在") : Backend.ok("设置成功"));
        });
        on(b, "cwsl_upd", c -> {
            Integer num = count(g(c, "num"));
            List<JsonObject> lots = c.backend.store.find(null, "tcc", r -> s(r, "qyid").equals(g(c, "qyid")));
            if (num == null || lots.isEmpty()) return c.enc(Backend.fail("设置失败"));
            for (JsonObject lot : lots) c.backend.store.update(null, "tcc", s(lot, "id"), obj("cwsl", num));
            return c.enc(Backend.ok("设置成功"));
        });
        on(b, "kysl_upd", c -> {
            JsonObject tcc = c.backend.store.get(null, "tcc", g(c, "id"));
            Integer num = count(g(c, "num"));
            if (tcc == null || num == null || num > i(tcc, "cwsl")) return c.enc(Backend.fail("数值不能超过总车位数"));
            c.backend.store.update(null, "tcc", s(tcc, "id"), obj("kysl", num));
            return c.enc(Backend.ok("设置成功"));
        });
        // gate devices
        on(b, "zjsb_lst_20220725", c -> c.enc(Backend.ok("成功", arr(c.backend.store.find(null, "zjsb",
                r -> inLot(r, c) && s(r, "lx").contains(g(c, "lx")))))));
        on(b, "zjsb_upd", c -> device(c, obj("km", g(c, "km")), "设置成功"));
        on(b, "led_logo", c -> device(c, obj("logo" + g(c, "line"), g(c, "text")), "设置成功"));
        on(b, "reset_yj", c -> command(c, "复位", "复位成功"));
        on(b, "sdgz_20220725", c -> command(c, "落杆", "落杆成功"));
        on(b, "sdkz_20220725", c -> {
            JsonObject device = c.backend.store.get(null, "zjsb", g(c, "id"));
            if (device != null && !empty(g(c, "carno")) && blacklisted(c.backend, s(device, "tccid"), g(c, "carno"))) {
                return c.enc(Backend.fail("黑名单车辆，禁止通行"));
            }
            return command(c, "开闸", "开闸成功");
        });
        // cars on site, the entry/exit log and income
        on(b, "cljc_lst", c -> c.enc(Backend.ok("成功", arr(c.backend.store.find(null, "cljc", r -> inLot(r, c))))));
        on(b, "current_time", c -> c.enc(Backend.ok(now())));
        on(b, "cljc_add", TcParkMethods::cljcAdd);
        on(b, "cljc_out", TcParkMethods::cljcOut);
        on(b, "cljc_zc", c -> {
            JsonObject car = onSite(c.backend, g(c, "qyid"), g(c, "tccid"), g(c, "cph"));
            if (car == null) return c.enc(Backend.fail("该车辆不在场"));
            if (!"0".equals(g(c, "zc"))) return c.enc(Backend.ok("操作成功"));
            c.backend.store.remove(null, "cljc", s(car, "id"));
            c.backend.store.update(null, "jcrz", s(car, "jcid"), obj("bz", "手动移除(" + c.user + ")", "cqsj", now()));
            freeSpace(c.backend, g(c, "tccid"), 1);
            return c.enc(Backend.ok("移除成功"));
        });
        on(b, "check_cph", c -> {
            JsonObject car = c.backend.store.get(null, "cljc", g(c, "id"));
            if (car == null) return c.enc(Backend.fail("记录不存在"));
            if (empty(g(c, "newCph")) || g(c, "newCph").equals(g(c, "oldCph"))) return c.enc(Backend.fail("车牌未修改"));
            c.backend.store.update(null, "cljc", s(car, "id"), obj("cph", g(c, "newCph")));
            c.backend.store.update(null, "jcrz", s(car, "jcid"), obj("cph", g(c, "newCph")));
            return c.enc(Backend.ok("校正成功"));
        });
        on(b, "jcrz_cph_last", c -> {
            List<JsonObject> rows = newest(c.backend.store.find(null, "jcrz", r -> inLot(r, c) && s(r, "cph").equals(g(c, "cph"))));
            return c.enc(rows.isEmpty() ? Backend.fail("无进出记录") : Backend.ok(s(rows.get(0), "id")));
        });
        on(b, "jcrz_lst_20220725", c -> c.enc(Backend.ok("成功", page(newest(c.backend.store.find(null, "jcrz",
                r -> inLot(r, c) && s(r, "cph").contains(g(c, "cph")) && between(s(r, "jrsj"), g(c, "date1"), g(c, "date2"))
                        && (empty(g(c, "lx")) || ("出".equals(g(c, "lx")) != empty(s(r, "cid")))))), g(c, "num"), 20))));
        on(b, "jcrz_20220725", c -> c.enc(Backend.ok("成功", arr(c.backend.store.find(null, "jcrz", r -> s(r, "id").equals(g(c, "id")))))));
        on(b, "jcrz_total_upd", c -> {
            Double total = money(g(c, "total"));
            if (total == null || total <= 0) return c.enc(Backend.fail("不能为0，请重新设置"));
            return c.enc(c.backend.store.update(null, "jcrz", g(c, "id"), obj("total", g(c, "total"))) == null
                    ? Backend.fail("记录不存在") : Backend.ok("设置成功"));
        });
        on(b, "srrz_lst_20220725", c -> c.enc(Backend.ok("成功", page(newest(c.backend.store.find(null, "srrz",
                r -> inLot(r, c) && between(s(r, "sfsj"), g(c, "date1"), g(c, "date2")))), "1", 500))));
        on(b, "srrz_total", TcParkMethods::srrzTotal);
        // vehicles, blacklist and declarations
        on(b, "clxx_lst", c -> c.enc(Backend.ok("成功", arr(c.backend.store.find(null, "clxx",
                r -> inLot(r, c) && (empty(g(c, "sfyz")) || s(r, "sfyz").equals(g(c, "sfyz"))))))));
        on(b, "hmd_lst", c -> c.enc(Backend.ok("成功", arr(newest(c.backend.store.find(null, "hmd",
                r -> inLot(r, c) && s(r, "cph").contains(g(c, "cph"))))))));
        on(b, "hmd_add", c -> {
            if (empty(g(c, "cph"))) return c.enc(Backend.fail("请输入车牌"));
            if (blacklisted(c.backend, g(c, "tccid"), g(c, "cph"))) return c.enc(Backend.fail("该车牌已在黑名单中"));
            c.backend.store.add(null, "hmd", obj("qyid", g(c, "qyid"), "tccid", g(c, "tccid"), "cph", g(c, "cph"),
                    "bz", g(c, "bz"), "tjsj", now(), "tjr", c.user));
            return c.enc(Backend.ok("添加成功"));
        });
        on(b, "hmd_del", c -> c.enc(c.backend.store.remove(null, "hmd", g(c, "id")) ? Backend.ok("删除成功") : Backend.fail("记录不存在")));
        on(b, "AddShrz", TcParkMethods::addShrz);
        on(b, "ShrzList", c -> shrzList(c, r -> s(r, "tjr").equals(g(c, "tjr"))));
        on(b, "ShrzList_dsh", c -> shrzList(c, r -> PENDING.equals(s(r, "zt"))));
        on(b, "ShrzList_ysh", c -> shrzList(c, r -> !PENDING.equals(s(r, "zt"))));
        on(b, "PassShrz", c -> review(c, PASSED));
        on(b, "RejectShrz", c -> review(c, REJECTED));

        // ---- parking
        on(b, "AdvList", c -> c.enc(Backend.ok("成功", arr(c.backend.store.list(null, "park_adv")))));
        on(b, "CkHyh", c -> c.enc(Backend.ok("成功", arr(newest(c.backend.store.find(null, "ck", r -> s(r, "hyh").equals(c.user)))))));
        on(b, "Ck_Add", c -> {
            if (empty(g(c, "ckbh")) || money(g(c, "la")) == null || money(g(c, "lo")) == null || money(g(c, "jg")) == null) {
                return c.enc(Backend.fail("车库信息不完整"));
            }
            JsonObject garage = garage(c);
            garage.addProperty("hyh", c.user);
            garage.addProperty("sjxj", "上架");
            garage.addProperty("status", "正常");
            garage.addProperty("adddate", now());
            c.backend.store.add(null, "ck", garage);
            return c.enc(Backend.ok("发布成功"));
        });
        on(b, "Ck_Update", c -> {
            if (own(c, g(c, "id")) == null) return c.enc(Backend.fail("车库不存在"));
            c.backend.store.update(null, "ck", g(c, "id"), garage(c));
            return c.enc(Backend.ok("修改成功"));
        });
        on(b, "Ck_Del", c -> {
            if (own(c, g(c, "id")) == null) return c.enc(Backend.fail("车库不存在"));
            c.backend.store.remove(null, "ck", g(c, "id"));
            return c.enc(Backend.ok("删除成功"));
        });
        on(b, "Ck_Sjxj", c -> {
            if (own(c, g(c, "id")) == null) return c.enc(Backend.fail("车库不存在"));
            if (!"上架".equals(g(c, "sjxj")) && !"下架".equals(g(c, "sjxj"))) return c.enc(Backend.fail("操作无效"));
            c.backend.store.update(null, "ck", g(c, "id"), obj("sjxj", g(c, "sjxj")));
            return c.enc(Backend.ok(g(c, "sjxj") + "成功"));
        });
        on(b, "CkList", c -> {
            double la = num(g(c, "la")), lo = num(g(c, "lo")), distance = num(g(c, "distance"));
            return c.enc(Backend.ok("成功", arr(c.backend.store.find(null, "ck", r -> offered(c, r)
                    && metres(la, lo, num(s(r, "la")), num(s(r, "lo"))) <= distance))));
        });
        on(b, "CkMap", c -> {
            double la1 = num(g(c, "la1")), lo1 = num(g(c, "lo1")), la4 = num(g(c, "la4")), lo4 = num(g(c, "lo4"));
            return c.enc(Backend.ok("成功", arr(c.backend.store.find(null, "ck", r -> offered(c, r)
                    && num(s(r, "la")) <= Math.max(la1, la4) && num(s(r, "la")) >= Math.min(la1, la4)
                    && num(s(r, "lo")) <= Math.max(lo1, lo4) && num(s(r, "lo")) >= Math.min(lo1, lo4)))));
        });
        on(b, "CkDetail", TcParkMethods::ckDetail);
        on(b, "Dd_Add", TcParkMethods::ddAdd);
        on(b, "DdList", c -> {
            List<JsonObject> orders = newest(c.backend.store.find(null, "ck_dd", r -> s(r, "hyh").equals(c.user)));
            for (JsonObject order : orders) order.addProperty("sysdate", now());
            return c.enc(Backend.ok("成功", arr(orders)));
        });
        on(b, "Dd_Edit", TcParkMethods::ddEdit);
        on(b, "CkSl", c -> {
            if (own(c, g(c, "bh")) == null) return c.enc(Backend.fail("车库不存在"));
            JsonArray income = new JsonArray();
            for (JsonObject order : newest(c.backend.store.find(null, "ck_dd", r -> s(r, "ck_id").equals(g(c, "bh")) && "1".equals(s(r, "sfss"))))) {
                income.add(obj("ms", "停车费(" + s(order, "ddsj") + " 至 " + s(order, "lksj") + ")", "bh", s(order, "id"),
                        "adddate", s(order, "ddsj"), "je", s(order, "ddje")));
            }
            return c.enc(Backend.ok("成功", income));
        });
        on(b, "PushMsgList", c -> c.enc(Backend.ok("成功", page(newest(c.backend.store.find(c.user, "park_msg",
                r -> between(s(r, "adddate"), g(c, "date1"), g(c, "date2")))), g(c, "current"), 20))));
        b.onPaid(order -> paid(b, order));
    }

    /** Registers a method of the "tc" service that needs the caller's account. */
    private static void on(Backend b, String method, Backend.Handler handler) {
        b.on("tc", method, c -> c.account() == null ? c.enc(Backend.fail("请重新登录")) : handler.handle(c));
    }

    // ---- operator platform ----------------------------------------------------------------------

    private static String tcHome(Backend.Call c) throws Exception {
        List<JsonObject> staff = c.backend.store.find(null, "tc_staff", r -> s(r, "username").equals(c.user));
        JsonObject home = new JsonObject();
        JsonArray tcc = new JsonArray();
        List<String> lots = new ArrayList<>();
        for (JsonObject member : staff) {
            JsonObject lot = c.backend.store.get(null, "tcc", s(member, "tccid"));
            if (lot == null) continue;
            lots.add(s(lot, "id"));
            for (String k : new String[]{"username", "power", "tccid", "clsb", "gssb", "hmd"}) lot.add(k, member.get(k));
            lot.add("id1", member.get("id"));
            lot.add("qyid1", lot.get("qyid"));
            tcc.add(lot);
        }
        String shqx = staff.isEmpty() ? "" : s(staff.get(0), "shqx");
        home.addProperty("title", "停车平台");
        home.addProperty("shqx", shqx);
        home.addProperty("realname", staff.isEmpty() ? "" : s(staff.get(0), "realname"));
        home.add("tcc", tcc);
        // the review strip: own declarations for a submitter (1), those of the user's car parks for a reviewer (10)
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject d : c.backend.store.find(null, "shrz", r -> "1".equals(shqx) ? s(r, "tjr").equals(c.user) : lots.contains(s(r, "tccid")))) {
            counts.merge(s(d, "zt"), 1, Integer::sum);
        }
        JsonArray sh = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) sh.add(obj("zt", e.getKey(), "num", e.getValue()));
        home.add("sh", sh);
        return c.enc(Backend.ok("成功", home));
    }

    /** The usage chart of a car park: spaces taken and free. */
    private static String tccData(Backend.Call c) throws Exception {
        JsonObject lot = c.backend.store.get(null, "tcc", g(c, "tccid"));
        if (lot == null) return c.enc(Backend.fail("停车场不存在"));
        int total = i(lot, "cwsl"), free = Math.max(0, Math.min(total, i(lot, "kysl")));
        JsonArray bt = new JsonArray();
        bt.add(slice("已用车位", total - free, total, "#F44336"));
        bt.add(slice("空余车位", free, total, "#4CAF50"));
        JsonObject data = new JsonObject();
        data.add("bt", bt);
        return c.enc(Backend.ok("成功", data));
    }

    private static JsonObject slice(String name, int value, int total, String color) {
        return obj("name", name, "value", value, "percent", total == 0 ? 0 : Math.round(value * 1000.0 / total) / 10.0, "color", color);
    }

    /** A car comes in by hand: it must not be on site already; its registration gives its kind. */
    private static String cljcAdd(Backend.Call c) throws Exception {
        String cph = g(c, "cph");
        if (empty(cph)) return c.enc(Backend.fail("请输入车牌"));
        if (onSite(c.backend, g(c, "qyid"), g(c, "tccid"), cph) != null) return c.enc(Backend.fail("该车辆已在场"));
        String jrsj = empty(g(c, "jrsj")) ? now() : g(c, "jrsj");
        List<String> images = c.backend.saveImages(g(c, "base64"));
        JsonObject log = c.backend.store.add(null, "jcrz", obj("qyid", g(c, "qyid"), "tccid", g(c, "tccid"), "cph", cph,
                "jrsj", jrsj, "jrimg", images.isEmpty() ? "" : images.get(0), "czy", c.user, "bz", "手动录入"));
        JsonObject car = obj("qyid", g(c, "qyid"), "tccid", g(c, "tccid"), "cph", cph, "jrsj", jrsj, "zc", 1, "jcid", s(log, "id"));
        JsonObject registered = c.backend.store.first(null, "clxx", "cph", cph);
        if (registered != null && s(registered, "tccid").equals(g(c, "tccid"))) {
            for (String k : new String[]{"lxdh", "dqsj", "sfyz", "cllb"}) car.add(k, registered.get(k));
            car.addProperty("cllx", s(registered, "sfyz"));
            c.backend.store.update(null, "jcrz", s(log, "id"), obj("cllx", s(registered, "sfyz"), "cllb", s(registered, "cllb")));
        }
        c.backend.store.add(null, "cljc", car);
        freeSpace(c.backend, g(c, "tccid"), -1);
        return c.enc(Backend.ok("录入成功"));
    }

    /** A car leaves by hand at an exit: its log gets the exit, the charge is taken as income. */
    private static String cljcOut(Backend.Call c) throws Exception {
        JsonObject car = onSite(c.backend, g(c, "qyid"), g(c, "tccid"), g(c, "cph"));
        if (car == null) return c.enc(Backend.fail("该车辆不在场"));
        Double total = money(g(c, "total"));
        if (total == null || total < 0) return c.enc(Backend.fail("请输入正确的金额"));
        String time = now();
        c.backend.store.update(null, "jcrz", s(car, "jcid"), obj("cqsj", time, "cid", g(c, "cid"), "total", g(c, "total"),
                "zfje", g(c, "total"), "czy", c.user));
        c.backend.store.remove(null, "cljc", s(car, "id"));
        c.backend.store.add(null, "srrz", obj("qyid", g(c, "qyid"), "tccid", g(c, "tccid"), "cph", g(c, "cph"),
                "je", g(c, "total"), "zffs", "现金", "sfsj", time, "jcid", s(car, "jcid")));
        freeSpace(c.backend, g(c, "tccid"), 1);
        return c.enc(Backend.ok("出场成功"));
    }

    /**
     * Income of a period by hour (本日), weekday (本周), day (本月, 上月) or month (今年, 去年, 默认: all
     * time); the message is the period's total.
     */
    private static String srrzTotal(Backend.Call c) throws Exception {
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        int field;
        switch (String.valueOf(g(c, "lx"))) {
            case "本日": field = Calendar.HOUR_OF_DAY; break;
            case "本周": field = Calendar.DAY_OF_WEEK; from.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); break;
            case "本月": field = Calendar.DAY_OF_MONTH; from.set(Calendar.DAY_OF_MONTH, 1); break;
            case "上月": field = Calendar.DAY_OF_MONTH; from.add(Calendar.MONTH, -1); from.set(Calendar.DAY_OF_MONTH, 1);
                to = (Calendar) from.clone(); to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH)); break;
            case "今年": field = Calendar.MONTH; from.set(Calendar.DAY_OF_YEAR, 1); break;
            case "去年": field = Calendar.MONTH; from.add(Calendar.YEAR, -1); from.set(Calendar.DAY_OF_YEAR, 1);
                to = (Calendar) from.clone(); to.set(Calendar.MONTH, 11); to.set(Calendar.DAY_OF_MONTH, 31); break;
            default: field = Calendar.MONTH; from.setTimeInMillis(0); break;
        }
        String date1 = format(from.getTime()).substring(0, 10) + " 00:00:00", date2 = format(to.getTime()).substring(0, 10) + " 23:59:59";
        Map<Integer, Double> sums = new TreeMap<>();
        double total = 0;
        for (JsonObject r : c.backend.store.find(null, "srrz", r -> inLot(r, c) && between(s(r, "sfsj"), date1, date2))) {
            Calendar at = Calendar.getInstance();
            at.setTime(parse(s(r, "sfsj")));
            int key = at.get(field) + (field == Calendar.MONTH ? 1 : 0);
            sums.merge(key, num(s(r, "je")), Double::sum);
            total += num(s(r, "je"));
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<Integer, Double> e : sums.entrySet()) data.add(obj("text", e.getKey() + "", "val", e.getValue() + "", "name", e.getKey() + ""));
        return c.enc(Backend.ok(String.valueOf(total), data));
    }

    private static String addShrz(Backend.Call c) throws Exception {
        if (empty(g(c, "nr"))) return c.enc(Backend.fail("请填写申报内容"));
        JsonObject lot = c.backend.store.get(null, "tcc", g(c, "tccid"));
        List<String> urls = c.backend.saveImages(g(c, "image"));
        StringBuilder names = new StringBuilder();
        for (String url : urls) names.append(names.length() == 0 ? "" : "$").append(url.substring(url.lastIndexOf('/') + 1));
        JsonObject d = obj("qyid", g(c, "qyid"), "tccid", g(c, "tccid"), "mc", lot == null ? "" : s(lot, "mc"), "tjr", c.user,
                "lx", count(g(c, "lx")) == null ? 0 : count(g(c, "lx")), "nr", g(c, "nr"), "bz", g(c, "bz"), "czxm", g(c, "czxm"),
                "czhm", g(c, "czhm"), "sqyy", g(c, "sqyy"), "dqsj", g(c, "dqsj"), "zt", PENDING, "addtime", now(),
                "baseUrl", c.backend.url() + "/files", "imgUrl", names.toString(), "shr", "");
        c.backend.store.add(null, "shrz", d);
        return c.enc(Backend.ok("提交成功，等待审核"));
    }

    private static String shrzList(Backend.Call c, Predicate<JsonObject> which) throws Exception {
        return c.enc(Backend.ok("成功", page(newest(c.backend.store.find(null, "shrz", r -> which.test(r) && inLot(r, c)
                && (empty(g(c, "zt")) || s(r, "zt").equals(g(c, "zt"))) && s(r, "nr").contains(g(c, "nr"))
                && between(s(r, "addtime"), g(c, "addtime1"), g(c, "addtime2")))), g(c, "pageNum"), 20)));
    }

    /** Passes or rejects a pending declaration; a passed vehicle becomes a registered (discounted) one. */
    private static String review(Backend.Call c, String result) throws Exception {
        JsonObject d = c.backend.store.get(null, "shrz", g(c, "id"));
        if (d == null) return c.enc(Backend.fail("申报不存在"));
        if (!PENDING.equals(s(d, "zt"))) return c.enc(Backend.fail("该申报已审核"));
        c.backend.store.update(null, "shrz", s(d, "id"), obj("zt", result, "shr", c.user, "shzt", result, "czsj", now()));
        if (PASSED.equals(result) && i(d, "lx") == 1) {
            c.backend.store.add(null, "clxx", obj("qyid", s(d, "qyid"), "tccid", s(d, "tccid"), "cph", s(d, "nr"),
                    "lxdh", s(d, "czhm"), "dqsj", s(d, "dqsj").replaceAll("\\.\\d+$", ""), "sfyz", "1", "cllb", "优惠车"));
        }
        return c.enc(Backend.ok(PASSED.equals(result) ? "审核通过" : "已驳回"));
    }

    private static String device(Backend.Call c, JsonObject fields, String done) throws Exception {
        return c.enc(c.backend.store.update(null, "zjsb", g(c, "id"), fields) == null ? Backend.fail("设备不存在") : Backend.ok(done));
    }

    /** A command to a gate device, kept in "zjsb_log" (the stand-in reaches no device). */
    private static String command(Backend.Call c, String what, String done) throws Exception {
        JsonObject device = c.backend.store.get(null, "zjsb", g(c, "id"));
        if (device == null) return c.enc(Backend.fail("设备不存在"));
        c.backend.store.add(null, "zjsb_log", obj("zjsbid", g(c, "id"), "cmd", what, "carno", g(c, "carno"),
                "bz", g(c, "bz"), "czy", c.user, "addtime", now()));
        return c.enc(Backend.ok(done));
    }

    private static JsonObject onSite(Backend b, String qyid, String tccid, String cph) {
        List<JsonObject> cars = b.store.find(null, "cljc", r -> s(r, "tccid").equals(tccid) && s(r, "cph").equals(cph));
        return cars.isEmpty() ? null : cars.get(0);
    }

    private static boolean blacklisted(Backend b, String tccid, String cph) {
        return !b.store.find(null, "hmd", r -> s(r, "tccid").equals(tccid) && s(r, "cph").equalsIgnoreCase(cph)).isEmpty();
    }

    /** Changes the free spaces of a car park by delta, kept between 0 and the total. */
    private static void freeSpace(Backend b, String tccid, int delta) {
        JsonObject lot = b.store.get(null, "tcc", tccid);
        if (lot != null) b.store.update(null, "tcc", s(lot, "id"), obj("kysl", Math.max(0, Math.min(i(lot, "cwsl"), i(lot, "kysl") + delta))));
    }

    /** Whether a row belongs to the asked company and car park (an empty tccid: any). */
    private static boolean inLot(JsonObject r, Backend.Call c) {
        return (empty(g(c, "qyid")) || s(r, "qyid").equals(g(c, "qyid"))) && (empty(g(c, "tccid")) || s(r, "tccid").equals(g(c, "tccid")));
    }

    // ---- parking ------------------------------------------------------------------------------

    private static JsonObject garage(Backend.Call c) {
        JsonObject garage = new JsonObject();
        for (String k : new String[]{"sf", "cs", "xq", "ckbh", "czfs", "zt", "czsj1", "czsj2", "czsj3", "czsj4", "bz", "xq2", "dsdx"}) {
            garage.addProperty(k, g(c, k));
        }
        for (String k : new String[]{"la", "lo", "jg"}) garage.addProperty(k, num(g(c, k)));
        return garage;
    }

    private static JsonObject own(Backend.Call c, String id) {
        JsonObject garage = c.backend.store.get(null, "ck", id);
        return garage != null && s(garage, "hyh").equals(c.user) ? garage : null;
    }

    /** A listed, free garage not booked now, of the asked charging and open at the asked time. */
    private static boolean offered(Backend.Call c, JsonObject r) {
        String time = g(c, "czsj1");
        return "上架".equals(s(r, "sjxj")) && "空闲".equals(s(r, "zt")) && !booked(c.backend, s(r, "id"))
                && (empty(g(c, "czfs")) || s(r, "czfs").equals(g(c, "czfs")))
                && (empty(time) || s(r, "czsj1").compareTo(time) <= 0 && s(r, "czsj2").compareTo(time) >= 0);
    }

    private static boolean booked(Backend b, String garageId) {
        String time = now();
        return !b.store.find(null, "ck_dd", r -> s(r, "ck_id").equals(garageId) && s(r, "lksj").compareTo(time) > 0).isEmpty();
    }

    /** The garage with its stay options (nums): hours until its closing time, days or months. */
    private static String ckDetail(Backend.Call c) throws Exception {
        JsonObject garage = c.backend.store.get(null, "ck", g(c, "id"));
        if (garage == null) return c.enc(Backend.fail("车库不存在"));
        double price = num(s(garage, "jg"));
        JsonArray nums = new JsonArray();
        Calendar now = Calendar.getInstance();
        switch (s(garage, "czfs")) {
            case "按时收费":
                for (int h = 1; h <= 12; h++) nums.add(obj("num", h * 60, "ms", h + "小时", "total", price * h, "lksj", ""));
                break;
            case "按天收费":
                for (int d = 1; d <= 7; d++) {
                    Calendar end = (Calendar) now.clone();
                    end.add(Calendar.DAY_OF_MONTH, d);
                    nums.add(obj("num", d, "ms", d + "天", "total", price * d, "lksj", format(end.getTime()).substring(0, 16)));
                }
                break;
            default:
                for (int m = 1; m <= 12; m++) {
                    Calendar end = (Calendar) now.clone();
                    end.add(Calendar.MONTH, m);
                    nums.add(obj("num", m, "ms", m + "个月", "total", price * m, "lksj", format(end.getTime()).substring(0, 16)));
                }
        }
        garage.add("nums", nums);
        return c.enc(Backend.ok("成功", garage));
    }

    /** Books a garage; the balance pays for it when it is enough, else the order waits to be paid. */
    private static String ddAdd(Backend.Call c) throws Exception {
        JsonObject garage = c.backend.store.get(null, "ck", g(c, "ck_id"));
        if (garage == null || !"上架".equals(s(garage, "sjxj"))) return c.enc(Backend.fail("车库已下架"));
        if (!"空闲".equals(s(garage, "zt")) || booked(c.backend, s(garage, "id"))) return c.enc(Backend.fail("车库已被占用"));
        Double amount = money(g(c, "ddje"));
        if (amount == null || amount <= 0) return c.enc(Backend.fail("订单金额有误"));
        boolean paid = pay(c.backend, c.user, amount);
        book(c.backend, c.user, garage, amount, g(c, "ddbz"), g(c, "fkfs"), g(c, "lksj"), paid);
        return c.enc(Backend.ok(paid ? "下单成功" : "下单成功，余额不足，请在订单中支付"));
    }

    private static void book(Backend b, String user, JsonObject garage, double amount, String ddbz, String fkfs, String lksj, boolean paid) {
        String end = lksj == null ? "" : lksj.length() == 16 ? lksj + ":00" : lksj;
        JsonObject order = obj("hyh", user, "ck_id", s(garage, "id"), "ddsj", now(), "lksj", end, "ddje", amount, "ddbz", ddbz,
                "ddh", "TC" + System.currentTimeMillis() + RANDOM.nextInt(10), "fkfs", fkfs, "sfss", paid ? "1" : "0");
        for (String k : new String[]{"xq", "ckbh", "bz", "lo", "la", "dsdx", "sf", "cs"}) order.add(k, garage.get(k));
        b.store.add(null, "ck_dd", order);
        b.store.add(s(garage, "hyh"), "park_msg", obj("title", BOOKED, "content",
                s(garage, "xq") + s(garage, "dsdx") + s(garage, "ckbh") + "号 已被预订至 " + end, "adddate", now()));
    }

    /** Pays an unpaid order from the balance, or asks for a WeChat payment (501, the WpBean in data). */
    private static String ddEdit(Backend.Call c) throws Exception {
        JsonObject order = c.backend.store.get(null, "ck_dd", g(c, "id"));
        if (order == null || !s(order, "hyh").equals(c.user)) return c.enc(Backend.fail("订单不存在"));
        if ("1".equals(s(order, "sfss"))) return c.enc(Backend.fail("订单已支付"));
        if (pay(c.backend, c.user, num(s(order, "ddje")))) {
            c.backend.store.update(null, "ck_dd", s(order, "id"), obj("sfss", "1"));
            return c.enc(Backend.ok("支付成功"));
        }
        JsonObject attach = obj("hylx", "HUYOU", "hyh", c.user, "subhylx", "TC", "action", "缴费", "id", s(order, "id"));
        JsonObject wx = c.backend.newOrder("wx", null, s(order, "ddje"), "车亭支付", attach.toString());
        // The WeChat payment request carries a fixed appid and an empty partnerid and sign, so the
        // WeChat SDK cannot start a real payment from it; a real WeChat app payment needs the
        // merchant's app id, partner id and a valid signature.
        JsonObject bean = obj("appid", "YOUR_WX_APP_ID", "partnerid", "", "prepayid", s(wx, "out_trade_no"), "package", "Sign=WXPay",
                "noncestr", Long.toHexString(RANDOM.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "");
        JsonObject reply = Backend.ok("余额不足，请使用微信支付");
        reply.addProperty("retun_code", "501");
        reply.addProperty("data", bean.toString());
        return c.enc(reply);
    }

    /** Takes amount from the user's balance (dqye) when it is enough. */
    private static synchronized boolean pay(Backend b, String user, double amount) {
        JsonObject account = b.account(user);
        double balance = account == null || !account.has("dqye") ? 0 : num(account.get("dqye").getAsString());
        if (balance < amount) return false;
        b.updateAccount(user, obj("dqye", balance - amount));
        return true;
    }

    /** A paid WeChat order of parking (attach subhylx "TC"): a booking (下单) or an unpaid order (缴费). */
    private static void paid(Backend b, JsonObject wx) {
        JsonObject attach;
        try {
            attach = JsonParser.parseString(wx.get("attach").getAsString()).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return;
        }
        if (!"TC".equals(s(attach, "subhylx"))) return;
        if ("缴费".equals(s(attach, "action"))) {
            b.store.update(null, "ck_dd", s(attach, "id"), obj("sfss", "1"));
        } else if ("下单".equals(s(attach, "action"))) {
            JsonObject garage = b.store.get(null, "ck", s(attach, "ck_id"));
            if (garage != null) book(b, s(attach, "hyh"), garage, num(wx.get("total_fee").getAsString()), s(attach, "ddbz"), "微信", s(attach, "lksj"), true);
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else o.addProperty((String) kv[k], v == null ? "" : v.toString());
        }
        return o;
    }

    private static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject o, String k) {
        return (int) num(s(o, k));
    }

    private static double num(String text) {
        Double d = money(text);
        return d == null ? 0 : d;
    }

    private static Double money(String text) {
        try {
            return text == null ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer count(String text) {
        try {
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A value the app sent, "" when absent. */
    private static String g(Backend.Call c, String name) {
        String value = c.get(name);
        return value == null ? "" : value;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static String now() {
        return format(new Date());
    }

    private static String format(Date date) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(date);
    }

    private static Date parse(String text) {
        try {
            return new SimpleDateFormat(TIME, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    /** Whether a time text lies in [from, to]; an empty bound is open. */
    private static boolean between(String time, String from, String to) {
        return (empty(from) || time.compareTo(from) >= 0) && (empty(to) || time.compareTo(to) <= 0);
    }

    /** Newest first (by id). */
    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt((JsonObject r) -> i(r, "id")).reversed());
        return rows;
    }

    /** Page number (from 1) of the given size. */
    private static List<JsonObject> page(List<JsonObject> rows, String number, int size) {
        Integer n = count(number);
        int from = Math.max(0, ((n == null ? 1 : n) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** Distance in metres on the earth (Globle_Park.gps2m). */
    private static double metres(double la1, double lo1, double la2, double lo2) {
        double a = Math.toRadians(la1) - Math.toRadians(la2), b = Math.toRadians(lo1) - Math.toRadians(lo2);
        return 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(b / 2), 2))) * 6378137.0;
    }
}
