// Stand-in for the Baidu panorama SDK's general listener (key permission state).
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int state);
}
