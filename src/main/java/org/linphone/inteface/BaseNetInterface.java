/*
 * Two no-argument callbacks, for a network error and a connection timeout; other listeners extend
 * it to get both.
 */
package org.linphone.inteface;

/**
 * 网络连接层的接口
 **/
public interface BaseNetInterface {

    void networkError();

    void networkConttionTimeOut();
}
