// Stands in for XXPermissions (com.hjq.permissions, OnPermission API): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Some or (isAll) all of the asked permissions are granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some were refused; quick is true when one was refused for good ("don't ask again"). */
    void noPermission(List<String> denied, boolean quick);
}
