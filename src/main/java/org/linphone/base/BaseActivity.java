/*
 * Base for screens built inside a shared frame. onCreate sets the frame from getBaseLayoutId(),
 * points the toolbar's back arrow at onBackPressed, then inflates the subclass layout from
 * getLayoutId() into the frame's content area. getLocalUser and getUsername read the stored user
 * through Globle_Mode.
 */
package org.linphone.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ltlinphone.R;

import org.linphone.beans.UserBean;
import org.linphone.mode.Globle_Mode;

/**
 * Screens with the blue title bar: the bar with a back arrow on top, the layout of getLayoutId()
 * under it. Subclasses set the title through getToolBar() after super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private LtToolBar mToolBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame must be set first because the toolbar and the content container are looked up
        // in it. Any frame from getBaseLayoutId must contain base_toolbar and base_layout_content.
        setContentView(getBaseLayoutId());
        mToolBar = findViewById(R.id.base_toolbar);
        mToolBar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ViewGroup content = findViewById(R.id.base_layout_content);
        // Attached straight into content, so subclass views can be found with findViewById as soon
        // as super.onCreate returns.
        LayoutInflater.from(this).inflate(getLayoutId(), content, true);
    }

    /**
     * The frame that holds the bar and the content; the orange screens and the refreshing screens
     * bring their own.
     */
    protected int getBaseLayoutId() {
        return R.layout.activity_base;
    }

    public LtToolBar getToolBar() {
        return mToolBar;
    }

    /**
     * The user logged in on this phone.
     */
    public UserBean getLocalUser() {
        return Globle_Mode.getLocalUser(getApplicationContext());
    }

    public String getUsername() {
        return getLocalUser().getUsername();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Empty by default. onCreate here calls neither initView nor initEvent, so subclasses call
     * them themselves.
     */
    public void initEvent() {
    }
}
