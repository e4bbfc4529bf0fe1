// Stand-in for the Baidu navigation SDK's message subscriber.
package com.baidu.navisdk.framework.message.subscriber;

public interface MessageSubscriber {
    void onEvent(Object event);
}
