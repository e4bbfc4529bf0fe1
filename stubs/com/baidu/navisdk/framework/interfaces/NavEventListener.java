// Stand-in for the Baidu navigation SDK's navigation event listener.
package com.baidu.navisdk.framework.interfaces;

public interface NavEventListener {
    void clear();
}
