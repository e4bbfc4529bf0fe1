// Stand-in for the Baidu navigation SDK's worker task settings (type and priority), kept as given.
package com.baidu.navisdk.util.worker;

public class f {
    public f(int type, int priority) {
    }
}
