/*
 * Passes file-chooser requests on, either a single-Uri callback with an accept type or a Uri-array
 * callback.
 */
package org.linphone.inteface;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface OpenFileChooserCallBack {

    void openFileChoooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

    void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);

}
