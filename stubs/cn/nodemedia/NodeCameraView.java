// Stand-in for the NodeMedia camera preview view: a plain FrameLayout (no camera is opened).
package cn.nodemedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NodeCameraView extends FrameLayout {
    public NodeCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
