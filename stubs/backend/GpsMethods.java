// Part of the stand-in for the app's own back end (see Backend): the vehicle-tracking ("gps") methods.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Written from com.example.litiangpsw_android.mode (Globle_Mode, User_mode, Car_Mode) and the
 * screens that call them; replies are plain JSON or text as those callers read them. Shared
 * tables: "gps_users" (userID, userName, password, dwmc, tel, dqye ...), "gps_cars" (owner = the
 * userID, carNO, machineNO, tel, position, totime ...), "gps_track" (points reported by the
 * trackers), "gps_push" (alerts), "gps_finance" (top-ups and renewals), "gps_shares", "gps_home_adv"
 * (the home banner's ads: xt, img, url).
 * A main-app account may sign in with its own name and password. The demo account 1060/123456 of
 * the login screen is seeded with three cars.
 */
public final class GpsMethods {
    /** The texts the app compares with (R.string.xhqdqd, wuxinhao, mode_fuwufeidaoqi). */
    static final String MOVING = "启动", STOPPED = "熄火", NO_SIGNAL = "无信号", EXPIRED = "服务费到期";
    private static final double MONTH_FEE = 10, DEPOSIT = 50;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss", DAY = "yyyy-MM-dd";
    private static final Random RANDOM = new Random();

    static void install(Backend b) {
        if (b.store.first(null, "gps_users", "userName", "1060") == null) seed(b);
        b.on("gps", "login2015", c -> login(c, user(c, "Uid", "Ups")));
        b.on("gps", "login2023", c -> login(c, user(c, "Uid", null)));
        b.on("gps", "GpsKey", GpsMethods::config);
        b.on("gps", "gpsw_home_adv", c -> c.plain(Backend.ok("成功", c.backend.store.list(null, "gps_home_adv"))));
        b.on("gps", "baiduAK_v2", c -> c.plain(Backend.ok("standin-baidu-ak")));
        b.on("gps", "CarList_v2", GpsMethods::carList);
        b.on("gps", "CarList", GpsMethods::carList);
        b.on("gps", "Xzcarwz2016_v2", GpsMethods::positions);
        b.on("gps", "carGjHf2016", GpsMethods::track);
        b.on("gps", "carLcTj", GpsMethods::mileage);
        b.on("gps", "carDy", GpsMethods::fuelCut);
        b.on("gps", "PushList", c -> messages(c, "owner", userId(c.backend, c.get("uid"))));
        b.on("gps", "PushListCar", c -> messages(c, "carID", c.get("carID")));
        b.on("gps", "GpsCwList", GpsMethods::finance);
        b.on("gps", "UpdatePwd", GpsMethods::updatePwd);
        b.on("gps", "UidNc", GpsMethods::rename);
        b.on("gps", "CarInfo", GpsMethods::carInfo);
        b.on("gps", "carts", c -> {
            JsonArray days = new JsonArray();
            for (int d : new int[]{1, 3, 7}) {
                JsonObject day = new JsonObject();
                day.addProperty("text", d + "天");
                day.addProperty("val", String.valueOf(d));
                days.add(day);
            }
            return c.plain(days);
        });
        b.on("gps", "addCarfx", GpsMethods::share);
        b.on("gps", "MonthList2020", c -> {
            JsonArray months = new JsonArray();
            for (int m : new int[]{1, 3, 6, 12}) {
                JsonObject month = new JsonObject();
                month.addProperty("text", m + "个月");
                month.addProperty("name", m + "个月");
                month.addProperty("val", String.valueOf(m));
                months.add(month);
            }
            return c.plain(months);
        });
        b.on("gps", "gpshyj_2020", GpsMethods::fee);
        b.on("gps", "GpsCarXf", GpsMethods::renew);
        // WeChat Pay's app payment needs a prepay id issued by its own unified-order API, a
        // merchant id and a signature over the fields. This reply leaves partnerid and sign empty
        // and gives the local order number as prepayid, so the WeChat SDK cannot complete a
        // payment from it.
        b.on("gps", "WxUnifiedOrder2", c -> {
            JsonObject order = c.backend.newOrder("gpsw", c.get("order_no"), c.get("total_fee"), c.get("body"), c.get("attach"));
            JsonObject pay = new JsonObject();
            pay.add("out_trade_no", order.get("out_trade_no"));
            pay.addProperty("appid", "YOUR_WX_APP_ID");
            pay.addProperty("partnerid", "");
            pay.add("prepayid", order.get("out_trade_no"));
            pay.addProperty("noncestr", Long.toHexString(RANDOM.nextLong()));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("sign", "");
            return c.plain(pay);
        });
        // The Alipay app SDK expects a signed order string carrying app_id, method, biz_content
        // and sign. This returns only the trade number and amount, unsigned, so no real Alipay
        // payment can start from it.
        b.on("gps", "AlipayOrder", c -> {
            JsonObject order = c.backend.newOrder("gpsw", c.get("order_no"), c.get("total_fee"), c.get("body"), c.get("attach"));
            return "out_trade_no=" + order.get("out_trade_no").getAsString() + "&total_amount=" + c.get("total_fee");
        });
        b.on("gps", "Wxorderquery", c -> {
            JsonObject order = c.backend.order(c.get("out_trade_no"));
            JsonObject reply = new JsonObject();
            if (order == null) {
                reply.addProperty("return_code", "FAIL");
            } else {
                reply.addProperty("return_code", "SUCCESS");
                reply.addProperty("trade_state", order.get("paid").getAsBoolean() ? "SUCCESS" : "NOTPAY");
            }
            return c.plain(reply);
        });
        b.on("gps", "SmsYzm", c -> {
            c.backend.smsCodes.put(c.get("Mobile"), new Backend.Code(String.format("%06d", RANDOM.nextInt(1000000))));
            return "";
        });
        b.on("gps", "GpsBind", GpsMethods::bind);
        b.onPaid(order -> toppedUp(b, order));
    }

    // ---- accounts -------------------------------------------------------------------------------

    /** The tracking account of a name, with the password checked unless pwdProp is null; a main-app account gets one. */
    private static JsonObject user(Backend.Call c, String uidProp, String pwdProp) {
        String name = c.get(uidProp), pwd = pwdProp == null ? null : c.get(pwdProp);
        JsonObject user = c.backend.store.first(null, "gps_users", "userName", name);
        if (user == null) {
            JsonObject account = c.backend.account(name);
            if (account == null || pwd != null && !pwd.equals(account.get("password").getAsString())) return null;
            user = newUser(c.backend, name, account.get("password").getAsString());
        }
        return pwd == null || pwd.equals(user.get("password").getAsString()) ? user : null;
    }

    private static JsonObject newUser(Backend b, String name, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("userName", name);
        user.addProperty("password", password);
        for (String field : new String[]{"dwmc", "tel", "lxr", "lxdz", "bdurl", "tdturl"}) user.addProperty(field, "");
        user.addProperty("dqye", 0.0);
        user.addProperty("yj", 0.0);
        user = b.store.add(null, "gps_users", user);
        JsonObject id = new JsonObject();
        id.addProperty("userID", user.get("id").getAsString());
        return b.store.update(null, "gps_users", user.get("id"), id);
    }

    private static String userId(Backend b, String name) {
        JsonObject user = b.store.first(null, "gps_users", "userName", name);
        return user == null ? null : user.get("userID").getAsString();
    }

    private static String login(Backend.Call c, JsonObject user) {
        if (user == null) return c.plain(Backend.fail("用户名或密码错误"));
        JsonObject reply = Backend.ok("登录成功");
        for (String k : new String[]{"userID", "userName", "password", "dwmc", "tel", "lxr", "lxdz", "dqye", "yj", "bdurl", "tdturl"}) {
            reply.add(k, user.get(k));
        }
        reply.addProperty("zdsl", String.valueOf(cars(c.backend, user).size()));
        return c.plain(reply);
    }

    private static String config(Backend.Call c) {
        String web = c.backend.url() + "/gps/web/";
        JsonObject config = new JsonObject();
        config.addProperty("help", web + "help.html");
        config.addProperty("carset", web + "carset.html");
        config.addProperty("dydd", web + "dydd.html");
        config.addProperty("xs", "1");
        config.add("menu", new JsonArray());
        config.add("adv", new JsonArray());
        return c.plain(config);
    }

    private static String updatePwd(Backend.Call c) {
        JsonObject user = c.backend.store.first(null, "gps_users", "userName", c.get("user"));
        if (user == null || !user.get("password").getAsString().equals(c.get("yspwd"))) return "原密码错误";
        JsonObject fields = new JsonObject();
        fields.addProperty("password", c.get("newpwd"));
        c.backend.store.update(null, "gps_users", user.get("id"), fields);
        return "";
    }

    /** UidNc: the app goes on with the new name as its sign-in name, so the account is renamed. */
    private static String rename(Backend.Call c) {
        JsonObject user = user(c, "uid", "pwd");
        String nc = c.get("nc");
        if (user == null) return "用户名或密码错误";
        if (nc == null || nc.trim().isEmpty()) return "用户名不能为空";
        if (!nc.equals(c.get("uid")) && c.backend.store.first(null, "gps_users", "userName", nc) != null) return "该用户名已被使用";
        JsonObject fields = new JsonObject();
        fields.addProperty("userName", nc);
        c.backend.store.update(null, "gps_users", user.get("id"), fields);
        return "";
    }

    // ---- cars ---------------------------------------------------------------------------------

    private static List<JsonObject> cars(Backend b, JsonObject user) {
        return b.store.find(null, "gps_cars", car -> car.has("owner") && car.get("owner").getAsString().equals(user.get("userID").getAsString()));
    }

    private static JsonObject ownCar(Backend.Call c, JsonObject user, String carId) {
        JsonObject car = c.backend.store.get(null, "gps_cars", carId);
        return car == null || user == null || !car.get("owner").getAsString().equals(user.get("userID").getAsString()) ? null : car;
    }

    /** Days since the service ended (negative while it runs). */
    private static long daysOver(JsonObject car) {
        return (today().getTime() - parse(DAY, car.get("totime").getAsString()).getTime()) / (24L * 3600 * 1000);
    }

    /** A car as ListCarBean reads it. */
    private static JsonObject listCar(JsonObject car, JsonObject user) {
        boolean expired = daysOver(car) > 0;
        JsonObject bean = new JsonObject();
        for (String k : new String[]{"carNO", "machineNO", "tel", "la", "lo", "pla", "plo", "speed", "direction", "status", "gpsdiff",
                "gpsTime", "simTime", "tldate", "joinTime", "xhqd", "ico", "baidu"}) {
            bean.add(k, car.get(k));
        }
        bean.addProperty("carID", car.get("id").getAsString());
        bean.add("uid", user.get("userName"));
        bean.add("dqye", user.get("dqye"));
        bean.addProperty("overServiceTime", (expired ? EXPIRED + " " : "") + car.get("totime").getAsString());
        bean.addProperty("sfky", expired ? "0" : "1");
        bean.addProperty("address", "");
        bean.addProperty("pointed", "0");
        bean.addProperty("xhzt", car.get("xhqd").getAsString());
        return bean;
    }

    /** CarList_v2 / CarList: the user's cars, or {retun_msg} when the sign-in fails. */
    private static String carList(Backend.Call c) {
        JsonObject user = user(c, "Uid", "Ups");
        if (user == null) return c.plain(Backend.fail("用户名或密码错误"));
        JsonArray list = new JsonArray();
        for (JsonObject car : cars(c.backend, user)) list.add(listCar(car, user));
        return c.plain(list);
    }

    /** Xzcarwz2016_v2: the latest positions of the cars in carids ("12,34"), as CarBean reads them. */
    private static String positions(Backend.Call c) {
        JsonObject user = user(c, "Uid", "Ups");
        JsonArray list = new JsonArray();
        for (String id : String.valueOf(c.get("carids")).split(",")) {
            JsonObject car = ownCar(c, user, id.trim());
            if (car == null) continue;
            JsonObject bean = listCar(car, user);
            bean.add("la1", car.get("la"));
            bean.add("lo1", car.get("lo"));
            bean.addProperty("serlx", "gpsw");
            bean.addProperty("panel", "回传时间:" + car.get("gpsTime").getAsString() + " 速度:" + car.get("speed").getAsString() + "km/h " + car.get("gpsdiff").getAsString());
            list.add(bean);
        }
        return list.size() == 0 ? "" : c.plain(list);
    }

    private static List<JsonObject> points(Backend b, String carId, Date from, Date to) {
        return b.store.find(null, "gps_track", p -> p.get("carID").getAsString().equals(carId)
                && !parse(TIME, p.get("gpsTime").getAsString()).before(from) && !parse(TIME, p.get("gpsTime").getAsString()).after(to));
    }

    /** carGjHf2016: the track of a car between sTime and eTime ("2024-3-5 8:7"), as GuiJiDianBean reads it. */
    private static String track(Backend.Call c) {
        JsonObject car = ownCar(c, user(c, "Uid", "Ups"), c.get("CarId"));
        if (car == null) return c.plain(Backend.fail("车辆不存在"));
        JsonArray json = new JsonArray();
        double meters = 0;
        JsonObject last = null;
        for (JsonObject p : points(c.backend, c.get("CarId"), parse("yyyy-M-d H:m", c.get("sTime")), parse("yyyy-M-d H:m", c.get("eTime")))) {
            if (last != null) meters += distance(last, p);
            JsonObject bean = new JsonObject();
            bean.add("positionID", p.get("id"));
            bean.addProperty("carID", Integer.parseInt(c.get("CarId")));
            bean.add("gpsTime", p.get("gpsTime"));
            bean.addProperty("pointed", 0);
            bean.addProperty("la", p.get("la").getAsDouble());
            bean.addProperty("lo", p.get("lo").getAsDouble());
            bean.addProperty("gla", p.get("la").getAsDouble());
            bean.addProperty("glo", p.get("lo").getAsDouble());
            bean.addProperty("speed", p.get("speed").getAsInt());
            bean.addProperty("direction", p.get("direction").getAsInt());
            bean.addProperty("mileage", (int) meters);
            bean.addProperty("status", p.get("speed").getAsInt() > 0 ? "行驶" : "静止");
            bean.addProperty("alarm", "");
            bean.addProperty("alarmHandle", 0);
            bean.addProperty("p", "");
            json.add(bean);
            last = p;
        }
        JsonObject reply = Backend.ok("查询成功");
        reply.add("json", json);
        return c.plain(reply);
    }

    /** carLcTj: "plate&start&end&distance" over the track points in the range. */
    private static String mileage(Backend.Call c) {
        JsonObject car = ownCar(c, user(c, "Uid", "Ups"), c.get("CarId"));
        if (car == null) throw new IllegalArgumentException("no such car");
        double meters = 0;
        JsonObject last = null;
        for (JsonObject p : points(c.backend, c.get("CarId"), parse("yyyy-M-d H:m", c.get("sTime")), parse("yyyy-M-d H:m", c.get("eTime")))) {
            if (last != null) meters += distance(last, p);
            last = p;
        }
        return car.get("carNO").getAsString() + "&" + c.get("sTime") + "&" + c.get("eTime") + "&" + String.format(Locale.US, "%.1f公里", meters / 1000);
    }

    /** carDy: czlb is the command text of the app's spinner (断油断电 / 恢复油电); answers "success". */
    private static String fuelCut(Backend.Call c) {
        JsonObject car = ownCar(c, user(c, "Uid", "Ups"), c.get("CarId"));
        if (car == null) return "车辆不存在";
        JsonObject fields = new JsonObject();
        fields.addProperty("status", "断油断电".equals(c.get("czlb")) ? "已断油断电" : "正常");
        c.backend.store.update(null, "gps_cars", car.get("id"), fields);
        return "success";
    }

    private static String carInfo(Backend.Call c) {
        JsonObject car = c.backend.store.first(null, "gps_cars", "machineNO", c.get("machineNO"));
        if (car == null) return "";
        JsonObject bean = new JsonObject();
        bean.add("fromtime", car.get("fromtime"));
        bean.add("totime", car.get("totime"));
        bean.add("nameid", c.backend.store.first(null, "gps_users", "userID", car.get("owner").getAsString()).get("userName"));
        bean.addProperty("serlx", "gpsw");
        bean.addProperty("zt", daysOver(car) > 0 ? "已过期" : "正常");
        bean.add("gpssn", car.get("machineNO"));
        bean.addProperty("hylx", "gpsw");
        return c.plain(bean);
    }

    /** addCarfx: records a location share for some days; the share id goes back as retun_msg. */
    private static String share(Backend.Call c) {
        JsonObject share = new JsonObject();
        for (String k : new String[]{"carID", "carNO", "days", "verifier"}) share.addProperty(k, c.get(k));
        share.addProperty("time", format(TIME, new Date()));
        share = c.backend.store.add(null, "gps_shares", share);
        return c.plain(Backend.ok(share.get("id").getAsString()));
    }

    /** GpsBind: the SMS code of SmsYzm binds the tracker with that SIM number to the account. */
    private static String bind(Backend.Call c) {
        Backend b = c.backend;
        String sim = c.get("simNO");
        Backend.Code code = b.smsCodes.get(sim);
        JsonObject user = b.store.first(null, "gps_users", "userName", c.get("gxteamID"));
        if (code == null || !code.code.equals(c.get("yzm"))) return "验证码错误";
        if (user == null) return "账号不存在";
        JsonObject car = b.store.first(null, "gps_cars", "tel", sim);
        if (car != null && car.has("owner")) return "该终端已被绑定";
        b.smsCodes.remove(sim);
        if (car == null) {
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 1);
            car = b.store.add(null, "gps_cars", newCar(sim, sim, sim, "0", "0", 0, NO_SIGNAL, format(DAY, end.getTime())));
        }
        JsonObject fields = new JsonObject();
        fields.add("owner", user.get("userID"));
        b.store.update(null, "gps_cars", car.get("id"), fields);
        return "";
    }

    // ---- messages and money -------------------------------------------------------------------

    /** PushList / PushListCar: the alerts of a user or a car, all or of one day ("2024-03-05"). */
    private static String messages(Backend.Call c, String field, String value) {
        String date = c.get("date");
        JsonArray list = new JsonArray();
        for (JsonObject m : c.backend.store.list(null, "gps_push")) {
            if (value != null && value.equals(m.get(field).getAsString())
                    && (date == null || date.isEmpty() || m.get("date").getAsString().startsWith(date))) {
                m.remove("id");
                m.remove("owner");
                m.remove("carID");
                list.add(m);
            }
        }
        return list.size() == 0 ? "" : c.plain(list);
    }

    private static String finance(Backend.Call c) {
        String owner = userId(c.backend, c.get("hybh"));
        JsonArray list = new JsonArray();
        for (JsonObject row : c.backend.store.find(null, "gps_finance", r -> r.get("owner").getAsString().equals(owner))) {
            row.remove("owner");
            row.addProperty("hycz_id", row.remove("id").getAsString());
            list.add(row);
        }
        return list.size() == 0 ? "" : c.plain(list);
    }

    private static void addFinance(Backend b, JsonObject user, String type, double amount, double balance, JsonObject car, String note) {
        JsonObject row = new JsonObject();
        row.add("owner", user.get("userID"));
        row.add("hybh", user.get("userName"));
        row.addProperty("czlx", type);
        row.addProperty("zfje", String.format(Locale.US, "%.2f", amount));
        row.addProperty("kyye", String.format(Locale.US, "%.2f", balance));
        row.addProperty("czsj", format(TIME, new Date()));
        row.addProperty("carid", car == null ? "" : car.get("id").getAsString());
        row.addProperty("carNO", car == null ? "" : car.get("carNO").getAsString());
        row.addProperty("bz", note);
        b.store.add(null, "gps_finance", row);
    }

    /** gpshyj_2020: the renewal fee of a car for some months (appyhj), the waived deposit and the balance. */
    private static String fee(Backend.Call c) {
        JsonObject user = c.backend.store.first(null, "gps_users", "userName", c.get("teamID"));
        if (user == null || ownCar(c, user, c.get("carID")) == null) return "";
        String month = c.get("month") == null ? "12" : c.get("month");
        JsonObject bean = new JsonObject();
        bean.addProperty("appyhj", String.format(Locale.US, "%.2f", MONTH_FEE * Integer.parseInt(month)));
        bean.addProperty("month12", String.format(Locale.US, "%.2f", MONTH_FEE * 12));
        bean.addProperty("bzj", String.format(Locale.US, "%.2f", DEPOSIT));
        bean.addProperty("dqye", user.get("dqye").getAsString());
        bean.addProperty("serlx", "gpsw");
        return c.plain(bean);
    }

    /** GpsCarXf: pays a renewal from the balance and extends the service by the months. */
    private static String renew(Backend.Call c) {
        JsonObject user = user(c, "Nameid", "password");
        if (user == null) return c.plain(Backend.fail("用户名或密码错误"));
        JsonObject car = null;
        for (JsonObject own : cars(c.backend, user)) if (own.get("machineNO").getAsString().equals(c.get("machineNO"))) car = own;
        if (car == null) return c.plain(Backend.fail("车辆不存在"));
        int months = Integer.parseInt(c.get("month"));
        double cost = MONTH_FEE * months, balance = user.get("dqye").getAsDouble();
        if (balance < cost) return c.plain(Backend.fail("对不起余额不足无法续费"));
        Calendar end = Calendar.getInstance();
        if (daysOver(car) <= 0) end.setTime(parse(DAY, car.get("totime").getAsString()));
        end.add(Calendar.MONTH, months);
        JsonObject fields = new JsonObject();
        fields.addProperty("totime", format(DAY, end.getTime()));
        c.backend.store.update(null, "gps_cars", car.get("id"), fields);
        JsonObject money = new JsonObject();
        money.addProperty("dqye", balance - cost);
        c.backend.store.update(null, "gps_users", user.get("id"), money);
        addFinance(c.backend, user, "消费", cost, balance - cost, car, "续费" + months + "个月");
        return c.plain(Backend.ok("续费成功"));
    }

    /** A paid order numbered "GPSW|user|..." tops up that user's balance. */
    private static void toppedUp(Backend b, JsonObject order) {
        String[] no = order.get("out_trade_no").getAsString().split("\\|");
        JsonObject user = no.length > 1 && "GPSW".equals(no[0]) ? b.store.first(null, "gps_users", "userName", no[1]) : null;
        if (user == null) return;
        double balance = user.get("dqye").getAsDouble() + Double.parseDouble(order.get("total_fee").getAsString());
        JsonObject money = new JsonObject();
        money.addProperty("dqye", balance);
        b.store.update(null, "gps_users", user.get("id"), money);
        addFinance(b, user, "充值", Double.parseDouble(order.get("total_fee").getAsString()), balance, null, "账户充值");
    }

    // ---- trackers -----------------------------------------------------------------------------

    private static JsonObject newCar(String carNO, String machineNO, String tel, String la, String lo, int ico, String xhqd, String totime) {
        JsonObject car = new JsonObject();
        car.addProperty("carNO", carNO);
        car.addProperty("machineNO", machineNO);
        car.addProperty("tel", tel);
        car.addProperty("la", la);
        car.addProperty("lo", lo);
        car.addProperty("pla", la);
        car.addProperty("plo", lo);
        car.addProperty("speed", "0");
        car.addProperty("direction", "0");
        car.addProperty("status", "正常");
        car.addProperty("gpsdiff", "");
        String now = format(TIME, new Date());
        for (String k : new String[]{"gpsTime", "simTime", "tldate", "joinTime"}) car.addProperty(k, now);
        car.addProperty("xhqd", xhqd);
        car.addProperty("ico", String.valueOf(ico));
        car.addProperty("baidu", "1");
        car.addProperty("fromtime", format(DAY, new Date()));
        car.addProperty("totime", totime);
        return car;
    }

    /** A tracker's position report: adds a track point and moves the car; 90 km/h and more raises a speed alert. */
    public static void report(Backend b, String carId, double la, double lo, int speed, int direction, Date time) {
        JsonObject car = b.store.get(null, "gps_cars", carId);
        JsonObject point = new JsonObject();
        point.addProperty("carID", carId);
        point.addProperty("gpsTime", format(TIME, time));
        point.addProperty("la", la);
        point.addProperty("lo", lo);
        point.addProperty("speed", speed);
        point.addProperty("direction", direction);
        b.store.add(null, "gps_track", point);
        JsonObject fields = new JsonObject();
        for (String k : new String[]{"la", "pla"}) fields.addProperty(k, String.valueOf(la));
        for (String k : new String[]{"lo", "plo"}) fields.addProperty(k, String.valueOf(lo));
        fields.addProperty("speed", String.valueOf(speed));
        fields.addProperty("direction", String.valueOf(direction));
        for (String k : new String[]{"gpsTime", "simTime", "tldate"}) fields.addProperty(k, format(TIME, time));
        fields.addProperty("xhqd", speed > 0 ? MOVING : STOPPED);
        fields.addProperty("gpsdiff", speed > 0 ? "行驶中" : "静止");
        b.store.update(null, "gps_cars", carId, fields);
        if (speed >= 90 && car.has("owner")) alert(b, car, "超速提醒", car.get("carNO").getAsString() + "超速行驶，时速" + speed + "km/h", la, lo, time);
    }

    /** An alert of a car for its owner, as MessageBean reads it. */
    public static void alert(Backend b, JsonObject car, String type, String msg, double la, double lo, Date time) {
        JsonObject alert = new JsonObject();
        alert.add("owner", car.get("owner"));
        alert.addProperty("carID", car.get("id").getAsString());
        alert.addProperty("date", format(TIME, time));
        alert.addProperty("cxLb", type);
        alert.addProperty("msg", msg);
        alert.addProperty("la", String.valueOf(la));
        alert.addProperty("lo", String.valueOf(lo));
        b.store.add(null, "gps_push", alert);
    }

    /** The demo account of the login screen (1060/123456) with a moving car, a parked one and an expired one. */
    private static void seed(Backend b) {
        JsonObject user = newUser(b, "1060", "123456");
        JsonObject dwmc = new JsonObject();
        dwmc.addProperty("dwmc", "体验账号");
        b.store.update(null, "gps_users", user.get("id"), dwmc);
        Calendar next = Calendar.getInstance(), past = Calendar.getInstance();
        next.add(Calendar.YEAR, 1);
        past.add(Calendar.DAY_OF_MONTH, -30);
        String[][] cars = {{"京A12345", "868120000000001", "13900000001", "1"}, {"京B67890", "868120000000002", "13900000002", "4"},
                {"京C24680", "868120000000003", "13900000003", "3"}};
        for (int i = 0; i < cars.length; i++) {
            JsonObject car = newCar(cars[i][0], cars[i][1], cars[i][2], "39.915", "116.404", Integer.parseInt(cars[i][3]), STOPPED,
                    format(DAY, (i == 2 ? past : next).getTime()));
            car.add("owner", user.get("userID"));
            car = b.store.add(null, "gps_cars", car);
            long start = System.currentTimeMillis() - 3600 * 1000L;
            int steps = i == 0 ? 20 : 1;
            for (int s = 0; s < steps; s++) {
                int speed = i == 0 ? 30 + s % 5 * 5 : 0;
                report(b, car.get("id").getAsString(), 39.905 + 0.002 * s + 0.01 * i, 116.380 + 0.003 * s - 0.01 * i, speed, 1,
                        new Date(start + s * 180 * 1000L));
            }
            if (i == 0) alert(b, car, "启动通知", cars[i][0] + "已启动", 39.905, 116.380, new Date(start));
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static double distance(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(a.get("la").getAsDouble()), la2 = Math.toRadians(b.get("la").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(b.get("lo").getAsDouble() - a.get("lo").getAsDouble());
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static Date today() {
        return parse(DAY, format(DAY, new Date()));
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time " + text, e);
        }
    }
}
