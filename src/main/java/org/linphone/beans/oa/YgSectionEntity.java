/*
 * Section list item over EmployeeLocationBean.YgBean: one constructor makes a header row from
 * text, the other makes a row holding an item.
 */
package org.linphone.beans.oa;

import com.chad.library.adapter.base.entity.SectionEntity;

public class YgSectionEntity extends SectionEntity<EmployeeLocationBean.YgBean> {

    public YgSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public YgSectionEntity(EmployeeLocationBean.YgBean ygBean) {
        super(ygBean);
    }
}
