// Stand-in for the Baidu navigation SDK's worker pool: runs submitted tasks on background threads.
package com.baidu.navisdk.util.worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d {
    private static final d INSTANCE = new d();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static d a() {
        return INSTANCE;
    }

    public void submitNormalTask(final h<?, ?> task, f settings) {
        pool.execute(task::execute);
    }
}
