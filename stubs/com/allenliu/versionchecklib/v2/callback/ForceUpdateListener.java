// Stands in for com.allenliu.versionchecklib.v2.callback.ForceUpdateListener (told when a forced update is refused).
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
