// Part of the stand-in for the app's own back end (see Backend): the core methods (accounts, sign-in, menus, profile, payment orders).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Written from org.linphone.mode.Globle_Mode and the screens that call it. Accounts are the shared
 * table "users" (username, password, mobile, profile fields as UserBean names them, "keys": the
 * device keys the user called with); the guest account of VisitorActivity is seeded. A user's own
 * tables: "yjfk" (feedback), "ltcw" (account records: a paid member recharge adds one).
 */
final class CoreMethods {
    private static final long CODE_LIFE = 5 * 60 * 1000;
    private static final Random RANDOM = new Random();

    static void install(Backend b) {
        if (b.account("tempuser") == null) b.store.add(null, "users", newAccount("tempuser", "123@456"));
        JsonObject menus = menus();
        b.on("base", "Login", c -> login(c, menus));
        b.on("base", "Regist", CoreMethods::regist);
        b.on("base", "regyzm", CoreMethods::regyzm);
        b.on("base", "random", CoreMethods::random);
        b.on("base", "update", CoreMethods::update);
        b.on("oa", "menu_v2", c -> {
            JsonObject reply = Backend.ok("成功");
            reply.add("menu", menus.get("home"));
            reply.add("adv", new JsonArray());
            return c.plain(reply);
        });
        b.on("oa", "menu", c -> officeMenu(c, menus));
        b.on("oa", "userinfo", c -> {
            JsonObject account = c.account();
            return c.enc(account == null ? Backend.fail("请重新登录") : Backend.ok("成功", userBean(account)));
        });
        b.on("oa", "UserInfo_Upd", CoreMethods::userInfoUpd);
        b.on("oa", "IcoMsg", CoreMethods::icoMsg);
        b.on("oa", "WxOrder", c -> c.plain(wxPay(c.backend.newOrder("wx", null, c.get("total_fee"), c.get("body"), c.get("attach")))));
        b.on("oa", "ZfbOrder", c -> {
            JsonObject order = c.backend.newOrder("zfb", null, c.get("total_fee"), c.get("body"), c.get("attach"));
            // This order string carries no app id or signature, unlike a real Alipay app order
            // string, which must be signed; the Alipay client cannot pay it.
            return "out_trade_no=" + order.get("out_trade_no").getAsString() + "&total_amount=" + c.get("total_fee")
                    + "&subject=" + URLEncoder.encode(String.valueOf(c.get("body")), "UTF-8");
        });
        b.on("oa", "qyinfo_info", c -> {
            JsonObject account = c.account();
            if (account == null) return c.enc(Backend.fail("请重新登录"));
            if (account.get("qyid").getAsInt() == 0) return c.enc(Backend.fail("您还未加入企业"));
            JsonObject company = new JsonObject();
            company.add("qyid", account.get("qyid"));
            company.add("qymc", account.get("qymc"));
            return c.enc(Backend.ok("成功", company));
        });
        b.on("oa", "qyinfo_upd", CoreMethods::companyRename);
        b.on("oa", "yjfk_add", c -> {
            if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
            JsonObject row = new JsonObject();
            row.addProperty("fknr", c.get("fknr"));
            row.addProperty("adddate", now());
            c.backend.store.add(c.user, "yjfk", row);
            return c.enc(Backend.ok("提交成功"));
        });
        b.on("oa", "ltcw_lb", c -> {
            if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
            JsonArray kinds = new JsonArray();
            for (JsonObject row : c.backend.store.list(c.user, "ltcw")) {
                JsonObject kind = new JsonObject();
                kind.add("lxmc", row.get("lxmc"));
                if (!kinds.contains(kind)) kinds.add(kind);
            }
            return c.enc(Backend.ok("成功", kinds));
        });
        b.on("oa", "ltcw", CoreMethods::transactions);
        b.onPaid(order -> recharged(b, order));
    }

    /** qyinfo_upd: renames the company of the caller for all its members. */
    private static String companyRename(Backend.Call c) throws Exception {
        JsonObject account = c.account();
        if (account == null) return c.enc(Backend.fail("请重新登录"));
        String qyid = account.get("qyid").getAsString();
        if ("0".equals(qyid)) return c.enc(Backend.fail("您还未加入企业"));
        JsonObject fields = new JsonObject();
        fields.addProperty("qymc", c.get("qymc"));
        for (JsonObject member : c.backend.store.find(null, "users", a -> qyid.equals(a.get("qyid").getAsString()))) {
            c.backend.updateAccount(member.get("username").getAsString(), fields);
        }
        return c.enc(Backend.ok("修改成功"));
    }

    /** ltcw: the caller's account records (CwBean), newest first, of one kind ("lxmc", "" = all), 10 a page ("num"). */
    private static String transactions(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        String kind = c.get("lxmc") == null ? "" : c.get("lxmc");
        List<JsonObject> rows = c.backend.store.find(c.user, "ltcw", r -> kind.isEmpty() || kind.equals(r.get("lxmc").getAsString()));
        java.util.Collections.reverse(rows);
        int page = Integer.parseInt(c.get("num"));
        return c.enc(Backend.ok("成功", rows.subList(Math.min(rows.size(), (page - 1) * 10), Math.min(rows.size(), page * 10))));
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    static JsonObject newAccount(String username, String password) {
        JsonObject account = new JsonObject();
        account.addProperty("username", username);
        account.addProperty("password", password);
        account.addProperty("mobile", "");
        account.addProperty("nc", username);
        for (String field : new String[]{"sex", "city", "CityName", "qm", "ico", "fmico", "pyq", "pyqico", "dj", "mj", "qymc"}) {
            account.addProperty(field, "");
        }
        account.addProperty("hy", 0);
        account.addProperty("qyid", 0);
        account.addProperty("dqye", 0);
        account.addProperty("qylx", "0");
        return account;
    }

    /** The account as UserBean reads it. */
    static JsonObject userBean(JsonObject account) {
        JsonObject bean = account.deepCopy();
        bean.remove("keys");
        return bean;
    }

    /** Login: answers the UserBean (with "menu") encrypted with the macno it was sent. */
    private static String login(Backend.Call c, JsonObject menus) throws Exception {
        c.replyKey(c.get("macno"));
        JsonObject account = c.data.has("pwd") ? c.account() : null;
        if (account == null) return c.enc(Backend.fail("用户名或密码错误"));
        c.backend.useKey(c.user, c.get("macno"));
        JsonObject reply = Backend.ok("登录成功");
        for (Map.Entry<String, JsonElement> field : userBean(account).entrySet()) reply.add(field.getKey(), field.getValue());
        reply.add("menu", entries(menus));
        return c.enc(newest(reply, c));
    }

    /** Regist: the SMS code of regyzm signs a mobile up (or in); answers its username and password. */
    private static String regist(Backend.Call c) throws Exception {
        Backend b = c.backend;
        String mobile = c.get("usersj");
        c.replyKey(c.get("macno"));
        Backend.Code code = mobile == null ? null : b.smsCodes.get(mobile);
        if (code == null || !code.code.equals(c.get("yzm"))) return c.enc(Backend.fail("验证码错误"));
        if (System.currentTimeMillis() - code.time > CODE_LIFE) return c.enc(Backend.fail("验证码超时"));
        b.smsCodes.remove(mobile);
        JsonObject account = b.store.first(null, "users", "mobile", mobile);
        if (account == null) {
            account = newAccount(mobile, c.get("pwd"));
            account.addProperty("mobile", mobile);
            account = b.store.add(null, "users", account);
        }
        b.useKey(account.get("username").getAsString(), c.get("macno"));
        JsonObject reply = Backend.ok("注册成功");
        reply.add("username", account.get("username"));
        reply.add("password", account.get("password"));
        return c.enc(reply);
    }

    /** regyzm: checks the image code of "random" and issues the SMS code (plain reply). */
    private static String regyzm(Backend.Call c) {
        Backend b = c.backend;
        String mobile = c.get("Mobile");
        Backend.Code captcha = mobile == null ? null : b.captchas.get(mobile);
        if (captcha == null || System.currentTimeMillis() - captcha.time > CODE_LIFE) {
            return c.plain(Backend.fail("验证码超时"));
        }
        if (!captcha.code.equalsIgnoreCase(String.valueOf(c.get("Key")))) return c.plain(Backend.fail("验证码错误"));
        b.captchas.remove(mobile);
        b.smsCodes.put(mobile, new Backend.Code(String.format("%06d", RANDOM.nextInt(1000000))));
        return c.plain(Backend.ok("发送成功"));
    }

    /** random: a new image code for the mobile, as a PNG in YzmImgBean's "img" (Base64). */
    private static String random(Backend.Call c) throws Exception {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        c.backend.captchas.put(String.valueOf(c.get("mobile")), new Backend.Code(code));
        JsonObject bean = new JsonObject();
        bean.addProperty("img", png(code));
        return c.enc(Backend.ok("成功", bean));
    }

    /** update: UpdateBean, encrypted with the login key; isUpdate "1" (or "2", forced) when a newer version is set. */
    private static String update(Backend.Call c) throws Exception {
        Backend b = c.backend;
        c.replyKey(Backend.LOGIN_KEY);
        if (c.account() != null) b.useKey(c.user, c.get("macno"));
        String isUpdate = b.latestVersion > curVer(c) ? (b.forceUpdate ? "2" : "1") : "0";
        JsonObject reply = Backend.ok("成功");
        reply.addProperty("isUpdate", isUpdate);
        reply.addProperty("aupdate", isUpdate);
        return c.enc(newest(reply, c));
    }

    private static int curVer(Backend.Call c) {
        try {
            return Integer.parseInt(c.get("curVer"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds the newest version as update and Login tell it: AndroidVer (its name, the version code) and AndroidApk. */
    private static JsonObject newest(JsonObject reply, Backend.Call c) {
        reply.addProperty("AndroidVer", String.valueOf(Math.max(c.backend.latestVersion, curVer(c))));
        reply.addProperty("AndroidApk", c.backend.latestApk);
        return reply;
    }

    /** UserInfo_Upd: the fields sent ("" or "null" = unchanged: each screen sends "" for the fields it does not edit; pictures are saved); answers [{retun_code, retun_msg}]. */
    private static String userInfoUpd(Backend.Call c) throws Exception {
        JsonArray reply = new JsonArray();
        if (c.account() == null) {
            reply.add(Backend.fail("请重新登录"));
            return c.enc(reply);
        }
        JsonObject fields = new JsonObject();
        for (String field : new String[]{"nc", "city", "sex", "qm"}) {
            String value = c.get(field);
            if (value != null && !value.isEmpty() && !"null".equals(value)) fields.addProperty(field, value);
        }
        for (String field : new String[]{"ico", "fmico"}) {
            List<String> urls = c.backend.saveImages(c.get(field));
            if (!urls.isEmpty()) fields.addProperty(field, urls.get(0));
        }
        c.backend.updateAccount(c.user, fields);
        reply.add(Backend.ok("修改成功"));
        return c.enc(reply);
    }

    /** IcoMsg: IcoMsgBean; num is the account's count of new friend requests ("hy"). */
    private static String icoMsg(Backend.Call c) throws Exception {
        JsonObject account = c.account();
        if (account == null) return c.enc(Backend.fail("请重新登录"));
        JsonObject reply = Backend.ok("成功");
        reply.addProperty("num", account.get("hy").getAsString());
        reply.add("pyq", account.get("pyq"));
        reply.add("pyqico", account.get("pyqico"));
        reply.add("fmico", account.get("fmico"));
        return c.enc(reply);
    }

    /** menu: AllAppBean, the office menu ("oa" groups of menu entries, each with its count "num"). */
    private static String officeMenu(Backend.Call c, JsonObject menus) throws Exception {
        JsonObject account = c.account();
        if (account == null) return c.enc(Backend.fail("请重新登录"));
        JsonArray groups = new JsonArray();
        for (JsonElement g : menus.getAsJsonArray("oa")) {
            JsonArray items = new JsonArray();
            for (JsonElement title : g.getAsJsonObject().getAsJsonArray("titles")) {
                for (JsonElement entry : entries(menus)) {
                    if (entry.getAsJsonObject().get("title").equals(title)) {
                        JsonObject item = entry.getAsJsonObject().deepCopy();
                        item.addProperty("num", "0");
                        items.add(item);
                    }
                }
            }
            JsonObject group = new JsonObject();
            group.add("text", g.getAsJsonObject().get("text"));
            group.add("item", items);
            groups.add(group);
        }
        JsonObject reply = Backend.ok("成功");
        reply.addProperty("qyid", account.get("qyid").getAsString());
        reply.add("qymc", account.get("qymc"));
        reply.addProperty("title", "移动办公");
        reply.addProperty("reg", "");
        reply.add("menu", groups);
        return c.enc(reply);
    }

    /** WpBean of an order: what the WeChat client would be asked to pay (it is never paid here). */
    private static JsonObject wxPay(JsonObject order) {
        JsonObject bean = new JsonObject();
        // Fixed placeholder app id, and "partnerid" and "sign" stay empty, unlike a real WeChat
        // Pay app request, which needs the merchant id and a valid signature; the WeChat client
        // cannot pay this request.
        bean.addProperty("appid", "YOUR_WX_APP_ID");
        bean.addProperty("partnerid", "");
        bean.add("prepayid", order.get("out_trade_no"));
        bean.addProperty("package", "Sign=WXPay");
        bean.addProperty("noncestr", Long.toHexString(RANDOM.nextLong()));
        bean.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        bean.addProperty("sign", "");
        return bean;
    }

    /** A paid member recharge (attach {"hylx":"HUYOU","hyh":user,"action":"充值"}) adds to the balance. */
    private static void recharged(Backend b, JsonObject order) {
        JsonObject attach;
        try {
            attach = JsonParser.parseString(order.get("attach").getAsString()).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return;
        }
        JsonObject account = attach.has("hyh") ? b.account(attach.get("hyh").getAsString()) : null;
        if (account == null || !attach.has("action") || !"充值".equals(attach.get("action").getAsString())) return;
        JsonObject fields = new JsonObject();
        fields.addProperty("dqye", account.get("dqye").getAsDouble() + Double.parseDouble(order.get("total_fee").getAsString()));
        b.updateAccount(account.get("username").getAsString(), fields);
        JsonObject record = new JsonObject();
        record.addProperty("je", Double.parseDouble(order.get("total_fee").getAsString()));
        record.addProperty("lx", "1");
        record.addProperty("lxmc", "充值");
        record.addProperty("pt", "wx".equals(order.get("kind").getAsString()) ? "微信" : "支付宝");
        record.add("bz", order.get("body"));
        record.addProperty("adddate", now());
        b.store.add(account.get("username").getAsString(), "ltcw", record);
    }

    /** All entries of the Home menu, as MenuBean reads them. */
    private static JsonArray entries(JsonObject menus) {
        JsonArray all = new JsonArray();
        for (JsonElement group : menus.getAsJsonArray("home")) all.addAll(group.getAsJsonObject().getAsJsonArray("data"));
        return all;
    }

    private static JsonObject menus() {
        InputStream in = CoreMethods.class.getResourceAsStream("home_menu.json");
        if (in == null) throw new IllegalStateException("backend/home_menu.json is not on the class path");
        return JsonParser.parseReader(new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
    }

    /** The code drawn with a 3x5 dot font, as a Base64 PNG. */
    private static String png(String code) throws IOException {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int dot = 6;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * dot, 7 * dot, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int i = x / dot - 1, col = i % 4, row = y / dot - 1;
                boolean on = i >= 0 && col < 3 && row >= 0 && row < 5 && i / 4 < code.length()
                        && font[code.charAt(i / 4) - '0'].charAt(row * 3 + col) == '1';
                image.setRGB(x, y, on ? 0x202020 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
