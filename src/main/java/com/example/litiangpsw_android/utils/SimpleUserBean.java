/*
 * Holds an account name and password pair, either built empty and filled through setters or given
 * both at once; it only stores and returns them.
 */
package com.example.litiangpsw_android.utils;

/**
 * 本地保存的账号和密码
 */
public class SimpleUserBean {
    private String username;
    private String password;

    public SimpleUserBean() {
    }

    public SimpleUserBean(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
