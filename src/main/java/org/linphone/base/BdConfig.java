package org.linphone.base;

/**
 * The face SDK's licence: the id issued for this app and the licence file in assets.
 */
public class BdConfig {
    public static String licenseID = "YOUR_FACE_LICENSE_ID";
    /**
     * This must match the licence file's name in assets.
     */
    public static String licenseFileName = "idl-license.face-android";
}
