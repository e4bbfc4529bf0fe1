package com.example.litiangpsw_android.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 卫星定位模块页面的基类
 */
public class BaseActivity extends AppCompatActivity {
}
