// Part of the stand-in for the app's own back end (see Backend): the smart device and aroma device methods of org.linphone.mode.Globle_Iot.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.QrMethods.obj;
import static backend.QrMethods.s;
import static backend.QrMethods.str;

/**
 * Written from Globle_Iot and the iot and xx screens. Devices join a user when they are provisioned
 * (Wi-Fi set up on the device, outside the app), so the stand-in only keeps them. Shared tables:
 * "iot_device" (smart devices: mac, name, state "1" on / "0" off, username = owner), "iot_share"
 * (devid, username shared with), "iot_sbzl" (timers: devid, name, time, xq, kg, enable),
 * "xx_device" (aroma devices: sbmc, username = owner), "xx_sbpt" (their scent programs: sbid,
 * ptmc, mrsc minutes), "xx_open" (programs started), "xx_share" (sbid, username shared with).
 */
final class IotMethods {

    static void install(Backend b) {
        // ---- smart devices
        on(b, "device_lst", c -> {
            JsonObject main = new JsonObject();
            main.add("devicelst", Backend.GSON.toJsonTree(visible(c, "iot_device", "iot_share", "devid")));
            main.add("advlst", new JsonArray());
            return Backend.ok("成功", main);
        });
        on(b, "device_info", c -> {
            JsonObject device = device(c, s(c, "id"), false);
            if (device == null) return Backend.fail("设备不存在");
            return Backend.ok("成功", obj("msg", str(device, "name") + ("1".equals(str(device, "state")) ? " 已开启" : " 已关闭"),
                    "state", str(device, "state")));
        });
        on(b, "device_kg", c -> {
            JsonObject device = device(c, s(c, "id"), false);
            if (device == null) return Backend.fail("设备不存在");
            c.backend.store.update(null, "iot_device", device.get("id"), obj("state", "1".equals(str(device, "state")) ? "0" : "1"));
            return Backend.ok("操作成功");
        });
        on(b, "device_del", c -> {
            JsonObject device = device(c, s(c, "id"), false);
            if (device == null) return Backend.fail("设备不存在");
            for (JsonObject share : c.backend.store.find(null, "iot_share", r -> str(r, "devid").equals(str(device, "id"))
                    && (c.user.equals(str(device, "username")) || c.user.equals(str(r, "username"))))) {
                c.backend.store.remove(null, "iot_share", share.get("id"));
            }
            if (c.user.equals(str(device, "username"))) {
                for (JsonObject timer : timers(c, str(device, "id"))) c.backend.store.remove(null, "iot_sbzl", timer.get("id"));
                c.backend.store.remove(null, "iot_device", device.get("id"));
            }
            return Backend.ok("删除成功");
        });
        // ---- timers
        on(b, "sbzl_lst", c -> device(c, s(c, "devid"), false) == null ? Backend.fail("设备不存在")
                : Backend.ok("成功", timers(c, s(c, "devid"))));
        on(b, "sbzl_add", c -> {
            if (device(c, s(c, "devid"), false) == null) return Backend.fail("设备不存在");
            JsonObject timer = timerFields(c);
            timer.addProperty("devid", s(c, "devid"));
            timer.addProperty("enable", "1");
            c.backend.store.add(null, "iot_sbzl", timer);
            return Backend.ok("添加成功");
        });
        on(b, "sbzl_edit", c -> {
            JsonObject timer = timer(c);
            if (timer == null) return Backend.fail("定时不存在");
            c.backend.store.update(null, "iot_sbzl", timer.get("id"), timerFields(c));
            return Backend.ok("修改成功");
        });
        on(b, "sbzl_del", c -> {
            JsonObject timer = timer(c);
            if (timer == null) return Backend.fail("定时不存在");
            c.backend.store.remove(null, "iot_sbzl", timer.get("id"));
            return Backend.ok("删除成功");
        });
        on(b, "sbzl_enable", c -> {
            JsonObject timer = timer(c);
            if (timer == null) return Backend.fail("定时不存在");
            boolean enable = !"1".equals(str(timer, "enable"));
            c.backend.store.update(null, "iot_sbzl", timer.get("id"), obj("enable", enable ? "1" : "0"));
            return Backend.ok(enable ? "已启用" : "已停用");
        });
        // ---- sharing
        on(b, "gxsblst", c -> device(c, s(c, "devid"), true) == null ? Backend.fail("设备不存在")
                : Backend.ok("成功", c.backend.store.find(null, "iot_share", r -> s(c, "devid").equals(str(r, "devid")))));
        on(b, "gxsb_add", c -> share(c, device(c, s(c, "devid"), true), "iot_share", "devid"));
        on(b, "gxsb_del", c -> unshare(c, "iot_share", "devid", "iot_device"));
        // ---- aroma devices
        on(b, "xxsb_lst", c -> {
            JsonObject home = new JsonObject();
            home.add("devicelst", Backend.GSON.toJsonTree(visible(c, "xx_device", "xx_share", "sbid")));
            return Backend.ok("成功", home);
        });
        on(b, "sbpt_lst", c -> xx(c, false) == null ? Backend.fail("设备不存在")
                : Backend.ok("成功", c.backend.store.find(null, "xx_sbpt", r -> s(c, "sbid").equals(str(r, "sbid")))));
        on(b, "open_add", c -> {
            JsonObject device = xx(c, false);
            if (device == null) return Backend.fail("设备不存在");
            JsonObject program = c.backend.store.get(null, "xx_sbpt", s(c, "ptid"));
            if (program == null || !str(program, "sbid").equals(str(device, "id"))) return Backend.fail("方案不存在");
            JsonObject open = obj("sbid", s(c, "sbid"), "ptid", s(c, "ptid"), "mrsc", s(c, "mrsc"), "username", c.user, "time", QrMethods.now());
            c.backend.store.add(null, "xx_open", open);
            return Backend.ok("已开启" + str(program, "ptmc"));
        });
        on(b, "xxsb_upd", c -> {
            JsonObject device = xx(c, true);
            if (device == null) return Backend.fail("设备不存在");
            if (s(c, "sbmc").trim().isEmpty()) return Backend.fail("请输入设备名称");
            c.backend.store.update(null, "xx_device", device.get("id"), obj("sbmc", s(c, "sbmc")));
            return Backend.ok("修改成功");
        });
        on(b, "xxgxsblst", c -> xx(c, true) == null ? Backend.fail("设备不存在")
                : Backend.ok("成功", c.backend.store.find(null, "xx_share", r -> s(c, "sbid").equals(str(r, "sbid")))));
        on(b, "xxgxsb_add", c -> share(c, xx(c, true), "xx_share", "sbid"));
        on(b, "xxgxsb_del", c -> unshare(c, "xx_share", "sbid", "xx_device"));
    }

    private static void on(Backend b, String method, QrMethods.Reply reply) {
        QrMethods.on(b, "iot", method, reply);
    }

    /** The user's own devices of a table and those shared with the user. */
    private static List<JsonObject> visible(Backend.Call c, String table, String shares, String key) {
        return c.backend.store.find(null, table, r -> c.user.equals(str(r, "username"))
                || !c.backend.store.find(null, shares, sh -> c.user.equals(str(sh, "username")) && str(r, "id").equals(str(sh, key))).isEmpty());
    }

    /** A smart device the user owns (or, unless own, has been shared), else null. */
    private static JsonObject device(Backend.Call c, String id, boolean own) {
        return find(c, "iot_device", "iot_share", "devid", id, own);
    }

    private static JsonObject xx(Backend.Call c, boolean own) {
        return find(c, "xx_device", "xx_share", "sbid", s(c, "sbid"), own);
    }

    private static JsonObject find(Backend.Call c, String table, String shares, String key, String id, boolean own) {
        JsonObject device = c.backend.store.get(null, table, id);
        if (device == null || c.user.equals(str(device, "username"))) return device;
        return own || c.backend.store.find(null, shares, r -> c.user.equals(str(r, "username")) && id.equals(str(r, key))).isEmpty()
                ? null : device;
    }

    private static List<JsonObject> timers(Backend.Call c, String devid) {
        return c.backend.store.find(null, "iot_sbzl", r -> devid.equals(str(r, "devid")));
    }

    private static JsonObject timer(Backend.Call c) {
        JsonObject timer = c.backend.store.get(null, "iot_sbzl", s(c, "id"));
        return timer == null || device(c, str(timer, "devid"), false) == null ? null : timer;
    }

    private static JsonObject timerFields(Backend.Call c) {
        return obj("name", s(c, "name"), "time", s(c, "time"), "xq", s(c, "xq"), "kg", s(c, "kg"));
    }

    /** Shares the owner's device with the account "uid". */
    private static JsonObject share(Backend.Call c, JsonObject device, String shares, String key) {
        if (device == null) return Backend.fail("设备不存在");
        String uid = s(c, "uid");
        if (c.backend.account(uid) == null) return Backend.fail("该账号不存在");
        if (uid.equals(c.user)) return Backend.fail("不能共享给自己");
        if (!c.backend.store.find(null, shares, r -> uid.equals(str(r, "username")) && str(device, "id").equals(str(r, key))).isEmpty()) {
            return Backend.fail("已共享给该账号");
        }
        c.backend.store.add(null, shares, obj(key, str(device, "id"), "username", uid));
        return Backend.ok("共享成功");
    }

    /** Removes a share of a device that the user owns. */
    private static JsonObject unshare(Backend.Call c, String shares, String key, String table) {
        JsonObject share = c.backend.store.get(null, shares, s(c, "id"));
        JsonObject device = share == null ? null : c.backend.store.get(null, table, str(share, key));
        if (device == null || !c.user.equals(str(device, "username"))) return Backend.fail("共享不存在");
        c.backend.store.remove(null, shares, share.get("id"));
        return Backend.ok("删除成功");
    }
}
