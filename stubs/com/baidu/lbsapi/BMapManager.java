// Stand-in for the Baidu panorama SDK's manager: there is no panorama engine or key check to run,
// so init reports nothing and grants nothing.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }
}
