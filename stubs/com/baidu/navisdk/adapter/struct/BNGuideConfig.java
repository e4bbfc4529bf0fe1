// Stand-in for the Baidu navigation SDK's guidance view set-up (the plain guidance view adds no views).
package com.baidu.navisdk.adapter.struct;

import com.baidu.navisdk.adapter.IBNRouteGuideManager;

public class BNGuideConfig {
    public static class Builder {
        public Builder addBBottomViewCallback(IBNRouteGuideManager.NaviAddViewCallback callback) {
            return this;
        }

        public BNGuideConfig build() {
            return new BNGuideConfig();
        }
    }
}
