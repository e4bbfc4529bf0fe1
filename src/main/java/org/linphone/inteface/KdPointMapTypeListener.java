/*
 * Delivers a map result in one call: dwzs, the distance points, the KdPointMapTypeLbBean entries,
 * three KdProjectCableBean lists (csgl, cables, workCables), a KdProjectLbBean list, and the
 * strings wrktddh, gkddh and blddh; failure passes a message.
 */
package org.linphone.inteface;

import java.util.List;

import org.linphone.beans.kd.KdPointMapTypeDistanceBean;
import org.linphone.beans.kd.KdPointMapTypeLbBean;
import org.linphone.beans.kd.KdProjectCableBean;
import org.linphone.beans.kd.KdProjectLbBean;

public interface KdPointMapTypeListener {

    void onSuccess(String dwzs, List<KdPointMapTypeDistanceBean> kdpointsBeans,List<KdPointMapTypeLbBean> lbBeans,
                   List<KdProjectCableBean> csgl,List<KdProjectLbBean> lbl,List<KdProjectCableBean> cables,List<KdProjectCableBean> workCables,
                   String wrktddh,String gkddh,String blddh);

    void onError(String msg);

}
