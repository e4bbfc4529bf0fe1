/*
 * Success delivers balance and points as strings with recharge records and RechargeVipBean
 * entries; failure gives a message.
 */
package org.linphone.inteface;

import java.util.List;

import org.linphone.beans.unlocking.RechargeRecordsBean;
import org.linphone.beans.unlocking.RechargeVipBean;

public interface CdVipDataCallbackListener {

    void onSuccess(String balance, String points, List<RechargeRecordsBean> records, List<RechargeVipBean> vips);

    void onError(String msg);

}
