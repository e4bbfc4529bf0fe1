// Part of the stand-in for the app's own back end (see Backend): the move-car QR code methods of org.linphone.mode.Globle_Ewm.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Written from Globle_Ewm and the qr screens. Shared tables: "ewm" (the codes, as QrInfoBean: fybh
 * number, fyzt 已激活/未激活, sj activation time, faburen the seller who issued it, chren the
 * distributor holding it, owner the car owner who claimed it (claiming happens on the web page of
 * ewm_home's url, not in the app), fyhm/fyxx the phone and plate it calls, sdxsj price, sdejfc
 * the distributor's share, ejtx its settlement 未结算/已结算, yjtx the platform's), "ewm_th" (calls
 * made through a code: fybh, zjhm caller, stime, etime), "ewm_dl" (distributors, as QrDlBean; sj
 * the seller who added them). Per user: "ewm_hmd" (blacklisted callers), "ewm_tyjg" (unified price).
 */
final class QrMethods {
    static final int PAGE = 20;
    static final String[][] LX = {{"全部", ""}, {"挪车码", "挪车码"}};
    static final String[][] ZT = {{"全部", ""}, {"已激活", "已激活"}, {"未激活", "未激活"}};
    static final String[][] YJJS = {{"全部", ""}, {"平台未结算", "平台未结算"}, {"平台已结算", "平台已结算"}};
    static final String[][] EJJS = {{"全部", ""}, {"分销未结算", "未结算"}, {"分销已结算", "已结算"}};
    static final String[][] YF = {{"包邮", "0"}, {"运费10元", "10"}};

    static void install(Backend b) {
        on(b, "ewm_home", c -> {
            JsonObject home = new JsonObject();
            home.addProperty("url", c.backend.url() + "/ewm/sq?tj=" + c.user);
            home.addProperty("ej", dl(c.backend, c.user) != null ? "1" : "0");
            home.add("dav", new JsonArray());
            return Backend.ok("成功", home);
        });
        on(b, "ewm_lst_my", c -> Backend.ok("成功", codes(c, r -> c.user.equals(str(r, "owner")))));
        on(b, "ewm_bind", c -> {
            JsonObject code = first(codes(c, r -> c.user.equals(str(r, "owner")) && s(c, "id").equals(str(r, "fybh"))));
            if (code == null) return Backend.fail("二维码不存在");
            c.backend.store.update(null, "ewm", code.get("id"), obj("fyhm", s(c, "mobile"), "fyxx", s(c, "cph")));
            return Backend.ok("绑定成功");
        });
        // ---- calls and blacklist
        on(b, "ewm_th_list", c -> {
            JsonObject code = first(codes(c, r -> c.user.equals(str(r, "owner")) && s(c, "fybh").equals(str(r, "fybh"))));
            if (code == null) return Backend.fail("二维码不存在");
            List<JsonObject> calls = c.backend.store.find(null, "ewm_th", r -> s(c, "fybh").equals(str(r, "fybh")));
            List<JsonObject> list = new ArrayList<>();
            for (int i = calls.size() - 1; i >= 0; i--) {
                JsonObject call = calls.get(i);
                call.addProperty("hmd", blocked(c, str(call, "zjhm")) ? "1" : "0");
                list.add(call);
            }
            return Backend.ok("成功", page(list, s(c, "num"), PAGE));
        });
        on(b, "ewm_hmd_list", c -> Backend.ok("成功", c.backend.store.list(c.user, "ewm_hmd")));
        on(b, "ewm_hmd_add", c -> {
            JsonObject call = c.backend.store.get(null, "ewm_th", s(c, "id"));
            if (call == null || codes(c, r -> c.user.equals(str(r, "owner")) && str(call, "fybh").equals(str(r, "fybh"))).isEmpty()) {
                return Backend.fail("通话记录不存在");
            }
            if (blocked(c, str(call, "zjhm"))) return Backend.fail("该号码已在黑名单中");
            c.backend.store.add(c.user, "ewm_hmd", obj("mobile", str(call, "zjhm")));
            return Backend.ok("已加入黑名单");
        });
        on(b, "ewm_hmd_del", c -> c.backend.store.remove(c.user, "ewm_hmd", s(c, "id"))
                ? Backend.ok("已移出黑名单") : Backend.fail("记录不存在"));
        // ---- sales management
        on(b, "ewm_search", c -> {
            JsonObject select = new JsonObject();
            select.add("edit", obj("sdxsjf", "1", "sdejfcf", "1", "yf", "1"));
            select.add("lx", values(LX));
            select.add("zt", values(ZT));
            JsonObject price = price(c);
            JsonArray tc = new JsonArray();
            for (int i = 0; i < 5; i++) tc.add(obj("zdj", str(price, "zdj"), "chryj", str(price, "chryj")));
            select.add("tc", tc);
            select.add("yf", values(YF));
            select.add("yjjs", values(YJJS));
            select.add("ejjs", values(EJJS));
            return Backend.ok("成功", select);
        });
        on(b, "ewm_lst_cx", c -> {
            List<JsonObject> list = codes(c, r -> (c.user.equals(str(r, "faburen")) || c.user.equals(str(r, "chren")))
                    && (s(c, "lx").isEmpty() || s(c, "lx").equals(str(r, "lx")))
                    && (s(c, "zt").isEmpty() || s(c, "zt").equals(str(r, "fyzt")))
                    && (s(c, "chren").isEmpty() || s(c, "chren").equals(str(r, "chren")))
                    && str(r, "sj").contains(s(c, "sj"))
                    && str(r, "fybh").contains(s(c, "fybh")));
            JsonObject sell = new JsonObject();
            sell.add("list", Backend.GSON.toJsonTree(page(list, s(c, "num"), PAGE)));
            return Backend.ok("成功", sell);
        });
        on(b, "ewm_gh", c -> {
            if (c.backend.account(s(c, "chren")) == null) return Backend.fail("对方账号不存在");
            List<JsonObject> list = byIds(c, s(c, "id"), r -> (c.user.equals(str(r, "faburen")) || c.user.equals(str(r, "chren")))
                    && "未激活".equals(str(r, "fyzt")));
            if (list.isEmpty()) return Backend.fail("没有可转出的二维码");
            for (JsonObject code : list) {
                c.backend.store.update(null, "ewm", code.get("id"), obj("chren", s(c, "chren"), "lylx", "分销转出"));
            }
            return Backend.ok("转出成功，共" + list.size() + "个");
        });
        on(b, "ewm_zdj", c -> {
            List<JsonObject> list = byIds(c, s(c, "id"), r -> c.user.equals(str(r, "faburen")) || c.user.equals(str(r, "chren")));
            if (list.isEmpty()) return Backend.fail("二维码不存在");
            String[] sdxsj = new String[5], sdejfc = new String[5], yf = new String[5];
            for (int i = 0; i < 5; i++) {
                sdxsj[i] = s(c, "sdxsj" + (i + 1));
                sdejfc[i] = s(c, "sdejfc" + (i + 1));
                yf[i] = s(c, "yf" + (i + 1));
            }
            for (JsonObject code : list) {
                JsonObject fields = obj("year", s(c, "year"), "sdxsj", sdxsj[0], "sdejfc", sdejfc[0]);
                fields.add("tc", tc(sdxsj, sdejfc, yf));
                c.backend.store.update(null, "ewm", code.get("id"), fields);
            }
            return Backend.ok("定价成功");
        });
        on(b, "ewm_tyjg", c -> {
            JsonObject price = price(c);
            JsonObject fields = obj("zdj", s(c, "zdj"), "chryj", s(c, "chryj"));
            if (price.has("id")) c.backend.store.update(c.user, "ewm_tyjg", price.get("id"), fields);
            else c.backend.store.add(c.user, "ewm_tyjg", fields);
            return Backend.ok("设置成功");
        });
        // ---- statistics
        on(b, "ewm_lst_tj", c -> {
            String month = s(c, "date");
            int brxs = 0, brxsJe = 0, trdx = 0, trdxJe = 0, jh = 0, wjh = 0;
            for (JsonObject code : codes(c, r -> c.user.equals(str(r, "faburen")))) {
                if (!"已激活".equals(str(code, "fyzt"))) {
                    wjh++;
                    continue;
                }
                jh++;
                if (!str(code, "sj").startsWith(month)) continue;
                if (c.user.equals(str(code, "chren"))) {
                    brxs++;
                    brxsJe += (int) num(code, "sdxsj");
                } else {
                    trdx++;
                    trdxJe += (int) num(code, "sdxsj");
                }
            }
            JsonObject price = price(c);
            JsonObject info = obj("zdj", str(price, "zdj"), "chryj", str(price, "chryj"));
            info.addProperty("brxs_sl", brxs);
            info.addProperty("brxs_je", brxsJe);
            info.addProperty("trdx_sl", trdx);
            info.addProperty("trdx_je", trdxJe);
            info.addProperty("jh_sl", jh);
            info.addProperty("wjh_sl", wjh);
            return Backend.ok("成功", info);
        });
        on(b, "ewm_cw_yj", c -> total(c, r -> c.user.equals(str(r, "faburen"))
                && (s(c, "chren").isEmpty() || s(c, "chren").equals(str(r, "chren")))
                && (s(c, "lx").isEmpty() || s(c, "lx").equals(str(r, "lx")))
                && (s(c, "yjjs").isEmpty() || s(c, "yjjs").equals(yjtx(r)))
                && (s(c, "ejjs").isEmpty() || s(c, "ejjs").equals(str(r, "ejtx")))));
        on(b, "ewm_cw_ej", c -> total(c, r -> c.user.equals(str(r, "chren")) && !c.user.equals(str(r, "faburen"))));
        on(b, "ewm_search_gl", c -> {
            JsonArray xj = new JsonArray();
            for (JsonObject dl : c.backend.store.find(null, "ewm_dl", r -> c.user.equals(str(r, "sj")))) {
                xj.add(obj("username", str(dl, "username"), "realname", str(dl, "realname")));
            }
            JsonArray sj = new JsonArray();
            JsonObject self = dl(c.backend, c.user);
            if (self != null) sj.add(obj("username", str(self, "sj"), "realname", str(self, "sjname")));
            JsonObject search = new JsonObject();
            search.add("xj", xj);
            search.add("sj", sj);
            return Backend.ok("成功", search);
        });
        // ---- distributors
        on(b, "ewm_dl_lst", c -> Backend.ok("成功", page(c.backend.store.find(null, "ewm_dl", r -> c.user.equals(str(r, "sj"))
                && (str(r, "realname").contains(s(c, "name")) || str(r, "username").contains(s(c, "name")))),
                s(c, "pageNum"), PAGE)));
        on(b, "ewm_add_dl", c -> {
            String username = s(c, "sjhm");
            if (c.backend.account(username) == null) return Backend.fail("该手机号未注册");
            if (username.equals(c.user)) return Backend.fail("不能添加自己");
            if (dl(c.backend, username) != null) return Backend.fail("该分销商已存在");
            JsonObject dl = dlFields(c);
            dl.addProperty("username", username);
            dl.addProperty("adddate", now());
            dl.addProperty("sj", c.user);
            JsonObject self = c.backend.account(c.user);
            dl.addProperty("sjname", self == null ? c.user : str(self, "nc"));
            dl.addProperty("tp1", "");
            dl.addProperty("tp2", "");
            c.backend.store.add(null, "ewm_dl", dl);
            return Backend.ok("添加成功");
        });
        on(b, "ewm_upd_dl", c -> {
            JsonObject dl = ownDl(c);
            if (dl == null) return Backend.fail("分销商不存在");
            c.backend.store.update(null, "ewm_dl", dl.get("id"), dlFields(c));
            return Backend.ok("修改成功");
        });
        on(b, "ewm_dl", c -> {
            JsonObject dl = ownDl(c);
            if (dl == null) return Backend.fail("分销商不存在");
            JsonArray list = new JsonArray();
            list.add(dl);
            return Backend.ok("成功", list);
        });
        on(b, "dl_photo_upload", c -> {
            JsonObject dl = ownDl(c);
            if (dl == null) return Backend.fail("分销商不存在");
            List<String> urls = c.backend.saveImages(s(c, "image"));
            if (urls.isEmpty()) return Backend.fail("请选择照片");
            c.backend.store.update(null, "ewm_dl", dl.get("id"), obj(s(c, "tag"), urls.get(0)));
            return Backend.ok(urls.get(0));
        });
        on(b, "ewm_gh_2", c -> {
            JsonObject dl = dl(c.backend, s(c, "chren"));
            if (dl == null || !c.user.equals(str(dl, "sj"))) return Backend.fail("分销商不存在");
            long from = s(c, "bh").isEmpty() ? (long) number(s(c, "bh1")) : (long) number(s(c, "bh"));
            long to = s(c, "bh").isEmpty() ? (long) number(s(c, "bh2")) : from;
            List<JsonObject> list = codes(c, r -> (c.user.equals(str(r, "faburen")) || c.user.equals(str(r, "chren")))
                    && "未激活".equals(str(r, "fyzt")) && num(r, "fybh") >= from && num(r, "fybh") <= to);
            if (list.isEmpty()) return Backend.fail("没有可分配的二维码");
            for (JsonObject code : list) {
                c.backend.store.update(null, "ewm", code.get("id"), obj("chren", s(c, "chren"), "lylx", "分销转出"));
            }
            return Backend.ok("分配成功，共" + list.size() + "个");
        });
        on(b, "ewm_lst_dl", c -> Backend.ok("成功", codes(c, r -> s(c, "chren").equals(str(r, "chren"))
                && (c.user.equals(str(r, "faburen")) || c.user.equals(str(r, "chren"))))));
        // ---- settlement
        on(b, "ewm_wjs_lst", c -> {
            List<JsonObject> list = unsettled(c, s(c, "chren"));
            double je = 0;
            for (JsonObject code : list) je += num(code, "sdejfc");
            JsonObject wjs = obj("sl", String.valueOf(list.size()), "je", money(je));
            wjs.add("lst", Backend.GSON.toJsonTree(list));
            return Backend.ok("成功", wjs);
        });
        on(b, "ewm_ejjs", c -> {
            List<JsonObject> list = byIds(c, s(c, "id"), r -> c.user.equals(str(r, "faburen"))
                    && "已激活".equals(str(r, "fyzt")) && "未结算".equals(str(r, "ejtx")));
            if (list.isEmpty()) return Backend.fail("没有可结算的二维码");
            for (JsonObject code : list) c.backend.store.update(null, "ewm", code.get("id"), obj("ejtx", "已结算"));
            return Backend.ok("结算成功");
        });
        on(b, "ewm_yjjs", c -> {
            List<JsonObject> list = unsettled(c, s(c, "chren"));
            if (list.isEmpty()) return Backend.fail("没有可结算的二维码");
            for (JsonObject code : list) c.backend.store.update(null, "ewm", code.get("id"), obj("ejtx", "已结算"));
            return Backend.ok("结算成功，共" + list.size() + "个");
        });
    }

    interface Reply {
        JsonObject reply(Backend.Call c) throws Exception;
    }

    /** Registers a method whose reply the app decrypts with its device key; a wrong password is refused. */
    static void on(Backend b, String path, String method, Reply reply) {
        b.on(path, method, c -> c.enc(c.account() == null ? Backend.fail("请重新登录") : reply.reply(c)));
    }

    private static void on(Backend b, String method, Reply reply) {
        on(b, "ewm", method, reply);
    }

    // ---- codes

    /** Codes as QrInfoBean: a code not priced by ewm_zdj yet offers its first package at its own price. */
    private static List<JsonObject> codes(Backend.Call c, Predicate<JsonObject> test) {
        List<JsonObject> codes = c.backend.store.find(null, "ewm", test);
        for (JsonObject code : codes) {
            if (!code.has("tc")) {
                code.add("tc", tc(new String[]{str(code, "sdxsj"), "", "", "", ""},
                        new String[]{str(code, "sdejfc"), "", "", "", ""}, new String[]{"0", "0", "0", "0", "0"}));
            }
        }
        return codes;
    }

    /** The five packages of a code (QrTcBean): on sale ("sfkj" "1") when they have a price. */
    private static JsonArray tc(String[] sdxsj, String[] sdejfc, String[] yf) {
        JsonArray tc = new JsonArray();
        for (int i = 0; i < 5; i++) {
            double price = number(sdxsj[i]), share = number(sdejfc[i]), freight = number(yf[i]);
            JsonObject item = obj("lx", "套餐" + "一二三四五".charAt(i), "sdxsj", sdxsj[i], "sdejfc", sdejfc[i],
                    "sfkj", sdxsj[i].isEmpty() ? "0" : "1", "hj", money(price + freight), "xsll", money(price - share));
            String name = freight == 0 ? "包邮" : "运费" + (int) freight + "元";
            item.add("yf", obj("text", name, "name", name, "val", yf[i]));
            tc.add(item);
        }
        return tc;
    }

    /** The codes with the ids of a comma-joined list that pass the test. */
    private static List<JsonObject> byIds(Backend.Call c, String ids, Predicate<JsonObject> test) {
        List<String> list = new ArrayList<>();
        for (String id : ids.split(",")) list.add(id.trim());
        return codes(c, r -> list.contains(str(r, "id")) && test.test(r));
    }

    private static List<JsonObject> unsettled(Backend.Call c, String chren) {
        return codes(c, r -> chren.equals(str(r, "chren")) && c.user.equals(str(r, "faburen"))
                && "已激活".equals(str(r, "fyzt")) && "未结算".equals(str(r, "ejtx")));
    }

    private static String yjtx(JsonObject code) {
        return str(code, "yjtx").isEmpty() ? "平台未结算" : str(code, "yjtx");
    }

    /** The activated codes of the test in the range date1..date2 as QrTotalBean: a page of QrCwBean, count and commission. */
    private static JsonObject total(Backend.Call c, Predicate<JsonObject> test) {
        String from = s(c, "date1"), to = s(c, "date2") + "~";
        List<JsonObject> list = new ArrayList<>();
        double je = 0;
        for (JsonObject code : codes(c, r -> "已激活".equals(str(r, "fyzt")) && test.test(r))) {
            String sj = str(code, "sj");
            if (sj.compareTo(from) < 0 || sj.compareTo(to) > 0) continue;
            JsonObject cw = obj("sj", sj, "faburen", str(code, "faburen"), "chren", str(code, "chren"),
                    "ejfc", str(code, "sdejfc"), "yjtx", yjtx(code), "ejtx", str(code, "ejtx"), "lylx", str(code, "lylx"));
            cw.add("id", code.get("id"));
            cw.addProperty("fybh", (long) num(code, "fybh"));
            cw.addProperty("xsj", num(code, "sdxsj"));
            cw.addProperty("cbj", num(code, "cbj"));
            cw.addProperty("yj", num(code, "sdejfc"));
            je += num(code, "sdejfc");
            list.add(cw);
        }
        JsonObject bean = obj("sl", String.valueOf(list.size()), "je", money(je));
        bean.add("list", Backend.GSON.toJsonTree(page(list, s(c, "num"), PAGE)));
        return Backend.ok("成功", bean);
    }

    private static boolean blocked(Backend.Call c, String mobile) {
        return c.backend.store.first(c.user, "ewm_hmd", "mobile", mobile) != null;
    }

    private static JsonObject price(Backend.Call c) {
        List<JsonObject> prices = c.backend.store.list(c.user, "ewm_tyjg");
        return prices.isEmpty() ? obj("zdj", "0", "chryj", "0") : prices.get(0);
    }

    // ---- distributors

    /** The distributor row of a user, or null. */
    private static JsonObject dl(Backend b, String username) {
        return b.store.first(null, "ewm_dl", "username", username);
    }

    private static JsonObject ownDl(Backend.Call c) {
        JsonObject dl = c.backend.store.get(null, "ewm_dl", s(c, "id"));
        return dl != null && c.user.equals(str(dl, "sj")) ? dl : null;
    }

    private static JsonObject dlFields(Backend.Call c) {
        JsonObject dl = obj("realname", s(c, "realname"), "address", s(c, "address"), "dw", s(c, "dw"), "bz", s(c, "bz"));
        dl.addProperty("la", number(s(c, "la")));
        dl.addProperty("lo", number(s(c, "lo")));
        return dl;
    }

    // ---- helpers shared by the handlers of this part (qr, iot, xx, jk, sp, ys)

    /** A value the app sent, "" if absent. */
    static String s(Backend.Call c, String name) {
        String value = c.get(name);
        return value == null ? "" : value;
    }

    /** A field of a row as text, "" if absent. */
    static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject row, String field) {
        return number(str(row, field));
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(Locale.CHINA, "%.2f", value);
    }

    static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    static JsonObject first(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Page index (from 1) of a list. */
    static List<JsonObject> page(List<JsonObject> list, String index, int size) {
        int from = Math.max(0, ((int) number(index) - 1) * size);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    static JsonArray values(String[][] values) {
        JsonArray array = new JsonArray();
        for (String[] v : values) array.add(obj("text", v[0], "name", v[0], "val", v[1]));
        return array;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
