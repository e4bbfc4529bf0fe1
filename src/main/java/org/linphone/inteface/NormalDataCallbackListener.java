/*
 * Generic result callback: prompt and typed data on success, prompt only on error.
 */
package org.linphone.inteface;

public interface NormalDataCallbackListener<T> {

    void onSuccess(String prompt, T data);

    void onError(String prompt);

}
