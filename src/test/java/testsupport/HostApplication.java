package testsupport;

import org.linphone.base.BaseApplication;

/**
 * The app's application class as the tests' host runs it: Robolectric leaves the native library folder
 * unset, which Fresco's native loader wants to know.
 */
public class HostApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate(), so the native folder is no longer unset when it runs.
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
    }
}
