// Part of the stand-in for the app's own back end (see Backend): the property methods of org.linphone.mode.Globle_Fcw.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Written from Globle_Fcw and the fcw/fcw_v2 screens. Shared tables: "fcw_fy" (listings as the
 * publish form sends them: lb cs/cz, fw = district, tx = layout, zhb = decoration, name/phone =
 * contact, jf = points a viewer pays for the phone; sfsj 上架/下架, zt 待审 on publishing, imgs),
 * "fcw_sc" (favourites: username, fyid), "fcw_gm" (phones bought: username, fyid), "fcw_qzqg"
 * (wanted requests), "fcw_ss" (reports), "fcw_xq" (estates), "fcw_newpan" (new estates). Per user:
 * "fcw_jf" (points records), "fcw_cw" (搜巢币 records), "fcw_tx" (withdrawals). An account holds
 * fcw_jf (points), fcw_scb (搜巢币), dqye (money, as the core keeps it) and the member fields
 * that fcwxxxg edits. Points are bought with the balance (gmjf) or through the payment stand-ins
 * (unpaid until a test pays the order); a viewer's points go to the owner as 搜巢币 (10:1); topping
 * a listing is paid from the balance, booked refreshes with points.
 */
final class FcwMethods {
    private static final int PAGE = 10;
    private static final int RATE = 10;
    private static final String[] DISTRICTS = {"鲤城区", "丰泽区", "洛江区", "泉港区", "晋江市", "石狮市"};
    private static final String[] LAYOUTS = {"1室1厅", "2室1厅", "3室2厅", "4室2厅"};
    private static final String[] DECORATIONS = {"毛坯", "简装", "精装", "豪装"};
    /** Points packages: id, name, price in yuan, points. */
    private static final String[][] PACKAGES = {{"1", "100积分", "10", "100"}, {"2", "500积分", "45", "500"}, {"3", "1000积分", "80", "1000"}};
    private static final String[] REPORTS = {"房源已售出/已出租", "虚假房源", "中介冒充个人"};
    private static final String[] CORRECTIONS = {"价格不符", "面积不符", "位置错误"};

    interface Fcw {
        Object handle(Backend.Call c) throws Exception;
    }

    static void install(Backend b) {
        seed(b);
        on(b, "fcwlogin", c -> {
            JsonObject a = c.account();
            return Backend.ok("成功", obj("username", c.user, "dqjf", num(jf(a)), "dqye", num(d(str(a, "dqye"))),
                    "scb", num(scb(a)), "fbsm", "发布房源免费，房源被查看时您将获得搜巢币"));
        });
        on(b, "fcwxxxg", c -> {
            JsonObject f = new JsonObject();
            for (String k : new String[]{"name", "corporation", "add", "tel", "handset", "email", "introduce"}) f.addProperty("fcw_" + k, s(c, k));
            c.backend.updateAccount(c.user, f);
            return Backend.ok("修改成功");
        });
        on(b, "fcwhysj", c -> {
            c.backend.updateAccount(c.user, obj("fcw_hylx", "1".equals(s(c, "Sfzj")) ? "中介会员" : "个人会员"));
            return Backend.ok("升级成功");
        });
        on(b, "HotCity", c -> {
            JsonArray cities = new JsonArray();
            String[] names = {"泉州市", "厦门市", "福州市", "漳州市"};
            for (int i = 0; i < names.length; i++) {
                JsonObject city = obj("CityName", names[i]);
                city.addProperty("CityID", i + 1);
                city.addProperty("hot", 1);
                cities.add(city);
            }
            return Backend.ok("成功", cities);
        });
        // ---- agent ports (old)
        on(b, "PortList", c -> {
            JsonArray ports = new JsonArray();
            for (int p : new int[]{1, 5, 10, 20}) {
                JsonObject o = new JsonObject();
                o.addProperty("port", p);
                ports.add(o);
            }
            return Backend.ok("成功", ports);
        });
        on(b, "PortSfbz", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("month_total", 10 * d(s(c, "port")));
            o.addProperty("total", 10 * d(s(c, "port")) * d(s(c, "xfmonth")));
            return Backend.ok("成功", o);
        });
        on(b, "FcwXf", c -> {
            double total = 10 * d(s(c, "port")) * d(s(c, "month"));
            JsonObject a = c.account();
            if (total <= 0) return Backend.fail("请选择端口和月数");
            if (d(str(a, "dqye")) < total) return Backend.fail("余额不足");
            c.backend.updateAccount(c.user, num("dqye", d(str(a, "dqye")) - total));
            c.backend.updateAccount(c.user, obj("fcw_port", s(c, "port")));
            return Backend.ok("续费成功");
        });
        // ---- publishing and my listings
        on(b, "SearchJgHx", c -> {
            JsonObject reply = Backend.ok("成功");
            reply.addProperty("zxbz", String.join(",", DECORATIONS));
            reply.addProperty("jg", "cz".equals(s(c, "lx")) ? "1000以下,1000-2000,2000以上" : "100万以下,100-200万,200万以上");
            reply.addProperty("hx", String.join(",", LAYOUTS));
            reply.addProperty("fypz", "空调,热水器,洗衣机,冰箱,电视,宽带,床,衣柜");
            reply.addProperty("jgdw", "cz".equals(s(c, "lx")) ? "元/月" : "万元");
            reply.addProperty("month", "1,3,6,12");
            StringBuilder floors = new StringBuilder();
            for (int i = 1; i <= 33; i++) floors.append(i == 1 ? "" : ",").append(i);
            reply.addProperty("lc", floors.toString());
            reply.addProperty("ckjf", "cz".equals(s(c, "lx")) ? "10" : "20");
            JsonArray qy = new JsonArray();
            for (int i = 0; i < DISTRICTS.length; i++) {
                JsonObject d = obj("DistrictName", DISTRICTS[i]);
                d.addProperty("DistrictID", i + 1);
                qy.add(d);
            }
            reply.add("data", qy);
            return reply;
        });
        on(b, "jgjf", c -> Backend.ok("成功", obj("jf", viewPoints(s(c, "lx")), "jfname", "查看联系方式所需积分",
                "jfms", "其他用户需支付该积分才能查看您的联系方式，积分将兑换为搜巢币归您所有", "tg", "0")));
        on(b, "fyfbadd", c -> {
            if (s(c, "xq").isEmpty()) return Backend.fail("请选择小区");
            if (s(c, "phone").isEmpty()) return Backend.fail("请填写联系电话");
            JsonObject row = fields(c);
            row.addProperty("username", c.user);
            row.addProperty("city", s(c, "city"));
            row.addProperty("jf", s(c, "jf").isEmpty() ? viewPoints(s(c, "lb")) : s(c, "jf"));
            row.addProperty("date", now());
            row.addProperty("sfsj", "上架");
            row.addProperty("zt", "待审");
            row.add("imgs", new JsonArray());
            row = c.backend.store.add(null, "fcw_fy", row);
            addEstate(c.backend, s(c, "xq"), s(c, "fw"));
            return Backend.ok("发布成功", obj("id", str(row, "id")));
        });
        on(b, "fyedit", c -> {
            JsonObject row = own(c, s(c, "id"));
            if (row == null) return Backend.fail("房源不存在");
            if (!"待审".equals(str(row, "zt"))) return Backend.fail("已审核的房源只能修改价格");
            c.backend.store.update(null, "fcw_fy", row.get("id"), fields(c));
            return Backend.ok("修改成功");
        });
        on(b, "fyedit_v2", c -> {
            JsonObject row = own(c, s(c, "id"));
            if (row == null) return Backend.fail("房源不存在");
            if (d(s(c, "jg")) <= 0) return Backend.fail("请输入正确的价格");
            c.backend.store.update(null, "fcw_fy", row.get("id"), obj("jg", s(c, "jg")));
            return Backend.ok("修改成功");
        });
        on(b, "fyfbupload", c -> {
            JsonObject row = own(c, s(c, "id"));
            if (row == null) return Backend.fail("房源不存在");
            JsonArray imgs = row.getAsJsonArray("imgs");
            for (String url : c.backend.saveImages(s(c, "strbaser64"))) {
                imgs.add(obj("id", String.valueOf(System.nanoTime()), "url", url));
            }
            JsonObject f = new JsonObject();
            f.add("imgs", imgs);
            c.backend.store.update(null, "fcw_fy", row.get("id"), f);
            return Backend.ok("上传成功");
        });
        on(b, "delimg", c -> {
            List<String> ids = split(s(c, "id"));
            for (JsonObject row : c.backend.store.find(null, "fcw_fy", r -> c.user.equals(str(r, "username")))) {
                JsonArray keep = new JsonArray();
                for (JsonElement img : row.getAsJsonArray("imgs")) {
                    if (!ids.contains(str(img.getAsJsonObject(), "id"))) keep.add(img);
                }
                JsonObject f = new JsonObject();
                f.add("imgs", keep);
                c.backend.store.update(null, "fcw_fy", row.get("id"), f);
            }
            return Backend.ok("删除成功");
        });
        on(b, "Myfy", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : c.backend.store.find(null, "fcw_fy", r -> c.user.equals(str(r, "username")) && s(c, "lb").equals(str(r, "lb")))) {
                list.add(mine(row));
            }
            return Backend.ok("成功", reverse(list));
        });
        on(b, "fysjxj", c -> {
            JsonObject row = own(c, s(c, "id"));
            if (row == null) return Backend.fail("房源不存在");
            String sfsj = "上架".equals(str(row, "sfsj")) ? "下架" : "上架";
            c.backend.store.update(null, "fcw_fy", row.get("id"), obj("sfsj", sfsj));
            return Backend.ok(sfsj + "成功");
        });
        on(b, "fydel", c -> {
            JsonObject row = own(c, s(c, "id"));
            if (row == null) return Backend.fail("房源不存在");
            c.backend.store.remove(null, "fcw_fy", row.get("id"));
            return Backend.ok("删除成功");
        });
        on(b, "FcwSdsxkk", c -> {
            JsonObject row = own(c, s(c, "fyid"));
            if (row == null) return Backend.fail("房源不存在");
            int count = today().equals(str(row, "sxday")) ? (int) d(str(row, "sdsxcs")) : 0;
            if (count >= 2) return Backend.fail("手动刷新次数已满");
            c.backend.store.update(null, "fcw_fy", row.get("id"), obj("sdsxcs", String.valueOf(count + 1), "sxday", today(), "date", now()));
            return Backend.ok("刷新成功");
        });
        on(b, "fyzd", c -> {
            JsonObject row = own(c, s(c, "id"));
            if (row == null) return Backend.fail("房源不存在");
            int days = (int) d(s(c, "day"));
            double fee = d(s(c, "total_fee"));
            if (days <= 0 || fee <= 0) return Backend.fail("请填写置顶天数和出价");
            double balance = d(str(c.account(), "dqye"));
            if (balance < fee) return Backend.fail("余额不足");
            c.backend.updateAccount(c.user, num("dqye", balance - fee));
            c.backend.store.update(null, "fcw_fy", row.get("id"), obj("tjenddate", addDays(today(), days)));
            return Backend.ok("置顶成功");
        });
        on(b, "FcwYysxList", c -> {
            JsonArray list = new JsonArray();
            for (String h : new String[]{"1", "2", "4", "8"}) list.add(obj("num", h));
            return Backend.ok("成功", list);
        });
        on(b, "FcwYysxjg", c -> {
            int total = (int) (d(s(c, "day")) * d(s(c, "yysxcs")));
            if (total <= 0) return Backend.fail("请填写天数和次数");
            return Backend.ok(String.valueOf(total));
        });
        on(b, "FcwYysxConfig", c -> {
            JsonObject row = c.backend.store.get(null, "fcw_fy", s(c, "fyid"));
            JsonObject o = new JsonObject();
            o.addProperty("gmyycs", (int) d(str(row, "gmyycs")));
            o.addProperty("yysxcs", (int) d(str(row, "yysxcs")));
            o.addProperty("sxcs", (int) d(str(row, "yysxcs")));
            o.addProperty("jgsj", str(row, "jgsj"));
            o.addProperty("qssj", str(row, "qssj"));
            o.addProperty("sxdqsj", str(row, "sxdqsj"));
            return Backend.ok("成功", o);
        });
        on(b, "FcwYysx", c -> {
            JsonObject row = own(c, s(c, "fyid"));
            if (row == null) return Backend.fail("房源不存在");
            int days = (int) d(s(c, "day")), times = (int) d(s(c, "yysxcs"));
            if (days <= 0 || times <= 0) return Backend.fail("请填写天数和次数");
            if (!spendJf(c, days * times, "预约刷新", str(row, "id"))) return Backend.fail("积分不足");
            c.backend.store.update(null, "fcw_fy", row.get("id"), obj("gmyycs", String.valueOf(days * times),
                    "yysxcs", String.valueOf(times), "qssj", s(c, "qssj"), "jgsj", s(c, "jgsj"), "sxdqsj", addDays(today(), days)));
            return Backend.ok("预约成功");
        });
        // ---- browsing
        on(b, "czcstj_v2", c -> {
            JsonObject reply = Backend.ok("成功", filters(s(c, "lx")));
            String urgent = "出租".equals(s(c, "lx")) ? "急租" : "出售".equals(s(c, "lx")) ? "急售" : "急租急售";
            reply.add("czcs", obj("title", urgent, "value", urgent));
            return reply;
        });
        on(b, "czcslist", FcwMethods::list);
        on(b, "czcssy", c -> {
            List<JsonObject> rows = c.backend.store.find(null, "fcw_fy", FcwMethods::shown);
            JsonObject home = new JsonObject();
            home.add("gg", new JsonArray());
            home.add("czcs", page(browse(c, rows), s(c, "num")));
            return Backend.ok("成功", home);
        });
        on(b, "czcsinfo", c -> {
            JsonObject row = c.backend.store.get(null, "fcw_fy", s(c, "id"));
            if (row == null) return Backend.fail("房源不存在");
            return Backend.ok("成功", detail(c, row));
        });
        on(b, "fjjl", c -> {
            JsonArray list = new JsonArray();
            String[][] items = {{"不限", ""}, {"1公里", "1000"}, {"3公里", "3000"}, {"5公里", "5000"}};
            for (String[] i : items) list.add(obj("title", i[0], "value", i[1]));
            return Backend.ok("成功", list);
        });
        on(b, "fyxq", c -> {
            String name = s(c, "name");
            JsonArray list = new JsonArray();
            for (JsonObject x : c.backend.store.find(null, "fcw_xq", r -> str(r, "xq").contains(name))) {
                x.addProperty("name", str(x, "xq") + " (" + str(x, "dq") + ")");
                list.add(x);
            }
            return Backend.ok("成功", list);
        });
        on(b, "fyscadd", c -> {
            if (c.backend.store.get(null, "fcw_fy", s(c, "id")) == null) return Backend.fail("房源不存在");
            if (favourite(c, s(c, "id")) == null) c.backend.store.add(null, "fcw_sc", obj("username", c.user, "fyid", s(c, "id")));
            return Backend.ok("收藏成功");
        });
        on(b, "fyscdel", c -> {
            for (String id : split(s(c, "id"))) {
                JsonObject sc = favourite(c, id);
                if (sc != null) c.backend.store.remove(null, "fcw_sc", sc.get("id"));
            }
            return Backend.ok("已取消收藏");
        });
        on(b, "scphone", c -> {
            JsonObject row = c.backend.store.get(null, "fcw_fy", s(c, "fybh"));
            if (row == null) return Backend.fail("房源不存在");
            if (!vip(c, row)) {
                double cost = d(str(row, "jf"));
                if (!spendJf(c, cost, "查看联系方式", str(row, "id"))) {
                    return Backend.ok("成功", obj("zt", "fail", "tel", "", "msg", "积分不足，请先充值"));
                }
                c.backend.store.add(null, "fcw_gm", obj("username", c.user, "fyid", str(row, "id")));
                JsonObject owner = c.backend.account(str(row, "username"));
                if (owner != null) {
                    double got = cost / RATE;
                    c.backend.updateAccount(str(owner, "username"), num("fcw_scb", scb(owner) + got));
                    c.backend.store.add(str(owner, "username"), "fcw_cw", record("lx", "房源被查看", "scb", got, "szid", str(row, "id"),
                            "bz", str(row, "xq") + " 被查看联系方式"));
                }
            }
            return Backend.ok("成功", obj("zt", "success", "tel", str(row, "phone"), "msg", "成功"));
        });
        on(b, "bddh", c -> {
            JsonObject row = c.backend.store.get(null, "fcw_fy", s(c, "fybh"));
            if (row == null) return Backend.fail("房源不存在");
            return Backend.ok("成功", vip(c, row) ? obj("zt", "success", "tel", str(row, "phone"), "msg", "成功")
                    : obj("zt", "fail", "tel", "", "msg", "请先查看联系信息"));
        });
        on(b, "ssyy", c -> {
            JsonObject o = new JsonObject();
            o.add("jb", reasons(REPORTS, 1));
            o.add("jc", reasons(CORRECTIONS, 11));
            return Backend.ok("成功", o);
        });
        on(b, "fyss", c -> {
            if (c.backend.store.get(null, "fcw_fy", s(c, "id")) == null) return Backend.fail("房源不存在");
            if (s(c, "ssms").isEmpty()) return Backend.fail("请输入纠错/举报内容");
            c.backend.store.add(null, "fcw_ss", obj("username", c.user, "fyid", s(c, "id"), "ssid", s(c, "ssid"), "ssms", s(c, "ssms"), "adddate", now()));
            return Backend.ok("提交成功，感谢您的反馈");
        });
        // ---- points and 搜巢币
        on(b, "jfjg", c -> {
            JsonArray list = new JsonArray();
            for (String[] p : PACKAGES) {
                JsonObject o = obj("name", p[1]);
                o.addProperty("id", Integer.parseInt(p[0]));
                o.addProperty("jg", Double.parseDouble(p[2]));
                list.add(o);
            }
            return Backend.ok(num(d(str(c.account(), "dqye"))) + "元", list);
        });
        on(b, "gmjf", c -> {
            String[] p = null;
            for (String[] x : PACKAGES) if (x[0].equals(s(c, "id"))) p = x;
            if (p == null) return Backend.fail("请选择积分套餐");
            JsonObject a = c.account();
            double price = Double.parseDouble(p[2]);
            if (d(str(a, "dqye")) < price) return Backend.fail("余额不足");
            c.backend.updateAccount(c.user, num("dqye", d(str(a, "dqye")) - price));
            addJf(c.backend, c.user, Double.parseDouble(p[3]), "购买积分", "");
            return Backend.ok("购买成功");
        });
        on(b, "jflist", c -> Backend.ok("成功", reverse(toArray(c.backend.store.find(c.user, "fcw_jf",
                r -> s(c, "lx").isEmpty() || s(c, "lx").equals(str(r, "lx")))))));
        on(b, "scbdh", c -> {
            JsonObject a = c.account();
            int count = c.backend.store.find(null, "fcw_fy", r -> c.user.equals(str(r, "username"))).size();
            JsonObject o = obj("scb", num(scb(a)), "dqye", num(d(str(a, "dqye"))), "dqjf", num(jf(a)),
                    "yfbfy", "已发布房源" + count + "套", "jfgs", "1搜巢币可兑换" + RATE + "积分", "txgs", "1搜巢币可提现1元",
                    "txsm", "提现金额需大于100，3个工作日内到账", "tx", "100");
            return Backend.ok("成功", o);
        });
        on(b, "dhjf", c -> {
            double points = d(s(c, "dhje"));
            JsonObject a = c.account();
            if (points <= 0) return Backend.fail("请输入兑换的积分");
            if (scb(a) < points / RATE) return Backend.fail("搜巢币不足");
            c.backend.updateAccount(c.user, num("fcw_scb", scb(a) - points / RATE));
            c.backend.store.add(c.user, "fcw_cw", record("lx", "兑换积分", "scb", -points / RATE, "szid", "", "bz", "兑换" + num(points) + "积分"));
            addJf(c.backend, c.user, points, "搜巢币兑换", "");
            a = c.backend.account(c.user);
            return Backend.ok("兑换成功", obj("scb", num(scb(a)), "jf", num(jf(a))));
        });
        on(b, "txsq", c -> {
            double money = d(s(c, "txje"));
            JsonObject a = c.account();
            if (money < 100) return Backend.fail("提现金额需大于100");
            if (s(c, "txzh").isEmpty()) return Backend.fail("支付宝账号为空");
            if (scb(a) < money) return Backend.fail("搜巢币不足");
            c.backend.updateAccount(c.user, num("fcw_scb", scb(a) - money));
            c.backend.store.add(c.user, "fcw_cw", record("lx", "提现", "scb", -money, "szid", "", "bz", "提现到" + s(c, "txzh")));
            c.backend.store.add(c.user, "fcw_tx", obj("txje", num(money), "txzh", s(c, "txzh"), "zt", "审核中", "adddate", now()));
            a = c.backend.account(c.user);
            return Backend.ok("提现申请已提交", obj("scb", num(scb(a)), "jf", num(jf(a))));
        });
        on(b, "cwlist", c -> Backend.ok("成功", reverse(toArray(c.backend.store.find(c.user, "fcw_cw",
                r -> s(c, "lx").isEmpty() || s(c, "lx").equals(str(r, "lx")))))));
        on(b, "txlist", c -> Backend.ok("成功", reverse(toArray(c.backend.store.find(c.user, "fcw_tx",
                r -> s(c, "zt").isEmpty() || s(c, "zt").equals(str(r, "zt")))))));
        // ---- wanted to rent / buy
        on(b, "qzqg_add", c -> {
            if (s(c, "lxr").isEmpty() || s(c, "lxdh").isEmpty()) return Backend.fail("请填写联系人和联系电话");
            JsonObject row = new JsonObject();
            for (String k : new String[]{"lx", "dq", "sfjszj", "yhsf", "lxr", "lxdh", "wz", "hx", "mj1", "mj2", "jg1", "jg2", "bz"}) row.addProperty(k, s(c, k));
            row.addProperty("username", c.user);
            row.addProperty("adddate", now());
            c.backend.store.add(null, "fcw_qzqg", row);
            return Backend.ok("发布成功");
        });
        on(b, "qzqg_lst", c -> Backend.ok("成功", page(reverse(toArray(c.backend.store.find(null, "fcw_qzqg", r ->
                wanted(c, r) && match(c, r, "dq") && match(c, r, "sfjszj") && match(c, r, "yhsf")
                        && (s(c, "wz").isEmpty() || (str(r, "wz") + str(r, "dq") + str(r, "bz")).contains(s(c, "wz")))))), s(c, "num"))));
        on(b, "qzqg_wd", c -> Backend.ok("成功", page(reverse(toArray(c.backend.store.find(null, "fcw_qzqg",
                r -> c.user.equals(str(r, "username")) && wanted(c, r)))), s(c, "num"))));
        on(b, "qzqg_del", c -> {
            JsonObject row = c.backend.store.get(null, "fcw_qzqg", s(c, "id"));
            if (row == null || !c.user.equals(str(row, "username"))) return Backend.fail("信息不存在");
            c.backend.store.remove(null, "fcw_qzqg", row.get("id"));
            return Backend.ok("删除成功");
        });
        // ---- old search screens
        on(b, "AqfyList", c -> {
            String lb = s(c, "lbName").toLowerCase(Locale.ROOT).startsWith("cz") ? "cz" : "cs";
            List<JsonObject> rows = c.backend.store.find(null, "fcw_fy", r -> shown(r) && lb.equals(str(r, "lb"))
                    && contains(r, "xq", s(c, "xq")) && contains(r, "fw", s(c, "fw")) && contains(r, "tx", s(c, "tx"))
                    && contains(old(r), "title", s(c, "title")));
            JsonArray list = new JsonArray();
            for (JsonObject r : rows) list.add(old(r));
            return Backend.ok("成功", page(reverse(list), s(c, "PageIndex"), (int) d(s(c, "PageSize"))));
        });
        on(b, "CaiNiXh", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : c.backend.store.find(null, "fcw_fy", FcwMethods::shown)) list.add(old(r));
            return Backend.ok("成功", page(reverse(list), s(c, "PageIndex"), (int) d(s(c, "PageSize"))));
        });
        on(b, "AqfyDetail", c -> {
            JsonObject r = c.backend.store.get(null, "fcw_fy", s(c, "id"));
            if (r == null) return Backend.fail("房源不存在");
            JsonObject o = old(r);
            o.addProperty("meno", str(r, "meno"));
            o.addProperty("fypz", str(r, "fypz"));
            o.addProperty("Name", str(r, "name"));
            o.addProperty("type", "个人");
            return Backend.ok("成功", o);
        });
        on(b, "AqfyImg", c -> {
            JsonObject r = c.backend.store.get(null, "fcw_fy", s(c, "id"));
            JsonArray list = new JsonArray();
            if (r != null) for (JsonElement img : r.getAsJsonArray("imgs")) list.add(image(str(img.getAsJsonObject(), "id"), str(r, "id"), str(img.getAsJsonObject(), "url")));
            return Backend.ok("成功", list);
        });
        on(b, "NewpanList", c -> {
            List<JsonObject> rows = c.backend.store.find(null, "fcw_newpan", r -> contains(r, "name", s(c, "name")) && contains(r, "qy", s(c, "qy")));
            return Backend.ok("成功", page(toArray(rows), s(c, "PageIndex"), (int) d(s(c, "PageSize"))));
        });
        on(b, "NewpanDetail", c -> {
            JsonObject r = c.backend.store.get(null, "fcw_newpan", s(c, "id"));
            return r == null ? Backend.fail("楼盘不存在") : Backend.ok("成功", r);
        });
        on(b, "NewpanImg", c -> Backend.ok("成功", new JsonArray()));
        b.onPaid(order -> paid(b, order));
    }

    /** A paid WxOrder/ZfbOrder of FcwV2RechargeActivity (attach action 积分) adds the package's points. */
    private static void paid(Backend b, JsonObject order) {
        JsonObject attach;
        try {
            attach = JsonParser.parseString(str(order, "attach")).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return;
        }
        if (!"积分".equals(str(attach, "action")) || b.account(str(attach, "hyh")) == null) return;
        for (String[] p : PACKAGES) {
            if (p[0].equals(str(attach, "id"))) addJf(b, str(attach, "hyh"), Double.parseDouble(p[3]), "购买积分", "");
        }
    }

    private static void on(Backend b, String method, Fcw handler) {
        b.on("fcw", method, c -> c.enc(c.account() == null ? Backend.fail("请重新登录") : handler.handle(c)));
    }

    private static void seed(Backend b) {
        if (b.store.list(null, "fcw_fy").isEmpty()) {
            String[][] rows = {
                    {"cs", "丰泽区", "东海湾", "3室2厅", "120", "260", "万元", "精装", "南"},
                    {"cs", "鲤城区", "中山花园", "2室1厅", "89", "135", "万元", "简装", "南北"},
                    {"cz", "丰泽区", "东海湾", "2室1厅", "80", "2500", "元/月", "精装", "东"},
                    {"cz", "晋江市", "万达广场", "1室1厅", "45", "1500", "元/月", "豪装", "南"}};
            for (String[] r : rows) {
                JsonObject row = obj("username", "fcw_seed", "lb", r[0], "city", "泉州市", "fw", r[1], "xq", r[2], "tx", r[3],
                        "mj", r[4], "jg", r[5], "jgdw", r[6], "zhb", r[7], "cx", r[8], "ld", "3", "fh", "1201", "zcc", "18", "szc", "12",
                        "name", "王先生", "phone", "13800000000", "meno", "业主自住，随时看房", "fypz", "空调,热水器,宽带",
                        "jf", viewPoints(r[0]), "date", now(), "sfsj", "上架", "zt", "已审核", "dt", "有");
                row.add("imgs", new JsonArray());
                b.store.add(null, "fcw_fy", row);
                addEstate(b, r[2], r[1]);
            }
        }
        if (b.store.list(null, "fcw_newpan").isEmpty()) {
            JsonObject n = obj("name", "海景新城", "qy", "丰泽区", "addr", "东海大街1号", "sladdr", "东海大街售楼处", "phone", "0595-0000000",
                    "xs", "在售", "zt", "在售", "kpsj", "2024-01-01", "zlhx", "三居,四居", "zxyh", "首付两成", "jtqk", "公交直达", "zbpt", "学校,商场",
                    "sm", "临海大盘", "newjg", "18000");
            n.addProperty("jg", 18000);
            b.store.add(null, "fcw_newpan", n);
        }
    }

    private static void addEstate(Backend b, String xq, String dq) {
        if (!xq.isEmpty() && b.store.first(null, "fcw_xq", "xq", xq) == null) b.store.add(null, "fcw_xq", obj("xq", xq, "dq", dq));
    }

    // ---- listings -----------------------------------------------------------------------------

    /** The form fields of fyfbadd/fyedit as stored. */
    private static JsonObject fields(Backend.Call c) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"lb", "lx", "fw", "xq", "ld", "fh", "tx", "zcc", "szc", "mj", "jg", "jgdw", "zhb", "zhj",
                "name", "phone", "meno", "yea", "sex", "imgid", "title", "fypz", "jd", "tg"}) {
            row.addProperty(k, s(c, k));
        }
        return row;
    }

    private static JsonObject own(Backend.Call c, String id) {
        JsonObject row = c.backend.store.get(null, "fcw_fy", id);
        return row != null && c.user.equals(str(row, "username")) ? row : null;
    }

    /** Listings others may see: on the shelf and not marked a duplicate. */
    private static boolean shown(JsonObject r) {
        return "上架".equals(str(r, "sfsj")) && !"重复".equals(str(r, "zt"));
    }

    private static String viewPoints(String lb) {
        return "cz".equals(lb) || "出租".equals(lb) ? "10" : "20";
    }

    private static boolean topped(JsonObject r) {
        return !str(r, "tjenddate").isEmpty() && str(r, "tjenddate").compareTo(today()) >= 0;
    }

    /** The viewer may call the owner: own listing or phone already bought. */
    private static boolean vip(Backend.Call c, JsonObject row) {
        return c.user.equals(str(row, "username")) || !c.backend.store.find(null, "fcw_gm",
                g -> c.user.equals(str(g, "username")) && str(row, "id").equals(str(g, "fyid"))).isEmpty();
    }

    private static JsonObject favourite(Backend.Call c, String fyid) {
        List<JsonObject> rows = c.backend.store.find(null, "fcw_sc", r -> c.user.equals(str(r, "username")) && fyid.equals(str(r, "fyid")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** czcslist: lx 出租/出售/急租/急售/"" browses, 已购买 and 已收藏 list the caller's. */
    private static JsonObject list(Backend.Call c) {
        String lx = s(c, "lx");
        Predicate<JsonObject> test;
        if ("已购买".equals(lx)) {
            List<String> ids = new ArrayList<>();
            for (JsonObject g : c.backend.store.find(null, "fcw_gm", g -> c.user.equals(str(g, "username")))) ids.add(str(g, "fyid"));
            test = r -> ids.contains(str(r, "id"));
        } else if ("已收藏".equals(lx)) {
            List<String> ids = new ArrayList<>();
            for (JsonObject g : c.backend.store.find(null, "fcw_sc", g -> c.user.equals(str(g, "username")))) ids.add(str(g, "fyid"));
            test = r -> ids.contains(str(r, "id"));
        } else {
            JsonObject filter = new JsonObject();
            if (!s(c, "json").isEmpty()) {
                filter = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(s(c, "json")), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            JsonObject f = filter;
            test = r -> shown(r) && kind(r, lx) && contains(r, "xq", s(c, "xq")) && accepts(r, f);
        }
        JsonObject py = new JsonObject();
        List<JsonObject> rows = c.backend.store.find(null, "fcw_fy", test);
        JsonArray all = browse(c, rows);
        py.addProperty("num", all.size());
        py.add("list", page(all, s(c, "num")));
        py.add("adv", new JsonArray());
        return Backend.ok("成功", py);
    }

    private static boolean kind(JsonObject r, String lx) {
        String lb = str(r, "lb");
        switch (lx) {
            case "出租": return "cz".equals(lb);
            case "出售": return "cs".equals(lb);
            case "急租": return "cz".equals(lb) && topped(r);
            case "急售": return "cs".equals(lb) && topped(r);
            case "急租急售": return topped(r);
            default: return true;
        }
    }

    /** The menu's query: each field's checked values ("a,b"); a value "x-y" is a numeric range. */
    private static boolean accepts(JsonObject r, JsonObject filter) {
        for (String field : filter.keySet()) {
            List<String> values = split(str(filter, field));
            if (values.isEmpty()) continue;
            boolean any = false;
            for (String v : values) {
                String[] range = v.split("-");
                if (range.length == 2 && isNumber(range[0]) && isNumber(range[1])) {
                    double x = d(str(r, field));
                    any |= x >= d(range[0]) && x <= d(range[1]);
                } else {
                    any |= v.equals(str(r, field));
                }
            }
            if (!any) return false;
        }
        return true;
    }

    /** The filter tabs of FcwV2PyActivity: zdm names the listing field, values as stored. */
    private static JsonArray filters(String lx) {
        JsonArray tabs = new JsonArray();
        tabs.add(tab("区域", group("区域", "fw", DISTRICTS, DISTRICTS)));
        String[] prices = "出租".equals(lx) ? new String[]{"1000以下", "1000-2000元", "2000元以上"} : new String[]{"100万以下", "100-200万", "200万以上"};
        String[] ranges = "出租".equals(lx) ? new String[]{"0-1000", "1000-2000", "2000-999999"} : new String[]{"0-100", "100-200", "200-99999"};
        tabs.add(tab("价格", group("价格", "jg", prices, ranges)));
        tabs.add(tab("户型", group("户型", "tx", LAYOUTS, LAYOUTS)));
        tabs.add(tab("更多", group("装修", "zhb", DECORATIONS, DECORATIONS),
                group("面积", "mj", new String[]{"50㎡以下", "50-100㎡", "100㎡以上"}, new String[]{"0-50", "50-100", "100-9999"})));
        return tabs;
    }

    private static JsonObject tab(String name, JsonObject... groups) {
        JsonObject tab = obj("name", name);
        JsonArray list = new JsonArray();
        for (JsonObject g : groups) list.add(g);
        list.get(0).getAsJsonObject().addProperty("ischeck", "1");
        tab.add("list", list);
        return tab;
    }

    private static JsonObject group(String name, String zdm, String[] titles, String[] values) {
        JsonObject g = obj("name", name, "value", name, "zdm", zdm, "ischeck", "0");
        JsonArray child = new JsonArray();
        for (int i = 0; i < titles.length; i++) child.add(obj("title", titles[i], "value", values[i], "ischeck", "0"));
        g.add("child", child);
        return g;
    }

    /** Newest first, topped ones ahead, as FcwV2DetailBean. */
    private static JsonArray browse(Backend.Call c, List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.reverse(sorted);
        sorted.sort((a, b) -> Boolean.compare(topped(b), topped(a)));
        JsonArray list = new JsonArray();
        for (JsonObject r : sorted) list.add(v2(r));
        return list;
    }

    private static JsonObject v2(JsonObject r) {
        JsonObject o = obj("username", str(r, "username"), "lx", "cz".equals(str(r, "lb")) ? "出租" : "出售",
                "title", str(r, "title").isEmpty() ? str(r, "xq") + " " + str(r, "tx") : str(r, "title"),
                "cs", str(r, "city"), "dq", str(r, "fw"), "xq", str(r, "xq"), "ld", str(r, "ld"), "fh", str(r, "fh"),
                "lxr", str(r, "name"), "mj", str(r, "mj"), "jg", str(r, "jg"), "jgdw", str(r, "jgdw"), "hx", str(r, "tx"),
                "zxqk", str(r, "zhb"), "fypz", str(r, "fypz"), "zcs", str(r, "zcc"), "szc", str(r, "szc"), "cx", str(r, "cx"),
                "dt", str(r, "dt"), "meno", str(r, "meno"), "imgurl", firstImage(r), "imgid", str(r, "imgid"),
                "adddate", str(r, "date"), "zt", str(r, "zt"), "la", str(r, "la"), "lo", str(r, "lo"), "addres", str(r, "addres"),
                "xxlx", "个人");
        o.addProperty("id", r.get("id").getAsInt());
        return o;
    }

    private static JsonObject detail(Backend.Call c, JsonObject r) {
        JsonObject a = c.account();
        boolean vip = vip(c, r);
        JsonObject o = obj("id", str(r, "id"), "lx", "cz".equals(str(r, "lb")) ? "出租" : "出售", "xq", str(r, "xq"),
                "fypz", str(r, "fypz"), "jg", str(r, "jg"), "jgdw", str(r, "jgdw"), "hx", str(r, "tx"), "mj", str(r, "mj"),
                "zxqk", str(r, "zhb"), "zcs", str(r, "zcc"), "cx", str(r, "cx"), "dt", str(r, "dt"), "sjsj", str(r, "date"),
                "xxlx", "个人", "bz", str(r, "meno"), "ld", vip ? str(r, "ld") : "*", "fh", vip ? str(r, "fh") : "*",
                "addres", str(r, "city") + str(r, "fw") + str(r, "xq"), "la", str(r, "la"), "lo", str(r, "lo"),
                "vip", vip ? "1" : "0", "jf", str(r, "jf"), "dqjf", num(jf(a)),
                "jfinfo", "查看联系信息需" + str(r, "jf") + "积分", "jfinfosm", "您当前积分:" + num(jf(a)),
                "fysc", favourite(c, str(r, "id")) == null ? "0" : "1",
                "mzsm1", "免责声明：房源信息由发布人提供，请自行核实。", "mzsm2", "看房时请勿提前支付任何费用。");
        JsonArray imgs = new JsonArray();
        for (JsonElement img : r.getAsJsonArray("imgs")) {
            String url = str(img.getAsJsonObject(), "url");
            imgs.add(obj("dtcg", url, "zxt", url));
        }
        o.add("imgs", imgs);
        o.add("yw", new JsonArray());
        return o;
    }

    /** A listing of the owner's own lists (UserFangYuanBean). */
    private static JsonObject mine(JsonObject r) {
        int manual = today().equals(str(r, "sxday")) ? (int) d(str(r, "sdsxcs")) : 0;
        JsonObject o = obj("city", str(r, "city"), "date", str(r, "date"), "lx", str(r, "lx"), "title", str(r, "title").isEmpty()
                        ? str(r, "xq") + " " + str(r, "tx") : str(r, "title"), "xq", str(r, "xq"), "imgid", str(r, "imgid"),
                "zcc", str(r, "zcc"), "tx", str(r, "tx"), "mj", str(r, "mj"), "phone", str(r, "phone"), "imgurl", firstImage(r),
                "szc", str(r, "szc"), "fw", str(r, "fw"), "meno", str(r, "meno"), "name", str(r, "name"), "zhb", str(r, "zhb"),
                "jgdw", str(r, "jgdw"), "fypz", str(r, "fypz"), "sfsj", str(r, "sfsj"), "zt", str(r, "zt"), "jf", str(r, "jf"),
                "ld", str(r, "ld"), "fh", str(r, "fh"), "tjenddate", str(r, "tjenddate"),
                "tjsm", topped(r) ? "置顶至" + str(r, "tjenddate") : "置顶", "ljsxsm", "手动刷新" + manual + "/2",
                "yysxsm", d(str(r, "gmyycs")) > 0 ? "预约刷新" + (int) d(str(r, "gmyycs")) : "预约刷新",
                "sdsxcs", String.valueOf(manual), "qssj", str(r, "qssj"), "jgsj", str(r, "jgsj"), "sxdqsj", str(r, "sxdqsj"));
        o.addProperty("id", r.get("id").getAsLong());
        o.addProperty("jg", (long) d(str(r, "jg")));
        o.addProperty("gmyycs", (int) d(str(r, "gmyycs")));
        o.addProperty("yysxcs", (long) d(str(r, "yysxcs")));
        return o;
    }

    /** A listing of the old screens (CzCsBean / CzCsDetailsBean). */
    private static JsonObject old(JsonObject r) {
        JsonObject o = obj("title", str(r, "title").isEmpty() ? str(r, "xq") + " " + str(r, "tx") : str(r, "title"),
                "jg", str(r, "jg"), "jgdw", str(r, "jgdw"), "tx", str(r, "tx"), "fw", str(r, "fw"), "xq", str(r, "xq"),
                "date", str(r, "date"), "phone", str(r, "phone"), "ZXT", firstImage(r), "lx", "cz".equals(str(r, "lb")) ? "出租" : "出售",
                "szc", str(r, "szc"), "mj", str(r, "mj"), "zhb", str(r, "zhb"), "zcc", str(r, "zcc"), "type", "个人");
        o.addProperty("id", r.get("id").getAsInt());
        return o;
    }

    private static JsonObject image(String id, String owner, String url) {
        return obj("IMG_ID", id, "WBBH", owner, "DTCG", url, "ZXT", url, "FLT", url, "SLT", url);
    }

    private static String firstImage(JsonObject r) {
        JsonArray imgs = r.has("imgs") ? r.getAsJsonArray("imgs") : new JsonArray();
        return imgs.size() == 0 ? "" : str(imgs.get(0).getAsJsonObject(), "url");
    }

    private static JsonArray reasons(String[] names, int firstId) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject o = obj("name", names[i]);
            o.addProperty("id", firstId + i);
            list.add(o);
        }
        return list;
    }

    // ---- points ---------------------------------------------------------------------------------

    private static double jf(JsonObject account) {
        return d(str(account, "fcw_jf"));
    }

    private static double scb(JsonObject account) {
        return d(str(account, "fcw_scb"));
    }

    private static void addJf(Backend b, String user, double points, String lx, String fybh) {
        b.updateAccount(user, num("fcw_jf", jf(b.account(user)) + points));
        JsonObject rec = record("lx", lx, "fybh", fybh, "username", user, "sfyx", "1", "bz", lx + num(points) + "积分");
        rec.addProperty("jf", points);
        b.store.add(user, "fcw_jf", rec);
    }

    /** Takes points from the caller; false when there are not enough. */
    private static boolean spendJf(Backend.Call c, double points, String lx, String fybh) {
        if (jf(c.backend.account(c.user)) < points) return false;
        addJf(c.backend, c.user, -points, lx, fybh);
        return true;
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static JsonObject record(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) o.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            else o.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        o.addProperty("adddate", now());
        return o;
    }

    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    private static JsonObject num(String field, double value) {
        JsonObject o = new JsonObject();
        o.addProperty(field, value);
        return o;
    }

    /** A number as the app shows it: "12" or "12.5". */
    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static String s(Backend.Call c, String name) {
        String v = c.get(name);
        return v == null ? "" : v.trim();
    }

    private static String str(JsonObject o, String name) {
        JsonElement v = o == null ? null : o.get(name);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static boolean match(Backend.Call c, JsonObject r, String field) {
        return s(c, field).isEmpty() || s(c, field).equals(str(r, field));
    }

    /** The wanted kind asked for: the list's "求购" is what the publish screen stores as "求售". */
    private static boolean wanted(Backend.Call c, JsonObject r) {
        String lx = "求购".equals(s(c, "lx")) ? "求售" : s(c, "lx");
        return lx.isEmpty() || lx.equals(str(r, "lx"));
    }

    private static boolean contains(JsonObject r, String field, String text) {
        return text.isEmpty() || str(r, field).contains(text);
    }

    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        for (String p : text.split(",")) if (!p.trim().isEmpty()) parts.add(p.trim());
        return parts;
    }

    private static boolean isNumber(String v) {
        try {
            Double.parseDouble(v.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static double d(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    private static JsonArray reverse(JsonArray a) {
        JsonArray r = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) r.add(a.get(i));
        return r;
    }

    private static JsonArray page(JsonArray rows, String num) {
        return page(rows, num, PAGE);
    }

    private static JsonArray page(JsonArray rows, String num, int size) {
        if (size <= 0) size = PAGE;
        int from = (Math.max(1, (int) d(num)) - 1) * size;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) a.add(rows.get(i));
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static String addDays(String day, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar cal = Calendar.getInstance();
            cal.setTime(f.parse(day));
            cal.add(Calendar.DAY_OF_MONTH, days);
            return f.format(cal.getTime());
        } catch (java.text.ParseException e) {
            return day;
        }
    }
}
