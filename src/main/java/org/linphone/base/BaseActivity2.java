package org.linphone.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Screens that bring their own title bar: the layout of getLayoutId() is the whole screen.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No bar is added. initView and initEvent are not called here.
        setContentView(getLayoutId());
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initEvent();
}
