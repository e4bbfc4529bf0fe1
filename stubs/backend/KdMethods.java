// Part of the stand-in for the app's own back end (see Backend): the broadband methods of org.linphone.mode.Globle_Kd.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Written from Globle_Kd and the kd and broadband screens. Shared tables: "kd_pd" (work orders, as
 * KdOrderBean; lrr = who logged it, azg = its installer; a dispatcher outside the app moves it from
 * 提交中 to 派单中), "kd_user" (broadband accounts, made when an install order's modem is bound;
 * ssdl = the app user who logged the order), "kd_dw" (surveyed points and lines, as KdPointBean),
 * "kd_img" (photos: owner "dw<id>" with pictype kdjz/kdcz, or "user:<account>"), "kd_dl" (partners),
 * "kd_cw" (money records of accounts), "kd_radacct" (hourly traffic of accounts, written by the
 * network), "kd_sb"/"kd_stb" (modems and set-top boxes in stock), "kd_xl" (line device logs).
 */
final class KdMethods {
    private static final int PAGE = 10;
    /** Point categories: id, name, code (lbimg), colour, dx (0 point, 1 line, 2 other). */
    private static final String[][] CATEGORIES = {
            {"16", "机房", "JF", "#795548", "0"}, {"18", "光交箱", "GJ", "#3F51B5", "0"},
            {"20", "分纤箱", "DP", "#8BC34A", "0"}, {"22", "AP盒", "AP", "#2196F3", "0"},
            {"30", "接头盒", "JTH", "#FF5722", "0"}, {"40", "光缆", "GL", "#009688", "1"},
            {"50", "LED屏", "LED", "#9C27B0", "2"}};
    /** Packages: id, name, with TV ("1") or not, monthly price. */
    private static final String[][] PACKAGES = {
            {"1", "100M光纤", "0", "50"}, {"2", "200M光纤", "0", "80"}, {"3", "200M光纤+电视", "1", "100"}};
    private static final String[] REASONS = {"光猫故障", "光纤中断", "欠费停机", "线路老化", "其他"};
    /** Provinces (code, name, capital) in the order the order forms expect: the 13th is Fujian. */
    private static final String[] PROVINCES = ("11 北京市 北京市,12 天津市 天津市,13 河北省 石家庄市,14 山西省 太原市,15 内蒙古自治区 呼和浩特市,"
            + "21 辽宁省 沈阳市,22 吉林省 长春市,23 黑龙江省 哈尔滨市,31 上海市 上海市,32 江苏省 南京市,33 浙江省 杭州市,34 安徽省 合肥市,"
            + "35 福建省 福州市,36 江西省 南昌市,37 山东省 济南市,41 河南省 郑州市,42 湖北省 武汉市,43 湖南省 长沙市,44 广东省 广州市,"
            + "45 广西壮族自治区 南宁市,46 海南省 海口市,50 重庆市 重庆市,51 四川省 成都市,52 贵州省 贵阳市,53 云南省 昆明市,54 西藏自治区 拉萨市,"
            + "61 陕西省 西安市,62 甘肃省 兰州市,63 青海省 西宁市,64 宁夏回族自治区 银川市,65 新疆维吾尔自治区 乌鲁木齐市,71 台湾省 台北市,"
            + "81 香港特别行政区 香港,82 澳门特别行政区 澳门").split(",");
    /** Fujian's cities (the 5th is Quanzhou) and Quanzhou's districts. */
    private static final String[] FUJIAN = "福州市,厦门市,莆田市,三明市,泉州市,漳州市,南平市,龙岩市,宁德市".split(",");
    private static final String[] QUANZHOU = "02 鲤城区,03 丰泽区,04 洛江区,05 泉港区,21 惠安县,24 安溪县,25 永春县,26 德化县,27 金门县,81 石狮市,82 晋江市,83 南安市".split(",");
    private static final String[] MENU = {"0", "我的", "1", "工单工作台", "2", "合作商管理", "3", "任务单管理",
            "4", "点位地图", "6", "线路管理"};

    static void install(Backend b) {
        seed(b);
        // ---- areas of the order forms (Globle_Map)
        b.on("map", "S_Province", c -> {
            JsonArray list = new JsonArray();
            for (String p : PROVINCES) {
                JsonObject area = obj("ProvinceName", p.split(" ")[1]);
                area.addProperty("ProvinceID", Integer.parseInt(p.split(" ")[0]));
                list.add(area);
            }
            return c.enc(Backend.ok("成功", list));
        });
        b.on("map", "S_City", c -> {
            JsonArray list = new JsonArray();
            for (String p : PROVINCES) {
                String[] f = p.split(" ");
                if (!f[0].equals(s(c, "ProvinceID"))) continue;
                String[] cities = f[0].equals("35") ? FUJIAN : new String[]{f[2]};
                for (int i = 0; i < cities.length; i++) list.add(obj("CityID", String.format(Locale.US, "%s%02d00", f[0], i + 1), "CityName", cities[i]));
            }
            return c.enc(Backend.ok("成功", list));
        });
        b.on("map", "S_District", c -> {
            JsonArray list = new JsonArray();
            String[] districts = s(c, "cid").equals("350500") ? QUANZHOU : new String[]{"01 市辖区"};
            for (String d : districts) {
                JsonObject area = obj("DistrictName", d.split(" ")[1]);
                area.addProperty("DistrictID", Integer.parseInt(s(c, "cid").substring(0, Math.min(4, s(c, "cid").length())) + d.split(" ")[0]));
                list.add(area);
            }
            return c.enc(Backend.ok("成功", list));
        });
        on(b, "kd_gl_menu", c -> {
            JsonArray menu = new JsonArray();
            for (int i = 0; i < MENU.length; i += 2) menu.add(obj("flag", MENU[i], "item", MENU[i + 1]));
            return Backend.ok("成功", menu);
        });
        // ---- work orders
        on(b, "kdcplx_lst", KdMethods::packages);
        on(b, "kdcplx_lst_2", KdMethods::packages);
        // the order form sends the new account's password as "pwd", so only the user is checked
        b.on("kd", "kd_pd_add_2", c -> c.enc(c.backend.account(c.user) == null ? Backend.fail("请重新登录") : addOrder(c)));
        on(b, "kd_pd_lst", c -> Backend.ok("成功", page(orders(c, o -> c.user.equals(str(o, "lrr"))), c.get("pageIndex"))));
        on(b, "kd_pd_work", c -> Backend.ok("成功", page(orders(c, o -> c.user.equals(str(o, "azg")) || c.user.equals(str(o, "azl"))), c.get("pageIndex"))));
        on(b, "kd_pd_upd", KdMethods::updateOrder);
        on(b, "kd_pd_del", c -> {
            JsonObject order = ownOrder(c);
            if (order == null) return Backend.fail("工单不存在");
            if (!open(order)) return Backend.fail("工单已受理，不能删除");
            c.backend.store.remove(null, "kd_pd", order.get("id"));
            return Backend.ok("删除成功");
        });
        // ---- installer's tasks
        on(b, "kd_sb_lst", c -> Backend.ok("成功", c.backend.store.find(null, "kd_sb", r -> !has(r, "username"))));
        on(b, "kd_sb_lst_2", c -> Backend.ok("成功", c.backend.store.find(null, "kd_sb",
                r -> !has(r, "username") && str(r, "ontsn1").toUpperCase().contains(s(c, "ontsn").toUpperCase()))));
        on(b, "tv_sb_lst", c -> Backend.ok("成功", c.backend.store.find(null, "kd_stb", r -> !has(r, "azg"))));
        on(b, "kd_user_bd_gm2", KdMethods::bindModem);
        on(b, "kd_user_bind", c -> {
            JsonObject order = taskOrder(c);
            if (order == null) return Backend.fail("工单不存在");
            if (s(c, "ontsn").isEmpty()) return Backend.fail("请填写设备号");
            c.backend.store.update(null, "kd_pd", order.get("id"), obj("ontsn", s(c, "ontsn")));
            useModem(c.backend, s(c, "ontsn"), str(order, "username"));
            return Backend.ok("绑定成功");
        });
        on(b, "kd_tv_bind", c -> {
            if (s(c, "mac").isEmpty()) return Backend.fail("请填写机顶盒编码");
            JsonObject stb = c.backend.store.first(null, "kd_stb", "mac", s(c, "mac"));
            if (stb != null && has(stb, "azg")) return Backend.fail("该机顶盒已绑定");
            if (stb == null) stb = c.backend.store.add(null, "kd_stb", obj("mac", s(c, "mac")));
            c.backend.store.update(null, "kd_stb", stb.get("id"), obj("azg", s(c, "azg"), "adddate", now()));
            return Backend.ok("绑定成功");
        });
        on(b, "kd_user_ghgm2", c -> {
            JsonObject user = account(c);
            if (user == null) return Backend.fail("宽带账号不存在");
            if (s(c, "newontsn").isEmpty()) return Backend.fail("请填写设备号");
            c.backend.store.update(null, "kd_user", user.get("id"), obj("ontsn", s(c, "newontsn")));
            useModem(c.backend, s(c, "newontsn"), str(user, "username"));
            return Backend.ok("更换成功");
        });
        on(b, "kd_user_apid", c -> {
            JsonObject user = account(c);
            if (user == null) return Backend.fail("宽带账号不存在");
            if (c.backend.store.get(null, "kd_dw", s(c, "apid")) == null) return Backend.fail("AP点不存在");
            c.backend.store.update(null, "kd_user", user.get("id"), obj("apid", s(c, "apid")));
            return Backend.ok("修改成功");
        });
        on(b, "kd_ts_lst", c -> {
            JsonArray reasons = new JsonArray();
            for (int i = 0; i < REASONS.length; i++) {
                JsonObject reason = obj("ms", REASONS[i]);
                reason.addProperty("id", i + 1);
                reasons.add(reason);
            }
            return Backend.ok("成功", reasons);
        });
        on(b, "kd_pd_wx2", c -> {
            JsonObject order = taskOrder(c);
            if (order == null) return Backend.fail("工单不存在");
            if (!"派单中".equals(str(order, "zt"))) return Backend.fail("工单不在派单中");
            String zt = "已完成".equals(s(c, "zt")) ? "已完成" : "失败";
            c.backend.store.update(null, "kd_pd", order.get("id"), obj("zt", zt, "wcdate", now(), "tsid", s(c, "tsid"),
                    "ms", s(c, "ms"), "clfa", s(c, "bz"), "lo", s(c, "lo"), "la", s(c, "la")));
            return Backend.ok("提交成功");
        });
        on(b, "kd_user_info", c -> {
            JsonObject user = account(c);
            return user == null ? Backend.fail("宽带账号不存在") : Backend.ok("成功", user);
        });
        on(b, "kd_user_gl", KdMethods::searchAccounts);
        // ---- partners
        on(b, "kd_dl_lst", KdMethods::partners);
        on(b, "kd_dl_add", c -> {
            String partner = s(c, "dlusername");
            if (c.backend.account(partner) == null) return Backend.fail("该账号不存在");
            if (partner.equals(c.user)) return Backend.fail("不能添加自己");
            if (!c.backend.store.find(null, "kd_dl", r -> partner.equals(str(r, "dlusername"))).isEmpty()) {
                return Backend.fail("该账号已是合作商");
            }
            c.backend.store.add(null, "kd_dl", obj("username", c.user, "dlusername", partner, "adddate", now()));
            return Backend.ok("添加成功");
        });
        // ---- points and lines
        on(b, "kd_dw_com", KdMethods::pointOptions);
        on(b, "kd_dw_list", c -> Backend.ok("成功", points(c, c.get("distance"))));
        on(b, "kd_dw_list_page", c -> {
            List<JsonObject> found = page(points(c, c.get("distance")), c.get("PageIndex"));
            return found.isEmpty() ? Backend.fail("暂无数据") : Backend.ok("成功", found);
        });
        on(b, "kd_dw_map", c -> {
            double[] la = {d(c.get("la1")), d(c.get("la2")), d(c.get("la3")), d(c.get("la4"))};
            double[] lo = {d(c.get("lo1")), d(c.get("lo2")), d(c.get("lo3")), d(c.get("lo4"))};
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : points(c, null)) {
                if (between(d(str(p, "la")), la) && between(d(str(p, "lo")), lo)) found.add(p);
            }
            return found.isEmpty() ? Backend.fail("暂无数据") : Backend.ok("成功", found);
        });
        on(b, "kd_dw", KdMethods::point);
        on(b, "kd_lb", c -> {
            JsonObject data = obj("address", "");
            JsonArray near = new JsonArray();
            for (JsonObject p : c.backend.store.list(null, "kd_dw")) {
                if (!s(c, "id").equals(str(p, "lb")) && meters(p, d(c.get("la")), d(c.get("lo"))) <= 2000) near.add(p);
            }
            data.add("sjbh", near);
            return Backend.ok("成功", data);
        });
        on(b, "kd_dw_add", KdMethods::addPoint);
        on(b, "kd_dw_edit3", KdMethods::editPoint);
        on(b, "kd_user_upload_del", c -> {
            for (String id : s(c, "id").split(",")) {
                JsonObject img = c.backend.store.get(null, "kd_img", id.trim());
                if (img != null && !"0".equals(str(img, "del"))) c.backend.store.remove(null, "kd_img", img.get("id"));
            }
            return Backend.ok("删除成功");
        });
        on(b, "kd_user_upload_lst", c -> Backend.ok("成功", images(c.backend, "user:" + s(c, "username"), null)));
        on(b, "kd_user_upload", c -> {
            if (s(c, "base64").isEmpty()) return Backend.fail("请选择图片");
            saveImages(c, "user:" + s(c, "username"), "user", c.get("base64"));
            return Backend.ok("上传成功");
        });
        // ---- the old coverage map: the same points, by category code
        on(b, "kd_d_com", c -> {
            JsonObject reply = Backend.ok("成功");
            reply.add("num", distances());
            JsonArray types = new JsonArray();
            for (String[] t : CATEGORIES) types.add(obj("lb", t[2]));
            reply.add("data", types);
            return reply;
        });
        on(b, "kd_d_list", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : c.backend.store.list(null, "kd_dw")) {
                if (s(c, "lb").equals(str(p, "lbimg")) && meters(p, d(c.get("la")), d(c.get("lo"))) <= d(c.get("distance"))) {
                    p.addProperty("lb", str(p, "lbimg"));
                    found.add(p);
                }
            }
            return Backend.ok("成功", found);
        });
        on(b, "kd_d_img", c -> {
            JsonObject imgs = obj("zp1", "", "zp2", "", "zp3", "");
            List<JsonObject> all = c.backend.store.find(null, "kd_img", r -> ("dw" + s(c, "id")).equals(str(r, "owner")) && has(r, "b64"));
            for (int i = 0; i < all.size() && i < 3; i++) imgs.addProperty("zp" + (i + 1), str(all.get(i), "b64"));
            return Backend.ok("成功", imgs);
        });
        // ---- line device logs
        on(b, "kd_log_zt_list", c -> {
            JsonArray states = new JsonArray();
            for (String zt : new String[]{"上电", "断电", "光衰"}) states.add(obj("zt", zt));
            return Backend.ok("成功", states);
        });
        on(b, "kd_log_list", c -> {
            List<JsonObject> logs = c.backend.store.find(null, "kd_xl", r -> str(r, "sbwz").contains(s(c, "sbwz"))
                    && (s(c, "state").isEmpty() || s(c, "state").equals(str(r, "state"))));
            logs.sort(Comparator.comparing((JsonObject r) -> str(r, "adddate")).reversed());
            return Backend.ok("成功", logs);
        });
        // ---- the subscriber's side (broadband screens)
        on(b, "kd_user_lst", KdMethods::subscriberHome);
        on(b, "kd_radacct_lst", c -> {
            List<JsonObject> rows = traffic(c);
            JsonArray hours = new JsonArray();
            Set<String> days = new LinkedHashSet<>();
            for (JsonObject r : rows) {
                days.add(str(r, "cdate"));
                if (str(r, "cdate").equals(day(s(c, "cdate")))) hours.add(r);
            }
            JsonObject reply = Backend.ok("成功", hours);
            reply.add("data2", Backend.GSON.toJsonTree(new ArrayList<>(days)));
            return reply;
        });
        on(b, "kd_raddate_day", c -> Backend.ok("成功", page(dailyBills(c), c.get("num"))));
        on(b, "kd_raddate_month", c -> {
            JsonArray months = new JsonArray();
            JsonObject month = null;
            for (JsonObject bill : dailyBills(c)) {
                String m = str(bill, "swday").substring(0, 7);
                if (!m.startsWith(s(c, "year"))) continue;
                if (month == null || !m.equals(str(month, "dmonth"))) {
                    month = obj("dmonth", m);
                    month.addProperty("dfy", 0.0);
                    months.add(month);
                }
                month.addProperty("dfy", Math.round((month.get("dfy").getAsDouble() + d(str(bill, "fy"))) * 100) / 100.0);
            }
            return Backend.ok("成功", months);
        });
        on(b, "kd_ltcw", c -> Backend.ok("成功", page(c.backend.store.find(null, "kd_cw", r -> s(c, "username").equals(str(r, "username"))
                && inRange(str(r, "adddate"), c.get("start"), c.get("end"))), c.get("num"))));
        on(b, "kd_month", c -> {
            JsonObject user = account(c);
            if (user == null) return Backend.fail("宽带账号不存在");
            double price = d(pkg(str(user, "cpid"))[3]);
            JsonArray periods = new JsonArray();
            for (int m : new int[]{1, 3, 6, 12}) {
                String fee = money(price * m);
                periods.add(obj("month", "" + m, "price", fee, "ms", m + "个月 " + fee + "元"));
            }
            return Backend.ok("成功", periods);
        });
        on(b, "kd_user_xf", KdMethods::renew);
        on(b, "kd_upload1", c -> {
            JsonObject file = c.backend.store.first(null, "kd_conf", "name", "speedtest");
            if (file == null) {
                file = c.backend.store.add(null, "kd_conf", obj("name", "speedtest", "url", c.backend.saveFile(new byte[256 * 1024], "bin")));
            }
            return Backend.ok("成功", obj("url", str(file, "url"), "net", "宽带网络"));
        });
        on(b, "kd_upload2", c -> {
            c.backend.store.add(null, "kd_speed", obj("username", c.user, "avg", s(c, "avg"), "max", s(c, "max"), "adddate", now()));
            return Backend.ok("上传成功");
        });
    }

    interface Kd {
        JsonObject handle(Backend.Call c) throws Exception;
    }

    /** Every kd call is made by a signed-in user with the password it holds. */
    private static void on(Backend b, String method, Kd handler) {
        b.on("kd", method, c -> c.enc(c.account() == null ? Backend.fail("请重新登录") : handler.handle(c)));
    }

    private static void seed(Backend b) {
        if (b.store.list(null, "kd_sb").isEmpty()) {
            for (int i = 1; i <= 5; i++) b.store.add(null, "kd_sb", obj("ontsn1", "ZTEGC8A0000" + i, "ontsn2", "00:1E:73:00:00:0" + i));
        }
        if (b.store.list(null, "kd_stb").isEmpty()) {
            for (int i = 1; i <= 3; i++) b.store.add(null, "kd_stb", obj("mac", "00:11:22:33:44:0" + i));
        }
        if (b.store.list(null, "kd_xl").isEmpty()) {
            String[][] logs = {{"鲤城区机房", "上电"}, {"丰泽区光交箱", "断电"}, {"洛江区分纤箱", "光衰"}};
            for (int i = 0; i < logs.length; i++) {
                JsonObject log = obj("name", "OLT-" + (i + 1), "sbwz", logs[i][0], "state", logs[i][1], "lyip", "10.0.0." + (i + 1),
                        "port", "0/1/" + (i + 1), "lx", "OLT", "adddate", now());
                log.addProperty("show", 1);
                b.store.add(null, "kd_xl", log);
            }
        }
    }

    // ---- work orders ------------------------------------------------------------------------------

    private static JsonObject packages(Backend.Call c) {
        JsonArray list = new JsonArray();
        for (String[] p : PACKAGES) {
            JsonObject bean = obj("mc", p[1]);
            bean.addProperty("id", Integer.parseInt(p[0]));
            list.add(bean);
        }
        return Backend.ok("成功", list);
    }

    private static String[] pkg(String id) {
        for (String[] p : PACKAGES) if (p[0].equals(id)) return p;
        return PACKAGES[0];
    }

    private static JsonObject addOrder(Backend.Call c) {
        if (s(c, "lxr").isEmpty() || s(c, "lxdh").isEmpty() || s(c, "lxdz").isEmpty()) return Backend.fail("请填写联系人、电话和地址");
        String username = s(c, "username");
        if (!username.isEmpty() && (c.backend.store.first(null, "kd_user", "username", username) != null
                || c.backend.store.first(null, "kd_pd", "username", username) != null)) {
            return Backend.fail("宽带账号已存在");
        }
        JsonObject order = obj("gdlx", "安装", "zt", "提交中", "adddate", now(), "pddate", "", "wcdate", "", "azl", "",
                "tv", pkg(s(c, "cpid"))[2], "smrz", "0", "live", "0", "bq", username.isEmpty() ? s(c, "lxdh") : username);
        for (String f : new String[]{"lxr", "lxdh", "lxdz", "lrr", "khjl", "azg", "cpid", "sid", "cid", "qid", "bz", "smhm", "username", "pwd", "yysj"}) {
            order.addProperty(f, s(c, f));
        }
        c.backend.store.add(null, "kd_pd", order);
        return Backend.ok("提交成功");
    }

    private static JsonObject updateOrder(Backend.Call c) {
        JsonObject order = ownOrder(c);
        if (order == null) return Backend.fail("工单不存在");
        if (!open(order)) return Backend.fail("工单已派单，不能修改");
        JsonObject fields = new JsonObject();
        for (String f : new String[]{"lxr", "lxdh", "lxdz", "bz", "cpid", "sid", "cid", "qid"}) fields.addProperty(f, s(c, f));
        fields.addProperty("tv", pkg(s(c, "cpid"))[2]);
        c.backend.store.update(null, "kd_pd", order.get("id"), fields);
        return Backend.ok("修改成功");
    }

    private static boolean open(JsonObject order) {
        return "提交中".equals(str(order, "zt")) || "受理中".equals(str(order, "zt"));
    }

    /** Orders that pass the test and the call's state and date filters, newest first. */
    private static List<JsonObject> orders(Backend.Call c, Predicate<JsonObject> test) {
        List<JsonObject> found = c.backend.store.find(null, "kd_pd", o -> test.test(o)
                && (s(c, "zt").isEmpty() || s(c, "zt").equals(str(o, "zt")))
                && inRange(str(o, "adddate"), c.get("adddate1"), c.get("adddate2")));
        found.sort(Comparator.comparing((JsonObject o) -> o.get("id").getAsInt()).reversed());
        return found;
    }

    private static JsonObject ownOrder(Backend.Call c) {
        JsonObject order = c.backend.store.get(null, "kd_pd", s(c, "id"));
        return order != null && c.user.equals(str(order, "lrr")) ? order : null;
    }

    private static JsonObject taskOrder(Backend.Call c) {
        JsonObject order = c.backend.store.get(null, "kd_pd", s(c, "id"));
        return order != null && (c.user.equals(str(order, "azg")) || c.user.equals(str(order, "azl"))) ? order : null;
    }

    /** Binds the modem and AP core of an install order: the order is done and its account opens. */
    private static JsonObject bindModem(Backend.Call c) throws Exception {
        JsonObject order = taskOrder(c);
        if (order == null) return Backend.fail("工单不存在");
        if (!"派单中".equals(str(order, "zt"))) return Backend.fail("工单不在派单中");
        if (s(c, "ontsn").isEmpty()) return Backend.fail("请填写设备号");
        if (c.backend.store.get(null, "kd_dw", s(c, "apid")) == null) return Backend.fail("AP点不存在");
        if (!c.backend.store.find(null, "kd_user", u -> s(c, "apid").equals(str(u, "apid")) && s(c, "aplx").equals(str(u, "aplx"))
                && !str(u, "username").equals(str(order, "username"))).isEmpty()) {
            return Backend.fail("该缆芯已被占用");
        }
        saveImages(c, "pd" + str(order, "id"), "bd", c.get("apimg"));
        String time = now();
        c.backend.store.update(null, "kd_pd", order.get("id"), obj("zt", "已完成", "wcdate", time, "ontsn", s(c, "ontsn")));
        JsonObject user = obj("username", str(order, "username"), "password", str(order, "pwd"), "xingming", str(order, "lxr"),
                "uid", str(order, "smhm"), "smhm", str(order, "smhm"), "lxdh", str(order, "lxdh"), "zhuzhi", str(order, "lxdz"),
                "cpid", str(order, "cpid"), "sid", str(order, "sid"), "cid", str(order, "cid"), "qid", str(order, "qid"),
                "ontsn", s(c, "ontsn"), "apid", s(c, "apid"), "aplx", s(c, "aplx"), "fgdk", s(c, "fgdk"), "la", s(c, "la"),
                "lo", s(c, "lo"), "bq", str(order, "bq"), "ssdl", str(order, "lrr"), "azg", str(order, "azg"), "gs", "", "reply", "",
                "lck", "正常", "zt", "正常", "jffs", "时间", "adddate", time, "disable_time", addMonths(time, 1));
        JsonObject old = c.backend.store.first(null, "kd_user", "username", str(order, "username"));
        if (old == null) {
            c.backend.store.add(null, "kd_user", user);
        } else {
            c.backend.store.update(null, "kd_user", old.get("id"), user);
        }
        useModem(c.backend, s(c, "ontsn"), str(order, "username"));
        return Backend.ok("绑定成功");
    }

    private static void useModem(Backend b, String ontsn, String username) {
        JsonObject modem = b.store.first(null, "kd_sb", "ontsn1", ontsn);
        if (modem != null) b.store.update(null, "kd_sb", modem.get("id"), obj("username", username));
    }

    // ---- accounts ---------------------------------------------------------------------------------

    private static JsonObject account(Backend.Call c) {
        return c.backend.store.first(null, "kd_user", "username", s(c, "username"));
    }

    private static JsonObject searchAccounts(Backend.Call c) {
        List<JsonObject> found = c.backend.store.find(null, "kd_user", u -> c.user.equals(str(u, "ssdl"))
                && str(u, "uid").contains(s(c, "uid")) && str(u, "username").contains(s(c, "username"))
                && str(u, "zhuzhi").contains(s(c, "zhuzhi")) && str(u, "xingming").contains(s(c, "xingming"))
                && (s(c, "lck").isEmpty() || (s(c, "lck").equals("正常") == "正常".equals(str(u, "lck"))))
                && inRange(str(u, "adddate"), c.get("adddate1"), c.get("adddate2"))
                && inRange(str(u, "disable_time"), c.get("disable_time1"), c.get("disable_time2")));
        return Backend.ok("成功", page(found, c.get("pageIndex")));
    }

    /** Renews an account from the caller's balance; a balance short of the price renews nothing. */
    private static JsonObject renew(Backend.Call c) {
        JsonObject user = account(c);
        if (user == null) return Backend.fail("宽带账号不存在");
        int months = (int) d(c.get("month"));
        if (months <= 0) return Backend.fail("请选择续费时长");
        double price = d(pkg(str(user, "cpid"))[3]) * months;
        JsonObject payer = c.account();
        double balance = payer.has("dqye") ? payer.get("dqye").getAsDouble() : 0;
        if (balance < price) return Backend.fail("余额不足");
        JsonObject left = new JsonObject();
        left.addProperty("dqye", Math.round((balance - price) * 100) / 100.0);
        c.backend.updateAccount(c.user, left);
        String from = str(user, "disable_time").compareTo(now()) > 0 ? str(user, "disable_time") : now();
        c.backend.store.update(null, "kd_user", user.get("id"), obj("disable_time", addMonths(from, months), "lck", "正常", "zt", "正常"));
        JsonObject record = obj("username", str(user, "username"), "lx", "2", "bz", "续费" + months + "个月", "adddate", now());
        record.addProperty("je", price);
        c.backend.store.add(null, "kd_cw", record);
        return Backend.ok("续费成功");
    }

    private static JsonObject subscriberHome(Backend.Call c) {
        JsonObject me = c.account();
        JsonObject bean = obj("username", c.user, "nc", str(me, "nc"), "ico", str(me, "ico"), "dqye", money(me.has("dqye") ? me.get("dqye").getAsDouble() : 0),
                "shzt", has(me, "kd_shzt") ? str(me, "kd_shzt") : "未提交", "kdtjfx", "", "gdgl", "");
        JsonArray kd = new JsonArray();
        double arrears = 0;
        for (JsonObject u : c.backend.store.find(null, "kd_user", u -> c.user.equals(str(u, "ssdl")) || c.user.equals(str(u, "lxdh")))) {
            JsonObject k = obj("uid", str(u, "uid"), "username", str(u, "username"), "password", str(u, "password"),
                    "zhuzhi", str(u, "zhuzhi"), "adddate", str(u, "adddate"), "disable_time", str(u, "disable_time"),
                    "smsdate", "", "zt", str(u, "lck"), "jffs", str(u, "jffs"), "ms", pkg(str(u, "cpid"))[1], "dqll", "", "zll", "");
            k.add("id", u.get("id"));
            k.addProperty("yj", 0);
            k.addProperty("sms", 0);
            kd.add(k);
            for (JsonObject bill : dailyBills(c.backend, str(u, "username"), null, null)) {
                if ("欠费".equals(str(bill, "sfqf"))) arrears += d(str(bill, "fy"));
            }
        }
        if (kd.size() == 0) return Backend.ok("成功", "");
        bean.addProperty("qf", money(arrears));
        bean.add("kd", kd);
        bean.add("av", new JsonArray());
        return Backend.ok("成功", bean);
    }

    private static List<JsonObject> traffic(Backend.Call c) {
        return c.backend.store.find(null, "kd_radacct", r -> s(c, "username").equals(str(r, "username")));
    }

    private static List<JsonObject> dailyBills(Backend.Call c) {
        return dailyBills(c.backend, s(c, "username"), c.get("start"), c.get("end"));
    }

    /** One bill a day with traffic: the day's fee is a thirtieth of the monthly price, owed after expiry. */
    private static List<JsonObject> dailyBills(Backend b, String username, String start, String end) {
        JsonObject user = b.store.first(null, "kd_user", "username", username);
        String fee = money(d(pkg(user == null ? "" : str(user, "cpid"))[3]) / 30);
        List<JsonObject> bills = new ArrayList<>();
        JsonObject bill = null;
        List<JsonObject> rows = b.store.find(null, "kd_radacct", r -> username.equals(str(r, "username")) && inRange(str(r, "cdate"), start, end));
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "cdate")));
        for (JsonObject r : rows) {
            if (bill == null || !str(r, "cdate").equals(str(bill, "swday"))) {
                boolean owed = user != null && str(r, "cdate").compareTo(day(str(user, "disable_time"))) > 0;
                bill = obj("swday", str(r, "cdate"), "up", "0", "down", "0", "ud", "0", "fy", fee, "sfqf", owed ? "欠费" : "已付");
                bills.add(bill);
            }
            bill.addProperty("up", "" + ((int) d(str(bill, "up")) + (int) d(str(r, "up"))));
            bill.addProperty("down", "" + ((int) d(str(bill, "down")) + (int) d(str(r, "down"))));
            bill.addProperty("ud", money(d(str(bill, "ud")) + d(str(r, "ud"))));
        }
        return bills;
    }

    // ---- partners -----------------------------------------------------------------------------

    /** Members and their orders today, this week, this month and in all: direct partners and theirs. */
    private static JsonObject partners(Backend.Call c) {
        Store store = c.backend.store;
        List<JsonObject> direct = store.find(null, "kd_dl", r -> c.user.equals(str(r, "username")));
        List<JsonObject> indirect = new ArrayList<>();
        for (JsonObject p : direct) indirect.addAll(store.find(null, "kd_dl", r -> str(p, "dlusername").equals(str(r, "username"))));
        Calendar cal = Calendar.getInstance();
        String today = format(cal.getTime()).substring(0, 10);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        String[] since = {today, format(cal.getTime()).substring(0, 10), today.substring(0, 8) + "01", ""};
        JsonArray periods = new JsonArray();
        for (String from : since) {
            JsonObject bean = new JsonObject();
            int zj = count(direct, from), jj = count(indirect, from);
            bean.addProperty("zcy", zj + jj);
            bean.addProperty("zjcy", zj);
            bean.addProperty("jjcy", jj);
            bean.addProperty("zjdd", orderCount(store, direct, from));
            bean.addProperty("jjdd", orderCount(store, indirect, from));
            bean.addProperty("url", "");
            periods.add(bean);
        }
        return Backend.ok("成功", periods);
    }

    private static int count(List<JsonObject> rows, String from) {
        int n = 0;
        for (JsonObject r : rows) if (str(r, "adddate").compareTo(from) >= 0) n++;
        return n;
    }

    private static int orderCount(Store store, List<JsonObject> partners, String from) {
        int n = 0;
        for (JsonObject p : partners) {
            n += store.find(null, "kd_pd", o -> str(p, "dlusername").equals(str(o, "lrr")) && str(o, "adddate").compareTo(from) >= 0).size();
        }
        return n;
    }

    // ---- points -------------------------------------------------------------------------------

    private static JsonObject pointOptions(Backend.Call c) {
        JsonObject reply = Backend.ok("成功");
        reply.add("num", distances());
        JsonArray types = new JsonArray(), lbList = new JsonArray();
        for (int i = 0; i < CATEGORIES.length; i++) {
            String[] t = CATEGORIES[i];
            JsonObject type = obj("lb", t[2], "lbmc", t[1]);
            type.addProperty("id", Integer.parseInt(t[0]));
            types.add(type);
            JsonObject lb = obj("lbmc", t[1], "lb", t[2], "color", t[3], "dx", t[4], "sfgc", "1", "sfxs", "1");
            lb.addProperty("id", Integer.parseInt(t[0]));
            lb.addProperty("px", i + 1);
            lbList.add(lb);
        }
        reply.add("data", types);
        reply.add("lblist", lbList);
        reply.add("lx", items("4芯", "8芯", "12芯", "24芯"));
        reply.add("dq", items("鲤城区", "丰泽区", "洛江区", "泉港区"));
        reply.add("zt", items("规划", "在建", "已建成"));
        reply.addProperty("action", "3");
        reply.addProperty("wzjl", "50");
        reply.addProperty("sjjl", "100");
        return reply;
    }

    private static JsonArray distances() {
        JsonArray num = new JsonArray();
        for (String m : new String[]{"100", "300", "500", "1000", "2000"}) num.add(obj("text", m + "米", "val", m));
        return num;
    }

    private static JsonArray items(String... names) {
        JsonArray list = new JsonArray();
        for (String name : names) list.add(obj("item", name));
        return list;
    }

    private static String[] category(String id) {
        for (String[] t : CATEGORIES) if (t[0].equals(id)) return t;
        return null;
    }

    /** Points of the call's category, state, name and area filters; within distance metres when given, nearest first. */
    private static List<JsonObject> points(Backend.Call c, String distance) {
        double la = d(c.get("la")), lo = d(c.get("lo"));
        boolean near = distance != null && !distance.isEmpty() && la != 0 && lo != 0;
        List<JsonObject> found = c.backend.store.find(null, "kd_dw", p -> (s(c, "lb").isEmpty() || s(c, "lb").equals(str(p, "lb")))
                && (s(c, "dqzt").isEmpty() || s(c, "dqzt").equals(str(p, "dqzt")))
                && str(p, "name").contains(s(c, "name")) && str(p, "address").contains(s(c, "dq"))
                && (!near || meters(p, la, lo) <= d(distance)));
        if (la != 0 && lo != 0) found.sort(Comparator.comparingDouble(p -> meters(p, la, lo)));
        return found;
    }

    private static JsonObject point(Backend.Call c) {
        JsonObject p = c.backend.store.get(null, "kd_dw", s(c, "id"));
        if (p == null) return Backend.fail("该点不存在");
        JsonObject data = new JsonObject();
        data.add("kdjz", Backend.GSON.toJsonTree(images(c.backend, "dw" + str(p, "id"), "kdjz")));
        data.add("kdcz", Backend.GSON.toJsonTree(images(c.backend, "dw" + str(p, "id"), "kdcz")));
        data.add("kddw", p);
        JsonObject upper = str(p, "fid").isEmpty() ? null : c.backend.store.get(null, "kd_dw", str(p, "fid"));
        data.add("sjdata", upper == null ? new JsonObject() : upper);
        // the free cores of the point: those no account is bound to
        JsonArray cores = new JsonArray();
        for (int i = 1; i <= (int) d(str(p, "rjs")); i++) {
            String core = "" + i;
            if (c.backend.store.find(null, "kd_user", u -> str(p, "id").equals(str(u, "apid")) && core.equals(str(u, "aplx"))).isEmpty()) {
                cores.add(obj("text", i + "芯", "value", core, "fgdk", str(p, "lx")));
            }
        }
        data.add("kd", cores);
        return Backend.ok("成功", data);
    }

    private static JsonObject addPoint(Backend.Call c) throws Exception {
        String[] type = category(s(c, "lb"));
        if (type == null) return Backend.fail("类别不存在");
        if (s(c, "name").isEmpty()) return Backend.fail("名称不能为空");
        if (!s(c, "fid").isEmpty() && c.backend.store.get(null, "kd_dw", s(c, "fid")) == null) return Backend.fail("上联点不存在");
        if (s(c, "im1").isEmpty() || s(c, "im2").isEmpty()) return Backend.fail("请上传设备近照和位置参照图");
        JsonObject p = obj("name", s(c, "name"), "ms", s(c, "ms"), "lb", s(c, "lb"), "lx", s(c, "lx"), "fid", s(c, "fid"),
                "sfjtb", s(c, "sfjtb"), "sfylgl", s(c, "sfylgl"), "rjs", s(c, "rjs"), "dqzt", s(c, "dqzt"), "lrr", c.user, "ggr", "",
                "adddate", now(), "lbimg", type[2], "color", type[3],
                "address", String.format(Locale.US, "%.6f,%.6f", d(c.get("la")), d(c.get("lo"))));
        p.addProperty("la", d(c.get("la")));
        p.addProperty("lo", d(c.get("lo")));
        p.addProperty("yljm", (int) d(c.get("yljm")));
        p = c.backend.store.add(null, "kd_dw", p);
        saveImages(c, "dw" + str(p, "id"), "kdjz", c.get("im1"));
        saveImages(c, "dw" + str(p, "id"), "kdcz", c.get("im2"));
        return Backend.ok("添加成功");
    }

    /** Edits a point; the note sent is added to its history of notes. */
    private static JsonObject editPoint(Backend.Call c) throws Exception {
        JsonObject p = c.backend.store.get(null, "kd_dw", s(c, "id"));
        if (p == null) return Backend.fail("该点不存在");
        if (!s(c, "fid").isEmpty() && c.backend.store.get(null, "kd_dw", s(c, "fid")) == null) return Backend.fail("上联点不存在");
        JsonObject fields = obj("rjs", s(c, "rjs"), "ms", str(p, "ms") + (c.get("ms") == null ? "" : c.get("ms")), "fid", s(c, "fid"), "ggr", c.user);
        if (!s(c, "dqzt").isEmpty()) fields.addProperty("dqzt", s(c, "dqzt"));
        if (!s(c, "lx").isEmpty()) fields.addProperty("lx", s(c, "lx"));
        c.backend.store.update(null, "kd_dw", p.get("id"), fields);
        saveImages(c, "dw" + str(p, "id"), "kdjz", c.get("im1"));
        saveImages(c, "dw" + str(p, "id"), "kdcz", c.get("im2"));
        return Backend.ok("修改成功");
    }

    private static void saveImages(Backend.Call c, String owner, String type, String images) throws Exception {
        if (images == null || images.trim().isEmpty()) return;
        List<String> texts = new ArrayList<>();
        for (String text : images.split("\\.")) if (!text.trim().isEmpty()) texts.add(text);
        List<String> urls = c.backend.saveImages(images);
        for (int i = 0; i < urls.size(); i++) {
            JsonObject img = obj("owner", owner, "pictype", type, "img", urls.get(i), "sl1", urls.get(i), "sl3", urls.get(i), "del", "1");
            if (type.startsWith("kd")) img.addProperty("b64", texts.get(i));
            c.backend.store.add(null, "kd_img", img);
        }
    }

    /** Photos of an owner (of one type when given) as ImgsBean. */
    private static List<JsonObject> images(Backend b, String owner, String type) {
        List<JsonObject> found = b.store.find(null, "kd_img", r -> owner.equals(str(r, "owner")) && (type == null || type.equals(str(r, "pictype"))));
        for (JsonObject img : found) img.remove("b64");
        return found;
    }

    private static double meters(JsonObject p, double la, double lo) {
        double la1 = Math.toRadians(d(str(p, "la"))), la2 = Math.toRadians(la);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(lo - d(str(p, "lo"))) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static boolean between(double v, double[] corners) {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (double x : corners) {
            min = Math.min(min, x);
            max = Math.max(max, x);
        }
        return v >= min && v <= max;
    }

    // ---- helpers (RcwMethods uses them too) ---------------------------------------------------

    static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    /** A value the app sent, "" when absent. */
    static String s(Backend.Call c, String name) {
        String v = c.get(name);
        return v == null ? "" : v.trim();
    }

    static String str(JsonObject o, String name) {
        JsonElement v = o == null ? null : o.get(name);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static boolean has(JsonObject o, String name) {
        return !str(o, name).isEmpty();
    }

    static double d(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static <T> List<T> page(List<T> rows, String pageIndex) {
        int page = Math.max(1, (int) d(pageIndex));
        int from = (page - 1) * PAGE;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    static String now() {
        return format(new Date());
    }

    private static String addMonths(String time, int months) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
            cal.add(Calendar.MONTH, months);
            return format(cal.getTime());
        } catch (java.text.ParseException e) {
            return time;
        }
    }

    /** "2024-3-5", "2024-03-05" or "2024-03-05 10:00:00" as "2024-03-05"; "" when blank or not a date. */
    private static String day(String text) {
        if (text == null) return "";
        String[] parts = text.trim().split(" ")[0].split("-");
        if (parts.length != 3) return "";
        try {
            return String.format(Locale.US, "%04d-%02d-%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** Whether a time falls on the days from one date to the other (either order); blank dates do not limit. */
    private static boolean inRange(String time, String date1, String date2) {
        String a = day(date1), b = day(date2), t = day(time);
        if (a.isEmpty() && b.isEmpty()) return true;
        if (a.isEmpty()) a = b;
        if (b.isEmpty()) b = a;
        String from = a.compareTo(b) <= 0 ? a : b, to = a.compareTo(b) <= 0 ? b : a;
        return t.compareTo(from) >= 0 && t.compareTo(to) <= 0;
    }
}
