/*
 * Success delivers a string list and a list of KdEverydayRecordBean records; failure delivers a
 * message.
 */
package org.linphone.inteface;

import java.util.List;

import org.linphone.beans.kd.KdEverydayRecordBean;

public interface BroadbandDataCallbackListener {

    void onSuccess(List<String> datas,List<KdEverydayRecordBean> projects);

    void onError(String msg);

}
