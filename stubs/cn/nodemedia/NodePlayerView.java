// Stand-in for the NodeMedia player's video view: a plain FrameLayout (no video is ever drawn).
package cn.nodemedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NodePlayerView extends FrameLayout {
    public enum UIViewContentMode {
        ScaleToFill
    }

    public NodePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUIViewContentMode(UIViewContentMode mode) {
    }
}
