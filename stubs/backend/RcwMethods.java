// Part of the stand-in for the app's own back end (see Backend): the recruitment methods of org.linphone.mode.Globle_Rcw.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static backend.KdMethods.d;
import static backend.KdMethods.has;
import static backend.KdMethods.now;
import static backend.KdMethods.obj;
import static backend.KdMethods.page;
import static backend.KdMethods.s;
import static backend.KdMethods.str;

/**
 * Written from Globle_Rcw and the rcw screens. Shared tables: "rcw_qyxx" (companies, as RcwQyxxBean;
 * uid = the owner), "rcw_qybm" (their departments, as RcwBmBean), "rcw_zpzx" (job postings, as
 * RcwEmployBean; qybh = the company), "rcw_qzz" (résumés, as RcwFindBean; uid = the owner; a
 * 苦力工 résumé is a labour-gig entry), "rcw_gzjy"/"rcw_jyjl" (work and school entries of a résumé,
 * qzbh = its id), "rcw_ypsc" (what passes between the two sides, by lx: 工作申请 and 职位收藏 made by the
 * seeker, 面试通知, 收藏记录 and 浏览记录 made by the company; qzbh = the résumé, qybh = the company,
 * ypzw = the posting or -1; grdelsj = when the seeker removed it from the seeker's lists), "rcw_gg"
 * (ads of the home page, none unless a test adds them).
 */
final class RcwMethods {
    private static final String[] QZZ_FIELDS = {"xm", "xb", "csny", "xszd", "jg", "dzyj", "lxdh", "gkcd", "qzgw",
            "hylb", "qwgzqy", "qwxz1", "qwxz2", "gzlx", "zwpj"};
    private static final String[] QYXX_FIELDS = {"qymc", "txdz", "gsxz", "gsgm", "qylx", "lxdh", "dzyj"};
    private static final String[] ZPZX_FIELDS = {"zwmc", "bmbh", "bm", "gzxz", "xbyq", "sxwh", "nlyq", "gzjy", "yxfw",
            "zprs", "proid", "cityid", "arid", "gzdz", "zwyq", "fldy", "lxr", "lxdh"};
    private static final String KLG = "苦力工";
    /** Regions: province id and name, then its cities (id, name, areas as id, name ...). */
    private static final String[][][] REGIONS = {
            {{"11", "北京市"}, {"1101", "北京市", "110101", "东城区", "110105", "朝阳区", "110108", "海淀区"}},
            {{"35", "福建省"}, {"3501", "福州市", "350102", "鼓楼区", "350103", "台江区"},
                    {"3502", "厦门市", "350203", "思明区", "350206", "湖里区"}},
            {{"44", "广东省"}, {"4401", "广州市", "440104", "越秀区", "440106", "天河区"},
                    {"4403", "深圳市", "440304", "福田区", "440305", "南山区"}}};

    interface Rcw {
        Object handle(Backend.Call c) throws Exception;
    }

    static void install(Backend b) {
        // ---- home and lists
        on(b, "zpzx_sy", c -> {
            JsonObject data = new JsonObject();
            data.add("gg", Backend.GSON.toJsonTree(c.backend.store.list(null, "rcw_gg")));
            data.add("zpzx", Backend.GSON.toJsonTree(page(jobs(c, parseWhere(s(c, "where"), false), ""), c.get("pindex"))));
            return Backend.ok("成功", data);
        });
        on(b, "zpzx_lst", c -> Backend.ok("成功", page(jobs(c, where(c), s(c, "name")), c.get("pindex"))));
        on(b, "qzz_lst", c -> Backend.ok("成功", page(seekers(c, r -> !KLG.equals(str(r, "hylb"))), c.get("pindex"))));
        on(b, "klg_lst", c -> Backend.ok("成功", page(seekers(c, r -> KLG.equals(str(r, "hylb"))), c.get("pindex"))));
        on(b, "search_qzz", c -> Backend.ok("成功", menu("工作性质", "gzxz", options("gzxz"), "学历", "sxwh", options("sxwh"),
                "经验", "gzjy", options("gzjy"))));
        on(b, "search_qyxx", c -> Backend.ok("成功", menu("学历", "zgxl", options("sxwh"), "行业", "hylb", options("hylb"),
                "工作类型", "gzlx", options("gzxz"))));
        // the message is the caller's own labour-gig entry (as JSON), "" when there is none
        on(b, "search_klg", c -> {
            JsonObject own = ownQzz(c, false);
            return Backend.ok(own != null && KLG.equals(str(own, "hylb")) ? Backend.GSON.toJson(qzz(c.backend, own)) : "", klgMenu());
        });
        on(b, "check", c -> {
            JsonObject own = ownQzz(c, false);
            JsonObject data = new JsonObject();
            data.addProperty("qzz", own != null && has(own, "xm"));
            data.addProperty("qyxx", company(c) != null);
            return Backend.ok("成功", data);
        });
        on(b, "citys", c -> Backend.ok("成功", regions()));
        // ---- résumé
        on(b, "config_qzz", c -> {
            JsonObject data = new JsonObject();
            for (String name : new String[]{"gkcd", "gzxz", "hylb", "sxzy", "zwcd", "zwlb"}) data.add(name, options(name));
            return Backend.ok("成功", data);
        });
        on(b, "qzz_info", c -> Backend.ok("成功", resume(c.backend, ownQzz(c, true))));
        for (String method : new String[]{"qzz_add", "klg_add", "klg_add_2", "klg_upd"}) {
            on(b, method, c -> {
                JsonObject fields = new JsonObject();
                for (String f : QZZ_FIELDS) if (c.get(f) != null) fields.addProperty(f, s(c, f));
                c.backend.store.update(null, "rcw_qzz", ownQzz(c, true).get("id"), fields);
                return Backend.ok("保存成功");
            });
        }
        on(b, "qzz_ck", c -> {
            JsonObject qzz = c.backend.store.get(null, "rcw_qzz", s(c, "id"));
            if (qzz == null) return Backend.fail("简历不存在");
            JsonObject company = company(c);
            if (company != null) {
                JsonObject yp = c.backend.store.get(null, "rcw_ypsc", s(c, "ypid"));
                if (yp != null && str(yp, "qybh").equals(str(company, "id"))) {
                    c.backend.store.update(null, "rcw_ypsc", yp.get("id"), obj("qyck", "已查看"));
                }
                record(c.backend, "浏览记录", qzz.get("id").getAsInt(), company, yp == null ? "-1" : str(yp, "ypzw"), "");
            }
            return Backend.ok("成功", resume(c.backend, qzz));
        });
        on(b, "gzjy_add", c -> entry(c, "rcw_gzjy", null, "sxdw", "zw", "dwhy", "rzsj", "lcsj", "gznr"));
        on(b, "gzjy_upd", c -> entry(c, "rcw_gzjy", s(c, "id"), "sxdw", "zw", "dwhy", "rzsj", "lcsj", "gznr"));
        on(b, "gzjy_del", c -> deleteEntry(c, "rcw_gzjy"));
        on(b, "jyjl_add", c -> entry(c, "rcw_jyjl", null, "xl", "zylb", "bysj", "xz", "xx"));
        on(b, "jyjl_upd", c -> entry(c, "rcw_jyjl", s(c, "id"), "xl", "zylb", "bysj", "xz", "xx"));
        on(b, "jyjl_del", c -> deleteEntry(c, "rcw_jyjl"));
        // ---- company
        on(b, "config_qyxx", c -> {
            JsonObject data = new JsonObject();
            for (String name : new String[]{"gkcd", "gsxz", "qylb", "sxwh", "gsgm", "gzxz", "xbyq", "nlyq", "gzjy"}) {
                data.add(name, options(name));
            }
            data.add("qyfl", options("qylb"));
            JsonObject company = company(c);
            JsonArray bm = new JsonArray();
            for (JsonObject d : departments(c.backend, company)) bm.add(obj("val", str(d, "id"), "text", str(d, "bm"), "name", str(d, "bm")));
            data.add("bm", bm);
            data.add("zpzx", Backend.GSON.toJsonTree(companyJobs(c, company)));
            return Backend.ok("成功", data);
        });
        on(b, "qyxx_add", c -> {
            JsonObject fields = new JsonObject();
            for (String f : QYXX_FIELDS) if (c.get(f) != null) fields.addProperty(f, s(c, f));
            if (str(fields, "qymc").isEmpty()) return Backend.fail("请填写企业名称");
            JsonObject company = company(c);
            if (company == null) {
                fields.addProperty("uid", c.user);
                fields.addProperty("lxr", str(c.account(), "nc"));
                fields.addProperty("llcs", "0");
                c.backend.store.add(null, "rcw_qyxx", fields);
                return Backend.ok("注册成功");
            }
            c.backend.store.update(null, "rcw_qyxx", company.get("id"), fields);
            return Backend.ok("修改成功");
        });
        on(b, "qyxx_info", c -> {
            JsonObject company = company(c);
            return company == null ? Backend.fail("暂无企业信息") : Backend.ok("成功", companyInfo(c, company));
        });
        on(b, "qyxx_ck", c -> {
            JsonObject company = c.backend.store.get(null, "rcw_qyxx", s(c, "id"));
            return company == null ? Backend.fail("企业不存在") : Backend.ok("成功", companyInfo(c, company));
        });
        on(b, "qybm_lst", c -> Backend.ok("成功", departments(c.backend, company(c))));
        on(b, "qybm_add", c -> {
            JsonObject company = company(c);
            if (company == null) return Backend.fail("请先注册企业");
            if (s(c, "bm").isEmpty()) return Backend.fail("请填写部门名称");
            JsonObject d = obj("qybh", str(company, "id"), "bm", s(c, "bm"), "xs", "1");
            d.addProperty("px", departments(c.backend, company).size() + 1);
            c.backend.store.add(null, "rcw_qybm", d);
            return Backend.ok("添加成功");
        });
        on(b, "qybm_upd", c -> {
            JsonObject d = ownDepartment(c);
            if (d == null) return Backend.fail("部门不存在");
            c.backend.store.update(null, "rcw_qybm", d.get("id"), obj("bm", s(c, "bm")));
            return Backend.ok("修改成功");
        });
        on(b, "qybm_del", c -> {
            JsonObject d = ownDepartment(c);
            if (d == null) return Backend.fail("部门不存在");
            c.backend.store.remove(null, "rcw_qybm", d.get("id"));
            return Backend.ok("删除成功");
        });
        // ---- job postings
        on(b, "zpzx_add", c -> {
            JsonObject company = company(c);
            if (company == null) return Backend.fail("请先注册企业");
            if (s(c, "zwmc").isEmpty()) return Backend.fail("请填写职位名称");
            JsonObject job = jobFields(c);
            job.add("qybh", company.get("id"));
            job.addProperty("fbsj", now());
            job.addProperty("llcs", "0");
            c.backend.store.add(null, "rcw_zpzx", job);
            return Backend.ok("发布成功");
        });
        on(b, "zpzx_upd", c -> {
            JsonObject job = ownJob(c);
            if (job == null) return Backend.fail("职位不存在");
            c.backend.store.update(null, "rcw_zpzx", job.get("id"), jobFields(c));
            return Backend.ok("修改成功");
        });
        on(b, "zpzx_del", c -> {
            JsonObject job = ownJob(c);
            if (job == null) return Backend.fail("职位不存在");
            c.backend.store.remove(null, "rcw_zpzx", job.get("id"));
            return Backend.ok("删除成功");
        });
        on(b, "zpzx_info", c -> {
            JsonObject job = ownJob(c);
            return job == null ? Backend.fail("职位不存在") : Backend.ok("成功", job(c, job));
        });
        on(b, "zpzx_ck", c -> {
            JsonObject job = c.backend.store.get(null, "rcw_zpzx", s(c, "id"));
            if (job == null) return Backend.fail("职位不存在");
            job = c.backend.store.update(null, "rcw_zpzx", job.get("id"), obj("llcs", String.valueOf((int) d(str(job, "llcs")) + 1)));
            return Backend.ok("成功", job(c, job));
        });
        on(b, "zpzx_my", c -> {
            JsonObject company = company(c);
            return company == null ? Backend.fail("请先注册企业") : Backend.ok("成功", companyJobs(c, company));
        });
        // ---- applications, invitations and saved items
        on(b, "ypsc_gr_gzsq", c -> seekerRecord(c, "工作申请", "投递成功", "您已投递过该职位"));
        on(b, "ypsc_gr_zwsc", c -> seekerRecord(c, "职位收藏", "收藏成功", "您已收藏过该职位"));
        on(b, "ypsc_qzz_qxsc", c -> {
            JsonObject own = ownQzz(c, false);
            JsonObject r = c.backend.store.get(null, "rcw_ypsc", s(c, "id"));
            if (own == null || r == null || !str(r, "qzbh").equals(str(own, "id"))) return Backend.fail("记录不存在");
            if ("职位收藏".equals(str(r, "lx"))) {
                c.backend.store.remove(null, "rcw_ypsc", r.get("id"));
            } else {
                c.backend.store.update(null, "rcw_ypsc", r.get("id"), obj("grdelsj", now()));
            }
            return Backend.ok("删除成功");
        });
        on(b, "ypsc_gr_lst", c -> {
            JsonObject own = ownQzz(c, false);
            List<JsonObject> rows = own == null ? new ArrayList<>() : c.backend.store.find(null, "rcw_ypsc", r -> s(c, "lx").equals(str(r, "lx"))
                    && str(r, "qzbh").equals(str(own, "id")) && !has(r, "grdelsj"));
            Collections.reverse(rows);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : page(rows, c.get("pindex"))) {
                JsonObject company = c.backend.store.get(null, "rcw_qyxx", str(r, "qybh"));
                JsonObject job = c.backend.store.get(null, "rcw_zpzx", str(r, "ypzw"));
                JsonObject row = r.deepCopy();
                row.addProperty("rowId", list.size() + 1);
                row.addProperty("qymc", str(company, "qymc"));
                row.addProperty("zwmc", str(job, "zwmc"));
                row.addProperty("gzdz", str(job, "gzdz"));
                row.addProperty("yxfw", str(job, "yxfw"));
                row.addProperty("sxwh", str(job, "sxwh"));
                row.addProperty("lxdh", job != null && has(job, "lxdh") ? str(job, "lxdh") : str(company, "lxdh"));
                list.add(row);
            }
            return Backend.ok("成功", list);
        });
        on(b, "ypsc_qy_mstz", c -> companyRecord(c, "面试通知", "邀请已发送", null));
        on(b, "ypsc_qy_zwsc", c -> companyRecord(c, "收藏记录", "收藏成功", "您已收藏过该简历"));
        on(b, "ypsc_qyxx_qxsc", c -> {
            JsonObject company = company(c);
            JsonObject r = c.backend.store.get(null, "rcw_ypsc", s(c, "id"));
            if (company == null || r == null || !str(r, "qybh").equals(str(company, "id"))) return Backend.fail("记录不存在");
            c.backend.store.remove(null, "rcw_ypsc", r.get("id"));
            return Backend.ok("删除成功");
        });
        on(b, "ypsc_qy_lst", c -> {
            JsonObject company = company(c);
            if (company == null) return Backend.fail("请先注册企业");
            List<JsonObject> rows = c.backend.store.find(null, "rcw_ypsc", r -> s(c, "lx").equals(str(r, "lx"))
                    && str(r, "qybh").equals(str(company, "id")));
            Collections.reverse(rows);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : page(rows, c.get("pindex"))) {
                JsonObject q = qzz(c.backend, c.backend.store.get(null, "rcw_qzz", str(r, "qzbh")));
                JsonObject row = obj("xm", str(q, "xm"), "nlyq", age(str(q, "csny")), "sxwh", str(q, "zgxl"),
                        "gzjy2", has(q, "gzjy") ? str(q, "gzjy") + "年" : "", "qwxz", str(q, "qwxz1") + "-" + str(q, "qwxz2") + "元/月",
                        "lxdh", str(q, "lxdh"), "qzly", str(r, "qzly"), "qyck", str(r, "qyck"));
                row.add("id", r.get("id"));
                row.add("qzbh", r.get("qzbh"));
                row.add("ypzw", r.get("ypzw"));
                list.add(row);
            }
            return Backend.ok("成功", list);
        });
    }

    private static void on(Backend b, String method, Rcw handler) {
        b.on("rcw", method, c -> c.enc(c.account() == null ? Backend.fail("请重新登录") : handler.handle(c)));
    }

    // ---- résumés ------------------------------------------------------------------------------

    /** The caller's résumé; a blank one (phone = the login name) is made when create is set. */
    private static JsonObject ownQzz(Backend.Call c, boolean create) {
        JsonObject own = c.backend.store.first(null, "rcw_qzz", "uid", c.user);
        if (own == null && create) own = c.backend.store.add(null, "rcw_qzz", obj("uid", c.user, "lxdh", c.user, "gkcd", "完全公开"));
        return own;
    }

    /**
     * A résumé as RcwFindBean reads it: 最高学历 and 专业 from the latest school entry, 工作经验 in
     * years since the first job.
     */
    private static JsonObject qzz(Backend b, JsonObject row) {
        if (row == null) return new JsonObject();
        JsonObject q = row.deepCopy();
        List<JsonObject> schools = b.store.find(null, "rcw_jyjl", r -> str(r, "qzbh").equals(str(row, "id")));
        if (!schools.isEmpty()) {
            schools.sort((x, y) -> str(y, "bysj").compareTo(str(x, "bysj")));
            q.addProperty("zgxl", str(schools.get(0), "xl"));
            q.addProperty("sxzy", str(schools.get(0), "zylb"));
        }
        int first = 0;
        for (JsonObject job : b.store.find(null, "rcw_gzjy", r -> str(r, "qzbh").equals(str(row, "id")))) {
            int year = (int) d(str(job, "rzsj").split("[-.]")[0]);
            if (year > 0 && (first == 0 || year < first)) first = year;
        }
        if (first > 0) q.addProperty("gzjy", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - first));
        return q;
    }

    /** RcwQzzBean: the résumé with its work and school entries. */
    private static JsonObject resume(Backend b, JsonObject row) {
        JsonObject data = new JsonObject();
        data.add("qzz", qzz(b, row));
        data.add("gzjy", Backend.GSON.toJsonTree(b.store.find(null, "rcw_gzjy", r -> str(r, "qzbh").equals(str(row, "id")))));
        data.add("jyjl", Backend.GSON.toJsonTree(b.store.find(null, "rcw_jyjl", r -> str(r, "qzbh").equals(str(row, "id")))));
        return data;
    }

    /** Public résumés with a name that pass the filter, the "where" and the "name" of the call. */
    private static List<JsonObject> seekers(Backend.Call c, Predicate<JsonObject> kind) {
        Map<String, String> where = where(c);
        String name = s(c, "name");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : c.backend.store.find(null, "rcw_qzz", r -> has(r, "xm") && !"完全保密".equals(str(r, "gkcd")) && kind.test(r))) {
            JsonObject q = qzz(c.backend, row);
            if (matches(q, where) && (str(q, "xm").contains(name) || str(q, "qzgw").contains(name))) list.add(q);
        }
        Collections.reverse(list);
        return list;
    }

    /** Adds (id null) or changes a work or school entry of the caller's résumé. */
    private static JsonObject entry(Backend.Call c, String table, String id, String... fields) {
        JsonObject own = ownQzz(c, true);
        JsonObject row = new JsonObject();
        for (String f : fields) row.addProperty(f, s(c, f));
        if (id == null) {
            row.add("qzbh", own.get("id"));
            c.backend.store.add(null, table, row);
            return Backend.ok("添加成功");
        }
        JsonObject old = c.backend.store.get(null, table, id);
        if (old == null || !str(old, "qzbh").equals(str(own, "id"))) return Backend.fail("记录不存在");
        c.backend.store.update(null, table, id, row);
        return Backend.ok("修改成功");
    }

    private static JsonObject deleteEntry(Backend.Call c, String table) {
        JsonObject own = ownQzz(c, false);
        JsonObject old = c.backend.store.get(null, table, s(c, "id"));
        if (own == null || old == null || !str(old, "qzbh").equals(str(own, "id"))) return Backend.fail("记录不存在");
        c.backend.store.remove(null, table, old.get("id"));
        return Backend.ok("删除成功");
    }

    // ---- companies and postings ---------------------------------------------------------------

    private static JsonObject company(Backend.Call c) {
        return c.backend.store.first(null, "rcw_qyxx", "uid", c.user);
    }

    private static List<JsonObject> departments(Backend b, JsonObject company) {
        return company == null ? new ArrayList<>() : b.store.find(null, "rcw_qybm", r -> str(r, "qybh").equals(str(company, "id")));
    }

    private static JsonObject ownDepartment(Backend.Call c) {
        JsonObject company = company(c);
        JsonObject d = c.backend.store.get(null, "rcw_qybm", s(c, "id"));
        return company == null || d == null || !str(d, "qybh").equals(str(company, "id")) ? null : d;
    }

    private static JsonObject ownJob(Backend.Call c) {
        JsonObject company = company(c);
        JsonObject job = c.backend.store.get(null, "rcw_zpzx", s(c, "id"));
        return company == null || job == null || !str(job, "qybh").equals(str(company, "id")) ? null : job;
    }

    private static JsonObject jobFields(Backend.Call c) {
        JsonObject job = new JsonObject();
        for (String f : ZPZX_FIELDS) if (c.get(f) != null) job.addProperty(f, s(c, f));
        return job;
    }

    /** A posting as RcwEmployBean reads it: with its company and whether the caller saved it. */
    private static JsonObject job(Backend.Call c, JsonObject row) {
        JsonObject job = row.deepCopy();
        JsonObject company = c.backend.store.get(null, "rcw_qyxx", str(row, "qybh"));
        for (String f : new String[]{"qymc", "gsgm", "qylx", "txdz", "logo"}) job.addProperty(f, str(company, f));
        job.addProperty("la", d(str(company, "la")));
        job.addProperty("lo", d(str(company, "lo")));
        JsonObject own = ownQzz(c, false);
        job.addProperty("sfsc", own != null && !c.backend.store.find(null, "rcw_ypsc", r -> "职位收藏".equals(str(r, "lx"))
                && str(r, "qzbh").equals(str(own, "id")) && str(r, "ypzw").equals(str(row, "id"))).isEmpty() ? "1" : "0");
        return job;
    }

    /** Postings, newest first, passing the filter and the name. */
    private static List<JsonObject> jobs(Backend.Call c, Map<String, String> filter, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : c.backend.store.list(null, "rcw_zpzx")) {
            JsonObject job = job(c, row);
            if (matches(job, filter) && (str(job, "zwmc").contains(name) || str(job, "qymc").contains(name))) list.add(job);
        }
        Collections.reverse(list);
        return list;
    }

    private static List<JsonObject> companyJobs(Backend.Call c, JsonObject company) {
        List<JsonObject> list = new ArrayList<>();
        if (company == null) return list;
        for (JsonObject row : c.backend.store.find(null, "rcw_zpzx", r -> str(r, "qybh").equals(str(company, "id")))) list.add(job(c, row));
        return list;
    }

    /** RcwQyInfoBean: the company, its departments and its postings grouped by department. */
    private static JsonObject companyInfo(Backend.Call c, JsonObject company) {
        JsonObject data = new JsonObject();
        data.add("qyxx", company);
        data.add("qybm", Backend.GSON.toJsonTree(departments(c.backend, company)));
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject job : companyJobs(c, company)) groups.computeIfAbsent(str(job, "bm"), k -> new JsonArray()).add(job);
        JsonArray zpzx = new JsonArray();
        for (JsonArray list : groups.values()) {
            JsonObject group = new JsonObject();
            group.add("list", list);
            zpzx.add(group);
        }
        data.add("zpzx", zpzx);
        return data;
    }

    // ---- records between the two sides --------------------------------------------------------

    private static void record(Backend b, String lx, int qzbh, JsonObject company, String ypzw, String ly) {
        JsonObject r = obj("lx", lx, "qyck", "未查看", "qzck", "未查看", "adddate", now());
        r.addProperty("qzbh", qzbh);
        r.add("qybh", company.get("id"));
        r.addProperty("ypzw", (int) (ypzw.isEmpty() ? -1 : d(ypzw)));
        r.addProperty("工作申请".equals(lx) || "职位收藏".equals(lx) ? "qzly" : "qyly", ly);
        b.store.add(null, "rcw_ypsc", r);
    }

    /** An application or a saved posting of the caller (qybh, ypzw, qzly). */
    private static JsonObject seekerRecord(Backend.Call c, String lx, String done, String twice) {
        JsonObject own = ownQzz(c, false);
        if (own == null || !has(own, "xm")) return Backend.fail("请先完善简历");
        JsonObject job = c.backend.store.get(null, "rcw_zpzx", s(c, "ypzw"));
        JsonObject company = job == null ? null : c.backend.store.get(null, "rcw_qyxx", str(job, "qybh"));
        if (company == null) return Backend.fail("职位不存在");
        if (!c.backend.store.find(null, "rcw_ypsc", r -> lx.equals(str(r, "lx")) && str(r, "qzbh").equals(str(own, "id"))
                && str(r, "ypzw").equals(str(job, "id")) && !has(r, "grdelsj")).isEmpty()) {
            return Backend.fail(twice);
        }
        record(c.backend, lx, own.get("id").getAsInt(), company, str(job, "id"), s(c, "qzly"));
        return Backend.ok(done);
    }

    /** An invitation or a saved résumé of the caller's company (qzbh, ypzw, qyly). */
    private static JsonObject companyRecord(Backend.Call c, String lx, String done, String twice) {
        JsonObject company = company(c);
        if (company == null) return Backend.fail("请先注册企业");
        JsonObject qzz = c.backend.store.get(null, "rcw_qzz", s(c, "qzbh"));
        if (qzz == null) return Backend.fail("简历不存在");
        String ypzw = s(c, "ypzw");
        if (!ypzw.isEmpty() && !"-1".equals(ypzw) && !str(c.backend.store.get(null, "rcw_zpzx", ypzw), "qybh").equals(str(company, "id"))) {
            return Backend.fail("请选择职位");
        }
        if (twice != null && !c.backend.store.find(null, "rcw_ypsc", r -> lx.equals(str(r, "lx"))
                && str(r, "qzbh").equals(str(qzz, "id")) && str(r, "qybh").equals(str(company, "id"))).isEmpty()) {
            return Backend.fail(twice);
        }
        record(c.backend, lx, qzz.get("id").getAsInt(), company, ypzw, s(c, "qyly"));
        return Backend.ok(done);
    }

    // ---- options, menus and regions -----------------------------------------------------------

    private static String[] values(String name) {
        switch (name) {
            case "gkcd": return new String[]{"完全公开", "完全保密"};
            case "gsxz": return new String[]{"民营企业", "国有企业", "外资企业", "合资企业"};
            case "qylb": return new String[]{"互联网", "制造业", "服务业", "建筑业"};
            case "sxwh": case "zwcd": return new String[]{"不限", "高中", "大专", "本科", "硕士"};
            case "gsgm": return new String[]{"1-19", "20-99", "100-499", "500以上"};
            case "gzxz": return new String[]{"全职", "兼职", "实习"};
            case "xbyq": return new String[]{"不限", "男", "女"};
            case "nlyq": return new String[]{"不限", "18-25岁", "25-35岁", "35岁以上"};
            case "gzjy": return new String[]{"不限", "1年以下", "1-3年", "3-5年", "5年以上"};
            case "hylb": case "zwlb": return new String[]{"互联网", "销售", "制造", "建筑", "服务", KLG};
            case "sxzy": return new String[]{"计算机", "机械", "会计", "管理", "其他"};
            case "工种": return new String[]{"搬运工", "装卸工", "保洁", "建筑小工"};
            case "结算类型": return new String[]{"日结", "周结", "月结"};
            default: return new String[0];
        }
    }

    /** Picker options as NormalValueBean reads them (company size shows with 人). */
    private static JsonArray options(String name) {
        JsonArray list = new JsonArray();
        for (String v : values(name)) list.add(obj("val", v, "text", "gsgm".equals(name) ? v + "人" : v, "name", name));
        return list;
    }

    /** Filter tabs as CzcstjBean reads them: triples of tab name, field and options. */
    private static JsonArray menu(Object... tabs) {
        JsonArray menu = new JsonArray();
        for (int i = 0; i < tabs.length; i += 3) {
            JsonObject tab = obj("name", (String) tabs[i]);
            JsonArray groups = new JsonArray();
            groups.add(group((String) tabs[i], (String) tabs[i + 1], (JsonArray) tabs[i + 2]));
            tab.add("list", groups);
            menu.add(tab);
        }
        return menu;
    }

    private static JsonObject group(String name, String zdm, JsonArray options) {
        JsonObject group = obj("name", name, "value", name, "zdm", zdm);
        JsonArray child = new JsonArray();
        for (JsonElement o : options) child.add(obj("title", str(o.getAsJsonObject(), "text"), "value", str(o.getAsJsonObject(), "val")));
        group.add("child", child);
        return group;
    }

    /** The labour-gig filter: one tab 筛选 with 工种 (qzgw) and 结算类型 (qwxz1), which the join screen also reads. */
    private static JsonArray klgMenu() {
        JsonObject tab = obj("name", "筛选");
        JsonArray groups = new JsonArray();
        groups.add(group("工种", "qzgw", options("工种")));
        groups.add(group("结算类型", "qwxz1", options("结算类型")));
        tab.add("list", groups);
        JsonArray menu = new JsonArray();
        menu.add(tab);
        return menu;
    }

    private static JsonArray regions() {
        JsonArray provinces = new JsonArray();
        for (String[][] p : REGIONS) {
            JsonObject province = obj("id", p[0][0], "name", p[0][1]);
            JsonArray cities = new JsonArray();
            for (int i = 1; i < p.length; i++) {
                JsonObject city = obj("id", p[i][0], "name", p[i][1]);
                JsonArray areas = new JsonArray();
                for (int j = 2; j < p[i].length; j += 2) areas.add(obj("id", p[i][j], "name", p[i][j + 1]));
                city.add("list", areas);
                cities.add(city);
            }
            province.add("list", cities);
            provinces.add(province);
        }
        return provinces;
    }

    // ---- filters ------------------------------------------------------------------------------

    /** The "where" of a list call: Base64 of {"field":"v1,v2",...} as LtMenuTabLayout2 makes it. */
    private static Map<String, String> where(Backend.Call c) {
        return parseWhere(s(c, "where"), true);
    }

    private static Map<String, String> parseWhere(String where, boolean base64) {
        Map<String, String> map = new LinkedHashMap<>();
        if (where == null || where.trim().isEmpty()) return map;
        String json = base64 ? new String(Base64.getMimeDecoder().decode(where), StandardCharsets.UTF_8) : where;
        if (json.trim().isEmpty()) return map;
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            map.put(e.getKey(), e.getValue().getAsString());
        }
        return map;
    }

    /** Every field with chosen values holds one of them. */
    private static boolean matches(JsonObject row, Map<String, String> where) {
        for (Map.Entry<String, String> e : where.entrySet()) {
            if (e.getValue().isEmpty()) continue;
            boolean found = false;
            for (String v : e.getValue().split(",")) found |= v.equals(str(row, e.getKey()));
            if (!found) return false;
        }
        return true;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static String age(String csny) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(csny));
            return (Calendar.getInstance().get(Calendar.YEAR) - birth.get(Calendar.YEAR)) + "岁";
        } catch (Exception e) {
            return "";
        }
    }
}
