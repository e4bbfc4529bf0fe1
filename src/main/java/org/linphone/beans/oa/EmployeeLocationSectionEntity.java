/*
 * Section list item over EmployeeLocationBean: one constructor makes a header row from text, the
 * other makes a row holding a bean.
 */
package org.linphone.beans.oa;

import com.chad.library.adapter.base.entity.SectionEntity;

public class EmployeeLocationSectionEntity extends SectionEntity<EmployeeLocationBean> {

    public EmployeeLocationSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public EmployeeLocationSectionEntity(EmployeeLocationBean employeeLocationBean) {
        super(employeeLocationBean);
    }
}
