// Stand-in for the Baidu navigation SDK's worker task settings (type and priority; the pool here has no priorities, so it ignores them).
package com.baidu.navisdk.util.worker;

public class f {
    public f(int type, int priority) {
    }
}
