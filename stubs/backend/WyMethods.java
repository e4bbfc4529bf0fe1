// Part of the stand-in for the app's own back end (see Backend): door access, the Key tab (org.linphone.mode.Globle_Wy, tab.UnlockingFragment).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Written from Globle_Wy and the unlocking screens. Shared tables, laid out by the property company
 * outside the app and seeded here: "wy_area" (cities and districts), "wy_xq" (communities), "wy_ld"
 * (buildings), "wy_md" (doors: ldid 0 is the community gate, else a building's unit), "wy_fh"
 * (rooms with the owner's name xm and the owner code the company hands out), "wy_sb" (door
 * devices: lx "1" a door of a unit or gate, opened through the owner's keys; lx "0" a device with
 * an administrator gly, who adds its members). Tables the app fills: "wy_yz" (homes: the owner
 * username and the room), "wy_yzcy" (members of a home: zyzid, lxr, lxdh; the owner is one),
 * "wy_sq" (a member's key to a door: yzid, mdid), "wy_cy" (members of an lx "0" device), "wy_mj"
 * (door openings), "fkfx" (visitor links: the visitor, the date, bahs = the guard's decision).
 * Seeded owner codes: every room's code is 123456; room 101 of each unit belongs to 张三, 102 to
 * 李四, 201 to 王五.
 */
final class WyMethods {
    static final String OWNER_CODE = "123456";

    static void install(Backend b) {
        seed(b);
        b.on("wy", "wy_sq_lst", WyMethods::keys);
        b.on("wy", "wy_mj_add", c -> open(c, door(c, c.get("sbid"))));
        b.on("wy", "wy_mj_add_v2", c -> open(c, c.backend.store.first(null, "wy_sb", "sbid", c.get("sbid"))));
        b.on("wy", "wy_mj_lst", c -> {
            JsonObject sb = adminDevice(c, c.get("sbid"));
            if (sb == null) return c.enc(Backend.fail("您不是该设备的管理员"));
            List<JsonObject> logs = c.backend.store.find(null, "wy_mj", r -> str(r, "sbid").equals(str(sb, "sbid")));
            Collections.reverse(logs);
            return c.enc(Backend.ok("成功", page(logs, c.get("PageSize"), c.get("PageIndex"))));
        });
        // ---- members of a device with an administrator (lx "0")
        b.on("wy", "wy_cy_lst", c -> {
            JsonObject sb = adminDevice(c, c.get("sbid"));
            if (sb == null) return c.enc(Backend.fail("您不是该设备的管理员"));
            return c.enc(Backend.ok("成功", page(c.backend.store.find(null, "wy_cy", r -> str(r, "sbid").equals(str(sb, "sbid"))),
                    c.get("PageSize"), c.get("PageIndex"))));
        });
        b.on("wy", "wy_cy_add", WyMethods::addDeviceMember);
        b.on("wy", "wy_cy_upd", c -> {
            JsonObject cy = deviceMember(c);
            if (cy == null) return c.enc(Backend.fail("成员不存在"));
            if (s(c, "nickname").isEmpty()) return c.enc(Backend.fail("昵称不能为空"));
            c.backend.store.update(null, "wy_cy", cy.get("id"), obj("nickname", s(c, "nickname")));
            return c.enc(Backend.ok("修改成功"));
        });
        b.on("wy", "wy_cy_del", c -> {
            JsonObject cy = deviceMember(c);
            if (cy == null) return c.enc(Backend.fail("成员不存在"));
            c.backend.store.remove(null, "wy_cy", cy.get("id"));
            return c.enc(Backend.ok("删除成功"));
        });
        b.on("wy", "wy_sb_upd", c -> {
            JsonObject sb = adminDevice(c, c.get("sbid"));
            if (sb == null) return c.enc(Backend.fail("您不是该设备的管理员"));
            if (s(c, "mc").isEmpty()) return c.enc(Backend.fail("名称不能为空"));
            if (!s(c, "unlock_key").isEmpty() && !s(c, "unlock_key").matches("\\d{6}")) return c.enc(Backend.fail("解锁码须为6位数字"));
            JsonObject fields = obj("mc", s(c, "mc"), "unlock_key", s(c, "unlock_key"));
            fields.addProperty("serlx", "0".equals(s(c, "serlx")) ? 0 : 1);
            c.backend.store.update(null, "wy_sb", sb.get("id"), fields);
            return c.enc(Backend.ok("修改成功"));
        });
        b.on("wy", "wy_gly_upd", c -> {
            JsonObject sb = adminDevice(c, c.get("sbid"));
            if (sb == null) return c.enc(Backend.fail("您不是该设备的管理员"));
            if (c.backend.account(c.get("sjhm")) == null) return c.enc(Backend.fail("该账号未注册"));
            if (c.user.equals(c.get("sjhm"))) return c.enc(Backend.fail("您已是管理员"));
            c.backend.store.update(null, "wy_sb", sb.get("id"), obj("gly", s(c, "sjhm")));
            for (JsonObject cy : c.backend.store.find(null, "wy_cy", r -> str(r, "sbid").equals(str(sb, "sbid")))) {
                c.backend.store.remove(null, "wy_cy", cy.get("id"));
            }
            return c.enc(Backend.ok("更换成功"));
        });
        // ---- homes, their members and keys
        b.on("wy", "wy_yz_lst", c -> {
            if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
            JsonArray homes = new JsonArray();
            for (JsonObject yz : c.backend.store.find(null, "wy_yz", r -> c.user.equals(str(r, "username")))) homes.add(home(c.backend, yz));
            return c.enc(Backend.ok("成功", homes));
        });
        b.on("wy", "wy_sq_add", WyMethods::addHomeMember);
        b.on("wy", "wy_sq_upd", WyMethods::updateGrants);
        b.on("wy", "wy_yz_del", c -> {
            JsonObject cy = c.backend.store.get(null, "wy_yzcy", c.get("id"));
            JsonObject yz = cy == null ? null : ownHome(c, str(cy, "zyzid"));
            if (yz == null) return c.enc(Backend.fail("成员不存在"));
            if (c.user.equals(str(cy, "lxdh"))) {
                // the owner leaving gives the home up, with every member's keys
                for (JsonObject m : c.backend.store.find(null, "wy_yzcy", r -> str(r, "zyzid").equals(str(yz, "id")))) removeMember(c.backend, m);
                c.backend.store.remove(null, "wy_yz", yz.get("id"));
            } else {
                removeMember(c.backend, cy);
            }
            return c.enc(Backend.ok("删除成功"));
        });
        b.on("wy", "wy_yz_add", WyMethods::addOwner);
        // ---- places
        b.on("wy", "wy_city", c -> c.enc(Backend.ok("成功", areas(c.backend, r -> !str(r, "CityID").isEmpty() && str(r, "DistrictID").isEmpty()))));
        b.on("wy", "china_dis", c -> c.enc(Backend.ok("成功", areas(c.backend, r -> s(c, "cid").equals(str(r, "CityID")) && !str(r, "DistrictID").isEmpty()))));
        b.on("wy", "wy_xq_lst2", c -> c.enc(Backend.ok("成功", places(c.backend.store.find(null, "wy_xq",
                r -> str(r, "did").equals(s(c, "did")) && str(r, "xqm").contains(s(c, "xqm")))))));
        b.on("wy", "wy_ld_lst", c -> c.enc(Backend.ok("成功", places(c.backend.store.find(null, "wy_ld", r -> str(r, "xqid").equals(s(c, "xqid")))))));
        b.on("wy", "wy_md_lst", c -> c.enc(Backend.ok("成功", places(c.backend.store.find(null, "wy_md", r -> str(r, "ldid").equals(s(c, "ldid")))))));
        b.on("wy", "wy_fh_lst", c -> c.enc(Backend.ok("成功", places(c.backend.store.find(null, "wy_fh", r -> str(r, "mdid").equals(s(c, "mdid")))))));
        b.on("wy", "wy_xq_lst", c -> {
            JsonObject me = c.account();
            if (me == null) return c.enc(Backend.fail("请重新登录"));
            JsonArray list = new JsonArray();
            for (JsonObject xq : c.backend.store.find(null, "wy_xq", r -> !"0".equals(str(r, "qyid")) && str(r, "qyid").equals(str(me, "qyid")))) {
                JsonObject bean = obj("xqm", str(xq, "xqm"), "username", c.user, "qyid", str(xq, "qyid"),
                        "ProvinceName", str(xq, "ProvinceName"), "CityName", str(xq, "CityName"), "DistrictName", str(xq, "DistrictName"));
                bean.add("id", xq.get("id"));
                list.add(bean);
            }
            return c.enc(Backend.ok("成功", list));
        });
        // ---- visitors
        b.on("wy", "fkfx_add_v3", c -> share(c, c.backend.store.first(null, "wy_sb", "sbid", c.get("sbid"))));
        b.on("wy", "fkfx_upd", c -> {
            JsonObject fk = c.backend.store.get(null, "fkfx", c.get("id"));
            if (fk == null) return c.enc(Backend.fail("验证失败,该二维码不存在"));
            if (!str(fk, "bahs").isEmpty()) return c.enc(Backend.fail("该访客已办理"));
            JsonObject sharer = c.backend.account(str(fk, "username"));
            return c.enc(Backend.ok("成功", obj("title", str(fk, "title"), "name", sharer == null ? str(fk, "username") : str(sharer, "nc"),
                    "fksx", str(fk, "fksx"), "fkxm", str(fk, "fkxm"), "adddate", str(fk, "adddate"), "fksj", str(fk, "fksj"), "bahs", "")));
        });
        b.on("wy", "fkfx_bahs", c -> {
            JsonObject fk = c.backend.store.get(null, "fkfx", c.get("id"));
            if (fk == null) return c.enc(Backend.fail("验证失败,该二维码不存在"));
            if (!str(fk, "bahs").isEmpty()) return c.enc(Backend.fail("该访客已办理"));
            if ("通过".equals(s(c, "bahs")) && s(c, "fkzjhm").isEmpty()) return c.enc(Backend.fail("未填写证件号"));
            c.backend.store.update(null, "fkfx", fk.get("id"), obj("bahs", s(c, "bahs"), "fkzjhm", s(c, "fkzjhm"), "fkzjxm", s(c, "fkzjxm"),
                    "fkqtxx", s(c, "fkqtxx"), "fkimg", s(c, "fkimg"), "blr", c.user, "blsj", now()));
            return c.enc(Backend.ok("通过".equals(s(c, "bahs")) ? "已放行" : "已拒绝"));
        });
    }

    // ---- seed ---------------------------------------------------------------------------------

    private static void seed(Backend b) {
        if (!b.store.list(null, "wy_area").isEmpty()) return;
        b.store.add(null, "wy_area", obj("CityID", "350500", "CityName", "泉州市"));
        String[][] districts = {{"350502", "鲤城区", "海景小区"}, {"350503", "丰泽区", "阳光花园"}};
        for (String[] d : districts) {
            JsonObject area = obj("CityID", "350500", "CityName", "泉州市", "DistrictName", d[1]);
            area.addProperty("DistrictID", Integer.parseInt(d[0]));
            b.store.add(null, "wy_area", area);
            JsonObject xq = b.store.add(null, "wy_xq", obj("xqm", d[2], "did", d[0], "cid", "350500", "qyid", "0",
                    "ProvinceName", "福建省", "CityName", "泉州市", "DistrictName", d[1]));
            JsonObject gate = b.store.add(null, "wy_md", obj("xqid", str(xq, "id"), "ldid", "0", "mdm", "小区大门", "xqm", d[2], "ldm", ""));
            addDoor(b, gate, "1");
            for (int l = 1; l <= 2; l++) {
                JsonObject ld = b.store.add(null, "wy_ld", obj("xqid", str(xq, "id"), "ldm", l + "栋", "xqm", d[2]));
                JsonObject md = b.store.add(null, "wy_md", obj("xqid", str(xq, "id"), "ldid", str(ld, "id"), "mdm", "1单元", "xqm", d[2], "ldm", l + "栋"));
                addDoor(b, md, "0");
                String[][] rooms = {{"101", "张三"}, {"102", "李四"}, {"201", "王五"}};
                for (String[] r : rooms) {
                    b.store.add(null, "wy_fh", obj("mdid", str(md, "id"), "ldid", str(ld, "id"), "xqid", str(xq, "id"), "fh", r[0], "xm", r[1], "code", OWNER_CODE,
                            "xqm", d[2], "ldm", l + "栋", "mdm", "1单元"));
                }
            }
        }
        // a home lock of its own, with no administrator until one is set
        JsonObject lock = obj("sbid", "SB0001", "mc", "家用智能门锁", "zdh", "ZD0001", "lx", "0", "gly", "", "unlock_key", "",
                "av", "", "facesb", "", "qyid", "0", "ba", "0", "mdid", "0");
        lock.addProperty("serlx", 0);
        b.store.add(null, "wy_sb", lock);
    }

    /** A door device of a gate or unit (ba "1": visitors must be registered at the gate). */
    private static void addDoor(Backend b, JsonObject md, String ba) {
        JsonObject sb = obj("sbid", "MJ" + str(md, "id"), "mc", str(md, "xqm") + str(md, "ldm") + str(md, "mdm"), "zdh", "ZD" + str(md, "id"),
                "lx", "1", "mdid", str(md, "id"), "xqid", str(md, "xqid"), "gly", "", "unlock_key", "",
                "av", "rtmp://127.0.0.1/live/MJ" + str(md, "id"), "facesb", "FACE" + str(md, "id"), "qyid", "0", "ba", ba);
        sb.addProperty("serlx", 0);
        b.store.add(null, "wy_sb", sb);
    }

    // ---- keys ---------------------------------------------------------------------------------

    /** wy_sq_lst: UnlockingKeyBean: the caller's keys (doors granted in homes, devices administered or shared), notices, ads. */
    private static String keys(Backend.Call c) throws Exception {
        JsonObject me = c.account();
        if (me == null) return c.enc(Backend.fail("请重新登录"));
        Map<String, JsonObject> keys = new LinkedHashMap<>();
        List<String> xqids = new ArrayList<>();
        for (JsonObject cy : c.backend.store.find(null, "wy_yzcy", r -> c.user.equals(str(r, "lxdh")))) {
            JsonObject yz = c.backend.store.get(null, "wy_yz", str(cy, "zyzid"));
            if (yz == null) continue;
            if (!xqids.contains(str(yz, "xqid"))) xqids.add(str(yz, "xqid"));
            boolean owner = c.user.equals(str(yz, "username"));
            for (JsonObject sq : c.backend.store.find(null, "wy_sq", r -> str(r, "yzid").equals(str(cy, "id")))) {
                JsonObject md = c.backend.store.get(null, "wy_md", str(sq, "mdid"));
                if (md == null) continue;
                for (JsonObject sb : c.backend.store.find(null, "wy_sb", r -> "1".equals(str(r, "lx")) && str(r, "mdid").equals(str(md, "id")))) {
                    JsonObject key = keys.get(str(sb, "sbid"));
                    if (key == null || owner) {
                        key = key(sb, md, yz, str(yz, "username"));
                        key.add("ID", md.get("id"));
                        key.addProperty("yzid", cy.get("id").getAsInt());
                        key.addProperty("tjcy", owner ? 1 : 0);
                        keys.put(str(sb, "sbid"), key);
                    }
                }
            }
        }
        for (JsonObject sb : c.backend.store.find(null, "wy_sb", r -> "0".equals(str(r, "lx")) && (c.user.equals(str(r, "gly"))
                || c.backend.store.find(null, "wy_cy", m -> str(m, "sbid").equals(str(r, "sbid")) && c.user.equals(str(m, "sjhm"))).size() > 0))) {
            boolean admin = c.user.equals(str(sb, "gly"));
            JsonObject key = key(sb, null, null, str(sb, "gly"));
            key.add("ID", sb.get("id"));
            key.addProperty("tjcy", admin ? 1 : 0);
            if (!admin) key.addProperty("unlock_key", "");
            keys.put(str(sb, "sbid"), key);
        }
        List<JsonObject> all = new ArrayList<>(keys.values());
        JsonObject bean = new JsonObject();
        bean.addProperty("username", c.user);
        bean.addProperty("sfky", all.isEmpty() ? "0" : "1");
        boolean staff = !"0".equals(str(me, "qyid")) && !c.backend.store.find(null, "wy_xq", r -> str(r, "qyid").equals(str(me, "qyid"))).isEmpty();
        bean.addProperty("tjtz", staff ? "1" : "0");
        bean.addProperty("wy", staff ? "1" : "0");
        bean.addProperty("qyid", str(me, "qyid").isEmpty() ? "0" : str(me, "qyid"));
        bean.add("data", page(all, c.get("PageSize"), c.get("PageIndex")));
        JsonArray notices = new JsonArray();
        List<JsonObject> rows = c.backend.store.find(null, "oa_tzxx", r -> {
            for (String id : str(r, "xqid").split(",")) if (xqids.contains(id.trim())) return true;
            return false;
        });
        Collections.reverse(rows);
        for (JsonObject r : rows) {
            JsonObject xq = obj("bt", str(r, "bt"), "nr", str(r, "nr"), "fbsj", str(r, "fbsj"), "fbr", str(r, "fbr"), "qyid", str(r, "qyid"), "yyr", "");
            xq.add("id", r.get("id"));
            notices.add(xq);
        }
        bean.add("xq", notices);
        bean.add("adv", new JsonArray());
        bean.addProperty("img", "");
        bean.addProperty("url", "");
        bean.addProperty("ms", "");
        return c.enc(Backend.ok("成功", bean));
    }

    /** An UnlockingBean of a device (md and yz null for a device with an administrator). */
    private static JsonObject key(JsonObject sb, JsonObject md, JsonObject yz, String username) {
        JsonObject key = obj("zdh", str(sb, "zdh"), "azsj", "", "xqm", str(md, "xqm"), "ldm", str(md, "ldm"), "mdm", str(md, "mdm"),
                "zyzid", str(yz, "id"), "dqsj", "", "title", str(sb, "mc"),
                "content", md == null ? str(sb, "zdh") : str(md, "xqm") + str(md, "ldm") + str(md, "mdm") + (yz == null ? "" : " " + str(yz, "fh")),
                "av", str(sb, "av"), "facesb", str(sb, "facesb"), "qyid", str(sb, "qyid"), "ba", str(sb, "ba"), "username", username,
                "sbid", str(sb, "sbid"), "lx", str(sb, "lx"), "unlock_key", str(sb, "unlock_key"));
        key.addProperty("xqid", md == null ? 0 : md.get("xqid").getAsInt());
        key.addProperty("ldid", md == null ? 0 : md.get("ldid").getAsInt());
        key.addProperty("mdid", md == null ? 0 : md.get("id").getAsInt());
        key.addProperty("sfky", 1);
        key.addProperty("sfsq", 1);
        key.addProperty("serlx", sb.get("serlx").getAsInt());
        key.addProperty("zt", 1);
        return key;
    }

    /** The door of a home key (by door id) the caller holds a key to, or a device (by its id) the caller may open. */
    private static JsonObject door(Backend.Call c, String id) {
        for (JsonObject cy : c.backend.store.find(null, "wy_yzcy", r -> c.user.equals(str(r, "lxdh")))) {
            if (!c.backend.store.find(null, "wy_sq", r -> str(r, "yzid").equals(str(cy, "id")) && str(r, "mdid").equals(id)).isEmpty()) {
                List<JsonObject> sb = c.backend.store.find(null, "wy_sb", r -> "1".equals(str(r, "lx")) && str(r, "mdid").equals(id));
                if (!sb.isEmpty()) return sb.get(0);
            }
        }
        JsonObject sb = c.backend.store.get(null, "wy_sb", id);
        return sb != null && "0".equals(str(sb, "lx")) ? sb : null;
    }

    private static boolean mayOpen(Backend.Call c, JsonObject sb) {
        if ("0".equals(str(sb, "lx"))) {
            return c.user.equals(str(sb, "gly")) || !c.backend.store.find(null, "wy_cy",
                    r -> str(r, "sbid").equals(str(sb, "sbid")) && c.user.equals(str(r, "sjhm"))).isEmpty();
        }
        for (JsonObject cy : c.backend.store.find(null, "wy_yzcy", r -> c.user.equals(str(r, "lxdh")))) {
            if (!c.backend.store.find(null, "wy_sq", r -> str(r, "yzid").equals(str(cy, "id")) && str(r, "mdid").equals(str(sb, "mdid"))).isEmpty()) return true;
        }
        return false;
    }

    /** wy_mj_add, wy_mj_add_v2: sends the open command to the device and records the opening. */
    private static String open(Backend.Call c, JsonObject sb) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        if (sb == null || !mayOpen(c, sb)) return c.enc(Backend.fail("您没有该门的钥匙"));
        JsonObject cy = c.backend.store.find(null, "wy_cy", r -> str(r, "sbid").equals(str(sb, "sbid")) && c.user.equals(str(r, "sjhm")))
                .stream().findFirst().orElse(null);
        JsonObject me = c.account();
        c.backend.store.add(null, "wy_mj", obj("sbid", str(sb, "sbid"), "sjhm", c.user, "nickname", cy != null ? str(cy, "nickname") : str(me, "nc"),
                "czlx", s(c, "czlx").isEmpty() ? "手机开门" : s(c, "czlx"), "adddate", now()));
        return c.enc(Backend.ok("开门成功"));
    }

    private static JsonObject adminDevice(Backend.Call c, String sbid) {
        JsonObject sb = c.backend.store.first(null, "wy_sb", "sbid", sbid);
        return sb != null && c.user != null && c.user.equals(str(sb, "gly")) && c.account() != null ? sb : null;
    }

    private static JsonObject deviceMember(Backend.Call c) {
        JsonObject cy = c.backend.store.get(null, "wy_cy", c.get("id"));
        return cy == null || adminDevice(c, str(cy, "sbid")) == null ? null : cy;
    }

    private static String addDeviceMember(Backend.Call c) throws Exception {
        JsonObject sb = adminDevice(c, c.get("sbid"));
        if (sb == null) return c.enc(Backend.fail("您不是该设备的管理员"));
        String sjhm = s(c, "sjhm");
        if (!sjhm.matches("1\\d{10}")) return c.enc(Backend.fail("手机号码格式不正确"));
        if (sjhm.equals(str(sb, "gly")) || !c.backend.store.find(null, "wy_cy", r -> str(r, "sbid").equals(str(sb, "sbid")) && sjhm.equals(str(r, "sjhm"))).isEmpty()) {
            return c.enc(Backend.fail("该成员已存在"));
        }
        JsonObject cy = obj("sbid", str(sb, "sbid"), "sjhm", sjhm, "nickname", s(c, "nickname").isEmpty() ? sjhm : s(c, "nickname"),
                "adddate", now(), "mr_lx", "成员");
        for (String f : new String[]{"xqid", "qyid", "zyzid", "yzid", "mdid", "ldid"}) cy.addProperty(f, 0);
        c.backend.store.add(null, "wy_cy", cy);
        return c.enc(Backend.ok("邀请成功"));
    }

    // ---- homes --------------------------------------------------------------------------------

    private static JsonObject ownHome(Backend.Call c, String zyzid) {
        JsonObject yz = c.backend.store.get(null, "wy_yz", zyzid);
        return yz != null && c.user != null && c.user.equals(str(yz, "username")) && c.account() != null ? yz : null;
    }

    /** The doors of a home: its unit's door and its community's gates. */
    private static List<JsonObject> doors(Backend b, JsonObject yz) {
        return b.store.find(null, "wy_md", r -> str(r, "id").equals(str(yz, "mdid")) || str(r, "xqid").equals(str(yz, "xqid")) && "0".equals(str(r, "ldid")));
    }

    /** UnlockingManageBean of a home: its members with their keys (cy) and its doors (am). */
    private static JsonObject home(Backend b, JsonObject yz) {
        JsonObject bean = obj("id", str(yz, "id"), "xqid", str(yz, "xqid"), "ldid", str(yz, "ldid"), "fh", str(yz, "xqm") + str(yz, "ldm") + str(yz, "mdm") + str(yz, "fh"),
                "xqm", str(yz, "xqm"), "tjcy", "1");
        List<JsonObject> doors = doors(b, yz);
        JsonArray am = new JsonArray();
        for (JsonObject md : doors) {
            JsonObject a = obj("mdm", str(md, "ldm") + str(md, "mdm"), "bz", "");
            a.add("id", md.get("id"));
            am.add(a);
        }
        JsonArray cys = new JsonArray();
        for (JsonObject cy : b.store.find(null, "wy_yzcy", r -> str(r, "zyzid").equals(str(yz, "id")))) {
            JsonArray md = new JsonArray();
            for (JsonObject door : doors) {
                List<JsonObject> sq = b.store.find(null, "wy_sq", r -> str(r, "yzid").equals(str(cy, "id")) && str(r, "mdid").equals(str(door, "id")));
                JsonObject m = obj("bz", "", "mdm", str(door, "ldm") + str(door, "mdm"), "xqm", str(door, "xqm"));
                m.add("id", door.get("id"));
                m.addProperty("yzadd", 1);
                m.addProperty("sqid", sq.isEmpty() ? 0 : sq.get(0).get("id").getAsInt());
                md.add(m);
            }
            JsonObject member = obj("yzid", str(cy, "id"), "lxr", str(cy, "lxr"), "lxdh", str(cy, "lxdh"));
            member.add("md", md);
            cys.add(member);
        }
        bean.add("cy", cys);
        bean.add("am", am);
        return bean;
    }

    private static void removeMember(Backend b, JsonObject cy) {
        for (JsonObject sq : b.store.find(null, "wy_sq", r -> str(r, "yzid").equals(str(cy, "id")))) b.store.remove(null, "wy_sq", sq.get("id"));
        b.store.remove(null, "wy_yzcy", cy.get("id"));
    }

    /** Grants the home's doors listed (ids) to a member. */
    private static void grant(Backend b, JsonObject yz, JsonObject cy, List<String> mdids) {
        for (JsonObject door : doors(b, yz)) {
            if (mdids.contains(str(door, "id"))) b.store.add(null, "wy_sq", obj("yzid", str(cy, "id"), "mdid", str(door, "id"), "zyzid", str(yz, "id")));
        }
    }

    /** wy_yz_add: the owner named in the company's register, with the owner code, takes the room. */
    private static String addOwner(Backend.Call c) throws Exception {
        JsonObject me = c.account();
        if (me == null) return c.enc(Backend.fail("请重新登录"));
        List<JsonObject> rooms = c.backend.store.find(null, "wy_fh", r -> str(r, "mdid").equals(s(c, "mdid")) && str(r, "fh").equals(s(c, "fh")));
        if (rooms.isEmpty()) return c.enc(Backend.fail("房号不存在"));
        JsonObject fh = rooms.get(0);
        if (!str(fh, "xm").equals(s(c, "xm")) || !str(fh, "code").equals(s(c, "code"))) return c.enc(Backend.fail("业主信息验证失败"));
        if (!c.backend.store.find(null, "wy_yz", r -> str(r, "fhid").equals(str(fh, "id")) && c.user.equals(str(r, "username"))).isEmpty()) {
            return c.enc(Backend.fail("您已是该房屋的业主"));
        }
        JsonObject yz = c.backend.store.add(null, "wy_yz", obj("username", c.user, "fhid", str(fh, "id"), "xqid", str(fh, "xqid"), "ldid", str(fh, "ldid"),
                "mdid", str(fh, "mdid"), "fh", str(fh, "fh"), "xqm", str(fh, "xqm"), "ldm", str(fh, "ldm"), "mdm", str(fh, "mdm"), "adddate", now()));
        JsonObject cy = c.backend.store.add(null, "wy_yzcy", obj("zyzid", str(yz, "id"), "lxr", s(c, "xm"), "lxdh", c.user));
        List<String> all = new ArrayList<>();
        for (JsonObject door : doors(c.backend, yz)) all.add(str(door, "id"));
        grant(c.backend, yz, cy, all);
        return c.enc(Backend.ok("验证成功"));
    }

    /** wy_sq_add: the owner adds a member (lxr, lxdh) to a home with keys to the doors mdid ("1,2"). */
    private static String addHomeMember(Backend.Call c) throws Exception {
        JsonObject yz = ownHome(c, c.get("zyzid"));
        if (yz == null) return c.enc(Backend.fail("您不是该房屋的业主"));
        String lxdh = s(c, "lxdh");
        if (!lxdh.matches("1\\d{10}")) return c.enc(Backend.fail("手机号码格式不正确"));
        if (s(c, "lxr").isEmpty()) return c.enc(Backend.fail("请填写成员姓名"));
        if (!c.backend.store.find(null, "wy_yzcy", r -> str(r, "zyzid").equals(str(yz, "id")) && lxdh.equals(str(r, "lxdh"))).isEmpty()) {
            return c.enc(Backend.fail("该成员已存在"));
        }
        List<String> mdids = new ArrayList<>();
        for (String id : s(c, "mdid").split(",")) if (!id.trim().isEmpty()) mdids.add(id.trim());
        if (mdids.isEmpty()) return c.enc(Backend.fail("请选择授权的钥匙"));
        JsonObject cy = c.backend.store.add(null, "wy_yzcy", obj("zyzid", str(yz, "id"), "lxr", s(c, "lxr"), "lxdh", lxdh));
        grant(c.backend, yz, cy, mdids);
        return c.enc(Backend.ok("授权成功"));
    }

    /** wy_sq_upd: renames a member (lxr, unless empty) and sets its keys ("5*1,7*0": door 5 granted, 7 not). */
    private static String updateGrants(Backend.Call c) throws Exception {
        JsonObject yz = ownHome(c, c.get("zyzid"));
        JsonObject cy = c.backend.store.get(null, "wy_yzcy", c.get("yzid"));
        if (yz == null || cy == null || !str(cy, "zyzid").equals(str(yz, "id"))) return c.enc(Backend.fail("您不是该房屋的业主"));
        if (!s(c, "lxr").isEmpty()) c.backend.store.update(null, "wy_yzcy", cy.get("id"), obj("lxr", s(c, "lxr")));
        for (String item : s(c, "mdidstr").split(",")) {
            String[] kv = item.split("\\*");
            if (kv.length != 2) continue;
            List<JsonObject> sq = c.backend.store.find(null, "wy_sq", r -> str(r, "yzid").equals(str(cy, "id")) && str(r, "mdid").equals(kv[0]));
            if ("1".equals(kv[1]) && sq.isEmpty()) {
                List<String> one = new ArrayList<>();
                one.add(kv[0]);
                grant(c.backend, yz, cy, one);
            } else if ("0".equals(kv[1])) {
                for (JsonObject r : sq) c.backend.store.remove(null, "wy_sq", r.get("id"));
            }
        }
        return c.enc(Backend.ok("修改成功"));
    }

    // ---- visitors -----------------------------------------------------------------------------

    /** fkfx_add_v3: a visitor link for a door the caller may open; data {ms, url}. */
    private static String share(Backend.Call c, JsonObject sb) throws Exception {
        if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
        if (sb == null || !mayOpen(c, sb)) return c.enc(Backend.fail("您没有该门的钥匙"));
        if ("1".equals(str(sb, "ba")) && s(c, "fkxm").isEmpty()) return c.enc(Backend.fail("该门禁需登记访客信息"));
        String day = s(c, "fksj").isEmpty() ? now().substring(0, 10) : s(c, "fksj");
        JsonObject fk = c.backend.store.add(null, "fkfx", obj("sbid", str(sb, "sbid"), "title", str(sb, "mc"), "username", c.user,
                "fksj", day, "fkxm", s(c, "fkxm"), "fksx", s(c, "fksx"), "isfk", s(c, "isfk"), "adddate", now(), "bahs", ""));
        String url = c.backend.url() + "/fkfx?id=" + str(fk, "id");
        return c.enc(Backend.ok("成功", obj("ms", str(sb, "mc") + "访客开门链接，" + day + "当天有效", "url", url)));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static JsonArray areas(Backend b, java.util.function.Predicate<JsonObject> test) {
        JsonArray list = new JsonArray();
        for (JsonObject r : b.store.find(null, "wy_area", test)) {
            r.remove("id");
            list.add(r);
        }
        return list;
    }

    /** XiaoquBean rows: id with the names of the community, building, door and room. */
    private static JsonArray places(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject bean = obj("xqm", str(r, "xqm"), "ldm", str(r, "ldm"), "mdm", str(r, "mdm"), "fh", str(r, "fh"));
            bean.add("id", r.get("id"));
            list.add(bean);
        }
        return list;
    }

    /** One page (1-based PageIndex, PageSize rows; all rows when either is missing). */
    static JsonArray page(List<JsonObject> rows, String size, String index) {
        JsonArray list = new JsonArray();
        int n = parse(size, rows.size()), i = parse(index, 1);
        for (int k = Math.max(0, (i - 1) * n); k < Math.min(rows.size(), i * n); k++) list.add(rows.get(k));
        return list;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    /** A value the app sent, "" when absent (the app's getJson sends an absent value as "null"). */
    static String s(Backend.Call c, String name) {
        String v = c.get(name);
        return v == null || "null".equals(v) ? "" : v.trim();
    }

    static String str(JsonObject o, String name) {
        JsonElement v = o == null ? null : o.get(name);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
