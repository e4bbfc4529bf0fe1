// Stand-in for the Baidu navigation SDK's resource helper: reads the app's resources through the context
// that the navigation engine was set up with.
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceUtils2 {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id);
    }
}
