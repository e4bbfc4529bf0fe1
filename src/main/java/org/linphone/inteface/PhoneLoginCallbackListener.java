/*
 * Delivers a flag, title, icon URL and users through callBack, plus inherited network-failure
 * callbacks.
 */
package org.linphone.inteface;

public interface PhoneLoginCallbackListener extends BaseNetInterface{

    void callBack(boolean boo, String title, String iconUrl, String users);

}
