package com.example.litiangpsw_android.base;

import android.support.v4.app.Fragment;

/**
 * 卫星定位模块碎片的基类
 */
public class BaseFragment extends Fragment {
}
