package org.linphone.ui.basepop.basepopup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Popup over a dimmed backdrop: the subclass's content view sits at the popup gravity (centre by
 * default); a tap on the backdrop closes it. Shown over the whole screen, or below an anchor view.
 * The content view is created in the constructor, so a subclass's views exist right after it.
 */
public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Black with alpha 0x88 (136 of 255), so the backdrop is about 53% opaque.
     */
    private static final int DEFAULT_BACKGROUND_COLOR = 0x88000000;

    private final Context mContext;
    private final FrameLayout mBackdrop;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private boolean isDismissing = false;
    private int mGravity = Gravity.CENTER;

    public BasePopupWindow(Context context) {
        mContext = context;
        mBackdrop = new FrameLayout(context);
        mBackdrop.setBackgroundColor(DEFAULT_BACKGROUND_COLOR);
        // A tap that reaches the backdrop closes the popup.
        mBackdrop.setOnClickListener(v -> dismiss());

        // Called from the constructor, so subclass fields are still unset here.
        // onCreateContentView must not rely on them.
        mContentView = onCreateContentView();
        // A clickable content view takes its own taps, so they never reach the backdrop and close
        // the popup.
        mContentView.setClickable(true);
        // Keeps the root size from createPopupById, which inflates against mBackdrop for that
        // reason. A view with no params gets wrap_content.
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width,
                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
        mBackdrop.addView(mContentView, params);

        // Focusable, so the popup takes key input while shown.
        mPopupWindow = new PopupWindow(mBackdrop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setOnDismissListener(this);
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Inflates a layout for onCreateContentView, keeping its root size.
     */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mBackdrop, false);
    }

    /**
     * Where the content sits on the screen; below an anchor it always hangs from the anchor.
     */
    public BasePopupWindow setPopupGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    private void setContentGravity(int gravity) {
        ((FrameLayout.LayoutParams) mContentView.getLayoutParams()).gravity = gravity;
        mContentView.requestLayout();
    }

    /**
     * Colour of the backdrop around the content.
     */
    public BasePopupWindow setBackgroundColor(int color) {
        mBackdrop.setBackgroundColor(color);
        return this;
    }

    private boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * Shows over the whole window of the activity it was made with.
     */
    public void showPopupWindow() {
        // A second call while the popup is showing is ignored, so the show animation does not
        // restart.
        if (isShowing()) return;
        // Needs an Activity context; any other Context throws ClassCastException here.
        View root = ((Activity) mContext).getWindow().getDecorView();
        // Restores the full height, since an anchored show shrinks it.
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentGravity(mGravity);
        mPopupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
        startShowAnimation();
    }

    /**
     * Shows below anchor, over the rest of the window.
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) return;
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int windowHeight = anchor.getRootView().getHeight();
        // Space from the anchor's bottom to the window's bottom. For example, a window of 1920,
        // anchor top 200 and anchor height 100 give 1620. Clamped to 0 when the anchor reaches
        // past the bottom.
        mPopupWindow.setHeight(Math.max(0, windowHeight - location[1] - anchor.getHeight()));
        // mGravity is ignored here; the content always hangs from the anchor.
        setContentGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mPopupWindow.showAsDropDown(anchor);
        startShowAnimation();
    }

    private void startShowAnimation() {
        Animation animation = onCreateShowAnimation();
        if (animation != null) mContentView.startAnimation(animation);
    }

    /**
     * Plays the dismiss animation, if any, then closes.
     */
    public void dismiss() {
        // isDismissing stops repeated taps from restarting the dismiss animation before it ends.
        if (!isShowing() || isDismissing) return;
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            mPopupWindow.dismiss();
            return;
        }
        isDismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Posted, so the window is not torn down inside the animation callback of its own
                // view.
                mContentView.post(() -> mPopupWindow.dismiss());
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        mContentView.startAnimation(animation);
    }

    /**
     * Called once the popup has closed.
     */
    @Override
    public void onDismiss() {
        // Runs however the popup closed, so the next dismiss animation can start.
        isDismissing = false;
    }

    protected Animation getDefaultAlphaAnimation(boolean in) {
        AlphaAnimation animation = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        animation.setDuration(300);
        return animation;
    }

    protected Animation getDefaultScaleAnimation(boolean in) {
        // Scales both axes between 0 and full size around the content's centre.
        ScaleAnimation animation = new ScaleAnimation(in ? 0f : 1f, in ? 1f : 0f, in ? 0f : 1f, in ? 1f : 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }
}
