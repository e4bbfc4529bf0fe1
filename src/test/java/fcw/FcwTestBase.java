package fcw;

import com.google.gson.JsonObject;

import org.junit.Before;

import testsupport.AppTest;

/**
 * The property data the tests start from, put into the server stand-in's tables, and a few screen
 * helpers. The stand-in seeds four listings of nobody's account: 1 东海湾 and 2 中山花园 for sale,
 * 3 东海湾 and 4 万达广场 for rent.
 */
abstract class FcwTestBase extends AppTest {
    static final String USER = "13800000005";
    static final String OWNER = "13900000006";

    @Before
    public void signInUser() {
        // OWNER exists at the backend before USER signs in, so listings can belong to an account
        // other than the signed-in one.
        backend.addAccount(OWNER, "654321");
        signIn(USER, "123456");
    }

    /** A listing on the shelf: lb "cs" or "cz", of owner, in estate xq; returns its id. */
    int listing(String owner, String lb, String xq, String zt) {
        // Price and unit follow lb: "cs" gets "150" in "万元", and any other lb gets "2000" in
        // "元/月".
        JsonObject r = json("username", owner, "lb", lb, "city", "泉州市", "fw", "丰泽区", "xq", xq, "tx", "2室1厅", "mj", "90",
                "jg", "cs".equals(lb) ? "150" : "2000", "jgdw", "cs".equals(lb) ? "万元" : "元/月", "zhb", "精装", "name", "李四",
                "phone", "13911112222", "jf", "20", "sfsj", "上架", "zt", zt, "date", "2024-01-01 10:00:00", "ld", "5", "fh", "501");
        // imgs is added after json() as an empty JSON array, not as a string field.
        r.add("imgs", new com.google.gson.JsonArray());
        return backend.store.add(null, "fcw_fy", r).get("id").getAsInt();
    }
}
