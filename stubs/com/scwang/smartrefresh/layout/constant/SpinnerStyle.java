// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): how the header moves; Translate slides it down with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
