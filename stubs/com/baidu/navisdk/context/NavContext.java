// Stand-in for the Baidu navigation SDK's navigation context.
package com.baidu.navisdk.context;

public class NavContext {
}
