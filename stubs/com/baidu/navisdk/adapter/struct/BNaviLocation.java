// Stand-in for the Baidu navigation SDK's location during guidance (never reported: there is no guidance).
package com.baidu.navisdk.adapter.struct;

public class BNaviLocation {
}
