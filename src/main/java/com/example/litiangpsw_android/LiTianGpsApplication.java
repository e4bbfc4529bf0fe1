/*
 * Declares the app's Application subclass, which adds no behavior of its own.
 */
package com.example.litiangpsw_android;

import android.app.Application;

public class LiTianGpsApplication extends Application {
}
