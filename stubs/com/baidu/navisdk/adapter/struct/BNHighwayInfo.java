// Stand-in for the Baidu navigation SDK's highway information (never reported: there is no guidance).
package com.baidu.navisdk.adapter.struct;

public class BNHighwayInfo {
}
