/*
 * Reports a request outcome as a success flag and prompt text, plus inherited network failures.
 */
package org.linphone.inteface;

public interface BaseDataCallbackListener extends BaseNetInterface{

    void callBack(boolean isSuccess, String prompt);

}
