// Stands in for com.allenliu.versionchecklib.v2.AllenVersionChecker (starts and cancels app update downloads).
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

import java.util.ArrayList;
import java.util.List;

public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    private final List<DownloadBuilder> mMissions = new ArrayList<>();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    /** An update whose APK lies at uiData's download address; nothing runs before executeMission. */
    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }

    public synchronized void add(DownloadBuilder mission) {
        mMissions.add(mission);
    }

    public synchronized void remove(DownloadBuilder mission) {
        mMissions.remove(mission);
    }

    /** Stops every running download and closes its dialogs. */
    public void cancelAllMission() {
        List<DownloadBuilder> missions;
        synchronized (this) {
            missions = new ArrayList<>(mMissions);
            mMissions.clear();
        }
        for (DownloadBuilder mission : missions) {
            mission.cancel();
        }
    }
}
