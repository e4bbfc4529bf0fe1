// Stand-in for the Baidu navigation SDK's speech set-up (there is no speech engine to configure).
package com.baidu.navisdk.adapter.struct;

import android.content.Context;

public class BNTTsInitConfig {
    /**
     * Each setter here drops its value, unlike the SDK's builder, so build() returns an empty
     * config.
     */
    public static class Builder {
        public Builder context(Context context) {
            return this;
        }

        public Builder appId(String appId) {
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder secretKey(String secretKey) {
            return this;
        }

        public Builder appFolderName(String name) {
            return this;
        }

        public Builder sdcardRootPath(String path) {
            return this;
        }

        public BNTTsInitConfig build() {
            return new BNTTsInitConfig();
        }
    }
}
