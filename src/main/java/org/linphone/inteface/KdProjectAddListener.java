/*
 * Success passes a prompt, two image lists, two KdPointBean values and a KdDwBean list; failure
 * passes a message.
 */
package org.linphone.inteface;

import java.util.List;

import org.linphone.beans.ImgsBean;
import org.linphone.beans.kd.KdDwBean;
import org.linphone.beans.kd.KdPointBean;

public interface KdProjectAddListener {

    void onSuccess(String prompt,List<ImgsBean> imgLists,List<ImgsBean> yljzLists, KdPointBean kdpoint,KdPointBean kdpoint2,List<KdDwBean> dws);

    void onError(String msg);

}
