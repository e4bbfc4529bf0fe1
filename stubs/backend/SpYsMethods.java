// Part of the stand-in for the app's own back end (see Backend): the approval methods of org.linphone.mode.Globle_Sp and the doctor methods of Globle_Ys.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.QrMethods.number;
import static backend.QrMethods.obj;
import static backend.QrMethods.page;
import static backend.QrMethods.s;
import static backend.QrMethods.str;
import static backend.QrMethods.values;

/**
 * Written from Globle_Sp, Globle_Ys and their screens. Shared tables: "cw_user" (accounts of the
 * approval system, as CwLoginBean: 姓名, 密码, 权限 "0" general manager ... ; made by its office,
 * not in the app; login gives its id as "ID"), "sp" (requests, as SpItemBean; uid is the
 * id of the account that filed or last edited it; zjl, cwjl, sfgm, kpqk, sfqs are "N" until the
 * step is done, then the name of who did it), "sp_tp" (their pictures: img_id, url), "ys"
 * (doctors, as YsxxBean, username = who registered).
 */
final class SpYsMethods {
    private static final int PAGE = 10;
    private static final String[][] SPDLX = {{"申购", "申购"}, {"审批", "审批"}, {"申领", "申领"}, {"报销", "报销"}, {"提现", "提现"}};
    private static final String[][] SPXLX = {{"办公用品", "1"}, {"电子设备", "2"}, {"差旅费用", "3"}, {"其他", "4"}};
    private static final String[][] DEPT = {{"行政部", "行政部"}, {"财务部", "财务部"}, {"技术部", "技术部"}, {"市场部", "市场部"}};
    private static final String[][] KPQK = {{"未开票", "N"}, {"已开票", "Y"}};
    private static final String[][][] GOODS = {{{"打印纸", "1-1"}, {"文具", "1-2"}}, {{"电脑", "2-1"}, {"打印机", "2-2"}},
            {{"交通费", "3-1"}, {"住宿费", "3-2"}}, {{"其他", "4-1"}}};
    /** sp_action's actions and the step each one completes. */
    private static final String[][] ACTIONS = {{"总经理审核", "zjl"}, {"财务经理审核", "cwjl"}, {"付款", "sfgm"}, {"开票", "kpqk"}, {"签收", "sfqs"}};
    private static final String[] DW = {"市人民医院", "市中医院", "市妇幼保健院"};
    private static final String[] KS = {"内科", "外科", "儿科", "妇产科", "眼科", "口腔科"};
    private static final String[] ZC = {"主任医师", "副主任医师", "主治医师", "住院医师"};

    static void install(Backend b) {
        // ---- approvals
        sp(b, "login", SpYsMethods::login);
        sp(b, "info", SpYsMethods::login);
        sp(b, "sp_lst", c -> {
            List<JsonObject> all = c.backend.store.find(null, "sp", r -> s(c, "spdlx").isEmpty() || s(c, "spdlx").equals(str(r, "spdlx")));
            List<JsonObject> list = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                all.get(i).addProperty("num", all.size() - i);
                list.add(all.get(i));
            }
            return Backend.ok("成功", page(list, s(c, "PageIndex"), PAGE));
        });
        sp(b, "sp_detail", c -> {
            JsonObject item = c.backend.store.get(null, "sp", s(c, "id"));
            if (item == null) return Backend.fail("审批单不存在");
            JsonArray list = new JsonArray();
            list.add(item);
            return Backend.ok("成功", list);
        });
        sp(b, "sp_add", c -> {
            if (s(c, "spdlx").isEmpty()) return Backend.fail("请选择审批类型");
            JsonObject item = fields(c);
            for (String[] step : ACTIONS) item.addProperty(step[1], "N");
            item.addProperty("bmjl", "N");
            item.addProperty("fromtime", QrMethods.now());
            item = c.backend.store.add(null, "sp", item);
            String imgId = "sp" + str(item, "id");
            c.backend.store.update(null, "sp", item.get("id"), obj("img_id", imgId));
            pictures(c, imgId);
            return Backend.ok("提交成功");
        });
        sp(b, "sp_upd", c -> {
            JsonObject item = c.backend.store.get(null, "sp", s(c, "id"));
            if (item == null) return Backend.fail("审批单不存在");
            c.backend.store.update(null, "sp", item.get("id"), fields(c));
            pictures(c, str(item, "img_id"));
            return Backend.ok("修改成功");
        });
        sp(b, "sp_del", c -> {
            JsonObject item = c.backend.store.get(null, "sp", s(c, "id"));
            if (item == null) return Backend.fail("审批单不存在");
            for (JsonObject tp : c.backend.store.find(null, "sp_tp", r -> str(item, "img_id").equals(str(r, "img_id")))) {
                c.backend.store.remove(null, "sp_tp", tp.get("id"));
            }
            c.backend.store.remove(null, "sp", item.get("id"));
            return Backend.ok("删除成功");
        });
        sp(b, "sp_action", c -> {
            JsonObject item = c.backend.store.get(null, "sp", s(c, "id"));
            if (item == null) return Backend.fail("审批单不存在");
            for (String[] step : ACTIONS) {
                if (!step[0].equals(s(c, "action"))) continue;
                if (!"N".equals(str(item, step[1]))) return Backend.fail("该步骤已完成");
                if ("zjl".equals(step[1]) && "N".equals(str(item, "cwjl"))) return Backend.fail("财务经理尚未审核");
                c.backend.store.update(null, "sp", item.get("id"), obj(step[1], s(c, "czy")));
                return Backend.ok(step[0] + "成功");
            }
            return Backend.fail("未知操作");
        });
        sp(b, "config_sp", c -> {
            JsonObject config = new JsonObject();
            config.add("spdlx", values(SPDLX));
            config.add("spxlx", values(SPXLX));
            config.add("dept", values(DEPT));
            config.add("name", new JsonArray());
            config.add("kpqk", values(KPQK));
            return Backend.ok("成功", config);
        });
        sp(b, "config_good", c -> {
            int type = (int) number(s(c, "type"));
            JsonObject config = new JsonObject();
            config.add("name", values(type >= 1 && type <= GOODS.length ? GOODS[type - 1] : new String[0][]));
            return Backend.ok("成功", config);
        });
        sp(b, "tp_lst", c -> Backend.ok("成功", s(c, "img_id").isEmpty() ? new JsonArray()
                : Backend.GSON.toJsonTree(c.backend.store.find(null, "sp_tp", r -> s(c, "img_id").equals(str(r, "img_id"))))));
        sp(b, "tp_del", c -> {
            for (String id : s(c, "ids").split(",")) c.backend.store.remove(null, "sp_tp", id.trim());
            return Backend.ok("删除成功");
        });
        // ---- doctors
        ys(b, "Menu", c -> {
            JsonArray items = new JsonArray();
            for (String ks : KS) items.add(obj("ico", "", "title", ks, "text", ks, "url", ""));
            JsonObject group = obj("text", "找医生");
            group.add("data", items);
            JsonArray menu = new JsonArray();
            menu.add(group);
            return Backend.ok("成功", menu);
        });
        ys(b, "Sort", c -> {
            JsonObject sort = new JsonObject();
            sort.add("dw", Backend.GSON.toJsonTree(DW));
            sort.add("ks", Backend.GSON.toJsonTree(KS));
            sort.add("zc", Backend.GSON.toJsonTree(ZC));
            return Backend.ok("成功", sort);
        });
        ys(b, "GetYsxxLst", c -> Backend.ok("成功", page(c.backend.store.find(null, "ys", r -> str(r, "name").contains(s(c, "name"))
                && (s(c, "ks").isEmpty() || "全部".equals(s(c, "ks")) || s(c, "ks").equals(str(r, "ks")))), s(c, "PageIndex"), PAGE)));
        ys(b, "AddYsxx", c -> {
            if (s(c, "name").trim().isEmpty()) return Backend.fail("请输入姓名");
            JsonObject doctor = obj("name", s(c, "name"), "dw", s(c, "dw"), "ks", s(c, "ks"), "zc", s(c, "zc"),
                    "sc", s(c, "sc"), "qm", s(c, "qm"), "bq", s(c, "bq"), "username", c.user);
            JsonObject own = c.backend.store.first(null, "ys", "username", c.user);
            if (own != null) c.backend.store.update(null, "ys", own.get("id"), doctor);
            else c.backend.store.add(null, "ys", doctor);
            return Backend.ok("提交成功");
        });
    }

    private static void sp(Backend b, String method, QrMethods.Reply reply) {
        QrMethods.on(b, "oa", method, reply);
    }

    private static void ys(Backend b, String method, QrMethods.Reply reply) {
        QrMethods.on(b, "ys", method, reply);
    }

    /** login and info: the approval account with this name and password, as a one-element list. */
    private static JsonObject login(Backend.Call c) {
        JsonObject user = c.backend.store.first(null, "cw_user", "姓名", s(c, "username"));
        if (user == null || !s(c, "password").equals(str(user, "密码"))) return Backend.fail("用户名或密码错误");
        // CwLoginBean reads the account's id from "ID".
        user.add("ID", user.get("id"));
        JsonArray list = new JsonArray();
        list.add(user);
        return Backend.ok("登录成功", list);
    }

    private static JsonObject fields(Backend.Call c) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"spdlx", "spxlx", "dept", "name", "context", "bz", "hth", "skdw2", "skkhh", "skzh", "uid", "wb"}) {
            item.addProperty(field, s(c, field));
        }
        item.addProperty("money", number(s(c, "money")));
        item.addProperty("sl", (int) number(s(c, "sl")));
        return item;
    }

    /** Saves the pictures sent in "base64" under a request's img_id. */
    private static void pictures(Backend.Call c, String imgId) throws Exception {
        for (String url : c.backend.saveImages(s(c, "base64"))) {
            c.backend.store.add(null, "sp_tp", obj("img_id", imgId, "url", url));
        }
    }
}
