// Part of the stand-in for the app's own back end (see Backend): the mall ("shop") methods.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Written from org.linphone.mode.Globle_Shop, the goods methods of Globle_Mode that the shop's
 * screens call (splx_lst, spxx_add, spxx_load, spxx_Upd, S_Province, S_City; images_del with
 * imglx "sp" through OaMethods) and those screens. Shared tables: "splx" (goods types, seeded),
 * "spxx" (goods, owner username), "sp_img" (their pictures: spzs carousel, spms description), "sptc" (packages),
 * "sjxx" (merchants), "sppj" (reviews). The user's own tables: "gwc" (cart rows), "sjrdz"
 * (delivery addresses), "spsc" (favourites), "ddmx" (orders), "sp_ls" (goods seen),
 * "shop_msg" (messages). Orders go 待付款 -> 待发货 (paid) -> 待收货 (shipped by the merchant,
 * outside the app) -> 已收货; 已取消; 退货 when a refund is asked for. Balance payments use the
 * account's dqye; WeChat orders are paid only when their payment order is (Backend.payOrder).
 */
final class ShopMethods {
    private static final int PAGE = 10;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** Provinces and their cities for S_Province/S_City and the names of delivery addresses. */
    private static final Map<String, String[][]> AREAS = new LinkedHashMap<>();

    static {
        AREAS.put("1|北京市", new String[][]{{"110100", "北京市"}});
        AREAS.put("2|广东省", new String[][]{{"440100", "广州市"}, {"440300", "深圳市"}});
        AREAS.put("3|浙江省", new String[][]{{"330100", "杭州市"}, {"330200", "宁波市"}});
    }

    static void install(Backend b) {
        if (b.store.list(null, "splx").isEmpty()) seedTypes(b);
        b.on("oa", "splx_lst", c -> c.enc(types(c.backend)));
        b.on("oa", "spxx_add", ShopMethods::goodsAdd);
        b.on("oa", "spxx_Upd", ShopMethods::goodsUpd);
        b.on("oa", "spxx_load", ShopMethods::goodsLoad);
        b.on("oa", "S_Province", c -> {
            JsonArray list = new JsonArray();
            for (String p : AREAS.keySet()) {
                JsonObject area = new JsonObject();
                area.addProperty("ProvinceID", Integer.parseInt(p.split("\\|")[0]));
                area.addProperty("ProvinceName", p.split("\\|")[1]);
                list.add(area);
            }
            return c.enc(list);
        });
        b.on("oa", "S_City", c -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String[][]> p : AREAS.entrySet()) {
                if (!p.getKey().split("\\|")[0].equals(c.get("ProvinceID"))) continue;
                for (String[] city : p.getValue()) {
                    JsonObject area = new JsonObject();
                    area.addProperty("ProvinceID", Integer.parseInt(c.get("ProvinceID")));
                    area.addProperty("CityID", city[0]);
                    area.addProperty("CityName", city[1]);
                    list.add(area);
                }
            }
            return c.enc(list);
        });
        b.on("shop", "splx_lst", c -> c.enc(Backend.ok("成功", types(c.backend))));
        b.on("shop", "TabList", c -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement type : types(c.backend)) {
                JsonObject tab = new JsonObject();
                tab.addProperty("val", type.getAsJsonObject().get("id").getAsString());
                tab.add("text", type.getAsJsonObject().get("mc"));
                tabs.add(tab);
            }
            return c.enc(Backend.ok("成功", tabs));
        });
        b.on("shop", "AdvList", ShopMethods::adverts);
        b.on("shop", "spxx_hot", ShopMethods::hot);
        b.on("shop", "spxx_Lst", ShopMethods::search);
        b.on("shop", "spxx_info", ShopMethods::info);
        b.on("shop", "spxx_info_2", ShopMethods::info);
        b.on("shop", "spsc_Add", ShopMethods::collect);
        b.on("shop", "spsc_Del", ShopMethods::uncollect);
        b.on("shop", "spsc_Lst", ShopMethods::collects);
        b.on("shop", "gwc_add", ShopMethods::cartAdd);
        b.on("shop", "gwc_add_2", ShopMethods::cartAdd);
        b.on("shop", "gwc_lst", ShopMethods::cart);
        b.on("shop", "gwc_lst_2", ShopMethods::cart);
        b.on("shop", "gwc_upd", ShopMethods::cartUpd);
        b.on("shop", "gwc_upd_2", ShopMethods::cartUpd);
        b.on("shop", "gwc_del", c -> {
            if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
            return c.enc(c.backend.store.remove(c.user, "gwc", c.get("id"))
                    ? Backend.ok("删除成功") : Backend.fail("购物车商品不存在"));
        });
        b.on("shop", "sptc_lst", c -> c.enc(Backend.ok("成功", packages(c.backend, c.get("spid"), true))));
        b.on("shop", "sptc_all_lst", c -> c.enc(Backend.ok("成功", packages(c.backend, c.get("spid"), false))));
        b.on("shop", "sptc_add", ShopMethods::packageAdd);
        b.on("shop", "sptc_upd", ShopMethods::packageUpd);
        b.on("shop", "sjrdz_Lst", ShopMethods::addresses);
        b.on("shop", "sjrdz_Add", c -> addressSave(c, null));
        b.on("shop", "sjrdz_Edit", c -> addressSave(c, c.get("id")));
        b.on("shop", "sjrdz_Del", ShopMethods::addressDel);
        b.on("shop", "sjrdz_setDefault", ShopMethods::addressDefault);
        b.on("shop", "ddmx_add_wx", c -> order(c, false));
        b.on("shop", "ddmx_add_wx_2", c -> order(c, false));
        b.on("shop", "ddmx_add_zh", c -> order(c, true));
        b.on("shop", "ddmx_add_zh_2", c -> order(c, true));
        b.on("shop", "ddmx_Lst", ShopMethods::orders);
        b.on("shop", "ddmx_Lst_2", ShopMethods::orders);
        b.on("shop", "ddmx_fk2", ShopMethods::payByBalance);
        b.on("shop", "ddmx_qx", c -> changeState(c, "待付款", "已取消", "该订单不能取消", "订单已取消"));
        b.on("shop", "ddmx_sh", c -> changeState(c, "待收货", "已收货", "该订单不能确认收货", "确认收货成功"));
        b.on("shop", "ddmxsq_add", ShopMethods::refund);
        b.on("shop", "sppj_Add", ShopMethods::commentAdd);
        b.on("shop", "sppj_Lst", ShopMethods::comments);
        b.on("shop", "my_shop", ShopMethods::mine);
        b.on("shop", "my_shop_2", ShopMethods::mine);
        b.on("shop", "MsgList", c -> {
            if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
            List<JsonObject> messages = c.backend.store.list(c.user, "shop_msg");
            messages.sort(Comparator.comparing((JsonObject m) -> m.get("id").getAsInt()).reversed());
            return c.enc(Backend.ok("成功", messages));
        });
        b.on("shop", "sjxx_add", ShopMethods::merchantAdd);
        b.onPaid(order -> paid(b, order));
    }

    // ---- goods types --------------------------------------------------------------------------

    private static void seedTypes(Backend b) {
        String[][] seed = {{"1", "数码", "11", "手机", "12", "电脑"}, {"2", "食品", "21", "零食", "22", "饮料"},
                {"3", "服饰", "31", "男装", "32", "女装"}};
        for (String[] t : seed) {
            JsonObject type = typeRow(t[0], t[1]);
            JsonArray arr = new JsonArray();
            for (int i = 2; i < t.length; i += 2) arr.add(typeRow(t[i], t[i + 1]));
            type.add("arr", arr);
            b.store.add(null, "splx", type);
        }
    }

    private static JsonObject typeRow(String id, String mc) {
        JsonObject row = new JsonObject();
        row.addProperty("id", Integer.parseInt(id));
        row.addProperty("mc", mc);
        row.addProperty("img", "");
        return row;
    }

    /** The type tree as GoodTypeBean/GoodsTypeBean read it. */
    private static JsonArray types(Backend b) {
        JsonArray list = new JsonArray();
        for (JsonObject type : b.store.list(null, "splx")) list.add(type);
        return list;
    }

    /** The top-level type of a (child) type id, or the id itself. */
    private static String parentType(Backend b, String lx) {
        for (JsonObject type : b.store.list(null, "splx")) {
            for (JsonElement child : type.getAsJsonArray("arr")) {
                if (child.getAsJsonObject().get("id").getAsString().equals(lx)) return type.get("id").getAsString();
            }
        }
        return lx;
    }

    // ---- goods (merchant side: Globle_Mode, plain JSON arrays) --------------------------------

    private static String goodsAdd(Backend.Call c) throws Exception {
        JsonArray reply = new JsonArray();
        if (c.account() == null) {
            reply.add(Backend.fail("请重新登录"));
            return c.enc(reply);
        }
        JsonObject goods = goodsFields(c, new JsonObject());
        goods.addProperty("username", c.user);
        goods.addProperty("sxj", "上架");
        goods.addProperty("xl", 0);
        goods.addProperty("rq", 0);
        goods.addProperty("sh", "");
        goods.addProperty("adddate", now());
        goods = c.backend.store.add(null, "spxx", goods);
        addImages(c, goods.get("id").getAsString());
        reply.add(Backend.ok("添加成功"));
        return c.enc(reply);
    }

    private static String goodsUpd(Backend.Call c) throws Exception {
        JsonArray reply = new JsonArray();
        JsonObject goods = c.account() == null ? null : ownGoods(c, c.get("id"));
        if (goods == null) {
            reply.add(Backend.fail(c.account() == null ? "请重新登录" : "商品不存在"));
            return c.enc(reply);
        }
        c.backend.store.update(null, "spxx", goods.get("id"), goodsFields(c, new JsonObject()));
        addImages(c, goods.get("id").getAsString());
        reply.add(Backend.ok("修改成功"));
        return c.enc(reply);
    }

    /** spxx_load: the product as HotGoodsBean in "data", its pictures beside it in "spzs" and "spms". */
    private static String goodsLoad(Backend.Call c) throws Exception {
        JsonObject goods = c.account() == null ? null : ownGoods(c, c.get("id"));
        if (goods == null) return c.enc(Backend.fail(c.account() == null ? "请重新登录" : "商品不存在"));
        JsonObject reply = Backend.ok("成功", hotBean(c.backend, goods));
        reply.add("spzs", images(c.backend, goods, "spzs"));
        reply.add("spms", images(c.backend, goods, "spms"));
        return c.enc(reply);
    }

    /**
     * images_del of goods pictures (imglx "sp"): ids joined by ","; only the owner's goods. Not
     * registered here: "oa images_del" belongs to OaMethods, which is to hand imglx "sp" to this.
     */
    static String imagesDel(Backend.Call c) throws Exception {
        JsonArray reply = new JsonArray();
        if (c.account() == null) {
            reply.add(Backend.fail("请重新登录"));
            return c.enc(reply);
        }
        for (String id : String.valueOf(c.get("id")).split(",")) {
            JsonObject img = c.backend.store.get(null, "sp_img", id.trim());
            if (img != null && ownGoods(c, img.get("spid").getAsString()) != null) {
                c.backend.store.remove(null, "sp_img", img.get("id"));
            }
        }
        reply.add(Backend.ok("删除成功"));
        return c.enc(reply);
    }

    private static JsonObject goodsFields(Backend.Call c, JsonObject goods) {
        goods.addProperty("lx", intOf(c.get("lx")));
        for (String k : new String[]{"mc", "title", "wbms", "yf"}) goods.addProperty(k, String.valueOf(c.get(k)));
        for (String k : new String[]{"kc", "sffx", "fxbl", "gmcp", "jmf"}) goods.addProperty(k, intOf(c.get(k)));
        goods.addProperty("jg", numberOf(c.get("jg")));
        return goods;
    }

    /** Saves the pictures sent: base64 the carousel (spzs), imgms the description (spms). */
    private static void addImages(Backend.Call c, String spid) throws Exception {
        String[][] kinds = {{"base64", "spzs"}, {"imgms", "spms"}};
        for (String[] kind : kinds) {
            for (String url : c.backend.saveImages(c.get(kind[0]))) {
                JsonObject img = new JsonObject();
                img.addProperty("spid", Integer.parseInt(spid));
                img.addProperty("imglx", kind[1]);
                img.addProperty("img", url);
                c.backend.store.add(null, "sp_img", img);
            }
        }
    }

    private static JsonObject ownGoods(Backend.Call c, String id) {
        JsonObject goods = c.backend.store.get(null, "spxx", id);
        return goods != null && c.user.equals(goods.get("username").getAsString()) ? goods : null;
    }

    /** The pictures of a kind as ImgsBean read them (img, sl1 and sl3 the same address). */
    private static JsonArray images(Backend b, JsonObject goods, String kind) {
        JsonArray list = new JsonArray();
        for (JsonObject img : b.store.find(null, "sp_img", r -> r.get("spid").getAsString()
                .equals(goods.get("id").getAsString()) && kind.equals(r.get("imglx").getAsString()))) {
            JsonObject bean = new JsonObject();
            bean.add("id", img.get("id"));
            bean.add("img", img.get("img"));
            bean.add("sl1", img.get("img"));
            bean.add("sl3", img.get("img"));
            bean.addProperty("del", "1");
            list.add(bean);
        }
        return list;
    }

    private static String cover(Backend b, JsonObject goods) {
        JsonArray imgs = images(b, goods, "spzs");
        return imgs.size() == 0 ? "" : imgs.get(0).getAsJsonObject().get("img").getAsString();
    }

    /** A product as HotGoodsBean reads it. */
    private static JsonObject hotBean(Backend b, JsonObject goods) {
        JsonObject bean = goods.deepCopy();
        String img = cover(b, goods);
        for (String k : new String[]{"img", "sl1", "sl2", "sl3", "sl4"}) bean.addProperty(k, img);
        return bean;
    }

    private static List<JsonObject> onSale(Backend b, Predicate<JsonObject> test) {
        return b.store.find(null, "spxx", g -> "上架".equals(g.get("sxj").getAsString()) && test.test(g));
    }

    // ---- browsing (shop) ----------------------------------------------------------------------

    /** Banner: the three best-selling goods, pictype "sp" with the product's id. */
    private static String adverts(Backend.Call c) throws Exception {
        List<JsonObject> goods = onSale(c.backend, g -> true);
        goods.sort(Comparator.comparing((JsonObject g) -> g.get("xl").getAsInt()).reversed());
        JsonArray ads = new JsonArray();
        for (JsonObject g : goods.subList(0, Math.min(3, goods.size()))) {
            JsonObject ad = new JsonObject();
            ad.add("id", g.get("id"));
            String img = cover(c.backend, g);
            ad.addProperty("img", img);
            ad.addProperty("sl1", img);
            ad.addProperty("sl3", img);
            ad.addProperty("pictype", "sp");
            ads.add(ad);
        }
        return c.enc(Backend.ok("成功", ads));
    }

    /** Hot goods by sales: a merchant's (sjid) all, else the twenty best of the shop. */
    private static String hot(Backend.Call c) throws Exception {
        String sjid = c.get("sjid");
        boolean merchant = sjid != null && !sjid.isEmpty();
        List<JsonObject> goods = onSale(c.backend, g -> !merchant || sjid.equals(g.get("username").getAsString()));
        goods.sort(Comparator.comparing((JsonObject g) -> g.get("xl").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject g : merchant ? goods : goods.subList(0, Math.min(20, goods.size()))) list.add(hotBean(c.backend, g));
        return c.enc(Backend.ok("成功", list));
    }

    /** spxx_Lst: goods on sale by merchant, type (a child type or its parent), words, sorted, a page. */
    private static String search(Backend.Call c) throws Exception {
        String sj = c.get("sjusername"), splx = c.get("splx"), mc = c.get("mc");
        String sort = Arrays.asList("id", "xl", "rq", "jg").contains(c.get("sort")) ? c.get("sort") : "id";
        List<JsonObject> goods = onSale(c.backend, g -> (empty(sj) || sj.equals(g.get("username").getAsString()))
                && (empty(splx) || splx.equals(g.get("lx").getAsString()) || splx.equals(parentType(c.backend, g.get("lx").getAsString())))
                && (empty(mc) || g.get("mc").getAsString().contains(mc) || g.get("title").getAsString().contains(mc)));
        Comparator<JsonObject> order = Comparator.comparing((JsonObject g) -> g.get(sort).getAsDouble());
        goods.sort("false".equals(c.get("Asc")) ? order.reversed() : order);
        JsonArray list = new JsonArray();
        for (JsonObject g : page(goods, c.get("current"))) list.add(hotBean(c.backend, g));
        return c.enc(Backend.ok("成功", list));
    }

    /** spxx_info(_2): the product, and beside "data" its pictures, enabled packages and more of its merchant's goods. */
    private static String info(Backend.Call c) throws Exception {
        Backend b = c.backend;
        JsonObject goods = b.store.get(null, "spxx", c.get("id"));
        if (goods == null) return c.enc(Backend.fail("商品不存在"));
        String id = goods.get("id").getAsString();
        JsonObject rq = new JsonObject();
        rq.addProperty("rq", goods.get("rq").getAsInt() + 1);
        b.store.update(null, "spxx", goods.get("id"), rq);
        if (c.account() != null) {
            for (JsonObject seen : b.store.find(c.user, "sp_ls", r -> r.get("spid").getAsString().equals(id))) {
                b.store.remove(c.user, "sp_ls", seen.get("id"));
            }
            JsonObject seen = new JsonObject();
            seen.addProperty("spid", Integer.parseInt(id));
            b.store.add(c.user, "sp_ls", seen);
        }
        JsonObject bean = goods.deepCopy();
        JsonObject merchant = b.store.first(null, "sjxx", "username", goods.get("username").getAsString());
        bean.addProperty("sjmc", merchant == null ? goods.get("username").getAsString() : merchant.get("sjmc").getAsString());
        bean.addProperty("sjms", merchant == null ? "" : merchant.get("sjms").getAsString());
        List<JsonObject> comments = b.store.find(null, "sppj", r -> r.get("spid").getAsString().equals(id));
        bean.addProperty("pj", comments.size());
        bean.addProperty("hp", comments.stream().filter(r -> "好评".equals(r.get("pjdj").getAsString())).count());
        bean.addProperty("sc", c.user != null && b.store.first(c.user, "spsc", "spid", id) != null ? "1" : "0");
        bean.addProperty("shareUrl", b.url() + "/shop/sp/" + id);
        JsonObject reply = Backend.ok("成功", bean);
        reply.add("spzs", images(b, goods, "spzs"));
        reply.add("spms", images(b, goods, "spms"));
        reply.add("sptc", packages(b, id, true));
        JsonArray more = new JsonArray();
        for (JsonObject g : onSale(b, g -> g.get("username").equals(goods.get("username")) && !g.get("id").getAsString().equals(id))) {
            if (more.size() == 6) break;
            JsonObject tj = new JsonObject();
            tj.addProperty("id", g.get("id").getAsString());
            tj.add("mc", g.get("mc"));
            tj.add("jg", g.get("jg"));
            tj.addProperty("img", cover(b, g));
            more.add(tj);
        }
        reply.add("sptj", more);
        return c.enc(reply);
    }

    // ---- favourites ---------------------------------------------------------------------------

    private static String collect(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        if (c.backend.store.get(null, "spxx", c.get("spid")) == null) return c.enc(Backend.fail("商品不存在"));
        if (c.backend.store.first(c.user, "spsc", "spid", c.get("spid")) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("spid", intOf(c.get("spid")));
            row.addProperty("adddate", now());
            c.backend.store.add(c.user, "spsc", row);
        }
        return c.enc(Backend.ok("收藏成功"));
    }

    private static String uncollect(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        for (JsonObject row : c.backend.store.find(c.user, "spsc", r -> r.get("spid").getAsString().equals(c.get("spid")))) {
            c.backend.store.remove(c.user, "spsc", row.get("id"));
        }
        return c.enc(Backend.ok("已取消收藏"));
    }

    /** spsc_Lst: favourites, newest first, as CollectBean; goods deleted since are left out. */
    private static String collects(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject row : c.backend.store.list(c.user, "spsc")) {
            JsonObject goods = c.backend.store.get(null, "spxx", row.get("spid"));
            if (goods == null) continue;
            JsonObject bean = row.deepCopy();
            bean.add("mc", goods.get("mc"));
            bean.add("jg", goods.get("jg"));
            bean.add("sxj", goods.get("sxj"));
            bean.addProperty("img", cover(c.backend, goods));
            beans.add(0, bean);
        }
        JsonArray list = new JsonArray();
        for (JsonObject bean : page(beans, c.get("current"))) list.add(bean);
        return c.enc(Backend.ok("成功", list));
    }

    // ---- packages -----------------------------------------------------------------------------

    private static JsonArray packages(Backend b, String spid, boolean enabledOnly) {
        JsonArray list = new JsonArray();
        for (JsonObject tc : b.store.find(null, "sptc", r -> r.get("spid").getAsString().equals(spid))) {
            if (!enabledOnly || tc.get("flag").getAsInt() == 1) list.add(tc);
        }
        return list;
    }

    private static String packageAdd(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        if (ownGoods(c, c.get("spid")) == null) return c.enc(Backend.fail("商品不存在"));
        JsonObject tc = packageFields(c, new JsonObject());
        tc.addProperty("spid", intOf(c.get("spid")));
        tc.addProperty("flag", 1);
        c.backend.store.add(null, "sptc", tc);
        return c.enc(Backend.ok("添加成功"));
    }

    /** sptc_upd: the flag alone when one is sent, else the four fields. */
    private static String packageUpd(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        JsonObject tc = c.backend.store.get(null, "sptc", c.get("tcid"));
        if (tc == null || ownGoods(c, tc.get("spid").getAsString()) == null) return c.enc(Backend.fail("套餐不存在"));
        JsonObject fields = new JsonObject();
        if (!empty(c.get("flag"))) {
            fields.addProperty("flag", intOf(c.get("flag")));
        } else {
            packageFields(c, fields);
        }
        c.backend.store.update(null, "sptc", tc.get("id"), fields);
        return c.enc(Backend.ok("修改成功"));
    }

    private static JsonObject packageFields(Backend.Call c, JsonObject tc) {
        tc.addProperty("tcmc", String.valueOf(c.get("tcmc")));
        tc.addProperty("tcjg", numberOf(c.get("tcjg")));
        tc.addProperty("tcsl", intOf(c.get("tcsl")));
        tc.addProperty("bz", String.valueOf(c.get("bz")));
        return tc;
    }

    // ---- cart ---------------------------------------------------------------------------------

    /** gwc_add(_2): a new cart row; the reply's message is its id (buy-now picks it from the cart). */
    private static String cartAdd(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        JsonObject goods = c.backend.store.get(null, "spxx", c.get("spid"));
        if (goods == null || !"上架".equals(goods.get("sxj").getAsString())) return c.enc(Backend.fail("商品已下架"));
        int sl = intOf(c.get("sl"));
        String problem = checkRow(c.backend, goods, c.get("tcid"), sl);
        if (problem != null) return c.enc(Backend.fail(problem));
        JsonObject row = new JsonObject();
        row.addProperty("spid", goods.get("id").getAsInt());
        row.addProperty("tcid", intOf(c.get("tcid")));
        row.addProperty("sl", sl);
        row.add("sjusername", goods.get("username"));
        row.addProperty("adddate", now());
        row = c.backend.store.add(c.user, "gwc", row);
        return c.enc(Backend.ok(row.get("id").getAsString()));
    }

    /** Why sl of the product (with package tcid, if any) can't be bought, or null. */
    private static String checkRow(Backend b, JsonObject goods, String tcid, int sl) {
        if (sl < 1) return "数量不正确";
        if (intOf(tcid) != 0) {
            JsonObject tc = b.store.get(null, "sptc", tcid);
            if (tc == null || !tc.get("spid").getAsString().equals(goods.get("id").getAsString()) || tc.get("flag").getAsInt() != 1) {
                return "套餐不存在";
            }
            return sl > tc.get("tcsl").getAsInt() ? "库存不足" : null;
        }
        if (packages(b, goods.get("id").getAsString(), true).size() > 0) return "请选择套餐";
        return sl > goods.get("kc").getAsInt() ? "库存不足" : null;
    }

    private static String cartUpd(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        JsonObject row = c.backend.store.get(c.user, "gwc", c.get("id"));
        JsonObject goods = row == null ? null : c.backend.store.get(null, "spxx", row.get("spid"));
        if (goods == null) return c.enc(Backend.fail("购物车商品不存在"));
        String tcid = empty(c.get("tcid")) ? row.get("tcid").getAsString() : c.get("tcid");
        String problem = checkRow(c.backend, goods, tcid, intOf(c.get("sl")));
        if (problem != null) return c.enc(Backend.fail(problem));
        JsonObject fields = new JsonObject();
        fields.addProperty("sl", intOf(c.get("sl")));
        fields.addProperty("tcid", intOf(tcid));
        c.backend.store.update(c.user, "gwc", row.get("id"), fields);
        return c.enc(Backend.ok("修改成功"));
    }

    /** gwc_lst(_2): ShoppingCarBean, the rows grouped by merchant as CarsBean. */
    private static String cart(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        int count = 0;
        double total = 0;
        for (JsonObject row : c.backend.store.list(c.user, "gwc")) {
            JsonObject car = cartBean(c.backend, row);
            if (car == null) continue;
            car.addProperty("username", c.user);
            groups.computeIfAbsent(car.get("sjusername").getAsString(), k -> new JsonArray()).add(car);
            count++;
            total += price(car) * car.get("sl").getAsInt();
        }
        JsonArray sj = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject bean = new JsonObject();
            bean.addProperty("sjusername", group.getKey());
            bean.add("cars", group.getValue());
            sj.add(bean);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("username", c.user);
        bean.addProperty("sl", String.valueOf(count));
        bean.addProperty("total", String.format(Locale.US, "%.2f", total));
        bean.add("sj", sj);
        return c.enc(Backend.ok("成功", bean));
    }

    /** A cart row with its product and package (flag: the package's, 1 without one); null if the product is gone. */
    private static JsonObject cartBean(Backend b, JsonObject row) {
        JsonObject goods = b.store.get(null, "spxx", row.get("spid"));
        if (goods == null) return null;
        JsonObject car = hotBean(b, goods);
        for (Map.Entry<String, JsonElement> f : row.entrySet()) car.add(f.getKey(), f.getValue());
        JsonObject tc = row.get("tcid").getAsInt() == 0 ? null : b.store.get(null, "sptc", row.get("tcid"));
        car.addProperty("tcmc", tc == null ? "" : tc.get("tcmc").getAsString());
        car.addProperty("tcjg", tc == null ? 0 : tc.get("tcjg").getAsDouble());
        car.addProperty("flag", tc == null ? 1 : tc.get("flag").getAsInt());
        if (tc == null) car.addProperty("tcid", 0);
        return car;
    }

    private static double price(JsonObject car) {
        return car.get("tcid").getAsInt() == 0 ? car.get("jg").getAsDouble() : car.get("tcjg").getAsDouble();
    }

    // ---- delivery addresses -------------------------------------------------------------------

    /** sjrdz_Lst: the default address first; mrz "1" asks for the default one only. */
    private static String addresses(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        List<JsonObject> list = c.backend.store.list(c.user, "sjrdz");
        list.sort(Comparator.comparing((JsonObject a) -> a.get("mrz").getAsInt()).reversed());
        if ("1".equals(c.get("mrz")) && list.size() > 1) list = list.subList(0, 1);
        return c.enc(Backend.ok("成功", list));
    }

    /** sjrdz_Add (id null) and sjrdz_Edit, which answers the address as it is now. */
    private static String addressSave(Backend.Call c, String id) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        if (empty(c.get("sjrxm"))) return c.enc(Backend.fail("收货人不能为空"));
        if (c.get("sjhm") == null || !c.get("sjhm").matches("1\\d{10}")) return c.enc(Backend.fail("手机号码不正确"));
        if (empty(c.get("xxdz"))) return c.enc(Backend.fail("详细地址不能为空"));
        JsonObject address = new JsonObject();
        for (Map.Entry<String, String[][]> p : AREAS.entrySet()) {
            for (String[] city : p.getValue()) {
                if (city[0].equals(c.get("cityid"))) {
                    address.addProperty("provinceid", p.getKey().split("\\|")[0]);
                    address.addProperty("provinceName", p.getKey().split("\\|")[1]);
                    address.addProperty("cityid", city[0]);
                    address.addProperty("cityName", city[1]);
                }
            }
        }
        if (!address.has("cityid")) return c.enc(Backend.fail("请选择城市"));
        address.addProperty("shrxm", c.get("sjrxm"));
        address.addProperty("sjhm", c.get("sjhm"));
        address.addProperty("xxdz", c.get("xxdz"));
        if (id == null) {
            address.addProperty("mrz", c.backend.store.list(c.user, "sjrdz").isEmpty() ? 1 : 0);
            c.backend.store.add(c.user, "sjrdz", address);
            return c.enc(Backend.ok("添加成功"));
        }
        JsonObject saved = c.backend.store.update(c.user, "sjrdz", id, address);
        return c.enc(saved == null ? Backend.fail("收货地址不存在") : Backend.ok("编辑成功", saved));
    }

    private static String addressDel(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        JsonObject address = c.backend.store.get(c.user, "sjrdz", c.get("id"));
        if (address == null) return c.enc(Backend.fail("收货地址不存在"));
        c.backend.store.remove(c.user, "sjrdz", address.get("id"));
        List<JsonObject> rest = c.backend.store.list(c.user, "sjrdz");
        if (address.get("mrz").getAsInt() == 1 && !rest.isEmpty()) setDefault(c, rest.get(0).get("id").getAsString());
        return c.enc(Backend.ok("删除成功"));
    }

    private static String addressDefault(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        if (c.backend.store.get(c.user, "sjrdz", c.get("id")) == null) return c.enc(Backend.fail("收货地址不存在"));
        setDefault(c, c.get("id"));
        return c.enc(Backend.ok("设置成功"));
    }

    private static void setDefault(Backend.Call c, String id) {
        for (JsonObject a : c.backend.store.list(c.user, "sjrdz")) {
            JsonObject mrz = new JsonObject();
            mrz.addProperty("mrz", a.get("id").getAsString().equals(id) ? 1 : 0);
            c.backend.store.update(c.user, "sjrdz", a.get("id"), mrz);
        }
    }

    // ---- orders -------------------------------------------------------------------------------

    /**
     * ddmx_add_wx(_2) (byBalance false: the orders wait for payment; the message is their ids for
     * the payment's attach) and ddmx_add_zh(_2) (paid from the balance at once). One order per cart
     * row; the rows leave the cart.
     */
    private static String order(Backend.Call c, boolean byBalance) throws Exception {
        Backend b = c.backend;
        JsonObject account = c.account();
        if (account == null) return c.enc(Backend.fail("请重新登录"));
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (String id : String.valueOf(c.get("gwc")).split(",")) {
            JsonObject row = b.store.get(c.user, "gwc", id.trim());
            JsonObject car = row == null ? null : cartBean(b, row);
            if (car == null) return c.enc(Backend.fail("购物车商品不存在"));
            if (!"上架".equals(car.get("sxj").getAsString())) return c.enc(Backend.fail("商品已下架"));
            JsonObject goods = b.store.get(null, "spxx", car.get("spid"));
            String problem = checkRow(b, goods, car.get("tcid").getAsString(), car.get("sl").getAsInt());
            if (problem != null) return c.enc(Backend.fail(problem));
            rows.add(car);
            total += price(car) * car.get("sl").getAsInt();
        }
        if (byBalance && account.get("dqye").getAsDouble() < total) return c.enc(Backend.fail("余额不足"));
        if (byBalance) {
            JsonObject dqye = new JsonObject();
            dqye.addProperty("dqye", account.get("dqye").getAsDouble() - total);
            b.updateAccount(c.user, dqye);
        }
        List<String> ids = new ArrayList<>();
        for (JsonObject car : rows) {
            JsonObject order = new JsonObject();
            for (String k : new String[]{"spid", "mc", "sl", "img", "sl1", "tcid", "tcmc", "tcjg", "sxj", "sjusername"}) order.add(k, car.get(k));
            order.addProperty("zj", price(car) * car.get("sl").getAsInt());
            order.addProperty("mxzt", "待付款");
            order.addProperty("xdsj", now());
            order.addProperty("kddz", c.get("kddz"));
            order.addProperty("xxdz", c.get("kddz"));
            order.addProperty("shr", c.get("shr"));
            order.addProperty("lxhm", c.get("lxhm"));
            order.addProperty("shrbh", c.get("shrbh"));
            order.addProperty("ddbz", c.get("ddbz"));
            order.addProperty("zffs", c.get("zffs"));
            for (String k : new String[]{"kddh", "sqzt", "sqbz", "sqsj", "shbz", "shsj"}) order.addProperty(k, "");
            order = b.store.add(c.user, "ddmx", order);
            b.store.remove(c.user, "gwc", car.get("id"));
            ids.add(order.get("id").getAsString());
            if (byBalance) setPaid(b, c.user, order, "余额支付");
        }
        if (byBalance) {
            message(b, c.user, "支付成功", "您的订单已用余额支付，共" + format(total) + "元，等待商家发货。");
            return c.enc(Backend.ok("支付成功"));
        }
        message(b, c.user, "订单已提交", "您的订单已提交，共" + format(total) + "元，请尽快付款。");
        return c.enc(Backend.ok(String.join(",", ids)));
    }

    /** An order paid: 待发货, with the way it was paid; the stock goes down, the sales up. */
    private static void setPaid(Backend b, String user, JsonObject order, String zffs) {
        JsonObject fields = new JsonObject();
        fields.addProperty("mxzt", "待发货");
        fields.addProperty("zffs", zffs);
        b.store.update(user, "ddmx", order.get("id"), fields);
        JsonObject goods = b.store.get(null, "spxx", order.get("spid"));
        int sl = order.get("sl").getAsInt();
        if (goods != null) {
            JsonObject g = new JsonObject();
            g.addProperty("xl", goods.get("xl").getAsInt() + sl);
            if (order.get("tcid").getAsInt() == 0) g.addProperty("kc", goods.get("kc").getAsInt() - sl);
            b.store.update(null, "spxx", goods.get("id"), g);
        }
        JsonObject tc = order.get("tcid").getAsInt() == 0 ? null : b.store.get(null, "sptc", order.get("tcid"));
        if (tc != null) {
            JsonObject t = new JsonObject();
            t.addProperty("tcsl", tc.get("tcsl").getAsInt() - sl);
            b.store.update(null, "sptc", tc.get("id"), t);
        }
    }

    /** A paid WeChat order whose attach is {"hyh":user,"zhylx":"SHOP","id":"ids"} pays those orders. */
    private static void paid(Backend b, JsonObject payment) {
        JsonObject attach;
        try {
            attach = JsonParser.parseString(payment.get("attach").getAsString()).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return;
        }
        if (!attach.has("zhylx") || !"SHOP".equals(attach.get("zhylx").getAsString()) || !attach.has("hyh")) return;
        String user = attach.get("hyh").getAsString();
        for (String id : attach.get("id").getAsString().split(",")) {
            JsonObject order = b.store.get(user, "ddmx", id.trim());
            if (order != null && "待付款".equals(order.get("mxzt").getAsString())) setPaid(b, user, order, "微信支付");
        }
        message(b, user, "支付成功", "您的订单已支付，等待商家发货。");
    }

    /** ddmx_fk2: pays a waiting order from the balance. */
    private static String payByBalance(Backend.Call c) throws Exception {
        JsonObject account = c.account();
        if (account == null) return c.enc(Backend.fail("请重新登录"));
        JsonObject order = c.backend.store.get(c.user, "ddmx", c.get("id"));
        if (order == null || !"待付款".equals(order.get("mxzt").getAsString())) return c.enc(Backend.fail("订单状态已改变"));
        double zj = order.get("zj").getAsDouble();
        if (account.get("dqye").getAsDouble() < zj) return c.enc(Backend.fail("余额不足"));
        JsonObject dqye = new JsonObject();
        dqye.addProperty("dqye", account.get("dqye").getAsDouble() - zj);
        c.backend.updateAccount(c.user, dqye);
        setPaid(c.backend, c.user, order, "余额支付");
        message(c.backend, c.user, "支付成功", "您的订单已用余额支付，共" + format(zj) + "元，等待商家发货。");
        return c.enc(Backend.ok("支付成功"));
    }

    private static String changeState(Backend.Call c, String from, String to, String refused, String done) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        JsonObject order = c.backend.store.get(c.user, "ddmx", c.get("id"));
        if (order == null || !from.equals(order.get("mxzt").getAsString())) return c.enc(Backend.fail(refused));
        JsonObject fields = new JsonObject();
        fields.addProperty("mxzt", to);
        if ("已收货".equals(to)) fields.addProperty("shsj", now());
        c.backend.store.update(c.user, "ddmx", order.get("id"), fields);
        return c.enc(Backend.ok(done));
    }

    /** ddmxsq_add: a paid order (待发货 or 待收货) becomes 退货 with the request pending. */
    private static String refund(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        JsonObject order = c.backend.store.get(c.user, "ddmx", c.get("ddmxid"));
        if (order == null || !Arrays.asList("待发货", "待收货").contains(order.get("mxzt").getAsString())) {
            return c.enc(Backend.fail("该订单不能申请退款"));
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("mxzt", "退货");
        fields.addProperty("sqzt", "申请中");
        fields.addProperty("sqbz", String.valueOf(c.get("sqbz")));
        fields.addProperty("sqsj", now());
        c.backend.store.update(c.user, "ddmx", order.get("id"), fields);
        message(c.backend, c.user, "退款申请", "您的退款申请已提交，等待商家处理。");
        return c.enc(Backend.ok("已提交申请"));
    }

    /** ddmx_Lst(_2): the orders in a state ("" all), newest first, a page, as OrderBean. */
    private static String orders(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        String state = c.get("state");
        List<JsonObject> list = c.backend.store.find(c.user, "ddmx", o -> empty(state) || state.equals(o.get("mxzt").getAsString()));
        list.sort(Comparator.comparing((JsonObject o) -> o.get("id").getAsInt()).reversed());
        List<JsonObject> page = page(list, c.get("current"));
        for (int i = 0; i < page.size(); i++) page.get(i).addProperty("num", i + 1);
        return c.enc(Backend.ok("成功", page));
    }

    // ---- reviews, mine, merchants, messages ---------------------------------------------------

    /** sppj_Add: only a product the user has received can be reviewed. */
    private static String commentAdd(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        if (empty(c.get("pjnr"))) return c.enc(Backend.fail("评价内容不能为空"));
        String spid = c.get("spid");
        if (c.backend.store.find(c.user, "ddmx", o -> o.get("spid").getAsString().equals(spid)
                && "已收货".equals(o.get("mxzt").getAsString())).isEmpty()) {
            return c.enc(Backend.fail("只能评价已收货的商品"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("spid", intOf(spid));
        row.addProperty("username", c.user);
        row.addProperty("pjnr", c.get("pjnr"));
        row.addProperty("pjdj", Arrays.asList("好评", "中评", "差评").contains(c.get("pjdj")) ? c.get("pjdj") : "好评");
        row.addProperty("pjsj", now());
        c.backend.store.add(null, "sppj", row);
        return c.enc(Backend.ok("评价成功"));
    }

    /** sppj_Lst: the whole reply is ShopCommentsBean: counts per grade and a page of reviews of a type. */
    private static String comments(Backend.Call c) throws Exception {
        String spid = c.get("spid");
        List<JsonObject> all = c.backend.store.find(null, "sppj", r -> r.get("spid").getAsString().equals(spid));
        all.sort(Comparator.comparing((JsonObject r) -> r.get("id").getAsInt()).reversed());
        String[][] grades = {{"haoping", "好评"}, {"zhongping", "中评"}, {"chaping", "差评"}};
        JsonObject reply = Backend.ok("成功");
        reply.addProperty("count", String.valueOf(all.size()));
        String grade = null;
        for (String[] g : grades) {
            reply.addProperty(g[0], String.valueOf(all.stream().filter(r -> g[1].equals(r.get("pjdj").getAsString())).count()));
            if (g[0].equals(c.get("type"))) grade = g[1];
        }
        String type = grade;
        List<JsonObject> page = page(all.stream().filter(r -> type == null || type.equals(r.get("pjdj").getAsString()))
                .collect(Collectors.toList()), c.get("current"));
        JsonArray data = new JsonArray();
        for (int i = 0; i < page.size(); i++) {
            page.get(i).addProperty("num", i + 1);
            data.add(page.get(i));
        }
        reply.add("data", data);
        return c.enc(reply);
    }

    /** my_shop(_2): the whole reply is MineBean. */
    private static String mine(Backend.Call c) throws Exception {
        Backend b = c.backend;
        JsonObject account = c.account();
        if (account == null) return c.enc(Backend.fail("请重新登录"));
        JsonObject reply = Backend.ok("成功");
        JsonArray seen = new JsonArray();
        List<JsonObject> history = b.store.list(c.user, "sp_ls");
        for (int i = history.size() - 1; i >= 0 && seen.size() < 10; i--) {
            JsonObject goods = b.store.get(null, "spxx", history.get(i).get("spid"));
            if (goods == null) continue;
            JsonObject bean = new JsonObject();
            bean.add("id", goods.get("id"));
            bean.add("mc", goods.get("mc"));
            bean.add("jg", goods.get("jg"));
            bean.addProperty("img", cover(b, goods));
            seen.add(bean);
        }
        reply.add("data", seen);
        JsonObject merchant = b.store.first(null, "sjxx", "username", c.user);
        reply.addProperty("sj", merchant != null);
        if (merchant != null) {
            JsonObject shop = new JsonObject();
            shop.add("sjmc", merchant.get("sjmc"));
            shop.addProperty("url", b.url() + "/shop/sjgl/" + merchant.get("id").getAsString());
            reply.add("shop", shop);
        }
        reply.addProperty("dqye", format(account.get("dqye").getAsDouble()));
        reply.addProperty("spsc", String.valueOf(b.store.list(c.user, "spsc").size()));
        String[][] states = {{"dfk", "待付款"}, {"dfh", "待发货"}, {"dsh", "待收货"}, {"ysh", "已收货"}, {"th", "退货"}};
        for (String[] s : states) {
            reply.addProperty(s[0], String.valueOf(b.store.find(c.user, "ddmx", o -> s[1].equals(o.get("mxzt").getAsString())).size()));
        }
        return c.enc(reply);
    }

    /** sjxx_add: registers the user as a merchant (once). */
    private static String merchantAdd(Backend.Call c) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        if (empty(c.get("sjmc"))) return c.enc(Backend.fail("店铺名称不能为空"));
        if (c.backend.store.first(null, "sjxx", "username", c.user) != null) return c.enc(Backend.fail("您已是商家"));
        JsonObject merchant = new JsonObject();
        merchant.addProperty("username", c.user);
        merchant.addProperty("sjmc", c.get("sjmc"));
        merchant.addProperty("sjms", String.valueOf(c.get("sjms")));
        JsonArray imgs = new JsonArray();
        for (String url : c.backend.saveImages(c.get("base64"))) imgs.add(url);
        merchant.add("imgs", imgs);
        merchant.addProperty("adddate", now());
        c.backend.store.add(null, "sjxx", merchant);
        message(c.backend, c.user, "商家注册", "您的店铺“" + c.get("sjmc") + "”已开通。");
        return c.enc(Backend.ok("提交成功"));
    }

    private static void message(Backend b, String user, String title, String content) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", "normal");
        msg.addProperty("title", title);
        msg.addProperty("time", now());
        msg.addProperty("content", content);
        msg.addProperty("webUrl", "");
        b.store.add(user, "shop_msg", msg);
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static <T> List<T> page(List<T> list, String current) {
        int from = (Math.max(intOf(current), 1) - 1) * PAGE;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(from + PAGE, list.size())));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double numberOf(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String format(double money) {
        return String.format(Locale.US, "%.2f", money);
    }

    private static String now() {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(new Date());
    }
}
