package org.linphone.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.example.ltlinphone.R;

/**
 * BaseActivity whose content can be pulled down to reload: onRefresh() is called then, and the
 * subclass ends the spinner with stopRefreshing() when its data has come.
 */
public abstract class BaseRefreshActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, because only then is the frame set and
        // base_refresh_layout can be found.
        mRefreshLayout = findViewById(R.id.base_refresh_layout);
        mRefreshLayout.setColorSchemeResources(getRefreshColor());
        mRefreshLayout.setOnRefreshListener(this);
        // The content is a frame around the subclass's layout: a pull refreshes only when no list
        // in it can scroll up any more.
        mRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // With no child the pull is always allowed.
                return child != null && canScrollUp(child);
            }
        });
    }

    /**
     * This walks the whole tree depth-first and is true if any visible view can still scroll up.
     * For example, a list scrolled 10px down claims the pull, so it scrolls back instead of
     * refreshing.
     */
    private static boolean canScrollUp(View view) {
        // A hidden view, and everything under it, may keep a scroll position but must not block
        // the pull.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.activity_base_refresh;
    }

    protected int getRefreshColor() {
        // A colour resource id for the spinner.
        return R.color.colorA;
    }

    public void startRefreshing() {
        // This only shows the spinner; onRefresh() is not called by it.
        mRefreshLayout.setRefreshing(true);
    }

    public void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }
}
