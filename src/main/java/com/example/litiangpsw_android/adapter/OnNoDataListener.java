/*
 * Defines one callback, onNoData, which takes no arguments and returns nothing.
 */
package com.example.litiangpsw_android.adapter;

public interface OnNoDataListener {
    void onNoData();
}
