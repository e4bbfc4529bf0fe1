// Stand-in for the Baidu navigation SDK's guidance information (never reported: there is no guidance).
package com.baidu.navisdk.adapter.struct;

public class BNaviInfo {
}
