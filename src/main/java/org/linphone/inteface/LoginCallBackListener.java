/*
 * Reports a login flag, a UserBean and prompt text, plus inherited network-failure callbacks.
 */
package org.linphone.inteface;

import org.linphone.beans.UserBean;

public interface LoginCallBackListener extends BaseNetInterface{

    void isLogin(boolean isLogin, UserBean userBean,String prompt);

}
