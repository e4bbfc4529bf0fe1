/*
 * Delivers only dwzs, the distance points and the KdPointMapTypeLbBean list on success; failure
 * passes a message.
 */
package org.linphone.inteface;

import java.util.List;

import org.linphone.beans.kd.KdPointMapTypeDistanceBean;
import org.linphone.beans.kd.KdPointMapTypeLbBean;

public interface KdPointMapTypeOldListener {

    void onSuccess(String dwzs, List<KdPointMapTypeDistanceBean> kdpointsBeans,List<KdPointMapTypeLbBean> lbBeans);

    void onError(String msg);

}
