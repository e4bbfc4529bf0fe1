// Stand-in for the Baidu navigation SDK's road condition item (never reported: there is no guidance).
package com.baidu.navisdk.adapter.struct;

public class BNRoadCondition {
}
