// Part of the stand-in for the app's own back end (see Backend): the mobile office methods (notices, attendance, visits, clients, staff, expense claims).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Written from org.linphone.mode.Globle_Mode and the screens of org.linphone.activity.oa. Office data
 * belongs to a company: the account's "qyid" (0: none) and "qymc"; an account's department is its
 * "bmid" (a row of "oa_bm": qyid, bmmc). Shared tables: oa_tzxx (notices), oa_img (their and the
 * visits' pictures), oa_kqdz (attendance places), oa_kq (sign-ins), oa_dw (last reported position of
 * each user), oa_bfkh (visits), oa_khgl (clients), oa_ygbx (expense claims); "msg" of a user holds the
 * reminders sent to them; a notice's communities are rows of WyMethods' "wy_xq". The work day is 09:00 to 18:00.
 */
final class OaMethods {
    private static final String START = "09:00:00";
    private static final String END = "18:00:00";

    static void install(Backend b) {
        b.on("oa", "tzxx_lst", OaMethods::tzxxLst);
        b.on("oa", "tzxx_add", c -> tzxxSave(c, null));
        b.on("oa", "tzxx_edit", c -> tzxxSave(c, c.get("id")));
        b.on("oa", "tzxx_del", OaMethods::tzxxDel);
        b.on("oa", "images_del", OaMethods::imagesDel);
        b.on("oa", "kqsjsz_check", OaMethods::kqsjszCheck);
        b.on("oa", "Sign", OaMethods::sign);
        b.on("oa", "Kqrz_Date", OaMethods::kqrzDate);
        b.on("oa", "HuYouDw", OaMethods::huYouDw);
        b.on("oa", "kqdz_List", c -> {
            JsonObject me = member(c);
            return me == null ? null : c.enc(ofCompany(c, "oa_kqdz", me, r -> true));
        });
        b.on("oa", "kqdz_Add", OaMethods::kqdzAdd);
        b.on("oa", "kqdz_Del", c -> delete(c, "oa_kqdz"));
        b.on("oa", "GetBm", OaMethods::getBm);
        b.on("oa", "msg_send", OaMethods::msgSend);
        b.on("oa", "bfkh_lst2017", OaMethods::bfkhLst);
        b.on("oa", "bfkh_add", OaMethods::bfkhAdd);
        b.on("oa", "bfkh_edit", OaMethods::bfkhEdit);
        b.on("oa", "bfkh_js", OaMethods::bfkhJs);
        b.on("oa", "bfkh_load", OaMethods::bfkhLoad);
        b.on("oa", "khgl_lst", OaMethods::khglLst);
        b.on("oa", "khgl_add", c -> khglSave(c, null));
        b.on("oa", "khgl_edit", c -> khglSave(c, c.get("id")));
        b.on("oa", "khgl_del", c -> delete(c, "oa_khgl"));
        b.on("oa", "khgl_load", OaMethods::khglLoad);
        b.on("oa", "khgl_search", OaMethods::khglSearch);
        b.on("oa", "khgl_distance", OaMethods::khglDistance);
        b.on("oa", "ygbx_Add", OaMethods::ygbxAdd);
        b.on("oa", "Wdtj", OaMethods::wdtj);
    }

    // ---- company and people -------------------------------------------------------------------

    /** The caller's account when the password matches and it belongs to a company, else null. */
    private static JsonObject member(Backend.Call c) {
        JsonObject account = c.account();
        return account == null || qyid(account).equals("0") ? null : account;
    }

    private static String qyid(JsonObject account) {
        return account.has("qyid") ? account.get("qyid").getAsString() : "0";
    }

    private static String name(JsonObject account) {
        for (String f : new String[]{"realname", "nc"}) {
            if (account.has(f) && !account.get(f).getAsString().isEmpty()) return account.get(f).getAsString();
        }
        return account.get("username").getAsString();
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    /** Rows of a shared table that belong to the caller's company and pass the test. */
    private static List<JsonObject> ofCompany(Backend.Call c, String table, JsonObject me, Predicate<JsonObject> test) {
        String qyid = qyid(me);
        return c.backend.store.find(null, table, r -> qyid.equals(text(r, "qyid")) && test.test(r));
    }

    /** A row of the caller's company, or null. */
    private static JsonObject row(Backend.Call c, String table, JsonObject me, String id) {
        JsonObject row = id == null ? null : c.backend.store.get(null, table, id);
        return row != null && qyid(me).equals(text(row, "qyid")) ? row : null;
    }

    /** Staff of the company; bmid "" or "0": all of them, else the members of that department. */
    private static List<JsonObject> staff(Backend.Call c, JsonObject me, String bmid) {
        String qyid = qyid(me);
        boolean all = bmid == null || bmid.isEmpty() || bmid.equals("0");
        return c.backend.store.find(null, "users", a -> qyid.equals(qyid(a)) && (all || bmid.equals(text(a, "bmid"))));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A date the app sends as yyyy-M-d (with or without padding), as yyyy-MM-dd; "" stays "". */
    private static String day(String date) throws ParseException {
        if (date == null || date.trim().isEmpty()) return "";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return f.format(f.parse(date.trim()));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Metres between two points. */
    private static double distance(double la1, double lo1, double la2, double lo2) {
        double r = Math.PI / 180, a = Math.sin((la2 - la1) * r / 2), b = Math.sin((lo2 - lo1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(la1 * r) * Math.cos(la2 * r) * b * b));
    }

    /** The attendance place of the company within its range of the point, or null. */
    private static JsonObject placeAt(Backend.Call c, JsonObject me, double la, double lo) {
        for (JsonObject p : ofCompany(c, "oa_kqdz", me, r -> true)) {
            if (distance(la, lo, p.get("la").getAsDouble(), p.get("lo").getAsDouble()) <= Math.max(number(text(p, "kqpc")), 50)) return p;
        }
        return null;
    }

    private static <T> List<T> page(List<T> rows, String size, String index) {
        int n = (int) number(size), i = (int) number(index);
        if (n <= 0 || i <= 0) return rows;
        return rows.subList(Math.min(rows.size(), (i - 1) * n), Math.min(rows.size(), i * n));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject r : rows) array.add(r);
        return array;
    }

    /** [reply]: the calls that read retun_code from the first element of a list. */
    private static JsonArray one(JsonObject reply) {
        JsonArray array = new JsonArray();
        array.add(reply);
        return array;
    }

    // ---- pictures -----------------------------------------------------------------------------

    /** Saves the pictures sent in "im" as rows of oa_img (kind, owner). */
    private static void saveImages(Backend.Call c, String kind, JsonElement owner) throws Exception {
        for (String url : c.backend.saveImages(c.get("im"))) {
            JsonObject img = new JsonObject();
            img.addProperty("kind", kind);
            img.add("owner", owner);
            img.addProperty("img", url);
            c.backend.store.add(null, "oa_img", img);
        }
    }

    /** The pictures of a notice or visit, as ImgsBean reads them. */
    private static JsonArray images(Backend.Call c, String kind, JsonElement owner) {
        JsonArray imgs = new JsonArray();
        for (JsonObject r : c.backend.store.find(null, "oa_img", r -> kind.equals(text(r, "kind")) && owner.getAsString().equals(text(r, "owner")))) {
            JsonObject img = new JsonObject();
            img.add("id", r.get("id"));
            img.add("img", r.get("img"));
            imgs.add(img);
        }
        return imgs;
    }

    private static void removeImages(Backend.Call c, String kind, JsonElement owner) {
        for (JsonElement id : images(c, kind, owner)) c.backend.store.remove(null, "oa_img", id.getAsJsonObject().get("id"));
    }

    /** images_del: pictures by id ("1,2"), of notices or visits the caller published (imglx "sp": goods, ShopMethods); [{retun_code, retun_msg}]. */
    private static String imagesDel(Backend.Call c) throws Exception {
        if ("sp".equals(c.get("imglx"))) return ShopMethods.imagesDel(c);
        JsonObject me = member(c);
        if (me == null) return c.enc(one(Backend.fail("请重新登录")));
        for (String id : String.valueOf(c.get("id")).split(",")) {
            JsonObject img = c.backend.store.get(null, "oa_img", id.trim());
            if (img == null) continue;
            JsonObject owner = row(c, "tzxx".equals(text(img, "kind")) ? "oa_tzxx" : "oa_bfkh", me, text(img, "owner"));
            String by = owner == null ? "" : text(owner, owner.has("ygbh") ? "ygbh" : "username");
            if (!c.user.equals(by)) return c.enc(one(Backend.fail("无权删除")));
            c.backend.store.remove(null, "oa_img", img.get("id"));
        }
        return c.enc(one(Backend.ok("删除成功")));
    }

    // ---- notices ------------------------------------------------------------------------------

    /** tzxx_lst: MessageBean list, newest first: lx "xq" the notices for communities, else the company's. */
    private static String tzxxLst(Backend.Call c) throws Exception {
        JsonObject account = c.account();
        if (account == null) return null;
        List<JsonObject> rows;
        if ("xq".equals(c.get("lx"))) {
            rows = c.backend.store.find(null, "oa_tzxx", r -> !text(r, "xqid").isEmpty());
        } else {
            if (qyid(account).equals("0")) return null;
            rows = ofCompany(c, "oa_tzxx", account, r -> true);
        }
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject r : page(rows, c.get("PageSize"), c.get("PageIndex"))) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", r.get("id").getAsString());
            for (String f : new String[]{"bt", "nr", "fbr", "fbsj"}) bean.add(f, r.get(f));
            bean.addProperty("yyr", "");
            bean.addProperty("edit", c.user.equals(text(r, "username")) ? "True" : "False");
            bean.add("imgs", images(c, "tzxx", r.get("id")));
            JsonArray xq = new JsonArray();
            for (String id : text(r, "xqid").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject community = new JsonObject();
                community.addProperty("id", Integer.parseInt(id.trim()));
                JsonObject place = c.backend.store.get(null, "wy_xq", id.trim());
                community.addProperty("xqm", place == null ? "" : text(place, "xqm"));
                xq.add(community);
            }
            bean.add("xq", xq);
            list.add(bean);
        }
        return c.enc(list);
    }

    /** tzxx_add and tzxx_edit (id): a notice of the caller's company; [{retun_code, retun_msg}]. */
    private static String tzxxSave(Backend.Call c, String id) throws Exception {
        JsonObject me = member(c);
        if (me == null) return c.enc(one(Backend.fail("您还未注册公司")));
        if (c.get("bt") == null || c.get("bt").trim().isEmpty()) return c.enc(one(Backend.fail("标题不能为空")));
        JsonObject fields = new JsonObject();
        fields.addProperty("bt", c.get("bt"));
        fields.addProperty("nr", c.get("nr"));
        fields.addProperty("xqid", c.get("xqid"));
        JsonObject row;
        if (id == null) {
            fields.addProperty("qyid", qyid(me));
            fields.addProperty("username", c.user);
            fields.addProperty("fbr", name(me));
            fields.addProperty("fbsj", now());
            row = c.backend.store.add(null, "oa_tzxx", fields);
        } else {
            row = row(c, "oa_tzxx", me, id);
            if (row == null || !c.user.equals(text(row, "username"))) return c.enc(one(Backend.fail("无权修改该通知")));
            c.backend.store.update(null, "oa_tzxx", row.get("id"), fields);
        }
        saveImages(c, "tzxx", row.get("id"));
        return c.enc(one(Backend.ok(id == null ? "发布成功" : "修改成功")));
    }

    private static String tzxxDel(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        JsonObject row = me == null ? null : row(c, "oa_tzxx", me, c.get("id"));
        if (row == null || !c.user.equals(text(row, "username"))) return c.enc(Backend.fail("无权删除该通知"));
        removeImages(c, "tzxx", row.get("id"));
        c.backend.store.remove(null, "oa_tzxx", row.get("id"));
        return c.enc(Backend.ok("删除成功"));
    }

    // ---- attendance ---------------------------------------------------------------------------

    private static JsonObject signOf(Backend.Call c, String username, String date, String type) {
        List<JsonObject> rows = c.backend.store.find(null, "oa_kq", r -> username.equals(text(r, "username"))
                && date.equals(text(r, "date")) && type.equals(text(r, "kqtype")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** kqsjsz_check (sxb 上班/下班): AttendanceBean; sbkq "1" while today's sign is still open, else "0" and sbsj. */
    private static String kqsjszCheck(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        String type = c.get("sxb");
        if (me == null || !("上班".equals(type) || "下班".equals(type))) return null;
        Date now = new Date();
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(now);
        JsonObject sign = signOf(c, c.user, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now), type);
        JsonObject reply = Backend.ok("成功");
        reply.addProperty("start", today + " " + START);
        reply.addProperty("end", today + " " + END);
        reply.addProperty("sbkq", sign == null ? "1" : "0");
        reply.addProperty("sbsj", sign == null ? "" : text(sign, "time") + " " + text(sign, "state"));
        reply.addProperty("sbqk", sign == null ? "" : text(sign, "state"));
        reply.addProperty("address", sign == null ? "" : text(sign, "address"));
        return c.enc(reply);
    }

    /** Sign (kqtype, la, lo): once a day each; late after 09:00, early before 18:00, 外勤 away from the company's places. */
    private static String sign(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        if (me == null) return c.enc(Backend.fail("您还未注册公司"));
        String type = c.get("kqtype");
        if (!"上班".equals(type) && !"下班".equals(type)) return c.enc(Backend.fail("考勤类型错误"));
        Date now = new Date();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now);
        if (signOf(c, c.user, date, type) != null) return c.enc(Backend.fail("今天已" + type + "打卡"));
        String time = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(now);
        String state = "上班".equals(type) ? (time.compareTo(START) > 0 ? "迟到" : "正常") : (time.compareTo(END) < 0 ? "早退" : "正常");
        JsonObject place = placeAt(c, me, number(c.get("la")), number(c.get("lo")));
        JsonObject row = new JsonObject();
        row.addProperty("qyid", qyid(me));
        row.addProperty("username", c.user);
        row.addProperty("date", date);
        row.addProperty("kqtype", type);
        row.addProperty("time", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(now));
        row.addProperty("la", c.get("la"));
        row.addProperty("lo", c.get("lo"));
        row.addProperty("address", place == null ? "" : text(place, "title"));
        row.addProperty("state", place == null ? state + " 外勤" : state);
        c.backend.store.add(null, "oa_kq", row);
        return c.enc(Backend.ok("打卡成功"));
    }

    /** Kqrz_Date (date1, bmid1): StatisticsBean of each person of the department (all: ""), with 上班 and 下班 lines. */
    private static String kqrzDate(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        if (me == null) return null;
        String date = day(c.get("date1"));
        JsonArray list = new JsonArray();
        for (JsonObject a : staff(c, me, c.get("bmid1"))) {
            String username = a.get("username").getAsString();
            JsonArray kqlst = new JsonArray();
            for (String type : new String[]{"上班", "下班"}) {
                JsonObject sign = signOf(c, username, date, type);
                JsonObject line = new JsonObject();
                line.addProperty("ms", type + "：" + (sign == null ? "未打卡" : text(sign, "time") + " " + text(sign, "state")));
                kqlst.add(line);
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("username", username);
            bean.addProperty("realname", name(a));
            bean.add("kqlst", kqlst);
            list.add(bean);
        }
        return c.enc(list);
    }

    /** HuYouDw (lo, la, dwtime, lx): the caller's latest position. */
    private static String huYouDw(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        JsonObject fields = new JsonObject();
        fields.addProperty("username", c.user);
        for (String f : new String[]{"la", "lo", "dwtime", "lx"}) fields.addProperty(f, c.get(f));
        JsonObject old = c.backend.store.first(null, "oa_dw", "username", c.user);
        if (old == null) c.backend.store.add(null, "oa_dw", fields);
        else c.backend.store.update(null, "oa_dw", old.get("id"), fields);
        return c.enc(Backend.ok("成功"));
    }

    private static String kqdzAdd(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        if (me == null) return c.enc(Backend.fail("您还未注册公司"));
        if (c.get("title") == null || c.get("title").trim().isEmpty()) return c.enc(Backend.fail("名称不能为空"));
        JsonObject row = new JsonObject();
        row.addProperty("qyid", qyid(me));
        row.addProperty("title", c.get("title"));
        row.addProperty("address", "");
        row.addProperty("la", number(c.get("la")));
        row.addProperty("lo", number(c.get("lo")));
        row.addProperty("kqpc", c.get("kqpc"));
        c.backend.store.add(null, "oa_kqdz", row);
        return c.enc(Backend.ok("添加成功"));
    }

    /** Deletes a row of the caller's company by "id". */
    private static String delete(Backend.Call c, String table) throws Exception {
        JsonObject me = member(c);
        JsonObject row = me == null ? null : row(c, table, me, c.get("id"));
        if (row == null) return c.enc(Backend.fail("删除失败"));
        c.backend.store.remove(null, table, row.get("id"));
        return c.enc(Backend.ok("删除成功"));
    }

    // ---- departments and staff ----------------------------------------------------------------

    /** GetBm (bmid, action): EmployeeLocationBean list, the departments (one of the company when it has none) and their staff. */
    private static String getBm(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        if (me == null) return c.enc(new JsonArray());
        String bmid = c.get("bmid");
        List<JsonObject> bms = ofCompany(c, "oa_bm", me, r -> bmid == null || bmid.isEmpty() || bmid.equals(text(r, "id")));
        if (ofCompany(c, "oa_bm", me, r -> true).isEmpty()) {
            JsonObject all = new JsonObject();
            all.addProperty("id", 0);
            all.addProperty("bmmc", text(me, "qymc").isEmpty() ? "全部员工" : text(me, "qymc"));
            bms.add(all);
        }
        JsonArray list = new JsonArray();
        for (JsonObject bm : bms) {
            JsonArray yg = new JsonArray();
            for (JsonObject a : staff(c, me, bm.get("id").getAsString())) {
                JsonObject bean = new JsonObject();
                bean.add("username", a.get("username"));
                bean.addProperty("realname", name(a));
                JsonObject dw = c.backend.store.first(null, "oa_dw", "username", a.get("username").getAsString());
                if (dw != null) {
                    double la = number(text(dw, "la")), lo = number(text(dw, "lo"));
                    JsonObject place = placeAt(c, me, la, lo);
                    bean.addProperty("la", la);
                    bean.addProperty("lo", lo);
                    bean.add("dwtime", dw.get("dwtime"));
                    bean.addProperty("address", place != null ? text(place, "title") : String.format(Locale.US, "%.5f,%.5f", la, lo));
                }
                yg.add(bean);
            }
            JsonObject dept = new JsonObject();
            dept.add("id", bm.get("id"));
            dept.add("bmmc", bm.get("bmmc"));
            dept.add("yg", yg);
            list.add(dept);
        }
        return c.enc(list);
    }

    /** msg_send (zjusername, bjusername, msg): a reminder to a colleague, kept in their "msg". */
    private static String msgSend(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        JsonObject to = c.backend.account(c.get("bjusername"));
        if (me == null || to == null || !qyid(me).equals(qyid(to))) return c.enc(Backend.fail("发送失败"));
        JsonObject msg = new JsonObject();
        msg.addProperty("from", c.user);
        msg.addProperty("msg", c.get("msg"));
        msg.addProperty("time", now());
        c.backend.store.add(to.get("username").getAsString(), "msg", msg);
        return c.enc(Backend.ok("发送成功"));
    }

    // ---- client visits ------------------------------------------------------------------------

    private static JsonObject visitBean(Backend.Call c, JsonObject r) {
        JsonObject bean = r.deepCopy();
        bean.remove("qyid");
        bean.addProperty("id", r.get("id").getAsString());
        bean.addProperty("edit", c.user.equals(text(r, "ygbh")));
        bean.add("imgs", images(c, "bfkh", r.get("id")));
        return bean;
    }

    /** bfkh_lst2017 (search, sbmid, sygbh, date, paged): VisitingClientsBean list of the company, newest first. */
    private static String bfkhLst(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        if (me == null) return null;
        String search = c.get("search") == null ? "" : c.get("search").trim();
        String sygbh = c.get("sygbh") == null ? "" : c.get("sygbh");
        String date = day(c.get("date"));
        List<String> staff = new ArrayList<>();
        for (JsonObject a : staff(c, me, c.get("sbmid"))) staff.add(a.get("username").getAsString());
        List<JsonObject> rows = ofCompany(c, "oa_bfkh", me, r -> text(r, "customer").contains(search)
                && (sygbh.isEmpty() ? staff.contains(text(r, "ygbh")) : sygbh.equals(text(r, "ygbh")))
                && text(r, "bfsj").startsWith(date));
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject r : page(rows, c.get("PageSize"), c.get("PageIndex"))) list.add(visitBean(c, r));
        return c.enc(list);
    }

    /** bfkh_add (zjrz, customer, im, khid, la, lo): a visit starts; a client without a position gets the visit's. */
    private static String bfkhAdd(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        if (me == null) return c.enc(Backend.fail("您还未注册公司"));
        if (c.get("customer") == null || c.get("customer").trim().isEmpty()) return c.enc(Backend.fail("客户名称不能为空"));
        JsonObject client = row(c, "oa_khgl", me, c.get("khid"));
        JsonObject row = new JsonObject();
        row.addProperty("qyid", qyid(me));
        row.addProperty("ygbh", c.user);
        row.addProperty("realname", name(me));
        row.addProperty("customer", c.get("customer"));
        row.addProperty("khid", client == null ? "" : client.get("id").getAsString());
        row.addProperty("zjrz", c.get("zjrz"));
        row.addProperty("bfsj", now());
        row.addProperty("la", c.get("la"));
        row.addProperty("lo", c.get("lo"));
        for (String f : new String[]{"xm", "lxdh", "dwmc", "lxdz"}) row.addProperty(f, client == null ? "" : text(client, f));
        row.addProperty("sfwc", "0");
        row.addProperty("jssj", "");
        row.addProperty("hs", "");
        row.addProperty("fkje", "");
        row = c.backend.store.add(null, "oa_bfkh", row);
        saveImages(c, "bfkh", row.get("id"));
        if (client != null && client.get("la").getAsDouble() == 0 && client.get("lo").getAsDouble() == 0) {
            JsonObject position = new JsonObject();
            position.addProperty("la", number(c.get("la")));
            position.addProperty("lo", number(c.get("lo")));
            c.backend.store.update(null, "oa_khgl", client.get("id"), position);
        }
        return c.enc(Backend.ok("添加成功"));
    }

    private static String bfkhEdit(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        JsonObject row = me == null ? null : row(c, "oa_bfkh", me, c.get("id"));
        if (row == null || !c.user.equals(text(row, "ygbh"))) return c.enc(Backend.fail("无权修改"));
        JsonObject fields = new JsonObject();
        fields.addProperty("zjrz", c.get("zjrz"));
        c.backend.store.update(null, "oa_bfkh", row.get("id"), fields);
        saveImages(c, "bfkh", row.get("id"));
        return c.enc(Backend.ok("修改成功"));
    }

    /** bfkh_js (id): the visit ends (end time, time spent); answers retun_code with the visit's fields. */
    private static String bfkhJs(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        JsonObject row = me == null ? null : row(c, "oa_bfkh", me, c.get("id"));
        if (row == null || !c.user.equals(text(row, "ygbh"))) return c.enc(Backend.fail("无权操作"));
        if (!"1".equals(text(row, "sfwc"))) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String end = now();
            long minutes = (f.parse(end).getTime() - f.parse(text(row, "bfsj")).getTime()) / 60000;
            JsonObject fields = new JsonObject();
            fields.addProperty("sfwc", "1");
            fields.addProperty("jssj", end);
            fields.addProperty("hs", (minutes >= 60 ? minutes / 60 + "小时" : "") + minutes % 60 + "分钟");
            row = c.backend.store.update(null, "oa_bfkh", row.get("id"), fields);
        }
        JsonObject reply = visitBean(c, row);
        reply.addProperty("retun_code", "500");
        reply.addProperty("retun_msg", "拜访已完成");
        return c.enc(reply);
    }

    /** bfkh_load (id): the visit's fields. */
    private static String bfkhLoad(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        JsonObject row = me == null ? null : row(c, "oa_bfkh", me, c.get("id"));
        return c.enc(row == null ? Backend.fail("拜访不存在") : visitBean(c, row));
    }

    // ---- clients ------------------------------------------------------------------------------

    private static JsonObject clientBean(Backend.Call c, JsonObject r) {
        JsonObject bean = r.deepCopy();
        bean.remove("qyid");
        JsonObject manager = c.backend.account(text(r, "username"));
        bean.addProperty("realname", manager == null ? "" : name(manager));
        return bean;
    }

    /** khgl_lst (search, paged): ClientBean list of the company. */
    private static String khglLst(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        if (me == null) return null;
        String search = c.get("search") == null ? "" : c.get("search").trim();
        List<JsonObject> rows = ofCompany(c, "oa_khgl", me, r -> (text(r, "dwmc") + text(r, "xm") + text(r, "lxdh") + text(r, "lxdz")).contains(search));
        JsonArray list = new JsonArray();
        for (JsonObject r : page(rows, c.get("PageSize"), c.get("PageIndex"))) list.add(clientBean(c, r));
        return c.enc(list);
    }

    /** khgl_add and khgl_edit (id): company name and address are required; the adder is the account manager. */
    private static String khglSave(Backend.Call c, String id) throws Exception {
        JsonObject me = member(c);
        if (me == null) return c.enc(Backend.fail("您还未注册公司"));
        if (c.get("dwmc") == null || c.get("dwmc").trim().isEmpty() || c.get("lxdz") == null || c.get("lxdz").trim().isEmpty()) {
            return c.enc(Backend.fail("公司名称和地址不能为空"));
        }
        JsonObject fields = new JsonObject();
        for (String f : new String[]{"xm", "lxdh", "dwmc", "lxdz"}) fields.addProperty(f, c.get(f));
        if (id == null) {
            fields.addProperty("qyid", qyid(me));
            fields.addProperty("username", c.user);
            fields.addProperty("la", 0.0);
            fields.addProperty("lo", 0.0);
            c.backend.store.add(null, "oa_khgl", fields);
            return c.enc(Backend.ok("添加成功"));
        }
        JsonObject row = row(c, "oa_khgl", me, id);
        if (row == null) return c.enc(Backend.fail("客户不存在"));
        c.backend.store.update(null, "oa_khgl", row.get("id"), fields);
        return c.enc(Backend.ok("修改成功"));
    }

    private static String khglLoad(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        JsonObject row = me == null ? null : row(c, "oa_khgl", me, c.get("id"));
        return row == null ? null : c.enc(clientBean(c, row));
    }

    /** khgl_search (search): ClientSearchBean list (id, dwmc) of the company's clients whose name has the text. */
    private static String khglSearch(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        if (me == null) return null;
        String search = c.get("search") == null ? "" : c.get("search").trim();
        JsonArray list = new JsonArray();
        for (JsonObject r : ofCompany(c, "oa_khgl", me, r -> (text(r, "dwmc") + text(r, "xm")).contains(search))) {
            JsonObject bean = new JsonObject();
            bean.add("id", r.get("id"));
            bean.add("dwmc", r.get("dwmc"));
            list.add(bean);
        }
        return c.enc(list);
    }

    /** khgl_distance (la, lo, distance in metres): ClientPositionBean list of the clients with a position that near. */
    private static String khglDistance(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        if (me == null) return null;
        double la = number(c.get("la")), lo = number(c.get("lo")), max = number(c.get("distance"));
        JsonArray list = new JsonArray();
        for (JsonObject r : ofCompany(c, "oa_khgl", me, r -> r.get("la").getAsDouble() != 0 || r.get("lo").getAsDouble() != 0)) {
            if (distance(la, lo, r.get("la").getAsDouble(), r.get("lo").getAsDouble()) > max) continue;
            JsonObject bean = new JsonObject();
            for (String f : new String[]{"la", "lo", "dwmc", "lxdz"}) bean.add(f, r.get(f));
            list.add(bean);
        }
        return c.enc(list);
    }

    // ---- expense claims and team --------------------------------------------------------------

    /** ygbx_Add (sy, zj, bz, im): an expense claim with its receipts. */
    private static String ygbxAdd(Backend.Call c) throws Exception {
        JsonObject me = member(c);
        if (me == null) return c.enc(Backend.fail("您还未注册公司"));
        if (c.get("sy") == null || c.get("sy").trim().isEmpty() || number(c.get("zj")) <= 0) return c.enc(Backend.fail("事由和金额不能为空"));
        JsonObject row = new JsonObject();
        row.addProperty("qyid", qyid(me));
        row.addProperty("username", c.user);
        row.addProperty("sy", c.get("sy"));
        row.addProperty("zj", c.get("zj"));
        row.addProperty("bz", c.get("bz"));
        row.add("imgs", Backend.GSON.toJsonTree(c.backend.saveImages(c.get("im"))));
        row.addProperty("time", now());
        c.backend.store.add(null, "oa_ygbx", row);
        return c.enc(Backend.ok("提交成功"));
    }

    /** Wdtj: [{retun_code, retun_msg: MyTeamBean}], the accounts the caller referred ("tjr") and theirs, and where they are. */
    private static String wdtj(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(one(Backend.fail("请重新登录")));
        List<JsonObject> direct = c.backend.store.find(null, "users", a -> c.user.equals(text(a, "tjr")));
        List<String> names = new ArrayList<>();
        for (JsonObject a : direct) names.add(a.get("username").getAsString());
        List<JsonObject> indirect = c.backend.store.find(null, "users", a -> names.contains(text(a, "tjr")));
        List<JsonObject> all = new ArrayList<>(direct);
        all.addAll(indirect);
        JsonArray cyfbt = new JsonArray();
        for (JsonObject a : all) {
            JsonObject dw = c.backend.store.first(null, "oa_dw", "username", a.get("username").getAsString());
            if (dw == null) continue;
            JsonObject point = new JsonObject();
            point.addProperty("la", number(text(dw, "la")));
            point.addProperty("lo", number(text(dw, "lo")));
            cyfbt.add(point);
        }
        JsonObject team = new JsonObject();
        team.addProperty("zcy", String.valueOf(all.size()));
        team.addProperty("zjcy", String.valueOf(direct.size()));
        team.addProperty("jjcy", String.valueOf(indirect.size()));
        team.addProperty("zjdd", String.valueOf(paidOrders(c, direct)));
        team.addProperty("jjdd", String.valueOf(paidOrders(c, indirect)));
        team.add("cyfbt", cyfbt);
        JsonObject reply = Backend.ok("成功");
        reply.add("retun_msg", team);
        return c.enc(one(reply));
    }

    /** Paid orders whose attach names one of the accounts as its member ("hyh"). */
    private static int paidOrders(Backend.Call c, List<JsonObject> accounts) {
        List<String> names = new ArrayList<>();
        for (JsonObject a : accounts) names.add(a.get("username").getAsString());
        int n = 0;
        for (JsonObject order : c.backend.orders()) {
            try {
                JsonObject attach = JsonParser.parseString(text(order, "attach")).getAsJsonObject();
                if (order.get("paid").getAsBoolean() && names.contains(text(attach, "hyh"))) n++;
            } catch (RuntimeException notJson) {
                // not a member's order
            }
        }
        return n;
    }
}
