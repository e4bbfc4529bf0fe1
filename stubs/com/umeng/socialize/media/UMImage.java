// Stand-in for the Umeng share SDK's image to share (nothing is shared, so it only names the resource).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
