// Part of the stand-in for the app's own back end (see Backend): face recognition (org.linphone.mode.Globle_Face).
package backend;

import static backend.WyMethods.obj;
import static backend.WyMethods.s;
import static backend.WyMethods.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Written from Globle_Face and the face screens. Shared table "face": the faces a user registered
 * (username) for the door devices of a company (qyid) or a face device (facesb), each with its
 * picture (url), the person's name and phone, valid for a year (enddate).
 */
final class FaceMethods {

    static void install(Backend b) {
        b.on("face", "FaceSy", c -> {
            if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
            JsonObject bean = obj("num", String.valueOf(faces(c).size()));
            bean.add("adv", new JsonArray());
            return c.enc(Backend.ok("成功", bean));
        });
        b.on("face", "FaceList", c -> {
            if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
            JsonArray list = new JsonArray();
            for (JsonObject f : faces(c)) {
                if (!s(c, "qyid").isEmpty() && !s(c, "qyid").equals(str(f, "qyid"))) continue;
                JsonObject bean = obj("id", str(f, "id"), "phone", str(f, "phone"), "realname", str(f, "realname"), "enddate", str(f, "enddate"),
                        "jm", str(f, "facesb"), "url", str(f, "url"), "yg", "");
                list.add(bean);
            }
            return c.enc(Backend.ok("成功", list));
        });
        b.on("face", "FaceAdd", c -> {
            if (c.account() == null) return c.enc(Backend.fail("请重新登录"));
            if (s(c, "realname").isEmpty()) return c.enc(Backend.fail("姓名不能为空"));
            List<String> urls = c.backend.saveImages(c.get("base64"));
            if (urls.isEmpty()) return c.enc(Backend.fail("未添加人脸图片"));
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 1);
            c.backend.store.add(null, "face", obj("username", c.user, "qyid", s(c, "qyid"), "facesb", s(c, "facesb"),
                    "phone", s(c, "username").isEmpty() ? c.user : s(c, "username"), "realname", s(c, "realname"), "url", urls.get(0),
                    "enddate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(end.getTime())));
            return c.enc(Backend.ok("添加成功"));
        });
        b.on("face", "FaceUpd", c -> {
            JsonObject f = own(c);
            if (f == null) return c.enc(Backend.fail("人脸信息不存在"));
            if (s(c, "realname").isEmpty()) return c.enc(Backend.fail("姓名不能为空"));
            if (!s(c, "phone").isEmpty() && !s(c, "phone").matches("1\\d{10}")) return c.enc(Backend.fail("手机号码格式不正确"));
            JsonObject fields = obj("realname", s(c, "realname"), "phone", s(c, "phone").isEmpty() ? str(f, "phone") : s(c, "phone"));
            List<String> urls = c.backend.saveImages(c.get("base64"));
            if (!urls.isEmpty()) fields.addProperty("url", urls.get(0));
            c.backend.store.update(null, "face", f.get("id"), fields);
            return c.enc(Backend.ok("修改成功"));
        });
        b.on("face", "FaceDel", c -> {
            JsonObject f = own(c);
            if (f == null) return c.enc(Backend.fail("人脸信息不存在"));
            c.backend.store.remove(null, "face", f.get("id"));
            return c.enc(Backend.ok("删除成功"));
        });
    }

    private static List<JsonObject> faces(Backend.Call c) {
        return c.backend.store.find(null, "face", r -> c.user.equals(str(r, "username")));
    }

    private static JsonObject own(Backend.Call c) {
        JsonObject f = c.backend.store.get(null, "face", c.get("id"));
        return f != null && c.account() != null && c.user.equals(str(f, "username")) ? f : null;
    }
}
