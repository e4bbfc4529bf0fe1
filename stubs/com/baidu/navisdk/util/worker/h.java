// Stand-in for the Baidu navigation SDK's worker task: a named job whose execute() runs on a pool thread.
package com.baidu.navisdk.util.worker;

public abstract class h<K, T> {
    public h(String name, T data) {
    }

    protected abstract K execute();
}
