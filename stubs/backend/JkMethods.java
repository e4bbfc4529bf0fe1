// Part of the stand-in for the app's own back end (see Backend): the camera methods of org.linphone.mode.Globle_Jk.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.QrMethods.obj;
import static backend.QrMethods.s;
import static backend.QrMethods.str;

/**
 * Written from Globle_Jk and the jk/jk2 screens and the FCW tab. Cameras are installed and bound to
 * their owner outside the app. Shared tables: "jk_device" (cameras, as JkVideoBean: username =
 * owner, sxt_bh channel, sxturl/webrtcurl stream addresses, hf "1" keeps recordings, state
 * 在线/离线), "jk_rec" (recordings, as Jk2HistoryBean: stream = sxt_bh, rectime), "jk_fx"
 * (shares, as JkFxBean with jkid).
 */
final class JkMethods {

    static void install(Backend b) {
        on(b, "jk_sj", c -> list(c, c.user));
        on(b, "gbjk_lst", c -> list(c, s(c, "username").isEmpty() ? c.user : s(c, "username")));
        on(b, "jk_sb_upzt", c -> {
            JsonObject camera = camera(c, s(c, "id"), false);
            if (camera == null) return Backend.fail("设备不存在");
            return Backend.ok("成功", obj("state", str(camera, "state").isEmpty() ? "在线" : str(camera, "state")));
        });
        on(b, "SxtCmd", c -> {
            JsonObject camera = camera(c, s(c, "id"), false);
            if (camera == null) return Backend.fail("设备不存在");
            String webrtc = str(camera, "webrtcurl").isEmpty() ? str(camera, "sxturl") : str(camera, "webrtcurl");
            return Backend.ok("成功", obj("rec_serip", str(camera, "sxt_ip"), "rtmpurl", str(camera, "sxturl"),
                    "webrtcurl", webrtc, "cmdlx", s(c, "cmdlx")));
        });
        on(b, "gbjk_Reclst", c -> {
            String day = s(c, "starttme").length() >= 10 ? s(c, "starttme").substring(0, 10) : s(c, "starttme");
            boolean visible = !c.backend.store.find(null, "jk_device", r -> s(c, "sxtbh").equals(str(r, "sxt_bh"))
                    && camera(c, str(r, "id"), false) != null).isEmpty();
            if (!visible) return Backend.fail("设备不存在");
            return Backend.ok("成功", c.backend.store.find(null, "jk_rec", r -> s(c, "sxtbh").equals(str(r, "stream"))
                    && str(r, "rectime").startsWith(day)));
        });
        on(b, "jk_sb_edit", c -> {
            JsonObject camera = camera(c, s(c, "id"), true);
            if (camera == null) return Backend.fail("设备不存在");
            if (s(c, "name").trim().isEmpty()) return Backend.fail("请输入设备名称");
            c.backend.store.update(null, "jk_device", camera.get("id"), obj("name", s(c, "name")));
            return Backend.ok("修改成功");
        });
        // ---- sharing
        on(b, "jk_fx_list", c -> camera(c, s(c, "id"), true) == null ? Backend.fail("设备不存在")
                : Backend.ok("成功", c.backend.store.find(null, "jk_fx", r -> s(c, "id").equals(str(r, "jkid")))));
        on(b, "jk_fx_add", c -> {
            JsonObject camera = camera(c, s(c, "jkid"), true);
            if (camera == null) return Backend.fail("设备不存在");
            String username = s(c, "username");
            if (c.backend.account(username) == null) return Backend.fail("该账号不存在");
            if (username.equals(c.user)) return Backend.fail("不能共享给自己");
            if (!c.backend.store.find(null, "jk_fx", r -> username.equals(str(r, "username")) && s(c, "jkid").equals(str(r, "jkid"))).isEmpty()) {
                return Backend.fail("已共享给该账号");
            }
            c.backend.store.add(null, "jk_fx", obj("jkid", s(c, "jkid"), "username", username, "xm", s(c, "xm"),
                    "hf", s(c, "hf"), "adddate", s(c, "adddate")));
            return Backend.ok("共享成功");
        });
        on(b, "jk_fx_edit", c -> {
            JsonObject share = share(c);
            if (share == null) return Backend.fail("共享不存在");
            c.backend.store.update(null, "jk_fx", share.get("id"), obj("xm", s(c, "xm"), "hf", s(c, "hf")));
            return Backend.ok("修改成功");
        });
        on(b, "jk_fx_del", c -> {
            JsonObject share = share(c);
            if (share == null) return Backend.fail("共享不存在");
            c.backend.store.remove(null, "jk_fx", share.get("id"));
            return Backend.ok("删除成功");
        });
    }

    private static void on(Backend b, String method, QrMethods.Reply reply) {
        QrMethods.on(b, "jk", method, reply);
    }

    /** JkMainBean: the user's own cameras, then those shared with the user (with the share's playback right). */
    private static JsonObject list(Backend.Call c, String user) {
        List<JsonObject> list = new ArrayList<>(c.backend.store.find(null, "jk_device", r -> user.equals(str(r, "username"))));
        for (JsonObject share : c.backend.store.find(null, "jk_fx", r -> user.equals(str(r, "username")))) {
            JsonObject camera = c.backend.store.get(null, "jk_device", str(share, "jkid"));
            if (camera == null) continue;
            camera.addProperty("hf", str(share, "hf"));
            list.add(camera);
        }
        JsonObject main = new JsonObject();
        main.add("list", Backend.GSON.toJsonTree(list));
        main.add("adv", new JsonArray());
        return Backend.ok("成功", main);
    }

    /** A camera the user owns (or, unless own, has been shared), else null. */
    private static JsonObject camera(Backend.Call c, String id, boolean own) {
        JsonObject camera = c.backend.store.get(null, "jk_device", id);
        if (camera == null || c.user.equals(str(camera, "username"))) return camera;
        return own || c.backend.store.find(null, "jk_fx", r -> c.user.equals(str(r, "username")) && id.equals(str(r, "jkid"))).isEmpty()
                ? null : camera;
    }

    /** A share of a camera that the user owns. */
    private static JsonObject share(Backend.Call c) {
        JsonObject share = c.backend.store.get(null, "jk_fx", s(c, "id"));
        return share == null || camera(c, str(share, "jkid"), true) == null ? null : share;
    }
}
