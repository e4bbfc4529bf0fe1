// Stand-in for the Baidu navigation SDK's route switch message.
package com.baidu.navisdk.framework.message.bean;

public class RouteSwitchEvent {
    public Object source;
    public int sessionId;
}
