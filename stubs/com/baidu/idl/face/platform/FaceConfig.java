// Stand-in for the Baidu face SDK's configuration (the absent face engine has nothing to configure).
package com.baidu.idl.face.platform;

import java.util.List;

public class FaceConfig {
    public void setLivenessTypeList(List<LivenessTypeEnum> list) {
    }

    public void setLivenessRandom(boolean random) {
    }
}
