/*
 * Receives a chatgroup result (flag, title, icon URL, users) plus inherited network-failure
 * callbacks.
 */
package org.linphone.inteface;

public interface AddQunCallbackLictener extends BaseNetInterface {

    void chatgroup(boolean boo, String title, String iconUrl, String users);

}
