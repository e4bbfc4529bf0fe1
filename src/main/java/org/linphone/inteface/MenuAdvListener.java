/*
 * Success delivers a message with menu and advert lists; failure delivers a message.
 */
package org.linphone.inteface;

import java.util.List;

import org.linphone.beans.AdvBean;
import org.linphone.beans.MenuBean;

public interface MenuAdvListener {

    void onSuccess(String msg, List<MenuBean> menuBeans, List<AdvBean> advs);

    void onError(String msg);

}
