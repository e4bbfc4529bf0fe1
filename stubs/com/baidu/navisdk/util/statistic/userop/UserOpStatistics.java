// Stand-in for the Baidu navigation SDK's user statistics: events are sent nowhere.
package com.baidu.navisdk.util.statistic.userop;

public class UserOpStatistics {
    private static final UserOpStatistics INSTANCE = new UserOpStatistics();

    public static UserOpStatistics getInstance() {
        return INSTANCE;
    }

    public void recordEvent(String event, String arg1, String arg2, String arg3) {
    }
}
