/*
 * Network failure callbacks that every User_mode listener interface inherits.
 */
package com.example.litiangpsw_android.mode;

/**
 * 网络异常监听
 */
public interface networkModeBasefa {

    void netWorkErr();
    void netConnectTimeOut();
}
