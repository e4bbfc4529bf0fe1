/*
 * Receives a chatgroups result (flag, title, icon URL, users) plus inherited network-failure
 * callbacks.
 */
package org.linphone.inteface;

public interface AddQunNameCallbackLickLictener extends BaseNetInterface {

    void chatgroups(boolean boo, String title, String iconUrl, String users);

}
