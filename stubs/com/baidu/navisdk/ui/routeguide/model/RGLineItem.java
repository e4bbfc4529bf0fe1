// Stand-in for the Baidu navigation SDK's lane item (never reported: there is no guidance).
package com.baidu.navisdk.ui.routeguide.model;

public class RGLineItem {
}
