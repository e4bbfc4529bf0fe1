// Part of the stand-in for the app's own back end (see Backend): friends and moments, and the real-name check (org.linphone.mode.Globle_Mode hytxl_*, pyq_*, pyqpj_*, userinfo_lst, ksbh_add, smrz_add).
package backend;

import static backend.WyMethods.obj;
import static backend.WyMethods.s;
import static backend.WyMethods.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Written from Globle_Mode and the friends screens; replies are [{retun_code, retun_msg}] unless
 * noted. Shared tables: "hytxl" (contacts: the row username -> hyhy is hyhy in username's list,
 * with sq 申请中/同意/拒绝, the remark bz and the short number xxh; a row with req "1" is a request
 * hyhy sent to username), "pyq" (moments: author, text nr, place wz/la/lo, video av, pictures
 * imgs, time fbsj), "pyqpj" (likes pjlx "0" and comments pjlx "1" of a moment), "smrz" (real-name
 * submissions; the account's kd_shzt is what the broadband screens show).
 */
final class FriendsMethods {

    static void install(Backend b) {
        b.on("oa", "userinfo_lst", c -> c.enc(one(c.account() == null ? Backend.fail("请重新登录")
                : c.backend.account(c.get("username")) == null ? Backend.fail("该用户不存在") : Backend.ok("成功"))));
        b.on("oa", "hytxl_add", FriendsMethods::request);
        b.on("oa", "hytxl_has", c -> {
            if (c.account() == null) return c.enc(one(Backend.fail("请重新登录")));
            String status = friend(c.backend, c.user, s(c, "hyhy")) != null ? "已是好友"
                    : pending(c.backend, s(c, "hyhy"), c.user) != null ? "好友申请中" : "非好友";
            JsonArray msg = new JsonArray();
            msg.add(obj("msg", status));
            return c.enc(one(Backend.ok(msg.toString())));
        });
        b.on("oa", "hytxl_lst", c -> {
            if (c.account() == null) return null;
            String nc = s(c, "nc");
            JsonArray list = new JsonArray();
            for (JsonObject r : c.backend.store.find(null, "hytxl", r -> c.user.equals(str(r, "username"))
                    && (s(c, "sq").isEmpty() || s(c, "sq").equals(str(r, "sq"))))) {
                JsonObject bean = friendBean(c.backend, r, str(r, "hyhy"));
                if (nc.isEmpty() || str(bean, "bz").contains(nc) || str(bean, "nc").contains(nc) || str(bean, "hyhy").contains(nc)) list.add(bean);
            }
            return c.enc(list);
        });
        b.on("oa", "hytxl_blst", c -> {
            if (c.account() == null) return null;
            List<JsonObject> rows = c.backend.store.find(null, "hytxl", r -> c.user.equals(str(r, "username")) && "1".equals(str(r, "req")));
            Collections.reverse(rows);
            JsonArray list = new JsonArray();
            for (JsonObject r : rows) list.add(friendBean(c.backend, r, str(r, "hyhy")));
            return c.enc(list);
        });
        b.on("oa", "hytxl_sq", c -> {
            if (c.account() == null) return null;
            JsonObject r = pending(c.backend, c.user, s(c, "hyhy"));
            if (r == null) return c.enc(one(Backend.fail("好友申请不存在")));
            String sq = "同意".equals(s(c, "sq")) ? "同意" : "拒绝";
            c.backend.store.update(null, "hytxl", r.get("id"), obj("sq", sq));
            if ("同意".equals(sq)) befriend(c.backend, s(c, "hyhy"), c.user);
            countRequests(c.backend, c.user);
            return c.enc(one(Backend.ok("同意".equals(sq) ? "已添加好友" : "已拒绝")));
        });
        b.on("oa", "hytxl_upd", c -> {
            JsonObject r = c.account() == null ? null : friend(c.backend, c.user, s(c, "hyhy"));
            if (r == null) return c.enc(one(Backend.fail("对方不是您的好友")));
            c.backend.store.update(null, "hytxl", r.get("id"), obj("bz", s(c, "bz")));
            return c.enc(one(Backend.ok("修改成功")));
        });
        b.on("oa", "hytxl_del", c -> {
            JsonObject r = c.account() == null ? null : friend(c.backend, c.user, s(c, "hyhy"));
            if (r == null) return c.enc(one(Backend.fail("对方不是您的好友")));
            for (JsonObject row : c.backend.store.find(null, "hytxl", x -> str(x, "username").equals(c.user) && str(x, "hyhy").equals(s(c, "hyhy"))
                    || str(x, "username").equals(s(c, "hyhy")) && str(x, "hyhy").equals(c.user))) {
                c.backend.store.remove(null, "hytxl", row.get("id"));
            }
            return c.enc(one(Backend.ok("删除成功")));
        });
        b.on("oa", "hytxl_info", FriendsMethods::info);
        b.on("oa", "ksbh_add", c -> {
            JsonObject r = c.account() == null ? null : friend(c.backend, c.user, s(c, "zsh"));
            if (r == null) return c.enc(one(Backend.fail("只能为好友设置短号")));
            String xxh = s(c, "xxh");
            if (!xxh.matches("\\d{1,2}")) return c.enc(one(Backend.fail("短号须为1到2位数字")));
            if (!c.backend.store.find(null, "hytxl", x -> c.user.equals(str(x, "username")) && xxh.equals(str(x, "xxh")) && !x.get("id").equals(r.get("id"))).isEmpty()) {
                return c.enc(one(Backend.fail("该短号已被使用")));
            }
            c.backend.store.update(null, "hytxl", r.get("id"), obj("xxh", xxh));
            return c.enc(one(Backend.ok("设置成功")));
        });
        // ---- moments
        b.on("oa", "pyq_add", FriendsMethods::post);
        b.on("oa", "pyq_lst", c -> {
            if (c.account() == null) return null;
            List<String> authors = friends(c.backend, c.user);
            authors.add(c.user);
            return moments(c, r -> authors.contains(str(r, "username")));
        });
        b.on("oa", "pyq_lst_dyh", c -> c.account() == null ? null : moments(c, r -> str(r, "username").equals(s(c, "dyh"))));
        b.on("oa", "pyq_del", c -> {
            JsonObject p = c.backend.store.get(null, "pyq", c.get("id"));
            if (p == null || c.account() == null || !c.user.equals(str(p, "username"))) return c.enc(one(Backend.fail("无权删除")));
            for (JsonObject pj : c.backend.store.find(null, "pyqpj", r -> str(r, "pyqid").equals(str(p, "id")))) c.backend.store.remove(null, "pyqpj", pj.get("id"));
            c.backend.store.remove(null, "pyq", p.get("id"));
            return c.enc(one(Backend.ok("删除成功")));
        });
        b.on("oa", "pyqpj_add", c -> {
            JsonObject p = c.account() == null ? null : c.backend.store.get(null, "pyq", c.get("pyqid"));
            if (p == null) return c.enc(one(Backend.fail("该动态已删除")));
            String pjlx = "0".equals(s(c, "pjlx")) ? "0" : "1";
            if ("0".equals(pjlx) && !c.backend.store.find(null, "pyqpj", r -> str(r, "pyqid").equals(str(p, "id"))
                    && "0".equals(str(r, "pjlx")) && c.user.equals(str(r, "username"))).isEmpty()) {
                return c.enc(one(Backend.fail("您已赞过")));
            }
            if ("1".equals(pjlx) && s(c, "pjnr").isEmpty()) return c.enc(one(Backend.fail("评论内容不能为空")));
            JsonObject pj = c.backend.store.add(null, "pyqpj", obj("pyqid", str(p, "id"), "username", c.user, "pjlx", pjlx,
                    "pjnr", "1".equals(pjlx) ? c.get("pjnr") : "", "adddate", time()));
            // the new record's id is the message: the screens add it to the post they show
            return c.enc(one(Backend.ok(str(pj, "id"))));
        });
        b.on("oa", "pyqpj_del", c -> {
            JsonObject pj = c.backend.store.get(null, "pyqpj", c.get("id"));
            if (pj == null || c.account() == null || !c.user.equals(str(pj, "username"))) return c.enc(one(Backend.fail("无权删除")));
            c.backend.store.remove(null, "pyqpj", pj.get("id"));
            return c.enc(one(Backend.ok("删除成功")));
        });
        b.on("oa", "smrz_add", FriendsMethods::realName);
    }

    // ---- contacts -----------------------------------------------------------------------------

    private static JsonArray one(JsonObject reply) {
        JsonArray list = new JsonArray();
        list.add(reply);
        return list;
    }

    /** hyhy in user's list as a friend, or null. */
    private static JsonObject friend(Backend b, String user, String hyhy) {
        List<JsonObject> rows = b.store.find(null, "hytxl", r -> str(r, "username").equals(user) && str(r, "hyhy").equals(hyhy) && "同意".equals(str(r, "sq")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The open request from hyhy to user, or null. */
    private static JsonObject pending(Backend b, String user, String hyhy) {
        List<JsonObject> rows = b.store.find(null, "hytxl", r -> str(r, "username").equals(user) && str(r, "hyhy").equals(hyhy)
                && "1".equals(str(r, "req")) && "申请中".equals(str(r, "sq")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static List<String> friends(Backend b, String user) {
        List<String> list = new ArrayList<>();
        for (JsonObject r : b.store.find(null, "hytxl", r -> str(r, "username").equals(user) && "同意".equals(str(r, "sq")))) list.add(str(r, "hyhy"));
        return list;
    }

    /** Makes user and other friends of each other (each in the other's list). */
    private static void befriend(Backend b, String user, String other) {
        for (String[] pair : new String[][]{{user, other}, {other, user}}) {
            List<JsonObject> rows = b.store.find(null, "hytxl", r -> str(r, "username").equals(pair[0]) && str(r, "hyhy").equals(pair[1]));
            if (rows.isEmpty()) {
                b.store.add(null, "hytxl", obj("username", pair[0], "hyhy", pair[1], "sq", "同意", "bz", "", "fjxx", "", "xxh", "", "adddate", time()));
            } else {
                b.store.update(null, "hytxl", rows.get(0).get("id"), obj("sq", "同意"));
            }
        }
    }

    /** Keeps the new-friend badge (the account's "hy", read by IcoMsg) at the count of open requests. */
    private static void countRequests(Backend b, String user) {
        int n = b.store.find(null, "hytxl", r -> str(r, "username").equals(user) && "1".equals(str(r, "req")) && "申请中".equals(str(r, "sq"))).size();
        JsonObject fields = new JsonObject();
        fields.addProperty("hy", n);
        b.updateAccount(user, fields);
    }

    /** hytxl_add: asks hyhy to be a friend (accepted at once if hyhy has asked the caller). */
    private static String request(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(one(Backend.fail("请重新登录")));
        String hyhy = s(c, "hyhy");
        if (c.backend.account(hyhy) == null) return c.enc(one(Backend.fail("该用户不存在")));
        if (hyhy.equals(c.user)) return c.enc(one(Backend.fail("不能添加自己为好友")));
        if (friend(c.backend, c.user, hyhy) != null) return c.enc(one(Backend.fail("对方已是您的好友")));
        JsonObject theirs = pending(c.backend, c.user, hyhy);
        if (theirs != null) {
            c.backend.store.update(null, "hytxl", theirs.get("id"), obj("sq", "同意"));
            befriend(c.backend, c.user, hyhy);
            countRequests(c.backend, c.user);
            return c.enc(one(Backend.ok("已添加好友")));
        }
        for (JsonObject old : c.backend.store.find(null, "hytxl", r -> str(r, "username").equals(hyhy) && str(r, "hyhy").equals(c.user))) {
            c.backend.store.remove(null, "hytxl", old.get("id"));
        }
        c.backend.store.add(null, "hytxl", obj("username", hyhy, "hyhy", c.user, "req", "1", "sq", "申请中", "bz", "",
                "fjxx", s(c, "fjxx"), "xxh", "", "adddate", time()));
        countRequests(c.backend, hyhy);
        return c.enc(one(Backend.ok("好友申请已发送")));
    }

    /** FriendBean of who in the list row r: the remark bz falls back to the name. */
    private static JsonObject friendBean(Backend b, JsonObject r, String who) {
        JsonObject a = b.account(who);
        String nc = a == null || str(a, "nc").isEmpty() ? who : str(a, "nc");
        JsonObject bean = obj("username", str(r, "username"), "hyhy", who, "bz", str(r, "bz").isEmpty() ? nc : str(r, "bz"), "adddate", str(r, "adddate"),
                "sq", str(r, "sq"), "ico", str(a, "ico"), "nc", nc, "fjxx", str(r, "fjxx"), "realname", "", "city", str(a, "city"),
                "sex", str(a, "sex"), "qm", str(a, "qm"), "fmico", str(a, "fmico"), "xxh", str(r, "xxh"));
        bean.add("id", r.get("id"));
        return bean;
    }

    /** hytxl_info: DetailInfoBean (an object with retun_code): the person, the caller's remark and short number, recent pictures. */
    private static String info(Backend.Call c) throws Exception {
        JsonObject a = c.account() == null ? null : c.backend.account(s(c, "hyhy"));
        if (a == null) return c.enc(Backend.fail("该用户不存在"));
        JsonObject r = friend(c.backend, c.user, s(c, "hyhy"));
        String nc = str(a, "nc").isEmpty() ? str(a, "username") : str(a, "nc");
        JsonObject bean = Backend.ok("成功");
        for (String f : new String[]{"username", "city", "CityName", "ico", "sex", "qm", "fmico"}) bean.addProperty(f, str(a, f));
        bean.addProperty("nc", nc);
        bean.addProperty("bz", r == null || str(r, "bz").isEmpty() ? nc : str(r, "bz"));
        bean.addProperty("xxh", str(r, "xxh"));
        JsonArray img = new JsonArray();
        List<JsonObject> posts = c.backend.store.find(null, "pyq", p -> str(p, "username").equals(str(a, "username")));
        Collections.reverse(posts);
        for (JsonObject p : posts) {
            for (JsonElement i : p.getAsJsonArray("imgs")) if (img.size() < 4) img.add(i);
        }
        bean.add("img", img);
        return c.enc(bean);
    }

    // ---- moments ------------------------------------------------------------------------------

    /** pyq_add: a moment with pictures (img, Base64 joined by ".") or a video (av, an uploaded file's URL). */
    private static String post(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(one(Backend.fail("请重新登录")));
        List<String> urls = c.backend.saveImages(c.get("img"));
        if (s(c, "nr").isEmpty() && urls.isEmpty() && s(c, "av").isEmpty()) return c.enc(one(Backend.fail("内容不能为空")));
        JsonArray imgs = new JsonArray();
        for (int i = 0; i < urls.size(); i++) {
            JsonObject img = obj("img", urls.get(i), "sl1", urls.get(i), "sl3", urls.get(i), "del", "", "pictype", "pyq");
            img.addProperty("id", i + 1);
            imgs.add(img);
        }
        JsonObject p = obj("username", c.user, "nr", s(c, "nr"), "la", s(c, "la"), "lo", s(c, "lo"), "wz", s(c, "zdywz"),
                "kqx", s(c, "kqx"), "av", s(c, "av"), "fbsj", time());
        p.add("imgs", imgs);
        c.backend.store.add(null, "pyq", p);
        if (!urls.isEmpty()) {
            for (String f : friends(c.backend, c.user)) c.backend.updateAccount(f, obj("pyqico", urls.get(0)));
        }
        return c.enc(one(Backend.ok("发表成功")));
    }

    /** A page of moments (FriendsCircleBean list), newest first, with their likes and comments. */
    private static String moments(Backend.Call c, java.util.function.Predicate<JsonObject> which) throws Exception {
        List<JsonObject> posts = c.backend.store.find(null, "pyq", which);
        Collections.reverse(posts);
        JsonArray list = new JsonArray();
        for (JsonElement e : WyMethods.page(posts, c.get("PageSize"), c.get("PageIndex"))) {
            JsonObject p = e.getAsJsonObject();
            JsonObject bean = obj("id", str(p, "id"), "username", str(p, "username"), "nr", str(p, "nr"), "la", str(p, "la"), "lo", str(p, "lo"),
                    "wz", str(p, "wz"), "kqx", str(p, "kqx"), "fbsj", str(p, "fbsj"), "av", str(p, "av"), "showDate", "true");
            JsonObject name = names(c, str(p, "username"));
            bean.addProperty("ico", str(name, "ico"));
            bean.addProperty("nc", str(name, "nc"));
            bean.addProperty("bz", str(name, "bz"));
            JsonArray dz = new JsonArray(), pl = new JsonArray();
            for (JsonObject pj : c.backend.store.find(null, "pyqpj", r -> str(r, "pyqid").equals(str(p, "id")))) {
                JsonObject who = names(c, str(pj, "username"));
                JsonObject item = obj("username", str(pj, "username"), "pjnr", str(pj, "pjnr"), "nc", str(who, "nc"), "bz", str(who, "bz"));
                item.add("id", pj.get("id"));
                ("0".equals(str(pj, "pjlx")) ? dz : pl).add(item);
            }
            bean.add("dz", dz);
            bean.add("pl", pl);
            bean.add("imgs", p.get("imgs"));
            list.add(bean);
        }
        return c.enc(list);
    }

    /** The icon, name and (the caller's remark or the name) of a user. */
    private static JsonObject names(Backend.Call c, String who) {
        JsonObject a = c.backend.account(who);
        String nc = a == null || str(a, "nc").isEmpty() ? who : str(a, "nc");
        JsonObject r = friend(c.backend, c.user, who);
        return obj("ico", str(a, "ico"), "nc", nc, "bz", r == null || str(r, "bz").isEmpty() ? nc : str(r, "bz"));
    }

    // ---- real name ----------------------------------------------------------------------------

    /**
     * smrz_add: the caller's own ID photos (front, back, in hand), or an installer's check of a
     * customer (uid, the card's fields, the card and face pictures); it waits for review.
     */
    private static String realName(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        List<String> urls = c.backend.saveImages(c.get("base64"));
        String uid = s(c, "uid");
        if (uid.isEmpty() && urls.size() < 3) return c.enc(Backend.fail("请上传身份证正反面及手持身份证照片"));
        if (!uid.isEmpty() && (s(c, "name").isEmpty() || s(c, "cardNo").isEmpty())) return c.enc(Backend.fail("身份证信息不完整"));
        String who = uid.isEmpty() ? c.user : uid;
        JsonObject row = obj("username", who, "by", c.user, "adddate", WyMethods.now(), "zt", "审核中", "imgs", String.join(",", urls));
        for (String f : new String[]{"name", "sex", "ethnicity", "birth", "address", "cardNo", "authority", "period"}) row.addProperty(f, s(c, f));
        c.backend.store.add(null, "smrz", row);
        if (c.backend.account(who) != null) c.backend.updateAccount(who, obj("kd_shzt", "审核中"));
        if (!uid.isEmpty()) {
            for (JsonObject pd : c.backend.store.find(null, "kd_pd", r -> uid.equals(str(r, "lxdh")))) c.backend.store.update(null, "kd_pd", pd.get("id"), obj("smrz", "1"));
        }
        return c.enc(Backend.ok("提交成功，请等待审核"));
    }

    private static String time() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
