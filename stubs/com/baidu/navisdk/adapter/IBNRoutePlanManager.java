// Stand-in for the Baidu navigation SDK's route planning manager.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

public interface IBNRoutePlanManager {
    boolean routePlan(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler);

    boolean routePlanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler);
}
