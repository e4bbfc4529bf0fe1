package org.linphone.utils;

/**
 * The voice (TTS) account of the navigation SDK, and the folder it keeps its files in.
 */
public class TTSUtils {
    /**
     * Read only through the getters below. The three values go together as one voice account.
     */
    private static final String APP_ID = "YOUR_TTS_APP_ID";
    private static final String APP_KEY = "YOUR_TTS_APP_KEY";
    private static final String SECRET_KEY = "YOUR_TTS_SECRET_KEY";

    public static String getTTSAppID() {
        return APP_ID;
    }

    public static String getTTSAppKey() {
        return APP_KEY;
    }

    public static String getTTSsecretKey() {
        return SECRET_KEY;
    }

    public static String getTTSFolderName() {
        return "ltlinphone";
    }
}
